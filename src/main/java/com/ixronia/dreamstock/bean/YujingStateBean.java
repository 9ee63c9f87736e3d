/*
 * Holds a response whose data is a single alert-state record with price and range thresholds,
 * on/off int switches, a ratio and a type.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

/** 预警状态
 */
public class YujingStateBean implements Serializable {

	/**
	 * code is an int here, whereas ZHandZBbean and ZxDingYueBean declare it as a String.
	 */
	public int code;
	public String datasize;
	public String version;
	public String message;

	public ItemYujingState data;

	public class ItemYujingState {
		/** 股票ID */
		public String stockid;
		/** 绝对价位 */
		public double topprice;
		/** 股票最低价格 */
		public double downprice;
		/** 股票涨跌幅度 */
		public double toprange;
		/** 股票跌幅 */
		public double downrange;
		/** 是否开启股票价格预警 0 1 */
		public int istopprice;
		/** 是否开启股票下跌预警 0 1 */
		public int isdownprice;
		/** 是否开启股票涨幅预警 0 1 */
		public int istoprange;
		/** 是否开启股票跌幅预警 0 1 */
		public int isdownrange;
		/** 是否开启技术指标预警 0 1 */
		public int isratio;
		/** 技术指标 */
		public double ratio;
		/** 股票类型 */
		public String type;
	}
}
