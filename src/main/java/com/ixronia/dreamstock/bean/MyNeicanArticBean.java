/*
 * Wraps a paged block with total, offset and pagesize. Its list entries each hold id, title,
 * wherefrom, showtime, webviewurl and goodsid as strings.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class MyNeicanArticBean {

	public int code;
	public String message;
	public int datasize;
	public ItemNeicanData data;

	public class ItemNeicanData {
		public int total;
		public int offset;
		public int pagesize;
		public List<ItemArtic> list;

		public class ItemArtic {
			public String id;
			public String title;
			public String wherefrom;
			public String showtime;
			public String webviewurl;
			public String goodsid;
		}
	}
}
