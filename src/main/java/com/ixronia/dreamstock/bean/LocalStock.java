/*
 * Holds one stock record: identifiers and name as strings, an int indexid, tingpai set to 0 at the
 * start, and price values as doubles.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class LocalStock implements Serializable {
	public int indexid;
	public String stockid;
	public String stockname;
	public String type;
	public int tingpai = 0;
	public double lastclose;
	public double newPrice;
	public double stockZhangFu;
	public double zhange;
	public double totalprice;
}
