/*
 * Describes one entry in JuceBean's ad and list collections; it reuses JuceBean.JueceModel.Comment
 * for commentlist and JuceBean.JueceModel.HangyeInfo for hangyeinfo, so any change to those nested
 * classes also changes what this entry holds.
 */
package com.ixronia.dreamstock.bean;

import java.util.List;

public class ItemJueceBean  {

	public String title;
	public String showtime;
	public int adsign;
	public String img;
	public String type;
	public int type_id;
	public int closecomment;
	public int isrecommend;
	public int needpay;
	public int hangyeid;
	public String summary;
	public String video;
	public int indexid;
	public List<JuceBean.JueceModel.Comment> commentlist;
	public int isfav;
	public String special;
	public int ilid;
	public String specialid;//广告关联专辑ID
	public String specialurl;//跳转地址
	public String ilid_title;
	public String ilid_logo;
	public int comments;
	public String fromwhere;
	public JuceBean.JueceModel.HangyeInfo hangyeinfo;
	public String shareurl;
	public String webviewurl;

}
