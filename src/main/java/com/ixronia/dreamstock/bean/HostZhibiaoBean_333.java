/*
 * Holds a paged list of ItemZhibiao entries, each with its teacher, title, price, dprice,
 * discount, times and the rate_all and rate_week figures; every ItemZhibiao field except showinfo
 * is a string.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class HostZhibiaoBean_333 {
	public String version;
	public int datasize;
	public String message;
	public int code;
	public ZhibiaoData data;
	
	public class ZhibiaoData{
		public int total;
		public int pagesize;
		public int offset;
		public List<ItemZhibiao> list;
	
		public class ItemZhibiao{
			public String logo;
			public String teacher;
			public String title;
			public String price;
			public String dprice;
			public String discount;
			public String anchorid;
			public String treasureid; //(id)
			public String updatetime;
			public String endtime;
			public int showinfo;
			public String rate_all;
			public String rate_week;
		}
	
	}
	
	

}
