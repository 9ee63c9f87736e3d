/*
 * Wraps a list of stock entries. lastclose is a float, while newprice and zhangfu are doubles.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class MaketItemWgModel implements Serializable {

	/**
	 * 行情飞机详情顶部
	 */
	public int code;
	public String message;
	public String version;
	public List<MaketItemWg> data;

	public class MaketItemWg {
		public String stockid;
		public String stockname;
		public String stid;
		public float lastclose;
		public double newprice;
		public double zhangfu;
		public int tingpai;
		public int trend;// 0,1,2
	}
}
