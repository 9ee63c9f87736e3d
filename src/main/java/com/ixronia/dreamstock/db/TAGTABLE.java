/*
 * Names the tag table and its two columns for DAO.
 */
package com.ixronia.dreamstock.db;

public class TAGTABLE {
	
	public static String TABLE_NAME = "tag_table";
	
	public static String NAME = "title";
	
	public static String ID = "fid";

}
