/*
 * Holds a status string and one ItemImgUserBean whose profile fields are all strings.
 */
package com.ixronia.dreamstock.bean;

/**
 *  webView内容图片详情
 */
public class ImageUserBean {
	public String   status;
	public ItemImgUserBean info;
	
	public class ItemImgUserBean
	{
		public String gender;
		public String location;
		public String nickname;
		public String username;
		public String uid;
		public String avatar;
		public String bio;
	}
	

}
