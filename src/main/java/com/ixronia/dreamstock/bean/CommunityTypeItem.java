package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * One page of a forum board: its threads and the pinned threads shown above them.
 */
public class CommunityTypeItem extends BaseModel {
	public CommunityTypeBean data;

	public class CommunityTypeBean {
		public List<ItemCommunityTypeBean> list;
		public List<ZhidingBean> topthread;

		public class ZhidingBean {
			public String fid;
			public String tid;
			public String subject;
			public String author;
			public String avatar;
			public String message;
			public String dateline;
			public String webviewurl;
		}
	}
}
