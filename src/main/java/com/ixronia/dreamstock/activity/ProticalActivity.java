/*
 * Shows one of two agreement pages in a WebView, chosen by the "tag" intent extra. "yinsi" loads
 * the privacy page and "xieyi" loads the user agreement, each with its own title. Any other or
 * missing tag leaves the title and the web view empty. Links followed inside the page load in the
 * same WebView.
 */
package com.ixronia.dreamstock.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;

/**
 * 协议界面
 */
public class ProticalActivity extends BaseActivity {

	private ImageButton back;
	private TextView title;
	private WebView web;
	private String tag;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_protical);
		tag = getIntent().getStringExtra("tag");
		// 标题
		title = (TextView) findViewById(R.id.title4name);
		// 回退键
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		getback(back);
		// 网页
		web = (WebView) findViewById(R.id.web);
		// isEmpty also covers a missing extra (null), so equals is never called on null.
		if (!TextUtils.isEmpty(tag) && tag.equals("yinsi")) {
			title.setText("隐私条款");
			web.loadUrl("http://live.forum.example/page/appagreeclause");
		} else if (!TextUtils.isEmpty(tag) && tag.equals("xieyi")) {
			title.setText("示例社区用户协议");
			web.loadUrl("http://live.forum.example/page/appagreement");
		}
		web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the link in this WebView itself, then returns the superclass's default
				// answer.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

}
