/*
 * One search result: string title and logo plus int type and infoid.
 */
package com.ixronia.dreamstock.bean;

public class SearchBox {
	public String title;
	public String logo;
	public int type;
	public int infoid;
}
