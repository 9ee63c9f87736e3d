/*
 * Response holder with string status fields; data is one BaiShi with int paging counters and a
 * list of BaiShiItem records, every one of whose fields is a String.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class MyTeacherBean implements Serializable{
	public String code;
	public String message;
	public String datasize;
	public String version;
	public BaiShi data;
	
	public class BaiShi{
		public int total;
		public int offset;
		public int pagesize;
		public List<BaiShiItem> list;
		
		public class BaiShiItem{
			
			public String endtime;
			public String title;
			public String uid;
			public String logo;
			public String anchorid;
			public String online;
		}
	}
}
