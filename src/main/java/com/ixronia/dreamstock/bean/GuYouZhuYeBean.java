package com.ixronia.dreamstock.bean;

import java.util.List;

/**
 * A stock friend's home page (股友主页): the posts listed on it.
 */
public class GuYouZhuYeBean extends BaseModel {
	public ZhuYe data;

	public class ZhuYe {
		public List<XinXiItem> list;

		public class XinXiItem {
			public String posttitle;
			public String posttime;
		}
	}
}
