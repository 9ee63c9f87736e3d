package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * The board types a new forum post may be filed under.
 */
public class CommunityPublishTag extends BaseModel {
	public List<ItemCommunityPublishTag> data;

	public class ItemCommunityPublishTag {
		public String bbstypeid;
		public String type;
	}
}
