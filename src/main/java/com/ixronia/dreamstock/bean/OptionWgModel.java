/*
 * Response holder with an int code; data lists OptionWG records, all strings except the ints
 * result and myask, with teacher and students each paired with an avatar field.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class OptionWgModel implements Serializable {
	
	public int code;
	public String message;
	public String version;
	public List<OptionWG> data;
	
	public class OptionWG{
		
		public String askid;
		public String anchorid;
		public String content;
		public String createtime;
		public String stocktitle;
		public int result;
		public String reply;
		public String isreply;
		
		public String teacher;
		public String students;
		public String stockid;
		
		public String teacher_avatar;
		public String students_avatar;
		
		public int myask;
		
	}
}
