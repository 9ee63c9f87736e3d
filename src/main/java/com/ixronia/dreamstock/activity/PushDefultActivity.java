/*
 * Shows a push message page. It labels the title bar, shows its back button, and then loads the
 * URL passed in the launching Intent's "url" extra into a WebView.
 */
package com.ixronia.dreamstock.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;

public class PushDefultActivity extends BaseActivity {

	private WebView push_web;
	private String pushUrl;
	private TextView title;
	private ImageButton title4_left_btn;
	@Override
	public void initData() {
	}

@Override
public void initView() {
	setContentView(R.layout.activity_push_default);
	push_web=(WebView) findViewById(R.id.push_web);
	title=(TextView) findViewById(R.id.title4name);
	title.setText("推送消息");
	title4_left_btn=(ImageButton) findViewById(R.id.title4_left_btn);
	title4_left_btn.setVisibility(View.VISIBLE);
	getback(title4_left_btn);
	pushUrl = getIntent().getStringExtra("url");
	push_web.loadUrl(pushUrl);
	// The client is attached after the first loadUrl call. Its override reloads every link the
	// page navigates to in this same WebView.
	push_web.setWebViewClient(new WebViewClient(){
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}
	});
}

}
