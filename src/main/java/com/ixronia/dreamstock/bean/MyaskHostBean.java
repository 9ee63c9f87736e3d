/*
 * Response holder with an int code and datasize; data is one MyaskHostModel holding an int
 * asktime, paging counters total, offset and pagesize, and a list of ItemMyaskHost records.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class MyaskHostBean implements Serializable{
	public int code;
	public String message;
	public int datasize;
	public String version;
	public MyaskHostModel data;
	
	public class MyaskHostModel{
		public int asktime;
		public int total;
		public int offset;
		public int pagesize;
		
		public List<ItemMyaskHost> list;
		
		/**
		 * Mixes int fields (askid, isread, isps, isreply, choose, anchorid) with strings; price
		 * and uid stay strings while anchorid is an int.
		 */
		public class ItemMyaskHost{
			
			public String stocktitle;
			public String stockid;
			public String price;
			public String title;
			public String content;
			public String createtime;
			public int askid;
			public String dotime;
			public int isread;
			public String reply;
			public String logo;
			public int isps;
			public String replytime;
			public int isreply;
			public String username;
			public int choose;
			public int anchorid;
			public String uid;
		}
	}
	
}
