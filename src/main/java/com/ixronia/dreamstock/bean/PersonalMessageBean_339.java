/*
 * Response holder with int code and datasize; data is one MessageData profile record, almost
 * entirely strings, with only attention, anchorid and is_attention as ints.
 */
package com.ixronia.dreamstock.bean;

public class PersonalMessageBean_339 {

	public int code;
	public String message;
	public int datasize;
	public MessageData data;
	
	public class MessageData{
		
		public String uid;
		public String logo;
		public String jlevel;
		public String rlevel;
		public String username;
		
		/**
		 * attention is an int while the fans field beside it is a String.
		 */
		public int attention;
		public String fans;
		public String uptime;
		public int anchorid;
		public String group;
		public String sex;
		public String bday;
		public String regdate;
		public String digest;
		public String thismonth;
		public String extcredits1;

		public String views;
		public String thread;
		public String lastpost;
		public String oltime;
		public String lastvisit;
		public String average;
		public String extcredits4;
		public String credits;
		public String extcredits3;
		
		public int is_attention;
	}
}
