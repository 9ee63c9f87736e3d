/*
 * Carries a profile response made of envelope strings and a data block of descriptive string
 * fields. The data block also holds a concept list of gnid and gnname pairs, and code here is a
 * String rather than an int.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class StockJk implements Serializable{
	public String code;
	public String message;
	public StockJkData data;
	public String datasize;
	public String version;
	
	public class StockJkData{
		public String cname;
		public String zhangfu;
		public String asset;
		public String income;
		public String income_rose;
		public String profit;
		public String profit_rose;
		public String share;
		public String industry;
		public String industryid;
		public String quarter;
		public String info;
		public String province;
		public String mainbusiness;
		/**
		 * Set to 0 explicitly, which is the value an int field would have by default anyway.
		 */
		public int flag = 0;
		
		public List<StockJkDataItem> concept;
		
		public class StockJkDataItem{
			public String gnid;
			public String gnname;
		}
	}
}
