package com.ixronia.dreamstock.bean;

import java.io.Serializable;

/*
 * 主播顶部信息
 * */
public class LivePersonTopMode implements Serializable {
	public int code;
	public String message;
	public String version;
	public int datasize;
	public LivePersonTop data;

	/**
	 * Serializable, and as a non-static inner class it also carries its enclosing
	 * LivePersonTopMode into serialization.
	 */
	public class LivePersonTop implements Serializable {
		public String anchorid;// 主播uuid
		public String logo;// 主播头像
		public String title;// 主播名称
		public String uv;// 收听人数
		public String asktotal;// 回复数
		public String askrate;// 点评回复率：比例数据显示：
		public String bbstotal;// 雨燕-点击记录
		public String bbstotaluv; // 雨燕-
		public String cangwei;// 仓位
		public String content;// 佣金-显示的内容
		public String contentcomment;
		public String contenttime;// 佣金-显示的时间
		public String asktotaluv;
		public String starttime;// 开始时间
		public String endtime;// 结束时间
		public String profile;// 个人简介
		public String historytalk;// 代理人数
		public int ishide;// 代理人数是否显示
		public String historytalkuv;// 历史聊股人数
		public int gifttotal;// 礼物数量
		public int star;
		public int online;
		public String shareurl;
		public String overtime;

		/**
		 * Held as an int, so compare it with numbers, not with the words TRUE or FALSE.
		 */
		public int isaccount;// 是否访问者 TRUE：主播 FALSE：访客
		public int isvip;// 是否有权限
		/**
		 * tv and tvtotal carry the same described count, one as an int and one as a string.
		 */
		public int tv;// 电视点赞数
		public String tvtotal;// 电视点赞数
		public String winrate;// 盈利率

		public int follow;// 是否关注
		public String attentionid;
		public int followtotal;// 关注总数

		/**
		 * The rates are strings. Parse them before any arithmetic or sorting.
		 */
		public String rate_all;
		public String rate_week;
		public String rate_day;
		public String rate_month;
		public String tags;
		public String uid;
		public String bbsbesttotal;
	}
}
