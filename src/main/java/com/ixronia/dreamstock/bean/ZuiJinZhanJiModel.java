/*
 * Extends BaseModel and adds only data: paging counters plus a list of items holding times, stock
 * code, name and rate as Strings.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class ZuiJinZhanJiModel extends BaseModel {

	public ZuiJinZhanJi data;

	public class ZuiJinZhanJi {
		public int total;
		public int offset;
		public int pagesize;
		public List<ZuiJinZhanJiItem> list;

		public class ZuiJinZhanJiItem {
			public String starttime;
			public String endtime;
			public String stockcode;
			public String stockname;
			public String rate;
		}

	}
}
