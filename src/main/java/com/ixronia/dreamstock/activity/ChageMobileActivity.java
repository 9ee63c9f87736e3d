/*
 * Binds a new phone number to the logged-in account in two requests: getCode asks the server to
 * text a code to the typed number, and changeMobile sends the number and code with the cached
 * login token and the cached "pwd" value. Both requests use the one AsyncHttpClient made in
 * initView. Both read the number from the same field when they run, so the number bound is
 * whatever the field holds at confirm time. On a code of 1 the new number is written to the cache
 * before the screen closes.
 */
package com.ixronia.dreamstock.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyCount;

/**
 * 修改绑定手机号: opened from the profile after the password check, which caches the md5 of the
 * password as "pwd". Sends an SMS code to the new phone (index/sendcode), then binds it
 * (index/editmobile) and caches it as "mobile".
 */
public class ChageMobileActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton ib_back;
	private TextView title4name;
	private EditText et_mobile;
	private EditText et_code;
	private TextView tv_getcode;
	private Button btn_sure;
	/**
	 * Created in initView and used by both requests.
	 */
	private AsyncHttpClient ahc;

	@Override
	public void initView() {
		setContentView(R.layout.activity_changemobile);
		ahc = new AsyncHttpClient();
		ib_back = (ImageButton) findViewById(R.id.title4_left_btn);
		title4name = (TextView) findViewById(R.id.title4name);
		et_mobile = (EditText) findViewById(R.id.et_new_mobile);
		et_code = (EditText) findViewById(R.id.et_mobile_code);
		tv_getcode = (TextView) findViewById(R.id.tv_mobile_getcode);
		btn_sure = (Button) findViewById(R.id.btn_change_mobile);
		ib_back.setVisibility(View.VISIBLE);
		getback(ib_back);
		title4name.setText("修改手机号");
		tv_getcode.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	/**
	 * Nothing is loaded up front; all work starts from the two click handlers.
	 */
	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		// Only the code button and the confirm button register this listener, so the default
		// branch is never taken.
		switch (v.getId()) {
		case R.id.tv_mobile_getcode:
			getCode();
			break;
		case R.id.btn_change_mobile:
			changeMobile();
			break;
		default:
			break;
		}
	}

	/**
	 * 向新手机发送验证码
	 */
	private void getCode() {
		String mobile = et_mobile.getText().toString().trim();
		// Empty or whitespace-only input returns here, before the countdown starts.
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// MyCount gets 60000 ms and 1000 ms ticks with the code button. It starts before the post
		// is sent, and nothing here stops it if the send fails.
		new MyCount(60000, 1000, tv_getcode).start();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.mobile, mobile);
		params.put(ParameterConfig.codetype, "change");
		params.put("appkey", "YOUR_APP_KEY");
		ahc.post(URLConfig.BANDDING_GETCODE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// An empty body is dropped without a toast.
				if (TextUtils.isEmpty(content)) {
					return;
				}
				// code2 reads "code" as a number. Only 1 counts as sent; any other value shows the
				// server's "message".
				if (GsonUtils.code2(content, "code") == 1) {
					Toast.makeText(UIUtils.getContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 绑定新手机号
	 */
	private void changeMobile() {
		// Final so the success callback caches exactly the number that was sent.
		final String mobile = et_mobile.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
			Toast.makeText(this, "请输入手机号码和验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		// Token and "pwd" come from the cache written at login and at the password check. The type
		// "change" matches the codetype sent by getCode.
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", this));
		params.put(ParameterConfig.password1, CachUtils.getStringCache("pwd", this));
		params.put("newmobile", mobile);
		params.put(ParameterConfig.contentcode, code);
		params.put(ParameterConfig.type, "change");
		ahc.post(URLConfig.BAND_MOBILE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (TextUtils.isEmpty(content)) {
					return;
				}
				String message = GsonUtils.code(content, "message");
				if (GsonUtils.code2(content, "code") == 1) {
					// The cache is written only after the server accepts the number, so "mobile"
					// never holds an unconfirmed value.
					CachUtils.setStringCache("mobile", mobile, UIUtils.getContext());
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// getCurrentFocus can be null when no view has focus, so it is checked before
					// its window token is used.
					if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				} else {
					// On refusal the server's message is shown and the screen stays open so the
					// input can be corrected.
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
