/*
 * Wraps a list of entries in the usual code, message and version envelope. Every entry field,
 * including price and type, is a string.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主播个人中心首页 -- 聊股必讯
 *
 */
public class LivePersonBXModel implements Serializable {
	public int code;
	public String message;
	public String version;
	public List<LivePersonBX> data;
	
	public class LivePersonBX{
		public String price;//资讯原文url
		public String type; // 是否只有个股 类型
		public String title;//资讯标题
		public String treasureid;//主播宝贝详情id
		public String updatetime;//资讯更新时间
	}
}
