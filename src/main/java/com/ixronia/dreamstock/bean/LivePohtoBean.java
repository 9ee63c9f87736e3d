/*
 * Wraps a list of entries whose four fields are all strings. datasize is also kept as a string
 * here.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * 头像选择的bean
 * 
 */
public class LivePohtoBean {
	public int code;
	public String message;
	public String version;
	public String datasize;
	public List<ItemLivePhotoBean> data;

	public class ItemLivePhotoBean {
		public String online;
		public String title;
		public String logo;
		public String anchorid;
	}
}
