package com.ixronia.dreamstock.bean;

/**
 * The start-screen advertisement.
 */
public class GuangGaoModel extends BaseModel {
	public GuangGao data;

	public class GuangGao {
		/** Picture address. */
		public String adsrc;
	}
}
