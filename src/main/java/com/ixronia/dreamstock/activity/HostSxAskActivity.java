/*
 * A reply editor in which the soft keyboard and a seven-page emoji panel share the bottom of the
 * screen, with only one shown at a time. Choosing the panel first hides the keyboard and sets
 * falg. onLayoutChange then shows the panel once the root layout grows back, and hides it whenever
 * the layout shrinks as the keyboard opens. Text changes drive the publish button through
 * setPublish. The cache key "hostsx" + sxid ties together the draft loaded in initView, the draft
 * written by exit and the clearing after a successful post.
 */
package com.ixronia.dreamstock.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyBqPagerAdapter;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.page.BqPager;
import com.ixronia.dreamstock.page.BqPager2;
import com.ixronia.dreamstock.page.BqPager3;
import com.ixronia.dreamstock.page.BqPager4;
import com.ixronia.dreamstock.page.BqPager5;
import com.ixronia.dreamstock.page.BqPager6;
import com.ixronia.dreamstock.page.BqPager7;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.ToastUtil;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播回复私信: the host answers the letter "sxid" from "user" (live/anchor/letterreply), with an
 * emoji panel of seven pages. from=sxask offers to keep a draft keyed "hostsx" + sxid;
 * from=sxchange prefills the old reply from "content".
 */
public class HostSxAskActivity extends BaseActivity implements View.OnClickListener,
		View.OnLayoutChangeListener, ViewPager.OnPageChangeListener {

	private LinearLayout ll_host_sx_ask;
	private TextView host_cancel_sx;
	private TextView host_publish_sx;
	private TextView tv_host_sx_user;
	private EditText et_input_host_sx;
	private ImageView host_sx_bq;
	private RelativeLayout rl_bq_host_ask_sx;
	private ViewPager vp_bq_host_ask_sx;
	private LinearLayout ll_point_host_ask_sx;
	private ImageView iv_biaoqing_delete_host_ask_sx;
	/**
	 * One dot per emoji page. onPageSelected walks this array by page index, so its length must
	 * equal the number of pages added to pagerList.
	 */
	private ImageView[] points = new ImageView[7];
	/**
	 * Every page gets the reply EditText, which is where a tapped emoji is inserted.
	 */
	private List<DetailBasePager> pagerList;

	private String from;
	private String sxid;
	/**
	 * Typing past the limit is allowed; only publishing is refused.
	 */
	private int maxnum = 200;// 回复字数上限
	/**
	 * Set only when hiding the keyboard succeeded, and cleared as soon as onLayoutChange has shown
	 * the panel.
	 */
	private boolean falg = false;// 点了表情按钮，键盘收起后显示表情面板

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_host_sx_ask);
		ll_host_sx_ask = (LinearLayout) findViewById(R.id.ll_host_sx_ask);
		// Height changes of this root layout are the only signal used to detect the keyboard
		// opening or closing.
		ll_host_sx_ask.addOnLayoutChangeListener(this);
		host_cancel_sx = (TextView) findViewById(R.id.host_cancel_sx);
		host_publish_sx = (TextView) findViewById(R.id.host_publish_sx);
		tv_host_sx_user = (TextView) findViewById(R.id.tv_host_sx_user);
		et_input_host_sx = (EditText) findViewById(R.id.et_input_host_sx);
		host_sx_bq = (ImageView) findViewById(R.id.host_sx_bq);
		rl_bq_host_ask_sx = (RelativeLayout) findViewById(R.id.rl_bq_host_ask_sx);
		vp_bq_host_ask_sx = (ViewPager) findViewById(R.id.vp_bq_host_ask_sx);
		ll_point_host_ask_sx = (LinearLayout) findViewById(R.id.ll_point_host_ask_sx);
		iv_biaoqing_delete_host_ask_sx = (ImageView) findViewById(R.id.iv_biaoqing_delete_host_ask_sx);
		points[0] = (ImageView) findViewById(R.id.iv_point_1_host_ask_sx);
		points[1] = (ImageView) findViewById(R.id.iv_point_2_host_ask_sx);
		points[2] = (ImageView) findViewById(R.id.iv_point_3_host_ask_sx);
		points[3] = (ImageView) findViewById(R.id.iv_point_4_host_ask_sx);
		points[4] = (ImageView) findViewById(R.id.iv_point_5_host_ask_sx);
		points[5] = (ImageView) findViewById(R.id.iv_point_6_host_ask_sx);
		points[6] = (ImageView) findViewById(R.id.iv_point_7_host_ask_sx);
		host_cancel_sx.setOnClickListener(this);
		host_publish_sx.setOnClickListener(this);
		host_sx_bq.setOnClickListener(this);
		et_input_host_sx.setOnClickListener(this);
		iv_biaoqing_delete_host_ask_sx.setOnClickListener(this);

		from = getIntent().getStringExtra("from");
		sxid = getIntent().getStringExtra("sxid");
		tv_host_sx_user.setText("回复" + getIntent().getStringExtra("user"));
		// When an existing reply is being edited, its text is used and any saved draft is ignored.
		if ("sxchange".equals(from)) {
			et_input_host_sx.setText(getIntent().getStringExtra("content"));
		} else {
			// 上次保存的草稿
			et_input_host_sx.setText(CachUtils.getStringCache("hostsx" + sxid, this));
		}
		// Called once here because the TextWatcher is added after the text is set and never saw
		// the prefill.
		setPublish(et_input_host_sx.getText().length() > 0);
		et_input_host_sx.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button stays enabled above 200 characters. The toast repeats on every change
				// while over the limit, and the publish click refuses the text.
				setPublish(s.length() > 0);
				if (s.length() > maxnum) {
					ToastUtil.showToast(HostSxAskActivity.this, "输入内容不能超过200字");
				}
			}
		});

		// 表情部分
		pagerList = new ArrayList<DetailBasePager>();
		pagerList.add(new BqPager(this, et_input_host_sx));
		pagerList.add(new BqPager2(this, et_input_host_sx));
		pagerList.add(new BqPager3(this, et_input_host_sx));
		pagerList.add(new BqPager4(this, et_input_host_sx));
		pagerList.add(new BqPager5(this, et_input_host_sx));
		pagerList.add(new BqPager6(this, et_input_host_sx));
		pagerList.add(new BqPager7(this, et_input_host_sx));
		vp_bq_host_ask_sx.setAdapter(new MyBqPagerAdapter(pagerList));
		// onPageSelected is the only code that sets the dots, so they keep their layout state
		// until the first page change.
		vp_bq_host_ask_sx.setOnPageChangeListener(this);
	}

	/**
	 * 发布按钮可点与否
	 */
	private void setPublish(boolean enable) {
		host_publish_sx.setClickable(enable);
		host_publish_sx.setTextColor(getResources().getColor(enable ? R.color.font_forget : R.color.gray_text));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_biaoqing_delete_host_ask_sx:// 删除光标前的一个表情或文字
			// The delete key removes a whole emoji code when one ends at the cursor. If the text
			// from the last "[" up to the cursor equals an entry of ProjectConfig.biaoQingStr,
			// that span goes at once; otherwise one character goes. With the cursor at 0 nothing
			// is removed.
			int selectionStart = et_input_host_sx.getSelectionStart();
			if (selectionStart > 0) {
				String tempStr = et_input_host_sx.getText().toString().substring(0, selectionStart);
				int i = tempStr.lastIndexOf("[");
				if (i != -1) {
					CharSequence cs = tempStr.subSequence(i, selectionStart);
					for (int j = 0; j < ProjectConfig.biaoQingStr.length; j++) {
						if (cs.equals(ProjectConfig.biaoQingStr[j])) {
							et_input_host_sx.getEditableText().delete(i, selectionStart);
							return;
						}
					}
				}
				// Reached when there is no "[" before the cursor or the span is not a listed code,
				// for example a "[" typed by hand.
				et_input_host_sx.getEditableText().delete(selectionStart - 1, selectionStart);
			}
			break;
		case R.id.host_publish_sx:
			String text = et_input_host_sx.getText().toString();
			// Whitespace-only text is refused, but accepted text is posted untrimmed.
			if (TextUtils.isEmpty(text.trim())) {
				ToastUtil.showToast(this, "请输入回复内容");
			} else if (text.length() > maxnum) {
				ToastUtil.showToast(this, "输入内容不能超过200字");
			} else {
				postUp(text);
			}
			break;
		case R.id.host_cancel_sx:
			exit();
			break;
		case R.id.et_input_host_sx:
			// Only the panel container is hidden here. The emoji icon is reset by onLayoutChange
			// once the keyboard opens.
			rl_bq_host_ask_sx.setVisibility(View.GONE);
			break;
		case R.id.host_sx_bq:
			if (rl_bq_host_ask_sx.getVisibility() == View.GONE) {
				// 先收起键盘，布局变高后在onLayoutChange里显示表情面板；键盘未弹起则直接显示
				InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				View focus = getCurrentFocus();
				// hideSoftInputFromWindow returns true only if it actually hid the keyboard. In
				// that case the panel waits for the layout to grow; when no keyboard was up, the
				// panel is shown at once.
				if (focus != null && focus.getWindowToken() != null
						&& manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
					falg = true;
				} else {
					falg = false;
					rl_bq_host_ask_sx.setVisibility(View.VISIBLE);
					iv_biaoqing_delete_host_ask_sx.setVisibility(View.VISIBLE);
					ll_point_host_ask_sx.setVisibility(View.VISIBLE);
				}
				// The icon becomes the keyboard icon in both branches, so the next tap goes back
				// to typing.
				host_sx_bq.setBackgroundResource(R.drawable.jl_keyboard);
			} else {
				rl_bq_host_ask_sx.setVisibility(View.GONE);
				iv_biaoqing_delete_host_ask_sx.setVisibility(View.GONE);
				ll_point_host_ask_sx.setVisibility(View.GONE);
				host_sx_bq.setBackgroundResource(R.drawable.show_emoji);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard was hidden while the panel was shown, so this toggle opens it
				// again.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交回复
	 */
	private void postUp(String text) {
		// Each publish makes its own client.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", this));
		params.put(ParameterConfig.smsid, sxid);
		params.put(ParameterConfig.content, text);
		ahc.post(URLConfig.HOST_SX_ASK, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					// A body that is not JSON, or that lacks "message" or "code", throws into the
					// catch, so no toast appears and the screen stays open.
					JSONObject json = new JSONObject(content);
					String message = json.getString("message");
					Toast.makeText(HostSxAskActivity.this, message, Toast.LENGTH_SHORT).show();
					// The server message is shown for every result; only a code of 1 clears the
					// draft and closes.
					if (json.getInt("code") == 1) {
						// An empty string is stored as the cleared draft, and initView loads it as
						// an empty field.
						CachUtils.setStringCache("hostsx" + sxid, "", HostSxAskActivity.this);
						hideKeyboard();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
	 * 退出编辑：回复私信时有内容则询问是否保存草稿
	 */
	private void exit() {
		final String s = et_input_host_sx.getText().toString();
		// Editing an existing reply, or leaving with no text, closes without a prompt and without
		// touching the draft.
		if ("sxchange".equals(from) || TextUtils.isEmpty(s)) {
			hideKeyboard();
			finish();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您将退出此次编辑，是否保存草稿");
		builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// s was captured when exit ran, so the draft saved is the text present when cancel
				// or back was pressed.
				CachUtils.setStringCache("hostsx" + sxid, s, HostSxAskActivity.this);
				hideKeyboard();
				finish();
			}
		});
		builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Choosing not to save also erases any earlier draft for this letter.
				CachUtils.setStringCache("hostsx" + sxid, "", HostSxAskActivity.this);
				hideKeyboard();
				finish();
			}
		});
		builder.create().show();
	}

	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through exit so it gets the same draft prompt. Returning true stops the
		// default finish.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 键盘弹起时收起表情面板，键盘收起后按需显示表情面板
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// A smaller bottom than before means the keyboard took space, so the panel is hidden and
		// the icon reset. For example, oldBottom 1800 and bottom 1100 hides it. Zero values, such
		// as on the first layout, are skipped.
		if (oldBottom != 0 && bottom != 0 && oldBottom > bottom) {
			rl_bq_host_ask_sx.setVisibility(View.GONE);
			iv_biaoqing_delete_host_ask_sx.setVisibility(View.GONE);
			ll_point_host_ask_sx.setVisibility(View.GONE);
			host_sx_bq.setBackgroundResource(R.drawable.show_emoji);
		} else if (oldBottom != 0 && bottom != 0 && bottom > oldBottom && falg) {
			falg = false;
			rl_bq_host_ask_sx.setVisibility(View.VISIBLE);
			iv_biaoqing_delete_host_ask_sx.setVisibility(View.VISIBLE);
			ll_point_host_ask_sx.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int page) {
		// Exactly one dot gets the selected image, the one whose index equals the page, from 0 to
		// 6.
		for (int i = 0; i < points.length; i++) {
			points[i].setBackgroundResource(i == page ? R.drawable.xuan : R.drawable.unxuan);
		}
	}
}
