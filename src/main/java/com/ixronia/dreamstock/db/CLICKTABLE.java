/*
 * Names the click table and its two columns used by DAO.
 */
package com.ixronia.dreamstock.db;

public class CLICKTABLE {

	public static String TABLE_NAME = "click_table";
	
	public static String TYPE = "type";
	
	public static String ID = "infoid";
	

}
