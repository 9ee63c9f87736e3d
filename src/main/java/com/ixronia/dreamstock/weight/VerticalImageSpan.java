/*
 * Draws a bitmap inside text centred on the middle of the text rather than on its baseline.
 * getSize widens the line's font metrics so that a tall picture fits, and draw shifts the canvas
 * by the same centre so the picture lands in that space.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn centred on the text's line instead of sitting on the baseline; a picture taller
 * than the text makes the line taller.
 */
public class VerticalImageSpan extends ImageSpan {

	public VerticalImageSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Rect rect = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			// Centre of the text relative to the baseline: with ascent -30 and descent 10 it is
			// -10, and a 60px picture (half 30) gives ascent min(-30, -40) = -40 and descent
			// max(10, 20) = 20.
			int center = (pfm.ascent + pfm.descent) / 2;
			int half = rect.height() / 2;
			fm.ascent = Math.min(pfm.ascent, center - half);
			fm.top = Math.min(pfm.top, fm.ascent);
			// height - half, not half, so an odd height's extra pixel goes below the centre.
			fm.descent = Math.max(pfm.descent, center + rect.height() - half);
			fm.bottom = Math.max(pfm.bottom, fm.descent);
		}
		// The span's width is the drawable's right bound.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
			int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
		// y is the baseline, so the picture's top lands on the same centre - half used by getSize.
		int transY = y + (pfm.ascent + pfm.descent) / 2 - drawable.getBounds().height() / 2;
		canvas.save();
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
