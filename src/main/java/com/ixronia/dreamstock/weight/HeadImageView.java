/*
 * Draws its drawable as a circle. On a draw, it renders the drawable into a square bitmap whose
 * side is the smaller padded side of the view; the drawable is scaled to cover that square and
 * centred. It then fills a circle with a shader over that bitmap. The bitmap is cached together
 * with the drawable and the size it was made from, and it is rebuilt only when either of those
 * changes. setPaintWidth adds a white stroked ring inside the circle's edge; a width of 0 draws no
 * ring.
 */
package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: draws its image centre-cropped into a circle, with a white ring of the width
 * given by setPaintWidth (none by default).
 */
public class HeadImageView extends ImageView {

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mPaintWidth = 0;
	/**
	 * The cached square bitmap, plus the drawable (compared by reference) and the side length it
	 * was built for; onDraw rebuilds all three together so they always describe the same bitmap.
	 */
	private Bitmap mBitmap;
	private Drawable mBitmapSource;
	private int mBitmapSize;

	public HeadImageView(Context context) {
		super(context);
		init();
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(Color.WHITE);
	}

	/** Width in pixels of the white ring around the avatar. */
	public void setPaintWidth(int width) {
		mPaintWidth = width;
		mBorderPaint.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int size = Math.min(width, height);
		// With no drawable, or padding that leaves no room, nothing is drawn; this also keeps a
		// zero size away from Bitmap.createBitmap, which rejects it.
		if (drawable == null || size <= 0) {
			return;
		}
		if (mBitmap == null || drawable != mBitmapSource || size != mBitmapSize) {
			mBitmap = cropToSquare(drawable, size);
			mBitmapSource = drawable;
			mBitmapSize = size;
			mBitmapPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		float radius = size / 2f;
		canvas.save();
		// Centres the square inside the padded area: for a 100x60 padded area, size is 60, so x
		// moves by the left padding plus 20.
		canvas.translate(getPaddingLeft() + (width - size) / 2f, getPaddingTop() + (height - size) / 2f);
		canvas.drawCircle(radius, radius, radius, mBitmapPaint);
		if (mPaintWidth > 0) {
			// A stroke is centred on its path, so pulling the radius in by half the width keeps
			// the whole ring inside the circle: size 80 and width 4 give a path radius of 38 and a
			// ring from 36 to 40.
			canvas.drawCircle(radius, radius, radius - mPaintWidth / 2f, mBorderPaint);
		}
		canvas.restore();
	}

	/** Draws the drawable scaled to cover a size x size square, centred. */
	private static Bitmap cropToSquare(Drawable drawable, int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// Drawables without an intrinsic size, such as a plain colour, are stretched to fill the
		// square.
		if (w <= 0 || h <= 0) {
			drawable.setBounds(0, 0, size, size);
		} else {
			// Taking the larger scale makes the drawable cover the square, and the overflow is
			// cropped: a 200x100 image into size 50 scales by 0.5 to 100x50, so left is -25 and
			// top is 0.
			float scale = Math.max((float) size / w, (float) size / h);
			int sw = Math.round(w * scale);
			int sh = Math.round(h * scale);
			int left = (size - sw) / 2;
			int top = (size - sh) / 2;
			drawable.setBounds(left, top, left + sw, top + sh);
		}
		drawable.draw(canvas);
		return bitmap;
	}
}
