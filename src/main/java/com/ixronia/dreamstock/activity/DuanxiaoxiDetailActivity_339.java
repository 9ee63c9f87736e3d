/*
 * Displays a web page whose address arrives in the url intent extra and routes taps in that page
 * to native screens. MyWebViewClient captures every navigation: addresses containing nativeclick:
 * open the login screen, and non-empty ones without space go to UIUtils.loadSameSite along with
 * the original address. The WebView never follows a link by itself. After each page finishes
 * loading, script is injected that gives every anchor an onclick calling the imagelistner bridge.
 * openImage passes the anchor's uid to isAnchorid, which asks the server about that user and then
 * opens either the personal page or the host page.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.PersonalMessageBean_339;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

public class DuanxiaoxiDetailActivity_339 extends BaseActivity {

	private WebView com_duanxiaoxi_web;
	private WebSettings setting;
	private ImageButton iv_back_duanxiaoxi;
	private String url;

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public void initView() {
		setContentView(R.layout.activity_duanxiaoxidetail);
		// The page address read here is both the first page loaded and the reference address
		// passed to loadSameSite for later navigations.
		url = getIntent().getStringExtra("url");

		iv_back_duanxiaoxi = (ImageButton) findViewById(R.id.iv_back_duanxiaoxi);
		getback(iv_back_duanxiaoxi);
		com_duanxiaoxi_web = (WebView) findViewById(R.id.com_duanxiaoxi_web);
		com_duanxiaoxi_web.setWebViewClient(new MyWebViewClient());

		setting = com_duanxiaoxi_web.getSettings();
		// 是否支持JavaScript
		setting.setJavaScriptEnabled(true);
		// 关闭屏蔽图片
		setting.setBlockNetworkImage(false);
		// 是否让JavaScript打开窗口自动
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		// 是否支持文件访问
		setting.setAllowFileAccess(true);
		// 是否启用应用缓存
		setting.setAppCacheEnabled(true);
		// 是否自适应屏幕
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		// 缩放控件如果可用的话
		setting.setBuiltInZoomControls(false);
		// 启用或禁用页面用户界面缩放。这并不影响WebView的内容放大或缩小方法的使用。
		setting.setSupportZoom(false);
		// /设置排版方式
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 是否自适应屏幕
		setting.setUseWideViewPort(true);
		// 是否保存表单数据
		setting.setSaveFormData(true);
		// 是否启用dom储存api。当前默认值是false
		setting.setDomStorageEnabled(true);
		// 当前的WebView后是否加载图片
		setting.setLoadsImagesAutomatically(true);
		// 是否启用数据库存储api。
		setting.setDatabaseEnabled(true);

		// 在WebView加载之前，您应该总是设置缓存模式，无论你将正常加载或离线访问，并用一个适当的模式
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		com_duanxiaoxi_web.loadUrl(url);
		// The name imagelistner must match window.imagelistner in the script injected by
		// addImageClickListner, or taps on anchors reach nothing.
		com_duanxiaoxi_web.addJavascriptInterface(new JavascriptInterface(this),
				"imagelistner");
	}

	@Override
	public void initData() {

	}

	/**
	 * Assigning onclick replaces any earlier handler, so injecting again after every page finish
	 * does not stack duplicate calls.
	 */
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的a节点，并添加onclick函数，点击时调用本地接口把uid传递过去

		com_duanxiaoxi_web
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"a\"); "
						+ "for(var i=0;i<objs.length;i++)  " + "{"
						+ "    objs[i].onclick=function()  " + "      {  "
						+ "          window.imagelistner.openImage(this.src,this.getAttribute('uid'));  "
						+ "      }  " + "}" + "})()");
	}

	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * 与js交互时用到的方法，在js里直接调用的
		 */
		@android.webkit.JavascriptInterface
		public void openHost(String id) {
			// Opens the host page directly, with the given id as the anchor id extra, skipping the
			// server lookup that isAnchorid performs.
			Intent intent = new Intent(DuanxiaoxiDetailActivity_339.this,
					HostPageActivity.class);
			intent.putExtra(ParameterConfig.anchorid, id);
			context.startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void openImage(String img, String uid) {
			// Anchors without a uid attribute pass an empty or null value, so taps on them do
			// nothing.
			if (TextUtils.isEmpty(uid)) {
				return;
			}
			isAnchorid(uid);

		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!TextUtils.isEmpty(url) && url.contains("nativeclick:")) {
				// 去登陆页面
				Intent intent = new Intent(DuanxiaoxiDetailActivity_339.this,
						LoginActivity.class);
				DuanxiaoxiDetailActivity_339.this.startActivity(intent);
			} else if (!TextUtils.isEmpty(url) && !url.contains("space")) {
				UIUtils.loadSameSite(view, url, DuanxiaoxiDetailActivity_339.this.url);
			}
			// Returning true for every address, including ones neither branch handles, stops the
			// WebView from navigating on its own.
			return true;
		}

		@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);// 不写就不调用js方法
			super.onPageFinished(view, url);
			// Runs after every page finishes loading, so each newly loaded page gets its anchors
			// wired again.
			addImageClickListner();
		}

	}

	public void isAnchorid(final String uid) {
		String loantoken = CachUtils.getStringCache("loantoken", this);
		
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", loantoken);
		params.put("uid", uid);
		ahc.post(URLConfig.COMMUNITY_PERSONALMESSAGE, params,
				new AsyncHttpResponseHandler() {
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// {"code":-1,"message":"请先登录"}
						int code = GsonUtils.code2(content, "code");
						int datasize = GsonUtils.code2(content, "datasize");
						String message = GsonUtils.code(content, "message");

						// A code of -1 means login is required only when it comes with that exact
						// message; other -1 responses fall through to the datasize check.
						if (code == -1 && "请先登录".equals(message)) {
							// 去登陆
							Intent intent = new Intent(DuanxiaoxiDetailActivity_339.this,
									LoginActivity.class);
							startActivity(intent);
						} else {
							// A datasize of 1 means the body holds a user record; any other value
							// shows the server's message as a toast.
							if (datasize == 1) {
								Gson gson = new Gson();
								PersonalMessageBean_339 personalMessageBean = gson.fromJson(content,
										PersonalMessageBean_339.class);
								// An anchorid of 0 marks a plain user, who goes to the personal
								// page keyed by the tapped uid; any other value opens the host
								// page with the id as text, so 42 becomes "42".
								if (personalMessageBean.data.anchorid == 0) {
									Intent intent = new Intent();
									intent.putExtra(ParameterConfig.uid, uid);
									intent.setClass(DuanxiaoxiDetailActivity_339.this,
											PersonalActivity_339.class);
									startActivity(intent);
								} else {
									// 跳转到主播页面
									Intent intent = new Intent();
									intent.putExtra(ParameterConfig.anchorid,
											personalMessageBean.data.anchorid
													+ "");
									intent.setClass(DuanxiaoxiDetailActivity_339.this,
											HostPageActivity.class);
									startActivity(intent);
								}

							} else {
								Toast.makeText(DuanxiaoxiDetailActivity_339.this, message,
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(DuanxiaoxiDetailActivity_339.this, "网络连接失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
