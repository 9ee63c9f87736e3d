/*
 * Holds a response whose data wraps paging counters, a treasuretime int and a list of item records
 * nested two inner classes deep.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class ZHandZBbean implements Serializable {

	public String code;
	public String datasize;
	public String version;
	public String message;
	
	public ZuHeZhiBiao data;
	
	public class ZuHeZhiBiao{
		public int total;
		public int offset;
		public int pagesize;
		
		public int treasuretime;
		
		public List<ZuheZhibiaoItem> treasure;
		
		/**
		 * Every field here is a String, even the rates and the 0/1 flags, so a flag like
		 * isevaluate holds text such as 0, not an int.
		 */
		public class ZuheZhibiaoItem{
			public String title;
			
			public String logo;
			
			public String teacher;
			
			public String anchorid;
			
			public String treasureid;
			
			public String endtime;
			
			public String overtime;
			
			public String isevaluate;//0 no 1 yes
			
			public String rate_all;
			
			public String rate_week;
			
			public String starttime;
			
			public String updatetime;
			
			public String rate_all_status;//0红1绿
			
			public String rate_week_status;
		}
	}
	
}
