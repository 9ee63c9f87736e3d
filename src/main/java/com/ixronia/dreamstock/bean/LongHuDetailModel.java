/*
 * Holds a detail block for one stock. Its price and amount values are all strings, it has buy and
 * sell lists of ShopBaseInfo, and topdaylist holds pairs of topdate and stockid.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 龙胡榜 二级列表
 *
 */
public class LongHuDetailModel implements Serializable {
	/**
	 * code is a string here, so a status check must compare it as text and not as an int.
	 */
	public String code;
	public String message;
	public LongHuDetail data;
	public String datasize;
	public String version;
	
	
	public class LongHuDetail{
		public String stockid;
		public String stockname;
		public String pricerate;
		public String closeprice;
		public String priceupdown;
		public String sell_total;
		public String buy_total;
		public String net_amount;
		public String turnover;
		public String volume;
		public String topdate;
		public String cause;
		public List<ShopBaseInfo> buyshop;
		public List<ShopBaseInfo> sellshop;
		public List<Stocktopday> topdaylist;
		
		public class Stocktopday{
			public String topdate;
			public String stockid;
		}
		
	}
}
