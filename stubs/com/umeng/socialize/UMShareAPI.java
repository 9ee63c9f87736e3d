/*
 * Plain stand-in for the share service (com.umeng.socialize), not rebuilt: written from the app's
 * callers, it only hands out the one share object.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

	private static UMShareAPI instance;

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}
}
