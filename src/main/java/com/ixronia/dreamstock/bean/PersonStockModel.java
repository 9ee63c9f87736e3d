/*
 * Private-field record with a getter and setter for each of its eight fields and a toString that
 * prints all eight in declaration order; newprice, lastclose, zhenfu and zhange are Strings while
 * stid and stockid are ints and stocktime is a long.
 */
package com.ixronia.dreamstock.bean;

public class PersonStockModel {
	private int stid;
	private int stockid;
	private String stockname;
	private String newprice;
	private long stocktime;
	private String lastclose;
	private String zhenfu;
	private String zhange;
	
	/**
	 * Builds text such as PersonStockModel [stid=1, stockid=600000, stockname=null, ...]; a null
	 * String field prints as the word null rather than failing.
	 */
	@Override
	public String toString() {
		return "PersonStockModel [stid=" + stid + ", stockid=" + stockid
				+ ", stockname=" + stockname + ", newprice=" + newprice
				+ ", stocktime=" + stocktime + ", lastclose=" + lastclose
				+ ", zhenfu=" + zhenfu + ", zhange=" + zhange + "]";
	}
	public int getStid() {
		return stid;
	}
	public void setStid(int stid) {
		this.stid = stid;
	}
	public int getStockid() {
		return stockid;
	}
	public void setStockid(int stockid) {
		this.stockid = stockid;
	}
	public String getStockname() {
		return stockname;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	public String getNewprice() {
		return newprice;
	}
	public void setNewprice(String newprice) {
		this.newprice = newprice;
	}
	/**
	 * stocktime is a long, so it holds values beyond the int range used by stid and stockid.
	 */
	public long getStocktime() {
		return stocktime;
	}
	public void setStocktime(long stocktime) {
		this.stocktime = stocktime;
	}
	public String getLastclose() {
		return lastclose;
	}
	public void setLastclose(String lastclose) {
		this.lastclose = lastclose;
	}
	public String getZhenfu() {
		return zhenfu;
	}
	public void setZhenfu(String zhenfu) {
		this.zhenfu = zhenfu;
	}
	public String getZhange() {
		return zhange;
	}
	public void setZhange(String zhange) {
		this.zhange = zhange;
	}
	
	
}
