/*
 * Wraps a list of entries. Each has an int actionalert, string fields including vip, and a local
 * isUpdata flag.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class LivehomeBean_336 {

	public int code;
	public String message;
	public int datasize;
	public List<ItemLivehome> data;

	public class ItemLivehome {
		/**
		 * @Fields actionalert : 是否html Mainfest 为空表示非html
		 */
		public int actionalert;
		public String anchorid;
		public String createtime;
		public String logo;
		public String content;
		public String title;
		public String ext;
		public String showtime;
		public String vip;
		/**
		 * Starts false on each new entry, and nothing in this class changes it.
		 */
		public boolean isUpdata = false;
	}
}
