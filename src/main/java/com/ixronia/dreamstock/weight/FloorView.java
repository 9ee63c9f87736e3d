package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.SubComments;
import com.ixronia.dreamstock.factory.SubFloorFactory;

/**
 * Stacks the quoted replies (floors) of a comment, built by a SubFloorFactory. More than four
 * floors are folded until expanded: the first two and the last one show, with a row for the hidden
 * ones between them; a click on that row shows them all and tells the onFloorClickListener.
 */
public class FloorView extends LinearLayout {

	private static final int FOLD_LIMIT = 4;
	private static final int FOLD_HEAD = 2;
	private static final int FOLD_TAIL = 1;

	private SubComments mComments;
	private SubFloorFactory mFactory;
	private onFloorClickListener mListener;

	public FloorView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public FloorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** The floors to show; position is the list row of their comment (the floors do not need it). */
	public void setComments(SubComments comments, int position) {
		mComments = comments;
	}

	public void setFactory(SubFloorFactory factory) {
		mFactory = factory;
	}

	/** The context the floors are shown in; they are built in this view's own context. */
	public void setContent(Context context) {
	}

	public void setOnFloorClickListener(onFloorClickListener listener) {
		mListener = listener;
	}

	/** Builds the floors; showAll false folds a long stack. */
	public void init(boolean showAll) {
		removeAllViews();
		if (mComments == null || mFactory == null) {
			return;
		}
		int count = mComments.size();
		if (showAll || count <= FOLD_LIMIT) {
			for (int i = 0; i < count; i++) {
				addView(mFactory.buildSubFloor(mComments.get(i), this));
			}
			return;
		}
		for (int i = 0; i < FOLD_HEAD; i++) {
			addView(mFactory.buildSubFloor(mComments.get(i), this));
		}
		int hidden = count - FOLD_HEAD - FOLD_TAIL;
		View hideFloor = mFactory.buildSubHideFloor(mComments.get(FOLD_HEAD), this);
		((TextView) hideFloor.findViewById(R.id.hide_text)).setText("展开隐藏的" + hidden + "条回复");
		hideFloor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init(true);
				if (mListener != null) {
					mListener.onFloorClick();
				}
			}
		});
		addView(hideFloor);
		for (int i = count - FOLD_TAIL; i < count; i++) {
			addView(mFactory.buildSubFloor(mComments.get(i), this));
		}
	}

	/** Told when the hidden floors are expanded. */
	public interface onFloorClickListener {
		void onFloorClick();
	}
}
