/*
 * Response holder whose data, BroadBean, keeps its paging values total, offset and pagesize as
 * strings rather than ints, and lists ItemShishibobao entries whose only non-string field is the
 * long haomiaozhi.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class ShishibobaoBean implements Serializable {
	public int code;
	public String message;
	public String datasize;
	public String version;
	public BroadBean data;
	
	public class BroadBean{
		public String total;
		public String offset;
		public String pagesize;
		public List<ItemShishibobao> list;
		
		public class ItemShishibobao{
			public String bcid;
			public String date;
			public String ym;
			public String time;
			public long haomiaozhi;
			public String content;
		}
	}
}
