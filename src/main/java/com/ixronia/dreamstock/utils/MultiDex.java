package com.ixronia.dreamstock.utils;

import android.content.Context;

/**
 * Secondary dex loading. From API 21 the runtime loads every dex of the app itself, so there is
 * nothing to install.
 */
public class MultiDex {

	public static void install(Context context) {
	}
}
