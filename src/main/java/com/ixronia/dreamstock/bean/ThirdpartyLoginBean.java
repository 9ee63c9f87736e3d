/*
 * Carries a login result: uid, username, avatar, bbstoken, loantoken, mobile and couponurl
 * strings, plus int fields app_ask through app_vip, randpassword, canrename and anchorid, each 0
 * unless assigned.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class ThirdpartyLoginBean implements Serializable{

	public String code;
	public String message;
	public ThirdpartyLogin data;
	public String datasize;
	public String version;
	
	public class ThirdpartyLogin{
		public String uid;
		public String username;
		public String avatar;
		public String bbstoken;
		public int app_ask;
		public int app_letter;
		public int app_treasure;
		public int app_vip;
		public int randpassword;
		public int canrename;
		public int anchorid;
		public String loantoken;
		public String mobile;
		public String couponurl;
		
	}
	
	
	
}
