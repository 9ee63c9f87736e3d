package com.ixronia.dreamstock.bean;

/**
 * One row of box_table: a treasure box and the update time last seen for it.
 */
public class BoxSqlBean {
	public String treasureid;
	public String updatetime;
}
