/*
 * Response holder whose data, PayInfoResultBeanData, carries four strings: title, goodsid,
 * webviewurl and type.
 */
package com.ixronia.dreamstock.bean;

public class PayInfoResultBean_340 {
	public int codde;
	public String message;
	public int datasize;
	public PayInfoResultBeanData data; 
	
	public class PayInfoResultBeanData{
		public String title;
		public String goodsid;
		public String webviewurl;
		public String type;
	}
}
