package com.ixronia.dreamstock.bean;

/**
 * The user's state on a forum thread: whether replying is allowed and whether it is a favourite.
 */
public class CommunityStateBean extends BaseModel {
	public ItemCommunityState data;

	public class ItemCommunityState {
		public int replyperm;
		public int isfav;
		/** Why replying is not allowed. */
		public String reply_msg;
	}
}
