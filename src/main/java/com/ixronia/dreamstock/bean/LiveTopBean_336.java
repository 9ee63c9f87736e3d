/*
 * Holds a data block with a total count and a list of entries. Each entry pairs an image and
 * content with identifiers, a type string and a webviewurl.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class LiveTopBean_336 {

	public int code;
	public String message;
	public int datasize;
	public ChildLiveTop data;

	public class ChildLiveTop {
		public int total;
		public List<ItemLiveTop> list;

		public class ItemLiveTop {
			public String img;
			public String attentionid;
			public String anchorid;
			public String content;
			public String type;
			public String webviewurl;

		}
	}
}
