/*
 * Response holder whose data, ItemQiandaoWancheng, carries two strings, credits and msg, beside
 * the top-level message field.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class QiandaoWanchengBean implements Serializable {
	public int code;
	public String message;
	public String datasize;
	
	public String version;
	public ItemQiandaoWancheng data;
	
	public class ItemQiandaoWancheng{
		public String credits;
		
		public String msg;
	}
}
