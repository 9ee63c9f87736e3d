/*
 * Shows one image full screen from the imageUrl extra, loading a "_02" variant when the URL
 * contains "_01"; tapping the layout closes the screen.
 */
package com.ixronia.dreamstock.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.utils.UIUtils;

/**
 * 预览大图界面
 */
public class BigImageActivity extends BaseActivity {
	private ImageView iv;
	private LinearLayout ll;
	/** 获取到的图片地址 */
	private String newUrl;
	@Override
	public void initData() {
		String url = getIntent().getStringExtra("imageUrl");
		// Example: "x/p_01.jpg" splits into "x/p" and the extension "jpg", giving "x/p_02.jpg".
		// Anything between "_01" and the last dot is dropped.
		if (url.contains("_01")) {
			String[] split = url.split("_01");
			String[] split2 = url.split("\\.");
			// 把"_01"换成"_02"
			newUrl = split[0] + "_02." + split2[split2.length - 1];
		} else {
			newUrl = url;
		}
		ImageLoader.getInstance().displayImage(newUrl, iv, UIUtils.getOptions2());
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BigImageActivity.this.finish();
			}
		});
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_big_image);
		iv = (ImageView) findViewById(R.id.iv);
		ll = (LinearLayout) findViewById(R.id.ll);
	}
}
