package com.ixronia.dreamstock.bean;

/**
 * Header of a subscribed article column: its title, picture, subscription end and renewal state.
 */
public class ArticHeaderBean extends BaseModel {
	public ArticHeader data;

	public class ArticHeader {
		public String title;
		public String endtime;
		public String img;
		public String goodsid;
		/** 1 when the subscription has run out and may be renewed. */
		public int isover;
	}
}
