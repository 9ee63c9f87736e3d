/*
 * Holds one response of ranked stock lists: a numeric code, a message, a version and a data block.
 * The data block groups rows into amplitude, ask, new-ask, drop, gains, turnover-rate, industry
 * and index lists. Each row type is a nested public-field class whose toString prints its fields,
 * and the outer toString prints the envelope with data inline. Every row value except
 * AskBean.trend and IndexBean.judge is a String, so a caller doing arithmetic has to parse the
 * value first and handle text that fails to parse.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class StockBean implements Serializable{

	public int code;
	public String message;
	public ItemStock data;
	public String version;
	
	/**
	 * ItemStock is an inner class, not a static one, so an ItemStock can only be created through
	 * an enclosing StockBean, and each row class likewise needs an enclosing ItemStock. Each list
	 * stays null unless it is assigned.
	 */
	public class ItemStock{
		
		public List<AmplitudeBean> anplitude;
		
		/**
		 * Amplitude rows have the same eight string fields as DropBean, GainsBean and
		 * TurnoverrateBean. These are separate types, so a field change made in one has to be
		 * repeated in the others to keep them alike.
		 */
		public class AmplitudeBean{
			public String stid;
			public String stockid;
			public String stockname;
			public String newprice;
			public String zhange;
			public String zhangfu;
			public String zhenfu;
			public String huanshou;
			@Override
			public String toString() {
				return "AmplitudeBean [stid=" + stid + ", stockid=" + stockid
						+ ", stockname=" + stockname + ", newprice=" + newprice
						+ ", zhange=" + zhange + ", zhangfu=" + zhangfu
						+ ", zhenfu=" + zhenfu + ", huanshou=" + huanshou + "]";
			}
		}
		
		public List<AskBean> ask;
		
		/**
		 * Unlike the other row types, trend is an int, so it reads as 0 when no value is assigned.
		 */
		public class AskBean{
			public int trend;
			public String stockid;
			public String stockname;
			public String newprice;
			@Override
			public String toString() {
				return "AskBean [trend=" + trend + ", stockid=" + stockid
						+ ", stockname=" + stockname + ", newprice=" + newprice
						+ "]";
			}
		}
		
		public List<NewAskBean> newask;
		
		public class NewAskBean{
			public String stockid;
			public String stockname;
			public String zhange;
			public String zhangfu;
			@Override
			public String toString() {
				return "NewAskBean [stockid=" + stockid + ", stockname="
						+ stockname + ", zhange=" + zhange + ", zhangfu="
						+ zhangfu + "]";
			}
		}
		
		public List<DropBean> drop;
		
		public class DropBean{
			public String stid;
			public String stockid;
			public String stockname;
			public String newprice;
			public String zhange;
			public String zhangfu;
			public String zhenfu;
			public String huanshou;
			@Override
			public String toString() {
				return "DropBean [stid=" + stid + ", stockid=" + stockid
						+ ", stockname=" + stockname + ", newprice=" + newprice
						+ ", zhange=" + zhange + ", zhangfu=" + zhangfu
						+ ", zhenfu=" + zhenfu + ", huanshou=" + huanshou + "]";
			}
		}
		
		public List<GainsBean> gains;
		
		public class GainsBean{
			public String stid;
			public String stockid;
			public String stockname;
			public String newprice;
			public String zhange;
			public String zhangfu;
			public String zhenfu;
			public String huanshou;
			@Override
			public String toString() {
				return "GainsBean [stid=" + stid + ", stockid=" + stockid
						+ ", stockname=" + stockname + ", newprice=" + newprice
						+ ", zhange=" + zhange + ", zhangfu=" + zhangfu
						+ ", zhenfu=" + zhenfu + ", huanshou=" + huanshou + "]";
			}
		}
		
		public List<TurnoverrateBean> turnoverrate;
		
		public class TurnoverrateBean{
			public String stid;
			public String stockid;
			public String stockname;
			public String newprice;
			public String zhange;
			public String zhangfu;
			public String zhenfu;
			public String huanshou;
			@Override
			public String toString() {
				return "TurnoverrateBean [stid=" + stid + ", stockid="
						+ stockid + ", stockname=" + stockname + ", newprice="
						+ newprice + ", zhange=" + zhange + ", zhangfu="
						+ zhangfu + ", zhenfu=" + zhenfu + ", huanshou="
						+ huanshou + "]";
			}
		}
		
		public List<IndustryBean> industry;
		
		/**
		 * The row-level zhangfu sits beside stockzhangfu, so the two values are kept in separate
		 * fields and are never merged.
		 */
		public class IndustryBean{
			public String hangyeid;
			public String stockbanname;
			public String zhangfu;
			public String stid;
			public String stockid;
			public String stockname;
			public String newprice;
			public String stockzhangfu;
			@Override
			public String toString() {
				return "IndustryBean [hangyeid=" + hangyeid + ", stockbanname="
						+ stockbanname + ", zhangfu=" + zhangfu + ", stid="
						+ stid + ", stockid=" + stockid + ", stockname="
						+ stockname + ", newprice=" + newprice
						+ ", stockzhangfu=" + stockzhangfu + "]";
			}
		}
		
		public List<IndexBean> indexinfo;
		/**
		 * judge is the only non-string field here and reads as 0 when unassigned.
		 */
		public class IndexBean{
			public String indexid;
			public String stockid;
			public String stockname;
			public String zhange;
			public String zhangfu;
			public String newprice;
			public String stocktime;
			public int judge;
			public String status_show;
			@Override
			public String toString() {
				return "IndexBean [indexid=" + indexid + ", stockid=" + stockid
						+ ", stockname=" + stockname + ", zhange=" + zhange
						+ ", zhangfu=" + zhangfu + ", newprice=" + newprice
						+ ", judge=" + judge + ", status_show=" + status_show
						+ "]";
			}
		}
	}

	/**
	 * data is printed through ItemStock's toString, which ItemStock does not override. That part
	 * of the text is therefore Object's default class name and hash, not the row lists.
	 */
	@Override
	public String toString() {
		return "StockBean [code=" + code + ", message=" + message + ", data="
				+ data + ", version=" + version + "]";
	}
	
	
	
}
