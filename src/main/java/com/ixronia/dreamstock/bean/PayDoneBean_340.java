/*
 * Flat response with int code and datasize plus string message and status.
 */
package com.ixronia.dreamstock.bean;

public class PayDoneBean_340 {
	public int code;
	public String message;
	public int datasize;
	public String status;
	
}
