/*
 * Carries one stock quote: envelope fields plus a data block with stockid, stockname and stocktime
 * strings, newprice and zhangfu as doubles, and tingpai as an int.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class StockTimeData implements Serializable{
	public int code;
	public String message;
	public int datasize;
	public StockTime data;
	public String version;
	
	public class StockTime{
		public String stockid;
		public String stockname;
		public String stocktime;
		public double newprice;
		public int tingpai;
		public double zhangfu;
	}
}
