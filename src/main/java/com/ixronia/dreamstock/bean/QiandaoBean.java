/*
 * Response holder with int code and string metadata; data is one ClassQiandao page with int
 * counters and a list of ItemQiandao records of four strings.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class QiandaoBean implements Serializable {
	
	public int code;
	public String message;
	public String datasize;
	public String version;
	public ClassQiandao data;
	
	public class ClassQiandao{
		public int total;
		public int offset;
		public int pagesize;
		public List<ItemQiandao> list;
		
		public class ItemQiandao{
			public String username;
			public String uid;
			public String createtime;
			public String avatar;
		}
	}
}
