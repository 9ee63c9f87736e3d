/*
 * Holds an int status and an info block with four named entries, sh, sz, hs300 and cy, all of type
 * MarketGV. Unlike the code-based envelopes, this one uses status.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class MarketGvModel implements Serializable {
	public int status;
	public Market info;
	
	public class Market{
		public MarketGV sh;
		public MarketGV sz;
		public MarketGV hs300;
		public MarketGV cy;
		
	}
	
	/**
	 * MarketGV keeps stocktime and volume as strings, while MarketDetialHead keeps them as a long
	 * and a double.
	 */
	public class MarketGV implements Serializable{
		public int indexid;
		public String stockid;
		public String stockmarket;
		public String stockname;
		public double lastclose;
		public double fopen;
		public double newprice;
		public double high;
		public double low;
		public double zhange;
		public String stocktime;
		public double zhangfu;
		public double zhenfu;
		public String volume;
		public double amount;
		public int jiaoyi;
		public String stockindex;
	}

}
