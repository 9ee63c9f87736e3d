/*
 * Serializable stock record mixing types: newprice, zhangfu, money and rate are Strings, zhenfu,
 * zhange and huanshou are doubles, and status and money_status are ints.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class StockBaseInfo implements Serializable{
	public String stid;
	public String stockid;
	public String stockname;
	
	public String stockbanname;
	public String newprice;
	public String market;
	public double zhenfu;
	public double zhange;
	public String zhangfu;
	public String hangyeid;
	public double huanshou;
	public String type;
	public String indexid;
	public int status;
	public String money;
	public int money_status;
	public String rate;
	public String price;
	
	
}
