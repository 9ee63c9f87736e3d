/*
 * Wraps an int type and a list of LivehomeBean_336.ItemLivehome entries in ChildLiveAddBean, under
 * an int code and datasize.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class LiveAddBean_336 {
	public String message;
	public int code;
	public int datasize;
	public ChildLiveAddBean data;

	public class ChildLiveAddBean {
		public int type;
		public List<LivehomeBean_336.ItemLivehome> list;

	}
}
