/*
 * Response holder whose data, PushData, carries five strings: tid, title, link, fid and type.
 */
package com.ixronia.dreamstock.bean;

public class PushDetailBean339 {
	
	public int code;
	public String message;
	public int datasize;
	public PushData data;
	
	public class PushData{
		public String tid;
		public String title;
		public String link;
		public String fid;
		public String type;
	}
}
