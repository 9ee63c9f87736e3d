/*
 * Holds one stock's detail response. Unlike the string-based row beans, prices and volumes are
 * typed here as doubles, ids and switches as ints, and stocktime as a long. The order book is
 * spread across twenty separate fields: five buy levels and five sell levels, each with a volume
 * and a price. Code that reads levels by number therefore has to map each number to its field
 * names itself. StockPersonDetail is an inner class, so each instance holds a reference to its
 * enclosing StockPersonDetailMode.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class StockPersonDetailMode implements Serializable {
	public int code;
	public String message;
	public StockPersonDetail data;
	public String version;
	public class StockPersonDetail implements Serializable{
		public String stockbanname;
		public int hangyeid;
		public long stocktime;
		public int tingpai;
		public double newprice;
		public double zhange;
		public double zhangfu;
		public double zhenfu;
		public int jiaoyi;
		public double totalprice;
		public String zgb;
		public String ltg;
		public double shouyi;
		public double huanshou;
		public double eratio;
		public String stockname;
		public String stockid;
		public double fopen;
		public String stockmarket;
		public double lastclose;
		public double someprice;
		public double volume;
		public double amount;
		public double buy1_volume;
		public double buy1_price;
		public double buy2_volume;
		public double buy2_price;
		public double buy3_volume;
		public double buy3_price;
		public double buy4_volume;
		public double buy4_price;
		public double buy5_volume;
		public double buy5_price;
		public double sell1_volume;
		public double sell1_price;
		public double sell2_volume;
		public double sell2_price;
		public double sell3_volume;
		public double sell3_price;
		public double sell4_volume;
		public double sell4_price;
		public double sell5_volume;
		public double sell5_price;
		public double high;
		public double low;
		public int stid;
		public double industry_zhangfu;
		public int hsindexid;
		public int cyindexid;
		public double outvolume;
		public double involume;
		public int display;
		public String suoxie;
		public int mysid;
	}
}
