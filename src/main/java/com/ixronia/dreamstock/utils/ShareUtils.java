package com.ixronia.dreamstock.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Sharing a link: opens the system's share chooser with the title as subject and the content
 * followed by the link as text.
 */
public class ShareUtils {

	public static void showMyDialog(Activity activity, String url, String title, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		StringBuilder text = new StringBuilder();
		if (content != null && !content.equals(url)) {
			text.append(content).append(' ');
		}
		if (url != null) {
			text.append(url);
		}
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
