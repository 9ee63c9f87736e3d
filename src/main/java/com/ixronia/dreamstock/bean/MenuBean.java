/*
 * Wraps a paged block of ItemMenuBean entries with offset, pagesize and total. code is an int,
 * while datasize is a string.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class MenuBean  implements Serializable {
	public String datasize;
	public String message;
	public String version;
	public int code;
	public MenuBeanModel data;
	
	public class MenuBeanModel{
		public List<ItemMenuBean> list;
		public int offset;
		public int pagesize;
		public int total;
	}
}
