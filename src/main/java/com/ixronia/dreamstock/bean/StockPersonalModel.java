/*
 * Holds an int status and a list of stock rows. Each row stores price, zhange, lastclose, zhangfu
 * and huanshou as doubles and stid and tingpai as ints.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class StockPersonalModel implements Serializable{
	public int status;
	public List<StockPersonal> info;
	
	public class StockPersonal implements Serializable{
		public int stid;
		public String stockname;
		public String stockmarket;
		public int tingpai;
		public String stockid;
		public double newprice;
		public double zhange;
		public double lastclose;
		public double zhangfu;
		public double huanshou;
		
	}
}
