/*
 * Response holder whose status fields are all strings and whose data is one MySms, carrying a long
 * smstime and a list of Sms entries.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class MySmsModel implements Serializable{
	public String code;
	public String message;
	public String datasize;
	public String version;
	public MySms data;
	
	public class MySms{
		public long smstime;
		public List<Sms> list;
		public class Sms{
			public String anchorname;
			public String content;
			public String createtime;
			public String logo;
			public String smsid;
			public String username;
			public int answerisread;
		}
	}
}
