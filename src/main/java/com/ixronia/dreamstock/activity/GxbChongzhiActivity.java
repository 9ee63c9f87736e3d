/*
 * Screen for buying shared coins: the user picks 100, 500 or a typed amount, sees its price at 0.1
 * yuan per coin, and chooses Alipay or WeChat Pay. onClick tracks the amount in gxbNum and the
 * payment method in whoPay. On the pay button it posts the amount to the server to get an order.
 * For Alipay, the returned order string goes to PayTask on a worker thread, and the result comes
 * back through mHandler on the main thread; on success the order id is reported with addGold and
 * CompletePayActivity opens. For WeChat, the server's prepay data is cached and sent to the WeChat
 * app as a PayReq.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.ixronia.dreamstock.bean.PayResult;
import com.ixronia.dreamstock.bean.Pay_zhifubao_result;
import com.ixronia.dreamstock.bean.WeiXinPayModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

/**
 * 我的共享币充值界面
 */
public class GxbChongzhiActivity extends BaseActivity implements
		OnClickListener, TextWatcher {
	private ImageButton iv_back_gcbcz;
	private TextView tv_name_gxbcz;
	private TextView tv_100_gxbcz;
	private TextView tv_500_gxbcz;
	private EditText et_other_gxbcz;
	private TextView tv_num_gxbcz;
	private ImageView iv_select_zfb_gxbcz;
	private ImageView iv_select_wx_gxbcz;
	private LinearLayout ll_zfb_gxbcz;
	private LinearLayout ll_wx_gxbcz;
	private Button btn_pay_gxbcz;
	private ProgressBar pb;
	private InputMethodManager manager;
	private AsyncHttpClient ahc;
	/**
	 * Selected coin amount: 100 or 500 for the preset buttons, or 0 while the typed amount in
	 * et_other_gxbcz is in use; it starts at 100, so the 100 preset is the default choice.
	 */
	private int gxbNum = 100;
	/**
	 * Created only in goWeiXinPay, from the appid returned by the server.
	 */
	private IWXAPI api;
	/**
	 * 支付方式标签 1：表示支付宝支付 2：表示微信支付
	 */
	private int whoPay=1;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.activity_gxb_chognzhi);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		ahc = new AsyncHttpClient();
		iv_back_gcbcz = (ImageButton) findViewById(R.id.iv_back_gcbcz);
		getback(iv_back_gcbcz);
		tv_name_gxbcz = (TextView) findViewById(R.id.tv_name_gxbcz);
		tv_100_gxbcz = (TextView) findViewById(R.id.tv_100_gxbcz);
		tv_500_gxbcz = (TextView) findViewById(R.id.tv_500_gxbcz);
		et_other_gxbcz = (EditText) findViewById(R.id.et_other_gxbcz);
		tv_num_gxbcz = (TextView) findViewById(R.id.tv_num_gxbcz);

		iv_select_zfb_gxbcz = (ImageView) findViewById(R.id.iv_select_zfb_gxbcz);
		iv_select_wx_gxbcz = (ImageView) findViewById(R.id.iv_select_wx_gxbcz);
		ll_zfb_gxbcz = (LinearLayout) findViewById(R.id.ll_zfb_gxbcz);
		ll_wx_gxbcz = (LinearLayout) findViewById(R.id.ll_wx_gxbcz);
		btn_pay_gxbcz = (Button) findViewById(R.id.btn_pay_gxbcz);
		pb = (ProgressBar) findViewById(R.id.pb);

		// Shows the user name cached under "username".
		tv_name_gxbcz.setText(CachUtils.getStringCache("username",
				UIUtils.getContext()));
		et_other_gxbcz.setOnClickListener(this);
		tv_100_gxbcz.setOnClickListener(this);
		tv_500_gxbcz.setOnClickListener(this);
		btn_pay_gxbcz.setOnClickListener(this);
		ll_zfb_gxbcz.setOnClickListener(this);
		ll_wx_gxbcz.setOnClickListener(this);
		// The activity itself watches the text, so afterTextChanged keeps the price label in step
		// with typing.
		et_other_gxbcz.addTextChangedListener(this);
		et_other_gxbcz.clearFocus();// 去掉焦点

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_100_gxbcz:
			UIUtils.point(this, manager);
			et_other_gxbcz.setCursorVisible(false);
			et_other_gxbcz.setText("");
			et_other_gxbcz.setHint("其他数额");
			// Restyling and the label update run only when switching from another choice; at 0.1
			// yuan per coin, 100 coins show as the fixed "10元".
			if (gxbNum != 100) {
				gxbNum = 100;
				tv_100_gxbcz
						.setBackgroundResource(R.drawable.gxb_select_3405);
				tv_500_gxbcz
						.setBackgroundResource(R.drawable.gxb_unselect_3405);
				et_other_gxbcz
						.setBackgroundResource(R.drawable.gxb_unselect_3405);
				tv_100_gxbcz.setTextColor(getResources().getColor(
						R.color.pay_red));
				tv_500_gxbcz.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				et_other_gxbcz.setHintTextColor(getResources().getColor(
						R.color.gxb_gray));
				tv_num_gxbcz.setText("10元");
			}
			break;
		case R.id.tv_500_gxbcz:
			UIUtils.point(this, manager);
			et_other_gxbcz.setCursorVisible(false);
			et_other_gxbcz.setText("");
			et_other_gxbcz.setHint("其他数额");
			// Same as the 100 case: 500 coins show as "50元".
			if (gxbNum != 500) {
				gxbNum = 500;
				tv_500_gxbcz
						.setBackgroundResource(R.drawable.gxb_select_3405);
				tv_100_gxbcz
						.setBackgroundResource(R.drawable.gxb_unselect_3405);
				et_other_gxbcz
						.setBackgroundResource(R.drawable.gxb_unselect_3405);
				tv_500_gxbcz.setTextColor(getResources().getColor(
						R.color.pay_red));
				tv_100_gxbcz.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				et_other_gxbcz.setHintTextColor(getResources().getColor(
						R.color.gxb_gray));
				tv_num_gxbcz.setText("50元");
			}
			break;
		case R.id.et_other_gxbcz:
			// Tapping the field switches to the typed amount, and gxbNum 0 tells the pay button to
			// read the field's text instead of a preset.
			gxbNum = 0;
			tv_100_gxbcz.setTextColor(getResources().getColor(
					R.color.gxb_gray));
			tv_500_gxbcz.setTextColor(getResources().getColor(
					R.color.gxb_gray));
			if (TextUtils.isEmpty(et_other_gxbcz.getText())) {
				tv_num_gxbcz.setText("0元");
			} else {
				// The price is computed as a double, so a typed 200 gives 0.1 * 200 = 20.0 and
				// shows "20.0元", unlike the fixed labels of the presets.
				tv_num_gxbcz.setText((0.1 * Double.parseDouble(et_other_gxbcz
						.getText().toString().trim()))
						+ "元");
			}
			et_other_gxbcz.setCursorVisible(true);
			tv_100_gxbcz
			.setBackgroundResource(R.drawable.gxb_unselect_3405);
			tv_500_gxbcz
					.setBackgroundResource(R.drawable.gxb_unselect_3405);
			et_other_gxbcz
					.setBackgroundResource(R.drawable.gxb_select_3405);
			break;
		case R.id.ll_zfb_gxbcz:
			// 支付宝支付
			whoPay = 1;
			iv_select_zfb_gxbcz
					.setBackgroundResource(R.drawable.gxbpay_select_3405);
			iv_select_wx_gxbcz
			.setBackgroundResource(R.drawable.gxbpay_unselect_3405);
			break;
		case R.id.ll_wx_gxbcz:
			// 微信支付
			whoPay = 2;
			iv_select_wx_gxbcz
			.setBackgroundResource(R.drawable.gxbpay_select_3405);
			iv_select_zfb_gxbcz
			.setBackgroundResource(R.drawable.gxbpay_unselect_3405);
			break;
		case R.id.btn_pay_gxbcz:
			// Turns the selection into the amount string sent to the server; with gxbNum 0 it is
			// the trimmed field text, which may be empty.
			String goldNum="0";
			if (gxbNum==100) {
				goldNum="100";
			}else if (gxbNum==500) {
				goldNum="500";
			}else if (gxbNum==0) {
				goldNum=et_other_gxbcz.getText().toString().trim();
			}
			//提供给跳转的完成支付界面共享币数目
			num=goldNum;
			//判断输入的共享币数目是否符合规则
			if (TextUtils.isEmpty(goldNum) || Integer.parseInt(goldNum)<100) {
				// Reached for an empty amount or one under 100, so no request is sent and the
				// screen stays as it is.
				Toast.makeText(GxbChongzhiActivity.this, "单次最低充值共享币100个", Toast.LENGTH_SHORT).show();
				return;
			}
			//********用户选择支付宝支付**********
			if (whoPay==1) {
				// The progress bar is shown only for Alipay; getOrderNum hides it on both success
				// branches and on failure.
				pb.setVisibility(View.VISIBLE);
				getOrderNum(goldNum);
			}
			//********用户选择微信支付************
			if (whoPay==2) {
				WXPay(goldNum);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取订单号
	 */
	private void getOrderNum(String num){
		// Posts the cached login token and the coin amount. Only a reply whose code is "2" is
		// parsed as GoldCzModel, and its data string is passed to pay; any other code shows the
		// server's message.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.amount, num);
		ahc.post(URLConfig.CHONGZHI_GXB_ZFB, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				System.out.println(content+"======con");
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				
				if("2".equals(code)){
					Gson gson =new Gson();
					GoldCzModel fromJson = gson.fromJson(content, GoldCzModel.class);
					// The bar is hidden before the Alipay flow starts, since that flow takes over
					// the screen.
					pb.setVisibility(View.GONE);
					pay(fromJson.data);
				}else {
					pb.setVisibility(View.GONE);
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
				
			}
			@Override
			public void onFailure(Throwable error) {
				pb.setVisibility(View.GONE);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络链接是否正常", Toast.LENGTH_SHORT).show();
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * 支付宝支付
	 */
	public void pay(final String data) {
		
		// PayTask.pay waits until the Alipay flow ends, so it runs on a new thread; the raw result
		// string is sent back to the main thread through mHandler, tagged with SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(GxbChongzhiActivity.this);
				String result = alipay.pay(data, true);
				
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
				
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	
	}

	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Amount string saved by the pay button for CompletePayActivity; it is set before any request
	 * starts, so it is in place when the Alipay result arrives.
	 */
	private String num;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
		
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 解析报文获取商户订单号添加共享币
					Gson gson = new Gson();
					Pay_zhifubao_result fromJson = gson.fromJson(resultInfo, Pay_zhifubao_result.class);
					// The order id is taken from the result JSON's
					// alipay_trade_app_pay_response.out_trade_no and used both for addGold and as
					// the "order" extra.
					String order = fromJson.alipay_trade_app_pay_response.out_trade_no;
					addGold(order);
					Toast.makeText(GxbChongzhiActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					Intent gxbComplete = new Intent(UIUtils.getContext(), CompletePayActivity.class);
					gxbComplete.putExtra("tag", "gxb");
					gxbComplete.putExtra(ParameterConfig.num, num);
					gxbComplete.putExtra("order", order);
					// addGold's request is already started; its callbacks toast through
					// UIUtils.getContext() rather than this activity, so they do not depend on
					// this screen staying open after finish.
					finish();
					startActivity(gxbComplete);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(GxbChongzhiActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(GxbChongzhiActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	

	/**
	 * 微信支付
	 */
	private void WXPay(String goldNum) {
		// Sends the same token and amount as the Alipay order request, plus src "bbs". Codes "1"
		// and "2" both lead to goWeiXinPay, and no progress bar is shown on this path.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.amount, goldNum);
		params.put("src", "bbs");
		ahc.post(URLConfig.CHONGZHI_GXB_WX,params,new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				if("1".equals(code)||"2".equals(code)){
					Gson gson = new Gson();
					WeiXinPayModel fromJson = gson.fromJson(content, WeiXinPayModel.class);
					//跳转微信支付
					goWeiXinPay(fromJson);
				}else {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络链接是否正常", Toast.LENGTH_SHORT).show();
				super.onFailure(error);
			}
		});
	
	}
	/**
	 * 向后台告知添加共享币number值
	 */
	private void addGold(String order) {
		// Reports the paid order id together with the login token; only a reply code of "-1" gives
		// visible feedback, and any other reply is silent.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.orderid, order);
		ahc.post(URLConfig.CHONGZHI_GXB_ADD, params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				if("-1".equals(code)){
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

	/**
	 * 跳转微信支付
	 */
	private void goWeiXinPay(WeiXinPayModel fromJson) {
		// Price, amount and a wxpay_tag of "2" are cached before the WeChat install check, so they
		// are written even when the request is never sent.
		CachUtils.setStringCache(ProjectConfig.price, fromJson.data.price, UIUtils.getContext());
		CachUtils.setStringCache(ProjectConfig.amount, fromJson.data.amount, UIUtils.getContext());
		CachUtils.setStringCache(ProjectConfig.wxpay_tag, "2", UIUtils.getContext());
		api=WXAPIFactory.createWXAPI(GxbChongzhiActivity.this, null);
		api.registerApp(fromJson.data.appid);
		// The install check runs after registration because it needs the api instance; if WeChat
		// is missing, only a toast is shown.
		if (!UIUtils.isWXAppInstalledAndSupported(this,api)) {
			Toast.makeText(UIUtils.getContext(), "你还没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}else {
			
			// Every request field except packageValue and extData comes from the server reply, so
			// the signature the server made covers values it chose.
			PayReq req=new PayReq();
			req.appId=fromJson.data.appid;
			req.partnerId=fromJson.data.partnerid;
			req.prepayId=fromJson.data.prepayid;
			req.nonceStr=fromJson.data.noncestr;
			req.timeStamp=fromJson.data.timestamp;
			req.packageValue="Sign=WXPay";
			req.sign=fromJson.data.sign;
			req.extData="app data";
			api.sendReq(req);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text shows "0元" without changing gxbNum; any other text switches to the typed
		// amount (gxbNum 0) and prices it at 0.1 yuan per coin, so typing 200 shows "20.0元".
		if (TextUtils.isEmpty(et_other_gxbcz.getText().toString().trim())) {
			tv_num_gxbcz.setText("0元");
		} else {
			gxbNum = 0;
			tv_num_gxbcz.setText((0.1 * Double.parseDouble(et_other_gxbcz
					.getText().toString().trim()))
					+ "元");
		}
	}

}
