package com.ixronia.dreamstock.stickyoullheaderview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a StickyListHeadersAdapter: rows with equal header ids form a section, the first
 * row of each section shows the section's header above it, and the header of the section at the
 * top stays pinned there until the next section's header pushes it up. Other adapters are shown
 * as by a plain ListView.
 */
public class StickyListHeadersListView extends ListView {

	private StickyListHeadersAdapter mStickyAdapter;
	private View mStickyHeader;
	private int mStickyPosition = -1;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mStickyPosition = -1;
		}

		@Override
		public void onInvalidated() {
			mStickyPosition = -1;
		}
	};

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mStickyAdapter != null) {
			mStickyAdapter.unregisterDataSetObserver(mObserver);
		}
		mStickyHeader = null;
		mStickyPosition = -1;
		if (adapter instanceof StickyListHeadersAdapter) {
			mStickyAdapter = (StickyListHeadersAdapter) adapter;
			mStickyAdapter.registerDataSetObserver(mObserver);
			super.setAdapter(new SectionAdapter(mStickyAdapter));
		} else {
			mStickyAdapter = null;
			super.setAdapter(adapter);
		}
	}

	/** true when the row at an adapter position begins a section. */
	private boolean isSectionStart(int position) {
		return position == 0
				|| mStickyAdapter.getHeaderId(position) != mStickyAdapter.getHeaderId(position - 1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mStickyAdapter == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		int count = mStickyAdapter.getCount();
		if (first < 0 || first >= count) {
			return; // a list header or footer is at the top
		}
		int top = getPaddingTop();
		if (isSectionStart(first) && getChildAt(0).getTop() >= top) {
			return; // the section's own header is fully in place
		}
		if (first != mStickyPosition || mStickyHeader == null) {
			mStickyHeader = mStickyAdapter.getHeaderView(first, mStickyHeader, this);
			mStickyPosition = first;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mStickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mStickyHeader.getMeasuredHeight();
		mStickyHeader.layout(0, 0, width, height);
		// the next section's header pushes the pinned one up
		int offset = top;
		for (int i = 1; i < getChildCount() && first + i < count; i++) {
			if (isSectionStart(first + i)) {
				int nextTop = getChildAt(i).getTop();
				if (nextTop < top + height) {
					offset = nextTop - height;
				}
				break;
			}
		}
		canvas.save();
		canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), getHeight());
		canvas.translate(getPaddingLeft(), offset);
		mStickyHeader.draw(canvas);
		canvas.restore();
	}

	/** One list row: the section header (shown on a section's first row) above the item view. */
	private static class SectionCell extends LinearLayout {
		View header;
		View item;

		SectionCell(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}
	}

	/** Wraps the sticky adapter so each row carries its section header when it begins one. */
	private class SectionAdapter extends BaseAdapter {
		private final StickyListHeadersAdapter mDelegate;

		SectionAdapter(StickyListHeadersAdapter delegate) {
			mDelegate = delegate;
		}

		@Override
		public int getCount() {
			return mDelegate.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mDelegate.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mDelegate.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mDelegate.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mDelegate.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mDelegate.getViewTypeCount();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mDelegate.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mDelegate.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mDelegate.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mDelegate.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SectionCell cell = convertView instanceof SectionCell ? (SectionCell) convertView
					: new SectionCell(parent.getContext());
			if (isSectionStart(position)) {
				View header = mDelegate.getHeaderView(position, cell.header, cell);
				if (header != cell.header) {
					if (cell.header != null) {
						cell.removeView(cell.header);
					}
					cell.addView(header, 0);
					cell.header = header;
				}
				header.setVisibility(View.VISIBLE);
			} else if (cell.header != null) {
				cell.header.setVisibility(View.GONE);
			}
			View item = mDelegate.getView(position, cell.item, cell);
			if (item != cell.item) {
				if (cell.item != null) {
					cell.removeView(cell.item);
				}
				cell.addView(item);
				cell.item = item;
			}
			return cell;
		}
	}
}
