/*
 * Response holder whose data is a flat list of ItemQiandaoPaihang records, with days and ranking
 * kept as strings, not ints.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class QiandaoPaihangBean implements Serializable {
	
	public int code;
	
	public String message;
	public String datasize;
	public String version;
	public List<ItemQiandaoPaihang> data;
	
	public class ItemQiandaoPaihang{
		
		public String uid;
		public String avatar;
		public String days;
		public String ranking;
		public String username;
	}
}
