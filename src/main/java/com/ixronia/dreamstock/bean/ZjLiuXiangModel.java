/*
 * Holds a response whose data groups rows into five lists, stock_in, stock_out, industry_in,
 * industry_out and indexinfo, all of type StockBaseInfo.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class ZjLiuXiangModel implements Serializable {
	public String code;
	public ZjLiuXiang data;
	public String datasize;
	public String message;
	public String version;

	public class ZjLiuXiang {
		public List<StockBaseInfo> stock_in;
		public List<StockBaseInfo> stock_out;
		public List<StockBaseInfo> industry_out;
		public List<StockBaseInfo> industry_in;
		public List<StockBaseInfo> indexinfo;
	}
}
