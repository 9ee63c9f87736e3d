/*
 * Names the saved-stock table and its columns, which DAO uses to build, insert and read stock
 * rows.
 */
package com.ixronia.dreamstock.db;

public class MYSTOCKTABLE {

	public static String TABLE_NAME = "stock_table";

	// 记录股票编号
	public static String STOCK_ID = "stockid";
	// 记录股票类型
	public static String TYPE = "type";
	// 记录股票名称
	public static String STOCKNAME = "stockname";
	// 涨幅
	public static String STOCKZHANGFU = "stockzhangfu";

	// 是否停牌
	public static String TINGPAI = "tingpai";
	// 本日涨额
	public static String ZHANGE = "zhange";
	// 总价格
	public static String TOTALPEICE = "totalprice";
	/**
	 * Latest price column, read back as a double by allStock.
	 */
	public static String NEWPRICE = "newprice";
	// 昨收
	public static String LASTCLOSE = "lastclose";
	public static String INDEXID = "indexid";

}
