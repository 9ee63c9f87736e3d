package com.ixronia.dreamstock.weight.mylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixronia.dreamstock.R;

/**
 * ListView for a DragListAdapter whose rows are reordered by dragging their move handle
 * (edit_choice_move): a picture of the row follows the finger, the empty slot moves with it, and
 * the adapter's list (and its copy for getList) takes the new order. Near the top or bottom edge
 * the list scrolls.
 */
public class DragListView extends ListView {

	private DragListAdapter mAdapter;
	private Bitmap mDragBitmap;
	private final Paint mDragPaint = new Paint();
	private int mDragPosition = -1; // adapter position of the empty slot
	private int mDragY; // finger y
	private int mDragPoint; // finger y inside the dragged row
	private int mItemHeight;

	public DragListView(Context context) {
		super(context);
		mDragPaint.setAlpha(200);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragPaint.setAlpha(200);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter instanceof DragListAdapter ? (DragListAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	/** The adapter position of the row at y, or -1. */
	private int adapterPositionAt(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION || mAdapter == null) {
			return -1;
		}
		position -= getHeaderViewsCount();
		return position >= 0 && position < mAdapter.getCount() ? position : -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mAdapter != null) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = adapterPositionAt(x, y);
			if (position >= 0) {
				View item = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
				View handle = item.findViewById(R.id.edit_choice_move);
				if (handle != null && item instanceof ViewGroup) {
					Rect r = new Rect();
					handle.getDrawingRect(r);
					((ViewGroup) item).offsetDescendantRectToMyCoords(handle, r);
					r.offset(item.getLeft(), item.getTop());
					if (r.contains(x, y)) {
						startDrag(item, position, y);
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void startDrag(View item, int position, int y) {
		mItemHeight = item.getHeight();
		mDragBitmap = Bitmap.createBitmap(item.getWidth(), mItemHeight, Bitmap.Config.ARGB_8888);
		item.draw(new Canvas(mDragBitmap));
		mDragPoint = y - item.getTop();
		mDragY = y;
		mDragPosition = position;
		mAdapter.copyList();
		mAdapter.setCurrentDragPosition(position);
		mAdapter.setInvisiblePosition(position);
		mAdapter.showDropItem(false);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragBitmap == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mDragY = (int) ev.getY();
			int position = adapterPositionAt(getWidth() / 2, mDragY);
			if (position >= 0 && position != mDragPosition) {
				moveSlot(position);
			}
			scrollNearEdge();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		default:
			break;
		}
		return true;
	}

	/** Moves the dragged item (and its empty slot) to another position. */
	private void moveSlot(int position) {
		mAdapter.exchangeCopy(mDragPosition, position);
		mAdapter.pastList();
		mDragPosition = position;
		mAdapter.setCurrentDragPosition(position);
		mAdapter.setInvisiblePosition(position);
		mAdapter.notifyDataSetChanged();
	}

	/** Scrolls the list a little while the finger is within a row height of an edge. */
	private void scrollNearEdge() {
		if (getChildCount() == 0) {
			return;
		}
		int step = 0;
		if (mDragY < mItemHeight) {
			step = mItemHeight / 4;
		} else if (mDragY > getHeight() - mItemHeight) {
			step = -mItemHeight / 4;
		}
		if (step != 0) {
			setSelectionFromTop(getFirstVisiblePosition(), getChildAt(0).getTop() + step);
		}
	}

	private void stopDrag() {
		mAdapter.showDropItem(true);
		mAdapter.setInvisiblePosition(-1);
		mAdapter.notifyDataSetChanged();
		mDragBitmap = null;
		mDragPosition = -1;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragPoint, mDragPaint);
		}
	}
}
