/*
 * Flat record keyed by askid, holding teacher and students strings with their avatar strings, plus
 * content, reply, result and several time strings. myask and isreply are ints that default to 0.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class WgBaseInfo implements Serializable{
	public String askid;
	public int myask;
	public String teacher;
	public String students;
	public String reply;
	public String stockid;
	public String result;
	public String stocktitle;
	public String teacher_avatar;
	public String students_avatar;
	public String createtime;
	public String anchorid;
	public String content;
	public String dotime;
	public String replytime;
	public int isreply;
}
