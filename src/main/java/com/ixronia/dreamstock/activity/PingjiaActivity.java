/*
 * Collects a rating and a text comment for a box and posts them to the server. initView reads
 * "title" and "boxid" from the intent, wires the three rating rows, and attaches a TextWatcher to
 * the content field. The watcher keeps the sequence given to beforeTextChanged in temp, updates
 * the character counter, and switches the submit label between grey and active once the text has 2
 * to maxnum characters. onClick stores the chosen rating in evaluate. On submit it rechecks temp's
 * length before sendPL posts the rating, box id, trimmed comment and cached loantoken. A reply
 * code of "1" or "2" closes the screen.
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
import android.widget.RelativeLayout;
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

/**发表评价的界面 
 * 
 */
public class PingjiaActivity extends BaseActivity implements View.OnClickListener {

	// 提交：发表评价按钮
	private TextView tijiao;
	// 回退键
	private ImageButton title4_left_btn;
	// 声明标题名称
	private TextView title;
	// 盒子
	private TextView pingjia_box_name;
	private EditText pingjia_box_content;
	private RelativeLayout haoping_rl;
	private RelativeLayout zhongping_rl;
	private RelativeLayout chaping_rl;
	private ImageView haoping_iv;
	private ImageView zhongping_iv;
	private ImageView chaping_iv;
	private TextView align, num_tv;

	private String boxid;

	/**
	 * Holds the CharSequence passed to beforeTextChanged; every length check in the watcher and in
	 * the submit handler reads this, not the field directly.
	 */
	private CharSequence temp;// 监听前的文本
	/**
	 * Bounds both the watcher and the submit check, but the counter label at the "/200" text is
	 * written as a fixed string.
	 */
	private int maxnum = 200;// 可输入字符的最大数目
	/**
	 * Starts at 1, so submitting without tapping a rating row sends 1.
	 */
	private int evaluate = 1;// 当前选择的点评类型

	@Override
	public void initData() {

	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		setContentView(R.layout.activity_pingjia);
		// 提交
		tijiao = (TextView) findViewById(R.id.tv_title4_right_update);
		tijiao.setVisibility(View.VISIBLE);
		tijiao.setText("提交");
		tijiao.setClickable(false);
		tijiao.setOnClickListener(this);

		// 设置文字颜色，后面我们可以进行判断
		tijiao.setTextColor(getResources().getColor(R.color.gray_text));
		// 回退键
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_left_btn.setVisibility(View.VISIBLE);
		getback(title4_left_btn);
		// 标题
		title = (TextView) findViewById(R.id.title4name);
		title.setText("发表评价");

		// 初始化其他的文字，并接受从详情界面传递过来的文字
		pingjia_box_name = (TextView) findViewById(R.id.pingjia_box_name);
		pingjia_box_content = (EditText) findViewById(R.id.pingjia_box_content);
		pingjia_box_name.setText(getIntent().getStringExtra("title"));
		// Sent later as the treasure id; a missing extra becomes the text "null" through the
		// string concatenation in sendPL.
		boxid = getIntent().getStringExtra("boxid");

		// 盒子评论选择
		haoping_rl = (RelativeLayout) findViewById(R.id.haoping_rl);
		zhongping_rl = (RelativeLayout) findViewById(R.id.zhongping_rl);
		chaping_rl = (RelativeLayout) findViewById(R.id.chaping_rl);
		haoping_rl.setOnClickListener(this);
		zhongping_rl.setOnClickListener(this);
		chaping_rl.setOnClickListener(this);
		haoping_iv = (ImageView) findViewById(R.id.haoping_iv);
		zhongping_iv = (ImageView) findViewById(R.id.zhongping_iv);
		chaping_iv = (ImageView) findViewById(R.id.chaping_iv);

		align = (TextView) findViewById(R.id.pingjia_align);// 错误提示对齐
		num_tv = (TextView) findViewById(R.id.pingjia_checknum);// 字数提示
		// 实现文字监听，并且光标移动到最后位置
		pingjia_box_content.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only a non-empty temp within maxnum can re-enable submit, and only when it has
				// at least 2 characters; the over-limit hint is also hidden here.
				if (!TextUtils.isEmpty(temp) && temp.length() <= maxnum) {
					pingjia_box_content.setCursorVisible(true);
					if (temp.length() >= 2) {
						// 发表评论按钮可以点击
						tijiao.setClickable(true);
						tijiao.setTextColor(getResources().getColor(R.color.text323));
					}
					align.setVisibility(View.GONE);
					pingjia_box_content.setTextColor(getResources().getColor(R.color.content_color));
				}
				// Runs on every change, so the content colour is restored even when temp is empty
				// or too long.
				pingjia_box_content.setTextColor(getResources().getColor(R.color.content_color));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Disables submit before each edit; onTextChanged re-enables it when the length
				// rules pass.
				temp = s;
				// 发表评论按钮不可点击
				tijiao.setClickable(false);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 光标移动到最后位置的代码；显示最大的输入字数
				int number = s.length();
				// Shows the current length, e.g. 15 characters gives "15/200".
				num_tv.setText(number + "/" + "200");
				selectionStart = pingjia_box_content.getSelectionStart();
				selectionEnd = pingjia_box_content.getSelectionEnd();
				// Below 2 characters submit goes grey again, undoing any earlier activation.
				if (temp.length() < 2) {
					// 设置文字颜色为灰色，后面我们可以进行判断
					tijiao.setTextColor(getResources().getColor(R.color.gray_text));
					tijiao.setClickable(false);
				}
				// Over the limit, the counter turns red, the hint shows and a toast appears on
				// each edit. The text itself is not cut; the cursor is placed at the selection
				// end.
				if (temp.length() > maxnum) {
					num_tv.setTextColor(getResources().getColor(R.color.text_red));
					align.setVisibility(View.VISIBLE);
					Toast.makeText(PingjiaActivity.this, "超过字数限制", Toast.LENGTH_SHORT).show();
					int tempSelection = selectionEnd;
					pingjia_box_content.setSelection(tempSelection);
				} else {
					num_tv.setTextColor(getResources().getColor(R.color.gray_text));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haoping_rl:
			evaluate = 1;
			haoping_iv.setBackgroundResource(R.drawable.haoping_ok);
			zhongping_iv.setBackgroundResource(R.drawable.zhongping_no);
			chaping_iv.setBackgroundResource(R.drawable.chaping_no);
			break;
		case R.id.zhongping_rl:
			evaluate = 2;
			haoping_iv.setBackgroundResource(R.drawable.haoping_no);
			zhongping_iv.setBackgroundResource(R.drawable.zhongping_ok);
			chaping_iv.setBackgroundResource(R.drawable.chaping_no);
			break;
		case R.id.chaping_rl:
			evaluate = 3;
			haoping_iv.setBackgroundResource(R.drawable.haoping_no);
			zhongping_iv.setBackgroundResource(R.drawable.zhongping_no);
			chaping_iv.setBackgroundResource(R.drawable.chaping_ok);
			break;
		case R.id.tv_title4_right_update:
			// 输入内容是否合法
			if (TextUtils.isEmpty(temp)) {
				Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}

			// For example, a length of 1 or 201 falls to the "2-200" toast and nothing is sent.
			if (temp.length() >= 2 && temp.length() <= maxnum) {
				// 向服务器发送评论信息
				sendPL();
				// 关闭键盘
				InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is hidden only when a focused view with a window token exists;
				// otherwise getCurrentFocus would give nothing to hide from.
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(PingjiaActivity.this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} else {
				Toast.makeText(this, "请将内容控制在2-" + maxnum + "字以内", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 发送评论到服务器
	 * 
	 */
	public void sendPL() {
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		int value = evaluate;
		// The rating is sent as the string "1", "2" or "3".
		params.put("evaluate", value + "");// 点评类型 1-满意， 2-一般， 3-差评
		params.put(ParameterConfig.treasureid, boxid + "");
		// The comment is trimmed before sending, so the text posted can be shorter than the length
		// that passed the check.
		params.put(ParameterConfig.comment, pingjia_box_content.getText().toString().trim());// 评论信息
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		ahc.post("https://app.forum.example/live/live/t_commentinput", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code2 = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				// Both "1" and "2" count as success and close the screen with the slide-out
				// animation.
				if ("1".equals(code2) || "2".equals(code2)) {
					Toast.makeText(UIUtils.getContext(), "评论发送成功", Toast.LENGTH_SHORT).show();
					PingjiaActivity.this.finish();
					PingjiaActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				} else {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// On a transport failure the screen stays open with the text intact, so the user
				// can submit again.
				Toast.makeText(UIUtils.getContext(), "评论发送失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
