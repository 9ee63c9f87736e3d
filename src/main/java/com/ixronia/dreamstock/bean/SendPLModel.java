/*
 * Response holder whose data, SendPL, carries a string commentid and an int canreply.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SendPLModel implements Serializable {
	
	public String code;
	public String message;
	public String datasize;
	public String version;
	public SendPL data;
	
	public class SendPL{
		public String commentid;
		public int canreply;
	}

}
