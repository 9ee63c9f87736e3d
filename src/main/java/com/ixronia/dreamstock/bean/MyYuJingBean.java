/*
 * Response holder with string status fields; data is one YuJing carrying int paging counters and a
 * list of YuJingItem records of string ids and names plus an int typetid.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class MyYuJingBean implements Serializable{
	public String code;
	public String message;
	public String datasize;
	public String version;
	public YuJing data;
	
	public class YuJing{
		public int total;
		public int offset;
		public int pagesize;
		public List<YuJingItem> list;
		
		public class YuJingItem{
			public String stockid;
			public String swid;
			public int typetid;
			public String stockname;
		}
	}
}
