package com.ixronia.dreamstock.stickyoullheaderview;

import android.content.Context;
import android.util.AttributeSet;

import com.ixronia.dreamstock.weight.XListView;

/**
 * The load-more footer of PullStickyListHeadersListView: the same footer as XListView's (layout
 * xlistview_footer, states 0 normal, 1 ready, 2 loading, 3 no more data).
 */
public class StickyListViewFooter extends XListView.FooterView {

	public StickyListViewFooter(Context context) {
		super(context);
	}

	public StickyListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
