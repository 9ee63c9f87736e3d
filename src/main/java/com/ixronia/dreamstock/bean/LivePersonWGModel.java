/*
 * Holds a data block with an int asktime count and two lists, asks and replies, that both carry an
 * askid string.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心围观
 *
 */
public class LivePersonWGModel implements Serializable {
	public int code;
	public String message;
	public String version;
	public LivePersonWG data;
	public class LivePersonWG{
		public int asktime;//总提问次数
		public List<Ask> ask;
		public List<Askreply> askreply;
		
		public class Ask{
			public String anchorid;
			public String uid;
			public int isstudent;
			public String username;//用户昵称
			public String logo;//用户头像
			public String content;//用户提问
			public String createtime;//用户提问时间
			public String isreply;
			public int isself;
			public String askid;
			
			/**
			 * choose, price, stockid and stocktitle add stock values to an ask. choose is an int,
			 * so an unset value reads as 0.
			 */
			public int choose;
			public String price;
			public String stockid;
			public String stocktitle;
		}
		
		public class Askreply{
			public String askid;//主播提问问题Id
			public String anchor;//主播昵称
			public String reply;//回复用户消息
			public String replytime;//回复用户时间
			
			/**
			 * result is an int, while the other Askreply fields are strings.
			 */
			public int result;
			public String title;
		}
	}
}
