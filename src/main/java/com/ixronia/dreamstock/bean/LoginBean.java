/*
 * Wraps a data block that holds user identity strings and several int flags.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class LoginBean implements Serializable{
	public int code;
	public String version;
	public String message;
	public ItemLogin data;
	
	public class ItemLogin{
		public String uid;
		public String username;
		public String avatar;
		public String mobile;
		public String loantoken;
		public String bbstoken;
		public int canrename;
		public int randpassword;
		public int anchorid;
		public int app_vip;
		/**
		 * These three flags start at 1, so an instance where nothing assigns them counts as shown.
		 * The other int fields start at 0.
		 */
		public int app_ask=1; // 1,展示, 0 不展示
		public int app_letter=1; // 1,展示, 0 不展示
		public int app_treasure=1; // 1,展示, 0 不展示
	}
}
