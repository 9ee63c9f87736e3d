/*
 * Confirms a QR-code login for a desktop session. The screen offers a cancel control and a confirm
 * control. Confirming posts the cached loantoken to the URL passed in the "url_login" intent
 * extra. The response's "code" field decides the outcome: "1" shows a success toast and closes the
 * screen, and any other value shows the server's "message". initView creates the HTTP client
 * before the click listeners are attached.
 */
package com.ixronia.dreamstock.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

/**
 * 二维码登录确认界面
 */
public class PCLoginSureActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton title_back;
	private TextView title_name;
	private TextView tv_cancel;
	private Button btn_sure;
	/**
	 * Created in initView; LoginPc reuses it for every confirm tap.
	 */
	private AsyncHttpClient ahc;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		ahc = new AsyncHttpClient();
		setContentView(R.layout.activity_sm_dl);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		title_name.setText("扫码登录");
		getback(title_back);
		tv_cancel.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.btn_sure:
			// The target URL comes from the caller's intent; getStringExtra yields null when the
			// extra is absent.
			LoginPc(getIntent().getStringExtra("url_login"));
			break;
		}
	}

	/***
	 * PC登录操作
	 * 
	 * @param url
	 */
	private void LoginPc(String url) {
		RequestParams params = new RequestParams();
		// Only the cached loantoken is sent; the server identifies the pending desktop login
		// through the URL itself.
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		ahc.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				// Comparing against the literal keeps a missing code (null) on the failure branch
				// instead of throwing.
				if ("1".equals(code)) {
					Toast.makeText(UIUtils.getContext(), "电脑端登录成功", Toast.LENGTH_SHORT).show();
					PCLoginSureActivity.this.finish();
				} else {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				// A network failure shows nothing to the user and leaves the screen open.
				super.onFailure(error);
			}

		});
	}
}
