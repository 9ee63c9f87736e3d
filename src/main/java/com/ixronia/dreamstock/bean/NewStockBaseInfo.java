/*
 * Flat serializable record whose fields are all Strings except the long flag; NewsStockDataModel
 * groups lists of these.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class NewStockBaseInfo implements Serializable {
	public String stockid;
	public String newguid;
	public String stockname;
	public String buydate;
	public String price;
	public String rate;
	public String limit;
	public String onlindate;
	public long flag;
	public String show;
	public String resultdate;
	public String sgcode;
	
}
