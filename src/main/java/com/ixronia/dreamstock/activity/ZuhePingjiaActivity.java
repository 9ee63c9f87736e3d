/*
 * Screen where the user picks a rating (1, 2 or 3) for an item and writes a 2 to 200 character
 * comment, then posts both to the server. initView reads the item's details from the launching
 * intent, fills one of two header layouts depending on the "tag" extra, and wires the listeners. A
 * text watcher keeps the shared field temp up to date and turns the submit button on or off.
 * onClick stores the chosen rating in value. On submit it checks temp and then calls seZuhePL,
 * which posts the request and closes the screen when the server returns code 1 or 2.
 */
package com.ixronia.dreamstock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

public class ZuhePingjiaActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton title4_left_btn;

	private LinearLayout ll_haoping, ll_zhongping, ll_chaping;

	private EditText pingjia_zuhe_content;

	private TextView align, num_tv;
	/**
	 * Upper bound on comment length, used by the watcher and by the submit check; the lower bound
	 * of 2 is written inline at each check.
	 */
	private int maxnum = 200;

	private TextView host_zuhe_zongshouyi, host_zuhe_title, host_zuhe_name, host_zuhe_zhoushouyi;

	private TextView title4name, tijiao;

	private ImageView host_zuhe_img, zhibiao_top_img;

	/**
	 * Holds the CharSequence passed to beforeTextChanged; it stays null until the first edit, so
	 * the submit branch checks it with TextUtils.isEmpty before reading its length.
	 */
	private CharSequence temp;

	private ImageView tag_haoping, tag_chaping, tag_zhongping;
	private TextView text_haoping, text_chaping, text_zhongping;

	/**
	 * These fields are filled from intent extras in initView; any of them is null when the caller
	 * left that extra out.
	 */
	private String treasureid;
	private String title;
	private String headimg;
	private String hostname;
	private String zongshouyi;
	private String zhoushouyi;
	private String tag;
	private String updatatime;
	private LinearLayout host_zuhe_ll, ll_zuhe_top, ll_zhibiao_top;
	private TextView zhibiao_top_title, zhibiao_top_name, zhibiao_to_time;

	private DisplayImageOptions options;

	private ImageLoader loader;

	/**
	 * Must run before any click or text event, because it sets every view field that onClick and
	 * the watcher use. It also decides which header is visible and starts the submit button gray
	 * and unclickable.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_zuhe_pignjia333);
		treasureid = getIntent().getStringExtra("treasureid");
		title = getIntent().getStringExtra("title");
		headimg = getIntent().getStringExtra("headimg");
		hostname = getIntent().getStringExtra("hostname");
		zongshouyi = getIntent().getStringExtra("zongshouyi");
		zhoushouyi = getIntent().getStringExtra("zhoushouyi");
		updatatime = getIntent().getStringExtra("updatatime");
		tag = getIntent().getStringExtra("tag");
		loader = ImageLoader.getInstance();
		options = UIUtils.getOptions();
		title4name = (TextView) findViewById(R.id.title4name);
		title4name.setText(hostname + "的组合");
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_left_btn.setVisibility(View.VISIBLE);
		getback(title4_left_btn);
		tijiao = (TextView) findViewById(R.id.tv_title4_right_update);
		tijiao.setVisibility(View.VISIBLE);
		tijiao.setText("提交");
		// Submit stays disabled until the watcher sees at least 2 characters.
		tijiao.setClickable(false);
		tijiao.setOnClickListener(this);
		tijiao.setTextColor(getResources().getColor(R.color.gray_text));

		ll_zhibiao_top = (LinearLayout) findViewById(R.id.ll_zhibiao_top);
		ll_zuhe_top = (LinearLayout) findViewById(R.id.ll_zuhe_top);
		zhibiao_top_title = (TextView) findViewById(R.id.zhibiao_top_title);
		zhibiao_top_img = (ImageView) findViewById(R.id.zhibiao_top_img);
		zhibiao_top_name = (TextView) findViewById(R.id.zhibiao_top_name);
		zhibiao_to_time = (TextView) findViewById(R.id.zhibiao_to_time);

		ll_haoping = (LinearLayout) findViewById(R.id.ll_haoping);
		ll_zhongping = (LinearLayout) findViewById(R.id.ll_zhongping);
		ll_chaping = (LinearLayout) findViewById(R.id.ll_chaping);
		tag_haoping = (ImageView) findViewById(R.id.tag_haoping);
		tag_chaping = (ImageView) findViewById(R.id.tag_chaping);
		tag_zhongping = (ImageView) findViewById(R.id.tag_zhongping);
		text_haoping = (TextView) findViewById(R.id.text_haoping);
		text_zhongping = (TextView) findViewById(R.id.text_zhongping);
		text_chaping = (TextView) findViewById(R.id.text_chaping);
		pingjia_zuhe_content = (EditText) findViewById(R.id.pingjia_zuhe_content);
		align = (TextView) findViewById(R.id.pingjia_align);
		num_tv = (TextView) findViewById(R.id.pingjia_checknum);

		host_zuhe_ll = (LinearLayout) findViewById(R.id.host_zuhe_ll);
		host_zuhe_zongshouyi = (TextView) findViewById(R.id.host_zuhe_zongshouyi);
		host_zuhe_title = (TextView) findViewById(R.id.host_zuhe_title);
		host_zuhe_img = (ImageView) findViewById(R.id.host_zuhe_img);
		host_zuhe_name = (TextView) findViewById(R.id.host_zuhe_name);
		host_zuhe_zhoushouyi = (TextView) findViewById(R.id.host_zuhe_zhoushouyi);

		// A tag of exactly "zuhe" shows the header with two values and an avatar; any other tag,
		// including null, shows the alternate header with the last update time.
		if (!TextUtils.isEmpty(tag) && tag.equals("zuhe")) {
			ll_zuhe_top.setVisibility(View.VISIBLE);
			ll_zhibiao_top.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(zongshouyi)) {
				// The sign of the parsed integer part picks the styling: above 0 gives a red
				// background and text, below 0 green, and exactly 0 gray. parseFloat throws if
				// integerPart returns a non-numeric string.
				String zongshouyivalue = UIUtils.integerPart(zongshouyi.trim());
				if (Float.parseFloat(zongshouyivalue) > 0) {
					host_zuhe_ll.setBackgroundResource(R.drawable.rise_red_333);
					host_zuhe_zongshouyi.setTextColor(getResources()
							.getColor(R.color.live_state_red));
				} else {
					if (Float.parseFloat(zongshouyivalue) < 0) {
						host_zuhe_ll.setBackgroundResource(R.drawable.fall_green_333);
						host_zuhe_zongshouyi.setTextColor(getResources()
								.getColor(R.color.font_green));
					} else {
						host_zuhe_ll.setBackgroundResource(R.drawable.stop_gray_333);
						host_zuhe_zongshouyi.setTextColor(getResources()
								.getColor(R.color.gray_333));
					}
				}
			}

			// Same sign rule as above, but only the text color changes here; the background is set
			// from zongshouyi alone.
			if (!TextUtils.isEmpty(zhoushouyi)) {
				String zhoushouyivalue = UIUtils.integerPart(zhoushouyi.trim());
				if (Float.parseFloat(zhoushouyivalue) > 0) {
					host_zuhe_zhoushouyi.setTextColor(getResources().getColor(R.color.live_state_red));
				} else {
					if (Float.parseFloat(zhoushouyivalue) < 0) {
						host_zuhe_zhoushouyi.setTextColor(getResources().getColor(R.color.font_green));
					} else {
						host_zuhe_zhoushouyi.setTextColor(getResources().getColor(R.color.gray_333));
					}
				}
			}

			host_zuhe_zongshouyi.setText(zongshouyi);
			host_zuhe_title.setText(title);
			host_zuhe_zhoushouyi.setText(zhoushouyi);
			loader.displayImage(headimg, host_zuhe_img, options);
			host_zuhe_name.setText(hostname);
		} else {

			ll_zuhe_top.setVisibility(View.GONE);
			ll_zhibiao_top.setVisibility(View.VISIBLE);

			zhibiao_top_title.setText(title);
			loader.displayImage(headimg, zhibiao_top_img, options);
			zhibiao_top_name.setText(hostname);
			zhibiao_to_time.setText("最后更新  " + updatatime);
		}

		ll_haoping.setOnClickListener(this);
		ll_zhongping.setOnClickListener(this);
		ll_chaping.setOnClickListener(this);

		pingjia_zuhe_content.addTextChangedListener(new TextWatcher() {

			private int selectionStart;
			private int selectionEnd;

			// Enables submit once temp holds 2 to maxnum characters, and hides the over-length
			// warning while the text is within the limit.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(temp) && temp.length() <= maxnum) {
					pingjia_zuhe_content.setCursorVisible(true);
					if (temp.length() >= 2) {
						tijiao.setClickable(true);
						tijiao.setTextColor(getResources().getColor(R.color.blue_323));
					}
					align.setVisibility(View.GONE);
					pingjia_zuhe_content
							.setTextColor(getResources().getColor(R.color.content_color));
				}
				// The content color is set again outside the if, so it applies even when temp is
				// empty or too long.
				pingjia_zuhe_content
						.setTextColor(getResources().getColor(R.color.content_color));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Every edit first disables clicking, so submit only stays usable if onTextChanged
				// re-enables it for text of 2 or more characters.
				temp = s;
				tijiao.setClickable(false);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the live length, for example "37/200" after 37 characters.
				int number = s.length();
				num_tv.setText(number + "/" + 200);

				selectionStart = pingjia_zuhe_content.getSelectionStart();
				selectionEnd = pingjia_zuhe_content.getSelectionEnd();

				// Below 2 characters the button is grayed and disabled again, because
				// onTextChanged only re-enables it and never disables it.
				if (temp.length() < 2) {
					tijiao.setTextColor(getResources().getColor(R.color.gray_text));
					tijiao.setClickable(false);
				}

				// Past maxnum, for example at 201 characters, the counter turns red, the warning
				// appears and the cursor moves to the end of the selection. The extra text is not
				// removed; the submit check rejects it later.
				if (temp.length() > maxnum) {
					num_tv.setTextColor(getResources().getColor(R.color.text_red));
					align.setVisibility(View.VISIBLE);
					selectionStart = selectionEnd;
					pingjia_zuhe_content.setSelection(selectionStart);
				} else {
					num_tv.setTextColor(getResources().getColor(R.color.gray_text));
				}

			}

		});
	}

	/**
	 * Left empty; all setup happens in initView.
	 */
	@Override
	public void initData() {
	}

	// rating sent as "evaluate": 1 = good, 2 = neutral, 3 = bad
	int value = 1;

	/**
	 * Each rating case stores its number in value, gives the matching icon its selected drawable
	 * and resets the other icons. The submit case checks the text and only sends when the length
	 * is between 2 and maxnum.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.ll_haoping:
				value = 1;
				tag_haoping.setBackgroundResource(R.drawable.hp_b_333);
				tag_zhongping.setBackgroundResource(R.drawable.pf_a_333);
				tag_chaping.setBackgroundResource(R.drawable.pf_a_333);
				text_haoping.setTextColor(getResources().getColor(R.color.haoping_red));
				text_zhongping.setTextColor(getResources().getColor(R.color.pj_gray_text));
				text_chaping.setTextColor(getResources().getColor(R.color.pj_gray_text));
				break;
			case R.id.ll_zhongping:
				value = 2;
				tag_haoping.setBackgroundResource(R.drawable.pf_a_333);
				tag_zhongping.setBackgroundResource(R.drawable.zp_b_333);
				tag_chaping.setBackgroundResource(R.drawable.pf_a_333);
				text_haoping.setTextColor(getResources().getColor(R.color.pj_gray_text));
				text_zhongping.setTextColor(getResources().getColor(R.color.zhongping_yellow));
				text_chaping.setTextColor(getResources().getColor(R.color.pj_gray_text));
				break;
			case R.id.ll_chaping:
				value = 3;
				tag_haoping.setBackgroundResource(R.drawable.pf_a_333);
				tag_zhongping.setBackgroundResource(R.drawable.pf_a_333);
				tag_chaping.setBackgroundResource(R.drawable.cp_b_333);
				text_haoping.setTextColor(getResources().getColor(R.color.pj_gray_text));
				text_zhongping.setTextColor(getResources().getColor(R.color.pj_gray_text));
				text_chaping.setTextColor(getResources().getColor(R.color.pj_gray_text));
				break;

			case R.id.tv_title4_right_update:
				// The empty check comes first, so temp is never null when length() is called in
				// the next branch.
				if (TextUtils.isEmpty(temp)) {
					Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
				} else if (temp.length() < 2 || temp.length() > maxnum) {
					Toast.makeText(this, "请将内容控制在2-200字以内", Toast.LENGTH_SHORT).show();
				} else {
					// The request is sent before the keyboard is hidden. The keyboard is only
					// hidden when a focused view with a window token exists.
					seZuhePL();
					InputMethodManager manager = ((InputMethodManager) this
							.getSystemService(INPUT_METHOD_SERVICE));
					if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
						manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}

				break;
		}
	}

	/**
	 * Builds the form with the rating as a string, the item id from the intent, the trimmed
	 * comment and the cached loantoken, then posts it asynchronously; the outcome is handled in
	 * the callbacks below.
	 */
	private void seZuhePL() {
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("evaluate", value + "");
		params.put(ParameterConfig.treasureid, treasureid);
		params.put(ParameterConfig.comment, pingjia_zuhe_content.getText().toString()
				.trim());
		params.put(
				ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken",
						UIUtils.getContext()));

		ahc.post("https://app.stockapp.example/live/live/t_commentinput", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Both fields are read from the JSON body; a code of "1" or "2" counts as
						// success, and any other code shows the server's message in a toast.
						String code = GsonUtils.code(content, "code");
						String message = GsonUtils.code(content, "message");
						if ("1".equals(code) || "2".equals(code)) {
							Toast.makeText(UIUtils.getContext(), "评论发送成功",
									Toast.LENGTH_SHORT).show();
							// On success the screen closes with a right-slide transition, so the
							// user does not submit a second time.
							finish();
							overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						} else {
							Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT)
									.show();
						}
					}

					// A failed request only calls super, so the user sees no toast and the screen
					// stays open.
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}
}
