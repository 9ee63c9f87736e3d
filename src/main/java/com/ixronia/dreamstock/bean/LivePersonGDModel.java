/*
 * Carries a status envelope and a list of entries. Each entry class has a no-argument constructor
 * and a second one that takes ten values.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心广电
 *
 */
public class LivePersonGDModel implements Serializable {

	public int code;
	public String message;
	public String version;
	public List<LivePersonGD> data;
	public class LivePersonGD{
		public String anchorid;
		public int actionalert;
		public String content;//内容
		public String createtime;//时间
		public List<String> imglist;//图片列表
		public String logo;//主播头像
		public String talkid;
		public String title;//标题
		public String uid;
		public int vip;
		public int isexists;
		public int total;//强插二维码
		public String shareurl;
		public String showtime;
		
		public LivePersonGD(){
		}
		
		/**
		 * Copies its ten arguments into fields and leaves uid, actionalert, total and showtime at
		 * their defaults of null or 0. imglist keeps the caller's list reference, so later changes
		 * to that list show here. Being an inner class, it is built as outer.new
		 * LivePersonGD(...).
		 */
		public LivePersonGD(String anchorid, String content,
				String createtime, List<String> imglist, String logo,
				String talkid, String title,int vip,int isexists,String shareurl) {
			super();
			this.anchorid = anchorid;
			this.content = content;
			this.createtime = createtime;
			this.imglist = imglist;
			this.logo = logo;
			this.talkid = talkid;
			this.title = title;
			this.vip = vip;
			this.isexists = isexists;
			this.shareurl = shareurl;
		}
		
	}
}
