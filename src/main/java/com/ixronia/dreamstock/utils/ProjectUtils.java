package com.ixronia.dreamstock.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image options of the anchor list.
 */
public class ProjectUtils {

	/** Anchor avatars: the same options as UIUtils.getOptions (avatar stand-in until loaded). */
	public static DisplayImageOptions getOptions() {
		return UIUtils.getOptions();
	}
}
