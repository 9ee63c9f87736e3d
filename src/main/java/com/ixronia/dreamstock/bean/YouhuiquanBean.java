/*
 * Holds a response with status fields and a list of item records.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class YouhuiquanBean implements Serializable {

	public int code;
	public String datasize;
	public String version;
	public String message;
	
	public List<ItemYouhuiquan> data;
	
	/**
	 * Non-static inner class, so each item needs an enclosing YouhuiquanBean instance to be
	 * created.
	 */
	public class ItemYouhuiquan{
		public String cuid;
		
		public int money;
		
		public String range;
		
		public String limitprice;
		
		public String price;
		
		public int status;//0表示已使用，1可以使用
		
		public String datetime;
		
		public String title;
	}
	
}
