/*
 * Response holder whose data wraps a single url string.
 */
package com.ixronia.dreamstock.bean;

public class NewUserUrlBean {
	public int code;
	public String message;
	public String datasize;
	public String version;
	public UrlBean data;
	
	public class UrlBean{
		public String url;
	}
}
