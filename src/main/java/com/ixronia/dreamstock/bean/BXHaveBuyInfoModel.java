package com.ixronia.dreamstock.bean;

/**
 * Answer of the bought treasure box's content list.
 */
public class BXHaveBuyInfoModel extends BaseModel {
	public BXHaveBuyInfo data;
}
