package com.ixronia.dreamstock.bean;

/**
 * The community (forum) index; ComIndexBean is one board, kept in tag_table.
 */
public class CommunityBean_337 {

	public class ComIndexBean {
		public String fid;
		public String title;
	}
}
