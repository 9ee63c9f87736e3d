/*
 * Names the box table and its two columns used by DAO.
 */
package com.ixronia.dreamstock.db;

public class BOXTABLE {
	

	public static String TABLE_NAME = "box_table";
	
	public static String ID = "treasureid";
	
	public static String UPDATETIME= "updatetime";
	

}
