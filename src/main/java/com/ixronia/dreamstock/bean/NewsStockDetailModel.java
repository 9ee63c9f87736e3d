/*
 * Response holder with string status fields; data is one NewsStockDetail whose every field is a
 * String, including fxprice, resultrate and buy_limit_number, so any numeric use needs parsing by
 * the caller.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class NewsStockDetailModel implements Serializable {
	
	public String code;
	public String message;
	public String datasize;
	public String version;
	public NewsStockDetail data;
	
	public class NewsStockDetail{
		public String buyid;
		public String resultlist;
		public String sell_total;
		public String summary;
		public String stockid;
		public String newguid;
		public String fxprice;
		public String business_scope;
		public String sell_pe_ratio;
		public String alert_status;
		public String stockname;
		public String alert_type;
		public String buy_limit_money;
		public String sell_net;
		public String resultrate;
		public String moneylive;
		/**
		 * onlindate matches the field of the same name in NewStockBaseInfo.
		 */
		public String onlindate; 
		public String buydate;
		public String alert_type_show;
		public String buy_limit_number;
		public String resultdate;
		public String prospectus;
	}
}
