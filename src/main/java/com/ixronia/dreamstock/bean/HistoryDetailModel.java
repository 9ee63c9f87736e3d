package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * One past live (往期直播): its viewpoints and the room ids before and after it.
 */
public class HistoryDetailModel extends BaseModel {
	public HistoryDetail data;

	public class HistoryDetail {
		public List<LivePersonGDModel.LivePersonGD> list;
		public String shareurl;
		public int last;
		public int next;
	}
}
