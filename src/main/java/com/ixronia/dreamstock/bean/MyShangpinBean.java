/*
 * Response holder with code, message and datasize, whose data field lists ItemMyShangcheng entries
 * of plain strings plus an int smsnum.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class MyShangpinBean {
	public int code;
	public String message;
	public int datasize;
	public List<ItemMyShangcheng> data;
	
	public class ItemMyShangcheng{
		public String type;
		public String title;
		public String goodsid;
		public String img;
		public String summary;
		public int smsnum;
		public String webviewurl;
		public String showtime;
	}
}
