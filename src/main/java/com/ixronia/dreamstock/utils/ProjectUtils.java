package com.ixronia.dreamstock.utils;

import android.graphics.Bitmap;

import com.ixronia.dreamstock.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image options of the anchor list.
 */
public class ProjectUtils {

	/** Anchor avatars: cached in memory and on disk, the avatar stand-in until loaded. */
	public static DisplayImageOptions getOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatars)
				.showImageForEmptyUri(R.drawable.avatars).showImageOnFail(R.drawable.avatars)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
