package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * One month of a host's live calendar; a day with roomid "0" had no live.
 */
public class HistoryCalendarBean extends BaseModel {
	public List<ItemHistoryCalender> data;

	public class ItemHistoryCalender {
		public String day;
		/** "一" … "六", "日". */
		public String week;
		/** -1 for days of the month before or after. */
		public int currentmonth;
		public String roomid;
	}
}
