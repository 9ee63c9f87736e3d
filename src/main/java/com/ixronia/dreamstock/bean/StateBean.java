/*
 * Response holder with string status fields; data, ItemStateBean, holds ten string fields named
 * app_threads through app_ask.
 */
package com.ixronia.dreamstock.bean;

public class StateBean {
	public String code;
	public String message;
	public String datasize;
	public String version;
	public ItemStateBean data;
	
	public class ItemStateBean{
		
		public String app_threads;
		public String app_own_threads;
		public String app_pms;
		public String app_all;
		public String app_reference;
		public String app_vip;
		public String app_treasure;
		public String app_user;
		public String app_letter;
		public String app_ask;
	}
}
