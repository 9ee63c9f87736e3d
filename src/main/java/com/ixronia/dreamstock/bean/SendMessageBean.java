/*
 * Response holder with string status fields; its data type, Send, declares no fields.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SendMessageBean implements Serializable {
	public String code;
	public String message;
	public String datasize;
	public String version;
	public Send data;
	
	public class Send{
		
	}
}
