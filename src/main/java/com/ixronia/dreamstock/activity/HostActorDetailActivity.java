/*
 * Shows a host's profile text, read from the launching intent's profile extra, on a page titled
 * 个人简介 whose back button is wired by the base class.
 */
package com.ixronia.dreamstock.activity;

import android.widget.ImageButton;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.ParameterConfig;

/**
 * 主播的个人简介
 * 
 */
public class HostActorDetailActivity extends BaseActivity {

	private TextView tv_xq;
	private TextView title_name;
	private ImageButton title_back;
	private String profile;

	@Override
	public void initData() {

	}
	
	
	@Override
	public void initView() {
		profile = getIntent().getStringExtra(ParameterConfig.profile);
		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.activity_host_jian_jie);
		title_name = (TextView) findViewById(R.id.title_name);
		title_back = (ImageButton) findViewById(R.id.title_back);
		tv_xq = (TextView) findViewById(R.id.tv_xq);
		tv_xq.setText(profile);
		title_name.setText("个人简介");
		getback(title_back);
	}


}
