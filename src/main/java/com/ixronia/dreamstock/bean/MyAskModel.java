/*
 * Holds a data block with an asktime string and two lists, asks and replies, that both carry askid
 * and anchorid.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class MyAskModel implements Serializable{
	public int code;
	public String message;
	public MyAskAndReply data;
	public String datasize;
	public String version;
	
	public class MyAskAndReply{
		public String asktime;
		public List<MyAsk> ask;
		public List<MyAskReply> askreply;
		
		
		public class MyAsk{
			public String askid;
			public String anchorid;
			public String content;
			public String dotime;
			public String logo;
			public String username;
			public int isread;
			public int isreply;
			public String createtime;
			
			/**
			 * stocktitle, price, choose and stockid add stock values to an ask. choose is an int,
			 * so an unset value reads as 0.
			 */
			public String stocktitle;
			public String price;
			public int choose;
			public String stockid;
			
		}
		
		public class MyAskReply{
			public String askid;
			public String reply;
			public String replytime;
			public String anchorid;
			
			/**
			 * result is a string here, unlike the int result on Askreply in LivePersonWGModel.
			 */
			public String result;
			public String title;
		}
		
	}

}
