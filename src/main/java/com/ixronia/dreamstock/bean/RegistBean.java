/*
 * Response holder whose data, ItemRegister, carries six string user fields, including loantoken
 * and couponurl.
 */
package com.ixronia.dreamstock.bean;

public class RegistBean {
	public int code;
	public String message;
	public String datasize;
	public ItemRegister data;
	public String version;
	
	public class ItemRegister{
		public String uid;
		public String username;
		public String mobile;
		public String avatar;
		public String loantoken;
		public String couponurl;
	}
}
