/*
 * Final step of password recovery: the user types a new password twice and it is posted,
 * MD5-hashed, with the "mobile" and "content" extras passed in by the previous step. The activity
 * adds itself to ProjectConfig.regsitList when its view is built and removes itself on destroy,
 * and a successful reset finishes every activity still in that list. A text watcher shared by both
 * fields turns the submit button on, with a highlighted background, only while both hold non-blank
 * text.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

public class FindBackActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher {
	private ImageButton ib_back;
	private Intent intent;
	private TextView tv_title;
	private EditText et_password;
	private EditText et_password_sure;
	private Button btn_regsit_complete;
	private String authinfo;
	private String type;

	@Override
	public void initView() {
		setContentView(R.layout.activity_findback_set_password);
		// Registered so a successful reset can close this screen together with the rest of the
		// flow; onDestroy takes it out again.
		ProjectConfig.regsitList.add(this);
		authinfo = getIntent().getStringExtra(ParameterConfig.authinfo);
		type = getIntent().getStringExtra(ParameterConfig.type);
		ib_back = (ImageButton) findViewById(R.id.title4_left_btn);
		ib_back.setVisibility(View.VISIBLE);
		tv_title = (TextView) findViewById(R.id.title4name);
		et_password = (EditText) findViewById(R.id.regist_edit_password);
		et_password_sure = (EditText) findViewById(R.id.regist_edit_password_sure);
		btn_regsit_complete = (Button) findViewById(R.id.regist_btn_complete);
		btn_regsit_complete.setClickable(false);
		btn_regsit_complete.setOnClickListener(this);
		et_password.addTextChangedListener(this);
		et_password_sure.addTextChangedListener(this);
		tv_title.setText("修改密码");
		getback(ib_back);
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
		switch (v.getId()) {
		case R.id.regist_btn_complete:
			getData();
			break;
		default:
			break;
		}
	}

	public void getData() {
		intent = getIntent();
		final String mobile = intent.getStringExtra("mobile");
		final String content = intent.getStringExtra("content");
		final String password = et_password.getText().toString().trim();
		final String passwordsure = et_password_sure.getText().toString()
				.trim();
		// Length is checked after trimming, so "12345" or a padded five-character entry is
		// rejected before the match check runs.
		if (password.length() < 6) {
			Toast.makeText(FindBackActivity.this, "密码长度小于6位",
					Toast.LENGTH_SHORT).show();
		} else if (!password.equals(passwordsure)) {
			Toast.makeText(FindBackActivity.this, "两次输入密码不相同",
					Toast.LENGTH_SHORT).show();
		} else {
			AsyncHttpClient ahc = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// Both fields are sent hashed; having passed the equality check, the two values are
			// always identical.
			params.put(ParameterConfig.password1, UIUtils.md5(password));
			params.put(ParameterConfig.passwordsure, UIUtils.md5(passwordsure));
			params.put("mobile", mobile);
			params.put("content", content);
			ahc.post(URLConfig.GETPWD, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							// A null or empty reply is ignored without any message to the user.
							if (!(content == null || "".equals(content))) {
								if (GsonUtils.code2(content, "code") == 1) {
									Toast.makeText(UIUtils.getContext(),
											"修改密码成功", Toast.LENGTH_SHORT)
											.show();

									// Finishes every registered recovery screen, this one
									// included, then clears the list so it holds no finished
									// activities.
									for (int i = 0; i < ProjectConfig.regsitList
											.size(); i++) {
										ProjectConfig.regsitList.get(i)
												.finish();
									}
									ProjectConfig.regsitList.clear();
								} else {
									Toast.makeText(UIUtils.getContext(),
											"修改密码失败", Toast.LENGTH_SHORT)
											.show();
								}
							}
						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							Toast.makeText(UIUtils.getContext(),
									"网络异常，请检查网络连接是否正确",
									Toast.LENGTH_SHORT).show();
						}

					});
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * The same listener watches both fields, so a keystroke in either re-checks both; text in only
	 * the first field keeps the button disabled with the plain background.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(et_password.getText().toString().trim())
				&& !TextUtils.isEmpty(et_password_sure.getText().toString()
						.trim())) {
			btn_regsit_complete.setBackgroundResource(R.drawable.after_button_corner);
			btn_regsit_complete.setClickable(true);
		} else {
			btn_regsit_complete
					.setBackgroundResource(R.drawable.button_corner);
			btn_regsit_complete.setClickable(false);
		}
	}
}
