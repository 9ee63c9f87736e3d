/*
 * Holds a response with status fields and a list of entry records.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class ZhangdanBen implements Serializable {

	public int code;
	public String datasize;
	public String version;
	public String message;
	
	public List<ItemZhangdan> data;
	
	public class ItemZhangdan{
		public String createtime;
		
		public String action;
		
		public String diamond;
		
		public String content;
		
		public String addorcut;//0增加，1减少
		
		public String yearmonth;
		
		/**
		 * flag is the only initialized field; each new entry starts with it false.
		 */
		public boolean flag = false;
	}
	
}
