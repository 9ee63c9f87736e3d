package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * The user's collected items (blogs, stocks, news, forum threads).
 */
public class CollectionBean extends BaseModel {
	public Collection data;

	public class Collection {
		public List<CollectionModel> list;

		public class CollectionModel {
			public String infoid;
			/** "blog", "stock", "data_info_index", "bbs_cdb_threads" or another kind. */
			public String type;
			public String title;
			public String summary;
			public String img;
			public String datetime;
			public String label_title;
			public String label_author;
			public String label_logo;
		}
	}
}
