package com.ixronia.dreamstock.stickyoullheaderview;

import android.content.Context;
import android.util.AttributeSet;

import com.ixronia.dreamstock.weight.XListView;

/**
 * The pull-down refresh header of PullStickyListHeadersListView: the same header as XListView's
 * (layout xlistview_header, states 0 normal, 1 ready, 2 refreshing).
 */
public class StickyListViewHeader extends XListView.HeaderView {

	public StickyListViewHeader(Context context) {
		super(context);
	}

	public StickyListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
