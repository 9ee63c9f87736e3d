/*
 * Returns the display's width and height in pixels, read from the given context's resource display
 * metrics.
 */
package com.ixronia.dreamstock.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class UnitConversionUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHigh(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
