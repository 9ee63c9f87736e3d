/*
 * Holds a stockdate string and six separate lists of StockBaseInfo, each stored in its own named
 * field such as up_7 or down_7.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class LongHuModel implements Serializable{

	public String code;
	public String message;
	public LongHu data;
	public String datasize;
	public String version;
	/**
	 * 
	 * 类名: LongHu
	 * 描述:龙虎榜实体类是
	 */
	public class LongHu{
		public String stockdate ;
		public List<StockBaseInfo> up_day_3_20;
		public List<StockBaseInfo> down_day_3_20;
		public List<StockBaseInfo> up_7;
		public List<StockBaseInfo> down_7;
		public List<StockBaseInfo> swing_15;
		public List<StockBaseInfo> turnover_20;
	}

}
