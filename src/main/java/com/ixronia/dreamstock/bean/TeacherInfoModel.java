/*
 * Carries a data block in which day, gold, teacherprice and createtime are strings, while
 * validtime and isstudent are ints that read 0 when not assigned.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class TeacherInfoModel implements Serializable{
	public TeacherInfo data;
	public int code;
	public String message;
	public String version;
	public class TeacherInfo{
		public String day;
		public String gold;
		public int validtime;
		public String teacherprice;
		public String createtime;
		public int isstudent;
	}
	
}
