/*
 * Serializable record of five string fields plus a long flag.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class ShopBaseInfo implements Serializable {
	public String shopname;
	public String companyname;
	public String stockdate;
	public String buy;
	public String sell;
	public long flag;
}
