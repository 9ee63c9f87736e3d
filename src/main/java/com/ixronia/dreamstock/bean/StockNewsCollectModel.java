/*
 * Carries one news detail response: string fields for title, fileurl, extension, intro, infoid and
 * shareurl, plus iscollect as an int that is 0 unless assigned.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;

public class StockNewsCollectModel implements Serializable{
	public String code;
	public String message;
	public StockNewsCollect data;
	
	public class StockNewsCollect{
		public String title;
		public String fileurl;
		public String extension;
		public String intro;
		public String infoid;
		public int iscollect;
		public String shareurl;
	}
	
}
