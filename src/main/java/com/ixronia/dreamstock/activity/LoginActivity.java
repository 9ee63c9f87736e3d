/*
 * Two login forms share one button, and isSmsLogin, set only by changeTab, decides whether login
 * or smsLogin runs. Both posts send the cached "cid" value with device "android" and end in
 * loginBack. loginBack checks the code, writes the returned account fields through saveLogin and
 * picks the next step from the from and tag extras. Only the password path passes username and
 * password on, so only it updates the saved user name and the "pwd" hash. onRestart closes the
 * screen as soon as a login token is in the cache.
 */
package com.ixronia.dreamstock.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.ixronia.dreamstock.bean.LoginBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.RequestUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyCount;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 登录界面: log in with user name and password (index/login) or with the phone and an SMS code
 * (index/smscode, index/login_om). On success the login is cached, "success" is broadcast and
 * the screen closes. Extra from=qiandao opens the sign-in
 * screen afterwards; tag=618 goes straight back to the campaign page.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton ib_back;
	private TextView title4name;
	private TextView tv_tab_pwd, tv_tab_sms;
	private LinearLayout ll_login_pwd, ll_login_sms;
	private EditText et_username, et_password;
	private EditText et_phone, et_code;
	private TextView tv_getcode;
	private Button btn_login;
	private TextView tv_regist, tv_forget;
	/**
	 * One client for the login, code and SMS-login posts.
	 */
	private AsyncHttpClient ahc;
	private boolean isSmsLogin;// 是否验证码登录
	private String from;// qiandao: 从签到入口进入
	private String tag;// 618: 从618活动页进入

	@Override
	public void initView() {
		setContentView(R.layout.activity_login);
		ahc = new AsyncHttpClient();
		from = getIntent().getStringExtra("from");
		tag = getIntent().getStringExtra("tag");
		ib_back = (ImageButton) findViewById(R.id.title4_left_btn);
		title4name = (TextView) findViewById(R.id.title4name);
		tv_tab_pwd = (TextView) findViewById(R.id.tv_login_tab_pwd);
		tv_tab_sms = (TextView) findViewById(R.id.tv_login_tab_sms);
		ll_login_pwd = (LinearLayout) findViewById(R.id.ll_login_pwd);
		ll_login_sms = (LinearLayout) findViewById(R.id.ll_login_sms);
		et_username = (EditText) findViewById(R.id.username_login);
		et_password = (EditText) findViewById(R.id.et_login_password);
		et_phone = (EditText) findViewById(R.id.et_login_phone);
		et_code = (EditText) findViewById(R.id.et_login_code);
		tv_getcode = (TextView) findViewById(R.id.tv_login_getcode);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_regist = (TextView) findViewById(R.id.tv_login_regist);
		tv_forget = (TextView) findViewById(R.id.tv_login_forget);

		ib_back.setVisibility(View.VISIBLE);
		getback(ib_back);
		title4name.setText("登录");
		tv_tab_pwd.setOnClickListener(this);
		tv_tab_sms.setOnClickListener(this);
		tv_getcode.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_regist.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		// 上次登录的用户名和密码
		et_username.setText(CachUtils.getStringCache(ProjectConfig.loginUseName, UIUtils.getContext()));
		// loginBack writes "" to this key after each password login, so this field is normally
		// empty.
		et_password.setText(CachUtils.getStringCache(ProjectConfig.loginUsePassword, UIUtils.getContext()));
		// Starts on the password tab, which also sets isSmsLogin to false to match.
		changeTab(false);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_tab_pwd:
			changeTab(false);
			break;
		case R.id.tv_login_tab_sms:
			changeTab(true);
			break;
		case R.id.tv_login_getcode:
			getCode();
			break;
		case R.id.btn_login:
			// isSmsLogin follows the visible tab, so the button acts on the form being shown.
			if (isSmsLogin) {
				smsLogin();
			} else {
				login();
			}
			break;
		case R.id.tv_login_regist:// 注册
			// Registration and password recovery open the same screen, told apart by the
			// GO_TO_ACTIVITY extra.
			goRegesit(ProjectConfig.GO_TO_REGESIT);
			break;
		case R.id.tv_login_forget:// 找回密码
			goRegesit(ProjectConfig.GO_TO_FINDBACK);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换密码登录和验证码登录
	 */
	private void changeTab(boolean sms) {
		isSmsLogin = sms;
		ll_login_pwd.setVisibility(sms ? View.GONE : View.VISIBLE);
		ll_login_sms.setVisibility(sms ? View.VISIBLE : View.GONE);
		// The active tab is drawn in red_top and the other in context_text_333.
		tv_tab_pwd.setTextColor(getResources().getColor(sms ? R.color.context_text_333 : R.color.red_top));
		tv_tab_sms.setTextColor(getResources().getColor(sms ? R.color.red_top : R.color.context_text_333));
	}

	private void goRegesit(String which) {
		Intent intent = new Intent(this, RegesitActivity.class);
		intent.putExtra(ProjectConfig.GO_TO_ACTIVITY, which);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 用户名密码登录
	 */
	private void login() {
		final String username = et_username.getText().toString().trim();
		final String password = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.username, username);
		// Only the md5 of the trimmed password is posted. The plain value stays in the final local
		// for loginBack.
		params.put(ParameterConfig.password, UIUtils.md5(password));
		params.put("apptoken", CachUtils.getStringCache("cid", this));
		params.put("device", "android");
		ahc.post(URLConfig.LOGIN, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				loginBack(content, username, password);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 获取登录验证码
	 */
	private void getCode() {
		String mobile = et_phone.getText().toString().trim();
		// An empty number stops here, before the 60-second countdown starts.
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		new MyCount(60000, 1000, tv_getcode).start();
		// Hour precision in GMT+08, so the same phone gives the same signature for the whole of
		// one hour, whatever the device's own time zone is.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		String nowdata = formatter.format(new Date());
		// 签名：时间、密钥、手机号各自md5后拼接再md5
		String code = UIUtils.md5(UIUtils.md5(nowdata) + UIUtils.md5("YOUR_SMS_SIGN_KEY") + UIUtils.md5(mobile));
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.mobile, mobile);
		params.put(ParameterConfig.codetype, "login");
		params.put(ParameterConfig.code, code);
		ahc.post(URLConfig.GET_PHONE_CODE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (TextUtils.isEmpty(content)) {
					return;
				}
				// The server's message is shown whatever the code is.
				Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 手机验证码登录
	 */
	private void smsLogin() {
		String mobile = et_phone.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
			Toast.makeText(this, "请输入手机号码和验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.mobile, mobile);
		params.put(ParameterConfig.contentcode, code);
		params.put("apptoken", CachUtils.getStringCache("cid", this));
		params.put("device", "android");
		ahc.post(URLConfig.PHONENUM_LOGIN, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Nulls tell loginBack to skip saving a user name and password hash.
				loginBack(content, null, null);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 登录返回：code 1 为成功，保存登录信息后关闭页面；其它显示服务器的提示
	 */
	private void loginBack(String content, String username, String password) {
		// An empty body ends the attempt silently.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		if (GsonUtils.code2(content, "code") != 1) {
			Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
			return;
		}
		LoginBean fromJson = new Gson().fromJson(content, LoginBean.class);
		// A code of 1 with no data object stops here without a toast or any cache write.
		if (fromJson == null || fromJson.data == null) {
			return;
		}
		saveLogin(fromJson.data);
		if (password != null) {
			CachUtils.setStringCache(ProjectConfig.loginUseName, username, UIUtils.getContext());
			// The saved plain password is blanked. The md5 kept as "pwd" is what
			// ChageMobileActivity later sends as password1.
			CachUtils.setStringCache(ProjectConfig.loginUsePassword, "", UIUtils.getContext());
			// 登录密码
			CachUtils.setStringCache("pwd", UIUtils.md5(password), UIUtils.getContext());
		}
		Toast.makeText(UIUtils.getContext(), "登录成功", Toast.LENGTH_SHORT).show();
		// Sent after the cache writes, so a receiver that reads the cache sees the new login.
		sendBroadcast(new Intent("success"));

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// from is checked before tag, so "qiandao" wins when both are set.
		if ("qiandao".equals(from)) {
			startActivity(new Intent(this, QiandaoActivity.class));
			finish();
		} else if ("618".equals(tag)) {
			finish();
		} else {
			// 询问是否同步本地自选股，然后关闭页面
			RequestUtils.saveStock(this);
		}
	}

	/**
	 * 保存登录信息
	 */
	private void saveLogin(LoginBean.ItemLogin data) {
		// The host fields are written only for a positive anchorid.
		if (data.anchorid > 0) {
			CachUtils.setStringCache("ishost", "yes", UIUtils.getContext());
			CachUtils.setStringCache("anchorid", data.anchorid + "", UIUtils.getContext());
		}
		CachUtils.setStringCache("username", data.username, UIUtils.getContext());
		CachUtils.setStringCache("mobile", data.mobile, UIUtils.getContext());
		CachUtils.setStringCache("uid", data.uid, UIUtils.getContext());
		CachUtils.setStringCache("avatar", data.avatar, UIUtils.getContext());
		CachUtils.setStringCache("loantoken", data.loantoken, UIUtils.getContext());
		// 保存各项权限值
		CachUtils.setLongChache("app_vip", data.app_vip, UIUtils.getContext());
		CachUtils.setLongChache("app_ask", data.app_ask, UIUtils.getContext());
		CachUtils.setLongChache("app_letter", data.app_letter, UIUtils.getContext());
		CachUtils.setLongChache("app_treasure", data.app_treasure, UIUtils.getContext());
		CachUtils.setLongChache("randpassword", data.randpassword, UIUtils.getContext());
		CachUtils.setLongChache("canrename", data.canrename, UIUtils.getContext());
		// 论坛
		CachUtils.setStringCache(ProjectConfig.bbstoken, data.bbstoken, UIUtils.getContext());
		// Cookies are accepted first, then the forum token is set as the cdb2_auth cookie so
		// WebView pages share the login.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(".stockapp.example", "cdb2_auth=" + data.bbstoken);
	}

	/**
	 * 注册完成后已是登录状态，回到这里时关闭登录页
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when this stopped screen comes back. A non-empty token means a login
		// finished elsewhere.
		if (!TextUtils.isEmpty(CachUtils.getStringCache("loantoken", this))) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics library can time each visit.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
