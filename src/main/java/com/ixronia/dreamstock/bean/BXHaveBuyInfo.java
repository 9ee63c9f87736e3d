package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * Content of a bought treasure box: its title and the updates posted in it.
 */
public class BXHaveBuyInfo {
	public String title;
	public List<Updata> update;

	public class Updata {
		public String createtime;
		public String content;
		/** -1 when the update carries no pictures. */
		public int file;
		public List<String> imglist;
	}
}
