package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * The gifts that can be sent to a host, with the user's gold balance.
 */
public class GiftListModel extends BaseModel {
	public GiftList data;

	public class GiftList {
		public String gold;
		public List<Gift> list;

		public class Gift {
			public String giftid;
			public String title;
			public String logo;
			public String price;
			public String message;
			/** Set on the client when the gift is chosen in the gift dialog. */
			public boolean select;
		}
	}
}
