/*
 * Groups search results into twenty-six lists named A to Z. Each list holds entries that sort by
 * the first character of head, and entries print their five fields through toString.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class LiveSearchBean implements Serializable {

	public int code;
	public String message;
	public String version;
	public ItemLiveSearch data;

	/**
	 * Each letter is its own field, so code that reads the groups must name them one by one. A
	 * letter that is never assigned stays null.
	 */
	public class ItemLiveSearch {
		public List<CharItemLiveSearch> A;
		public List<CharItemLiveSearch> B;
		public List<CharItemLiveSearch> C;
		public List<CharItemLiveSearch> D;
		public List<CharItemLiveSearch> E;
		public List<CharItemLiveSearch> F;
		public List<CharItemLiveSearch> G;
		public List<CharItemLiveSearch> H;
		public List<CharItemLiveSearch> I;
		public List<CharItemLiveSearch> J;
		public List<CharItemLiveSearch> K;
		public List<CharItemLiveSearch> L;
		public List<CharItemLiveSearch> M;
		public List<CharItemLiveSearch> N;
		public List<CharItemLiveSearch> O;
		public List<CharItemLiveSearch> P;
		public List<CharItemLiveSearch> Q;
		public List<CharItemLiveSearch> R;
		public List<CharItemLiveSearch> S;
		public List<CharItemLiveSearch> T;
		public List<CharItemLiveSearch> U;
		public List<CharItemLiveSearch> V;
		public List<CharItemLiveSearch> W;
		public List<CharItemLiveSearch> X;
		public List<CharItemLiveSearch> Y;
		public List<CharItemLiveSearch> Z;

		public class CharItemLiveSearch implements
				Comparable<CharItemLiveSearch> {
			/**
			 * @Fields head : 首字母
			 */
			public String head;

			/**
			 * @Fields anchorid : 主播id
			 */
			public String anchorid;
			/**
			 * @Fields title : 主播名称
			 */
			public String title;
			/**
			 * @Fields uv : 粉丝人数
			 */
			public int uv;
			/**
			 * @Fields online : 主播状态(在线,离线)
			 */
			public String online;

			/**
			 * Subtracts the first chars of the two heads. For example, head "A" against "C" gives
			 * 65 - 67 = -2, so A sorts first. Only the first char counts, so "Ab" and "Az" compare
			 * equal. Case matters, so "a" (97) sorts after "Z" (90). A null head throws
			 * NullPointerException, and an empty one throws StringIndexOutOfBoundsException.
			 */
			@Override
			public int compareTo(CharItemLiveSearch another) {
				return head.charAt(0) - another.head.charAt(0);
			}

			@Override
			public String toString() {
				return "CharItemLiveSearch [head=" + head + ", anchorid="
						+ anchorid + ", title=" + title + ", uv=" + uv
						+ ", online=" + online + "]";
			}

		}
	}
}
