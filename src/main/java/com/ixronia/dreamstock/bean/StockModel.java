/*
 * Describes one stock row as mutable fields with getters and setters, plus value-based equals and
 * hashCode that cover all twenty fields. Two models are equal only when every field matches, with
 * null matching only null, which lets instances serve for duplicate checks or as hash keys.
 * Because the fields stay mutable, a model changed after being added to a HashSet or used as a
 * HashMap key gets a new hash and is no longer found there. toString prints only eight of the
 * fields.
 */
package com.ixronia.dreamstock.bean;

/**
 * @ClassName: StockModel
 * @Description: 股票模型
 */
public class StockModel {

	/**
	 * The fields are package-private, so classes in this package can read and write them directly
	 * without the setters. Changes made either way affect what equals and hashCode see.
	 */
	String dateline;
	String catname;
	String scatid;
	String dorder;
	String uid;
	String indexid;
	String zhenfu;
	String stocktime;
	public String getStocktime() {
		return stocktime;
	}
	public void setStocktime(String stocktime) {
		this.stocktime = stocktime;
	}
	public String getZhenfu() {
		return zhenfu;
	}
	public void setZhenfu(String zhenfu) {
		this.zhenfu = zhenfu;
	}
	public String getScatid() {
		return scatid;
	}
	public void setScatid(String scatid) {
		this.scatid = scatid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getCatname() {
		return catname;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}
	/**
	 * s2cid is declared among the accessors rather than with the other fields, but it still takes
	 * part in equals and hashCode like every other field.
	 */
	String s2cid;
	public String getS2cid() {
		return s2cid;
	}
	public void setS2cid(String s2cid) {
		this.s2cid = s2cid;
	}
	String zhange;
	String totalprice;
	String tingpai;
	String stid;
	String stockid;
	String stockname;
	String stockmarket;
	String newprice;
	String zhangfu;
	String lastclose;
	
	/**
	 * mysid also takes part in equality, so two rows with the same stockid are unequal if their
	 * mysid values differ.
	 */
	String mysid;
	
	
	
	public String getDorder() {
		return dorder;
	}
	public void setDorder(String dorder) {
		this.dorder = dorder;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getIndexid() {
		return indexid;
	}
	public void setIndexid(String indexid) {
		this.indexid = indexid;
	}
	public String getZhange() {
		return zhange;
	}
	public void setZhange(String zhange) {
		this.zhange = zhange;
	}
	public String getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
	public String getTingpai() {
		return tingpai;
	}
	public void setTingpai(String tingpai) {
		this.tingpai = tingpai;
	}
	public String getStid() {
		return stid;
	}
	public void setStid(String stid) {
		this.stid = stid;
	}
	public String getStockid() {
		return stockid;
	}
	public void setStockid(String stockid) {
		this.stockid = stockid;
	}
	public String getStockname() {
		return stockname;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	public String getStockmarket() {
		return stockmarket;
	}
	public void setStockmarket(String stockmarket) {
		this.stockmarket = stockmarket;
	}
	public String getNewprice() {
		return newprice;
	}
	public void setNewprice(String newprice) {
		this.newprice = newprice;
	}
	public String getZhangfu() {
		return zhangfu;
	}
	public void setZhangfu(String zhangfu) {
		this.zhangfu = zhangfu;
	}
	public String getLastclose() {
		return lastclose;
	}
	public void setLastclose(String lastclose) {
		this.lastclose = lastclose;
	}
	public String getMysid() {
		return mysid;
	}
	public void setMysid(String mysid) {
		this.mysid = mysid;
	}
	

	/**
	 * Folds in the fields one by one: the running result is multiplied by 31, then the field's
	 * String hash is added, or 0 for null. With catname and dateline both null, two steps give 31
	 * * (31 * 1 + 0) + 0 = 961. Int overflow wraps silently, which is harmless for a hash. This
	 * field list must stay the same as the one in equals, or two equal models could produce
	 * different hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((catname == null) ? 0 : catname.hashCode());
		result = prime * result
				+ ((dateline == null) ? 0 : dateline.hashCode());
		result = prime * result + ((dorder == null) ? 0 : dorder.hashCode());
		result = prime * result + ((indexid == null) ? 0 : indexid.hashCode());
		result = prime * result
				+ ((lastclose == null) ? 0 : lastclose.hashCode());
		result = prime * result + ((mysid == null) ? 0 : mysid.hashCode());
		result = prime * result + ((newprice == null) ? 0 : newprice.hashCode());
		result = prime * result + ((s2cid == null) ? 0 : s2cid.hashCode());
		result = prime * result + ((scatid == null) ? 0 : scatid.hashCode());
		result = prime * result + ((stid == null) ? 0 : stid.hashCode());
		result = prime * result + ((stockid == null) ? 0 : stockid.hashCode());
		result = prime * result
				+ ((stockmarket == null) ? 0 : stockmarket.hashCode());
		result = prime * result
				+ ((stockname == null) ? 0 : stockname.hashCode());
		result = prime * result
				+ ((stocktime == null) ? 0 : stocktime.hashCode());
		result = prime * result + ((tingpai == null) ? 0 : tingpai.hashCode());
		result = prime * result
				+ ((totalprice == null) ? 0 : totalprice.hashCode());
		result = prime * result + ((uid == null) ? 0 : uid.hashCode());
		result = prime * result + ((zhange == null) ? 0 : zhange.hashCode());
		result = prime * result + ((zhangfu == null) ? 0 : zhangfu.hashCode());
		result = prime * result + ((zhenfu == null) ? 0 : zhenfu.hashCode());
		return result;
	}
	/**
	 * Checks identity first, then rejects null and any object whose runtime class is not exactly
	 * StockModel, so a subclass instance never equals a plain StockModel. The fields are then
	 * compared in the same order as in hashCode, returning false at the first mismatch.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StockModel other = (StockModel) obj;
		// Every field uses this pattern: a null field matches only a null field on the other side,
		// and otherwise String.equals decides.
		if (catname == null) {
			if (other.catname != null)
				return false;
		} else if (!catname.equals(other.catname))
			return false;
		if (dateline == null) {
			if (other.dateline != null)
				return false;
		} else if (!dateline.equals(other.dateline))
			return false;
		if (dorder == null) {
			if (other.dorder != null)
				return false;
		} else if (!dorder.equals(other.dorder))
			return false;
		if (indexid == null) {
			if (other.indexid != null)
				return false;
		} else if (!indexid.equals(other.indexid))
			return false;
		if (lastclose == null) {
			if (other.lastclose != null)
				return false;
		} else if (!lastclose.equals(other.lastclose))
			return false;
		if (mysid == null) {
			if (other.mysid != null)
				return false;
		} else if (!mysid.equals(other.mysid))
			return false;
		if (newprice == null) {
			if (other.newprice != null)
				return false;
		} else if (!newprice.equals(other.newprice))
			return false;
		if (s2cid == null) {
			if (other.s2cid != null)
				return false;
		} else if (!s2cid.equals(other.s2cid))
			return false;
		if (scatid == null) {
			if (other.scatid != null)
				return false;
		} else if (!scatid.equals(other.scatid))
			return false;
		if (stid == null) {
			if (other.stid != null)
				return false;
		} else if (!stid.equals(other.stid))
			return false;
		if (stockid == null) {
			if (other.stockid != null)
				return false;
		} else if (!stockid.equals(other.stockid))
			return false;
		if (stockmarket == null) {
			if (other.stockmarket != null)
				return false;
		} else if (!stockmarket.equals(other.stockmarket))
			return false;
		if (stockname == null) {
			if (other.stockname != null)
				return false;
		} else if (!stockname.equals(other.stockname))
			return false;
		if (stocktime == null) {
			if (other.stocktime != null)
				return false;
		} else if (!stocktime.equals(other.stocktime))
			return false;
		if (tingpai == null) {
			if (other.tingpai != null)
				return false;
		} else if (!tingpai.equals(other.tingpai))
			return false;
		if (totalprice == null) {
			if (other.totalprice != null)
				return false;
		} else if (!totalprice.equals(other.totalprice))
			return false;
		if (uid == null) {
			if (other.uid != null)
				return false;
		} else if (!uid.equals(other.uid))
			return false;
		if (zhange == null) {
			if (other.zhange != null)
				return false;
		} else if (!zhange.equals(other.zhange))
			return false;
		if (zhangfu == null) {
			if (other.zhangfu != null)
				return false;
		} else if (!zhangfu.equals(other.zhangfu))
			return false;
		if (zhenfu == null) {
			if (other.zhenfu != null)
				return false;
		} else if (!zhenfu.equals(other.zhenfu))
			return false;
		return true;
	}
	/**
	 * Twelve fields, among them dateline, catname and stocktime, are left out of the text, so two
	 * unequal models can print identically.
	 */
	@Override
	public String toString() {
		return "StockModel [stid=" + stid + ", stockid=" + stockid
				+ ", stockname=" + stockname + ", stockmarket=" + stockmarket
				+ ", newprice=" + newprice + ", zhangfu=" + zhangfu
				+ ", lastclose=" + lastclose + ", mysid=" + mysid + "]";
	}
	
	
}
