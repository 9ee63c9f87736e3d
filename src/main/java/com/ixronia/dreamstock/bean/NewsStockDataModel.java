/*
 * Response holder whose data, NewsStockData, carries six separate lists of NewStockBaseInfo
 * records, today_result through will_online, each its own field of the same element type.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class NewsStockDataModel implements Serializable {
	public String code;
	public String message;
	public String datasize;
	public String version;
	public NewsStockData data;
	
	public class NewsStockData{
		public List<NewStockBaseInfo> today_result;
		public List<NewStockBaseInfo> result_list;
		public List<NewStockBaseInfo> today_online;
		public List<NewStockBaseInfo> today_buy;
		public List<NewStockBaseInfo> will_buy;
		public List<NewStockBaseInfo> will_online;
	}
}
