/*
 * Decodes a drawable resource at a reduced sample size chosen from the measured size of a view
 * inside a layout. It reads only the image bounds first, then decodes the pixels.
 */
package com.ixronia.dreamstock.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

/**
 * 按布局尺寸压缩加载图片资源,避免OOM
 */
public class MyLoveUtils {

	private Activity mActivity;
	public MyLoveUtils(Activity activity) {
		this.mActivity = activity;
	}
	public Bitmap dealOOM(int imageId,View view,int layoutID) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设置为true,decodeResource先不创建内存,只获取一些解码边界信息即图片大小信息
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(mActivity.getResources(), imageId, opts);
		int picWidith = opts.outWidth;
		int picHeight = opts.outHeight;
		
		// measure(0, 0) passes UNSPECIFIED specs, so the child reports the size it asks for, not
		// its on-screen size.
		view.measure(0, 0);
		//基准值.
		int layoutWidth = view.findViewById(layoutID).getMeasuredWidth();
		int layoutHeight = view.findViewById(layoutID).getMeasuredHeight();
		//计算压缩比inSampleSize
		int sx = layoutWidth > 0 ? picWidith / layoutWidth : 1;
		int sy = layoutHeight > 0 ? picHeight / layoutHeight : 1;
		// For example, a 1200x800 image in a 300x200 view gives sx 4 and sy 4, so scale is 4. When
		// the image is smaller than the view, integer division gives 0 for both, neither branch
		// runs, and scale stays 1.
		int scale =1;
		if(sx>=sy && sx >=1)
			scale = sx;
		if(sx<sy && sy>1)
			scale =sy;
		// 创建内存
		opts.inJustDecodeBounds = false;
		//缩放比,表示缩小到原来的多少,如inSampleSize=4返回的图片是原图的1/4宽高
		//即面积变为原来的1/16
		opts.inSampleSize = scale;
		return BitmapFactory.decodeResource(mActivity.getResources(), imageId, opts);
	}
	
}
