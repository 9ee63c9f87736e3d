/*
 * Places visible children in rows, left to right; a child that would pass the right padding edge
 * starts a new row below the tallest child of the current row. onMeasure and onLayout walk the
 * children with the same break rule and gap, and onLayout uses the sizes measured in onMeasure.
 * Margins count as part of each child's size, and GONE children take no space. An UNSPECIFIED
 * width never breaks a row and measures to the content width. Children must carry
 * MarginLayoutParams, which the generate methods supply.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit,
 * with a 10dp gap between children and between lines.
 */
public class LineBreakLayout extends ViewGroup {

	/**
	 * Gap in pixels between neighbours on a row and between rows.
	 */
	private int mSpace;

	public LineBreakLayout(Context context) {
		super(context);
		init();
	}

	public LineBreakLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LineBreakLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 10dp rounded to the nearest pixel: a density of 2.75 gives 27.5 + 0.5, so 28.
		mSpace = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit there is no right edge to break at, so all children stay on one row.
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int maxRight = widthSize - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// No width is counted as used, so each child may take the whole spec width less this
			// view's padding and its own margins.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The x > padding-left test keeps the first child of a row from wrapping, so a child
			// wider than the row sits alone and overflows instead of leaving an empty row.
			if (!unbounded && x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mSpace;
				lineHeight = 0;
			}
			x += w;
			// usedWidth is taken before the gap is added, so a trailing gap is not counted. For
			// example, with zero padding and a gap of 10, children 40 and 30 wide reach 40 and
			// then 80, but in a width of 70 the second one wraps because 50 + 30 > 70.
			usedWidth = Math.max(usedWidth, x);
			x += mSpace;
			lineHeight = Math.max(lineHeight, h);
		}
		// The top of the last row plus its tallest child plus the bottom padding; with no visible
		// children, only the padding.
		int height = y + lineHeight + getPaddingBottom();
		// A bounded width always takes the full spec size, even when the rows are shorter.
		int width = unbounded ? usedWidth + getPaddingRight() : widthSize;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The right edge in this view's own coordinates, matching the maxRight used in onMeasure.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mSpace;
				lineHeight = 0;
			}
			// The margins offset the child inside its slot, while the full slot width (w) advances
			// x.
			int left = x + lp.leftMargin;
			int top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += w + mSpace;
			lineHeight = Math.max(lineHeight, h);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false here makes ViewGroup convert other params through
		// generateLayoutParams(p) when a child is added, which the casts in onMeasure and onLayout
		// rely on.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (p instanceof MarginLayoutParams) {
			return new MarginLayoutParams((MarginLayoutParams) p);
		}
		// Plain params keep their width and height, and their margins start at zero.
		return new MarginLayoutParams(p);
	}
}
