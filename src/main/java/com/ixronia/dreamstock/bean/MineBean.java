/*
 * Holds one profile block. logo, username, avatar and gold are strings, and flags and counts such
 * as anchorid, vip and time are ints.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class MineBean  implements Serializable {
	public int code;
	public String message;
	public String datasize;
	public String version;
	public ItemMine data;
	
	public class ItemMine{
		public String logo;
		public String username;
		public String avatar;
		public String gold;
		public int anchorid;
		public int isask;
		public int issms;
		public int havesign;
		public int istreasure;
		public int vip;
		public int time;
	}
}
