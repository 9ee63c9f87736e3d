/*
 * Wraps Gson to turn a JSON string into a bean or a JsonObject, and to read one top-level field as
 * a string or an int.
 */
package com.ixronia.dreamstock.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * json解析工具类
 */
public class GsonUtils {

	public static <T> T json2bean(String result, Class<T> clazz) {
		Gson gson = new Gson();
		return gson.fromJson(result, clazz);
	}

	/**
	 * 将json字符串转换为JsonObject对象
	 * 
	 * @param result
	 *            json字符串
	 * @return JsonObject对象
	 */
	public static JsonObject str2JosnObj(String result) {
		return TextUtils.isEmpty(result) ? null : new JsonParser().parse(result).getAsJsonObject();
	}

	/**
	 * 解析code成为String,json为空时返回null
	 */
	public static String code(String result, String key) {
		// Null or empty input gives null. Otherwise the text must be a JSON object that contains
		// key, because get returns null for an absent key.
		return TextUtils.isEmpty(result) ? null : str2JosnObj(result).get(key).getAsString();
	}

	/**
	 * 解析Message
	 */
	public static String message(String result, String key) {
		return TextUtils.isEmpty(result) ? null : str2JosnObj(result).get(key).getAsString();
	}

	public static int code2(String result, String key) {
		// Returns -1 for null or empty input, so callers can tell an empty body apart from a
		// parsed code.
		return TextUtils.isEmpty(result) ? -1 : str2JosnObj(result).get(key).getAsInt();
	}

}
