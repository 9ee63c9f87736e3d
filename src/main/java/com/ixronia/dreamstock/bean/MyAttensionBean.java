/*
 * Wraps a list of entries whose fields, including uv and followtotal, are all strings. Counts must
 * be parsed before any arithmetic.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class MyAttensionBean implements Serializable {
	public int code;
	public String message;
	public String datasize;
	public List<ItemMyAttension> data;
	public String version;

	public class ItemMyAttension {
		public String anchorid;
		public String title;
		public String profile;
		public String uv;
		public String logo;
		public String online;
		public String tags;
		public String followtotal;
	}
}
