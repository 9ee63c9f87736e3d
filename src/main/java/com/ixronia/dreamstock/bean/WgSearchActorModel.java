/*
 * Holds a list of search entries, each with anchorid, title and logo strings and int star and
 * online values that are 0 unless assigned.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class WgSearchActorModel implements Serializable {
	public String version;
	public int code;
	public String message;
	public List<WgSearchActor> data;
	public class WgSearchActor{
		public String anchorid;
		public String title;
		public int star;
		public String logo;
		public int online;
	}
}
