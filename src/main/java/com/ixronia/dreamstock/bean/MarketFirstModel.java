/*
 * Bundles eight lists of stock rows in one data block, with one nested class for each list. Drop,
 * Gains, Amplitude and Turnoverrate declare the same eight fields, but they are distinct types. A
 * method written for one of them will not accept another without conversion.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class MarketFirstModel implements Serializable {
	
	public int code;
	public String message;
	public String version;
	public MarketFirst data;

	public class MarketFirst {

		public List<Gains> gains;
		public List<Drop> drop;

		public class Drop {
			public String stockid;
			public String stockname;
			public String stid;
			public double newprice;
			public double zhangfu;
			public double zhange;
			public double huanshou;
			public double zhenfu;
		}

		public class Gains {
			public String stockid;
			public String stockname;
			public String stid;
			public double newprice;
			public double zhangfu;
			public double zhange;
			public double huanshou;// 换手率
			public double zhenfu;
		}

		public List<Amplitude> amplitude;

		public class Amplitude {
			public String stockid;
			public String stockname;
			public String stid;
			public double newprice;
			public double zhangfu;
			public double zhange;
			public double huanshou;// 换手率
			public double zhenfu;
		}

		public List<Turnoverrate> turnoverrate;

		public class Turnoverrate {
			public String stockid;
			public String stockname;
			public String stid;
			public double newprice;
			public double zhangfu;
			public double zhange;
			public double huanshou;// 换手率
			public double zhenfu;
		}

		/**
		 * Newask keeps only the identifiers and the two change values, with no newprice.
		 */
		public List<Newask> newask;

		public class Newask {
			public String stockid;
			public String stockname;
			public String stid;
			public double zhangfu;
			public double zhange;
		}

		public List<Ask> ask;

		/**
		 * Ask adds tingpai, a float lastclose and trend, which is the same field set as
		 * MaketItemWg.
		 */
		public class Ask {
			public String stockid;
			public String stockname;
			public String stid;
			public double newprice;
			public double zhangfu;
			public int tingpai;
			public float lastclose;
			public int trend;// 0,1,2
		}
		
		public List<Indexinfo> indexinfo;
		/**
		 * Indexinfo carries indexid as a string in place of stid.
		 */
		public class Indexinfo {
			public String stockid;
			public String stockname;
			public String indexid;
			public double newprice;
			public double zhangfu;
			public double zhange;
		}
		
		public List<Industry> industry;
		/**
		 * Industry pairs a row's own price and change with a second name and change, stockbanname
		 * and stockzhangfu, plus hangyeid.
		 */
		public class Industry {
			public String stockid;
			public String stockname;
			public String stid;
			public double newprice;
			public double zhangfu;
			public String stockbanname;
			public double stockzhangfu;
			public String hangyeid;
		}
	}
}
