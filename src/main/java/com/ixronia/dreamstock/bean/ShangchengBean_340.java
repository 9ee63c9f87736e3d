/*
 * Response holder whose data, ShangchengData, has int paging counters and a list of
 * ItemShangchengData records of strings plus an int smsnum.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class ShangchengBean_340 {
	public int code;
	public String message;
	public int datasize;
	public ShangchengData data;
	
	public class ShangchengData{
		public List<ItemShangchengData> list;
		public int total;
		public int offset;
		public int pagesize;
		public class ItemShangchengData{
			public String title;
			public String summary;
			public String img;
			public int smsnum;
			public String webviewurl;
			public String goodsid;
		}
	}
}
