package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * One page of a subscribed column's articles, with the pinned (top) articles beside the list.
 */
public class ArtticBean_340 extends BaseModel {
	public ArticData data;

	public class ArticData {
		public ArticList list;

		public class ArticList {
			public List<ArticTop> top;
			public List<ItemArticData> list;
		}

		public class ArticTop {
			public int id;
			public String title;
			public String showtime;
			public String wherefrom;
			public String webviewurl;
		}

		public class ItemArticData {
			public int id;
			public String title;
			public String showtime;
			public String wherefrom;
			public String webviewurl;
		}
	}
}
