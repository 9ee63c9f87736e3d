/*
 * Draws a countdown dial: a full grey ring, a red arc clockwise from the top covering progress/60
 * of the circle, and 60 minus the progress with an "s" in the centre. setProgress clamps the value
 * and schedules a redraw through postInvalidate, which may be called off the UI thread.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round countdown: a grey ring with a red arc for the progress (0 to 60) and, in the middle, the
 * seconds still left ("45s").
 */
public class RoundProgressBar extends View {

	/**
	 * The progress at which the arc closes into a full circle and the text reads "0s".
	 */
	private static final int MAX = 60;
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mProgress = 0;

	public RoundProgressBar(Context context) {
		super(context);
		init();
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		float ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics());
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(ringWidth);
		mRingPaint.setColor(0xFFDDDDDD);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setStrokeWidth(ringWidth);
		mArcPaint.setColor(0xFFFF4854);
		mTextPaint.setColor(0xFF666666);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/** Sets the progress, clamped to 0..60, and redraws. */
	public void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > MAX) {
			progress = MAX;
		}
		mProgress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius is pulled in by half the stroke so the ring fits the view: a 100x80 view with
		// a 4px stroke gives a centre of (50, 40) and a radius of 38.
		float radius = Math.min(cx, cy) - mRingPaint.getStrokeWidth() / 2;
		if (radius <= 0) {
			return;
		}
		canvas.drawCircle(cx, cy, radius, mRingPaint);
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is the top of the circle, and a positive sweep runs clockwise: progress 15
		// sweeps 90 degrees; false draws only the arc, not a wedge to the centre.
		canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mArcPaint);
		// The ascent is negative and the descent positive, so moving the baseline by minus half
		// their sum centres the text on cy: ascent -11 and descent 3 put the baseline at cy + 4.
		float textY = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText((MAX - mProgress) + "s", cx, textY, mTextPaint);
	}
}
