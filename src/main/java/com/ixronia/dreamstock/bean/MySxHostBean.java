/*
 * Response holder with an int code and string metadata; data is one MySxHost holding paging
 * counters (total, offset, pagesize), an int smstime and a list of ItemMySxHost entries.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared; the annotation only silences that warning, so the default
 * computed one applies.
 */
@SuppressWarnings("serial")
public class MySxHostBean implements Serializable {
	
	public int code;
	public String message;
	public String datasize;
	public String version;
	public MySxHost data;
	
	public class MySxHost{
		public int smstime;
		public int total;
		public int offset;
		public int pagesize;
		public List<ItemMySxHost> list;
		
		public class ItemMySxHost{
			public String smsid;
			public String content;
			public String createtime;
			public String username;
			public String logo;
	
			
			public String anchor;
			public String reply;
			public String replytime;
			public String anchorlogo;
			
			public int isreply;
					
		}
	}
	
}
