/*
 * Holds the short messages parsed from the server, each with its sender, time, link and read
 * state.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * The user's short messages (短消息).
 */
public class DuanxiaoxiBean_339 extends BaseModel {
	public List<DuanxiaoxiData> data;

	public class DuanxiaoxiData {
		public String title;
		public String username;
		public String logo;
		public String showtime;
		public String link;
		/** -1 while unread. */
		public int isread;
	}
}
