package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * The coupons a user may spend on a purchase.
 */
public class CheapPagerModel extends BaseModel {
	public List<CheapPager> data;

	public class CheapPager {
		public String cuid;
		public String price;
		public String diamond;
		public String limitprice;
		public String range;
		public String starttime;
		public String overtime;
		/** Set on the client when the coupon is chosen. */
		public boolean isSelect;
	}
}
