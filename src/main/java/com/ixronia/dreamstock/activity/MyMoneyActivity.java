/*
 * Shows a recharge screen where the user picks how many 金钻 to buy, either a preset or a custom
 * count typed into et_other, and a payment channel, then starts a payment. The jzNum and whoPay
 * fields carry that choice from the click and text-watcher callbacks to the pay button. For
 * Alipay, getOrderNum fetches a signed order string, pay runs the SDK on a worker thread, and
 * mHandler reports the outcome on the main thread, credits the order through addGold and opens
 * CompletePayActivity. For WeChat, WXPay fetches prepay fields and goWeiXinPay hands them to the
 * WeChat API. initData reads the views bound in initView, so initView has to run first.
 */
package com.ixronia.dreamstock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.GoldCzModel;
import com.ixronia.dreamstock.bean.GoldNumModel;
import com.ixronia.dreamstock.bean.PayResult;
import com.ixronia.dreamstock.bean.Pay_zhifubao_result;
import com.ixronia.dreamstock.bean.WeiXinPayModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

public class MyMoneyActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher {

	/**
	 * The what code that pay's worker thread puts on its Message and that mHandler switches on.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * 0 means the custom count typed in et_other is used; any other value is the preset count
	 * shown as selected. The btn_pay case reads it to build the amount.
	 */
	private int jzNum;// 展示给用户看的充值数目

	private TextView tv_10, tv_20, tv_100;
	private boolean flag = false;
	private EditText et_other;
	private Button btn_pay;
	private TextView tv_jz_cz_num;
	private TextView tv_x_num;
	private AsyncHttpClient ahc;
	private InputMethodManager manager;
	private ProgressBar pb;
	private TextView tv_name, tv_user_name;
	/**
	 * The amount last sent to payment, kept so a successful Alipay result can forward it to
	 * CompletePayActivity.
	 */
	private String num;
	private TextView title4name;
	private ImageButton title4_left_btn;
	private LinearLayout ll_wx, ll_zfb;
	private ImageView iv_select_wx, iv_select_zfb;
	/**
	 * 1 selects Alipay, which is the default; 2 selects WeChat. Only these two values are set, by
	 * the ll_zfb and ll_wx clicks.
	 */
	private int whoPay = 1;
	private IWXAPI api;
	private String tag_339;// 获取339调转过来的page
	/**
	 * Read from the launching Intent and defaults to 0 when the extra is absent. It is only used
	 * to prefill the custom field.
	 */
	private int need;// 金砖最接近的数字
	private String orderNumInfo;

	@Override
	public void initData() {
		// Both extras come from whichever screen started this one, and tag_339 may be null.
		need = getIntent().getIntExtra("need", 0);
		tag_339 = getIntent().getStringExtra("tag_339");

		// When the caller passes one of these three tags, the screen opens in custom mode with the
		// needed count prefilled. Any other tag, or none, opens with the 10 preset selected.
		if ("baishi".equals(tag_339) || "shangcheng".equals(tag_339)
				|| "baoxiang".equals(tag_339)) {
			jzNum = 0;
			tv_10.setTextColor(getResources().getColor(
					R.color.new_text_black_content));
			tv_10.setBackgroundResource(R.drawable.icon_jz_no_select);
			tv_20.setBackgroundResource(R.drawable.icon_jz_no_select);
			tv_100.setBackgroundResource(R.drawable.icon_jz_no_select);
			et_other.setBackgroundResource(R.drawable.icon_jz_select);
			// setText fires afterTextChanged. jzNum is already 0 at this point, so the watcher
			// updates the labels as well; the lines below then set the same text again.
			et_other.setText(new StringBuilder().append(need).toString());
			tv_jz_cz_num.setText("充值" + et_other.getText().toString().trim()
					+ "颗金钻");
			// Each 金钻 costs 10 yuan. For example, need = 7 shows 充值7颗金钻 and 70元.
			tv_x_num.setText(new StringBuilder().append(
					Integer.parseInt(et_other.getText().toString().trim()) * 10)
					.append("元").toString());
		} else {
			// Default state: 10 金钻 for 100元, shown as selected.
			jzNum = 10;
			tv_10.setBackgroundResource(R.drawable.icon_jz_select);
			tv_20.setBackgroundResource(R.drawable.icon_jz_no_select);
			tv_100.setBackgroundResource(R.drawable.icon_jz_no_select);
			et_other.setBackgroundResource(R.drawable.icon_jz_other);
			tv_jz_cz_num.setText("充值10颗金钻");
			tv_x_num.setText("100元");
		}
	}

	@Override
	public void initView() {

		ahc = new AsyncHttpClient();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		setContentView(R.layout.activity_my_qb);
		// Adds this activity to the shared list held in ProjectConfig, so code elsewhere can reach
		// it.
		ProjectConfig.payList.add(this);
		pb = (ProgressBar) findViewById(R.id.pb);
		tv_x_num = (TextView) findViewById(R.id.tv_x_num);
		tv_10 = (TextView) findViewById(R.id.tv_10);
		tv_20 = (TextView) findViewById(R.id.tv_20);
		tv_100 = (TextView) findViewById(R.id.tv_100);
		et_other = (EditText) findViewById(R.id.et_other);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		title4name = (TextView) findViewById(R.id.title4name);
		tv_jz_cz_num = (TextView) findViewById(R.id.tv_jz_cz_num);

		ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
		ll_zfb = (LinearLayout) findViewById(R.id.ll_zfb);
		iv_select_wx = (ImageView) findViewById(R.id.iv_select_wx);
		iv_select_zfb = (ImageView) findViewById(R.id.iv_select_zfb);

		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_left_btn.setVisibility(View.VISIBLE);
		getback(title4_left_btn);

		title4name.setText("充值");

		tv_name = (TextView) findViewById(R.id.tv_name);

		// Both name labels show the same cached username.
		tv_name.setText(CachUtils.getStringCache("username",
				UIUtils.getContext()));

		tv_user_name.setText(CachUtils.getStringCache("username",
				UIUtils.getContext()));

		tv_10.setOnClickListener(this);
		tv_20.setOnClickListener(this);
		tv_100.setOnClickListener(this);
		et_other.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		// The watcher keeps the count and price labels in step with typing. See afterTextChanged
		// for how it leaves preset selections alone.
		et_other.addTextChangedListener(this);

		ll_wx.setOnClickListener(this);
		ll_zfb.setOnClickListener(this);

		// 让edittext失去焦点
		et_other.clearFocus();
	}

	/**
	 * Posts the cached loantoken to read the user's gold count. A code of "-1" leaves the screen
	 * unchanged.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));

		ahc.post("https://app.example/live/my/gold", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String con) {
				super.onSuccess(statusCode, con);
				String code = GsonUtils.code(con, "code");
				if ("-1".equals(code)) {
				} else {
					// 解析数据
					Gson gson = new Gson();
					GoldNumModel fromJson = gson
							.fromJson(con, GoldNumModel.class);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	public void onClick(View v) {
		// Preset taps and et_other taps change jzNum and the highlight styles. The channel rows
		// change whoPay, and btn_pay combines both into a payment request.
		switch (v.getId()) {
		case R.id.tv_10:
			// Clears et_other before changing jzNum. If jzNum was 0, the watcher rewrites the
			// labels from the now empty field, and this branch then overwrites them with the
			// preset text.
			UIUtils.point(this, manager);
			et_other.setCursorVisible(false);
			et_other.setText("");
			et_other.setHint("其他金钻");
			// A repeated tap on the already selected preset skips the restyle, because the labels
			// already match.
			if (jzNum != 10) {
				jzNum = 10;
				tv_10.setBackgroundResource(R.drawable.icon_jz_select);
				tv_20.setBackgroundResource(R.drawable.icon_jz_no_select);
				tv_100.setBackgroundResource(R.drawable.icon_jz_no_select);
				et_other.setBackgroundResource(R.drawable.icon_jz_other);
				tv_10.setTextColor(getResources().getColor(R.color.text_red));
				tv_100.setTextColor(getResources().getColor(
						R.color.new_text_black_content));
				tv_20.setTextColor(getResources().getColor(
						R.color.new_text_black_content));
				tv_jz_cz_num.setText("充值10颗金钻");
				tv_x_num.setText("100元");
			}
			break;
		case R.id.tv_20:
			UIUtils.point(this, manager);
			et_other.setCursorVisible(false);
			et_other.setText("");
			et_other.setHint("其他金钻");
			// This tile sets jzNum to 100 and shows 100 金钻 for 1000元, the same 10 yuan per unit.
			if (jzNum != 100) {
				jzNum = 100;
				tv_20.setBackgroundResource(R.drawable.icon_jz_select);
				tv_10.setBackgroundResource(R.drawable.icon_jz_no_select);
				tv_100.setBackgroundResource(R.drawable.icon_jz_no_select);
				et_other.setBackgroundResource(R.drawable.icon_jz_other);
				tv_20.setTextColor(getResources().getColor(R.color.text_red));
				tv_10.setTextColor(getResources().getColor(
						R.color.new_text_black_content));
				tv_100.setTextColor(getResources().getColor(
						R.color.new_text_black_content));
				tv_jz_cz_num.setText("充值100颗金钻");
				tv_x_num.setText("1000元");
			}
			break;
		case R.id.tv_100:
			UIUtils.point(this, manager);
			et_other.setCursorVisible(false);
			et_other.setText("");
			et_other.setHint("其他金钻");
			// This tile sets jzNum to 500, which the pay button maps to the amount "500".
			if (jzNum != 500) {
				jzNum = 500;
				tv_10.setBackgroundResource(R.drawable.icon_jz_no_select);
				tv_20.setBackgroundResource(R.drawable.icon_jz_no_select);
				tv_100.setBackgroundResource(R.drawable.icon_jz_select);
				et_other.setBackgroundResource(R.drawable.icon_jz_other);
				tv_100.setTextColor(getResources().getColor(R.color.text_red));
				tv_20.setTextColor(getResources().getColor(
						R.color.new_text_black_content));
				tv_10.setTextColor(getResources().getColor(
						R.color.new_text_black_content));
				tv_jz_cz_num.setText("充值500颗金钻");
				tv_x_num.setText("5000元");
			}

			break;
		case R.id.et_other:
			// Switching to custom mode recomputes the labels from whatever text the field already
			// holds. An empty field shows 0 金钻 and 0元.
			jzNum = 0;
			tv_100.setTextColor(getResources().getColor(
					R.color.new_text_black_content));
			tv_20.setTextColor(getResources().getColor(
					R.color.new_text_black_content));
			tv_10.setTextColor(getResources().getColor(
					R.color.new_text_black_content));
			if (TextUtils.isEmpty(et_other.getText())) {
				tv_jz_cz_num.setText("充值0颗金钻");
				tv_x_num.setText("0元");
			} else {
				tv_jz_cz_num.setText("充值"
						+ et_other.getText().toString().trim() + "颗金钻");
				// Price is the typed count times 10. For example, "25" gives 250元.
				tv_x_num.setText(new StringBuilder()
						.append(Integer.parseInt(et_other.getText().toString()
								.trim()) * 10).append("元").toString());
			}
			et_other.setCursorVisible(true);
			tv_10.setBackgroundResource(R.drawable.icon_jz_no_select);
			tv_20.setBackgroundResource(R.drawable.icon_jz_no_select);
			tv_100.setBackgroundResource(R.drawable.icon_jz_no_select);
			et_other.setBackgroundResource(R.drawable.icon_jz_select);
			break;
		case R.id.ll_zfb:
			whoPay = 1;
			iv_select_zfb.setBackgroundResource(R.drawable.icon_zf_select);
			iv_select_wx.setBackgroundResource(R.drawable.icon_no_zf_select);
			break;
		case R.id.ll_wx:// 微信支付
			whoPay = 2;
			iv_select_wx.setBackgroundResource(R.drawable.icon_zf_select);
			iv_select_zfb.setBackgroundResource(R.drawable.icon_no_zf_select);
			break;
		case R.id.btn_pay:
			// Maps jzNum back to the amount string sent to the server. In custom mode (0) the
			// trimmed field text is sent as typed, which may be empty.
			String goldNum = "0";
			if (jzNum == 10)
				goldNum = "10";
			else if (jzNum == 20)
				goldNum = "20";
			else if (jzNum == 100)
				goldNum = "100";
			else if (jzNum == 500)
				goldNum = "500";
			else if (jzNum == 0)
				goldNum = et_other.getText().toString().trim();

			num = goldNum;

			// The progress bar is shown only on the Alipay path. getOrderNum hides it again in
			// both of its callbacks.
			if (whoPay == 1) {
				pb.setVisibility(View.VISIBLE);
				// 支付宝
				getOrderNum(goldNum);
			} else if (whoPay == 2) {
				// 微信支付
				WXPay(goldNum);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the cached token and the amount to the order endpoint. A response code of "2" means
	 * data holds the order string for the Alipay SDK; any other code shows the server's message.
	 */
	private void getOrderNum(String num) {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.amount, num);
		// The record flag is sent only for the baishi and shangcheng entry tags, not for baoxiang.
		if (!TextUtils.isEmpty(tag_339)
				&& (tag_339.equals("baishi") || tag_339.equals("shangcheng"))) {
			params.put("isrecord", "1");
		}

		ahc.post(URLConfig.GOLD_CZ_URL340, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String con) {
						super.onSuccess(statusCode, con);
						System.out.println(con + "======con");
						String code = GsonUtils.code(con, "code");
						String message = GsonUtils
								.code(con, "message");
						if ("2".equals(code)) {
							Gson gson = new Gson();
							GoldCzModel fromJson = gson.fromJson(con,
									GoldCzModel.class);
							pb.setVisibility(View.GONE);
							// Hides the spinner before handing off, because the SDK then shows its
							// own screens.
							pay(fromJson.data);
						} else {
							pb.setVisibility(View.GONE);
							Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						// A network failure clears the spinner so the button flow can be retried.
						pb.setVisibility(View.GONE);
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络链接是否正常",
								Toast.LENGTH_SHORT).show();
						super.onFailure(error);
					}
				});
	}

	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw result
	 * string comes back to the UI thread through mHandler with SDK_PAY_FLAG.
	 */
	public void pay(final String data) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(MyMoneyActivity.this);
				String result = alipay.pay(data, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// sendMessage moves the result onto the thread that owns mHandler, where toasts
				// and activity changes are allowed.
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Created through a field initializer with no Looper argument, so it binds to the thread that
	 * constructs the activity, the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult splits the SDK's result string into a status code and a JSON result
				// body.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Gson gson = new Gson();
					Pay_zhifubao_result fromJson = gson.fromJson(resultInfo,
							Pay_zhifubao_result.class);
					String order = fromJson.alipay_trade_app_pay_response.out_trade_no;
					// Asks the server to credit the order. This runs asynchronously, so the next
					// screen opens without waiting for the reply.
					addGold(order);

					Toast.makeText(MyMoneyActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(UIUtils.getContext(),
							CompletePayActivity.class);
					intent.putExtra(ParameterConfig.num, num);
					intent.putExtra("tag", "jinzuan");
					intent.putExtra("order", order);
					// finish() is called before startActivity, so the back button from
					// CompletePayActivity does not return here.
					finish();
					startActivity(intent);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						// Status "8000" means the result is still pending. It shows a separate
						// message, and nothing is credited or opened.
						Toast.makeText(MyMoneyActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(MyMoneyActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}

			default:
				break;
			}
		};
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field while a preset is active returns early, so clearing the field on a preset
		// tap keeps the preset labels. Any non-empty text switches to custom mode by zeroing
		// jzNum.
		if (TextUtils.isEmpty(et_other.getText().toString().trim())) {
			if (jzNum != 0)
				return;
		} else {
			jzNum = 0;
		}
		tv_jz_cz_num.setText("充值" + et_other.getText().toString().trim()
				+ "颗金钻");
		// An empty field in custom mode shows 0元. Otherwise the typed count is multiplied by 10,
		// so "3" shows 30元.
		if (TextUtils.isEmpty(et_other.getText().toString().trim())) {
			tv_x_num.setText("0元");
		} else
			tv_x_num
					.setText(new StringBuilder().append(
							Integer.parseInt(
									et_other.getText().toString().trim()) * 10)
							.append("元").toString());
	}

	/**
	 * Posts the cached token with the Alipay out_trade_no. Only a response code of "-1" is shown
	 * to the user, using the server's message.
	 */
	private void addGold(String order) {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.orderid, order);

		ahc.post(URLConfig.GOLD_ADD_URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String con) {
				super.onSuccess(statusCode, con);
				String code = GsonUtils.code(con, "code");
				String message = GsonUtils.code(con, "message");
				if ("-1".equals(code)) {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				Toast.makeText(UIUtils.getContext(), "网络连接异常，请检查网络是否链接", Toast.LENGTH_SHORT).show();
				super.onFailure(error);
			}
		});
	}

	// 发微信支付相关
	private void WXPay(String goldNum) {
		// Requests WeChat prepay data for the chosen amount. Codes "1" and "2" are both treated as
		// success and parsed into WeiXinPayModel; other codes show the server message.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.amount, goldNum);
		ahc.post(URLConfig.WEI_XIN_ZF_URL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String con) {
						super.onSuccess(statusCode, con);
						String code = GsonUtils.code(con, "code");
						String message = GsonUtils
								.code(con, "message");
						if ("1".equals(code) || "2".equals(code)) {
							Gson gson = new Gson();
							WeiXinPayModel fromJson = gson.fromJson(con,
									WeiXinPayModel.class);
							// Unlike the Alipay path, no progress bar is shown or hidden here.
							goWeiXinPay(fromJson);

						} else {
							Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络链接是否正常",
								Toast.LENGTH_SHORT).show();
						super.onFailure(error);
					}
				});

	}

	private void goWeiXinPay(WeiXinPayModel fromJson) {
		// Stores price, amount and wxpay_tag "1" in the cache before launching WeChat, because
		// this class receives no result from the WeChat app.
		CachUtils.setStringCache(ProjectConfig.price, fromJson.data.price,
				UIUtils.getContext());
		CachUtils.setStringCache(ProjectConfig.amount, fromJson.data.amount,
				UIUtils.getContext());
		CachUtils.setStringCache(ProjectConfig.wxpay_tag, "1",
				UIUtils.getContext());

		// The API is created and registered with the appid returned by the server each time,
		// before the install check and before sendReq.
		api = WXAPIFactory.createWXAPI(MyMoneyActivity.this, null);
		api.registerApp(fromJson.data.appid);
		// Returns without sending when WeChat is missing or unsupported, after showing a toast.
		// The cached values written above stay set.
		if (!UIUtils.isWXAppInstalledAndSupported(this, api)) {
			Toast.makeText(UIUtils.getContext(), "你还没有安装微信", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		PayReq req = new PayReq();
		req.appId = fromJson.data.appid;
		req.partnerId = fromJson.data.partnerid;
		req.prepayId = fromJson.data.prepayid;
		req.nonceStr = fromJson.data.noncestr;
		req.timeStamp = fromJson.data.timestamp;
		// The package value is a fixed literal. All the other request fields are copied unchanged
		// from the server response.
		req.packageValue = "Sign=WXPay";
		req.sign = fromJson.data.sign;
		req.extData = "app data"; // optional
		// 在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
		api.sendReq(req);
	}
}
