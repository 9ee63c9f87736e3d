/*
 * Shows the content-detail layout for a Juece article; it loads no data.
 */
package com.ixronia.dreamstock.activity;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;

/**
 * 诀策文章的内容详情页面
 */
public class JueceContentDetailActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_juece_content_detail);
	}

	@Override
	public void initData() {

	}

}
