/*
 * Models a response with a status code, a message and a data block. The data block holds two
 * separately paged lists, hot items and blog items, and each keeps its own total, offset and
 * pagesize. The nested classes are inner rather than static, so creating one directly needs an
 * instance of the class that encloses it.
 */
package com.ixronia.dreamstock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 明家博文
 *
 */
public class LiveMingjiaBowenBean {
	public int code;
	public String message;
	public LiveMingjiaBowenData data;
	public int datasize;
	
	public class LiveMingjiaBowenData{
		public Hot hotlist;
		public Blog bloglist;
		
		
		public class Hot{
			public int total;
			public int offset;
			public int pagesize;
			public List<ItemHot> list;
			
			public class ItemHot{
				public String createtime;
				public String indexid;
				public String summary;
				public String readtotal;
				public String img;
				public String title;
				public String isfav;
				public String shareurl;
				public String showtime;
				public String webviewurl;
				public String special;
				public String type;
				public String fromwhere;
				/**
				 * isrecommend, type_id, closecomment and ilid are ints, while the neighbouring
				 * flags such as isfav and special are strings.
				 */
				public int isrecommend;
				public int type_id;
				public String video;
				public int closecomment;
				public String label;
				public String ilid_title;
				public int ilid;
				public String recommend;
				public String specialid;
				public String specialurl;
				
			}
		}
		
		public class Blog{
			public int total;
			public int offset;
			public int pagesize;
			
			public List<ItemMingjiaBowen> list;
			public class ItemMingjiaBowen implements Serializable{
				public int tid;
				public String blogid;
				public String title;
				public String src;
				public String img;
				public String readtotal;
				public String showtime;
				public String anchorname;
				public String anchorid;
				public String shareurl;
				public String webviewurl;
				public String isfav;
				
				/**
				 * A plain accessor pair over the public isfav field, so reads and writes through
				 * either route see the same value.
				 */
				public String getIsfav() {
					return isfav;
				}
				public void setIsfav(String isfav) {
					this.isfav = isfav;
				}
				
			}
			
		}
		
	}
}
