package com.ixronia.dreamstock.activity;

import android.content.Context;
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
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换共享币
 */
public class LxbExchangeActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {

	/**
	 * Shared-coin exchange screen. The user picks a preset amount or types one, and it is posted
	 * to the exchange endpoint. The screen closes on any response code except -1.
	 */
	private ImageButton iv_back_lxb;
	private TextView tv_name_lxb;
	private TextView tv_100_lxb;
	private TextView tv_500_lxb;
	private TextView tv_800_lxb;
	private TextView tv_1000_lxb;
	private TextView tv_2000_lxb;
	private EditText et_other_lxb;
	private TextView tv_num_lxb;
	private Button btn_pay_lxb;
	private TextView gongxiangbi;
	private InputMethodManager manager;

	/**
	 * Selected preset amount, with 100 preselected. 0 means the custom amount in et_other_lxb is
	 * in use, and the pay button then reads that box's text instead of this value.
	 */
	private int lxbNum = 100;

	@Override
	public void initView() {
		setContentView(R.layout.activity_lxb_exchange);
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		iv_back_lxb = (ImageButton) findViewById(R.id.iv_back_lxb);
		getback(iv_back_lxb);
		tv_name_lxb = (TextView) findViewById(R.id.tv_name_lxb);
		tv_100_lxb = (TextView) findViewById(R.id.tv_100_lxb);
		tv_500_lxb = (TextView) findViewById(R.id.tv_500_lxb);
		tv_800_lxb = (TextView) findViewById(R.id.tv_800_lxb);
		tv_1000_lxb = (TextView) findViewById(R.id.tv_1000_lxb);
		tv_2000_lxb = (TextView) findViewById(R.id.tv_2000_lxb);
		et_other_lxb = (EditText) findViewById(R.id.et_other_lxb);
		tv_num_lxb = (TextView) findViewById(R.id.tv_num_lxb);
		btn_pay_lxb = (Button) findViewById(R.id.btn_pay_lxb);
		gongxiangbi = (TextView) findViewById(R.id.gongxiangbi);

		// If the gongxiangbi extra is absent, getStringExtra returns null and string concatenation
		// puts the text null inside the label.
		gongxiangbi.setText("共享币余额" + getIntent().getStringExtra("gongxiangbi")
				+ "个");

		tv_name_lxb.setText(CachUtils.getStringCache("username",
				UIUtils.getContext()));

		et_other_lxb.setOnClickListener(this);
		tv_100_lxb.setOnClickListener(this);
		tv_500_lxb.setOnClickListener(this);
		tv_800_lxb.setOnClickListener(this);
		tv_1000_lxb.setOnClickListener(this);
		tv_2000_lxb.setOnClickListener(this);
		btn_pay_lxb.setOnClickListener(this);
		et_other_lxb.addTextChangedListener(this);
		et_other_lxb.clearFocus();
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_100_lxb:
			UIUtils.point(this, manager);
			et_other_lxb.setCursorVisible(false);
			et_other_lxb.setText("");
			et_other_lxb.setHint("其他金额");
			// Clearing the box above fires afterTextChanged, which writes 0个 to the count. The
			// count written inside this block runs later and replaces it. Re-tapping the preset
			// that is already selected skips this block, so this branch leaves styles and the
			// count as they are.
			if (lxbNum != 100) {
				lxbNum = 100;
				tv_100_lxb.setBackgroundResource(R.drawable.duihuan_select_3405);
				tv_500_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_800_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_1000_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_2000_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				et_other_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_100_lxb.setTextColor(getResources().getColor(R.color.pay_red));
				tv_500_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_800_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_1000_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				tv_2000_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				et_other_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				tv_num_lxb.setText("100个");
			}
			break;
		case R.id.tv_500_lxb:
			UIUtils.point(this, manager);
			et_other_lxb.setCursorVisible(false);
			et_other_lxb.setText("");
			et_other_lxb.setHint("其他金额");
			if (lxbNum != 500) {
				lxbNum = 500;
				tv_500_lxb.setBackgroundResource(R.drawable.duihuan_select_3405);
				tv_100_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_800_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_1000_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_2000_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				et_other_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_500_lxb.setTextColor(getResources().getColor(R.color.pay_red));
				tv_100_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_800_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_1000_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				tv_2000_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				et_other_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				tv_num_lxb.setText("500个");
			}
			break;
		case R.id.tv_800_lxb:
			UIUtils.point(this, manager);
			et_other_lxb.setCursorVisible(false);
			et_other_lxb.setText("");
			et_other_lxb.setHint("其他金额");
			if (lxbNum != 800) {
				lxbNum = 800;
				tv_800_lxb.setBackgroundResource(R.drawable.duihuan_select_3405);
				tv_100_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_500_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_1000_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_2000_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				et_other_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_800_lxb.setTextColor(getResources().getColor(R.color.pay_red));
				tv_100_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_500_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_1000_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				tv_2000_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				et_other_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				tv_num_lxb.setText("800个");
			}
			break;
		case R.id.tv_1000_lxb:
			UIUtils.point(this, manager);
			et_other_lxb.setCursorVisible(false);
			et_other_lxb.setText("");
			et_other_lxb.setHint("其他金额");
			if (lxbNum != 1000) {
				lxbNum = 1000;
				tv_1000_lxb
						.setBackgroundResource(R.drawable.duihuan_select_3405);
				tv_100_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_500_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_800_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_2000_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				et_other_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_1000_lxb.setTextColor(getResources()
						.getColor(R.color.pay_red));
				tv_100_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_500_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_800_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_2000_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				et_other_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				tv_num_lxb.setText("1000个");
			}
			break;
		case R.id.tv_2000_lxb:
			UIUtils.point(this, manager);
			et_other_lxb.setCursorVisible(false);
			et_other_lxb.setText("");
			et_other_lxb.setHint("其他金额");
			if (lxbNum != 2000) {
				lxbNum = 2000;
				tv_2000_lxb
						.setBackgroundResource(R.drawable.duihuan_select_3405);
				tv_100_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_500_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_800_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_1000_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				et_other_lxb
						.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_2000_lxb.setTextColor(getResources()
						.getColor(R.color.pay_red));
				tv_100_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_500_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_800_lxb
						.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_1000_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				et_other_lxb.setTextColor(getResources().getColor(
						R.color.gxb_gray));
				tv_num_lxb.setText("2000个");
			}
			break;
		case R.id.et_other_lxb:
			// 0 marks the custom amount, so the pay button sends the box text rather than a
			// preset. All presets are greyed and the box is highlighted, so only one choice looks
			// selected.
			lxbNum = 0;
			tv_100_lxb.setTextColor(getResources().getColor(R.color.gxb_gray));
			tv_500_lxb.setTextColor(getResources().getColor(R.color.gxb_gray));
			tv_800_lxb.setTextColor(getResources().getColor(R.color.gxb_gray));
			tv_1000_lxb.setTextColor(getResources().getColor(R.color.gxb_gray));
			tv_2000_lxb.setTextColor(getResources().getColor(R.color.gxb_gray));
			// Shows the box content right away, because tapping the box does not change its text
			// and so afterTextChanged does not fire.
			if (TextUtils.isEmpty(et_other_lxb.getText())) {
				tv_num_lxb.setText("0个");
			} else {
				tv_num_lxb.setText((Long.parseLong(et_other_lxb.getText()
						.toString().trim()) * 1)
						+ "个");
			}
			et_other_lxb.setCursorVisible(true);
			tv_100_lxb.setBackgroundResource(R.drawable.duihuan_unselect_3405);
			tv_500_lxb.setBackgroundResource(R.drawable.duihuan_unselect_3405);
			tv_800_lxb.setBackgroundResource(R.drawable.duihuan_unselect_3405);
			tv_1000_lxb.setBackgroundResource(R.drawable.duihuan_unselect_3405);
			tv_2000_lxb.setBackgroundResource(R.drawable.duihuan_unselect_3405);
			et_other_lxb.setBackgroundResource(R.drawable.duihuan_select_3405);
			break;
		case R.id.btn_pay_lxb:
			// Starts at "0". Each preset maps to its own string, and 0 takes the trimmed box text
			// as typed, with no range check here.
			String goldNum = "0";
			if (lxbNum == 100) {
				goldNum = "100";
			} else if (lxbNum == 2000) {
				goldNum = "2000";
			} else if (lxbNum == 500) {
				goldNum = "500";
			} else if (lxbNum == 800) {
				goldNum = "800";
			} else if (lxbNum == 1000) {
				goldNum = "1000";
			} else if (lxbNum == 0) {
				goldNum = et_other_lxb.getText().toString().trim();
			}
			toExchange(goldNum);
			break;
		}
	}

	// 兑换共享币
	private void toExchange(String goldNum) {
		// A new client is made per exchange. The request carries the cached loantoken, type EXC
		// and the chosen amount.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put("type", "EXC");
		params.put("amount", goldNum);
		ahc.post(URLConfig.EXCHANGE_GXB, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject json = new JSONObject(content);
							int code = json.getInt("code");
							String message = json.getString("message");
							// -1 is the only failure code: the server message is shown and the
							// screen stays open for another try. Any other code shows the message
							// and closes the screen.
							if (code != -1) {
								Toast.makeText(LxbExchangeActivity.this,
										message, Toast.LENGTH_SHORT).show();
								LxbExchangeActivity.this.finish();
							} else {
								Toast.makeText(LxbExchangeActivity.this,
										message, Toast.LENGTH_SHORT).show();
							}
							// 隐藏键盘
							InputMethodManager manager = (InputMethodManager) LxbExchangeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
							// getCurrentFocus can return null when no view holds focus, so both it
							// and its window token are checked before hiding the keyboard.
							if (LxbExchangeActivity.this.getCurrentFocus() != null
									&& LxbExchangeActivity.this
											.getCurrentFocus().getWindowToken() != null) {
								manager.hideSoftInputFromWindow(
										LxbExchangeActivity.this
												.getCurrentFocus()
												.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
							}
						} catch (JSONException e) {
							// A response that is not JSON, or that lacks code or message, only
							// logs the trace. The user sees no toast and the screen stays open.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// Uses the application context, so the toast does not depend on this
						// activity still being shown.
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
								Toast.LENGTH_SHORT).show();
					}

				});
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
		// Keeps the shown count in step with the box; empty or whitespace-only text shows the
		// selected preset, or 0个 for the custom amount. This also fires when a preset tap clears
		// the box. Typing while a preset is selected switches to the custom amount.
		if (TextUtils.isEmpty(et_other_lxb.getText().toString().trim())) {
			tv_num_lxb.setText(lxbNum + "个");
		} else if (lxbNum != 0) {
			onClick(et_other_lxb);
		} else {
			tv_num_lxb
					.setText((Long.parseLong(et_other_lxb.getText().toString()
							.trim()) * 1) + "个");
		}
	}

}
