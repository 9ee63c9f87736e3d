/*
 * Stretches a refresh header or a load-more footer with the finger and animates them back
 * afterwards. onTouchEvent grows the header's height or the footer's bottom margin by the finger's
 * movement divided by 1.8. On release past a threshold it calls onRefresh or onLoadMore, and a
 * Scroller then runs the animation back, with computeScroll applying each step. mPullRefreshing
 * and mPullLoading block a second request until the owner calls stopRefresh or stopLoadMore. The
 * list is its own scroll listener, so it can track the item count, and it forwards each scroll
 * call to the listener the owner set.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixronia.dreamstock.R;

/**
 * ListView with a pull-down refresh header and a pull-up (or click) load-more footer. The owner
 * gets onRefresh/onLoadMore through IXListViewListener and ends them with stopRefresh and
 * stopLoadMore. Footer states: 0 normal, 1 ready to load, 2 loading, 3 no more data.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * -1 means no gesture is being tracked; the next event's raw y then starts the delta afresh.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	/**
	 * The owner's listener; the list itself stays registered with the superclass.
	 */
	private AbsListView.OnScrollListener mScrollListener;
	protected IXListViewListener mListViewListener;

	public HeaderView mHeaderView;
	/**
	 * Height of the header content, read after layout; a pull beyond it arms the refresh, and the
	 * header rests at this height while refreshing.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	/** false: pulling down at the top does not open the refresh header. */
	protected boolean mShowHead = true;

	public FooterView mFooterView;
	/**
	 * Load-more stays off until setPullLoadEnable(true).
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;
	private boolean mHaveNoFoot = false;

	/**
	 * Count from onScroll, header and footer rows included; when the last visible position is
	 * count - 1, the bottom row is on screen.
	 */
	private int mTotalItemCount;
	/**
	 * Tells computeScroll whether the running animation drives the header or the footer.
	 */
	private int mScrollBack;
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400;
	private final static int PULL_LOAD_MORE_DELTA = 50; // pull up more than 50px to load
	/**
	 * A finger move of 90px grows the header or footer by 50px.
	 */
	private final static float OFFSET_RADIO = 1.8f; // damping of the pull distance

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// the user's scroll listener is called through this one
		super.setOnScrollListener(this);

		mHeaderView = new HeaderView(context);
		addHeaderView(mHeaderView);
		mFooterView = new FooterView(context);

		// Sizes are known only after layout; the listener removes itself at the first non-zero
		// height, and until then the threshold is 0.
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// The content's height, not the container's, because the container's
						// height is what a pull changes, and it starts at 0.
						mHeaderViewHeight = mHeaderView.mContent.getHeight();
						if (mHeaderViewHeight > 0) {
							mHeaderView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the load-more footer is added once, as the last footer
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// The footer is added only here, so a list that is never given an adapter has no
			// footer.
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/** Enables or disables pull-down refresh; disabled, the header shows nothing. */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Disabled, a pull still stretches a blank header and springs back; only the state changes
		// and the refresh are skipped.
		mHeaderView.mContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** Enables or disables load-more; disabled, the footer is hidden and does nothing. */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling clears a load flag left over, so the next pull can start a load.
			mPullLoading = false;
			if (!mHaveNoFoot) {
				mFooterView.show();
			}
			mFooterView.setState(FooterView.STATE_NORMAL);
			// both pulling up and clicking the footer load more
			mFooterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** true: the footer row stays hidden; pulling up at the bottom still loads more. */
	public void setHaveNoFoot(boolean noFoot) {
		// Hidden footer content keeps its click listener and pull handling.
		mHaveNoFoot = noFoot;
		if (noFoot) {
			mFooterView.hide();
		} else if (mEnablePullLoad) {
			mFooterView.show();
		}
	}

	public void hideFootView() {
		mFooterView.hide();
	}

	/** Ends a refresh and lets the header scroll back. */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(HeaderView.STATE_NORMAL);
			// With mPullRefreshing now false, the header animates down to 0.
			resetHeaderHeight();
		}
	}

	/** Ends a load; the footer goes back to normal unless it was set to "no more data". */
	public void stopLoadMore() {
		// Extra calls do nothing; a STATE_NO_MORE set by the owner survives.
		if (mPullLoading) {
			mPullLoading = false;
			if (mFooterView.getState() != FooterView.STATE_NO_MORE) {
				mFooterView.setState(FooterView.STATE_NORMAL);
			}
		}
	}

	public void setRefreshTime(String time) {
		mHeaderView.setRefreshTime(time);
	}

	private void invokeOnScrolling() {
		// Only listeners that implement OnXScrollListener hear about header and footer motion.
		if (mScrollListener instanceof OnXScrollListener) {
			((OnXScrollListener) mScrollListener).onXScrolling(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// A negative delta shrinks the header; setVisiableHeight clamps it at 0.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(HeaderView.STATE_READY);
			} else {
				mHeaderView.setState(HeaderView.STATE_NORMAL);
			}
		}
		// Pins the list to its first row, so the growing header stays in view.
		setSelection(0); // keep the header at the top while pulling
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (height == 0) {
			return;
		}
		// while refreshing, a header pulled no further than its height stays as it is
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		// While refreshing with mHeaderViewHeight 100 and the header pulled to 160, the animation
		// runs from 160 by -60 to 100; when not refreshing, an 80px header runs to 0.
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		// The Scroller's y stands for the header height; computeScroll copies it into the header.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// Triggers drawing, which calls computeScroll to start stepping the animation.
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The content's bottom margin serves as the footer's pull height.
		int height = mFooterView.getBottomMargin() + (int) delta;
		// While loading or in STATE_NO_MORE the label stays as it is, though the margin still
		// stretches.
		if (mEnablePullLoad && !mPullLoading && mFooterView.getState() != FooterView.STATE_NO_MORE) {
			// A margin of 40 plus a delta of 15 gives 55 > 50, so the footer turns ready.
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(FooterView.STATE_READY);
			} else {
				mFooterView.setState(FooterView.STATE_NORMAL);
			}
		}
		// setBottomMargin ignores negative values and leaves the margin as it was.
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Both a pull release and a footer click come here, and these checks keep a load from
		// being requested twice.
		if (mPullLoading || mFooterView.getState() == FooterView.STATE_NO_MORE) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(FooterView.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture can reach this method without an ACTION_DOWN, so its first event seeds mLastY
		// and gives a zero delta.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once the header is open, moving back up shrinks it before the list scrolls;
			// mShowHead false skips the header entirely.
			if (mShowHead && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// at the top: pulling down opens the header
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// at the bottom: pulling up stretches the footer
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Release, cancel and any other action end the pull.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only when the header is pulled beyond its content height and no
				// refresh is running; resetHeaderHeight then settles it at that height.
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(HeaderView.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// More than 50px of bottom margin at release loads more; the margin then animates
				// back to 0.
				if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The superclass still gets every event, so ordinary scrolling and row clicks go on during
		// a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// true while the animation runs; each frame writes the current y into the view that
		// mScrollBack names.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			// Schedules the next frame, so computeScroll is called again until the Scroller
			// finishes.
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Only stored; onScroll and onScrollStateChanged pass the calls on.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Recorded before forwarding, for the bottom-row checks in onTouchEvent.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** A scroll listener that is also told while the header or footer moves back. */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		void onXScrolling(View view);
	}

	/** Receives the refresh and load-more requests. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The pull-down header: its visible height grows with the pull (layout xlistview_header). */
	public static class HeaderView extends LinearLayout {
		public final static int STATE_NORMAL = 0;
		/**
		 * Ready: a release now starts a refresh.
		 */
		public final static int STATE_READY = 1;
		public final static int STATE_REFRESHING = 2;

		private LinearLayout mContainer;
		RelativeLayout mContent;
		private ProgressBar mProgressBar;
		private TextView mHintTextView;
		private View mTimeLayout;
		private TextView mTimeView;
		private int mState = STATE_NORMAL;

		public HeaderView(Context context) {
			super(context);
			initView(context);
		}

		public HeaderView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView(context);
		}

		private void initView(Context context) {
			// the header starts with no visible height
			mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
			// The container starts 0 tall; setVisiableHeight changes this LayoutParams height.
			addView(mContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			mContent = (RelativeLayout) findViewById(R.id.xlistview_header_content);
			mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
			mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
			mTimeLayout = findViewById(R.id.pull_time_ll);
			mTimeView = (TextView) findViewById(R.id.xlistview_header_time);
			setState(STATE_NORMAL);
		}

		public void setState(int state) {
			if (state == STATE_REFRESHING) {
				mProgressBar.setVisibility(View.VISIBLE);
				mHintTextView.setText("正在刷新...");
			} else {
				mProgressBar.setVisibility(View.INVISIBLE);
				mHintTextView.setText(state == STATE_READY ? "松开刷新数据" : "下拉刷新");
			}
			mState = state;
		}

		public int getState() {
			return mState;
		}

		public void setVisiableHeight(int height) {
			// Negative heights become 0, so the header never has a negative size.
			if (height < 0) {
				height = 0;
			}
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
			lp.height = height;
			mContainer.setLayoutParams(lp);
		}

		public int getVisiableHeight() {
			// The height last set, not a measured height.
			return mContainer.getLayoutParams().height;
		}

		/** Hides the refresh row: the header closes and pulling shows nothing. */
		public void hideRefreshView() {
			setVisiableHeight(0);
			mContent.setVisibility(View.INVISIBLE);
		}

		void setRefreshTime(String time) {
			// The time row becomes visible at the first call.
			mTimeLayout.setVisibility(View.VISIBLE);
			mTimeView.setText("最近更新：" + time);
		}
	}

	/** The load-more footer: pulled up through its bottom margin (layout xlistview_footer). */
	public static class FooterView extends LinearLayout {
		public final static int STATE_NORMAL = 0;
		public final static int STATE_READY = 1;
		public final static int STATE_LOADING = 2;
		public final static int STATE_NO_MORE = 3;

		private View mContentView;
		private ProgressBar mProgressBar;
		private TextView mHintView;
		private int mState = STATE_NORMAL;

		public FooterView(Context context) {
			super(context);
			initView(context);
		}

		public FooterView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView(context);
		}

		private void initView(Context context) {
			LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
			addView(moreView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mContentView = moreView.findViewById(R.id.xlistview_footer_content);
			mProgressBar = (ProgressBar) moreView.findViewById(R.id.xlistview_footer_progressbar);
			mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
			setState(STATE_NORMAL);
		}

		public void setState(int state) {
			// Stored before the early return, so getState also reports STATE_LOADING.
			mState = state;
			if (state == STATE_LOADING) {
				mHintView.setVisibility(View.INVISIBLE);
				mProgressBar.setVisibility(View.VISIBLE);
				return;
			}
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintView.setVisibility(View.VISIBLE);
			if (state == STATE_READY) {
				mHintView.setText("松开载入更多");
			} else if (state == STATE_NO_MORE) {
				mHintView.setText("没有更多数据了");
			} else {
				mHintView.setText("查看更多");
			}
		}

		public int getState() {
			return mState;
		}

		public void setBottomMargin(int height) {
			// Negative margins are ignored rather than clamped.
			if (height < 0) {
				return;
			}
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
			lp.bottomMargin = height;
			mContentView.setLayoutParams(lp);
		}

		public int getBottomMargin() {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
			return lp.bottomMargin;
		}

		/** Hides the footer row (it keeps no height). */
		public void hide() {
			mContentView.setVisibility(View.GONE);
		}

		public void show() {
			mContentView.setVisibility(View.VISIBLE);
		}

		public void hideLoadMoreView() {
			// Same as hide.
			hide();
		}

		public void showLoadMoreView() {
			show();
		}
	}
}
