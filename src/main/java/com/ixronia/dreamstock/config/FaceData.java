package com.ixronia.dreamstock.config;

import com.ixronia.dreamstock.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The face tokens that MyTextView draws as images: every face of ProjectConfig.biaoQingStr with
 * the image at the same index of biaoQingImg, and the live-view label "[直播观点]" with its tag
 * icon.
 */
public class FaceData {
	public static final Map<String, Integer> staticFaceInfo = new HashMap<String, Integer>();

	static {
		int n = Math.min(ProjectConfig.biaoQingStr.length, ProjectConfig.biaoQingImg.length);
		for (int i = 0; i < n; i++) {
			staticFaceInfo.put(ProjectConfig.biaoQingStr[i], ProjectConfig.biaoQingImg[i]);
		}
		staticFaceInfo.put("[直播观点]", R.drawable.zb_gd_tag_icon);
	}
}
