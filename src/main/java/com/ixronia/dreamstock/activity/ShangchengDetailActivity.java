/*
 * Shows a shop product page in a WebView and, below it, a bottom bar of purchase actions whose
 * layout depends on the "tag" intent extra. The extra "618" shows the bargain bar, and any other
 * value shows the subscribe/details bar. On every resume, getData asks the server whether the
 * product is bought and stores its type and detail URL. For "618" it also calls get618Data, which
 * fills the _618 fields and sets which bargain buttons appear. onClick reads that stored state to
 * choose between joining a bargain, sharing, a confirmed diamond purchase, detail pages or login.
 * The WebView client handles every link itself and, after each page load, injects a script that
 * sends clicks on "data_url" elements back through JavascriptInterface.openNewWeb.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.ixronia.dreamstock.bean.GoodsDetailBean_618;
import com.ixronia.dreamstock.bean.IsBuyBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.ShareUtils;
import com.ixronia.dreamstock.utils.UIUtils;

/**
 * 商城详情页
 * 
 */
public class ShangchengDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private WebView shangcheng_webview;
	private WebSettings setting;

	private TextView tv_dingyue;

	private TextView tv_xiangqing;
	private AsyncHttpClient ahc;

	private ImageButton iv_back_shangcheng;

	private LinearLayout ll_vip_xiangqing;
	/**
	 * Product id from the "goodid" extra; it is sent to IS_BUY and passed on to the confirmation
	 * and VIP detail screens.
	 */
	private String goodid;

	/**
	 * First page address from the "url" extra; MyWebViewClient also passes it to
	 * UIUtils.loadSameSite as the reference address for later links.
	 */
	private String url;
	private String title;
	private TextView shangcheng_detial_title;

	/**
	 * The _618 fields are written only by get618Data's response and stay null or 0 until it
	 * arrives; the share and join actions read them.
	 */
	private String title_618;
	private String message_618;
	/**
	 * Server "isbuy" value; 1 shows the VIP detail row, anything else shows the bargain buttons.
	 */
	private int toBuy_618;
	private int isJoin_618;
	/**
	 * Diamond price; 0 collapses the joined state to a single button.
	 */
	private int amount_618;
	private String kjUrl_618;
	private String shareTitle_618;
	private String shareContent_618;

	/**
	 * The exact string "618" selects the bargain bottom bar here and makes onResume also call
	 * get618Data.
	 */
	private String tag;

	private TextView tv_two_one;
	private TextView tv_two_two;
	private TextView tv_one;

	private String good618_id;

	private LinearLayout ll_zuhe618_bottom;

	private LinearLayout ll_bottom_dy;

	private LinearLayout ll_miaosha_618;

	/**
	 * True only after a response with isjoin == 1; while false, including before any response,
	 * tapping tv_one calls toJion instead of sharing.
	 */
	private boolean isJion;

	// 商品类型及对应的详情页地址
	private String type;
	/**
	 * Filled from the IS_BUY response's webviewurl and opened by the VIP details row when type is
	 * "stock".
	 */
	private String detailUrl;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shangchengdetail);
		ahc = new AsyncHttpClient();
		tag = getIntent().getStringExtra("tag");
		good618_id = getIntent().getStringExtra("good618_id");
		shangcheng_webview = (WebView) findViewById(R.id.shangcheng_webview);
		tv_dingyue = (TextView) findViewById(R.id.tv_dingyue);
		tv_xiangqing = (TextView) findViewById(R.id.tv_xiangqing);
		iv_back_shangcheng = (ImageButton) findViewById(R.id.iv_back_shangcheng);
		shangcheng_detial_title = (TextView) findViewById(R.id.shangcheng_detial_title);
		ll_zuhe618_bottom = (LinearLayout) findViewById(R.id.ll_zuhe618_bottom);
		ll_bottom_dy = (LinearLayout) findViewById(R.id.ll_bottom_dy);
		ll_miaosha_618 = (LinearLayout) findViewById(R.id.ll_miaosha_618);
		ll_vip_xiangqing = (LinearLayout) findViewById(R.id.ll_vip_xiangqing);
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_two_one = (TextView) findViewById(R.id.tv_two_one);
		tv_two_two = (TextView) findViewById(R.id.tv_two_two);
		ll_vip_xiangqing.setOnClickListener(this);
		tv_one.setOnClickListener(this);
		tv_two_one.setOnClickListener(this);
		tv_two_two.setOnClickListener(this);
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_two_one = (TextView) findViewById(R.id.tv_two_one);
		tv_two_two = (TextView) findViewById(R.id.tv_two_two);
		getback(iv_back_shangcheng);
		// Only one of the two bottom bars is visible at a time, chosen once here from the tag.
		if ("618".equals(tag)) {
			ll_zuhe618_bottom.setVisibility(View.VISIBLE);
			ll_bottom_dy.setVisibility(View.GONE);
		} else {
			ll_zuhe618_bottom.setVisibility(View.GONE);
			ll_bottom_dy.setVisibility(View.VISIBLE);
		}
		ProjectConfig.payList.add(this);
		tv_dingyue.setOnClickListener(this);
		tv_xiangqing.setOnClickListener(this);
		goodid = getIntent().getStringExtra("goodid");
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		shangcheng_detial_title.setText(title);
		// 1.加载网页地址
		shangcheng_webview.loadUrl(url);
		// 2.设置WebviewClient,拦截url
		shangcheng_webview.setWebViewClient(new MyWebViewClient());

		// The name "imagelistner" must match window.imagelistner in the script injected by
		// addImageClickListner, or injected clicks reach nothing.
		shangcheng_webview.addJavascriptInterface(new JavascriptInterface(this),
				"imagelistner");
		// 3.设置WebSettings
		setting = shangcheng_webview.getSettings();
		setting.setJavaScriptEnabled(true); // 支持js
		setting.setBlockNetworkImage(false);// 不禁止显示网络图像
		setting.setJavaScriptCanOpenWindowsAutomatically(true);// 支持js打开新窗口
		setting.setAllowFileAccess(true);// 设置允许访问文件数据
		setting.setAppCacheEnabled(true);// 设置启用缓存
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setBuiltInZoomControls(false); // 不显示缩放按钮
		setting.setSupportZoom(false); // 不支持缩放
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		setting.setUseWideViewPort(true);// 关键点
		setting.setSaveFormData(true);
		setting.setDomStorageEnabled(true);
		setting.setLoadsImagesAutomatically(true);
		setting.setDatabaseEnabled(true);

		// LOAD_NO_CACHE makes each load go to the network instead of the WebView cache.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	@Override
	public void initData() {

	}

	/**
	 * Posts the cached token and goodid to IS_BUY. A code of -1 only shows the server message.
	 * Otherwise a nonzero datasize stores type and detailUrl and shows either the details button
	 * (isbuy 1) or the subscribe button. A datasize of 0 leaves both buttons as they were.
	 */
	private void getData() {

		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",
				UIUtils.getContext()));
		params.put("goodsid", goodid);
		ahc.post(URLConfig.IS_BUY, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				int datasize = GsonUtils.code2(content, "datasize");
				if (code != -1) {
					if (datasize != 0) {
						// 返回数据不为空的情况
						Gson gson = new Gson();
						IsBuyBean fromJson = gson.fromJson(content,
								IsBuyBean.class);
						type = fromJson.data.type;
						detailUrl = fromJson.data.webviewurl;

						// 判断当前是否已购买
						if (fromJson.data.isbuy == 1) {
							// 显示查看详情,隐藏订阅按钮
							tv_xiangqing.setVisibility(View.VISIBLE);
							tv_dingyue.setVisibility(View.GONE);

						} else {
							// 隐藏查看详情,显示订阅按钮
							tv_xiangqing.setVisibility(View.GONE);
							tv_dingyue.setVisibility(View.VISIBLE);

						}
					}
				} else {

					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();

				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);

			}
		});

	}

	/**
	 * Posts the token and good618_id to GOODS_DETAIL_618, keeps the bargain and share values, and
	 * sets the bargain bar. Example: isbuy 0, isjoin 1 and amount 30 give two buttons, "30金钻购买"
	 * and "继续砍价". With amount 0 there is one "继续砍价" button. With isjoin 0 there is one "砍价" button
	 * and isJion is false.
	 */
	private void get618Data() {

		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.id, good618_id);
		ahc.post(URLConfig.GOODS_DETAIL_618, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {

						super.onSuccess(statusCode, content);

						String code = GsonUtils.code(content, "code");
						// Here "code" is compared as a string, unlike getData, which reads it as
						// an int.
						if (!"-1".equals(code)) {
							Gson gson = new Gson();
							GoodsDetailBean_618 fromJson = gson.fromJson(content,
									GoodsDetailBean_618.class);
							if (fromJson != null) {
								message_618 = fromJson.message;
								title_618 = fromJson.data.title;
								toBuy_618 = fromJson.data.isbuy;// isbuy==1显示vip详情，否则显示砍价购买
								isJoin_618 = fromJson.data.isjoin;
								amount_618 = fromJson.data.amount;
								// 砍价分享的值
								kjUrl_618 = fromJson.data.url;
								shareTitle_618 = fromJson.data.share_title;
								shareContent_618 = fromJson.data.share_digest;
								if ("618".equals(tag)) {
									shangcheng_detial_title
											.setText(title_618);
								} else {
									shangcheng_detial_title.setText(title);
								}

								if (toBuy_618 != 1) {
									ll_vip_xiangqing.setVisibility(View.GONE);
									ll_miaosha_618.setVisibility(View.VISIBLE);
									// ----显示金钻购买或生成助力链接帮砍
									if (isJoin_618 == 1) {
										// 已参加--金钻购买按钮和继续砍价按钮
										isJion = true;
										if (amount_618 == 0) {
											// 金钻为0只显示一个按钮
											tv_one.setVisibility(View.VISIBLE);
											tv_two_one
													.setVisibility(View.GONE);
											tv_two_two
													.setVisibility(View.GONE);
											tv_one.setText("继续砍价");
										} else {
											tv_one.setVisibility(View.GONE);
											tv_two_one
													.setVisibility(View.VISIBLE);
											tv_two_two
													.setVisibility(View.VISIBLE);
											tv_two_one.setText(amount_618
													+ "金钻购买");
											tv_two_two.setText("继续砍价");
										}

									} else {
										tv_one.setVisibility(View.VISIBLE);
										tv_two_one.setVisibility(View.GONE);
										tv_two_two.setVisibility(View.GONE);
										tv_one.setText("砍价");
										isJion = false;
									}

								} else {
									// isbuy==1显示vip详情
									ll_vip_xiangqing.setVisibility(View.VISIBLE);
									ll_miaosha_618.setVisibility(View.GONE);
								}
							}
						}

					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);

					}
				});

	}

	// 使用js为网页中的链接元素添加点击事件
	private void addImageClickListner() {
		// 遍历所有class为data_url的节点，添加onclick函数，点击时调用本地接口传递data-href过去
		shangcheng_webview
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByClassName(\"data_url\"); "
						+ " for(var i=0;i<objs.length;i++)  " + " {"
						+ "    objs[i].onclick=function()  " + "     {  "
						+ "          window.imagelistner.openNewWeb(this.getAttribute('data-href'));"
						+ "     }  " + " }" + "})()");
	}

	/**
	 * Posts the join request for good618_id. Any code other than -1 opens the share dialog with
	 * the link and text stored by get618Data. A code of -1 shows the server message.
	 */
	private void toJion() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.id, good618_id);
		params.put("inajax", "-1");
		ahc.post(URLConfig.JION_618, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				if (code != -1) {
					// 1.成功，弹框发分享链接
					ShareUtils.showMyDialog(ShangchengDetailActivity.this,
							kjUrl_618, shareTitle_618, shareContent_618);
				} else {
					Toast.makeText(ShangchengDetailActivity.this, message, Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	// 供网页js调用的接口
	public class JavascriptInterface {
		private Context context;

		/**
		 * Receives the activity itself from initView and uses it to start the new screen.
		 */
		public JavascriptInterface(Context context) {
			this.context = context;
		}

		// js将点击元素的链接地址传递到本地，本地打开新网页
		@android.webkit.JavascriptInterface
		public void openNewWeb(String url) {
			// Called from page script with a clicked element's data-href. It opens
			// NewWebActivity_3408 with that value under "url". The annotation exposes the method
			// to page JavaScript.
			Intent intent = new Intent(ShangchengDetailActivity.this,
					NewWebActivity_3408.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
			System.out.println(url + "========================newwenurl");
		}
	}

	// 判断弹出框
	public void showSureBuy() {
		// Only the button labelled "确定" calls toPay; the "取消" button just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认购买该商品?");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				toPay();
			}
		});
		builder.show();
	}

	// 金钻购买
	private void toPay() {
		// Posts good618_id to PAY_618 and reads the reply as strings, in this order. A code of "1"
		// or "2" gives a success toast. Failing that, a datasize of "400" opens the top-up dialog,
		// and "101" calls UIUtils.showToBang. Any other reply toasts the server message.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put("id", good618_id);
		ahc.post(URLConfig.PAY_618, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println(good618_id + "======" + content + "===buy");
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				String datasize = GsonUtils.code(content, "datasize");
				if ("1".equals(code) || "2".equals(code)) {
					// 1或2代表购买成功
					Toast.makeText(UIUtils.getContext(), "购买成功", Toast.LENGTH_SHORT).show();
				} else if ("400".equals(datasize)) {
					// 400时弹出充值框
					UIUtils.showCzDialog(ShangchengDetailActivity.this, message);
				} else if ("101".equals(datasize)) {
					UIUtils.showToBang(ShangchengDetailActivity.this, message);
				} else {
					Toast.makeText(ShangchengDetailActivity.this, message, Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The token is read once per click; the subscribe and details cases send the user to login
		// when it is null or empty.
		String loantoken = CachUtils.getStringCache("loantoken",
				UIUtils.getContext());

		switch (v.getId()) {
		case R.id.tv_one:
			if (isJion == false) {
				toJion();
			} else {
				// 显示分享界面
				ShareUtils.showMyDialog(this, kjUrl_618, shareTitle_618,
						shareContent_618);
			}

			break;
		case R.id.tv_two_one:
			// 弹出确认框，确定购买该商品
			showSureBuy();

			break;
		case R.id.tv_two_two:
			// 显示分享界面
			ShareUtils.showMyDialog(this, kjUrl_618, shareTitle_618,
					shareContent_618);
			break;

		// 确认购买、查看详情---------------------------------------------

		case R.id.ll_vip_xiangqing:
			// type==stock跳到商城详情网页
			// 否则跳到vip详情页面--MyVIPDetailActivity_340
			if (!TextUtils.isEmpty(type) && type.equals("stock")) {
				// type comes from getData; until that reply arrives it is null, so the VIP detail
				// screen opens with goodid.
				Intent intent = new Intent(this,
						MyShangchengDetailActivity.class);
				intent.putExtra("url", detailUrl);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, MyVIPDetailActivity_340.class);
				intent.putExtra("goodsid", goodid);
				startActivity(intent);
			}

			break;
		case R.id.tv_dingyue:
			if ("".equals(loantoken) || loantoken == null) {
				UIUtils.goLogin();
			} else {
				// 订阅--服务确认界面
				Intent intent = new Intent(ShangchengDetailActivity.this,
						ShangchengQuerenActivity_340.class);
				intent.putExtra("goodid", goodid);// 商品id
				startActivity(intent);
			}

			break;

		case R.id.tv_xiangqing:

			if ("".equals(loantoken) || loantoken == null) {
				UIUtils.goLogin();
			} else {
				// 跳到服务确认界面
				Intent intent = new Intent(ShangchengDetailActivity.this,
						ShangchengQuerenActivity_340.class);
				intent.putExtra("goodid", goodid);// 商品id
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true at the end means the WebView never follows a link on its own. A URL
			// containing "nativeclick:" opens login. Other non-empty URLs without "space" go to
			// UIUtils.loadSameSite. URLs containing "space" are ignored.
			if (!TextUtils.isEmpty(url) && url.contains("nativeclick:")) {
				Intent intent = new Intent(ShangchengDetailActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else if (!TextUtils.isEmpty(url) && !url.contains("space")) {
				UIUtils.loadSameSite(view, url, ShangchengDetailActivity.this.url);
			}

			return true;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after each page finishes, so every newly loaded page gets the data_url click
			// script again.
			WebSettings settings = view.getSettings();
			settings.setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// 页面加载完后再添加点击监听事件
			addImageClickListner();

		}

	}

	@Override
	protected void onResume() {

		// Both requests run on each resume, so purchase or join changes made in other screens show
		// up when the user returns.
		super.onResume();
		getData();
		if ("618".equals(tag)) {
			get618Data();
		}

	}

}
