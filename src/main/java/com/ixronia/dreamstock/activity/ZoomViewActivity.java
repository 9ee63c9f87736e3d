/*
 * Shows one image, named by the intent's "imageUrl" extra, in a zoomable view. The image is loaded
 * through the shared ImageLoader with the app's display options, and the layout's ll container is
 * passed to getback.
 */
package com.ixronia.dreamstock.activity;

import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.ZoomableImageView;

public class ZoomViewActivity extends BaseActivity {

	private ZoomableImageView ziv;
	private LinearLayout ll;
	private String newUrl;
	
	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_zom_imageview);
		ll = (LinearLayout)findViewById(R.id.ll);
		newUrl =  getIntent().getStringExtra("imageUrl");
		ziv = (ZoomableImageView) findViewById(R.id.ziv);
			ziv.setFlag(2);
		getback(ll);
		ImageLoader.getInstance().displayImage(newUrl,ziv, UIUtils.getOptions());
		
	}

}
