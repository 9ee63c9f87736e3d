/*
 * Loads the page given in the "url" extra in a WebView and connects it to native screens. A
 * JavaScript bridge named "imagelistner" is registered, and after each page finishes a script is
 * injected that sends clicks on elements with class "pay" to openQueren, which opens the
 * confirmation screen with the goods and sid values. The web client sends "nativeclick:" links to
 * the login screen, ignores URLs containing "space", and loads all other links inside the same
 * view. The back button and back key walk the WebView history first and close the screen only when
 * no history is left.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;

public class NewWebActivity_3408 extends BaseActivity implements OnClickListener {
	private WebView newweb3408_webview;
	private String weburl;
	private ImageButton iv_back_newweb;
	private WebSettings setting;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		setContentView(R.layout.activity_newweb_3408);
		newweb3408_webview = (WebView) findViewById(R.id.newweb3408_webview);
		iv_back_newweb = (ImageButton) findViewById(R.id.iv_back_newweb);
		iv_back_newweb.setOnClickListener(this);
		//接受传过来的参数
		weburl = getIntent().getStringExtra("url");		
		System.out.println(weburl+"========get");
		//设置加载网页地址
		newweb3408_webview.loadUrl(weburl);
		// The name given here must match the window.imagelistner object that the injected script
		// calls.
		newweb3408_webview.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
		//关联点击事件网页
		newweb3408_webview.setWebViewClient(new MyWebViewClient());
		setting = newweb3408_webview.getSettings();
		setting.setJavaScriptEnabled(true);//设置使用够执行JS脚本	  
		setting.setBlockNetworkImage(false);//不阻止加载网络图片
		setting.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS弹窗
		setting.setAllowFileAccess(true); //设置可以访问文件
		setting.setAppCacheEnabled(true);//启用应用程序缓存api
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setBuiltInZoomControls(false);
		setting.setSupportZoom(false); //设置不支持缩放
		setting.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);  //自适应屏幕
		setting.setUseWideViewPort(true); //将图片调整到适合webview的大小
		setting.setSaveFormData(true);  //保存表单数据
		setting.setDomStorageEnabled(true);  //启用或禁用DOM缓存。
		setting.setLoadsImagesAutomatically(true); //支持自动加载图片  
		setting.setDatabaseEnabled(true); //设置允许数据库缓存。
		// LOAD_NO_CACHE makes the WebView fetch from the network each time, even though app cache
		// and database storage are enabled.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置不使用缓存
	}

	@Override
	public void initData() {

	}

	/**
	 * Builds a javascript: URL that finds every element with class "pay" and sets an onclick
	 * handler passing its goodsid and sid attributes to openQueren.
	 */
	private void addImageClickListner() {
		// 遍历所有class为pay的节点并添加onclick函数，点击时调用本地接口传递goodsid和sid
		newweb3408_webview.loadUrl("javascript:(function(){" +   
				"var objs = document.getElementsByClassName(\"pay\"); "  +   
				"for(var i=0;i<objs.length;i++)  " + "{" +   
				"    objs[i].onclick=function()"  +   
				"      " +   
				"{"  +   
				"          window.imagelistner.openQueren(this.getAttribute('goodsid'),this.getAttribute('sid'));" +
				"      }  }" 
				+ "})()");  

	}
	/**
	 * js通信接口
	 */
	public class JavascriptInterface {
		private Context context;
		public JavascriptInterface(Context context) {
			this.context = context;
		}
		/**
		 * Only methods with this annotation are reachable from page scripts; it is called from the
		 * injected onclick handlers.
		 */
		@android.webkit.JavascriptInterface
		public void openQueren(String id,String sid) {
			Intent intent = new Intent(NewWebActivity_3408.this,ShangchengQuerenActivity_340.class);
			intent.putExtra("goodid", id);
			intent.putExtra("sid", sid);
			context.startActivity(intent);
		}	
	}
	private class MyWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(!TextUtils.isEmpty(url)){
				// Any URL containing "nativeclick:" opens the login screen and does not load in
				// the WebView.
				if(url.contains("nativeclick:")){
					Intent intent = new Intent(NewWebActivity_3408.this, LoginActivity.class);
					startActivity(intent);
				}else if(!url.contains("space")){
					view.loadUrl(url);
				}
			}
			// Returning true tells the WebView that this code handled every URL, so it never
			// navigates on its own.
			return true;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageFinished(WebView view, String url) {
			WebSettings webSettings = view.getSettings();
			// JavaScript is switched on again before the injection, because the injected
			// javascript: URL only runs with scripts enabled.
			webSettings.setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			//页面加载完成后注入点击监听
			addImageClickListner();
		}

	}

	// 点击返回上一页面而不是退出浏览器
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history and is consumed; with no history left the
		// activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& newweb3408_webview.canGoBack()) {
			newweb3408_webview.goBack();
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_newweb:
			// The on-screen back button follows the same rule as the back key: page history first,
			// then closing the screen.
			if (newweb3408_webview.canGoBack()) {
				System.out.println("cangoback=========================");
				newweb3408_webview.goBack(); // goBack()表示返回WebView的上一页面  

			} else {
				System.out.println("!cangoback=========================");
				finish();
			}
			break;
		default:
			break;
		}
	}
}
