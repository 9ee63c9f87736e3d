/*
 * Wraps a paged news list. data holds the pagesize, offset and total ints used for paging, and a
 * list of entries with url, infoid, datetime and title strings.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class StockNews implements Serializable{
	public String code;
	public String message;
	public StockNewsItem data;
	public String datasize;
	public String version;
	
	public class StockNewsItem{
		public int pagesize;
		public int offset;
		public int total;
		public List<StockNewsDetail> list;
		public class StockNewsDetail{
			public String url;
			public String infoid;
			public String datetime;
			public String title;
		}
	}
	
}
