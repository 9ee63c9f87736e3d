package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * Detail of a treasure box (a paid live subscription); the server sends it as a one-element list.
 */
public class BXDetailModel extends BaseModel {
	public List<BXDetail> data;

	public class BXDetail {
		public String title;
		public String abstractinfo;
		/** Short form of abstractinfo; empty when the whole text fits. */
		public String abstractinfo_min;
		public List<String> imglist;
		public String anchorid;
		public String anchortitle;
		public String logo;
		public String shareurl;
		/** 1 when the user has bought it. */
		public int isbuy;
		public int isvip;
		/** Seconds left to buy; 0 once the offer has ended. */
		public int timeremaining;
		public String real;
		public String type;
		public String starttime;
		public String endtime;
		public String price;
		public String isdiscount;
		public String discountprice;
		public String vipprice;
		public String starttimevip;
		public String endtimevip;
		public String oldprice;
		public String starttimeold;
		public String endtimeold;
		public String usercount;
		public String rate_all;
		public String rate_day;
		public String rate_week;
		public String winrate;
		public String cangwei;
	}
}
