package com.ixronia.dreamstock.adapter;

import com.ixronia.dreamstock.bean.BXPLModel;

import java.util.List;

/**
 * All comments on a treasure box (宝箱评论): the same rows as the box detail's comment list.
 */
public class WritePLAdapter extends BXDetailAdapter {

	public WritePLAdapter(List<BXPLModel.BXPL> list) {
		super(list);
	}
}
