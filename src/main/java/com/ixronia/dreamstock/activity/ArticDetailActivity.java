/*
 * Shows a web page whose address and heading come from the launching Intent's "url" and "title"
 * extras, with the back button set up through getback.
 */
package com.ixronia.dreamstock.activity;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;

public class ArticDetailActivity  extends BaseActivity{

	private ImageButton iv_back_artic;
	private WebView artic_webview;
	private String url;
	private String title;
	private TextView tv_srtic_title;

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		
		setContentView(R.layout.activity_articdetail);
		iv_back_artic = (ImageButton) findViewById(R.id.iv_back_artic);
		tv_srtic_title = (TextView) findViewById(R.id.tv_srtic_title);
		getback(iv_back_artic);
		artic_webview  = (WebView) findViewById(R.id.artic_webview);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		tv_srtic_title.setText(title);
		// No WebSettings or WebViewClient are set here, so the page loads with the WebView's
		// defaults.
		artic_webview.loadUrl(url);
	}




}
