package com.ixronia.dreamstock.bean;

/**
 * A goods item of the 618 bargain event: bought/joined state and the bargain share.
 */
public class GoodsDetailBean_618 extends BaseModel {
	public GoodsDetail data;

	public class GoodsDetail {
		public String title;
		public String anchorid;
		/** 1 when bought. */
		public int isbuy;
		/** 1 when the user has joined the bargain. */
		public int isjoin;
		/** Gold still to pay; 0 while only bargaining is possible. */
		public int amount;
		public String url;
		public String share_title;
		public String share_digest;
	}
}
