package com.ixronia.dreamstock.bean;

/**
 * What buying a treasure box costs the user: prices, coupons and the gold balance.
 */
public class HostBuyBxModel extends BaseModel {
	public HostBuyBx data;

	public class HostBuyBx {
		public String treasuretitle;
		public String starttime;
		public String endtime;
		public String price;
		public String save;
		/** Numbers as text. */
		public String realprice;
		public String gold;
		public String couponcount;
		public String couponprice;
		public String cuid;
	}
}
