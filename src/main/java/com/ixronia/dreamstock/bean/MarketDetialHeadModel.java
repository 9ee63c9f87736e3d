/*
 * Holds one detailed quote. Its prices, change values, volume and amount are doubles, count_up,
 * count_down and count_ping are ints, and stocktime is a long.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class MarketDetialHeadModel implements Serializable {

	public int code;
	public String message;
	public String version;
	public MarketDetialHead data;

	public class MarketDetialHead {
		public String stockid;
		public int indexid;
		public String stockmarket;
		public String stockname;
		public double lastclose;
		public double fopen;
		public double newprice;
		public double high;
		public double low;
		public double zhange;
		public double zhangfu;
		public double zhenfu;
		public double volume;
		public double amount;
		public int count_up;
		public int count_down;
		public int count_ping;
		public int jiaoyi;
		public long stocktime;
		
		/**
		 * myisid is a separate int that comes after the quote fields and starts at 0.
		 */
		public int myisid;
	}
}
