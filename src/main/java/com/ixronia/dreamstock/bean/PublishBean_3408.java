/*
 * Response holder whose data, PublishData, holds int paging counters and a list of ItemPublish
 * records; zhangfu and isbuy are ints, max_rate a double, the rest strings.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class PublishBean_3408 {
	public int code;
	public String message;
	public int datasize;
	public PublishData data;
	
	public class PublishData{
		
		public int total;
		public int offset;
		public int pagesize;
		public List<ItemPublish> list;
		
		public class ItemPublish{
			public String id;
			public String title;
			public String wherefrom;
			public String weburl;
			public String content;
			public String sid;
			public String showtime;
			public int zhangfu;
			public String goodsid;
			public double max_rate;
			public int isbuy;
		}
	}
	
}
