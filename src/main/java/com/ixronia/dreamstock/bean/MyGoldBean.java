/*
 * Wraps one block of three balances, gold, sharecoin and lixingcoin, each kept as a string.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class MyGoldBean implements Serializable {
	public int code;
	public String message;
	public String datasize;
	public ItemGold data;
	public String version;

	public class ItemGold {
		public String gold;
		public String sharecoin;
		public String lixingcoin;
	}
}
