package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * The community (forum) index answer of v336/index/forum: data lists the boards; ComIndexBean is
 * one board, kept in tag_table.
 */
public class CommunityBean_337 {
	public String code;
	public String message;
	public String datasize;
	public String version;
	public List<ComIndexBean> data;

	public class ComIndexBean {
		public String fid;
		public String title;
	}
}
