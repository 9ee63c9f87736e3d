/*
 * Final sign-up step: takes a username and two passwords and posts them to REGISTER, together with
 * the phone and code received from RegesitActivity. On success it caches the returned account
 * fields and opens the coupon page. onTextChanged keeps the complete button off until all three
 * fields hold non-blank text. After success every screen in ProjectConfig.regsitList is finished
 * and the list is cleared, closing the registration flow. login posts to LOGIN and, on code 1,
 * caches the account, broadcasts a "success" intent and closes the flow the same way.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.LoginBean;
import com.ixronia.dreamstock.bean.RegistBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegesitSureActivity extends BaseActivity implements View.OnClickListener,TextWatcher{

	private EditText et_name;
	private EditText et_password;
	private EditText et_password_sure;
	private Button btn_sure;
	private String mobile;
	private String scontent;
	private Intent intent;
	private String cid;
	private ImageButton ib_back;
	private TextView tv_title;
	private String authinfo;


	@Override
	public void initView() {
		setContentView(R.layout.activity_regesit_set_password);
		// Joins the shared list so this screen and the earlier flow screens can be finished
		// together.
		ProjectConfig.regsitList.add(this);
		Intent intent = getIntent();
		authinfo = intent.getStringExtra(ParameterConfig.authinfo);
		ib_back = (ImageButton) findViewById(R.id.title4_left_btn);
		ib_back.setVisibility(View.VISIBLE);
		tv_title = (TextView) findViewById(R.id.title4name);
		et_name = (EditText) findViewById(R.id.regist_edit_username);
		et_password = (EditText) findViewById(R.id.regist_edit_password);
		et_password_sure = (EditText) findViewById(R.id.regist_edit_password_sure);
		btn_sure = (Button) findViewById(R.id.regist_btn_complete);
		btn_sure.setOnClickListener(this);
		getback(ib_back);
		tv_title.setText("注册");
		// Set after setOnClickListener, which would otherwise leave the button clickable while the
		// fields are empty.
		btn_sure.setClickable(false);
		et_name.addTextChangedListener(this);
		et_password.addTextChangedListener(this);
		et_password_sure.addTextChangedListener(this);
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
		
		case R.id.regist_btn_complete:

			// The keyboard is hidden before posting; the guard skips the call when nothing has
			// focus or the focused view has no window token.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏键盘

			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {

				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),

						InputMethodManager.HIDE_NOT_ALWAYS);

			}

			regsitLive();

			break;
		}
	
	}

	private void regsitLive() {
		
		// The phone and code come from the extras set by RegesitActivity.sendCode and are re-read
		// on each tap.
		intent = getIntent();
		mobile = intent.getStringExtra("mobile");
		scontent = intent.getStringExtra("content");
		final String username = et_name.getText().toString().trim();
		final String password = et_password.getText().toString().trim();
		final String passwordsure = et_password_sure.getText().toString().trim();

		AsyncHttpClient ahc  = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.username,username);
		// Both passwords pass through UIUtils.md5 before sending; the raw text is never put into
		// the params.
		params.put(ParameterConfig.password1,UIUtils.md5(password));
		params.put(ParameterConfig.passwordsure,UIUtils.md5(passwordsure));
		params.put("mobile",mobile);
		params.put("content", scontent);

		ahc.post(URLConfig.REGISTER, params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				System.out.println(content + "-------------");
				if(content == null||"".equals(content)){
					return;
				}

				// Success needs datasize 1 and then code 1; in either failing branch the server's
				// "message" field is shown as the toast text.
				int datasize = GsonUtils.code2(content, "datasize");
				String message = GsonUtils.code(content, "message");
				if(datasize == 1){
					int code = GsonUtils.code2(content, "code");
					if(code == 1){

						Toast.makeText(UIUtils.getContext(), "注册完成",Toast.LENGTH_SHORT).show();
						Gson gson = new Gson();
						RegistBean fromJson = gson.fromJson(content, RegistBean.class);
						// If parsing yields null, nothing further happens: no cache writes, no
						// navigation, and the flow screens stay open.
						if(fromJson != null){
							System.out.println(fromJson.data.avatar + "=============头像==");
							// Stored under "username", "mobile", "uid", "avatar" and "loantoken"
							// with the application context, so other screens can read them through
							// CachUtils.
							CachUtils.setStringCache("username",fromJson.data.username,UIUtils.getContext());
							CachUtils.setStringCache("mobile",fromJson.data.mobile,UIUtils.getContext());
							CachUtils.setStringCache("uid",fromJson.data.uid,UIUtils.getContext());
							CachUtils.setStringCache("avatar",fromJson.data.avatar,UIUtils.getContext());
							CachUtils.setStringCache("loantoken",fromJson.data.loantoken,UIUtils.getContext());
							//这是为了注册完成后直接获取优惠券
							Intent intent = new Intent(RegesitSureActivity.this, GetTicketWebActivity.class);
							intent.putExtra("url", fromJson.data.couponurl);
							startActivity(intent);

							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏键盘

							if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {

								imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),

										InputMethodManager.HIDE_NOT_ALWAYS);

							}
							// Finishes each registered screen, this one included. The list is
							// cleared explicitly because finish only triggers onDestroy later;
							// onDestroy then removes the entry.
							for (int i = 0; i < ProjectConfig.regsitList.size(); i++){
								ProjectConfig.regsitList.get(i).finish();
							}
							ProjectConfig.regsitList.clear();
						}
					}else{
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}

			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	private void login(final String username, String password) {
		
		AsyncHttpClient ahc  = new AsyncHttpClient();
		System.out.println(username + "-----");
		// The apptoken sent is whatever was cached under "cid".
		cid = CachUtils.getStringCache("cid", this);
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.username,username);
		// Uses ParameterConfig.password, where regsitLive uses password1, and adds a device tag of
		// "android".
		params.put(ParameterConfig.password,UIUtils.md5(password));
		params.put("apptoken", cid);
		params.put("device", "android");

		ahc.post(URLConfig.LOGIN, params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if(content == null||"".equals(content)){
					return;
				}
				int status = GsonUtils.code2(content, "code");
				System.out.println(content);
				if(status == 1){				
					Gson gson = new Gson();
					LoginBean fromJson = gson.fromJson(content, LoginBean.class);
					if(fromJson != null){
						CachUtils.setStringCache("username",fromJson.data.username,UIUtils.getContext());
						CachUtils.setStringCache("uid",fromJson.data.uid,UIUtils.getContext());
						CachUtils.setStringCache("avatar",fromJson.data.avatar,UIUtils.getContext());
						CachUtils.setStringCache("loantoken",fromJson.data.loantoken,UIUtils.getContext());
						// These four values are stored with setLongChache, unlike the string
						// fields above.
						CachUtils.setLongChache("app_vip", fromJson.data.app_vip, UIUtils.getContext());
						CachUtils.setLongChache("app_ask", fromJson.data.app_ask, UIUtils.getContext());
						CachUtils.setLongChache("app_letter", fromJson.data.app_letter, UIUtils.getContext());
						CachUtils.setLongChache("app_treasure", fromJson.data.app_treasure, UIUtils.getContext());
						
						// A broadcast with action "success" lets any receiver registered for that
						// action react to the login.
						Intent mIntent =new Intent("success");
						sendBroadcast(mIntent);
						for (int i = 0; i < ProjectConfig.regsitList.size(); i++){
							ProjectConfig.regsitList.get(i).finish();
						}
						ProjectConfig.regsitList.clear();
						
					}
				}else{
					// Any code other than 1 shows a fixed failure toast using this activity as the
					// context.
					Toast.makeText(RegesitSureActivity.this, "自动登录失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	public boolean isHanzi(String s){
		// Matches one or more characters in U+4E00 to U+9FA5 and nothing else. For example, a
		// string of two such ideographs returns true, while "a" or "" returns false.
		String regex = "^[\u4e00-\u9fa5]+$";
	    Pattern p = Pattern.compile(regex);
	    Matcher m = p.matcher(s);
	    return m.matches();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

			// All three fields must be non-blank after trimming. For example, the name "tom" with
			// one empty password field keeps the button on the button_corner background and
			// unclickable.
			if(!TextUtils.isEmpty(et_name.getText().toString().trim())&&!TextUtils.isEmpty(et_password.getText().toString().trim())&&!TextUtils.isEmpty(et_password_sure.getText().toString().trim())){
				btn_sure.setBackgroundResource(R.drawable.after_button_corner);
				btn_sure.setClickable(true);
			}else{
				btn_sure.setBackgroundResource(R.drawable.button_corner);
				btn_sure.setClickable(false);
			}

	}
	@Override
	public void afterTextChanged(Editable s) {
	}

}
