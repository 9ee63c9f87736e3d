/*
 * Holds a paged list with total, offset and limit ints. Each entry carries createtime, rid,
 * status, title, type, typeid and content strings, and the outer type field is separate from each
 * entry's own type.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class TongzhiBean implements Serializable {

	public int code;
	public int datasize;
	public String message;
	public String type;
	public String version;
	public Tongzhi data;
	
	public class Tongzhi{
		public int total;
		public int offset;
		public int limit;
		
		public List<ItemTongzhi> list;
		public class ItemTongzhi{
			
			public String  createtime;	
			public String  rid;	
			public String  status;
			public String  title;
			public String  type;	
			public String  typeid;
			public String  content;
			
		}
	}
	
}
