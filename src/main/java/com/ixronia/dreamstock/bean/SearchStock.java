/*
 * Serializable search hit whose newprice and lastclose are doubles while zhangfu, typetid, stid
 * and mysid stay strings.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class SearchStock implements Serializable {
	public String stockmarket;
	public String stockid;
	public String stockname;
	public double newprice;
	public double lastclose;
	public String zhangfu;
	public String indexid;
	public int tingpai;
	public String typetid;
	public String stid;
	public String mysid;
	
}
