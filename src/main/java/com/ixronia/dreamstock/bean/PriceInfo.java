/*
 * Serializable pair of a float money amount and a string createtime.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class PriceInfo implements Serializable{
	public float money;
	public String createtime;
}
