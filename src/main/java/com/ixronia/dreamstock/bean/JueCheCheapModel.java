/*
 * Wraps one JueCheCheap record in which price is a double while couponprice, couponcount, cuid and
 * originalprice are strings.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class JueCheCheapModel implements Serializable {
	   public String version;
	    public String message;
	    public int code;
	    public String datasize;
	 public JueCheCheap data;
	 public class JueCheCheap{
		public double price;
		public String couponprice;
		public String couponcount;
		public String cuid;
		public String originalprice;
	 }
}
