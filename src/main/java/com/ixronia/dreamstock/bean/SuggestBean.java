/*
 * Holds a list response whose entries carry anchorid, anchortitle, attentionid, content,
 * createtime, logo, shareurl and uid as strings, plus follow as an int that is 0 unless assigned.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class SuggestBean implements Serializable{

	public int code;
	public List<ItemSuggest> data;
	public String message;
	public String version;
	
	public class ItemSuggest{
	
		public String  anchorid	;
		public String  anchortitle;	
		public String  attentionid	;
		public String  content;	
		public String  createtime;		
		public int  follow;	
		public String  logo;	
		public String  shareurl;	
		public String  uid;
		
	}
	
	
	
}
