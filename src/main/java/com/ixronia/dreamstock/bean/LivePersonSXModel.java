/*
 * Holds a data block with a showsms string flag and two lists, entries and replies, that both
 * carry smsid. Replies name their author in anchor and use replytime where entries use createtime.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心三秀
 *
 */
public class LivePersonSXModel implements Serializable {
	public int code;
	public String message;
	public String version;
	public LivePersonSX data;
	
	public class LivePersonSX{
		public String showsms;//是否显示
		
		public List<Sms> sms;
		public List<Smsreply> smsreply;
		
		public class Sms{
			public String smsid;//三秀id
			public String logo;//用户logo
			public String content;//三秀内容
			public String username;//用户昵称
			public String createtime;//三秀时间
		}
		
		public class Smsreply{
			public String smsid;//三秀Id
			public String replytime;//回复信息时间
			public String anchor;//主播名字
			public String logo;//主播头像
			public String reply;//主播所回复的信息
		}
	}
}
