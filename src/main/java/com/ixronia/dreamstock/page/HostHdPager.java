/*
 * Runs the question-and-answer chat panel of an anchor's live page: it loads the anchor's messages
 * from the server, shows them through HostHdPagerAdapter or an empty-state adapter, and lets the
 * user type, pick emoji and send replies. Each call to getData posts one request, and the flags
 * isReset, isRefresh, isFlag and isSetHd, set just before the call, decide whether the response
 * replaces the shared list, is prepended to it, or only refreshes the adapter. The input bar, the
 * emoji ViewPager and the keyboard-height check in onLayoutChange work together to show the soft
 * keyboard or the emoji panel, never both. A Handler loop polls for gift and follow notices every
 * 30 seconds and plays them one after another as animations on views owned by the hosting
 * activity. initView must run first, since it creates the HTTP client and binds every view; many
 * methods cast mActivity to HostPageActivity, so the pager is only usable inside that activity.
 */
package com.ixronia.dreamstock.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.BangdingActivity_340;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.adapter.HostHdPagerAdapter;
import com.ixronia.dreamstock.adapter.MyBqPagerAdapter;
import com.ixronia.dreamstock.adapter.NoAdapter333;
import com.ixronia.dreamstock.adapter.NoAdapter336;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.HdorSxMindModel;
import com.ixronia.dreamstock.bean.LiveHdBean;
import com.ixronia.dreamstock.bean.LiveHdItem;
import com.ixronia.dreamstock.bean.SendGiftTsModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyListView;
import com.ixronia.dreamstock.weight.MyScrollView;
import com.ixronia.dreamstock.weight.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class implements every listener itself, so this single object receives pull-refresh, clicks,
 * text edits, layout changes, list item clicks and emoji page changes.
 */
@SuppressLint("NewApi")
public class HostHdPager extends DetailBasePager implements XListView.IXListViewListener, View.OnClickListener, TextWatcher, View.OnLayoutChangeListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Message list; initView adds the botoom_bz footer to it before any adapter is set.
	 */
	public MyListView xlv_hd;
	/**
	 * Request offset sent with each getData call; restHd sets it back to 0 and each onRefresh adds
	 * 20.
	 */
	private int offset = 0;
	private Button btn_send;
	/**
	 * Set by onRefresh and cleared in the response, so that response is prepended to the list as
	 * an older page.
	 */
	private boolean isRefresh = false;
	/**
	 * Set by restHd and cleared in the response, which then replaces the whole list and rebuilds
	 * the adapter.
	 */
	private boolean isReset = false;
	/**
	 * When true after an adapter update, getData jumps the list to its end; the response sets it
	 * for a first load or a reset and clears it for an older page.
	 */
	private boolean isFlag = false;
	/**
	 * The latest page from the server, reversed in place; its size doubles as a scroll position,
	 * because after prepending N rows, position N is the row that used to be on top.
	 */
	private List<LiveHdItem> mList;
	private HostHdPagerAdapter adapter;
	/**
	 * Full list behind the adapter; after a first load or a reset it is the same object as mList,
	 * and addOwnMessage appends to it.
	 */
	private List<LiveHdItem> list;
	/**
	 * Read from the launching intent; sent with every request and used in the cache key "ghtime" +
	 * anchorid.
	 */
	private String anchorid;
	private AsyncHttpClient httpClient;
	private LinearLayout ll_close;
	private ImageView iv_state;
	private TextView tv_state;
	private EditText et_hd;
	private ImageView iv_refresh_mind;
	/**
	 * translate slides a view in from one width to the right; translate2 slides it out by one
	 * width and keeps that end position. Only translate2 is started, on the refresh icon.
	 */
	private TranslateAnimation translate, translate2;
	private LinearLayout ll_root;
	/**
	 * Version token from the last giftremind response, sent back as gettime; stopSend resets it to
	 * "".
	 */
	private String timeTap = "";
	private LinearLayout ll_bottom_2;
	private String hostFlagCache;
	private Button bt_hd_host;
	private String an_id;
	/**
	 * Notices from the last giftremind response; giftIndex walks through it as the animations run.
	 */
	private List<SendGiftTsModel.SendGiftTs> tsList;
	private TextView tv_sl_name;
	private TextView tv_sl_content;
	private ImageView iv_sl_image;
	private RelativeLayout rl_sl_dh;
	private TextView tv_sl_num;
	private RelativeLayout rl_bsorsx_dh;
	/**
	 * Parent comment id set by setMessage when replying. The send button passes it as
	 * fathercommentid and then clears it, so only the next message counts as a reply.
	 */
	private String commitid = "";
	private TextView tv_bsorsxtd_name;
	private TextView tv_bsorsxtd_content;
	private LinearLayout botoom_bz;
	/**
	 * Null when the one-argument constructor was used; every notifyUI call checks for that first.
	 */
	private MyScrollView scroll;

	public HostHdPager(Activity activity) {
		super(activity);
	}

	public HostHdPager(Activity activity, MyScrollView scroll) {
		super(activity);
		this.scroll = scroll;
	}

	private ViewPager emojiViewPager;

	/**
	 * Nine emoji pages, each writing into et_hd. The list is built only while null, so a second
	 * initView keeps the first set of pages.
	 */
	private List<DetailBasePager> pagerList;
	private ImageView iv_bq;

	private RelativeLayout rl_bq;

	/**
	 * iv_point_1 to iv_point_9 form the page indicator, one dot per emoji page; changePoint lights
	 * exactly one.
	 */
	private ImageView iv_point_1;

	private ImageView iv_point_2;

	private ImageView iv_point_3;

	private ImageView iv_point_4;

	private ImageView iv_point_5;

	private ImageView iv_point_6;

	private ImageView iv_point_7;

	private ImageView iv_point_8;

	private ImageView iv_point_9;

	private LinearLayout ll_point;

	private int screenHeight;

	/**
	 * A change in layout bottom larger than this is read as the keyboard opening or closing. For
	 * example, a 1920 px screen gives 640 px.
	 */
	private int keyHeight;

	private ImageView iv_biaoqing_delete;

	private RelativeLayout rl;

	@SuppressLint("NewApi")
	@Override
	public View initView() {
		httpClient = new AsyncHttpClient();

		translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		translate2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(1000);
		translate2.setDuration(1000);
		translate2.setFillAfter(true);
		anchorid = mActivity.getIntent().getStringExtra(ParameterConfig.anchorid);
		View view = UIUtils.inflate(R.layout.host_hd_pager);
		botoom_bz = (LinearLayout) UIUtils.inflate(R.layout.botoom_bz);
		// Read once here and not refreshed later.
		hostFlagCache = CachUtils.getStringCache("ishost", mActivity);
		an_id = CachUtils.getStringCache("anchorid", mActivity);
		rl = (RelativeLayout) view.findViewById(R.id.rl);
		xlv_hd = (MyListView) view.findViewById(R.id.xlv_hd);
		ll_close = (LinearLayout) view.findViewById(R.id.ll_close);
		iv_state = (ImageView) view.findViewById(R.id.iv_state);
		tv_state = (TextView) view.findViewById(R.id.tv_state);
		btn_send = (Button) view.findViewById(R.id.btn_send);
		et_hd = (EditText) view.findViewById(R.id.et_hd_339);
		iv_refresh_mind = (ImageView) view.findViewById(R.id.iv_refresh_mind);
		ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
		ll_bottom_2 = (LinearLayout) view.findViewById(R.id.ll_bottom_2);
		bt_hd_host = (Button) view.findViewById(R.id.bt_hd_host);
		tv_sl_name = (TextView) view.findViewById(R.id.tv_sl_name);
		tv_sl_content = (TextView) view.findViewById(R.id.tv_sl_content);
		iv_sl_image = (ImageView) view.findViewById(R.id.iv_sl_image);
		rl_sl_dh = (RelativeLayout) view.findViewById(R.id.rl_sl_dh);
		// This layout's own notice overlays start hidden; ListPlDh animates the activity's views
		// that have the same names.
		rl_sl_dh.setVisibility(View.INVISIBLE);
		tv_sl_num = (TextView) view.findViewById(R.id.tv_sl_num);
		ll_point = (LinearLayout) view.findViewById(R.id.ll_point);

		iv_point_1 = (ImageView) view.findViewById(R.id.iv_point_1);
		iv_point_2 = (ImageView) view.findViewById(R.id.iv_point_2);
		iv_point_3 = (ImageView) view.findViewById(R.id.iv_point_3);
		iv_point_4 = (ImageView) view.findViewById(R.id.iv_point_4);
		iv_point_5 = (ImageView) view.findViewById(R.id.iv_point_5);
		iv_point_6 = (ImageView) view.findViewById(R.id.iv_point_6);
		iv_point_7 = (ImageView) view.findViewById(R.id.iv_point_7);
		iv_point_8 = (ImageView) view.findViewById(R.id.iv_point_8);
		iv_point_9 = (ImageView) view.findViewById(R.id.iv_point_9);

		iv_biaoqing_delete = (ImageView) view.findViewById(R.id.iv_biaoqing_delete);

		rl_bsorsx_dh = (RelativeLayout) view.findViewById(R.id.rl_bsorsx_dh);
		rl_bsorsx_dh.setVisibility(View.INVISIBLE);
		tv_bsorsxtd_name = (TextView) view.findViewById(R.id.tv_bsorsxtd_name);
		tv_bsorsxtd_content = (TextView) view.findViewById(R.id.tv_bsorsx_content);

		if (pagerList == null) {
			pagerList = new ArrayList<DetailBasePager>();
			pagerList.add(new BqPager(mActivity, et_hd));
			pagerList.add(new BqPager2(mActivity, et_hd));
			pagerList.add(new BqPager3(mActivity, et_hd));
			pagerList.add(new BqPager4(mActivity, et_hd));
			pagerList.add(new BqPager5(mActivity, et_hd));
			pagerList.add(new BqPager6(mActivity, et_hd));
			pagerList.add(new BqPager7(mActivity, et_hd));
			pagerList.add(new BqPager8(mActivity, et_hd));
			pagerList.add(new BqPager9(mActivity, et_hd));
		}
		// Added before any adapter is set, which older Android releases require for footers;
		// passing false makes the footer rows unselectable.
		xlv_hd.addFooterView(botoom_bz, null, false);
		emojiViewPager = (ViewPager) view.findViewById(R.id.vp_bq);
		iv_bq = (ImageView) view.findViewById(R.id.iv_bq);
		rl_bq = (RelativeLayout) view.findViewById(R.id.rl_bq);
		btn_send.setOnClickListener(this);
		iv_refresh_mind.setOnClickListener(this);
		iv_bq.setOnClickListener(this);
		iv_biaoqing_delete.setOnClickListener(this);
		et_hd.addTextChangedListener(this);
		et_hd.setOnClickListener(this);
		screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;
		ll_root.addOnLayoutChangeListener(this);
		xlv_hd.setOnItemClickListener(this);
		emojiViewPager.setAdapter(new MyBqPagerAdapter(pagerList));
		emojiViewPager.setOnPageChangeListener(this);
		bt_hd_host.setOnClickListener(this);
		getData();
		return view;
	}

	private NoAdapter336 noAdapter336;

	/**
	 * Asks for up to 1000 messages from offset. Codes "1" and "2" count as success. Any other code
	 * switches to an empty state: NoAdapter336 when the activity's online value is not 1,
	 * otherwise NoAdapter333 with point 6.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.offset, offset + "");
		params.put(ParameterConfig.pagesize, "1000");
		httpClient.post("https://app.example/live/live/livechat", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				((HostPageActivity) mActivity).pb_x.setVisibility(View.GONE);
				String code = GsonUtils.code(content, "code");
				GsonUtils.code(content, "message");
				GsonUtils.code(content, "datasize");
				if (!"1".equals(code) && !"2".equals(code)) {
					ll_root.setBackgroundColor(mActivity.getResources().getColor(R.color.White));

					if (((HostPageActivity) mActivity).online != 1) {
						NoAdapter336();
					} else {
						setNoAdapter(6);
					}
				} else {
					ll_root.setBackgroundColor(mActivity.getResources().getColor(R.color.dcolor));
					Gson gson = new Gson();
					LiveHdBean fromJson = gson.fromJson(content, LiveHdBean.class);
					// First load: the page becomes the list as it stands, reversed in place, and
					// isFlag makes the list jump to its end.
					if (list == null) {
						isFlag = true;
						mList = fromJson.data.list;
						Collections.reverse(mList);
						list = mList;
					} else if (isReset) {
						isFlag = true;
						isSetHd = true;
						mList = fromJson.data.list;
						Collections.reverse(mList);
						list = mList;
						isReset = false;
					} else if (isRefresh) {
						isFlag = false;
						if (fromJson.data.offset >= fromJson.data.total) {
							Toast.makeText(UIUtils.getContext(), "亲！没有更多数据", Toast.LENGTH_SHORT).show();
						} else {
							mList = fromJson.data.list;
							Collections.reverse(mList);
							list.addAll(0, mList);
						}
						isRefresh = false;
					}
					// First adapter: selecting mList.size() after a fresh load points at the end
					// of the page.
					if (adapter == null) {
						adapter = new HostHdPagerAdapter(list, mActivity, HostHdPager.this, anchorid);
						xlv_hd.setAdapter(adapter);
						if (mList != null) {
							xlv_hd.setSelection(mList.size());
						}
					} else {
						if (isSetHd) {
							isSetHd = false;
							adapter = new HostHdPagerAdapter(list, mActivity, HostHdPager.this, anchorid);
							xlv_hd.setAdapter(adapter);
							if (mList != null) {
								xlv_hd.setSelection(mList.size());
							}
						} else {
							// Neither reset nor first load, so the existing adapter is only given
							// the list again.
							adapter.rest(list);
						}
						// Once the server offset reaches total, position 1 is selected. Otherwise
						// the row just after the prepended page is selected: after 20 older rows
						// are added, row 20 is the old top row.
						if (fromJson.data.offset >= fromJson.data.total) {
							xlv_hd.setSelection(1);
						} else {
							if (mList != null && mList.size() > 0) {
								xlv_hd.setSelection(mList.size());
							}
						}

						// Runs after the selections above and overrides them. Passing the list's
						// pixel bottom as a position brings the newest rows into view.
						if (isFlag) {
							xlv_hd.setSelection(xlv_hd.getBottom());
							isFlag = false;
						}

					}
					// Tells the scroll container to update only while it shows tab 2.
					if (scroll != null) {
						if (scroll.selectPosition == 2) {
							scroll.notifyUI(2, false, false);
						}
					}
					// A success with no messages still falls back to the white empty state with
					// NoAdapter333.
					if (list != null && list.size() != 0) {
						ll_root.setBackgroundColor(mActivity.getResources().getColor(R.color.dcolor));
						ll_close.setVisibility(View.GONE);
						rl.setVisibility(View.VISIBLE);
					} else {
						ll_root.setBackgroundColor(mActivity.getResources().getColor(R.color.White));
						setNoAdapter(6);
					}

				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				((HostPageActivity) mActivity).pb_x.setVisibility(View.GONE);
				// Failure leaves the list and all flags unchanged.
				Toast.makeText(UIUtils.getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Replaces the list adapter with NoAdapter333 for the given point; the adapter field keeps
	 * whatever it held.
	 */
	private void setNoAdapter(int point) {
		xlv_hd.setAdapter(new NoAdapter333(mActivity, point));
	}

	/**
	 * Empty state used when getData gets an error code while the activity's online value is not 1.
	 */
	private void NoAdapter336() {
		noAdapter336 = new NoAdapter336(mActivity, anchorid, "");
		xlv_hd.setAdapter(noAdapter336);
		if (scroll != null) {

			if (scroll.selectPosition == 2) {
				scroll.notifyUI(2, false, false);
			}
		}
	}

	/**
	 * 发送问题
	 */
	public void sendHdMessage(String content, String commentid) {
		// The message is added locally before the request goes out. On success restHd reloads the
		// whole list from offset 0, which replaces this local row.
		addOwnMessage(content);
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.content, content);
		params.put(ParameterConfig.fathercommentid, commentid);
		httpClient.post(URLConfig.OUT_HD_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				String code = GsonUtils.code(content, "code");
				String msg = GsonUtils.code(content, "message");
				if ("1".equals(code) || "2".equals(code)) {
					restHd();
				} else if ("-1".equals(code) && "404".equals(msg)) {
					showTagDialog();
				} else {
					Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
				}
				((HostPageActivity) mActivity).et_hd.setText("");
				super.onSuccess(statusCode, content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * Centered dialog that can't be dismissed by tapping outside, sized to 80% of display width
	 * (1080 px gives 864 px). Confirming finishes this activity and opens BangdingActivity_340.
	 */
	private void showTagDialog() {
		mobile_dialog = new Dialog(mActivity, R.style.mobile_dialog);
		mobile_dialog.setContentView(R.layout.dialog_bangding_340);
		mobile_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		mobile_dialog.show();
		mobile_dialog.setCanceledOnTouchOutside(false);
		WindowManager windowManager = mActivity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = mobile_dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.8);
		mobile_dialog.getWindow().setAttributes(lp);
		Button cancle = (Button) mobile_dialog.findViewById(R.id.cancel);
		Button sure = (Button) mobile_dialog.findViewById(R.id.ok);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mobile_dialog.cancel();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mActivity, BangdingActivity_340.class);
				// The dialog is dismissed before finish so that it does not outlive its activity
				// window.
				mobile_dialog.dismiss();
				mActivity.finish();
				mActivity.startActivity(intent);
			}
		});
	}

	private Dialog mobile_dialog;

	/**
	 * Updates the remind time, hides the activity's dot, then reloads from offset 0 with isReset
	 * so the response replaces the list and rebuilds the adapter.
	 */
	public void restHd() {
		isShowRedPoint();
		((HostPageActivity) mActivity).hideHdPoint();
		isReset = true;
		offset = 0;
		getData();
	}

	private InnerHandler ihandler;
	boolean isSetHd = false;
	/**
	 * Index into tsList of the notice being animated; doDongHua sets it back to 0 after the last
	 * one.
	 */
	private int giftIndex = 0;

	@Override
	public void onRefresh() {
		isRefresh = true;
		offset += 20;
		getData();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Reloads the list and slides the refresh icon out, where translate2's fill-after keeps
		// it.
		case R.id.iv_refresh_mind:
			restHd();
			iv_refresh_mind.startAnimation(translate2);
			break;
		case R.id.iv_bq:
			// Opening the emoji panel asks the activity to hide its own bar, swaps the icon, hides
			// the keyboard and jumps to the newest rows. Closing it toggles the soft keyboard
			// back.
			if (rl_bq.getVisibility() == View.GONE) {
				((HostPageActivity) mActivity).showOrHide(false);
				iv_bq.setBackgroundResource(R.drawable.showjianpan);
				shouHui();
				rl_bq.setVisibility(View.VISIBLE);
				emojiViewPager.setVisibility(View.VISIBLE);
				ll_point.setVisibility(View.VISIBLE);
				iv_biaoqing_delete.setVisibility(View.VISIBLE);
				xlv_hd.setSelection(xlv_hd.getBottom());
			} else {
				rl_bq.setVisibility(View.GONE);
				emojiViewPager.setVisibility(View.GONE);
				ll_point.setVisibility(View.GONE);
				iv_biaoqing_delete.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		// Tapping the input closes the emoji panel and tells the scroll container, with true as
		// the last flag, while tab 2 is shown.
		case R.id.et_hd_339:
			rl_bq.setVisibility(View.GONE);
			emojiViewPager.setVisibility(View.GONE);
			ll_point.setVisibility(View.GONE);
			if (scroll != null) {
				if (scroll.selectPosition == 2) {
					scroll.notifyUI(2, false, true);
				}
			}
			break;
		// Hides the keyboard and the emoji panel. With no cached loantoken it opens login instead
		// of sending; otherwise it sends the trimmed text, if any, as a reply to commitid.
		case R.id.btn_send:
			showjp(false);
			if (rl_bq.getVisibility() == View.VISIBLE) {
				rl_bq.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()))) {
				mActivity.startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
				mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (!TextUtils.isEmpty(et_hd.getText().toString().trim())) {
				sendHdMessage(et_hd.getText().toString().trim(), commitid);
				commitid = "";
			}

			shouHui();
			break;
		// Deletes one character before the cursor, or a whole emoji token. For text "ab[xx]" with
		// the cursor at 6, the last "[" is at 2, so "[xx]" is checked against
		// ProjectConfig.biaoQingStr: a match removes 2 to 6 and leaves "ab"; otherwise only the
		// final "]" goes.
		case R.id.iv_biaoqing_delete:
			int cursor = et_hd.getSelectionStart();
			if (cursor > 0) {
				String body = et_hd.getText().toString();
				if (TextUtils.isEmpty(body)) {
					return;
				}
				String tempStr = body.substring(0, cursor);
				int i = tempStr.lastIndexOf("[");
				if (i != -1) {
					CharSequence cs = tempStr.subSequence(i, cursor);
					for (int j = 0; j < ProjectConfig.biaoQingStr.length; j++) {
						if (cs.equals(ProjectConfig.biaoQingStr[j])) {
							et_hd.getEditableText().delete(i, cursor);
							return;
						}
					}
				}
				// tempStr has length cursor, so this removes exactly the one character before the
				// cursor.
				et_hd.getEditableText().delete(tempStr.length() - 1, cursor);
			}
			break;
		case R.id.bt_hd_host:
			openRoom();
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (TextUtils.isEmpty(et_hd.getText().toString().trim())) {
			btn_send.setBackgroundResource(R.drawable.hd_button_corner);
			btn_send.setClickable(false);
		} else {
			btn_send.setBackgroundResource(R.drawable.button_corner_hd);
			btn_send.setClickable(true);
			if (et_hd.getText().toString().trim().length() > 200) {
				btn_send.setBackgroundResource(R.drawable.hd_button_corner);
				btn_send.setClickable(false);
			} else {
				btn_send.setBackgroundResource(R.drawable.button_corner_hd);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Reloads only when the caller passes true and the user is already near the end: with getCount
	 * 22, which includes the footer, the last visible position must be 20 or more.
	 */
	public void setAnimalStart(boolean isFlag) {
		if (isFlag) {
			if (xlv_hd.getLastVisiblePosition() >= xlv_hd.getCount() - 2) {
				restHd();
			}
		}
	}

	// 收回软键盘和表情图
	public void shouHui() {
		// Hides the keyboard from whichever view has focus, and does nothing when nothing is
		// focused.
		InputMethodManager manager = ((InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		/**
		 * 旧值大于新值为键盘弹出，当前页面高度变小
		 */
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
			if (rl_bq.getVisibility() == View.VISIBLE) {
				rl_bq.setVisibility(View.GONE);
				emojiViewPager.setVisibility(View.GONE);
				iv_biaoqing_delete.setVisibility(View.GONE);
				ll_point.setVisibility(View.GONE);
			}
			// Keyboard open: the emoji panel is closed so the two never stack, and the icon
			// returns to the emoji picture.
			xlv_hd.setSelection(xlv_hd.getBottom());
			iv_bq.setBackgroundResource(R.drawable.showbiaoqing);
			et_hd.setCursorVisible(true);

		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {// 键盘收回

			// Keyboard closed: the activity's bar comes back unless the emoji panel has taken the
			// keyboard's place.
			xlv_hd.setSelection(xlv_hd.getBottom());
			et_hd.setCursorVisible(false);
			if (rl_bq.getVisibility() == View.GONE) {
				((HostPageActivity) mActivity).showOrHide(true);
			}
		}
	}

	// 获取触摸事件
	public boolean onTouchEvent(MotionEvent event) {
		// Not an override; callers must forward events. A down press hides the keyboard, then the
		// event goes to the activity, whose result is returned.
		InputMethodManager manager = ((InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE));

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return mActivity.onTouchEvent(event);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		shouHui();
		if (rl_bq.getVisibility() == View.VISIBLE) {
			iv_bq.setBackgroundResource(R.drawable.showbiaoqing);
			rl_bq.setVisibility(View.GONE);
			((HostPageActivity) mActivity).showOrHide(true);
		}
	}

	/**
	 * Sends the cached "ghtime" + anchorid value as both tdate and adate. A success writes the
	 * returned time back under the same key, so each call sends the time from the previous one.
	 */
	public void isShowRedPoint() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.tdate, CachUtils.getStringCache("ghtime" + anchorid, UIUtils.getContext()));
		params.put(ParameterConfig.adate, CachUtils.getStringCache("ghtime" + anchorid, UIUtils.getContext()));
		httpClient.post("https://app.example/live/index/getremind", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String code = GsonUtils.code(content, "code");
				GsonUtils.code(content, "message");
				GsonUtils.code(content, "datasize");
				if ("1".equals(code) || "2".equals(code)) {
					Gson gson = new Gson();
					HdorSxMindModel fromJson = gson.fromJson(content, HdorSxMindModel.class);
					CachUtils.setStringCache("ghtime" + anchorid, fromJson.data.time, UIUtils.getContext());
				}

			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * Sends the last version token as gettime. Only code "2" is handled: it stores the notices,
	 * takes the new version and starts the animation chain at giftIndex.
	 */
	public void getSlData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.gettime, timeTap);
		httpClient.post("https://app.example/live/index/giftremind", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				if ("2".equals(code)) {
					Gson gson = new Gson();
					SendGiftTsModel fromJson = gson.fromJson(content, SendGiftTsModel.class);
					tsList = fromJson.data;
					timeTap = fromJson.version;
					ListPlDh(tsList);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * Creates the handler on first use, on the calling thread's Looper, drops any pending run and
	 * schedules the next poll 30 000 ms (1000 * 30) later.
	 */
	public void sendMsg() {
		if (ihandler == null) {
			ihandler = new InnerHandler();
		} else {
			ihandler.removeCallbacksAndMessages(null);
		}
		ihandler.postDelayed(new InnerRunnable(), 1000 * 30);
	}

	/**
	 * Each message fetches notices and books the next run 30 s later, so polling repeats until
	 * stopSend or ListPlDh clears the queue.
	 */
	private class InnerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getSlData();
			ihandler.postDelayed(new InnerRunnable(), 1000 * 30);
		}
	}

	/**
	 * Posted with a delay; it turns the delay into message 0 for InnerHandler.
	 */
	private class InnerRunnable implements Runnable {
		@Override
		public void run() {
			ihandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Pauses polling while one notice is shown. Type 1 fills the gift overlay with name, title,
	 * "X" + count and logo; type 2 and every other type use the shared overlay and differ only in
	 * text color and wording.
	 */
	private void ListPlDh(List<SendGiftTsModel.SendGiftTs> list) {
		if (list != null && list.size() != 0) {
			if (ihandler != null) {
				ihandler.removeCallbacksAndMessages(null);
			}
			if (list.get(giftIndex).type == 1) {
				((HostPageActivity) mActivity).tv_sl_name.setText(list.get(giftIndex).username);
				((HostPageActivity) mActivity).tv_sl_content.setText("送" + list.get(giftIndex).gifttitle);
				((HostPageActivity) mActivity).tv_sl_num.setText("X" + list.get(giftIndex).giftnum);
				ImageLoader.getInstance().displayImage(list.get(giftIndex).giftlogo, ((HostPageActivity) mActivity).iv_sl_image, UIUtils.getOptions3());
				if (ihandler != null) {
					ihandler.removeCallbacksAndMessages(null);
				}
				doDongHua(((HostPageActivity) mActivity).rl_sl_dh);
			} else if (list.get(giftIndex).type == 2) {
				((HostPageActivity) mActivity).tv_bsorsxtd_name.setTextColor(UIUtils.getResources().getColor(R.color.tp_bs323));
				((HostPageActivity) mActivity).tv_bsorsxtd_content.setTextColor(UIUtils.getResources().getColor(R.color.tp_bs323));
				((HostPageActivity) mActivity).tv_bsorsxtd_name.setText(list.get(giftIndex).username);
				((HostPageActivity) mActivity).tv_bsorsxtd_content.setText("向播主拜师");
				doDongHua(((HostPageActivity) mActivity).rl_bsorsx_dh);
			} else {
				((HostPageActivity) mActivity).tv_bsorsxtd_name.setTextColor(UIUtils.getResources().getColor(R.color.White));
				((HostPageActivity) mActivity).tv_bsorsxtd_content.setTextColor(UIUtils.getResources().getColor(R.color.White));
				((HostPageActivity) mActivity).tv_bsorsxtd_name.setText(list.get(giftIndex).username);
				((HostPageActivity) mActivity).tv_bsorsxtd_content.setText("向播主私信");
				doDongHua(((HostPageActivity) mActivity).rl_bsorsx_dh);
			}
		}
	}

	private void doDongHua(View rl_sl_dh2) {
		// With animations off, no notice is shown and the 30 s poll is simply rescheduled.
		if (((HostPageActivity) mActivity).isShowAnim) {
			TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f);
			AlphaAnimation alphaAnimation0 = new AlphaAnimation(0.1f, 1.0f);
			TranslateAnimation translate1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					-2f);
			AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
			translate.setDuration(1000);
			alphaAnimation0.setDuration(1000);
			// Timeline: 0 to 1000 ms slide in from twice the width while fading from 0.1 to 1;
			// held until 1500 ms; then 1500 to 2500 ms slide up by twice the height while fading
			// to 0.
			alphaAnimation1.setStartOffset(1500);
			translate1.setStartOffset(1500);
			translate1.setDuration(1000);
			alphaAnimation1.setDuration(1000);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(translate);
			set.addAnimation(alphaAnimation0);
			set.addAnimation(translate1);
			set.addAnimation(alphaAnimation1);
			// Fill-after keeps the faded-out end state, so the overlay stays hidden between
			// notices.
			set.setFillAfter(true);
			set.setFillEnabled(true);
			set.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Chains the next notice; after the last one, for example the third of three,
					// the index goes back to 0, notices are fetched again and the 30 s poll
					// restarts.
					giftIndex++;
					if (giftIndex < tsList.size()) {
						ListPlDh(tsList);
					} else {
						giftIndex = 0;
						getSlData();
						sendMsg();
					}
				}
			});
			rl_sl_dh2.startAnimation(set);
		} else {
			sendMsg();
		}
	}

	/**
	 * Clearing timeTap makes the next fetch ask without a version; pending polls are cancelled.
	 */
	public void stopSend() {
		timeTap = "";
		if (ihandler != null) {
			ihandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Reply mode: stores the parent id used by the next send, toggles the keyboard and fills the
	 * box.
	 */
	public void setMessage(String comment, String commitid1) {
		commitid = commitid1;
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		et_hd.setText(comment);
		Editable etext = et_hd.getText();
		int position = etext.length();
		// Puts the cursor after the last character: for "abc", at 3.
		Selection.setSelection(etext, position);
		et_hd.setFocusable(true);
		et_hd.setFocusableInTouchMode(true);
		et_hd.requestFocus();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		changePoint(position);
	}

	/**
	 * Dims all nine dots, then lights the one for position 0 to 8; any other position leaves all
	 * dim.
	 */
	private void changePoint(int position) {
		iv_point_1.setBackgroundResource(R.drawable.unxuan);
		iv_point_2.setBackgroundResource(R.drawable.unxuan);
		iv_point_3.setBackgroundResource(R.drawable.unxuan);
		iv_point_4.setBackgroundResource(R.drawable.unxuan);
		iv_point_5.setBackgroundResource(R.drawable.unxuan);
		iv_point_6.setBackgroundResource(R.drawable.unxuan);
		iv_point_7.setBackgroundResource(R.drawable.unxuan);
		iv_point_8.setBackgroundResource(R.drawable.unxuan);
		iv_point_9.setBackgroundResource(R.drawable.unxuan);
		if (position == 0) {
			iv_point_1.setBackgroundResource(R.drawable.xuan);
		} else if (position == 1) {
			iv_point_2.setBackgroundResource(R.drawable.xuan);
		} else if (position == 2) {
			iv_point_3.setBackgroundResource(R.drawable.xuan);
		} else if (position == 3) {
			iv_point_4.setBackgroundResource(R.drawable.xuan);
		} else if (position == 4) {
			iv_point_5.setBackgroundResource(R.drawable.xuan);
		} else if (position == 5) {
			iv_point_6.setBackgroundResource(R.drawable.xuan);
		} else if (position == 6) {
			iv_point_7.setBackgroundResource(R.drawable.xuan);
		} else if (position == 7) {
			iv_point_8.setBackgroundResource(R.drawable.xuan);
		} else if (position == 8) {
			iv_point_9.setBackgroundResource(R.drawable.xuan);
		}
	}

	/**
	 * true toggles the keyboard, clears the input and focuses it; false passes the input to
	 * UIUtils.showJp with false.
	 */
	public void showjp(boolean isFlag) {
		if (isFlag) {
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			et_hd.setText("");
			et_hd.setFocusable(true);
			et_hd.setFocusableInTouchMode(true);
			et_hd.requestFocus();
		} else {
			UIUtils.showJp(et_hd, false);
		}

	}

	/**
	 * Uses its own client, not the field. Code "1" hides the host button, reloads the list and
	 * resets the activity; any code shows the server message.
	 */
	public void openRoom() {
		RequestParams params = new RequestParams();
		AsyncHttpClient httpClient = new AsyncHttpClient();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		httpClient.post(URLConfig.OPENROOM, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String code = GsonUtils.code(content, "code");
				GsonUtils.code(content, "datasize");
				String message = GsonUtils.code(content, "message");
				if ("1".equals(code)) {
					bt_hd_host.setVisibility(View.GONE);
					restHd();
					((HostPageActivity) mActivity).reset();
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * Builds a row flagged isself 1 and isstudent "0", with avatar and name from the cache, and
	 * appends it at the end, where getData's reversed order shows the latest rows.
	 */
	private void addOwnMessage(String content) {
		if (list == null) {
			list = new ArrayList<LiveHdItem>();
		}
		LiveHdItem item = new LiveHdItem();
		item.content = content;
		item.isself = 1;
		item.isstudent = "0";
		item.logo = CachUtils.getStringCache("avatar", UIUtils.getContext());
		item.username = CachUtils.getStringCache("username", UIUtils.getContext());
		list.add(item);
		// no adapter yet while the list shows an empty-state view
		if (adapter != null) {
			adapter.rest(list);
		}
		xlv_hd.setSelection(xlv_hd.getBottom());
	}
}
