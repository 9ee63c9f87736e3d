package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * XListView whose header image stretches when the list is pulled down at its top and springs back
 * on release. Released far enough (and with setcanRefresh(true)), the stretch asks for a refresh.
 */
public class ParallaxListView extends XListView {

	private ImageView mParallaxImageView;
	private int mOriginalHeight;
	private boolean mCanRefresh = true;

	public ParallaxListView(Context context) {
		super(context);
	}

	public ParallaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The image to stretch; call it once the image is laid out, its height is the rest height. */
	public void setParallaxImageView(ImageView imageView) {
		mParallaxImageView = imageView;
		mOriginalHeight = imageView.getHeight();
	}

	/** false: pulling down at the top stretches only the image, not the refresh header. */
	public void setShowHead(boolean showHead) {
		mShowHead = showHead;
		if (!showHead) {
			mHeaderView.setVisiableHeight(0);
		}
	}

	/** Whether releasing a stretched image calls onRefresh. */
	public void setcanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// a pull down past the top (negative deltaY) grows the image by half the finger travel,
		// up to twice its rest height
		if (mParallaxImageView != null && mOriginalHeight > 0 && isTouchEvent && deltaY < 0) {
			int height = mParallaxImageView.getHeight() - deltaY / 2;
			if (height > mOriginalHeight * 2) {
				height = mOriginalHeight * 2;
			}
			ViewGroup.LayoutParams lp = mParallaxImageView.getLayoutParams();
			lp.height = height;
			mParallaxImageView.setLayoutParams(lp);
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& mParallaxImageView != null && mParallaxImageView.getHeight() > mOriginalHeight) {
			// a stretch of a quarter of the rest height or more asks for a refresh
			if (!mShowHead && mCanRefresh && mListViewListener != null
					&& mParallaxImageView.getHeight() >= mOriginalHeight + mOriginalHeight / 4) {
				mListViewListener.onRefresh();
			}
			mParallaxImageView.startAnimation(new ResetHeightAnimation(mParallaxImageView, mOriginalHeight));
		}
		return super.onTouchEvent(ev);
	}
}
