package com.ixronia.dreamstock.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * ImageView that plays an animated GIF resource set with setImageResource, scaled to fit and
 * centred; any other image is shown as by a plain ImageView.
 */
public class Fsgifview extends ImageView {

	private Movie mMovie;
	private long mMovieStart;

	public Fsgifview(Context context) {
		super(context);
	}

	public Fsgifview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Fsgifview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setImageResource(int resId) {
		mMovie = null;
		InputStream in = getResources().openRawResource(resId);
		try {
			Movie movie = Movie.decodeStream(in);
			// a still image decodes to a movie without duration
			if (movie != null && movie.duration() > 0 && movie.width() > 0 && movie.height() > 0) {
				mMovie = movie;
				mMovieStart = 0;
			}
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
				// nothing to do
			}
		}
		if (mMovie != null) {
			// a Movie draws only on a software canvas
			setLayerType(LAYER_TYPE_SOFTWARE, null);
			super.setImageDrawable(null);
			requestLayout();
			invalidate();
		} else {
			super.setImageResource(resId);
		}
	}

	/** Any other image (setImageBitmap goes through here too) ends the GIF. */
	@Override
	public void setImageDrawable(Drawable drawable) {
		mMovie = null;
		super.setImageDrawable(drawable);
	}

	@Override
	public void setImageURI(Uri uri) {
		mMovie = null;
		super.setImageURI(uri);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int w = mMovie.width() + getPaddingLeft() + getPaddingRight();
		int h = mMovie.height() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		mMovie.setTime((int) ((now - mMovieStart) % mMovie.duration()));
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float scale = Math.min((float) width / mMovie.width(), (float) height / mMovie.height());
		canvas.save();
		canvas.translate(getPaddingLeft() + (width - mMovie.width() * scale) / 2,
				getPaddingTop() + (height - mMovie.height() * scale) / 2);
		canvas.scale(scale, scale);
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
		// next frame
		invalidate();
	}
}
