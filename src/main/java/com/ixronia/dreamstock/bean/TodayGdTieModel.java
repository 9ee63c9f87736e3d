/*
 * Wraps a paged list with pagesize, offset and total as ints and a list of GdTie entries. Both the
 * outer class and the data class implement Serializable.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class TodayGdTieModel implements Serializable {
	public String code;
	public String message;
	public String datasize;
	public String version;
	public TodayGdTie data;

	public class TodayGdTie implements Serializable{
		public int pagesize;
		public int offset;
		public int total;
		public List<GdTie> list;
	}
}
