/*
 * Shows the detail page for one item named by the treasureid intent extra. initView builds the
 * layout and a header view above an XListView. initData then sends two requests: one for the item
 * details, which fill the header, the buy button and a countdown, and one for the first page of
 * comments, which feeds BXDetailAdapter. The countdown lives in timeLimit, which InnerHandler
 * lowers once per second through a chain of InnerRunnable posts; when it reaches zero, isBuy is
 * cleared. onResume fetches the details again, and onDestroy drops any pending countdown
 * callbacks.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.BXDetailAdapter;
import com.ixronia.dreamstock.bean.BXDetailModel;
import com.ixronia.dreamstock.bean.BXPLModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.ShareUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for every tappable view it registers, and the pull-to-refresh
 * listener for the list.
 */
public class BXDetailActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	private ImageButton title4_left_btn;
	private TextView title4name;
	private XListView xlv_host_detail;
	private TextView tv_buy;
	private AsyncHttpClient ahc;
	private String treasureid;
	private View headView;
	private InnerHandler ihandler;
	private TextView tv_host_bx_name;
	private TextView tv_day, tv_hour, tv_fen, tv_miao, tv_name_down;
	/**
	 * Seconds left on sale, taken from timeremaining; zero means ended, and InnerHandler lowers it
	 * by one per tick.
	 */
	private int timeLimit;
	private TextView tv_host_bx_service_time;
	private TextView tv_host_final_price;
	private TextView tv_host_show_price;
	private TextView tv_host_type;
	private TextView tv_vip_price;
	private TextView tv_vip_service_time;
	private TextView tv_old_price;
	private TextView tv_old_service_time;
	private TextView tv_teacher_name;
	private TextView tv_host_bx_jianjie;
	private TextView tv_bx_pl_num;
	private String message;
	private List<String> imageList;
	private String anchorid;
	private LinearLayout ll_host_teacher;
	private LinearLayout ll_old_bx_xx;
	private LinearLayout ll_vip_bx_xx;
	/**
	 * Latest comment page; holds at most one entry, because getPLData asks for a page size of 1.
	 */
	private List<BXPLModel.BXPL> list;
	private BXDetailAdapter adapter;
	private LinearLayout ll_people_num;
	/**
	 * True only when the last comment response had at least one entry; it gates both ways into
	 * WritePLActivity.
	 */
	private boolean flag = false;
	private ImageButton title4_right_share;
	private String shareurl;
	private String sharetitle;
	private Dialog dialog;
	/**
	 * Starts true and is set false when timeremaining is zero or the countdown runs out; no path
	 * in this class sets it back to true.
	 */
	private boolean isBuy = true;
	private LinearLayout ll_ck_xq;
	private LinearLayout ll_js_xj;
	/**
	 * Copied from the detail response and passed unchanged to BuyBxActivity.
	 */
	private String real;
	private ImageView iv_bx_zhe;
	private View view_1;
	private View view_2;
	private View view_3;
	private View view_jl;

	private String title;

	@Override
	public void initData() {
		// Relies on initView having already assigned title4_left_btn.
		getback(title4_left_btn);
		// Both requests share ahc, and their responses may arrive in either order, so each handler
		// only touches its own views and fields.
		getBXData();
		getPLData();
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		// This is a fallback value only; a detail response overwrites anchorid with the server's
		// value.
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		title=getIntent().getStringExtra(ParameterConfig.treasuretitle);
		setContentView(R.layout.activity_bx_detail);
		ProjectConfig.buyList.add(this);
		ahc = new AsyncHttpClient();
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4name = (TextView) findViewById(R.id.title4name);
		title4_right_share = (ImageButton) findViewById(R.id.title4_right_share);
		title4_right_share.setVisibility(View.VISIBLE);
		tv_name_down = (TextView) findViewById(R.id.tv_name_down);
		title4_right_share.setOnClickListener(this);
		ll_js_xj = (LinearLayout) findViewById(R.id.ll_js_xj);
		title4_left_btn.setVisibility(View.VISIBLE);
		treasureid = getIntent().getStringExtra("treasureid");
		xlv_host_detail = (XListView) findViewById(R.id.xlv_host_detail);
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		tv_fen = (TextView) findViewById(R.id.tv_fen);
		tv_miao = (TextView) findViewById(R.id.tv_miao);
		// The header is inflated on its own, so its children must be looked up through headView
		// rather than the activity.
		headView = UIUtils.inflate(R.layout.head_host_bx_description);
		iv_bx_zhe = (ImageView) headView.findViewById(R.id.iv_bx_zhe);
		ll_people_num = (LinearLayout) headView
				.findViewById(R.id.ll_people_num);
		tv_host_bx_name = (TextView) headView
				.findViewById(R.id.tv_host_bx_name);
		tv_host_bx_service_time = (TextView) headView
				.findViewById(R.id.tv_host_bx_service_time);
		tv_host_final_price = (TextView) headView
				.findViewById(R.id.tv_host_final_price);
		tv_host_show_price = (TextView) headView
				.findViewById(R.id.tv_host_show_price);
		tv_host_type = (TextView) headView.findViewById(R.id.tv_host_type);
		tv_vip_price = (TextView) headView.findViewById(R.id.tv_vip_price);
		tv_vip_service_time = (TextView) headView
				.findViewById(R.id.tv_vip_service_time);
		tv_old_price = (TextView) headView.findViewById(R.id.tv_old_price);
		tv_old_service_time = (TextView) headView
				.findViewById(R.id.tv_old_service_time);
		tv_teacher_name = (TextView) headView
				.findViewById(R.id.tv_teacher_name);
		tv_host_bx_jianjie = (TextView) headView
				.findViewById(R.id.tv_host_bx_jianjie);
		tv_bx_pl_num = (TextView) headView.findViewById(R.id.tv_bx_pl_num);
		ll_host_teacher = (LinearLayout) headView
				.findViewById(R.id.ll_host_teacher);
		ll_old_bx_xx = (LinearLayout) headView.findViewById(R.id.ll_old_bx_xx);
		ll_vip_bx_xx = (LinearLayout) headView.findViewById(R.id.ll_vip_bx_xx);
		view_1 = headView.findViewById(R.id.view_1);
		view_2 = headView.findViewById(R.id.view_2);
		view_3 = headView.findViewById(R.id.view_3);
		view_jl = findViewById(R.id.view_jl);
		ll_ck_xq = (LinearLayout) findViewById(R.id.ll_ck_xq);
		title4name.setText(title);
		// Passing false keeps header taps from reaching the item click listener.
		xlv_host_detail.addHeaderView(headView, null, false);
		// Load-more stays off because only a single comment is ever requested.
		xlv_host_detail.mFooterView.hideLoadMoreView();
		xlv_host_detail.setPullLoadEnable(false);

		tv_buy.setOnClickListener(this);
		tv_host_bx_jianjie.setOnClickListener(this);
		ll_host_teacher.setOnClickListener(this);
		ll_ck_xq.setOnClickListener(this);
		ll_people_num.setOnClickListener(this);
		xlv_host_detail.setXListViewListener(this);
		xlv_host_detail.setPullLoadEnable(false);

		xlv_host_detail
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Rows are only real comments when flag is set; otherwise the tap does
						// nothing.
						if (flag) {
							Intent writeIntent = new Intent(UIUtils
									.getContext(), WritePLActivity.class);
							writeIntent.putExtra(ParameterConfig.treasureid,
									treasureid);
							startActivity(writeIntent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
						}
					}
		});
	}

	private void getBXData() {
		RequestParams params = new RequestParams();
		// The cached login token goes with the request; the response's isbuy value then decides
		// between the subscribed and the purchasable layout.
		params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken",UIUtils.getContext()));
		params.put(ParameterConfig.treasureid, treasureid);
		ahc.post("https://api.host.example/live/live/treasure", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String code = GsonUtils.code(content, "code");
						// Only the exact code "-1" is treated as failure; any other value goes on
						// to parsing.
						if (!"-1".equals(code)) {
							Gson gson = new Gson();
							BXDetailModel fromJson = gson.fromJson(content,
									BXDetailModel.class);
							if (fromJson != null) {
								// 设置数据
								message = fromJson.data.get(0).abstractinfo;
								imageList = fromJson.data.get(0).imglist;
								anchorid = fromJson.data.get(0).anchorid;
								shareurl = fromJson.data.get(0).shareurl;
								sharetitle = fromJson.data.get(0).title;
								// For an already-subscribed item, any running countdown is
								// cancelled, so a later tick cannot switch the layout back to the
								// expired state.
								if (fromJson.data.get(0).isbuy == 1) {// 已订阅
									if (ihandler != null) {
										ihandler.removeCallbacksAndMessages(null);
									}
									ll_ck_xq.setVisibility(View.VISIBLE);
									view_jl.setVisibility(View.GONE);
									ll_js_xj.setVisibility(View.GONE);
									tv_buy.setText("已订阅");
									tv_buy.setBackgroundColor(getResources()
											.getColor(R.color.btn_login));
									tv_buy.setClickable(false);
								} else {
									tv_buy.setClickable(true);
									ll_ck_xq.setVisibility(View.GONE);
									view_jl.setVisibility(View.VISIBLE);
									ll_js_xj.setVisibility(View.VISIBLE);
									// timeLimit is treated as seconds, as showTime's divisions
									// show.
									timeLimit = fromJson.data.get(0).timeremaining;
									// A zero remainder ends the sale at once, without starting the
									// handler, and sets the same expired state that InnerHandler
									// sets at the end of a countdown.
									if (timeLimit == 0) { // 已结束
										ll_ck_xq.setVisibility(View.VISIBLE);
										ll_js_xj.setVisibility(View.GONE);
										isBuy = false;
										view_jl.setVisibility(View.GONE);
										tv_name_down.setText("已过期");
										tv_name_down
												.setTextColor(getResources()
														.getColor(
																R.color.k_area_fq));
										tv_buy.setBackgroundColor(getResources()
												.getColor(R.color.btn_login));
									} else {
										// showTime draws the current value at once; sendLimit
										// schedules the first decrement one second later.
										showTime();
										sendLimit();
									}
								}
								// The header is filled in both the subscribed and the unsubscribed
								// case.
								real = fromJson.data.get(0).real;
								changeView(fromJson.data.get(0));
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	// 获取評論数据
	private void getPLData() {
		RequestParams params = new RequestParams();
		// Offset 0 and page size 1 ask the server for only the first comment.
		params.put(ParameterConfig.treasureid, treasureid);
		params.put(ParameterConfig.offset, "0");
		params.put(ParameterConfig.pagesize, "1");
		ahc.post("https://api.host.example/live/live/t_comment", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String code = GsonUtils.code(content, "code");
						if (!"-1".equals(code)) {
							Gson gson = new Gson();
							BXPLModel fromJson = gson.fromJson(content,
									BXPLModel.class);
							// The parsed data replaces list, and its emptiness sets flag.
							list = fromJson.data;
							if (list == null || list.size() == 0) {
								// 暂无数据
								flag = false;
							} else {
								flag = true;
							}
							// The adapter is built on the first response; later responses hand the
							// new list to the existing adapter through rest.
							if (adapter == null) {
								adapter = new BXDetailAdapter(list);
								xlv_host_detail.setAdapter(adapter);
							} else {
								adapter.rest(list);
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ck_xq:// 查看详情
			Intent detailIntent = new Intent(UIUtils.getContext(),
					BXYMDetailActivity.class);
			detailIntent.putExtra(ParameterConfig.treasureid, treasureid);
			startActivity(detailIntent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.tv_buy:
			// After expiry the button only shows a toast and opens nothing.
			if (!isBuy) {
				Toast.makeText(UIUtils.getContext(), "已下架", Toast.LENGTH_SHORT)
						.show();
			} else {
				// An empty cached token sends the user to LoginActivity instead of the purchase
				// screen.
				if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",
						this))) {
					// 没有登陆
					startActivity(new Intent(UIUtils.getContext(),
							LoginActivity.class));
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else {
					// Records an analytics event before opening BuyBxActivity.
					MobclickAgent.onEvent(UIUtils.getContext(),
							"cctv_homepage_box_on_01");
					Intent buyIntent = new Intent(UIUtils.getContext(),
							BuyBxActivity.class);
					// This is the server's anchorid if the detail response has arrived, otherwise
					// the intent extra.
					buyIntent.putExtra(ParameterConfig.anchorid, anchorid);
					buyIntent.putExtra(ParameterConfig.treasureid, treasureid);
					buyIntent.putExtra("real", real);
					startActivity(buyIntent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
			break;
		case R.id.title4_right_share:
			// shareurl and sharetitle stay null until the detail response arrives.
			ShareUtils.showMyDialog(this, shareurl, sharetitle, shareurl);
			break;
		case R.id.ll_host_teacher:// 跳转到主播主页
			Intent hostIntent = new Intent(UIUtils.getContext(),
					HostPageActivity.class);
			hostIntent.putExtra(ParameterConfig.anchorid, anchorid);
			startActivity(hostIntent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.tv_host_bx_jianjie:// 传值到宝箱简介界面
			Intent jianjieIntent = new Intent(UIUtils.getContext(),
					BxJJDetailActivity.class);
			jianjieIntent.putExtra("flag", 1);
			// The cast needs imageList to be an ArrayList at runtime, which is the type Gson
			// builds for a List field.
			jianjieIntent.putStringArrayListExtra("info",
					(ArrayList<String>) imageList);
			jianjieIntent.putExtra(ParameterConfig.message, message);
			startActivity(jianjieIntent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ll_people_num:
			if (flag) {
				Intent writeIntent = new Intent(UIUtils.getContext(),
						WritePLActivity.class);
				writeIntent.putExtra(ParameterConfig.treasureid, treasureid);
				startActivity(writeIntent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		}
	}

	/**
	 * Splits timeLimit into days, hours, minutes and seconds; for 90061 this gives day 1
	 * (90061/86400), hour 1 (3661/3600), minute 1 (61/60) and second 1.
	 */
	private void showTime() {
		int day = timeLimit / (24 * 60 * 60);
		int hour = (timeLimit % (24 * 60 * 60)) / (60 * 60);
		int fen = (timeLimit % (60 * 60)) / 60;
		int mia = (timeLimit % 60);
		tv_day.setText(new StringBuilder().append(day).toString());
		tv_hour.setText(new StringBuilder().append(hour).toString());
		tv_fen.setText(new StringBuilder().append(fen).toString());
		tv_miao.setText(new StringBuilder().append(mia).toString());

	}

	/**
	 * Creates the handler once and cancels earlier callbacks on later calls, so repeated getBXData
	 * calls from onResume never run two countdowns at once.
	 */
	private void sendLimit() {
		if (ihandler == null) {
			ihandler = new InnerHandler();
		} else {
			ihandler.removeCallbacksAndMessages(null);
		}
		// 利用Handler延迟发送message1秒
		ihandler.postDelayed(new InnerRunnable(), 1000);
	}

	private void changeView(BXDetailModel.BXDetail bxDetail) {
		// The discount badge is shown only when isdiscount is exactly "1"; INVISIBLE keeps its
		// space in the layout.
		if ("1".equals(bxDetail.isdiscount)) {
			iv_bx_zhe.setVisibility(View.VISIBLE);
		} else {
			iv_bx_zhe.setVisibility(View.INVISIBLE);
		}
		tv_host_bx_name.setText(bxDetail.title);
		tv_host_bx_service_time.setText("服务时间：" + bxDetail.starttime + "至"
				+ bxDetail.endtime);
		// With no discountprice, price is the final price; otherwise discountprice is shown and
		// price is struck through with the 金钻 suffix.
		if (TextUtils.isEmpty(bxDetail.discountprice)) {
			tv_host_final_price.setText(bxDetail.price);
			tv_host_show_price.setVisibility(View.INVISIBLE);
		} else {
			tv_host_final_price.setText(bxDetail.discountprice);
			tv_host_show_price.setVisibility(View.VISIBLE);
			tv_host_show_price.setText(bxDetail.price + "金钻");
			tv_host_show_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
		}
		tv_host_type.setText(bxDetail.type);
		// The VIP row and its divider view_1 appear only when vipprice is set.
		if (TextUtils.isEmpty(bxDetail.vipprice)) {
			ll_vip_bx_xx.setVisibility(View.GONE);
			view_1.setVisibility(View.GONE);
		} else {
			view_1.setVisibility(View.VISIBLE);
			ll_vip_bx_xx.setVisibility(View.VISIBLE);
			tv_vip_price.setText(bxDetail.vipprice);
			tv_vip_service_time.setText("有效期" + bxDetail.starttimevip + "至"
					+ bxDetail.endtimevip);
		}
		// Divider view_3 is hidden only when both oldprice and vipprice are empty.
		if (TextUtils.isEmpty(bxDetail.oldprice)
				&& TextUtils.isEmpty(bxDetail.vipprice)) {
			view_3.setVisibility(View.GONE);
		} else {
			view_3.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(bxDetail.oldprice)) {
			view_2.setVisibility(View.GONE);
			ll_old_bx_xx.setVisibility(View.GONE);
		} else {
			view_2.setVisibility(View.VISIBLE);
			view_3.setVisibility(View.VISIBLE);
			ll_old_bx_xx.setVisibility(View.VISIBLE);
			tv_old_price.setText(bxDetail.oldprice);
			tv_old_service_time.setText("有效期" + bxDetail.starttimeold + "至"
					+ bxDetail.endtimeold);
		}
		tv_host_bx_jianjie.setText(bxDetail.abstractinfo);
		tv_teacher_name.setText("播主：" + bxDetail.anchortitle);
		// A usercount of "0" hides the comment count; any other value is shown followed by 人评论.
		if ("0".equals(bxDetail.usercount)) {
			tv_bx_pl_num.setVisibility(View.INVISIBLE);
		} else {
			tv_bx_pl_num.setText(bxDetail.usercount + "人评论");
		}
	}

	/**
	 * Created with the default constructor, so it runs on the Looper of the thread that calls
	 * sendLimit.
	 */
	private class InnerHandler extends Handler {
		public InnerHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message lowers timeLimit by one, redraws it and schedules the next tick a
			// second later. Starting from 3, for example, the ticks show 2, 1 and 0, and the
			// following tick takes the expired branch.
			if (timeLimit > 0) {
				timeLimit--;
				showTime();
				ihandler.postDelayed(new InnerRunnable(), 1000);
			} else {
				// 已结束
				isBuy = false;
				view_jl.setVisibility(View.GONE);
				tv_buy.setBackgroundResource(R.drawable.button_corner);
				ll_js_xj.setVisibility(View.GONE);
				ll_ck_xq.setVisibility(View.VISIBLE);
				tv_name_down.setText("已过期");
				tv_name_down.setTextColor(getResources().getColor(
						R.color.k_area_fq));
				// Clears anything still queued, so no further ticks fire after expiry.
				ihandler.removeCallbacksAndMessages(null);
			}
		}

	}

	/**
	 * Turns the delayed post into a message, so that each tick is handled in handleMessage.
	 */
	private class InnerRunnable implements Runnable {
		@Override
		public void run() {
			// Uses the ihandler field, so the handler must already exist, which sendLimit
			// guarantees before posting.
			ihandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches the details on every resume, including the first one, so the subscription and
		// countdown state follow any change made on other screens.
		getBXData();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Pending ticks are removed first, so none of them touch the views after the activity is
		// destroyed.
		if (ihandler != null) {
			ihandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only ends the indicator and reloads nothing.
		xlv_host_detail.stopRefresh();		
	}

	/**
	 * Left empty because load-more is disabled in initView.
	 */
	@Override
	public void onLoadMore() {		
	}
}
