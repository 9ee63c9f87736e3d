/*
 * Shows the web page named by the "url" extra with JavaScript on and a Java object exposed to it
 * as imagelistner. After each page finishes loading, injected script makes every element of class
 * "pay" call openQueren with its goodsid and sid attributes, which opens
 * ShangchengQuerenActivity_340. Link clicks are intercepted: nativeclick: links open LoginActivity
 * and others go through UIUtils.loadSameSite. Each resume reloads the start URL, and back steps
 * through WebView history before closing.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.utils.UIUtils;

@SuppressLint("SetJavaScriptEnabled")
public class ArticDetailActivity3408 extends BaseActivity implements
		View.OnClickListener {

	private ImageButton iv_back_articdetail;
	private WebView articdetail3408_webview;
	private WebSettings setting;
	/**
	 * Start URL from the Intent; reused on every resume and passed to loadSameSite as the
	 * reference page.
	 */
	private String weburl;
	

	@Override
	public void initData() {
	}

	@Override
	public void initView() {

		setContentView(R.layout.activity_articdetail3408);
		articdetail3408_webview = (WebView) findViewById(R.id.articdetail3408_webview);
		iv_back_articdetail = (ImageButton) findViewById(R.id.iv_back_articdetail);
		iv_back_articdetail.setOnClickListener(this);
		weburl = getIntent().getStringExtra("url");
		articdetail3408_webview.loadUrl(weburl);
		articdetail3408_webview.addJavascriptInterface(
				new JavascriptInterface(this), "imagelistner");
		articdetail3408_webview.setWebViewClient(new MyWebViewClient());

		// 设置Web视图
		setting = articdetail3408_webview.getSettings();
		setting.setJavaScriptEnabled(true);

		setting.setBlockNetworkImage(false);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);// 可使用JS新建window（如弹出广告）
		setting.setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
		setting.setAppCacheEnabled(true);// 应用可以有缓存

		setting.setUseWideViewPort(true);// 将图片调整到适合webview的大小

		setting.setLoadWithOverviewMode(true);// 自适应屏幕
		setting.setBuiltInZoomControls(false);
		setting.setSupportZoom(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		setting.setUseWideViewPort(true);

		setting.setSaveFormData(true);

		setting.setDomStorageEnabled(true);

		setting.setLoadsImagesAutomatically(true);
		setting.setDatabaseEnabled(true);

		// LOAD_NO_CACHE fetches each page from the network, so the reload on every resume gets
		// fresh content.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		System.out.println(setting.getUserAgentString() + "=======UA");

	}

	/**
	 * Must run after each onPageFinished, because the handlers set on "pay" elements belong to
	 * that page and are gone after the next load.
	 */
	private void addImageClickListner() {
		// This call inject JavaScript into the page which just finished
		// loading.
		articdetail3408_webview
				.loadUrl("javascript:(function(){var objs = document.getElementsByClassName(\"pay\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openQueren(this.getAttribute('goodsid'),this.getAttribute('sid'));      }  }})()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen, for example back from LoginActivity or the confirmation
		// page, reloads weburl and drops any navigation made inside the page.
		articdetail3408_webview.loadUrl(weburl);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// nativeclick: 链接跳转到登录界面
			if (!TextUtils.isEmpty(url) && url.contains("nativeclick:")) {
				Intent intent = new Intent(ArticDetailActivity3408.this,
						LoginActivity.class);
				startActivity(intent);
			} else if (TextUtils.isEmpty(url) || url.contains("space")) {

			} else {
				UIUtils.loadSameSite(view, url, weburl);
			}
			// Returning true for every URL keeps the WebView from navigating on its own; an empty
			// URL or one containing "space" is simply dropped.
			return true;
		}

		@Override
		@SuppressLint("SetJavaScriptEnabled")
		public void onPageFinished(WebView view, String url) {
			WebSettings webSettings = view.getSettings();
			// JavaScript is switched on again before the click-binding script runs through a
			// javascript: URL.
			webSettings.setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// html加载完成之后，添加监听图片的点击js函数
			addImageClickListner();

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks WebView history first and leaves the activity only when there is
		// none.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& articdetail3408_webview.canGoBack()) {
			articdetail3408_webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
				// 接口函数提供给JS调用
		public void openQueren(String id,String sid) {
			Intent intent = new Intent(ArticDetailActivity3408.this,ShangchengQuerenActivity_340.class);
			// The page's goodsid attribute is passed under the key "goodid", and sid is passed
			// unchanged.
			intent.putExtra("goodid", id);
			intent.putExtra("sid", sid);
			context.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back_articdetail:
			if (articdetail3408_webview.canGoBack()) {
				articdetail3408_webview.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				finish();
			}
			break;
		}
	}
}
