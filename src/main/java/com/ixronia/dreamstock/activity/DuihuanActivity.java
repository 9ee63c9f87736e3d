/*
 * Lets the user convert an earnings balance, passed in as the total intent extra, into a whole
 * number of units, allowing at most one unit per ten of balance, and submits that amount to the
 * server. A TextWatcher on the amount field checks every edit and keeps the confirm button's
 * clickability and background in step with the result. Each accepted number is stored in
 * post_count. onClick then calls duihuan, which posts the token and post_count. A response code
 * other than -1 closes the screen, while -1 clears the field; in both cases the server's message
 * is shown.
 */
package com.ixronia.dreamstock.activity;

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

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.ToastUtil;
import com.ixronia.dreamstock.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DuihuanActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_duihuan_shouyi;
	private EditText et_duihuan_shumu;
	private Button bt_duihuan_queren;
	private String s_total;
	/**
	 * The balance parsed from s_total; the largest allowed amount is total / 10.
	 */
	private Float total;
	/**
	 * The last amount that passed validation; it is written only when input is accepted, and
	 * duihuan sends it.
	 */
	private int post_count;

	private ImageButton title4_left_btn;
	private TextView title4name;

	@Override
	public void initView() {
		setContentView(R.layout.activity_duihuan);

		title4name = (TextView) findViewById(R.id.title4name);
		title4name.setText("兑换金钻");

		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_left_btn.setVisibility(View.VISIBLE);
		getback(title4_left_btn);

		tv_duihuan_shouyi = (TextView) findViewById(R.id.tv_duihuan_shouyi);
		et_duihuan_shumu = (EditText) findViewById(R.id.et_duihuan_shumu);
		bt_duihuan_queren = (Button) findViewById(R.id.bt_duihuan_queren);
		bt_duihuan_queren.setOnClickListener(this);
		// Must come after setOnClickListener, which makes a view clickable again; the button stays
		// disabled until valid input arrives.
		bt_duihuan_queren.setClickable(false);

		s_total = getIntent().getStringExtra("total");
		// The total extra must be a numeric string, because parseFloat throws on anything else
		// before the screen is usable.
		total = Float.parseFloat(s_total);

		tv_duihuan_shouyi.setText(s_total + "(元)");

		et_duihuan_shumu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This quick emptiness check runs before afterTextChanged, so the fuller
				// validation there decides the final button state.
				String string = et_duihuan_shumu.getText().toString().trim();
				if (!TextUtils.isEmpty(string)) {
					bt_duihuan_queren.setClickable(true);
					bt_duihuan_queren
							.setBackgroundResource(R.drawable.duihuan_red_corner);
				} else {
					bt_duihuan_queren.setClickable(false);
					bt_duihuan_queren
							.setBackgroundResource(R.drawable.duihuan_corner);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					String up = et_duihuan_shumu.getText().toString();
					try {
						// Any decimal point rejects the input outright, so 3.0 is refused even
						// though it is whole.
						if (up.contains(".")) {
							ToastUtil.showToast(DuihuanActivity.this, "请输入整数");
							bt_duihuan_queren.setClickable(false);
							bt_duihuan_queren
									.setBackgroundResource(R.drawable.duihuan_corner);
						} else {
							bt_duihuan_queren.setClickable(true);
							bt_duihuan_queren
									.setBackgroundResource(R.drawable.duihuan_red_corner);

							int count = Integer.parseInt(up);
							// The comparison is done in float against a tenth of the balance: with
							// total 125.5 the limit is 12.55, so 13 is rejected and 12 is
							// accepted.
							if (count > total / 10) {
								String show_s = String.valueOf(total / 10);
								// The limit is shown as the digits before the decimal point of its
								// string form, so 12.55 is shown as 12 and never rounded up.
								String ss = show_s.substring(0,
										show_s.indexOf("."));
								ToastUtil.showToast(DuihuanActivity.this,
										"您最多能兑换" + ss + "颗金钻");
								bt_duihuan_queren.setClickable(false);
								bt_duihuan_queren
										.setBackgroundResource(R.drawable.duihuan_corner);
							} else if (count == 0) {
								ToastUtil.showToast(DuihuanActivity.this, "请至少兑换1颗金钻");
								bt_duihuan_queren.setClickable(false);
								bt_duihuan_queren
										.setBackgroundResource(R.drawable.duihuan_corner);
							} else {
								// Only this branch updates post_count, so a rejected edit never
								// changes the amount that will be sent.
								post_count = count;
								bt_duihuan_queren.setClickable(true);
								bt_duihuan_queren
										.setBackgroundResource(R.drawable.duihuan_red_corner);
							}
						}
					} catch (NumberFormatException e) {
						// Input that does not parse as an int, such as a number past
						// Integer.MAX_VALUE, clears the field. That setText re-enters the watcher
						// with empty text, which skips validation and leaves the button disabled.
						ToastUtil.showToast(DuihuanActivity.this, "请输正确内容");
						bt_duihuan_queren.setClickable(false);
						bt_duihuan_queren
								.setBackgroundResource(R.drawable.duihuan_corner);
						et_duihuan_shumu.setText("");
					}
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_duihuan_queren:
			duihuan();
			break;

		default:
			break;
		}
	}

	private void duihuan() {
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
		params.put("loantoken", loantoken);
		// 金钻的数量
		params.put("amount", post_count + "");
		ahc.post("https://app.example/v333/trade/buy", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject json = new JSONObject(content);
					int code = json.getInt("code");
					String message = json.getString("message");
					// Any code other than -1 counts as success and closes the screen; finish does
					// not stop this method, so the keyboard step below still runs.
					if (code != -1) {
						//提示用户钻石兑换成功
						Toast.makeText(DuihuanActivity.this, message, Toast.LENGTH_SHORT).show();
                        finish();
					} else {
						//提示用金钻兑换失败
						et_duihuan_shumu.setText("");
						// Clearing the field re-runs the watcher, which disables the button until
						// a new amount is typed.
						Toast.makeText(DuihuanActivity.this, message, Toast.LENGTH_SHORT).show();
					}
					// The keyboard is hidden only when some view has focus and a live window
					// token, so no null token is passed to hideSoftInputFromWindow.
					InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (DuihuanActivity.this.getCurrentFocus() != null
							&& DuihuanActivity.this.getCurrentFocus().getWindowToken() != null) {
						// 关闭软键盘
						manager.hideSoftInputFromWindow(DuihuanActivity.this
								.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				} catch (JSONException e) {
					// A body that is not JSON, or that lacks code or message, is only logged, and
					// the screen stays as it is.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// The application context is used here, so the toast does not depend on this
				// activity still being open.
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
