/*
 * Shows a full-screen layout whose box image slides in from the right as the screen opens; tapping
 * the outer layout closes the screen.
 */
package com.ixronia.dreamstock.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;

public class TSLiveActivity extends BaseActivity {
	private RelativeLayout ll;
	private ImageView box;
	private ImageView circle;
	private int num;
	@Override
	public void initData() {
		
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_tslive);
		box = (ImageView) findViewById(R.id.box);
		ll = (RelativeLayout) findViewById(R.id.ll_live);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The animation is started on box only, so the rest of the layout appears without motion.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.ts_slide_in_right);
		box.startAnimation(animation);
	}
	
}
