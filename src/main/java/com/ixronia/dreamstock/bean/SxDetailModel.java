/*
 * Holds one detail record: content and reply strings, each with its own time field (createtime and
 * replytime), plus anchorlogo, logo, anchorid, title, username, smsid, and isteacher, which is
 * kept as a string.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class SxDetailModel implements Serializable{
	public String code;
	public String message;	
	public String datasize;	
	public SxDetail data;	
	public String version;
	
	public class SxDetail{
		
		public String anchorlogo;	
		public String logo;	
		public String content;	
		public String reply;	
		public String createtime;	
		public String replytime;
		public String anchorid;
		public String title;
		public String username;	
		public String smsid; 
		public String isteacher;
	}
	
}
