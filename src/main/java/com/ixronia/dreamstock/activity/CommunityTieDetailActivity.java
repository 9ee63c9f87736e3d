/*
 * Shows a community post in a WebView and drives its reply and follow actions through the server.
 * initView sets a login-token cookie, loads the page, registers a JS bridge and calls getState
 * with tag 0 to set the follow label and the act field. Tapping reply or follow checks the cached
 * token, then calls getState with tag 1 or 2: tag 1 opens the publish screen if replies are
 * allowed, and tag 2 either unfollows at once or shows a bottom dialog whose choices call setAdd.
 * setAdd posts act and, on success, flips both the label and act, so the two stay in step; page
 * links call back into isAnchorid.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.CommunityStateBean;
import com.ixronia.dreamstock.bean.PersonalMessageBean_339;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

/**
 * @ClassName: CommunityTieDetailActivity
 * @Description: 社区帖子详情界面
 * 
 */
public class CommunityTieDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private WebView com_tie_web;
	private AsyncHttpClient httpClient = new AsyncHttpClient();
	private ImageButton iv_back_tie;
	private TextView tv_huifu;
	private TextView tv_guanzhu;
	/**
	 * Post URL from the intent; it is also passed on to the publish screen and used as the
	 * reference page for off-site links.
	 */
	private String url;
	private String fid;
	private String tid;
	/**
	 * Set to "thread" or "own_thread" by the dialog choices just before setAdd sends it.
	 */
	private String type;
	/**
	 * Either "add" or "del"; set from the server state by getState tag 0, flipped by each
	 * successful setAdd and sent as the act parameter.
	 */
	private String act;
	/**
	 * The leading dot lets endsWith match any subdomain, while substring(1) gives the bare domain;
	 * the same value is the cookie domain.
	 */
	private String rootUrl = ".stockforum.example";
	private LinearLayout ll_com_bottom;
	private Dialog dialog;
	private View dialogView;
	private TextView attation_huifu, all_huifu, dialog_cancel;
	WindowManager.LayoutParams layoutParams;
	Window window;
	private ViewGroup.LayoutParams params;
	private WebSettings setting;

	@SuppressLint("JavascriptInterface")
	@Override
	public void initView() {
		setContentView(R.layout.activity_community_tie);

		com_tie_web = (WebView) findViewById(R.id.com_tie_web);
		tv_huifu = (TextView) findViewById(R.id.tv_huifu);
		tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
		ll_com_bottom = (LinearLayout) findViewById(R.id.ll_com_bottom);
		iv_back_tie = (ImageButton) findViewById(R.id.iv_back_tie);
		iv_back_tie.setOnClickListener(this);
		com_tie_web.setWebViewClient(new MyWebViewClient());
		setting = com_tie_web.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setUserAgentString(setting.getUserAgentString());
		// 加载网络图片
		setting.setBlockNetworkImage(false);
		// 支持通过JS打开新窗口
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置可以访问文件
		setting.setAllowFileAccess(true);
		// 启用应用缓存
		setting.setAppCacheEnabled(true);
		// 支持viewport
		setting.setUseWideViewPort(true);
		// 视图窗口扩展到最大
		setting.setLoadWithOverviewMode(true);
		// 不显示内置缩放控件
		setting.setBuiltInZoomControls(false);
		// 不支持缩放
		setting.setSupportZoom(false);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 支持viewport
		setting.setUseWideViewPort(true);
		setting.setSaveFormData(true);
		setting.setDomStorageEnabled(true);
		setting.setLoadsImagesAutomatically(true);
		setting.setDatabaseEnabled(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogView = View.inflate(this, R.layout.dialog_community_detail, null);
		// The dialog is sized to the full screen width in pixels with wrapped height; getState
		// later pins it to the bottom.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		params = new ViewGroup.LayoutParams(dm.widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(dialogView, params);
		// These views are looked up through the dialog, so this must come after setContentView.
		all_huifu = (TextView) dialog.findViewById(R.id.all_huifu);
		dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		attation_huifu = (TextView) dialog.findViewById(R.id.attation_huifu);
		attation_huifu.setOnClickListener(this);
		all_huifu.setOnClickListener(this);
		dialog_cancel.setOnClickListener(this);

		tv_huifu.setOnClickListener(this);
		tv_guanzhu.setOnClickListener(this);
		url = getIntent().getStringExtra("webUrl");
		fid = getIntent().getStringExtra("fid");
		tid = getIntent().getStringExtra("tid");
		// The cookie is written before loadUrl so the first page request already carries
		// loantoken.
		setCookie(rootUrl);
		com_tie_web.loadUrl(url);
		// Registered as "imagelistner", the name the script injected by addImageClickListner
		// calls.
		com_tie_web.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
		// Tag 0 only reads the current follow state to set the label and act; it opens nothing.
		getState(fid, tid, 0);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_tie:
			finish();
			break;
		case R.id.tv_huifu:
			// Reply needs a cached token; an empty or null one sends the user to login instead of
			// querying the server.
			String loantoken = CachUtils.getStringCache("loantoken",
					UIUtils.getContext());
			if ("".equals(loantoken) || loantoken == null) {
				UIUtils.goLogin();
				return;
			}
			getState(fid, tid, 1);
			break;
		case R.id.tv_guanzhu:
			String loantoken1 = CachUtils.getStringCache("loantoken",
					UIUtils.getContext());
			if ("".equals(loantoken1) || loantoken1 == null) {
				UIUtils.goLogin();
				return;
			}
			getState(fid, tid, 2);
			break;
		case R.id.dialog_cancel:
			dialog.cancel();
			break;
		case R.id.all_huifu:
			// Both dialog choices reuse the current act, so they follow when act is "add".
			type = "thread";
			setAdd(tid, type);
			break;
		case R.id.attation_huifu:
			type = "own_thread";
			setAdd(tid, type);
			break;
		}
	}

	/**
	 * 根据用户id判断是否为主播并跳转到对应主页
	 * 
	 * @param uid
	 */
	public void isAnchorid(final String uid) {

		// Looks up a user's profile and opens either their personal page or their anchor page.
		String loantoken = CachUtils.getStringCache("loantoken", this);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", loantoken);
		params.put("uid", uid);

		httpClient.post(URLConfig.COMMUNITY_PERSONALMESSAGE, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						int code = GsonUtils.code2(content, "code");
						int datasize = GsonUtils.code2(content, "datasize");
						String message = GsonUtils.code(content, "message");

						System.out.println(content + "======isanchord");
						// A code of -1 with the login message opens login; a datasize of 1 means
						// the profile is present and is parsed; anything else only shows the
						// message.
						if (code == -1 && "请先登录".equals(message)) {
							Intent intent = new Intent(
									CommunityTieDetailActivity.this,
									LoginActivity.class);
							startActivity(intent);

						} else if (datasize == 1) {

							// 判断对方是不是主播
							Gson gson = new Gson();
							PersonalMessageBean_339 personalMessageBean = gson
									.fromJson(content,
											PersonalMessageBean_339.class);
							// An anchorid of 0 means a plain user, opened by uid; any other value,
							// e.g. 42, is sent to HostPageActivity as the string "42".
							if (personalMessageBean.data.anchorid == 0) {
								Intent intent = new Intent();
								intent.putExtra(ParameterConfig.uid, uid);
								intent.setClass(
										CommunityTieDetailActivity.this,
										PersonalActivity_339.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent();
								intent.putExtra(ParameterConfig.anchorid,
										personalMessageBean.data.anchorid + "");
								intent.setClass(
										CommunityTieDetailActivity.this,
										HostPageActivity.class);
								startActivity(intent);

							}
						} else {
							Toast.makeText(CommunityTieDetailActivity.this,
									message, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);

					}
				});
	}

	/**
	 * 先获取用户当前帖子状态
	 * 
	 * @param fid
	 * @param tid
	 */
	public void getState(final String fid, final String tid, final int tag) {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put("fid", fid);
		params.put("tid", tid);

		httpClient.post(URLConfig.COMMUNITY_STATE, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Code is read as a string: "-1" shows the message, "1" or "2" carries the
						// state data, and any other value also shows the message.
						String code = GsonUtils.code(content, "code");
						if ("-1".equals(code)) {
							Toast.makeText(UIUtils.getContext(),
									GsonUtils.code(content, "message"),
									Toast.LENGTH_SHORT).show();
						} else if ("1".equals(code) || "2".equals(code)) {
							Gson gson = new Gson();
							CommunityStateBean comStateBean = gson.fromJson(
									content, CommunityStateBean.class);

							int replyPerm = comStateBean.data.replyperm;
							int favorite = comStateBean.data.isfav;
							String message = comStateBean.data.reply_msg;
							// Tag 1 comes from the reply button, tag 2 from the follow button, and
							// any other value (0 from initView) only refreshes the label.
							if (tag == 1) {
								if (replyPerm == 1) {
									Intent intent = new Intent(
											CommunityTieDetailActivity.this,
											CommunityPublishActivity_337.class);
									intent.putExtra("fid", fid);
									intent.putExtra("webUrl", url);
									intent.putExtra("tid", tid);
									startActivity(intent);
									// This screen is closed once the publish screen opens.
									finish();
								} else {
									Toast.makeText(
											CommunityTieDetailActivity.this,
											message, Toast.LENGTH_SHORT).show();
								}
							} else if (tag == 2) {
								// The choice uses the button's current text, not this response's
								// isfav; "取消关注" means the post is followed, so it unfollows with
								// whatever type was last set.
								if ("取消关注".equals(tv_guanzhu.getText()
										.toString())) {
									act = "del";
									setAdd(tid, type);
								} else {
									dialog.show();
									layoutParams = dialog.getWindow()
											.getAttributes();
									// Gravity is changed on the window's attributes object after
									// the dialog is shown.
									layoutParams.gravity = Gravity.BOTTOM;
									window = dialog.getWindow();
									window.setBackgroundDrawableResource(R.drawable.photo_bg);

								}

							} else {
								// An isfav of 1 means followed, so the button offers to unfollow
								// and act becomes "del".
								if (favorite == 1) {
									tv_guanzhu.setText("取消关注");
									act = "del";
								} else {
									tv_guanzhu.setText("关注");
									act = "add";
								}
							}
						} else {
							Toast.makeText(UIUtils.getContext(),
									GsonUtils.code(content, "message"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});

	}

	/**
	 * 关注或取消关注帖子
	 * 
	 * @param tid
	 * @param type
	 */
	public void setAdd(final String tid, final String type) {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put("tid", tid);
		params.put("type", type);
		// act comes from the field, not from a parameter, so it reflects the last state read or
		// flip.
		params.put("act", act);
		httpClient.post(URLConfig.COMMUNITY_TIE_ADD, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String code = GsonUtils.code(content, "code");
						if ("-1".equals(code)) {
							Toast.makeText(UIUtils.getContext(),
									GsonUtils.code(content, "message"),
									Toast.LENGTH_SHORT).show();
						} else {
							// When act is "add", the follow succeeded, so the label and act switch
							// to the unfollow state; otherwise they switch back.
							if ("add".endsWith(act)) {
								tv_guanzhu.setText("取消关注");
								act = "del";
							} else {
								tv_guanzhu.setText("关注");
								act = "add";
							}
							Toast.makeText(UIUtils.getContext(),
									GsonUtils.code(content, "message"),
									Toast.LENGTH_SHORT).show();
						}
						// The dialog is closed whether the server accepted or refused the change.
						dialog.cancel();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(UIUtils.getContext(), "网络异常，请稍后重试",
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});

	}

	/**
	 * 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links containing "nativeclick:" open login. Other non-empty links without "space"
			// stay in this WebView when their host is under rootUrl, e.g. "m.stockforum.example".
			// Other hosts go to loadSameSite, and "space" links are dropped. Returning true keeps
			// the WebView from loading any link itself.
			if (!TextUtils.isEmpty(url) && url.contains("nativeclick:")) {
				Intent intent = new Intent(CommunityTieDetailActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else if (!TextUtils.isEmpty(url) && !url.contains("space")) {
				String host = Uri.parse(url).getHost();
				if (host != null && (host.endsWith(rootUrl) || host.equals(rootUrl.substring(1)))) {
					view.loadUrl(url);
				} else {
					UIUtils.loadSameSite(view, url, CommunityTieDetailActivity.this.url);
				}
			}
			return true;
		}

		@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// Each new page replaces the old document, so the link handlers are injected again
			// after every load.
			addImageClickListner();
			// The bottom bar hides only on pages reached by navigation whose URL lacks
			// "viewthread"; the first page and thread pages keep it.
			if (com_tie_web.canGoBack()&&!url.contains("viewthread")) {
				ll_com_bottom.setVisibility(View.GONE);
			} else {
				ll_com_bottom.setVisibility(View.VISIBLE);
			}
			
			System.out.println(url + "----获取url");

		}
	}

	/**
	 * 注入JS函数监听
	 */
	private void addImageClickListner() {
		// Sets each anchor's onclick to pass its src and its uid attribute to openImage through
		// the bridge.
		com_tie_web
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"a\"); "
						+ "for(var i=0;i<objs.length;i++)  " + "{"
						+ "    objs[i].onclick=function()  " + "      { "
						+ "          window.imagelistner.openImage(this.src,this.getAttribute('uid'));  " + "      }"
						+ "}" + "})()");

	}

	/**
	 * Its annotated methods are callable from the page's script under the "imagelistner" name.
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void openHost(String id) {
			Intent intent = new Intent(CommunityTieDetailActivity.this,
					HostPageActivity.class);
			intent.putExtra(ParameterConfig.anchorid, id);
			// The activity is started through the context given at construction, which initView
			// sets to this activity.
			context.startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void openImage(String img,String uid) {
			// The img argument is ignored; only a non-empty uid leads to a profile lookup.
			if (!TextUtils.isEmpty(uid)) {
				isAnchorid(uid);
			}



		}

	}

	/**
	 * 设置该链接所使用的cookie信息
	 * 
	 * @param url
	 *            请求地址
	 */
	private void setCookie(String url) {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Every stored cookie is cleared first, so loantoken is then the only cookie set for this
		// domain.
		cookieManager.removeAllCookie();
		String newCookie = "loantoken="
				+ CachUtils.getStringCache("loantoken", UIUtils.getContext());

		cookieManager.setCookie(url, newCookie);

		// Flushes the cookie to storage before the WebView requests the page.
		CookieSyncManager.getInstance().sync();

		System.out.println("设置coookie");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 监听物理按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history; only on the first page does it close the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && com_tie_web.canGoBack()) {
			com_tie_web.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
