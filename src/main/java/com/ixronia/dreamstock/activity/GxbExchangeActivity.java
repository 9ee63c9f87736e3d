/*
 * A screen for exchanging shared coins (共享币), with the user's name and the 金钻 balance shown at the
 * top. The user picks one of five preset amounts or types a custom amount, and the pay button
 * posts that amount to the exchange endpoint. The field gxbNum holds the selection: it is 100,
 * 200, 500, 800 or 1000 for a preset, or 0 for custom mode, where the amount is read from the text
 * field. The click handler and the text watcher both write this field, and both refresh the label
 * that shows the result in 颗 at 100 coins each.
 */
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
 * 共享币兑换界面
 */
public class GxbExchangeActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	// 用户姓名
	private TextView tv_name_gxbdh;
	/**
	 * Preset labels for 100 to 1000 coins. Only one is drawn with the select background and the
	 * pay_red colour at a time; onClick repaints all of them on each change.
	 */
	private TextView tv_100_gxbdh;
	private TextView tv_200_gxbdh;
	private TextView tv_500_gxbdh;
	private TextView tv_800_gxbdh;
	private TextView tv_1000_gxbdh;

	// 其他金额的输入框
	private EditText et_other_gxbdh;
	// 实际兑换金额
	private TextView tv_num_gxbdh;
	/**
	 * Sends the current selection through the range check in onClick and then on to toExchange.
	 */
	private Button btn_pay_gxbdh;

	// 设置共享币数量
	private int gxbNum = 100;
	private ImageButton iv_back_mysc;
	/**
	 * Fetched once in initView and passed to UIUtils.point on every preset tap.
	 */
	private InputMethodManager manager;
	/**
	 * Shows the 金钻 balance taken from the "jinzuan" intent extra. If that extra is missing, string
	 * concatenation makes the text read "null".
	 */
	private TextView jinzun;

	/**
	 * Empty; all of the setup is done in initView.
	 */
	@Override
	public void initData() {

	}
	
	@Override
	public void initView() {
		// The layout must be inflated before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_gxb_exchange);
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		iv_back_mysc = (ImageButton) findViewById(R.id.iv_back_mysc);
		getback(iv_back_mysc);

		tv_name_gxbdh = (TextView) findViewById(R.id.tv_name_gxbdh);
		tv_100_gxbdh = (TextView) findViewById(R.id.tv_100_gxbdh);
		tv_200_gxbdh = (TextView) findViewById(R.id.tv_200_gxbdh);
		tv_500_gxbdh = (TextView) findViewById(R.id.tv_500_gxbdh);
		tv_800_gxbdh = (TextView) findViewById(R.id.tv_800_gxbdh);
		tv_1000_gxbdh = (TextView) findViewById(R.id.tv_1000_gxbdh);
		et_other_gxbdh = (EditText) findViewById(R.id.et_other_gxbdh);
		tv_num_gxbdh = (TextView) findViewById(R.id.tv_num_gxbdh);
		btn_pay_gxbdh = (Button) findViewById(R.id.btn_pay_gxbdh);
		jinzun = (TextView) findViewById(R.id.jinzun);
		jinzun.setText("金钻余额" + getIntent().getStringExtra("jinzuan") + "颗");
		// Shows the username that was cached under "username" for the application context.
		tv_name_gxbdh.setText(CachUtils.getStringCache("username",
				UIUtils.getContext()));
		// The custom field has a click listener and a text watcher. A click switches the styling
		// to custom mode, and each text change recomputes the result label.
		et_other_gxbdh.setOnClickListener(this);
		tv_100_gxbdh.setOnClickListener(this);
		tv_200_gxbdh.setOnClickListener(this);
		tv_500_gxbdh.setOnClickListener(this);
		tv_800_gxbdh.setOnClickListener(this);
		tv_1000_gxbdh.setOnClickListener(this);
		btn_pay_gxbdh.setOnClickListener(this);
		et_other_gxbdh.addTextChangedListener(this);
		et_other_gxbdh.clearFocus();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped view. The five preset branches follow the same steps
		// and differ only in the amount and the label text.
		switch (v.getId()) {
		case R.id.tv_100_gxbdh:
			// Runs before the field is cleared, so the clear and the restyling below happen after
			// it.
			UIUtils.point(this, manager);
			et_other_gxbdh.setCursorVisible(false);
			// Dropping the custom text makes an empty field the sign that a preset is active,
			// which afterTextChanged depends on.
			et_other_gxbdh.setText("");
			et_other_gxbdh.setHint("其他金额");
			// setText("") above fires afterTextChanged, which writes the count of the current
			// gxbNum to the label. The label must therefore be set inside this branch, after the
			// clear. When this preset is already selected, the branch is skipped and the clear has
			// already written its count.
			if (gxbNum != 100) {
				gxbNum = 100;
				tv_100_gxbdh.setBackgroundResource(R.drawable.duihuan_select_3405);
				tv_200_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_500_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_800_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_1000_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				et_other_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);

				tv_100_gxbdh.setTextColor(getResources().getColor(R.color.pay_red));
				tv_200_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_500_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_800_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_1000_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				et_other_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_num_gxbdh.setText("1颗");
			}
			break;
		// Preset 200, shown as "2颗"; the steps are the same as the 100 branch.
		case R.id.tv_200_gxbdh:
			UIUtils.point(this, manager);
			et_other_gxbdh.setCursorVisible(false);
			et_other_gxbdh.setText("");
			et_other_gxbdh.setHint("其他金额");
			if (gxbNum != 200) {
				gxbNum = 200;
				tv_200_gxbdh.setBackgroundResource(R.drawable.duihuan_select_3405);
				tv_100_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_500_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_800_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_1000_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				et_other_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);

				tv_200_gxbdh.setTextColor(getResources().getColor(R.color.pay_red));
				tv_100_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_500_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_800_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_1000_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				et_other_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_num_gxbdh.setText("2颗");
			}
			break;
		// Preset 500, shown as "5颗".
		case R.id.tv_500_gxbdh:
			UIUtils.point(this, manager);
			et_other_gxbdh.setCursorVisible(false);
			et_other_gxbdh.setText("");
			et_other_gxbdh.setHint("其他金额");
			if (gxbNum != 500) {
				gxbNum = 500;
				tv_500_gxbdh.setBackgroundResource(R.drawable.duihuan_select_3405);
				tv_100_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_200_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_800_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_1000_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				et_other_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);

				tv_500_gxbdh.setTextColor(getResources().getColor(R.color.pay_red));
				tv_100_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_200_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_800_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_1000_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				et_other_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_num_gxbdh.setText("5颗");
			}
			break;
		// Preset 800, shown as "8颗".
		case R.id.tv_800_gxbdh:
			UIUtils.point(this, manager);
			et_other_gxbdh.setCursorVisible(false);
			et_other_gxbdh.setText("");
			et_other_gxbdh.setHint("其他金额");
			if (gxbNum != 800) {
				gxbNum = 800;
				tv_800_gxbdh.setBackgroundResource(R.drawable.duihuan_select_3405);
				tv_100_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_200_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_500_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_1000_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				et_other_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);

				tv_800_gxbdh.setTextColor(getResources().getColor(R.color.pay_red));
				tv_100_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_200_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_500_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_1000_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				et_other_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_num_gxbdh.setText("8颗");
			}
			break;
		// Preset 1000, shown as "10颗".
		case R.id.tv_1000_gxbdh:
			UIUtils.point(this, manager);
			et_other_gxbdh.setCursorVisible(false);
			et_other_gxbdh.setText("");
			et_other_gxbdh.setHint("其他金额");
			if (gxbNum != 1000) {
				gxbNum = 1000;
				tv_1000_gxbdh.setBackgroundResource(R.drawable.duihuan_select_3405);
				tv_100_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_200_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_500_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				tv_800_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
				et_other_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);

				tv_1000_gxbdh.setTextColor(getResources().getColor(R.color.pay_red));
				tv_100_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_200_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_500_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_800_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				et_other_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
				tv_num_gxbdh.setText("10颗");
			}
			break;
		case R.id.et_other_gxbdh:
			// Zero marks custom mode, so the pay branch takes the amount from the field text
			// instead of from a preset.
			gxbNum = 0;
			tv_100_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
			tv_200_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
			tv_500_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
			tv_800_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
			tv_1000_gxbdh.setTextColor(getResources().getColor(R.color.gxb_gray));
			// An empty field shows "0颗". Text that is already there is converted, so "300" shows
			// "3.0颗".
			if (TextUtils.isEmpty(et_other_gxbdh.getText())) {
				tv_num_gxbdh.setText("0颗");
			} else {
				// Converts at 100 coins per 颗, matching the preset labels. Because the product is
				// a double, 500 shows as "5.0颗" rather than "5颗".
				tv_num_gxbdh.setText(""
						+ 0.01
						* Double.parseDouble(et_other_gxbdh.getText().toString()
								.trim()) + "颗");
			}
			// Shows the cursor again, since the preset branches hide it.
			et_other_gxbdh.setCursorVisible(true);

			tv_100_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
			tv_200_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
			tv_500_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
			tv_800_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
			tv_1000_gxbdh.setBackgroundResource(R.drawable.duihuan_unselect_3405);
			// Only the custom field gets the select background. The preset text colours were
			// greyed above.
			et_other_gxbdh.setBackgroundResource(R.drawable.duihuan_select_3405);

			break;
		case R.id.btn_pay_gxbdh:
			// Starts at "0" so that a missing amount fails the minimum check below instead of
			// reaching the server.
			String goldNum = "0";

			// Maps the preset gxbNum values to the string that is sent as the amount.
			if (gxbNum == 100) {
				goldNum = "100";
			} else if (gxbNum == 200) {
				goldNum = "200";
			} else if (gxbNum == 500) {
				goldNum = "500";
			} else if (gxbNum == 800) {
				goldNum = "800";
			} else if (gxbNum == 1000) {
				goldNum = "1000";
			} else if (gxbNum == 0) {
				// 共享币至少要100个
				String input = et_other_gxbdh.getText().toString().trim();
				// With an empty field goldNum stays "0". Otherwise the trimmed text is used
				// exactly as typed.
				if (!TextUtils.isEmpty(input)) {
					goldNum = input;
				}
			}

			// The allowed range is 100 to 1000 inclusive. For example, "50" and "1200" both show a
			// toast, and break leaves the switch without sending a request.
			if (Integer.parseInt(goldNum) < 100) {
				Toast.makeText(this, "单次最低兑换100个共享币", Toast.LENGTH_SHORT).show();
				break;
			}

			if (Integer.parseInt(goldNum) > 1000) {
				Toast.makeText(this, "单次最高兑换1000个共享币", Toast.LENGTH_SHORT).show();
				break;
			}
			// Called only for amounts that passed both bounds.
			toExchange(goldNum);
			break;
		}
	}

	/**
	 * 前往兑换金币
	 * 
	 * @param goldNum
	 */
	private void toExchange(final String goldNum) {
		// A new client is created for each exchange request.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The cached "loantoken" is sent together with the amount and the fixed type "UFS".
		params.put("loantoken",
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put("type", "UFS");
		params.put("amount", goldNum);

		// The response arrives in one of the callbacks below. Until then the activity stays open,
		// and another tap on pay sends another request.
		ahc.post(URLConfig.EXCHANGE_GXB, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject json = new JSONObject(content);
					// A code of -1 counts as a rejection and keeps the screen open. Any other code
					// shows the server message and closes the activity. If "code" or "message" is
					// missing, a JSONException is caught and only printed, and no toast appears.
					int code = json.getInt("code");
					String message = json.getString("message");
					if (code != -1) {
						Toast.makeText(GxbExchangeActivity.this, message,
								Toast.LENGTH_SHORT).show();
						// Closes the screen after a successful exchange. The keyboard cleanup
						// below still runs afterwards in this callback.
						GxbExchangeActivity.this.finish();
					} else {
						Toast.makeText(GxbExchangeActivity.this, message,
								Toast.LENGTH_SHORT).show();
					}
					
					// This local manager shadows the field. The keyboard is hidden only when a
					// focused view with a window token exists.
					InputMethodManager manager = (InputMethodManager) GxbExchangeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (GxbExchangeActivity.this.getCurrentFocus() != null
							&& GxbExchangeActivity.this.getCurrentFocus().getWindowToken() != null) {
						manager.hideSoftInputFromWindow(GxbExchangeActivity.this.getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Left empty; TextWatcher requires it, and the work is done in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Left empty for the same reason as beforeTextChanged.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires on typing and also on every programmatic setText("") from the preset taps. An empty
		// field shows the count of the current gxbNum; typed text switches gxbNum to custom mode.
		if (TextUtils.isEmpty(et_other_gxbdh.getText().toString().trim())) {
			// Integer division turns the preset into the count: 500/100 gives "5颗". In custom mode
			// gxbNum is 0, so emptying the field shows "0颗".
			tv_num_gxbdh.setText(gxbNum / 100 + "颗");
		} else {
			// Typing alone sets custom mode even without a tap on the field, but the preset
			// styling stays as it was until the field is clicked.
			gxbNum = 0;
			tv_num_gxbdh.setText(""
					+ 0.01
					* Double.parseDouble(et_other_gxbdh.getText().toString()
							.trim()) + "颗");
		}
	}

}
