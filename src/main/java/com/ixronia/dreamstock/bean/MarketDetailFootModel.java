/*
 * Wraps a list of stock rows. stid is an int here, where several other beans in this package keep
 * it as a string, so values must be converted before they pass between them.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class MarketDetailFootModel implements Serializable {

	public int code;
	public String message;
	public String version;
	public List<MarketDetailFoot> data;

	public class MarketDetailFoot {
		public String stockid;
		public String stockmarket;
		public String stockname;
		public int stid;
		public double newprice;
		public double zhangfu;
		public double zhange;
		public double lastclose;
		public int tingpai;
		public double huanshou; // 换手率
	}
}
