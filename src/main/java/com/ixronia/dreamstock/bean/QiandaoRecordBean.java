/*
 * Response holder whose data, QiandaoRecrd, carries ints allnum, continuous, num and total,
 * strings time, avatar, username and ranking, and a calendar list of ItemQindaoRecord entries made
 * of ints plus a string week.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class QiandaoRecordBean implements Serializable {
	/**
	 * Prints code, message, data, version and datasize; QiandaoRecrd has no toString of its own,
	 * so data shows as the Object default of class name and hash, or null.
	 */
	@Override
	public String toString() {
		return "QiandaoRecordBean [code=" + code + ", message=" + message
				+ ", data=" + data + ", version=" + version + ", datasize="
				+ datasize + "]";
	}
	public int code;

	public String message;
	public QiandaoRecrd data;
	public String version;
	public int datasize;
	
	public class QiandaoRecrd{
		public int allnum;
		public int continuous;
		public int num;
		public String time;
		public int total;
		
		public String avatar;
		public String username;
		public String ranking;
		
		public List<ItemQindaoRecord> calendar;
		
		public class ItemQindaoRecord{
			public String week;
			public int day;
			public int issign;
			public int iscanaddsign;
			public int currentmonth;
			public int isgold;
			public int isgetcard;
			public int isusecard;
		}
	}
}
