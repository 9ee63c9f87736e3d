/*
 * Holds one interaction entry as flat public fields. Some flags are ints, such as isreplyme, type,
 * isself, vip and actionalert. Others, such as isreply, isstudent and isanchor, are strings, so
 * each check must match that field's own type.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

public class LiveHdItem implements Serializable {
	public int uid;
	public String talkid;
	public String content;
	public String isreply;
	public String shareurl;
	public int isreplyme;  // 0没回复  1 回复了我
	public String srccontent;
	public String isstudent;
	public String isanchor;
	public String username;
	public String logo;
	public String createtime;
	public List<String> imglist;
	public String commentid;
	public int type; // type =1 ，srcuid,srcusername,srcloga,不存在时srccontent
					  // 存放的是 本地的log图片地址
	public int isself; // 判断是否自己的view
	public int vip; // 用于显示

	public int actionalert;// 1 参加过活动
	
	public String srcuid;
	public String srcusername;
	public String srclogo;
}
