/*
 * Wraps a list of StockBean.ItemStock.IndexBean entries in data with an int code and string
 * datasize, version and message.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class IndexBeanModel implements Serializable{
	public int code;
	public String datasize;
	public String version;
	public String message;
	public List<StockBean.ItemStock.IndexBean> data;

}
