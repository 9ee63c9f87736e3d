/*
 * Stores and reads boolean, string and long values in one private SharedPreferences file, and each
 * setter writes with commit, so the value is on disk before it returns. Every method opens the
 * file from the first Context it receives and keeps it in a static field, so later calls ignore
 * the Context they pass.
 */
package com.ixronia.dreamstock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference 缓存的工具类
 */
public class CachUtils {
	public static final String CACHE_NAME = "tianwei";
	private static SharedPreferences sp;

	public static void setCache(String key, boolean b, Context ctx) {
		if (sp == null) {
			sp = ctx.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putBoolean(key, b).commit();
	}

	public static boolean getCache(String key, Context ctx) {
		if (sp == null) {
			sp = ctx.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
		}
		// A key that was never written gives false here, an empty string from getStringCache and 0
		// from getLongCache.
		return sp.getBoolean(key, false);
	}
	
	public static void setStringCache(String key, String netCache, Context ctx) {
		if (sp == null) {
			sp = ctx.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putString(key, netCache).commit();
	}

	public static String getStringCache(String key, Context ctx) {
		if (sp == null) {
			sp = ctx.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
		}
		return sp.getString(key, "");
	}

	public static void setLongChache(String key, long netCache, Context ctx) {
		if (sp == null) {
			sp = ctx.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putLong(key, netCache).commit();
	}

	public static long getLongCache(String key, Context ctx) {
		if (sp == null) {
			sp = ctx.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
		}
		return sp.getLong(key, 0);
	}
}
