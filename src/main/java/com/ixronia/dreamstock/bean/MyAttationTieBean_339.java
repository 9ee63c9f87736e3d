/*
 * Wraps a paged list of entries. MyAttationTie is declared beside the page class rather than
 * inside it, so code refers to it as MyAttationTieBean_339.MyAttationTie.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class MyAttationTieBean_339 {

	public int code;
	public String message;
	public int datasize;
	public MyAttationTieData data;

	public class MyAttationTieData {
		public int total;
		public int offset;
		public int pagesize;
		public List<MyAttationTie> list;
	}

	public class MyAttationTie {
		public String uid;
		public String logo;
		public String title;
		public String fid;
		public String tid;
		public String link;
		public String status;
		public String showtime;
		public int isread;
		public String webviewurl;
		public String forum;
		public String username;
	}
}
