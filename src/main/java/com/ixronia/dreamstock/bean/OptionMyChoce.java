/*
 * Serializable record of one stock row with int ids, string names and double price fields, plus a
 * private boolean flag reached only through isFlag and setFlag.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class OptionMyChoce implements Serializable{

	public int mysid;
	public int uid;
	public int indexid;
	public int stid;
	public String stockmarket;
	public String dateline;
	public int dorder;
	public String stockname;
	public String stockid;
	public int s2cid;
	public int stockrange;
	public int typetid;
	public int tingpai;
	public int scatid;
	
	public double newprice;
	public double zhangfu;
	public double zhange;
	public double lastclose;
	
	public double totalprice;
	
	/**
	 * Starts false on each new instance until setFlag changes it.
	 */
	private boolean flag = false;
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
}
