package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * A host's past lives: how many there were and one row per live.
 */
public class HistoryListModel extends BaseModel {
	public HistoryList data;

	public class HistoryList {
		public String sum;
		public List<HistoryItem> list;

		public class HistoryItem {
			public String num;
			public String createtime;
			public String price;
			/** 1 when the price rose. */
			public int judge;
		}
	}
}
