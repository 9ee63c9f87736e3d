/*
 * Carries one item with biid, intro and shareurl strings, plus praises, iscollect and ispraise as
 * int values that default to 0 when unassigned.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class XRGreatBean  implements Serializable {

	public int code;
	public String message;
	public String datasize;
	public String version;
	public ItemXRGreat data;
	
	public class ItemXRGreat{
		public String biid;
		public String intro;
		public String shareurl;
		public int praises;
		public int iscollect;
		public int ispraise;
	}
}
