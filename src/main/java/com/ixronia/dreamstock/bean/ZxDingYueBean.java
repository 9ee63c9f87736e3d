/*
 * Holds a paged response whose data wraps total, offset, pagesize and a list of items.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class ZxDingYueBean implements Serializable {

	public String code;
	public String datasize;
	public String version;
	public String message;

	public ZxDingYue data;

	public class ZxDingYue {
		public int total;
		public int offset;
		public int pagesize;
		public List<ZxItem> list;

		/**
		 * needpay, mustfollow, special and havepay are Strings, not booleans, so their flag values
		 * are held as text.
		 */
		public class ZxItem {
			public String title;
			public String logo;
			public String needpay;
			public String favs;
			public String mustfollow;
			public String special;
			public String havepay;
			public String ilid;
		}
	}
}
