/*
 * Shows one anchor's list of LivePersonGDModel.LivePersonGD items, fetched from the server a page
 * at a time, under a header card for the anchor taken from the hosting HostPageActivity's
 * lpTopMode. initView reads the anchor id and other extras from the activity's intent, wires the
 * views and calls dealActorMss. getData posts the current offset with a page size of 20. Its reply
 * either attaches a NoAdapter333/NoAdapter336 placeholder or fills, appends to or replaces the
 * shared list for HostGdPagerAdapter, then tells the scroll view to update. onRefresh and
 * onLoadMore drive getData through the offset field and the isRefresh and isLoad flags, which the
 * reply handler reads and clears; mActivity is cast to HostPageActivity throughout, so it must be
 * one.
 */
package com.ixronia.dreamstock.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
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
import com.ixronia.dreamstock.activity.GetTeacherActivity;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.adapter.HostGdPagerAdapter;
import com.ixronia.dreamstock.adapter.NoAdapter333;
import com.ixronia.dreamstock.adapter.NoAdapter336;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.HdorSxMindModel;
import com.ixronia.dreamstock.bean.LivePersonGDModel;
import com.ixronia.dreamstock.bean.LivePersonTopMode;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MyListView;
import com.ixronia.dreamstock.weight.MyScrollView;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class HostGdPager extends DetailBasePager implements XListView.IXListViewListener,
		View.OnClickListener {
	private String anchorid;// 主播id
	private String onLineNum;
	private ImageView iv_refresh_mind;
	/**
	 * translate slides the refresh button in from the right over one second; translate2 slides it
	 * back out and, with fillAfter, keeps it off to the right.
	 */
	private TranslateAnimation translate2, translate;
	public MyListView xlv_gd;
	private LinearLayout ll_close;
	private Button bt_host, load_again_btn;
	private AsyncHttpClient httpClient;
	/**
	 * Items currently shown: set from the reply when empty, replaced on refresh, extended on
	 * load-more.
	 */
	private List<LivePersonGDModel.LivePersonGD> list;
	private List<LivePersonGDModel.LivePersonGD> mList;
	private HostGdPagerAdapter adapter;
	private LinearLayout ll_top329;
	private ImageView iv_state;
	private TextView tv_state;
	/**
	 * Item offset sent to the server; onRefresh resets it to 0 and each onLoadMore adds 20 to
	 * match pagesize, so the third page asks for offset 40.
	 */
	public int offset = 0;
	private boolean isRefresh = false;
	private boolean isLoad = false;
	/**
	 * Passed to scroll.notifyUI for tab 0 on the first reply only, then cleared.
	 */
	public boolean isFirst = true;
	private String from;
	/**
	 * Set true only when a reply has items and actorToMine.data.isvip is 1; cleared on empty or
	 * error replies and by dealActorMss.
	 */
	public boolean isShow = false;
	private NoAdapter333 noAdapter;
	private NoAdapter336 noAdapter336;
	private LivePersonTopMode actorToMine;
	private boolean isFlag = false;
	/**
	 * True whenever a reply yields no items or an error code, false when items are shown.
	 */
	public boolean isHidenTab;
	private LinearLayout ll_no_vip, loading_ll, no_net_ll;
	/**
	 * Cached "ishost" flag and anchor id; when the flag is "yes" and the cached id equals
	 * anchorid, the host-only branches run (bottom bar shown, ll_no_vip hidden).
	 */
	private String hostFlagCache, an_id;
	private ImageView vip_bs_button, iv_change_vip;
	public TextView tv_who329, tv_dingyue329;
	private HeadImageView hiv_actor329;
	private LinearLayout ll_song_li, ll_bai_shi;
	private LinearLayout botoom_bz;
	private boolean isReset = false;
	private RelativeLayout all_rl;
	/**
	 * Null when built with the two-argument constructor; every use checks for null first.
	 */
	private MyScrollView scroll;

	public HostGdPager(Activity activity, String vip) {
		super(activity, vip);
	}

	public HostGdPager(Activity activity, String vip, MyScrollView scroll) {
		super(activity, vip);
		this.scroll = scroll;
	}

	@Override
	public View initView() {

		// Offsets are fractions of the button's own width, so 1.0f to 0.0f moves it in from fully
		// off its right edge.
		translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		translate2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(1000);
		translate2.setDuration(1000);
		translate2.setFillAfter(true);
		from = mActivity.getIntent().getStringExtra("from");
		httpClient = new AsyncHttpClient();
		anchorid = mActivity.getIntent().getStringExtra(
				ParameterConfig.anchorid);

		System.out.println(anchorid + "==========anid");

		onLineNum = mActivity.getIntent().getStringExtra(ParameterConfig.num);
		View view = UIUtils.inflate(R.layout.host_gd_pager);

		botoom_bz = (LinearLayout) UIUtils.inflate(R.layout.botoom_bz);

		iv_refresh_mind = (ImageView) view.findViewById(R.id.iv_refresh_mind);
		iv_refresh_mind.setVisibility(View.INVISIBLE);
		xlv_gd = (MyListView) view.findViewById(R.id.xlv_gd);
		ll_close = (LinearLayout) view.findViewById(R.id.ll_close);
		bt_host = (Button) view.findViewById(R.id.bt_host);
		bt_host.setOnClickListener(this);
		iv_state = (ImageView) view.findViewById(R.id.iv_state);
		tv_state = (TextView) view.findViewById(R.id.tv_state);
		ll_top329 = (LinearLayout) view.findViewById(R.id.ll_top329);
		tv_who329 = (TextView) view.findViewById(R.id.tv_who329);
		tv_dingyue329 = (TextView) view.findViewById(R.id.tv_dingyue329);
		hiv_actor329 = (HeadImageView) view.findViewById(R.id.hiv_actor329);
		load_again_btn = (Button) view.findViewById(R.id.load_again_btn);
		loading_ll = (LinearLayout) view.findViewById(R.id.loading_ll);
		no_net_ll = (LinearLayout) view.findViewById(R.id.no_net_ll);
		all_rl = (RelativeLayout) view.findViewById(R.id.all_rl);
		load_again_btn.setOnClickListener(this);
		ll_no_vip = (LinearLayout) view.findViewById(R.id.ll_no_vip);
		vip_bs_button = (ImageView) view.findViewById(R.id.vip_bs_button);
		vip_bs_button.setOnClickListener(this);
		// Read here for the first time and re-read in dealActorMss, so later calls to dealActorMss
		// pick up cache changes.
		hostFlagCache = CachUtils.getStringCache("ishost", mActivity);
		an_id = CachUtils.getStringCache("anchorid", mActivity);

		iv_change_vip = (ImageView) view.findViewById(R.id.iv_change_vip);

		iv_change_vip.setVisibility(View.VISIBLE);
		iv_change_vip.setOnClickListener(this);
		iv_refresh_mind.setOnClickListener(this);

		// Needs the header views looked up above, and sets actorToMine before any reply arrives so
		// the vip checks in getData can use it.
		dealActorMss();
		// 只有当前选中的不是第一个tab时才在这里加载数据
		if ((scroll != null) && (scroll.selectPosition != 0)) {
			getData(vip);
		}

		return view;
	}

	/**
	 * Posts login token, anchor id, vip, offset and pagesize 20; the reply handler decides between
	 * placeholder and list using the code field and the isRefresh/isLoad flags.
	 */
	public void getData(final String vip) {

		RequestParams parmas = new RequestParams();

		parmas.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		parmas.put(ParameterConfig.anchorid, anchorid);
		parmas.put(ParameterConfig.vip, vip);
		parmas.put(ParameterConfig.offset, offset + "");
		parmas.put("pagesize", "20");
		httpClient.post(URLConfig.LIVE_TWO_GD_URL, parmas,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						((HostPageActivity) mActivity).pb_x
								.setVisibility(View.GONE);
						showData();
						LivePersonGDModel model;

						String code = GsonUtils.code(t, "code");

						GsonUtils.code(t, "message");
						GsonUtils.code(t, "datasize");

						// Any code other than "1" or "2" means no content; during a load-more it
						// only clears isLoad and returns, keeping the items already shown.
						if(!"1".equals(code)&&!"2".equals(code)){
							if (isLoad) {
								isLoad = false;
								return;
							}
							isRefresh = false;
							isHidenTab = true;
							isShow=false;
							
							// When the activity's online value is not 1, a NoAdapter336 built from
							// the anchor's title is shown and the activity is marked closed; this
							// reads lpTopMode.data, so lpTopMode must be set.
							if(((HostPageActivity)mActivity).online!=1){
								
								NoAdapter336(anchorid,((HostPageActivity)mActivity).lpTopMode.data.title);
								((HostPageActivity)mActivity).isClosed=true;
								
								if (scroll != null) {
									((HostPageActivity)mActivity).setChildVeiw(scroll.selectPosition);
								}
								
							}else{
								
								((HostPageActivity)mActivity).isClosed = false;
								
								// For vip "1" the placeholder follows actorToMine.data.isvip; if
								// actorToMine is still null no placeholder is set and the old
								// adapter stays.
								if ("1".equals(vip)) {
									if (actorToMine != null) { //如果还没开通VIP，没有实例化的时候，会引起程序的崩溃
										// 如果不是vip教师，就显示开通vip
										if (actorToMine.data.isvip != 1) {
											setNoAdapter(5);

										} else {
											setNoAdapter(4);
										}
									}

								} else {

									if ((!TextUtils.isEmpty(hostFlagCache))
											&& hostFlagCache.equals("yes")
											&& (!TextUtils.isEmpty(an_id))
											&& an_id.equals(anchorid)) {
										setNoAdapter(3);

									} else {

										setNoAdapter(3);

									}

								}
							}


						}else {
							// 显示数据之前的处理
							isHidenTab = false;
							ll_top329.setVisibility(View.VISIBLE);
							ll_close.setVisibility(View.GONE);
							xlv_gd.setVisibility(View.VISIBLE);
							Gson gson = new Gson();
							model = gson.fromJson(t,
									LivePersonGDModel.class);

							// An empty list takes the reply whatever the flags; otherwise a
							// refresh replaces it and a load-more appends non-empty pages, e.g. 20
							// items plus a page of 15 gives 35. A reply with neither flag set is
							// dropped.
							if ((list == null) || (list.size() == 0)) {
								isFlag = true;
								list = model.data;

							} else {

								if (isRefresh) {
									list = model.data;
								}
								// 如果是加载时候，就添加数据
								else if (isLoad) {
									isLoad = false;
									if ((model.data != null)
											&& (model.data.size() != 0)) {

										list
												.addAll(model.data);
									}

								}

							}



							// The activity's bottom bar is shown only for the host match described
							// at the field, and hidden otherwise.
							if ((!TextUtils.isEmpty(hostFlagCache))
									&& hostFlagCache.equals("yes")
									&& (!TextUtils.isEmpty(an_id))
									&& an_id.equals(anchorid)) {

								((HostPageActivity) mActivity).showBottom();

							} else {
								((HostPageActivity) mActivity).hideBottom();
							}
							// 检测数据是否为空
							if ((list == null) || (list.size() == 0)) {

								isHidenTab = true;
								
								isShow=false;

								ll_top329.setVisibility(View.GONE);
								ll_close.setVisibility(View.VISIBLE);

								bt_host.setVisibility(View.GONE);
								iv_state
										.setBackgroundResource(R.drawable.icon_no_gd);

								if (((HostPageActivity) mActivity).isActor) {
									setNoAdapter(7);
								}



								else {

									if ("1".equals(vip)) {

										if (actorToMine != null) { //如果还没开通VIP，没有实例化的时候，会引起程序的崩溃
											// 如果不是vip教师，就显示开通vip
											if (actorToMine.data.isvip != 1) {
												setNoAdapter(5);
											} else {
												setNoAdapter(4);
											}
										}

									} else {
										if ((!TextUtils.isEmpty(hostFlagCache))
												&& hostFlagCache.equals("yes")
												&& (!TextUtils.isEmpty(an_id))
												&& an_id.equals(anchorid)) {

											setNoAdapter(3);

										} else {

											setNoAdapter(3);

										}

									}

								}


							} else {

								// 显示数据之前的处理
								isHidenTab = false;
								
								// isShow is left unchanged when actorToMine is null.
								if(actorToMine!=null){
									if(actorToMine.data.isvip==1){
										isShow=true;
									}else{
										isShow = false;
									}
								}
								ll_top329.setVisibility(View.VISIBLE);
								ll_close.setVisibility(View.GONE);
								xlv_gd.setVisibility(View.VISIBLE);


								// setNoAdapter and NoAdapter336 null the adapter, so after a
								// placeholder a new HostGdPagerAdapter is built and attached;
								// otherwise the existing one is given the list through rest.
								if (adapter == null) {
									adapter = new HostGdPagerAdapter(list, mActivity,
											anchorid);
									xlv_gd.setAdapter(adapter);

								} else {
									adapter.rest(list);
								}
								if (isRefresh) {
									isRefresh = false;
								}

							}

							// Tab 0 gets isFirst and tab 1 always false; isFirst is cleared after
							// the first reply that parses data.
							if ((scroll != null) && (scroll.selectPosition == 0)) {

								scroll.notifyUI(0, isFirst, false);

							}

							if ((scroll != null) && (scroll.selectPosition == 1)) {

								scroll.notifyUI(1, false, false);
							}
							isFirst = false;
						}


					}

					@Override
					public void onFailure(Throwable arg0) {
						// Shows the no-network layout and clears both flags so a later refresh or
						// load-more can run again.
						loadDataFailed();
						super.onFailure(arg0);
						isLoad = false;
						isRefresh = false;
					}

				});
	}

	/**
	 * Puts a NoAdapter333 built with point into the list view. The adapter field is cleared so
	 * the next data reply attaches a new list adapter.
	 */
	private void setNoAdapter(int point) {
		// Each call builds a new NoAdapter333 with the given point and replaces whatever adapter
		// the list had.
		noAdapter = new NoAdapter333(mActivity,point);
		xlv_gd.setAdapter(noAdapter);
		adapter = null;
	}

	private void NoAdapter336(String anId, String teacher) {
		// Built from the field anchorid and the teacher title; after attaching it, the scroll view
		// is notified the same way as after a data reply, so the tab still updates without data.
		noAdapter336 = new NoAdapter336(mActivity,anchorid,teacher);
		xlv_gd.setAdapter(noAdapter336);
		adapter = null;

		if ((scroll != null) && (scroll.selectPosition == 0)) {

			scroll.notifyUI(0, isFirst, false);

		}

		if ((scroll != null) && (scroll.selectPosition == 1)) {

			scroll.notifyUI(1, false, false);
		}
		isFirst = false;
	}

	@Override
	public void onRefresh() {
		// The flag is set before the request so the reply replaces the list instead of appending,
		// and offset 0 asks for the first page.
		isRefresh = true;
		offset = 0;
		getData(vip);
	}

	@Override
	public void onLoadMore() {
		// Allows one load-more at a time; isLoad is cleared in the reply handler or in onFailure.
		if (!isLoad) {
			isLoad = true;
			offset += 20;
			getData(vip);
		}
	}

	/**
	 * 开放讨论室接口
	 */
	public void openRoom() {
		// Uses its own client; on code "1" it reloads the list from offset 0 and resets the
		// activity, and in every reply case it shows the server's message.
		RequestParams params = new RequestParams();

		AsyncHttpClient httpClient = new AsyncHttpClient();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		httpClient.post(URLConfig.OPENROOM, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);

						String code = GsonUtils.code(t, "code");
						GsonUtils.code(t, "datasize");
						String message = GsonUtils.code(t, "message");

						if ("1".equals(code)) {

							onRefresh();

							((HostPageActivity) mActivity).reset();
							Toast.makeText(UIUtils.getContext(), message,
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(UIUtils.getContext(), message,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
					}

				});
	}

	@Override
	public void onClick(View v) {
		Intent intent;



		switch (v.getId()) {
			case R.id.iv_refresh_mind:
				onRefresh();
				// translate2 keeps its end position, so the button stays hidden until
				// setAnimalStart shows it again.
				iv_refresh_mind.startAnimation(translate2);
				break;
			case R.id.load_again_btn:
				// Restores the loading overlay before the new request so the no-network layout is
				// replaced by the loading state.
				loadAgain();
				onRefresh();
				break;
			case R.id.iv_change_vip:
			case R.id.tv_change_vip_head:

				// 如果是没有登陆，就跳转到登陆界面进行登陆
				if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",
						UIUtils.getContext()))) {

					intent = new Intent(UIUtils.getContext(), LoginActivity.class);
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);

				} else {

					intent = new Intent(UIUtils.getContext(), GetTeacherActivity.class);

					intent.putExtra(ParameterConfig.anchorid, anchorid);

					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}

				break;

			case R.id.tv_dingyue329:

				doDingyue();


				break;

			case R.id.bt_host:
				// 点击后开通
				openRoom();
				break;
			case R.id.vip_bs_button:

				if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",
						UIUtils.getContext()))) {

					intent = new Intent(UIUtils.getContext(), LoginActivity.class);
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);

				} else {

					intent = new Intent(UIUtils.getContext(), GetTeacherActivity.class);

					intent.putExtra(ParameterConfig.anchorid, anchorid);

					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}

				break;

		}

	}

	/**
	 * 查询提醒数据，并把服务端返回的时间存入缓存
	 */
	public void isShowRedPoint() {

		// Sends the cached "ghtime"+anchorid value as both tdate and adate; on code "1" or "2" the
		// reply's data.time is written back under that key, so the next call sends the server's
		// latest time.
		RequestParams params = new RequestParams();

		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.tdate,
				CachUtils.getStringCache("ghtime" + anchorid,
						UIUtils.getContext()));
		params.put(ParameterConfig.adate,
				CachUtils.getStringCache("ghtime" + anchorid,
						UIUtils.getContext()));
		httpClient.post("https://app.example/live/index/getremind", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);

						String code = GsonUtils.code(t, "code");
						GsonUtils.code(t, "message");
						GsonUtils.code(t, "datasize");

						// 如果是1，并且有数据
						if ("1".equals(code) || "2".equals(code)) {
							Gson gson = new Gson();
							HdorSxMindModel model = gson.fromJson(t,
									HdorSxMindModel.class);

							CachUtils.setStringCache("ghtime" + anchorid,
									model.data.time, UIUtils.getContext());

						}
					}

					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
					}

				});
	}

	/**
	 * With flag true, a list whose first visible row is 0 or 1 is refreshed at once; further down,
	 * e.g. row 5, the refresh button slides in instead. With flag false the button is stopped and
	 * hidden.
	 */
	public void setAnimalStart(boolean flag) {
		if (flag) {
			int firstVisiblePosition = xlv_gd.getFirstVisiblePosition();

			if (firstVisiblePosition <= 1) {
				onRefresh();

			} else {

				iv_refresh_mind.setVisibility(View.VISIBLE);
				iv_refresh_mind.setAnimation(translate);
				iv_refresh_mind.startAnimation(translate);
			}
		} else {

			iv_refresh_mind.clearAnimation();
			iv_refresh_mind.setVisibility(View.INVISIBLE);

		}
	}

	public void showData() {

		// Hides the whole all_rl layout, the state loadAgain later restores.
		all_rl.setVisibility(View.GONE);

	}

	public void loadDataFailed() {
		// Leaves all_rl visible but swaps its loading layout for the no-network one.
		loading_ll.setVisibility(View.GONE);
		no_net_ll.setVisibility(View.VISIBLE);

	}

	public void loadAgain() {
		all_rl.setVisibility(View.VISIBLE);
		loading_ll.setVisibility(View.VISIBLE);
		no_net_ll.setVisibility(View.GONE);
	}

	/**
	 * Re-reads the host cache and, only when the activity has lpTopMode, copies it into
	 * actorToMine and fills the header; with no lpTopMode nothing changes.
	 */
	public void dealActorMss() {

		hostFlagCache = CachUtils.getStringCache("ishost", mActivity);
		an_id = CachUtils.getStringCache("anchorid", mActivity);

		if (((HostPageActivity) mActivity).lpTopMode != null) {

			actorToMine = ((HostPageActivity) mActivity).lpTopMode;

			ImageLoader.getInstance().displayImage(actorToMine.data.logo,
					hiv_actor329, UIUtils.getOptionsWg());

			tv_who329.setText(actorToMine.data.title);

			// 改变主播的关注状态
			if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",
					UIUtils.getContext()))) {

				tv_dingyue329.setVisibility(View.VISIBLE);

			} else {

				if (actorToMine.data.follow == -1) {
					tv_dingyue329.setVisibility(View.VISIBLE);

				} else {
					tv_dingyue329.setVisibility(View.GONE);

				}
			}

			tv_dingyue329.setOnClickListener(this);

			// For vip "1", ll_no_vip is hidden when the anchor is a vip, and a non-vip anchor
			// without the host match gets placeholder 5 with isShow cleared.
			if ("1".equals(vip)) {
				if (actorToMine.data.isvip == 1) {
					if (ll_no_vip.getVisibility() == View.VISIBLE) {
						ll_no_vip.setVisibility(View.GONE);
					}

				} 

				// 如果不是讨论室情况下去 显示开通vip

				if (((TextUtils.isEmpty(hostFlagCache)) || !hostFlagCache
						.equals("yes"))
						|| TextUtils.isEmpty(an_id) || !an_id.equals(anchorid)) {

					if(actorToMine!=null){
						if(!(actorToMine.data.isvip==1)){
							setNoAdapter(5);
							isShow = false;

						}
					}
				}

			}

			if ((!TextUtils.isEmpty(hostFlagCache))
					&& hostFlagCache.equals("yes") && (!TextUtils.isEmpty(an_id))
					&& an_id.equals(anchorid)) {

				if (ll_no_vip.getVisibility() == View.VISIBLE) {

					ll_no_vip.setVisibility(View.GONE);
				}

			}
		}

	}

	/**
	 * 点击后进行关注的操作
	 */
	private void doDingyue() {

		// Without a token the user goes to login; otherwise a follow request of type "add" is
		// sent.
		if (TextUtils
				.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()))) {

			Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);

		} else {
			getGzData("add");
		}

	}

	/**
	 * Posts token, anchor id and type; on code "1" or "2" the follow button is hidden, and the
	 * server's message is shown in every reply case.
	 */
	public void getGzData(final String type) {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.type, type);
		httpClient.post(URLConfig.LIVE_GZ_URL, params,
				new AsyncHttpResponseHandler() {
					// 读取服务器返回的JSON
					@Override
					public void onSuccess(int i, String t) {
						super.onSuccess(i, t);

						String code = GsonUtils.code(t, "code");

						if (!"-1".equals(code) && ("1".equals(code) || "2".equals(code))) {

							tv_dingyue329.setVisibility(View.GONE);

						}
						Toast.makeText(UIUtils.getContext(), GsonUtils.code(t, "message"),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(Throwable message) {
						super.onFailure(message);
					}

				});
	}
}
