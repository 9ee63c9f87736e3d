/*
 * Response holder with an int code and string metadata, whose data field is a list of
 * ItemMyStoreList records made only of strings.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class MyStoreListBean{
	public int code;
	public String message;
	public String datasize;
	public String version;
	public List<ItemMyStoreList> data;
	
	public class ItemMyStoreList{
		public String url;
		public String infoid;
		public String title;
		public String datetime;
		public String type;
	}
}
