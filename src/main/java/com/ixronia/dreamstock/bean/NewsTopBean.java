/*
 * Response holder with int code and datasize; data is a list of TopData records, all strings
 * except closecomment and typeid, which are ints.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class NewsTopBean {
	public int code;
	public String message;
	public int datasize;
	public List<TopData> data;
	
	public class TopData{
		public String indexid;
		public String title;
		public String shareurl;
		public String webviewurl;
		public String img;
		public String recommend;
		public String special;
		public String specialid;
		public String specialurl;
		public String type;
		/**
		 * isfav is a String here, unlike the int closecomment field below.
		 */
		public String isfav;
		public int closecomment;
		public String ilid;
		public String views;
		public String showtime;
		public int typeid;
		public String fromwhere;
		public String video;
		public String summary;
	}
}
