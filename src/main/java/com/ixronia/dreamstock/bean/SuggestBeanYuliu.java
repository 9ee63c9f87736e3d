/*
 * Holds a list of entries, each with content, createtime, vip, logo, title and talkid strings,
 * plus imglist, a list of strings that stays null unless assigned.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class SuggestBeanYuliu implements Serializable {

	public int code;
	public List<ItemYuliu> data;
	public String message;
	public String version;
	public class ItemYuliu{
		public String content;
		public String createtime;
		public String vip;
		public String logo;
		public String title;
		public String talkid; 
		
		public List<String> imglist;
	}
}
