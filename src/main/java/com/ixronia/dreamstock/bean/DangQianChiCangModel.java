package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * A host's current holdings (当前持仓), one page.
 */
public class DangQianChiCangModel extends BaseModel {
	public DangQianChiCang data;

	public class DangQianChiCang {
		public List<DangQianChiCangItem> list;
	}

	public class DangQianChiCangItem {
		public String stockname;
		public String stockcode;
		public String costprice;
		public String newprice;
		public String cangwei;
		/** Profit as text such as "+1.20%" or "0.00%". */
		public String yingli;
	}
}
