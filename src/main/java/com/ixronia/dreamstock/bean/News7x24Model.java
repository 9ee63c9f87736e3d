/*
 * Extends BaseModel with a News7x24 page, a list plus int paging counters, of News7 messages.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class News7x24Model extends BaseModel implements Serializable{
	public News7x24 data;
	
	public class News7x24{
		public List<News7> list;
		public int total;
		public int offset;
		public int pagesize;
		
	}
	
	/**
	 * News7 sits beside News7x24 rather than inside it, so creating one needs a News7x24Model
	 * instance.
	 */
	public class News7{
		public String msg;
		public String time;
		public String img;

		public boolean flag = false;
	}
}
