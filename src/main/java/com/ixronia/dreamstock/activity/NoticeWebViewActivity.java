/*
 * Shows the registration agreement in a WebView under a title bar with its back button made
 * visible; initView does all the set-up and initData does nothing.
 */
package com.ixronia.dreamstock.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;

/**
 * 注册须知: the user agreement page, opened from the registration screen.
 */
public class NoticeWebViewActivity extends BaseActivity {

	private ImageButton back;
	private TextView title;
	private WebView web;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// The layout must be set before the findViewById lookups below, or they find nothing.
		setContentView(R.layout.activity_notice_webview);
		title = (TextView) findViewById(R.id.title4name);
		title.setText("注册须知");
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		getback(back);
		web = (WebView) findViewById(R.id.webview);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web.loadUrl("http://live.forum.example/page/appagreement");
	}

}
