/*
 * Holds a data block with two lists, comments and replies. Reply's five fields all appear on
 * Comment too, which adds the int isanchor and isstudent flags. The two types are unrelated, so
 * one cannot stand in for the other.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心互动
 *
 */
public class LivePersonHDModel implements Serializable {
	public int code;
	public String message;
	public String version;
	public LivePersonHD data;
	
	public class LivePersonHD{
		public List<Comment> comment;
		public List<Reply> reply;
		
		public class Comment{
			public int isanchor;//主播标示
			public int isstudent;//粉丝标示
			public String logo;//用户或主播头像
			public String username;//用户或主播昵称
			public String commentid;//评论Id
			public String content;//评论内容
			public String createtime;//评论时间
		}
		
		public class Reply{
			public String username;//主播昵称
			public String logo;//主播头像
			public String commentid;//回复评论id
			public String content;//回复主播时内容
			public String createtime;//步骤主播时时间
		}
	}
}
