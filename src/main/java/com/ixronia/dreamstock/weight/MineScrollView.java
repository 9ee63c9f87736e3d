/*
 * A ScrollView that passes every scroll position change to one optional listener, after the
 * ScrollView's own handling; setScrollViewListener sets or replaces that listener.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to a ScrollViewListener.
 */
public class MineScrollView extends ScrollView {

	/** Told the new and old scroll position on every scroll change. */
	public interface ScrollViewListener {
		/**
		 * x and y are the new scroll offsets in pixels, and oldx and oldy are the previous ones.
		 */
		void onScrollChanged(MineScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	/**
	 * Holds only one listener; a new one replaces it, and null stops the reports.
	 */
	private ScrollViewListener mScrollViewListener;

	public MineScrollView(Context context) {
		super(context);
	}

	public MineScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MineScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		mScrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (mScrollViewListener != null) {
			mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
