/*
 * Wraps a single sms_num value, kept as a string, in a data block.
 */
package com.ixronia.dreamstock.bean;

public class MessageNum_339 {
	public int datasize;
	public int code;
	public String message;
	public MessageBean data;

	public class MessageBean {
		public String sms_num;
	}
}
