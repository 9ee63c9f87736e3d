/*
 * Wraps a list of recommended entries and gives the wrapper a readable toString.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class LiveRecommendBean implements Serializable {
	public int code;
	public String message;
	public List<ItemRecommend> data;
	public String datasize;
	public String version;

	/**
	 * Prints code, message, data and version, but not datasize. List elements print as Object's
	 * default text because ItemRecommend defines no toString.
	 */
	@Override
	public String toString() {
		return "LiveRecommendBean [code=" + code + ", message=" + message
				+ ", data=" + data + ", version=" + version + "]";
	}

	public class ItemRecommend  implements Serializable {
		public String uid;
		public String anchorid;
		public String title;
		public String profile;
		public String uv;
		public String followtotal;
		public String logo;
		public String online;
		public String expiredtime;
		public String tags;
		public int isteacher;// 是否老师（1老师-显示V；3-不显示V，主播-2）
		/**
		 * A plain boolean that starts false and is not sent through toString.
		 */
		public boolean isselecte;// 是否选中
		public int follow = 1;// -1不显示+ 0表示加上+ 1表示未关注 2表示关注
	}

}
