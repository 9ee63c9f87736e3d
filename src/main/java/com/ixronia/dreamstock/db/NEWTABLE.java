/*
 * Names the news table and its five columns, used by DAO.
 */
package com.ixronia.dreamstock.db;

public class NEWTABLE {
	
	public static String TABLE_NAME = "news_table";
	
	public static String ID= "infoid";
	
	public static String TITLE= "title";

	public static String TIME = "datetime";
	
	// logo
	public static String LOGO = "img_url";
	public static String URL = "url";

}
