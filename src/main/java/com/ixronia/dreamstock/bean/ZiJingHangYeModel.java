/*
 * Holds a paged response whose data wraps offset, pagesize, total and a list of StockBaseInfo
 * rows.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class ZiJingHangYeModel implements Serializable {
	public String code;
	public ZiJingHangYe data;
	public String datasize;
	public String message;
	public String version;

	public class ZiJingHangYe {
		public int offset;
		public int pagesize;
		public int total;
		public List<StockBaseInfo> list;
	}
}
