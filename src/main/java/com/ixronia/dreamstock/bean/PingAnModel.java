/*
 * Extends BaseModel with a data field wrapping one url string.
 */
package com.ixronia.dreamstock.bean;

public class PingAnModel extends BaseModel{
	public PingAn data;
	public class PingAn{
		public String url;
	}
}
