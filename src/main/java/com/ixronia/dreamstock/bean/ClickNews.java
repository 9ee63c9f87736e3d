package com.ixronia.dreamstock.bean;

/**
 * One row of click_table: an article already opened, by its id and its list type.
 */
public class ClickNews {
	public String infoid;
	public String type;
}
