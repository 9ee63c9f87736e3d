/*
 * Shows one anchor's homepage: a header filled from a profile request, seven list tabs inside a
 * parallax scroll view, a chat bar with an emoji keyboard for the interaction tab, a gift dialog
 * and a follow toggle. initView builds every view and the seven pagers, and all later callbacks
 * use them, so it must finish first. onResume fetches the profile and starts a poll that repeats
 * every 5000 ms and lights per-tab dots. onPause stops that poll and the interaction pager's
 * sending. Login state is read each time from the cached "loantoken" string, and an empty token
 * sends the user to LoginActivity.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyBqPagerAdapter;
import com.ixronia.dreamstock.adapter.MyGiftAdapter;
import com.ixronia.dreamstock.adapter.PaAdapter;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.GiftListModel;
import com.ixronia.dreamstock.bean.GiftListModel.GiftList.Gift;
import com.ixronia.dreamstock.bean.HdorSxMindModel;
import com.ixronia.dreamstock.bean.LivePersonTopMode;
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
import com.ixronia.dreamstock.page.BqPager8;
import com.ixronia.dreamstock.page.BqPager9;
import com.ixronia.dreamstock.page.HostGdPager;
import com.ixronia.dreamstock.page.HostHdPager;
import com.ixronia.dreamstock.page.HostWgPager;
import com.ixronia.dreamstock.page.HostZhibiaoPager;
import com.ixronia.dreamstock.page.HostZhutitiePager;
import com.ixronia.dreamstock.page.HostZuhePager;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MyHorizontalScrollView;
import com.ixronia.dreamstock.weight.MyListView;
import com.ixronia.dreamstock.weight.MyScrollView;
import com.ixronia.dreamstock.weight.MyScrollView.PullRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "NewApi", "ClickableViewAccessibility" })
public class HostPageActivity extends BaseActivity implements OnClickListener,
		OnPageChangeListener, OnLayoutChangeListener,
		TextWatcher, OnTouchListener {

	// Message codes. In the code shown, InnerHandler handles only ON_REFRESH, and InnerRunnable is
	// the only sender.
	public static final int HIDDEN_SEEKBAR = 1;
	public static final int ON_REFRESH = 3;
	public static final int UPDATE_QOS = 2;
	public static final int UPDATE_SEEKBAR = 0;
	public static final int UPDATE_SL = 4;

	// ihandler and refreshRunnable form the poll loop. Both are created lazily in sendMsg. onPause
	// removes the pending runnable.
	private InnerHandler ihandler;
	private InnerRunnable refreshRunnable;

	// Built once in initView. It slides the refresh icon right by its own width over one second,
	// and setFillAfter leaves it at the end position.
	private TranslateAnimation translate2;

	private LinearLayout ll_top336_tab2;
	private TextView tv_online_num_tab2;
	private ImageView iv_history_336_tab2;

	private LinearLayout chicang_header;
	private ImageView iv_first_point,iv_second_point,iv_third_point;

	private ImageView iv_329gd,iv_329vgd;

	private LinearLayout ll_select_323buttom;

	// Public so code outside this class can reach it; onClick restarts the interaction list when
	// it is tapped.
	public ImageView iv_refresh_mind;

	//头部
	private RelativeLayout hsv_top_rl;

	private MyHorizontalScrollView hsv_top;
	private TextView tv_online_num_tab;
	private ImageView iv_history_336_tab;

	private RelativeLayout rl_all;
	private RelativeLayout foot_rl;
	private RelativeLayout title_ll;
	private ImageView iv_back,bc_rl;
	private TextView tv_host_name_title ;//标题

   private ViewPager emojiViewPager;

	private MyHorizontalScrollView hsv;
	private LinearLayout ll_top336;

	private TextView tv_online_num;
	private ImageView iv_history_336;

	private ImageView iv_sl329;

	//表情键盘和已加入内容和edittext
	private LinearLayout ll_bottom_2;
	public EditText et_hd;
	private ImageView iv_biaoqing_delete;
	private ImageView iv_bq;
	private ImageView iv_point_1;
	private ImageView iv_point_2;
	private ImageView iv_point_3;
	private ImageView iv_point_4;
	private ImageView iv_point_5;
	private ImageView iv_point_6;
	private ImageView iv_point_7;
	private ImageView iv_point_8;
	private ImageView iv_point_9;
	private Button btn_send;

	//三块换顶部
	public ImageView iv_sl_image;
	// Public views for the gift and shoutout banners. Only the lookups are shown here, so other
	// classes fill them in.
	public RelativeLayout rl_sl_dh;
	public TextView tv_sl_name;
	public TextView tv_sl_content;
	public TextView tv_sl_num;

	public RelativeLayout rl_bsorsx_dh;
	public TextView tv_bsorsxtd_name;
	public TextView tv_bsorsxtd_content;

	private RelativeLayout rl_bq;//表情键盘

	public ProgressBar pb_x;//下拉刷新环

	private HeadImageView hiv_actor;//头顶的logo
	private TextView tv_host_gz_num;
	private TextView tv_host_name;
	private TextView change_tv;
	private TextView change_tv2;
	private TextView tv_host_wg_num;
	private TextView tv_host_jian_jie;

	private LinearLayout ll_host_sixin;
	private LinearLayout ll_host_guanzhu;
	private TextView tv_add_text;
	private ImageView iv_icon_add;
	private LinearLayout ll_host_baishi;

	private ImageButton ib_tochicang;
	private TextView tv_zongsy331;
	private TextView tv_zousy331;
	private TextView tv_sl331;
	private TextView tv_cangwei331;


	// screenHeight and keyHeight are set once in initView. onLayoutChange compares height changes
	// to keyHeight to detect the soft keyboard.
	private int screenHeight = 0;//屏幕高度
	private int keyHeight = 0;//判断软键盘弹起的高度阈值
	// Holds the last gift-list response; showSelectDialog reads the balance from it. gfList keeps
	// the first list received, and the dialog shows that list.
	private GiftListModel data;
	private TextView tv_zs;
	private TextView tv_price_yue;
	private Dialog dialog;
	private List<Gift> gfList;
	private AsyncHttpClient httpClient;

	private String anchorid;
	private String anchorname;
	// isGz and followNum are the follow state and fan count. getLiveInfo seeds them, and getGzData
	// changes them only after the server accepts.
	private boolean isGz;
	private String yueshouyi;
	private String rishouyi;
	private String zhoushouyi;
	private String shenglv;
	private String cangwei;
	private int followNum = 0;
	// True only when the cached "ishost" flag is "yes" and the cached anchor id equals this page's
	// anchor id. When true, setShowButtom shows the bottom publish bar on tabs 0 and 1.
	public boolean isActor = false;//是否是主播

	public LivePersonTopMode lpTopMode;
	// Comment id for a reply. setMessage stores it, and btn_send passes it once and then clears
	// it, so the next plain message carries no reply id.
	private String commitid = "";
	private String hostFlagCache;
	private String an_id;
	// False until the first successful reminder poll. That first response only stores the server
	// timestamp and does not light any dots.
	private boolean flag = false;

	private Handler handler = new Handler();

	// isShowAnim is set by tab clicks, setChildVeiw and getShowVisible. isClosed is only read
	// here: when it is true, the chat bar and the gift button stay hidden.
	public  boolean isShowAnim;
	public  boolean isClosed;

	public int online;//人数

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		setContentView(R.layout.activity_hostpage336);
		httpClient = new AsyncHttpClient();
		// The anchor id passed in by the launching Intent. It is sent with every request here and
		// compared against the cached owner id.
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);

		hostFlagCache = CachUtils.getStringCache("ishost",HostPageActivity.this);
		an_id = CachUtils.getStringCache("anchorid",HostPageActivity.this);
		// hostFlagCache is compared with the constant on the left, so a null cache value yields
		// false instead of throwing.
		if("yes".equals(hostFlagCache)&& anchorid.equals(an_id)){
			isActor = true;
		}else{
			isActor = false;
		}

		// Arguments are from-X 0, to-X 1, from-Y 0, to-Y 0, all relative to the view itself,
		// giving a pure horizontal move of one view width.
		translate2=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		translate2.setDuration(1000);
		translate2.setFillAfter(true);

		ll_top336_tab2 = (LinearLayout) findViewById(R.id.ll_top336_tab2);
		tv_online_num_tab2 = (TextView) findViewById(R.id.tv_online_num_tab2);
		iv_history_336_tab2 = (ImageView) findViewById(R.id.iv_history_336_tab2);

		chicang_header = (LinearLayout) findViewById(R.id.chicang_header);

		iv_first_point = (ImageView) findViewById(R.id.iv_first_point);
		iv_second_point = (ImageView) findViewById(R.id.iv_second_point);
		iv_third_point = (ImageView) findViewById(R.id.iv_third_point);


		iv_329gd = (ImageView) findViewById(R.id.iv_329gd);
		iv_329vgd = (ImageView)findViewById(R.id.iv_329vgd);
		iv_sl329 = (ImageView)findViewById(R.id.iv_sl329);

		ll_select_323buttom = (LinearLayout) findViewById(R.id.ll_select_323buttom);
		iv_refresh_mind = (ImageView) findViewById(R.id.iv_refresh_mind);

		hsv_top_rl = (RelativeLayout) findViewById(R.id.hsv_top_rl);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_host_name_title = (TextView) findViewById(R.id.tv_host_name_title);

		hsv_top = (MyHorizontalScrollView) findViewById(R.id.hsv_top);
		hsv = (MyHorizontalScrollView) findViewById(R.id.hsv);
		ll_top336 = (LinearLayout) findViewById(R.id.ll_top336);

		tv_online_num = (TextView) findViewById(R.id.tv_online_num);
		iv_history_336 = (ImageView) findViewById(R.id.iv_history_336);
		ll_top336_tab = (LinearLayout) findViewById(R.id.ll_top336_tab);
		tv_online_num_tab = (TextView) findViewById(R.id.tv_online_num_tab);
		iv_history_336_tab = (ImageView) findViewById(R.id.iv_history_336_tab);

		hiv_actor = (HeadImageView) findViewById(R.id.hiv_actor);
		hiv_actor.setPaintWidth(3);
		tv_host_gz_num = (TextView) findViewById(R.id.tv_host_gz_num);
		tv_host_name = (TextView) findViewById(R.id.tv_host_name);
		change_tv = (TextView) findViewById(R.id.change_tv);
		change_tv2 = (TextView) findViewById(R.id.change_tv2);
		tv_host_wg_num = (TextView) findViewById(R.id.tv_host_wg_num);
		tv_host_jian_jie = (TextView) findViewById(R.id.tv_host_jian_jie);
		ll_host_sixin = (LinearLayout) findViewById(R.id.ll_host_sixin);
		ll_host_guanzhu = (LinearLayout) findViewById(R.id.ll_host_guanzhu);
		tv_add_text = (TextView) findViewById(R.id.tv_add_text);
		iv_icon_add = (ImageView) findViewById(R.id.iv_icon_add);
		ll_host_baishi = (LinearLayout) findViewById(R.id.ll_host_baishi);

		ib_tochicang = (ImageButton) findViewById(R.id.ib_tochicang);
		tv_zongsy331 = (TextView) findViewById(R.id.tv_zongsy331);
		tv_zousy331 = (TextView) findViewById(R.id.tv_zousy331);
		tv_sl331 = (TextView) findViewById(R.id.tv_sl331);

		tv_cangwei331 = (TextView) findViewById(R.id.tv_cangwei331);
		// iv_sl329 is found a second time here; it resolves to the same view as the earlier
		// lookup.
		iv_sl329 = (ImageView) findViewById(R.id.iv_sl329);

		rl_sl_dh = (RelativeLayout) findViewById(R.id.rl_sl_dh);
		tv_sl_name = (TextView) findViewById(R.id.tv_sl_name);
		tv_sl_content = (TextView) findViewById(R.id.tv_sl_content);
		tv_sl_num = (TextView) findViewById(R.id.tv_sl_num);
		iv_sl_image = (ImageView) findViewById(R.id.iv_sl_image);

		rl_bsorsx_dh = (RelativeLayout)findViewById(R.id.rl_bsorsx_dh);
		tv_bsorsxtd_name = (TextView) findViewById(R.id.tv_bsorsxtd_name);
		tv_bsorsxtd_content = (TextView) findViewById(R.id.tv_bsorsx_content);

		iv_1 = (ImageView) findViewById(R.id.iv_1);
		iv_2= (ImageView) findViewById(R.id.iv_2);
		iv_3 = (ImageView) findViewById(R.id.iv_3);

		pb_x = (ProgressBar) findViewById(R.id.pb_x);
		pb_x.setVisibility(View.GONE);

		// Example: a 1920-pixel display gives keyHeight 640. A layout bottom that shrinks by more
		// than 640 pixels counts as the keyboard opening.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
		keyHeight = screenHeight / 3;// 弹起高度为屏幕高度的1/3

		ll_root = (LinearLayout) findViewById(R.id.ll_root);
		rl_all = (RelativeLayout) findViewById(R.id.rl_all);
		// 房间
		ll_bottom_2 = (LinearLayout) findViewById(R.id.ll_bottom_2);
		et_hd = (EditText) findViewById(R.id.et_hd);
		iv_bq = (ImageView) findViewById(R.id.iv_bq);
		btn_send = (Button) findViewById(R.id.btn_send);

		rl_bq = (RelativeLayout) findViewById(R.id.rl_bq);
		emojiViewPager = (ViewPager) findViewById(R.id.vp_bq);
		ll_point = (LinearLayout) findViewById(R.id.ll_point);
		iv_point_1 = (ImageView) findViewById(R.id.iv_point_1);
		iv_point_2 = (ImageView) findViewById(R.id.iv_point_2);
		iv_point_3 = (ImageView) findViewById(R.id.iv_point_3);
		iv_point_4 = (ImageView) findViewById(R.id.iv_point_4);
		iv_point_5 = (ImageView) findViewById(R.id.iv_point_5);
		iv_point_6 = (ImageView) findViewById(R.id.iv_point_6);
		iv_point_7 = (ImageView) findViewById(R.id.iv_point_7);
		iv_point_8 = (ImageView) findViewById(R.id.iv_point_8);
		iv_point_9 = (ImageView) findViewById(R.id.iv_point_9);

		iv_biaoqing_delete = (ImageView) findViewById(R.id.iv_biaoqing_delete);

		// The EditText gets three listeners. onTouch opens the keyboard, afterTextChanged updates
		// the send button, and onClick hides the emoji panel.
		et_hd.setOnTouchListener(this);
		et_hd.addTextChangedListener(this);
		et_hd.setOnClickListener(this);

		iv_bq.setOnClickListener(this);
		iv_biaoqing_delete.setOnClickListener(this);
		iv_back.setOnClickListener(this);

		// Nine emoji pages, each writing into et_hd. The count has to match the nine page dots
		// that changePoint drives through onPageSelected.
		if (null == pagerList) {
			pagerList = new ArrayList<DetailBasePager>();
			pagerList.add(new BqPager(this, et_hd));
			pagerList.add(new BqPager2(this, et_hd));
			pagerList.add(new BqPager3(this, et_hd));
			pagerList.add(new BqPager4(this, et_hd));
			pagerList.add(new BqPager5(this, et_hd));
			pagerList.add(new BqPager6(this, et_hd));
			pagerList.add(new BqPager7(this, et_hd));
			pagerList.add(new BqPager8(this, et_hd));
			pagerList.add(new BqPager9(this, et_hd));
		}
		emojiViewPager.setAdapter(new MyBqPagerAdapter(pagerList));
		emojiViewPager.setOnPageChangeListener(this);
		// ll_root's layout changes feed onLayoutChange, which is where keyboard open and close are
		// inferred.
		ll_root.addOnLayoutChangeListener(this);

		// 监听事件
		btn_send.setOnClickListener(this);
		iv_bq.setOnClickListener(this);
		tv_host_jian_jie.setOnClickListener(this);
		ll_host_sixin.setOnClickListener(this);
		ll_host_guanzhu.setOnClickListener(this);
		ll_host_baishi.setOnClickListener(this);
		iv_history_336.setOnClickListener(this);
		iv_history_336_tab.setOnClickListener(this);
		iv_history_336_tab2.setOnClickListener(this);
		iv_329gd.setOnClickListener(this);
		iv_329vgd.setOnClickListener(this);
		iv_refresh_mind.setOnClickListener(this);
		ib_tochicang.setOnClickListener(this);
		iv_sl329.setOnClickListener(this);
		// 以下是瀑布流
		scroll = (MyScrollView) findViewById(R.id.scroll);
		title_ll = (RelativeLayout) findViewById(R.id.title_ll);
		bc_rl = (ImageView) findViewById(R.id.bc_rl);
		foot_rl = (RelativeLayout) findViewById(R.id.foot_rl);
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		// Order matters here: the parallax scroll view gets its header views before getView builds
		// the pages that receive scroll as a constructor argument.
		UIUtils.setTopImage(bc_rl);

		scroll.setParallaxImageView(bc_rl, foot_rl, title_ll,
				tv_host_name_title,hsv_top_rl,ll_top336,ll_top336_tab,ll_top336_tab2,chicang_header,rl_sl_dh);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// A limit of 6 on each side of the current page keeps all seven tab pages alive, so
		// switching tabs does not rebuild their lists.
		viewpager.setOffscreenPageLimit(6);
		viewpager.setCurrentItem(0);
		// The scroll view itself listens to page changes. It is the source of
		// scroll.selectPosition, which the refresh callbacks and the dot logic rely on.
		viewpager.setOnPageChangeListener(scroll);
		// getView appends to listViews, which starts empty, so it is called once here. The list
		// order sets the tab index of each page.
		listViews = getView();
		viewpager.setAdapter(new PaAdapter(listViews));
		scroll.initScrollViewUI(viewpager, listViews);
		//===============瀑布流==========================

		for (int i = 0; i < tab_ids.length; i++) {
			TextView tab = (TextView) findViewById(tab_ids[i]);
			tabs.add(tab);
		}
		for (int i = 0; i < tab_title_ids.length; i++) {
			TextView tab = (TextView) findViewById(tab_title_ids[i]);
			tabs_title.add(tab);
		}
		for (int i = 0; i < rl_ids.length; i++) {
			RelativeLayout tab_rl = (RelativeLayout) findViewById(rl_ids[i]);
			// The tag stores the tab index. The shared anonymous listener reads it back to choose
			// the page, so one listener class serves all seven tabs.
			tab_rl.setTag(i);
			tab_rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					viewpager.setCurrentItem(position);
					// Clicks in the lower tab strip always clear isShowAnim, while the pinned top
					// strip below sets it only for the interaction tab (index 2).
					isShowAnim = false;
				}
			});
		}
		for (int i = 0; i < top_tab_ids.length; i++) {
			TextView tab = (TextView) findViewById(top_tab_ids[i]);
			top_tabs.add(tab);
		}
		for (int i = 0; i < top_tab_title_ids.length; i++) {
			TextView tab = (TextView) findViewById(top_tab_title_ids[i]);
			top_tabs_title.add(tab);
		}
		for (int i = 0; i < top_rl_ids.length; i++) {
			RelativeLayout tab_rl = (RelativeLayout) findViewById(top_rl_ids[i]);
			tab_rl.setTag(i);
			tab_rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					viewpager.setCurrentItem(position);
					if (position == 2) {
						isShowAnim = true;
					} else {
						isShowAnim = false;
					}
				}
			});
		}

		// Pull-down and load-more are sent to the pager whose index matches scroll.selectPosition,
		// using the same 0–6 order that getView used to fill listViews.
		scroll.setPullRefreshListener(new PullRefreshListener() {

			@Override
			public void onRefresh() {
				if (scroll.selectPosition == 0) {
					hostGdPager.onRefresh();
				} else if (scroll.selectPosition == 1) {
					hostVipGdPager.onRefresh();
				} else if (scroll.selectPosition == 2) {
					hostHdPager.onRefresh();
				}
				else if (scroll.selectPosition == 3) {
					hostWgPager.onRefresh();
				}else if (scroll.selectPosition == 4) {
					hostZuhePager.onRefresh();
				}
				else if (scroll.selectPosition == 5) {
					hostZhibiaoPager.onRefresh();
				}else if (scroll.selectPosition == 6) {
					hostZhutitiePager.onRefresh();
				}
				// The spinner is shown after the refresh call, whichever tab is active; no code
				// shown here hides it again.
				pb_x.setVisibility(View.VISIBLE);
				System.out.println("刷新了");
			}

			@Override
			public void onMore() {
				if (scroll.selectPosition == 0) {
					hostGdPager.onLoadMore();
				} else if(scroll.selectPosition ==1 ){
					hostVipGdPager.onLoadMore();
				} else if (scroll.selectPosition == 2) {
					// 互动页不加载更多
				}
				else if (scroll.selectPosition == 3) {
					hostWgPager.onLoadMore();
				}
				else if (scroll.selectPosition == 4) {
					hostZuhePager.onLoadMore();
				}
				else if (scroll.selectPosition == 5) {
					hostZhibiaoPager.onLoadMore();
				}
				else if (scroll.selectPosition == 6) {
					hostZhutitiePager.onLoadMore();
				}
				 System.out.println("加载更多");
			}
		});
		//三块
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_1.getDrawable();
		animationDrawable.start();
		AnimationDrawable animationDrawable2 = (AnimationDrawable) iv_2.getDrawable();
		animationDrawable2.start();
		AnimationDrawable animationDrawable3 = (AnimationDrawable) iv_3.getDrawable();
		animationDrawable3.start();

		// Puts the tab strip, the bottom bar and the chat bar into their state for page 0, so the
		// first screen matches the first tab.
		initTabBarView(0);
		setShowButtom(0);
		setChildVeiw(0);
	}

	// Highlights tab position in both tab strips: it hides every underline and greys every title,
	// then shows and colours only the one at position. For positions 4–6 both horizontal strips
	// scroll fully right, otherwise fully left, so the selected tab stays on screen.
	public void initTabBarView(int position) {
		int select_color = getResources().getColor(R.color.red_top);
		int unSelect_color = getResources().getColor(R.color.context_text_333);
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < top_tabs.size(); i++) {
			top_tabs.get(i).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < tabs_title.size(); i++) {
			tabs_title.get(i).setTextColor(unSelect_color);
		}
		for (int i = 0; i < top_tabs_title.size(); i++) {
			top_tabs_title.get(i).setTextColor(unSelect_color);
		}
		tabs.get(position).setVisibility(View.VISIBLE);
		top_tabs.get(position).setVisibility(View.VISIBLE);
		tabs_title.get(position).setTextColor(select_color);
		top_tabs_title.get(position).setTextColor(select_color);
		if (position >= 4) {
			hsv.fullScroll(View.FOCUS_RIGHT);
			hsv_top.fullScroll(View.FOCUS_RIGHT);
		} else {
			hsv.fullScroll(View.FOCUS_LEFT);
			hsv_top.fullScroll(View.FOCUS_LEFT);
		}
	}
	// Shows both change_tv and change_tv2 when isVisible is true, and removes both from layout
	// (GONE) when it is false.
	public void setJBvisible(boolean isVisible){
		if (isVisible) {
			change_tv.setVisibility(View.VISIBLE);
			change_tv2.setVisibility(View.VISIBLE);
		}else{
			change_tv.setVisibility(View.GONE);
			change_tv2.setVisibility(View.GONE);
		}
	}
	// Sets up the views for the newly chosen tab. Tab 2 with an open room shows the chat bar,
	// reloads the interaction list and requests the shoutout data. The gift or ask button appears
	// only for visitors: on tabs 0–2 while open it opens the gift dialog, and on tab 3 it opens
	// AskStockActivity.
	public void setChildVeiw(int position) {
		if (position == 2 && !isClosed ) {//房间没有关闭的情况
			ll_bottom_2.setVisibility(View.VISIBLE);
			hostHdPager.restHd();//刷新房间
			hostHdPager.getSlData();//请求三块数据
			isShowAnim = true;
		} else {
			ll_bottom_2.setVisibility(View.GONE);
			isShowAnim = false;
		}
		if("yes".equals(hostFlagCache)&& anchorid.equals(an_id)){
			iv_sl329.setVisibility(View.GONE);
		}else{
			if ((position == 0 || position == 1||position == 2)&&!isClosed) {
				iv_sl329.setVisibility(View.VISIBLE);
				iv_sl329.setBackgroundResource(R.drawable.live_sl329);
			} else if (position == 3){//问股
				iv_sl329.setVisibility(View.VISIBLE);
				iv_sl329.setBackgroundResource(R.drawable.live_wg329);
			}else{
				iv_sl329.setVisibility(View.GONE);
			}

			// A new listener replaces the previous one on each call and captures this call's
			// position, so a click acts on whichever tab was passed last.
			iv_sl329.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					//未登陆先登陆
					if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",UIUtils.getContext()))) {
						startActivity(new Intent(UIUtils.getContext(),
								LoginActivity.class));
						overridePendingTransition(
								R.anim.push_left_in,
								R.anim.push_left_out);
						return;
					}
					if (position == 0 || position == 1||position == 2) {//送礼
						// With no gift list loaded yet, the click does nothing and no empty dialog
						// opens.
						if (gfList == null||gfList.size() == 0) {
							return;
						}
						showSelectDialog();
					} else if (position == 3){//问股
						Intent intent = new Intent(UIUtils
								.getContext(), AskStockActivity.class);
						intent.putExtra(ParameterConfig.actorName, anchorname);
						intent.putExtra(ParameterConfig.anchorid,anchorid);
						intent.putExtra(ParameterConfig.code, 1);
						startActivity(intent);
					}
				}
			});
		}
	}

	public void getShowVisible(boolean flag) {
		isShowAnim = flag;
	}

	// Hides the soft keyboard using the focused view's window token. With nothing focused it does
	// nothing.
	public void hidenKeyboard() {
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		if (this.getCurrentFocus() != null)
			if (this.getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
	}

	private ImageView iv_1,iv_2,iv_3;
	private ViewPager viewpager;
	private ViewPager giftViewPager;
	public LinearLayout ll_top336_tab;
	//以下是瀑布流
	public MyScrollView scroll;
	// The seven page lists in tab order. It is passed both to PaAdapter and to the scroll view, so
	// they share index meaning.
	List<ListView> listViews = new ArrayList<ListView>();

	// One pager per tab. hostGdPager and hostVipGdPager are the same class, told apart by the ""
	// or "1" argument passed in getView.
	public HostGdPager hostGdPager;
	private HostHdPager hostHdPager;
	private HostGdPager hostVipGdPager;
	private HostWgPager hostWgPager;
	private HostZuhePager hostZuhePager;
	private HostZhibiaoPager hostZhibiaoPager;
	private HostZhutitiePager hostZhutitiePager;

	private MyListView xlv_gd;//公告
	private MyListView xlv_vip;
	private MyListView xlv_hd;//互动
	private MyListView xlv_wg;//问股
	private MyListView xlv_zuhe;//组合
	private MyListView xlv_bang;//指标
	private MyListView xlv_host_tie;//主题帖

	// 表情
	private LinearLayout ll_point;
	private List<DetailBasePager> pagerList;
	private LinearLayout ll_root;

	// Lower-strip underline ids. Their order, and that of the arrays below, must match the page
	// order built in getView.
	private int[] tab_ids = new int[] { R.id.tg_line1, R.id.tg_line2,
			R.id.tg_line3, R.id.tg_line4, R.id.tg_line5, R.id.tg_line6,
			R.id.tg_line7 };
	private List<TextView> tabs = new ArrayList<TextView>();
	private int[] tab_title_ids = new int[] { R.id.tv_host_first,
			R.id.iv_host_vip,R.id.tv_host_second, R.id.tv_host_third,
			R.id.tv_host_fourth, R.id.tv_host_fifth, R.id.tv_host_sixth };
	private List<TextView> tabs_title = new ArrayList<TextView>();

	private int[] rl_ids = new int[] { R.id.rl_host_first, R.id.rl_host_vip,R.id.rl_host_second,
			R.id.rl_host_third, R.id.rl_host_fourth, R.id.rl_host_fifth,
			R.id.rl_host_sixth };

	private int[] top_tab_ids = new int[] { R.id.top_tg_line1,
			R.id.top_tg_line2, R.id.top_tg_line3, R.id.top_tg_line4,
			R.id.top_tg_line5, R.id.top_tg_line6, R.id.top_tg_line7 };
	private List<TextView> top_tabs = new ArrayList<TextView>();
	private int[] top_tab_title_ids = new int[] { R.id.tv_host_first_top,
			R.id.iv_host_vip_top,R.id.tv_host_second_top, R.id.tv_host_third_top,
			R.id.tv_host_fourth_top, R.id.tv_host_fifth_top,
			R.id.tv_host_sixth_top };
	private List<TextView> top_tabs_title = new ArrayList<TextView>();

	private int[] top_rl_ids = new int[] { R.id.rl_host_first_top,
			R.id.rl_host_vip_top,R.id.rl_host_second_top, R.id.rl_host_third_top,
			R.id.rl_host_fourth_top, R.id.rl_host_fifth_top,
			R.id.rl_host_sixth_top };

	// 定时刷新问股相关，若有问股问题，显示小圆点。
	public void isShowRedPoint() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",UIUtils.getContext()));
		params.put(ParameterConfig.tdate, CachUtils.getStringCache("ghtime" + anchorid, UIUtils.getContext()));//公告
		params.put(ParameterConfig.adate, CachUtils.getStringCache("ghtime" + anchorid, UIUtils.getContext()));//互动
		params.put(ParameterConfig.askdate, CachUtils.getStringCache("ghtime" + anchorid, UIUtils.getContext()));//问股
		httpClient.post("https://app.livehost.example/live/index/getremind", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						String code = GsonUtils.code(content, "code");
						String message = GsonUtils.code(content, "message");
						String datasize = GsonUtils.code(content, "datasize");
						// Codes "1" and "2" both count as success. Any other code, and a network
						// failure, leave the dots and the timestamp unchanged.
						if ("1".equals(code) || "2".equals(code)) {
							Gson gson = new Gson();
							HdorSxMindModel mind = gson.fromJson(content,HdorSxMindModel.class);
							// 刷新当前时间戳
							CachUtils.setStringCache("ghtime" + anchorid,
									mind.data.time, UIUtils.getContext());
							if(!flag){//首次请求只做标记
								flag = true;
							}else{
								// The first, second and third dots flag new items for tabs 0, 2
								// and 3. The dot for the tab being viewed is kept hidden while its
								// pager's animation still starts. Example: on tab 0 with tcount 3,
								// the first dot stays invisible and hostGdPager is told to
								// animate.
								if(scroll.selectPosition==0){
									if (mind.data.tcount > 0) {
										iv_first_point.setVisibility(View.INVISIBLE);
										hostGdPager.setAnimalStart(true);
									} else {
										 iv_first_point.setVisibility(View.INVISIBLE);
									}
									if(mind.data.acount >0){
										iv_second_point.setVisibility(View.VISIBLE);
										hostHdPager.setAnimalStart(true);
									}else{
										if(iv_second_point.getVisibility() == View.VISIBLE){
											iv_second_point.setVisibility(View.INVISIBLE);
										}
									}
									if(mind.data.askcount >0){
										iv_third_point.setVisibility(View.VISIBLE);
									}else{
										if(iv_third_point.getVisibility() == View.VISIBLE){
											iv_third_point.setVisibility(View.INVISIBLE);
										}
									}
								} else if(scroll.selectPosition == 2){
									if (mind.data.tcount > 0) {
										iv_first_point.setVisibility(View.VISIBLE);
										hostGdPager.setAnimalStart(true);
									} else {
										if(iv_first_point.getVisibility() == View.VISIBLE){
											iv_first_point.setVisibility(View.INVISIBLE);
										}
									}
									if(mind.data.acount >0){
										iv_second_point.setVisibility(View.INVISIBLE);
										hostHdPager.setAnimalStart(true);
									}else{
										iv_second_point.setVisibility(View.INVISIBLE);
									}
									if(mind.data.askcount >0){
										iv_third_point.setVisibility(View.VISIBLE);
									}else{
										if(iv_third_point.getVisibility() == View.VISIBLE){
											iv_third_point.setVisibility(View.INVISIBLE);
										}
									}
								} else {
									if (mind.data.tcount > 0) {
										iv_first_point.setVisibility(View.VISIBLE);
										hostGdPager.setAnimalStart(true);
									} else {
										if(iv_first_point.getVisibility() == View.VISIBLE){
											iv_first_point.setVisibility(View.INVISIBLE);
										}
									}
									if(mind.data.acount >0){
										iv_second_point.setVisibility(View.VISIBLE);
										hostHdPager.setAnimalStart(true);
									}else{
										if(iv_second_point.getVisibility() == View.VISIBLE){
											iv_second_point.setVisibility(View.INVISIBLE);
										}
									}
									// Outside tabs 0 and 2, the ask dot is shown only when there
									// are new questions and tab 3 is not the one being viewed.
									if(mind.data.askcount >0 && scroll.selectPosition != 3){
										iv_third_point.setVisibility(View.VISIBLE);
									}else{
										iv_third_point.setVisibility(View.INVISIBLE);
									}
								}
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	// handler刷新互动公告和是否显示问股的红点
	public void sendMsg() {
		if (ihandler == null) {
			ihandler = new InnerHandler();
		}else{
			ihandler.removeCallbacks(refreshRunnable);
		}
		if (refreshRunnable == null) {
			refreshRunnable = new InnerRunnable();
		}
		ihandler.postDelayed(refreshRunnable,5000);

	}
	// Hides the interaction dot (the second one).
	public void hideHdPoint(){
		iv_second_point.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// refreshRunnable is non-null only after sendMsg, which also creates ihandler, so the
		// handler is present whenever this check passes.
		if (refreshRunnable != null) {
			ihandler.removeCallbacks(refreshRunnable);
		}
		if (hostHdPager != null) {
			hostHdPager.stopSend();
		}
	}

	/**
	   * 点刷新按钮
	   */
	  public void reset(){
		  hostHdPager.onRefresh();
		  hostGdPager.onRefresh();
		  hostVipGdPager.onRefresh();
	  }

  // Shows the gift button only when asked and the room is not closed; any other case removes it
  // from layout.
  public void showOrHide(boolean boole){
	  if (boole&&!isClosed) {
		  iv_sl329.setVisibility(View.VISIBLE);
	}else {
		  iv_sl329.setVisibility(View.GONE);
	}
  }


// 跳转历史
	public void toHistory() {
		Intent intent6 = new Intent(	UIUtils.getContext(), HistoryDetailActivity.class);
		intent6.putExtra(ParameterConfig.anchorid, anchorid);
		intent6.putExtra(ParameterConfig.anchorname, lpTopMode.data.title);
		startActivity(intent6);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// Opens GetTeacherActivity for this anchor, or LoginActivity when no token is cached.
	public void toBaishi() {
		if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",UIUtils.getContext()))) {
			startActivity(new Intent(UIUtils.getContext(),
					LoginActivity.class));
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else {
			Intent intentbaishi = new Intent(UIUtils
					.getContext(), GetTeacherActivity.class);
			intentbaishi.putExtra(ParameterConfig.anchorid, anchorid);
			startActivity(intentbaishi);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

	@Override
	protected void onResume() {
		// The profile is fetched again on every resume, so follow state and counts refresh after
		// returning from other screens.
		super.onResume();
		//获取房间详细信息，以及主播信息
		getLiveInfo();
		sendMsg();
	}

	// 获得礼物列表
	private void getGiftListData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.offset, "0");
		params.put(ParameterConfig.pagesize, "100");

		httpClient.post(URLConfig.LIVE_GIFT_LIST_URL, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						int datasize = GsonUtils.code2(content, "datasize");
						if (!TextUtils.isEmpty(content)) {
							if (datasize == 1) {
								Gson gson = new Gson();
								GiftListModel fromJson = gson.fromJson(content,
										GiftListModel.class);
								data = fromJson;
								// gfList is set only the first time. Later responses update data,
								// and with it the balance, but not the list shown in the dialog.
								if(gfList == null){
									gfList = fromJson.data.list;
								}
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});

	}

	// Loads the anchor profile. Codes "1" or "2" with datasize "1" update the header, the stats,
	// the follow state and the lists. Any other code shows the server message as a toast.
	private void getLiveInfo() {
		RequestParams params = new RequestParams();
		// loantoken*anchorid*
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		httpClient.post("https://app.livehost.example/v330/anchorpage/liveintro", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						String code = GsonUtils.code(content, "code");
						String datasize = GsonUtils.code(content, "datasize");
						String message = GsonUtils.code(content, "message");
						if ("1".equals(code) || "2".equals(code)) {//数据返回成功
							//只有返回数据才进行刷新
							if ("1".equals(datasize)) {
								Gson gson = new Gson();
								lpTopMode = gson.fromJson(content,LivePersonTopMode.class);
								if (lpTopMode != null) {
									// ishide为1时显示锁仓折线
									if (lpTopMode.data.ishide == 1) {
										chicang_header.setVisibility(View.VISIBLE);
									}else{
										chicang_header.setVisibility(View.GONE);
									}
									followNum = lpTopMode.data.followtotal;
									anchorname = lpTopMode.data.title;
									yueshouyi = lpTopMode.data.rate_month;
									rishouyi = lpTopMode.data.rate_day;
									zhoushouyi = lpTopMode.data.rate_week;
									shenglv = lpTopMode.data.winrate;
									cangwei = lpTopMode.data.cangwei;
									online = lpTopMode.data.online;
									// Colour rule for a return: any "-" means green, exactly "0%"
									// means grey, and anything else means red, including empty or
									// null. For example "-1.2%" is green and "3%" is red.
									if (!TextUtils.isEmpty(yueshouyi)&& yueshouyi.contains("-")) {
										// 绿色
										tv_zongsy331.setTextColor(UIUtils.getColor(R.color.font_green));
									} else if (!TextUtils.isEmpty(yueshouyi)&& yueshouyi.equals("0%")) {
										// 灰色
										tv_zongsy331.setTextColor(UIUtils.getColor(R.color.stop_pai_background));
									} else {
										// 红色
										tv_zongsy331.setTextColor(UIUtils.getColor(R.color.font_up));
									}
									tv_zongsy331.setText(yueshouyi);
									// 周收益
									if (!TextUtils.isEmpty(zhoushouyi)&& zhoushouyi.contains("-")) {
										// 绿色
										tv_zousy331.setTextColor(UIUtils.getColor(R.color.font_green));
									} else if (!TextUtils.isEmpty(zhoushouyi)&& zhoushouyi.equals("0%")) {
										// 灰色
										tv_zousy331.setTextColor(UIUtils.getColor(R.color.stop_pai_background));
									} else {
										// 红色
										tv_zousy331.setTextColor(UIUtils.getColor(R.color.font_up));
									}
									tv_zousy331.setText(zhoushouyi);
									tv_sl331.setText(shenglv);
									tv_cangwei331.setText(cangwei);
								}

								// 头部
								setTop();

								// Seeds the follow button from the server's follow flag, with 1
								// meaning followed; onClick later flips it.
								if (1 == lpTopMode.data.follow) {
									isGz = true;
									iv_icon_add.setVisibility(View.GONE);
									tv_add_text.setText("已关注");
								} else {
									isGz = false;
									iv_icon_add.setVisibility(View.VISIBLE);
									tv_add_text.setText("关注");
								}
								// The announcement pagers process the anchor data before they
								// refresh, and the interaction list restarts in the same pass.
								hostGdPager.dealActorMss();
								hostVipGdPager.dealActorMss();
								hostGdPager.onRefresh();
								hostHdPager.restHd();//刷新房间
								hostVipGdPager.onRefresh();
							}
						}else{
							Toast.makeText(UIUtils.getContext(), message,
									Toast.LENGTH_SHORT).show();
						}
					}

					/**
					 * 请求失败回调函数
					 */
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	// Fills the three online-count labels, the titles, avatar, fan and question totals and the
	// intro from lpTopMode. It does nothing when the profile has not loaded.
	private void setTop() {
		if (lpTopMode != null) {
			tv_online_num_tab.setText(lpTopMode.data.uv + "人在线");
			tv_online_num.setText(lpTopMode.data.uv + "人在线");
			tv_online_num_tab2.setText(lpTopMode.data.uv + "人在线");
			tv_host_name_title.setText(lpTopMode.data.title);
			ImageLoader.getInstance().displayImage(lpTopMode.data.logo,
					hiv_actor, UIUtils.getOptions5());
			tv_host_name.setText(lpTopMode.data.title);
			tv_host_gz_num.setText("粉丝  " + lpTopMode.data.followtotal);
			tv_host_wg_num.setText("问股  " + lpTopMode.data.asktotal);
			tv_host_jian_jie.setText("简介：" + lpTopMode.data.profile);
		}
	}

	//根据点select小黑点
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


	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	// viewpager监听事件
	@Override
	public void onPageSelected(int arg0) {
		// Only the emoji pager registers this activity as its listener (viewpager uses the scroll
		// view), so arg0 is an emoji page index.
		changePoint(arg0);
	}

	//判断是不是进入软键盘或者退出
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// 布局高度变小超过阈值表示键盘弹起
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
			if (rl_bq.getVisibility() == View.VISIBLE) {
				rl_bq.setVisibility(View.GONE);
				emojiViewPager.setVisibility(View.GONE);
				iv_biaoqing_delete.setVisibility(View.GONE);
				ll_point.setVisibility(View.GONE);
			}
			// Both branches jump the interaction list to its last row so the newest messages stay
			// visible while typing.
			xlv_hd.setSelection(xlv_hd.getCount() - 1);
			iv_bq.setBackgroundResource(R.drawable.showbiaoqing);
			et_hd.setCursorVisible(true);
		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
			// 布局高度变大超过阈值表示键盘收回
			xlv_hd.setSelection(xlv_hd.getCount() - 1);
			et_hd.setCursorVisible(false);
			// When the keyboard closes without the emoji panel open, the gift button comes back,
			// unless the room is closed.
			if (rl_bq.getVisibility() == View.GONE) {
				
				showOrHide(true);
			}
		}
	}

	// Opens the gift picker as a dialog pinned to the bottom. It reads the balance from data, so a
	// gift-list response must already be stored. The 送 button routes back to onClick (tv_zs), then
	// to showSureLogin and sendGift.
	private void showSelectDialog() {
		dialog = new Dialog(HostPageActivity.this, R.style.egg_dialog);
		dialog.setContentView(R.layout.dialog_gift_list);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);// 靠底部显示
		window.setWindowAnimations(R.style.share_dialog_anim);
		dialog.show();
		giftViewPager = (ViewPager) dialog.findViewById(R.id.vp);

		tv_price_yue = (TextView) dialog.findViewById(R.id.tv_price_yue);
		tv_zs = (TextView) dialog.findViewById(R.id.tv_zs);
		tv_price_yue.setText("余额:" + data.data.gold + "颗金钻");
		tv_zs.setOnClickListener(this);
		giftViewPager.setAdapter(new MyGiftAdapter(gfList,HostPageActivity.this));
		giftViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener());
		// Cancelling clears every gift's select flag so the next dialog starts with nothing
		// chosen.
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (gfList != null && gfList.size() != 0) {
					for (int i = 0; i < gfList.size(); i++) {
						gfList.get(i).select = false;
					}
				}
			}
		});
	}

	// Creates each pager only if it is missing, then takes each pager's list view and appends it
	// to listViews. The order gd, vip, hd, wg, zuhe, zhibiao, zhutitie fixes tab indices 0–6.
	private List<ListView> getView() {//设置拖动分几块View数以及数据填充
		if (null == hostGdPager) {
			hostGdPager = new HostGdPager(HostPageActivity.this, "",scroll);
		}
		if (hostVipGdPager == null) {
			hostVipGdPager = new HostGdPager(HostPageActivity.this, "1",scroll);
		}
		if (null == hostHdPager) {
			hostHdPager = new HostHdPager(HostPageActivity.this,scroll);
		}
		if (null == hostWgPager) {
			hostWgPager = new HostWgPager(HostPageActivity.this,scroll);
		}
		if (hostZuhePager == null) {
			hostZuhePager = new HostZuhePager(HostPageActivity.this, scroll);
		}

		if (hostZhibiaoPager == null) {
			hostZhibiaoPager = new HostZhibiaoPager(HostPageActivity.this, scroll);
		}
		if (hostZhutitiePager == null) {
			hostZhutitiePager = new HostZhutitiePager(HostPageActivity.this, scroll);
		}
		//分别拿到listView的字段
		xlv_gd = hostGdPager.xlv_gd;
		xlv_vip = hostVipGdPager.xlv_gd;
		xlv_hd = hostHdPager.xlv_hd;
		xlv_wg  = hostWgPager.xlv_wg ;
		xlv_zuhe = hostZuhePager.xlv_zuhe;
		xlv_bang = hostZhibiaoPager.xlv_bang;
		xlv_host_tie = hostZhutitiePager.xlv_host_tie;

		listViews.add(xlv_gd);
		listViews.add(xlv_vip);
		listViews.add(xlv_hd);
		listViews.add(xlv_wg);
		listViews.add(xlv_zuhe);
		listViews.add(xlv_bang);
		listViews.add(xlv_host_tie);
		return listViews;
	}

	@Override
	public void initData() {
		//是否显示问股以及互动的红点
		isShowRedPoint();
		getGiftListData();
	}
	
	
	// Stores the gift chosen for the next send. showSureLogin and the tv_zs click read it back.
	public void getGift(Gift gift){
		this.gift = gift;
	}
	
	private Gift gift; 
	
	public void showSureLogin() {
		// The button in the positive slot (取消) does nothing, and the negative slot (确定) sends one
		// unit of the stored gift with an empty message.
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确认赠送该礼物?")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_gift_on_02" );
						if (gift != null) {
							sendGift(gift.giftid, 1, "", anchorid);
						}
					}
				}).show();
	}

	// Sends num units of giftId. On code "1" or "2" it closes the gift dialog, which is already
	// showing, and confirms with a toast. Failures are routed by datasize: "0" shows a toast,
	// while "102" and "101" open different UIUtils dialogs with the server message.
	private void sendGift(String giftId, int num, String message,
			String anchorid) {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.paytotal, num + "");
		params.put(ParameterConfig.giftid, giftId);
		params.put(ParameterConfig.message, message);
		httpClient.post(URLConfig.LIVE_GIFT_SEND_URL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String code = GsonUtils.code(content, "code");
						String message = GsonUtils.code(content, "message");
						String datasize = GsonUtils.code(content, "datasize");
						if ("1".equals(code) || "2".equals(code)) {
							dialog.cancel();
							Toast.makeText(UIUtils.getContext(), "送礼成功",
									Toast.LENGTH_SHORT).show();
							// The follow-up dialog appears at most once: only when isPl is unset
							// and isPlSl is unset, and isPlSl is set before showing it.
							if (!CachUtils.getCache(ProjectConfig.isPl,
									UIUtils.getContext())) {
								if (!CachUtils.getCache(ProjectConfig.isPlSl,UIUtils.getContext())) {
									CachUtils.setCache(ProjectConfig.isPlSl, true,UIUtils.getContext());
									UIUtils.showPLDialog(HostPageActivity.this);
								}
							}
						} else {
							if ("0".equals(datasize)) {
								Toast.makeText(UIUtils.getContext(), message,
										Toast.LENGTH_SHORT).show();
							} else if ("102".equals(datasize)) {
								UIUtils.showCzDialog(HostPageActivity.this,message);
							} else if ("101".equals(datasize)) {
								UIUtils.showToBang(HostPageActivity.this,message);
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	// Redraws the follow button from isGz. It is used to undo the optimistic change onClick made
	// when a follow request fails.
	private void showGzState() {
		if (isGz) {
			iv_icon_add.setVisibility(View.GONE);
			tv_add_text.setText("已关注");
		} else {
			iv_icon_add.setVisibility(View.VISIBLE);
			tv_add_text.setText("关注");
		}
	}

	// Sends a follow change, where type is "add" or "del". Code "-1" or a network failure restores
	// the button from isGz. Success flips isGz and moves followNum by one without going below
	// zero. Example: unfollowing with followNum 0 keeps the text "粉丝  0". The server message is
	// shown as a toast whatever the code.
	public void getGzData(final String type) {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.type, type);
		httpClient.post(URLConfig.LIVE_GZ_URL, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String code = GsonUtils.code(content, "code");
						if ("-1".equals(code)) {
							showGzState();

						}else if ("1".equals(code)|| "2".equals(code)) {

							if (isGz) {
								if (followNum > 0) {
									followNum--;
									tv_host_gz_num.setText("粉丝  " + followNum);
								}else{
									tv_host_gz_num.setText("粉丝  " + followNum);
								}
								isGz = false;
							}else{
								++followNum;
								tv_host_gz_num.setText("粉丝  " + followNum);
								isGz = true;
							}
						}
						String message = GsonUtils.code(content, "message");
						Toast.makeText(UIUtils.getContext(), message,Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						showGzState();
					}

				});

	}

	// 监听事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_host_jian_jie:
			if (lpTopMode != null && !TextUtils.isEmpty(lpTopMode.data.profile)) {
				Intent intent2 = new Intent(UIUtils
						.getContext(), TodayGdDetailActivity.class);
				intent2.putExtra(ParameterConfig.flag, 1);
				intent2.putExtra(ParameterConfig.profile, lpTopMode.data.profile);
				intent2.putExtra(ParameterConfig.actorName, lpTopMode.data.title);
				intent2.putExtra(ParameterConfig.id, anchorid);
				startActivity(intent2);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
			break;
		case R.id.ll_host_baishi:
			if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",UIUtils.getContext()))) {
				startActivity(new Intent(UIUtils.getContext(),
						LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				return;
			}
			Intent intentbaishi = new Intent(UIUtils
					.getContext(), GetTeacherActivity.class);
			intentbaishi.putExtra(ParameterConfig.anchorid, anchorid);
			startActivity(intentbaishi);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.ll_host_sixin:
			if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",
					UIUtils.getContext()))) {
				MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_letter_login_on" );
				startActivity(new Intent(UIUtils.getContext(),
						LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				return;
			}
			MobclickAgent.onEvent(UIUtils.getContext(), "mail" );
			if (lpTopMode == null) {
				break;
			}
			// An isvip of 1 opens the message editor with request key 2017; otherwise a UIUtils
			// dialog opens for this anchor.
			if (lpTopMode.data.isvip == 1) {
				Intent intent9 = new Intent(UIUtils
						.getContext(), EditMessageActivity.class);
				intent9.putExtra(ParameterConfig.anchorid, anchorid);
				intent9.putExtra("live_key_code", 2017);
				intent9.putExtra(ParameterConfig.actorName, lpTopMode.data.title);
				startActivity(intent9);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				UIUtils.showCzBs(HostPageActivity.this, anchorid);
			}
			break;
		case R.id.ll_host_guanzhu:
			if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken", HostPageActivity.this))) {
				startActivity(new Intent(UIUtils.getContext(),
						LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				return;
			}
			MobclickAgent.onEvent(UIUtils.getContext(), "guanzhu" );
			// The button text flips before the request. getGzData either confirms the change
			// through isGz or restores it with showGzState.
			if (isGz) {
				tv_add_text.setText("关注");
				iv_icon_add.setVisibility(View.VISIBLE);
				getGzData("del");
			} else {
				tv_add_text.setText("已关注");
				iv_icon_add.setVisibility(View.GONE);
				getGzData("add");
			}

			break;
		// Forwards the cached stats from the last profile response. Any that have not loaded yet
		// travel as null extras.
		case R.id.ib_tochicang://锁仓折线跳转
			// 去锁仓折线
			Intent intent = new Intent(HostPageActivity.this,
					ChicangZhanjiActivity.class);
			intent.putExtra(ParameterConfig.yueshouyi, yueshouyi);
			intent.putExtra(ParameterConfig.rishouyi, rishouyi);
			intent.putExtra(ParameterConfig.zhoushouyi, zhoushouyi);
			intent.putExtra(ParameterConfig.shenglv, shenglv);
			intent.putExtra(ParameterConfig.cangwei, cangwei);
			intent.putExtra(ProjectConfig.anchorid, anchorid);
			intent.putExtra(ParameterConfig.anchorname, anchorname);
			startActivity(intent);
			break;
		case R.id.iv_history_336_tab:
			if (lpTopMode == null) {
				break;
			}
			Intent intent7 = new Intent(	UIUtils.getContext(), HistoryDetailActivity.class);
			intent7.putExtra(ParameterConfig.anchorid, anchorid);
			intent7.putExtra(ParameterConfig.anchorname, lpTopMode.data.title);
			startActivity(intent7);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.iv_history_336_tab2:
			if (lpTopMode == null) {
				break;
			}
			Intent intent8 = new Intent(	UIUtils.getContext(), HistoryDetailActivity.class);
			intent8.putExtra(ParameterConfig.anchorid, anchorid);
			intent8.putExtra(ParameterConfig.anchorname, lpTopMode.data.title);
			startActivity(intent8);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			break;
		case R.id.iv_back:
			InputMethodManager manager = ((InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			if (this.getCurrentFocus() != null)
				if (this.getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.iv_history_336:
			if (lpTopMode == null) {
				break;
			}
			Intent intent6 = new Intent(	UIUtils.getContext(), HistoryDetailActivity.class);
			intent6.putExtra(ParameterConfig.anchorid, anchorid);
			intent6.putExtra(ParameterConfig.anchorname, lpTopMode.data.title);
			startActivity(intent6);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.iv_refresh_mind:
			hostHdPager.restHd();
			iv_refresh_mind.startAnimation(translate2);
			break;
		case R.id.iv_329gd:
			//需要登陆
			if (TextUtils.isEmpty(CachUtils.getStringCache(
					"loantoken", UIUtils.getContext()))) {
				startActivity(new Intent(UIUtils.getContext(),
						LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else if(!TextUtils.isEmpty(hostFlagCache)&&hostFlagCache.equals("yes") &&!TextUtils.isEmpty(an_id)&&an_id.equals(anchorid)){
				Intent intent2 = new Intent(UIUtils.getContext(), HostPublishActivity.class);
				intent2.putExtra("isvip", 2);
				startActivity(intent2);
			}
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.iv_329vgd:

			//需要登陆
			if (TextUtils.isEmpty(CachUtils.getStringCache(
					"loantoken", UIUtils.getContext()))) {
				startActivity(new Intent(UIUtils.getContext(),
						LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}else{
				if(!TextUtils.isEmpty(hostFlagCache)&&hostFlagCache.equals("yes") &&!TextUtils.isEmpty(an_id)&&an_id.equals(anchorid)){
					Intent intent2 = new Intent(UIUtils.getContext(), HostPublishActivity.class);
					intent2.putExtra("isvip", 1);
					startActivity(intent2);
				}
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		case R.id.iv_bq:
			// Toggles between the emoji panel and the keyboard. Opening the panel hides the gift
			// button and swaps the icon, and closing it hides the panel and toggles the soft
			// keyboard.
			if (rl_bq.getVisibility() == View.GONE) {
				showOrHide(false);
				iv_bq.setBackgroundResource(R.drawable.showjianpan);
				hostHdPager.shouHui();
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
				InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.et_hd:
			rl_bq.setVisibility(View.GONE);
			emojiViewPager.setVisibility(View.GONE);
			ll_point.setVisibility(View.GONE);
			break;

		case R.id.btn_send://发送聊天数据
			// Any open emoji panel is closed before the login check, so the input area collapses
			// even when the user is sent to log in.
			hostHdPager.showjp(false);
			if (rl_bq.getVisibility() == View.VISIBLE) {
				rl_bq.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",UIUtils.getContext()))) {
				startActivity(new Intent(UIUtils.getContext(),
						LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				
			} else {
				hostHdPager.sendHdMessage(et_hd.getText().toString().trim(),commitid);
				commitid = "";//清空
			}
			hostHdPager.shouHui();
			break;
		case  R.id.iv_biaoqing_delete://删除表情
			// Deletes before the cursor. If the text from the last "[" up to the cursor equals an
			// entry of ProjectConfig.biaoQingStr, the whole token goes; otherwise one character
			// goes. Example: cursor 6 with "[" at index 2 checks span 2–6, and with no match only
			// index 5 is removed.
			int selectionStart = et_hd.getSelectionStart();// 获取光标的位置  
	        if (selectionStart > 0) {  
	            String body = et_hd.getText().toString();  
	            if (!TextUtils.isEmpty(body)) {  
	                String tempStr = body.substring(0, selectionStart);  
	                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置  
	                if (i != -1) {  
	                    CharSequence cs = tempStr.subSequence(i, selectionStart);  
	                    for (int j = 0; j < ProjectConfig.biaoQingStr.length; j++) {
	                        if (cs.equals(ProjectConfig.biaoQingStr[j])) {
	                        	et_hd.getEditableText() // 如果是表情的话，删除表情
	                                    .delete(i, selectionStart);  
	                            return;  
	                        }  
	                    }  
	                }  
	                et_hd.getEditableText().delete(tempStr.length() - 1, // 删除文字  
	                        selectionStart);  
	            }  
	        }   
			break;
		case R.id.tv_zs:
			if (gift != null) {
				showSureLogin();
			}else{
				Toast.makeText(this, "请选择一个礼物", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}



	// Sends one ON_REFRESH message to ihandler.
	private class InnerRunnable implements Runnable {
		public void run() {
			Message msg = new Message();
			msg.what = ON_REFRESH;
			ihandler.sendMessage(msg);
		}
	}
	
	// Runs one poll, then reposts the runnable after 5000 ms, so the loop keeps going until
	// onPause removes the runnable.
	private class InnerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ON_REFRESH:
				isShowRedPoint();
				if (refreshRunnable == null) {
					refreshRunnable = new InnerRunnable();
				}
				ihandler.postDelayed(refreshRunnable, 5000);
				break;
			default:
				break;
			}
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	//文字改变时候设置可以发送
	@Override
	public void afterTextChanged(Editable s) {
		// An empty or all-space text gives the inactive background and makes the button
		// unclickable. Over 200 trimmed characters shows the inactive background while clickable
		// stays true.
		if (TextUtils.isEmpty(et_hd.getText().toString().trim())) {
			btn_send.setBackgroundResource(R.drawable.hd_button_corner);
			btn_send.setClickable(false);
		} else {
			btn_send.setBackgroundResource(R.drawable.button_corner_hd);
			btn_send.setClickable(true);
			if (et_hd.getText().toString().trim().length() > 200) {
				btn_send.setBackgroundResource(R.drawable.hd_button_corner);
			} else {
				btn_send.setBackgroundResource(R.drawable.button_corner_hd);
			}
		}
	}

	// Prepares a reply: it stores the comment id for the next send, toggles the keyboard, fills
	// the name and places the cursor at the end.
	public void setMessage(String name,String commentid) {
		this.commitid = commentid;
		InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		et_hd.setText(name);
		Editable etext = et_hd.getText();
		int position = etext.length();
		Selection.setSelection(etext, position);
		et_hd.setFocusable(true);
		et_hd.setFocusableInTouchMode(true);
		et_hd.requestFocus();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false at the end lets the EditText handle the touch as usual. On release, the
		// keyboard is toggled unless the window is in the visible soft-input state, and on tab 2
		// the scroll view adjusts for editing.
		v.setEnabled(true);
		v.clearFocus();
		v.requestFocus();
	    int inputtype = getWindow().getAttributes().softInputMode;
	    if (event.getAction()==MotionEvent.ACTION_UP) {
	        if (inputtype!=WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
	               InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	              imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	              if (scroll!=null) {
	                if (scroll.selectPosition == 2) {
	                    scroll.editScroll();
	                }
	            }
	        }
	    }
		return false;
	}
	
	// The publish bar appears only for the page owner on tabs 0 and 1, and every other tab hides
	// it.
	public void setShowButtom(int position){
		if (position == 0||position == 1) {
			if (isActor) {
				showBottom();
			}else{
				hideBottom();
			}
		}else{
			hideBottom();
		}
	}
	public void showBottom(){
		// Visibility is changed only from the opposite state, so repeated calls do no redundant
		// work; hideBottom follows the same rule.
		if (ll_select_323buttom.getVisibility() == View.GONE) {
			ll_select_323buttom.setVisibility(View.VISIBLE);
		}
	}
	public void hideBottom(){
		if (ll_select_323buttom.getVisibility() == View.VISIBLE) {
			ll_select_323buttom.setVisibility(View.GONE);
		}
	}
	
}
