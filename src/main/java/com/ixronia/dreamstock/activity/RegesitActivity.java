/*
 * Collects a phone number and a verification code for either sign-up or password recovery, with
 * the mode chosen by the "go_to_activity" intent extra. The code button starts a MyCount on itself
 * and posts GETCODE with codetype "register" or "change". The next button posts the phone and code
 * to CHECKCODE. When the server answers code 1, both values go as "mobile" and "content" extras to
 * RegesitSureActivity or FindBackActivity. The activity adds itself to ProjectConfig.regsitList so
 * a later screen can close the whole flow at once.
 */
package com.ixronia.dreamstock.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyCount;
import com.umeng.analytics.MobclickAgent;

public class RegesitActivity extends BaseActivity implements View.OnClickListener, TextWatcher{


	private EditText et_phone;
	private TextView btn_getCode;
	private Button btn_regist_sure;
	private EditText et_num;
	private ImageButton ib_back;
	private TextView title4name;
	/**
	 * Mode read from the "go_to_activity" extra; it picks the title, the codetype sent and the
	 * next screen. A value other than the two known ones leaves the layout's title and sends
	 * codetype "change".
	 */
	private String stringExtra;
	private LinearLayout ll_check;
	private CheckBox cb_xieyi;
	private TextView content;
	private String type;
	private TextView tv_title;


	@Override
	public void initView() {
		setContentView(R.layout.activity_regsit);
		// Added here and removed in onDestroy; RegesitSureActivity finishes every entry in this
		// list after a successful registration.
		ProjectConfig.regsitList.add(this);
		title4name = (TextView) findViewById(R.id.title4name);
		ll_check = (LinearLayout) findViewById(R.id.ll_ck);
		ib_back = (ImageButton) findViewById(R.id.title4_left_btn);
		btn_getCode = (TextView) findViewById(R.id.regist_text_getcode);
		btn_regist_sure = (Button) findViewById(R.id.regist_btn_next);
		et_phone = (EditText) findViewById(R.id.regist_edit_username);
		et_num = (EditText) findViewById(R.id.regist_edit_code);
		cb_xieyi = (CheckBox) findViewById(R.id.regist_checkbox);
		content = (TextView) findViewById(R.id.regist_text_notice);

		ib_back.setVisibility(View.VISIBLE);
		ib_back.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		btn_regist_sure.setOnClickListener(this);
		content.setOnClickListener(this);
		// The box starts checked, so the gate in onTextChanged depends only on the two fields
		// until the user unticks it.
		cb_xieyi.setChecked(true);
		cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// onTextChanged ignores its arguments, so passing null just re-runs the button
				// gate whenever the box flips.
				onTextChanged(null, 0, 0, 0);
			}
		});
		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("go_to_activity");
		if("go_to_regesit".equals(stringExtra)){

			title4name.setText("注册");

		}else if("go_to_findback".equals(stringExtra)){

			title4name.setText("找回密码");
			// In recovery mode the agreement row is hidden but the box stays checked, so it never
			// blocks the next button.
			ll_check.setVisibility(View.GONE);
		}

		et_num.addTextChangedListener(this);
		et_phone.addTextChangedListener(this);
		// This must follow setOnClickListener, which makes the view clickable; the button stays
		// inert until onTextChanged sees both fields filled.
		btn_regist_sure.setClickable(false);

	}

	@Override
	public void initData() {

	}

	@Override
	protected void onDestroy() {
		ProjectConfig.regsitList.remove(this);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.regist_text_getcode://向手机发送验证码
			
			// The timer starts before the request is made, so it runs even when the phone field is
			// empty or the send fails.
			MyCount mc = new MyCount(60000,1000,btn_getCode);
			mc.start();
			
			// Only the sign-up mode sends "register"; every other mode, including a missing extra,
			// sends "change".
			if("go_to_regesit".equals(stringExtra)){

				getCode("register");
			}else{
				getCode("change");
			}

			break;

		case R.id.regist_text_notice://注册须知

			Intent intent = new Intent(this, NoticeWebViewActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			break;

		case R.id.regist_btn_next://下一步

			sendCode(URLConfig.CHECKCODE);
			
			break;

		case R.id.title4_left_btn:

			// Hides the keyboard only when a focused view with a window token exists, then closes
			// with the same slide animation used to open screens.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏键盘

			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {

				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),

						InputMethodManager.HIDE_NOT_ALWAYS);

			}
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}


	}



	/**
	 * 向手机发送验证码
	 */
	private void getCode(final String type) {

		// The phone is trimmed but not validated; an empty value is still posted.
		String phone = et_phone.getText().toString().trim();
		AsyncHttpClient ahc  = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.mobile, phone);
		params.put(ParameterConfig.codetype, type);
		params.put("appkey", "YOUR_APP_KEY");

		ahc.post(URLConfig.GETCODE, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A null or empty body is dropped silently, with no toast.
				if(content == null||"".equals(content)){
					return;
				}

				// The same code values mean different things per mode: -1 is a bad or already
				// registered number on sign-up and a bad or unregistered one on recovery. A code
				// of 1 means the code was sent, and any other value shows nothing.
				if(type.equals("register")) {

					int code1 = GsonUtils.code2(content, "code");

					if (code1 == -1) {

						Toast.makeText(UIUtils.getContext(), "手机号码错误或已注册", Toast.LENGTH_SHORT).show();

					} else if (code1 == 1) {
						Toast.makeText(UIUtils.getContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();

					}
				}else if(type.equals("change")){

					int code2 = GsonUtils.code2(content, "code");

					if (code2 == -1) {

						Toast.makeText(UIUtils.getContext(), "手机号错误或还未注册", Toast.LENGTH_SHORT).show();

					} else if (code2 == 1) {
						Toast.makeText(UIUtils.getContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();

					}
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
	 * 发送验证码是否正确
     */
	private void sendCode(String url) {

		// Values are captured as finals so the callback forwards exactly what was checked, even if
		// the fields are edited while the request runs.
		final String phone = et_phone.getText().toString().trim();
		final String checkcode = et_num.getText().toString().trim();
		AsyncHttpClient ahc  = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.mobile, phone);
		params.put(ParameterConfig.contentcode, checkcode);
		ahc.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if(content == null||"".equals(content)){
					return;
				}

				int code = GsonUtils.code2(content, "code");
				// Code 1 moves on, -1 shows an error toast, and any other value does nothing.
				if(code == 1){

					GsonUtils.code(content, "message");
					Intent intent = null;
					if("go_to_regesit".equals(stringExtra)){

						intent = new Intent(UIUtils.getContext(),RegesitSureActivity.class);
					}else if("go_to_findback".equals(stringExtra)){
						intent = new Intent(UIUtils.getContext(),FindBackActivity.class);
					}

					// The keys "mobile" and "content" are what RegesitSureActivity.regsitLive
					// reads back.
					intent.putExtra("mobile", phone);
					intent.putExtra("content", checkcode);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

				}else if(code == -1){

					Toast.makeText(UIUtils.getContext(), "验证码或手机号错误", Toast.LENGTH_SHORT).show();
				}

			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
			}
		});


	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Enabling requires the box to be checked and both trimmed fields to be non-empty. For
		// example, a phone of "  " with a code of "1234" stays disabled because trimming leaves
		// the phone empty.
		if(cb_xieyi.isChecked()){

			if(!TextUtils.isEmpty(et_num.getText().toString().trim())&&!TextUtils.isEmpty(et_phone.getText().toString().trim())){
				btn_regist_sure.setBackgroundResource(R.drawable.after_button_corner);
				btn_regist_sure.setClickable(true);
			}else{
				btn_regist_sure.setBackgroundResource(R.drawable.button_corner);
				btn_regist_sure.setClickable(false);
			}
		}else{
			btn_regist_sure.setBackgroundResource(R.drawable.button_corner);
			btn_regist_sure.setClickable(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so analytics sessions cover exactly the time this screen is in the
		// foreground.
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
