/*
 * Response holder whose data keeps three separate lists, list, stocks and arts, all of the same
 * Item_3408 type of five strings.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class ShangchengBean_3408 {
	public int code;
	public String message;
	public int datasize;
	public ShangchengData_3408 data;
	
	public class ShangchengData_3408{
		public List<Item_3408> list;
		public List<Item_3408> stocks;
		public List<Item_3408> arts;
		public class Item_3408{
			public String title;
			public String summary;
			public String img;
			public String webviewurl;
			public String goodsid;
		}
	}
}
