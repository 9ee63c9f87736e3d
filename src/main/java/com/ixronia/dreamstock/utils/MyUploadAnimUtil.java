/*
 * Loads an animation resource by id with the given context and starts it on the given view
 * straight away.
 */
package com.ixronia.dreamstock.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rndchina.http.AsyncHttpResponseHandler;

/**
 * 为View播放指定的动画资源
 */
public class MyUploadAnimUtil {

	public static void uploadAinm(AsyncHttpResponseHandler asyncHttpResponseHandler, Context context, View v, int animId) {
		Animation animation = AnimationUtils.loadAnimation(context, animId);
		v.startAnimation(animation);
	}

}
