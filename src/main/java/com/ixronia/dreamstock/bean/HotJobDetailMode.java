/*
 * Holds a list of per-stock HotJobDetail entries in data; both the outer bean and HotJobDetail
 * implement Serializable, and the price and percentage figures are doubles while tingpai, stid and
 * jiaoyi are ints.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class HotJobDetailMode implements Serializable{
	public String version;
	public String message;
	public int code;
	public List<HotJobDetail> data;
	
	public class HotJobDetail implements  Serializable{
		public String stockid;
		public int tingpai;
		public double huanshou;
		public double zhenfu;
		public double zhange;
		public int stid;
		public double lastclose;
		public String stockname;
		public double zhangfu;
		public int jiaoyi;
		public String stocktime;
		public double newprice;
	}

}
