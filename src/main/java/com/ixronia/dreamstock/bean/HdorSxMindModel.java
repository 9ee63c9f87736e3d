package com.ixronia.dreamstock.bean;

/**
 * New-item counts on a host's page since the last check, and the server time of this check.
 */
public class HdorSxMindModel extends BaseModel {
	public HdorSxMind data;

	public class HdorSxMind {
		public String time;
		public int tcount;
		public int acount;
		public int askcount;
	}
}
