/*
 * Holds a paged list of HostWg question entries; each pairs a student's question on a stock
 * (content, stocktitle, createtime) with the teacher's reply and reply time, while HostWgModel
 * adds total, pagesize and offset.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HostWgBean implements Serializable{
	public String datasize;
	public String message;
	public int code;
	public String version;
	public HostWgModel data;
	
	public class HostWgModel{
		public int total;
		public int pagesize;
		public int offset;
		public List<HostWg> list;
		
		
		public class HostWg{
			public String uid;
			public String anchortitle;//老师名字
			public String anchorlogo;//老师头像
			public String logo;//学生logo
			public String username; //学生名字
			public String stocktitle;//股票名字
			public String content;//内容
			public String reply;//回复
			public String createtime; //提问时间
			public String replytime; //回复时间
			public String isreply;//是否已回复（0没有大于零是id）
			public String askid;//提问id
			public String isstudent;//是否是学员留言(1是0否)
			
			public String stockid;
			public String dotime;
			/**
			 * anchorid is an int, while uid, askid and the other ids here are strings.
			 */
			public int anchorid;
		}
	}
	
}
