/*
 * Wraps a list of stock rows with identifiers, prices, change values and an int tingpai flag. Each
 * of these is 0 or null when unset.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 行情左侧
 */
public class MarketLeftModel implements Serializable {
	public int code;
	public String message;
	public String version;
	public List<MarketLeft> data;

	public class MarketLeft {
		public String stockid;
		public String stockmarket;
		public String stockname;
		public String stid;
		public double lastclose;
		public double newprice;
		public double zhangfu;
		public double zhange;
		public double huanshou;
		public double zhenfu;
		public int tingpai; // 0 停牌1
	}

}
