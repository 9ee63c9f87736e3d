/*
 * Wraps a paged list of user entries. The envelope keeps its count in an int named datazie, not in
 * a datasize field as on the other beans here.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class MyOrFansBean_339 {

	public int code;
	public String message;
	public int datazie;
	public MyOrFansBeanData data;

	public class MyOrFansBeanData {
		public int total;
		public int offset;
		public int pagesize;
		public List<MyOrFans> list;
	}

	public class MyOrFans {
		public String uid;
		public String username;
		public String title;
		public String fans;
		public String logo;
	}
}
