/*
 * Wraps a data block that holds a nested Total, whose ask_total is a string, and separate stock
 * and anchor lists of StockBaseInfo and ActorBaseInfo entries.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class WgTopModel implements Serializable{
	public String code;
	public String message;
	public String datasize;	
	public WgTop data;
	public String version;
	
	public class WgTop{
		public Total total;
		public List<StockBaseInfo> stock ;
		public List<ActorBaseInfo> anchor ;
		
		public class Total{
			public String ask_total ;
		}
	}
	
}
