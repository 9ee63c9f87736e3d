/*
 * Lets the user change the bound phone number using an SMS code. Tapping the code text requests a
 * code with an hourly MD5 signature and starts a 61-step countdown. InnerHandler and InnerRunnable
 * drive that countdown by posting to each other once a second and sharing getCodeProgress. The
 * bind button posts the new number and code; the token comes from the intent when the tag extra is
 * "login" and from the cache otherwise. On success a login-tagged flow stores the returned account
 * fields, broadcasts and resets the web cookie, while any other flow only caches the new number;
 * both then close the screen.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.GetPhoneCodeBean;
import com.ixronia.dreamstock.bean.LoginBean;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.RequestUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.RoundProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint({ "HandlerLeak", "ShowToast" })
public class BangdingActivity_340 extends BaseActivity implements
		View.OnFocusChangeListener, TextWatcher, View.OnClickListener {
	private EditText et_phoneNum;
	private EditText et_smsPassword;
	private Button bt_bangding;
	private ImageView phone, phonecode;
	private View view_hengxian1, view_hengxian2;
	private TextView tv_code;
	private RoundProgressBar login_roundProgressBar;

	// Countdown counter: 61 means idle, the ring shows 61 minus this value, and it reaches 0 after
	// 61 one-second ticks.
	private int getCodeProgress = 61; // 获取验证码时，显示圆形等待动画
	private InnerHandler ihandler_getCode;
	private InnerRunnable iRb_getCode;
	private ProgressBar progress;

	private ImageButton ib_bangding_back;
	// Extras read in initView; the tag "login" makes bangDing use the passed loantoken and store
	// the full login reply.
	private String tag;
	private String loantoken;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_bangding_340);
		et_phoneNum = (EditText) findViewById(R.id.login_act_phoneNum);
		et_smsPassword = (EditText) findViewById(R.id.login_act_phonePassword);
		bt_bangding = (Button) findViewById(R.id.bt_bangding);
		phone = (ImageView) findViewById(R.id.img_phoneNum);
		phonecode = (ImageView) findViewById(R.id.img_phoneCode);
		view_hengxian1 = findViewById(R.id.layout_hengxian1);
		view_hengxian2 = findViewById(R.id.layout_hengxian2);
		tv_code = (TextView) findViewById(R.id.getcode);// 获取验证码
		login_roundProgressBar = (RoundProgressBar) findViewById(R.id.progress);

		ib_bangding_back = (ImageButton) findViewById(R.id.ib_bangding_back);
		tag = getIntent().getStringExtra("tag");
		loantoken = getIntent().getStringExtra("loantoken");
		getback(ib_bangding_back);
		// Only the phone field gets the focus and text listeners here.
		et_phoneNum.setOnFocusChangeListener(this);
		et_phoneNum.addTextChangedListener(this);
		bt_bangding.setOnClickListener(this);

		tv_code.setOnClickListener(this);
	}

	/**
	 * 获取焦点的时候变化颜色，并变化所带图片
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field id maps to its own underline view and its own pair of focused and normal
		// icons.
		switch (v.getId()) {
		case R.id.login_act_phoneNum:
			gaiBianUi(view_hengxian1, hasFocus, phone, R.drawable.redphone,
					R.drawable.phone);
			break;
		case R.id.login_act_phonePassword:
			gaiBianUi(view_hengxian2, hasFocus, phonecode, R.drawable.redcode,
					R.drawable.code);
			break;

		default:
			break;
		}
	}

	/**
	 * 变化颜色和图片
	 */
	private void gaiBianUi(View color, boolean hasFocus, View img,
			int focusedIcon, int normalIcon) {
		// The focused state uses the red underline and the focused icon; losing focus restores the
		// grey underline and the normal icon.
		if (hasFocus) {
			color.setBackgroundColor(Color.parseColor("#f84f5a"));
			img.setBackgroundResource(focusedIcon);
		} else {
			color.setBackgroundColor(Color.parseColor("#cfcfcf"));
			img.setBackgroundResource(normalIcon);
		}
	}

	// 下面三个是监听输入值是否是光标出现
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields are checked whichever one changed, and each non-empty field shows its
		// cursor; nothing here hides a cursor again.
		if (!(TextUtils.isEmpty(et_phoneNum.getText()))) {
			et_phoneNum.setCursorVisible(true);

		}
		if (!(TextUtils.isEmpty(et_smsPassword.getText()))) {
			et_smsPassword.setCursorVisible(true);

		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	// Runs one countdown tick on the main thread, and does so only while the ring is visible.
	private class InnerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (login_roundProgressBar.getVisibility() == View.VISIBLE) {
				// At 0 the ring is hidden, the code text comes back clickable, and the counter
				// returns to 61 for the next request.
				if (getCodeProgress == 0) {
					tv_code.setVisibility(View.VISIBLE);
					login_roundProgressBar.setVisibility(View.GONE);
					getCodeProgress = 61;
					tv_code.setClickable(true);
				} else {
					// Example: the first tick, with 61, draws 0 and the next, with 60, draws 1.
					// Each tick schedules another InnerRunnable one second later.
					login_roundProgressBar.setProgress(61 - getCodeProgress);
					ihandler_getCode.postDelayed(new InnerRunnable(), 1000);
				}
			}
			ihandler_getCode.removeCallbacks(iRb_getCode);// 移除待执行的回调

		}
	}

	// Decrements the shared counter and sends the tick message, which closes the one-second loop
	// with InnerHandler.
	private class InnerRunnable implements Runnable {
		@Override
		public void run() {
			getCodeProgress--;
			ihandler_getCode.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued ticks so the loop stops touching views once the activity is destroyed.
		if (ihandler_getCode != null) {
			ihandler_getCode.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getcode:
			// A tap restarts the counter at 61; the handler is created once and reused.
			getCodeProgress = 61;
			if (ihandler_getCode == null) {
				ihandler_getCode = new InnerHandler();
			}
			// This message is handled only after onClick returns, by which time the ring has been
			// made visible below, so the first tick finds it shown. An empty number returns before
			// that happens.
			ihandler_getCode.sendEmptyMessage(0);

			String codeMobile = et_phoneNum.getText().toString();
			if (TextUtils.isEmpty(codeMobile)) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			// The timestamp is cut to the hour on a GMT+08 clock, so the signature changes every
			// hour and depends on the device clock.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+08")); 
			String nowdata = formatter.format(new Date());
			// 签名：时间、密钥、手机号各自md5后拼接再md5
			String code = UIUtils.md5(UIUtils.md5(nowdata)
					+ UIUtils.md5("YOUR_SMS_SIGN_KEY") + UIUtils.md5(codeMobile));

			// The code text is swapped for the progress ring until the countdown reaches 0.
			tv_code.setVisibility(View.GONE);
			login_roundProgressBar.setVisibility(View.VISIBLE);

			AsyncHttpClient ahc = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("mobile", codeMobile);
			params.put("type", "oauth");
			params.put("code", code);
			String codeurl = "http://app.stockapp.example/index/smscode";
			ahc.post(codeurl, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					// Both outcomes re-enable the code text; the server's message from
					// GetPhoneCodeBean is shown when the body parses.
					tv_code.setClickable(true);
					Gson gson = new Gson();
					GetPhoneCodeBean fromJson = gson.fromJson(content,
							GetPhoneCodeBean.class);
					if (fromJson != null) {
						String message = fromJson.message.toString();
						Toast.makeText(BangdingActivity_340.this, message, Toast.LENGTH_SHORT)
								.show();
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					tv_code.setClickable(true);
					Toast.makeText(BangdingActivity_340.this, error + "", Toast.LENGTH_SHORT)
							.show();
				}
			});
			break;
		case R.id.bt_bangding:
			// Both fields are passed as typed; no local checks are made before the bind request.
			String thirdNmber = et_phoneNum.getText().toString();
			String thirdCode = et_smsPassword.getText().toString();
			bangDing(thirdNmber, thirdCode);
			break;

		default:
			break;
		}
	}

	/**
	 * 重新绑定新的手机号码
	 * 
	 * @param mobilenumber
	 *            新手机号码
	 * @param mobilecode
	 *            短信验证码
	 */
	private void bangDing(final String mobilenumber, String mobilecode) {
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Token source: the one passed by the caller when the tag is "login", the cached loantoken
		// otherwise.
		if (!TextUtils.isEmpty(tag) && tag.equals("login")) {
			params.put("loantoken", loantoken);
		} else {
			params.put("loantoken",
					CachUtils.getStringCache("loantoken", this));
		}
		params.put("newmobile", mobilenumber);
		params.put("content", mobilecode);
		params.put("type", "change");
		ahc.post(URLConfig.BANGDING, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				// code2 yields an int code; only -1 counts as failure, and any other value takes
				// the success path. The server message is shown either way.
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				if (code != -1) {

					if (!TextUtils.isEmpty(tag) && tag.equals("login")) {

						Gson gson = new Gson();
						LoginBean fromJson = gson.fromJson(content,
								LoginBean.class);
						// An unparseable reply stops here with no toast and no finish.
						if (fromJson == null) {
							return;
						}

						int anchorid = fromJson.data.anchorid;

						// A positive anchorid marks the user as a host and caches that id;
						// otherwise those cache entries are left as they were.
						if (anchorid > 0) {
							CachUtils.setStringCache("ishost", "yes",
									UIUtils.getContext());
							CachUtils.setStringCache("anchorid",
									anchorid + "", UIUtils.getContext());
						}

						CachUtils.setStringCache("username",
								fromJson.data.username, UIUtils.getContext());
						CachUtils.setStringCache("mobile",
								fromJson.data.mobile, UIUtils.getContext());
						CachUtils.setStringCache("uid", fromJson.data.uid,
								UIUtils.getContext());
						CachUtils.setStringCache("avatar",
								fromJson.data.avatar, UIUtils.getContext());

						// 登录成功后，将loantoken保存在本地
						CachUtils.setStringCache("loantoken",
								fromJson.data.loantoken, UIUtils.getContext());
						// 保存各项权限值
						CachUtils.setLongChache("app_vip",
								fromJson.data.app_vip, UIUtils.getContext());
						CachUtils.setLongChache("app_ask",
								fromJson.data.app_ask, UIUtils.getContext());
						CachUtils.setLongChache("app_letter",
								fromJson.data.app_letter, UIUtils.getContext());
						CachUtils.setLongChache("app_treasure",
								fromJson.data.app_treasure,
								UIUtils.getContext());
						CachUtils.setLongChache("randpassword",
								fromJson.data.randpassword,
								UIUtils.getContext());
						CachUtils.setLongChache("canrename",
								fromJson.data.canrename, UIUtils.getContext());
						// 论坛
						CachUtils.setStringCache(ProjectConfig.bbstoken,
								fromJson.data.bbstoken, UIUtils.getContext());
						// The bbstoken has to be cached before setCookie runs, because the cookie
						// value is read back from the cache. After that comes the refresh-cookie
						// broadcast, then the cookie for the root domain, then the community login
						// broadcast, then RequestUtils.saveStock.
						Intent intent = new Intent();
						intent.setAction("login_refreshCookie");
						BangdingActivity_340.this.sendBroadcast(intent);
						String rootUrl = ".stockapp.example";
						BangdingActivity_340.this.setCookie(rootUrl);
						// 社区的登录
						Intent community_intent337 = new Intent();
						community_intent337.setAction("community_login");
						BangdingActivity_340.this.sendBroadcast(community_intent337);
						RequestUtils.saveStock(BangdingActivity_340.this);
					}else{
						// A non-login change only updates the cached mobile to the new number.
						CachUtils.setStringCache("mobile", mobilenumber,
								UIUtils.getContext());
					}
					Toast.makeText(BangdingActivity_340.this, message, Toast.LENGTH_SHORT)
							.show();
					// Success closes the screen in both flows; a -1 code leaves it open.
					BangdingActivity_340.this.finish();
				}else {
					Toast.makeText(BangdingActivity_340.this, message, Toast.LENGTH_SHORT).show();
				}
		

			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(BangdingActivity_340.this, error + "", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * webview设置cookie
	 */
	private void setCookie(String url) {
		// Clears every stored WebView cookie, then sets cdb2_auth to the cached bbstoken for the
		// given domain.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);// 接收cookie
		cookieManager.removeAllCookie();
        String newCookie = "cdb2_auth=" + CachUtils.getStringCache(ProjectConfig.bbstoken, UIUtils.getContext());
        cookieManager.setCookie(url, newCookie);
        cookieManager.getCookie(url);
	}
}
