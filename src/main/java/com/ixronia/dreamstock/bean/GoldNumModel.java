package com.ixronia.dreamstock.bean;

/**
 * The user's gold (金钻) balance.
 */
public class GoldNumModel extends BaseModel {
	public GoldNum data;

	public class GoldNum {
		/** A number as text. */
		public String gold;
	}
}
