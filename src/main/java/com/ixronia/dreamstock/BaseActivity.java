package com.ixronia.dreamstock;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the app's screens. onCreate calls initView (which sets the content view and looks up
 * the views) and then initData (which fills them, often by a server request). getback makes a
 * view close the screen with the slide-out animation.
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	public abstract void initView();

	public abstract void initData();

	/**
	 * 返回键: a click on v finishes this screen, sliding it out to the right.
	 */
	public void getback(View v) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
