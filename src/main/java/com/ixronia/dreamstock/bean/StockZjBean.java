/*
 * Wraps a response whose data holds a list of PriceInfo entries, four money totals kept as
 * strings, and four int values named maininto, mainout, retailinto and retailout.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class StockZjBean implements Serializable {
	public String code;
	public String message;
	public String datasize;
	public StockZj data;
	public String version;

	public class StockZj {
		public List<PriceInfo> list;
		public String mainintomoney;
		public String mainoutmoney;
		public String retailintomoney;
		public String retailoutmoney;
		public int maininto;
		public int mainout;
		public int retailinto;
		public int retailout;
	}

}
