/*
 * Shows the disclaimer screen, setting its title text and making the shared back button visible.
 */
package com.ixronia.dreamstock.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;

/** 免责声明 */
public class NoResponseActivity extends BaseActivity {

	private ImageButton back;
	private TextView title, phone;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_noresponse);
		title = (TextView) findViewById(R.id.title4name);
		
		phone = (TextView) findViewById(R.id.phone);
		
		// The heading goes into the shared title bar's text view instead of being fixed in the
		// layout.
		title.setText("免责声明");
		// 返回按钮
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		getback(back);
	}

}
