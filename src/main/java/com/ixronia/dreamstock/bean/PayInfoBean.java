/*
 * Response holder whose data, PayInfoData, mixes strings with ints realprice and couponcount and
 * nests a list of ItemPayInfo entries, each with string val, price, sid, key and int conprice.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class PayInfoBean {
	public int code;
	public String message;
	public int datasize;
	public PayInfoData data;
	
	public class PayInfoData{
		public String endtime;
		public String cuid;
		public int realprice;
		public String gold;
		public String overtime;
		public String couponprice;
		public String title;
		public String img;
		public int couponcount;
		public String summary;
		public String discount;
		public String goodsid;
		public List<ItemPayInfo> list;
		
		public class ItemPayInfo{
			public String val;
			public String price;
			public String sid;
			public String key;
			public int conprice;
			
		}
	}
}
