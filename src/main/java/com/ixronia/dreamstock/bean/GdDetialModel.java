package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * One viewpoint (观点) of a host in detail, with its pictures.
 */
public class GdDetialModel extends BaseModel {
	public GdDetial data;

	public class GdDetial {
		public String title;
		public String content;
		public String logo;
		public String createtime;
		public String shareurl;
		public List<String> imglist;
	}
}
