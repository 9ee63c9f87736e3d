/*
 * Response holder with string status fields; data is one NewWg with int paging counters and a list
 * of WgBaseInfo records.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class NewWgModel implements Serializable {
	
	public String code;
	public String message;
	public String datasize;
	public String version;
	public NewWg data;
	
	public class NewWg{
		public int total;
		public int offset;
		public int pagesize;
		public List<WgBaseInfo> list;
	}
	
}
