/*
 * Shows the page given by the "url" extra in a WebView with JavaScript on. If the extra is missing
 * or empty, nothing is loaded.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;

/**
 * 新用户领取优惠券: the coupon page (extra "url") opened right after registration.
 */
public class GetTicketWebActivity extends BaseActivity {

	private ImageButton back;
	private TextView title;
	private WebView web;
	private String url;

	/**
	 * Empty, because the page load starts in initView.
	 */
	@Override
	public void initData() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		setContentView(R.layout.activity_get_ticket_web);
		title = (TextView) findViewById(R.id.title4name);
		title.setText("领取优惠券");
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		getback(back);
		web = (WebView) findViewById(R.id.web_get_ticket);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps every followed link inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
		});
		url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			web.loadUrl(url);
		}
	}

}
