/*
 * Carries the strings a payment call needs: appid, partnerid, prepayid, noncestr, timestamp and
 * sign, plus orderid, price and amount, all kept as text exactly as assigned.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class WeiXinPayModel implements Serializable{
	
	public String code;
	public WeiXinPay data;
	public String datasize;
	public String version;
	public String message;	
	public class WeiXinPay{
		public String noncestr;
		public String orderid;
		public String prepayid;
		public String partnerid;
		public String timestamp;
		public String price;
		public String amount;
		public String sign;
		public String appid;
	}
	
	
	
}
