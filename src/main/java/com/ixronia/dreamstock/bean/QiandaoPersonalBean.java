/*
 * Response holder whose data, ItemQiandaoPersonal, pairs a date and int issign with a list of
 * SignDay entries, each repeating date and issign plus credits and today.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class QiandaoPersonalBean implements Serializable {
	
	public int code;
	public String message;
	public String datasize;
	public String version;
	public ItemQiandaoPersonal data;
	
	public class ItemQiandaoPersonal{
		public String date;
		public int issign;
		
		public List<SignDay> list;
		
		public class SignDay{
			public String credits;
			public String date;
			public int today;
			public int issign;
		}
	}
}
