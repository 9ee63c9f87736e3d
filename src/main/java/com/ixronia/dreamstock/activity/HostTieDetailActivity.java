/*
 * Shows one post in a WebView that sits as the header of a pull-to-refresh comment list, and lets
 * the user page through comments, reply, share and favorite the post. initView reads the intent
 * extras and builds every view, so it must run before initData. initData calls getPinglun, which
 * posts the paging state (offset, isLoad, isFresh) and either appends to or replaces the shared
 * list that the adapter and the avatar row read. Replies go through a popup input: setShowJp
 * records the target and jpFlag, and sendPinglun reads both, then resets jpFlag and refreshes from
 * offset 0. httpClient is shared: getPinglun replaces it on every call, and sendPinglun and
 * shouCang create one only if it is null.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.ixronia.dreamstock.adapter.TodayGdTieAdapter;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.GdTie;
import com.ixronia.dreamstock.bean.GenTie;
import com.ixronia.dreamstock.bean.LiveMingjiaBowenBean;
import com.ixronia.dreamstock.bean.TodayGdTieModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.page.BqPager;
import com.ixronia.dreamstock.page.BqPager2;
import com.ixronia.dreamstock.page.BqPager3;
import com.ixronia.dreamstock.page.BqPager4;
import com.ixronia.dreamstock.page.BqPager5;
import com.ixronia.dreamstock.page.BqPager6;
import com.ixronia.dreamstock.page.BqPager7;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.ShareUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 贴子的评论详情页面
 * 
 * */
@SuppressLint("NewApi")
public class HostTieDetailActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener,
		AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener,
		TextWatcher, PopupWindow.OnDismissListener {

	/**
	 * Paging offset sent with every comment request. onRefresh resets it to 0 and onLoadMore adds
	 * the page size of 20, so two load-mores give 40. A failed load-more subtracts 20 again, so
	 * the same page is requested next time.
	 */
	private int offset = 0;
	private XListView list_tie_detail;
	/**
	 * isFresh and isLoad mark which kind of request is in flight. The success handler uses isLoad
	 * to choose between appending to list and replacing it.
	 */
	private boolean isFresh = false;
	private boolean isLoad = false;
	private boolean isBack = false;
	/**
	 * Page address taken from the "webIntent" extra. It is loaded in initView and again on every
	 * onResume.
	 */
	private String url;
	private TextView host_title_ask_sx;
	private ImageButton iv_back_tie;
	private ImageButton iv_share_tie;
	private ImageButton iv_store_tie;
	private ImageView iv_point_1_tie;
	private ImageView iv_point_2_tie;
	private ImageView iv_point_3_tie;
	private ImageView iv_point_4_tie;
	private ImageView iv_point_5_tie;
	private ImageView iv_point_6_tie;
	private ImageView iv_point_7_tie;
	/**
	 * Seven emoji pages that insert into pl_content. Their indices 0 to 6 match the seven dots
	 * that changePoint highlights.
	 */
	private List<DetailBasePager> pagerList;
	/**
	 * Seven emoji pages like pagerList, but they insert into the popup's pl_content_pop.
	 */
	private List<DetailBasePager> pagerList_pop;
	private int id;
	private String title;
	private String content;
	private String shareUrl;
	private ViewPager vp_bq_tie;
	private LinearLayout ll_point_tie;
	private WebView host_tie_web;
	private ImageView iv_biaoqing_delete_tie;
	private Button btn_send_tie;
	private TextView et_hd_tie;
	private ImageView iv_bq_tie;
	private RelativeLayout rl_bq_tie;
	private LinearLayout ll_bottom_tie;
	private TodayGdTieAdapter adapter;
	private AsyncHttpClient httpClient;
	private ImageButton iv_share_tie1;
	private ImageButton iv_tiaoshu;
	private TextView tv_mun;
	private LinearLayout ll_bottom_coner;
	private Button button_send;
	/**
	 * Set once in initView to the display height. keyHeight is a third of it, so a 1920-pixel-tall
	 * display gives 640.
	 */
	private int screenHeight = 0;
	private int keyHeight = 0;
	private EditText pl_content;
	private Dialog dialog;
	/**
	 * Any message posted to this handler scrolls the list to position 2, the same position the
	 * iv_tiaoshu button jumps to.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			list_tie_detail.setSelection(2);
		}
	};
	private LinearLayout ll_host_tie_root;
	private View headView;
	private HeadImageView iv_hiv1;
	private HeadImageView iv_hiv2;
	private HeadImageView iv_hiv3;
	private HeadImageView iv_hiv4;
	private HeadImageView iv_hiv5;
	private HeadImageView iv_hiv6;
	private LinearLayout ll_grntie325;
	private TextView tv_gen_tie_num;
	private boolean Isflag = false;
	private WebSettings webSettings;
	private PopupWindow window;
	private ViewPager vp_bq_tie_pop;
	private ImageView iv_biaoqing_delete_tie_pop;
	private LinearLayout ll_point_tie_pop;
	private RelativeLayout rl_bq_tie_pop;
	private ImageView iv_bq_tie_pop;
	private Button button_send_pop;
	private EditText pl_content_pop;
	/**
	 * sendPinglun reads this flag to choose the parent comment id. It keeps its -1 default (reply
	 * to the post itself) until a setShowJp call sets it, and it goes back to -1 after a
	 * successful send or a failed request.
	 */
	private int jpFlag = -1;// 1表示点击了二级评论/0点击一级评论
	/**
	 * Reply targets saved by setShowJp. Only the one matching jpFlag is read when sending.
	 */
	private GenTie gt;
	private GdTie gdt;
	private int position;
	/**
	 * Comments currently shown and shared with the adapter. A refresh or first load replaces it
	 * and a load-more appends to it. It can be null if the server returns no list.
	 */
	private List<GdTie> list;
	private SimpleDateFormat sdf;
	/**
	 * The string "1" stops initData from requesting comments at all. An absent or any other value
	 * lets requests through.
	 */
	private String isClose;
	private Dialog mobile_dialog;
	/**
	 * Intent extra that picks request types. For fetching, 1 or 2 sends the intent's type and
	 * anything else sends "bbs_thread". For sending, 0 sends "bbs_thread" and anything else sends
	 * type. For favorites, 0 uses "bbs_cdb_threads" and anything else uses "data_info_index".
	 */
	private int flag = 0;
	/**
	 * 1 means favorited and -1 means not. shouCang flips it when the server confirms, and any
	 * value other than -1 is treated as favorited.
	 */
	private int isCollect = -1;
	private String type;

	/**
	 * Prepares a reply to a first-level comment: sets the hint from the commenter's name, stores
	 * the target, sets jpFlag to 0 and shows the keyboard on the popup field. It does not open the
	 * popup window itself.
	 */
	public void setShowJp(GenTie gt, int position) {
		pl_content_pop.setHint("回复" + gt.username);
		this.position = position;
		jpFlag = 0;
		this.gt = gt;
		UIUtils.showJp(pl_content_pop, true);
	}

	/**
	 * Same as the other overload, but for a second-level comment: stores gdt and sets jpFlag to 1.
	 */
	public void setShowJp(GdTie gt, int position) {
		pl_content_pop.setHint("回复" + gt.username);
		this.position = position;
		jpFlag = 1;
		this.gdt = gt;
		UIUtils.showJp(pl_content_pop, true);
	}

	/**
	 * Reads the intent extras, inflates the layout and wires click listeners. It also builds both
	 * emoji pagers, sets up the WebView in the list header and creates the reply popup. initData
	 * depends on id, type, flag and the list views set here.
	 */
	@Override
	public void initView() {
		mingjiaBowen = (LiveMingjiaBowenBean.LiveMingjiaBowenData.Blog.ItemMingjiaBowen) getIntent()
				.getSerializableExtra("bean");
		// A missing extra defaults to -1, so the post starts as not favorited.
		isCollect = getIntent().getIntExtra(ParameterConfig.iscollect, -1);
		flag = getIntent().getIntExtra(ParameterConfig.flag, 0);

		setContentView(R.layout.activity_hosttie_detail);
		host_title_ask_sx = (TextView) findViewById(R.id.host_title_ask_sx);
		host_title_ask_sx.setText("帖子详情");
		list_tie_detail = (XListView) findViewById(R.id.list_tie_detail);
		iv_back_tie = (ImageButton) findViewById(R.id.iv_back_tie);
		iv_share_tie = (ImageButton) findViewById(R.id.iv_share_tie);
		iv_store_tie = (ImageButton) findViewById(R.id.iv_store_tie);
		iv_share_tie.setOnClickListener(this);
		iv_store_tie.setOnClickListener(this);
		rl_bq_tie = (RelativeLayout) findViewById(R.id.rl_bq_tie);
		vp_bq_tie = (ViewPager) findViewById(R.id.vp_bq_tie);
		ll_point_tie = (LinearLayout) findViewById(R.id.ll_point_tie);
		iv_biaoqing_delete_tie = (ImageView) findViewById(R.id.iv_biaoqing_delete_tie);
		iv_biaoqing_delete_tie.setOnClickListener(this);
		btn_send_tie = (Button) findViewById(R.id.btn_send_tie);
		btn_send_tie.setOnClickListener(this);

		et_hd_tie = (TextView) findViewById(R.id.et_hd_tie);

		ll_bottom_tie = (LinearLayout) findViewById(R.id.ll_bottom_tie);
		iv_bq_tie = (ImageView) findViewById(R.id.iv_bq_tie);
		iv_bq_tie.setOnClickListener(this);
		iv_share_tie1 = (ImageButton) findViewById(R.id.iv_share_tie1);
		iv_tiaoshu = (ImageButton) findViewById(R.id.iv_tiaoshu);
		tv_mun = (TextView) findViewById(R.id.tv_mun);
		ll_bottom_coner = (LinearLayout) findViewById(R.id.ll_bottom_coner);
		button_send = (Button) findViewById(R.id.button_send);
		pl_content = (EditText) findViewById(R.id.pl_content);
		iv_share_tie1.setOnClickListener(this);
		iv_tiaoshu.setOnClickListener(this);
		button_send.setOnClickListener(this);
		et_hd_tie.setOnClickListener(this);

		ll_host_tie_root = (LinearLayout) findViewById(R.id.ll_host_tie_root);
		// The null check builds the pages only once for this activity instance.
		if (pagerList == null) {
			pagerList = new ArrayList<DetailBasePager>();
			pagerList.add(new BqPager(this, pl_content));// 0
			pagerList.add(new BqPager2(this, pl_content));// 1
			pagerList.add(new BqPager3(this, pl_content));// 2
			pagerList.add(new BqPager4(this, pl_content));// 3
			pagerList.add(new BqPager5(this, pl_content));// 4
			pagerList.add(new BqPager6(this, pl_content));// 5
			pagerList.add(new BqPager7(this, pl_content));// 6
		}
		vp_bq_tie.setAdapter(new MyBqPagerAdapter(pagerList));
		// This listener is shared with the popup pager. changePoint only updates the
		// iv_point_*_tie dots, so swiping either pager moves those same dots.
		vp_bq_tie.setOnPageChangeListener(this);
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;
		// ---------------------
		iv_point_1_tie = (ImageView) findViewById(R.id.iv_point_1_tie);
		iv_point_2_tie = (ImageView) findViewById(R.id.iv_point_2_tie);
		iv_point_3_tie = (ImageView) findViewById(R.id.iv_point_3_tie);
		iv_point_4_tie = (ImageView) findViewById(R.id.iv_point_4_tie);
		iv_point_5_tie = (ImageView) findViewById(R.id.iv_point_5_tie);
		iv_point_6_tie = (ImageView) findViewById(R.id.iv_point_6_tie);
		iv_point_7_tie = (ImageView) findViewById(R.id.iv_point_7_tie);
		// --------------------
		iv_back_tie.setOnClickListener(this);

		// The header holds the WebView, the row of six avatar views and the comment count.
		headView = View.inflate(this, R.layout.head_tie_detail, null);

		iv_hiv1 = (HeadImageView) headView.findViewById(R.id.iv_hiv1);
		iv_hiv2 = (HeadImageView) headView.findViewById(R.id.iv_hiv2);
		iv_hiv3 = (HeadImageView) headView.findViewById(R.id.iv_hiv3);
		iv_hiv4 = (HeadImageView) headView.findViewById(R.id.iv_hiv4);
		iv_hiv5 = (HeadImageView) headView.findViewById(R.id.iv_hiv5);
		iv_hiv6 = (HeadImageView) headView.findViewById(R.id.iv_hiv6);
		ll_grntie325 = (LinearLayout) headView.findViewById(R.id.ll_grntie325);
		tv_gen_tie_num = (TextView) headView.findViewById(R.id.tv_gen_tie_num);

		iv_hiv1.setPaintWidth(1);
		iv_hiv2.setPaintWidth(1);
		iv_hiv3.setPaintWidth(1);
		iv_hiv4.setPaintWidth(1);
		iv_hiv5.setPaintWidth(1);
		iv_hiv6.setPaintWidth(1);

		host_tie_web = (WebView) headView.findViewById(R.id.host_tie_web);
		url = getIntent().getStringExtra("webIntent");
		// A missing "id" extra becomes 0, which is then sent as the post id in every request.
		id = getIntent().getIntExtra("id",0);
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		shareUrl = getIntent().getStringExtra("shareUrl");
		type = getIntent().getStringExtra(ParameterConfig.type);
		isClose = getIntent().getStringExtra("isClose");

		// The star icon starts from the intent's isCollect. shouCang switches it after a confirmed
		// change.
		if (isCollect == 1) {
			iv_store_tie.setImageResource(R.drawable.content_collection);
		} else {
			iv_store_tie.setImageResource(R.drawable.content_uncollection);
		}
		// Formats times as hours:minutes:seconds, for example 14:05:09.
		sdf = new SimpleDateFormat("HH:mm:ss");

		// 给ListView添加头布局
		list_tie_detail.addHeaderView(headView);

		// 给ListView设置隐藏和显示尾布局
		list_tie_detail.setPullLoadEnable(true);
		// XListView calls back onRefresh and onLoadMore through the listener set on the next line.
		// The header is added before any adapter, because getPinglun only sets the adapter after
		// the first response.
		list_tie_detail.setPullRefreshEnable(true);
		list_tie_detail.setXListViewListener(this);

		webSettings = host_tie_web.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 各种分辨率适应
		webSettings.setUseWideViewPort(true);
		// 设置此属性，可任意比例缩放。 大视图模式
		webSettings.setLoadWithOverviewMode(true);

		// 设置这个属性，能够让网页支持保存密码
		webSettings.setSavePassword(true);
		// 设置是否允许保存表单数据 默认值 true
		webSettings.setSaveFormData(true);

		// 启用或禁止WebView执行JavaScript脚本。缺省禁止
		webSettings.setJavaScriptEnabled(true);
		// 设置网页字符编码
		webSettings.setDefaultTextEncodingName("utf-8");

		// 此方法可以调整小 中 大 特大字体 已过期
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		// Three interface objects are registered under the names the injected scripts call.
		// "imagelistner" and "imagelistner2" are used for openImage and "imagelistner1" for
		// openHost.
		host_tie_web.loadUrl(url);
		host_tie_web.addJavascriptInterface(new JavascriptInterface(this),
				"imagelistner");
		host_tie_web.addJavascriptInterface(new JavascriptInterface(this),
				"imagelistner1");
		host_tie_web.addJavascriptInterface(new JavascriptInterface(this),
				"imagelistner2");
		// The client injects the click scripts each time a page finishes loading, including the
		// reload in onResume.
		host_tie_web.setWebViewClient(new MyWebViewClient());

		// Popup input bar for comments and replies. It spans the full width and takes only the
		// height its content needs.
		View viewpop = View.inflate(this, R.layout.pop_input, null);
		window = new PopupWindow(viewpop,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new BitmapDrawable());// 点击其他区域，可以让popwindow消失
		window.setOutsideTouchable(true);// 点击空白区域，pop消失
		window.setFocusable(true);
		window.setOnDismissListener(this);// 监听pop的消失

		// 软键盘弹起时调整布局
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// setSoftInputMode stores a single value, so this second call replaces the first. The
		// popup ends up with ADJUST_RESIZE.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		pl_content_pop = (EditText) viewpop.findViewById(R.id.pl_content_pop);
		iv_bq_tie_pop = (ImageView) viewpop.findViewById(R.id.iv_bq_tie_pop);
		vp_bq_tie_pop = (ViewPager) viewpop.findViewById(R.id.vp_bq_tie_pop);
		button_send_pop = (Button) viewpop.findViewById(R.id.button_send_pop);
		rl_bq_tie_pop = (RelativeLayout) viewpop
				.findViewById(R.id.rl_bq_tie_pop);
		ll_point_tie_pop = (LinearLayout) viewpop
				.findViewById(R.id.ll_point_tie_pop);
		iv_biaoqing_delete_tie_pop = (ImageView) viewpop
				.findViewById(R.id.iv_biaoqing_delete_tie_pop);
		// 设置可得到焦点
		pl_content_pop.setFocusable(true);
		// 监听
		iv_bq_tie_pop.setOnClickListener(this);
		// The text watcher enables or disables the popup send button as the text changes. The
		// bottom-bar field pl_content has no watcher.
		pl_content_pop.addTextChangedListener(this);
		pl_content_pop.setOnClickListener(this);
		button_send_pop.setOnClickListener(this);
		iv_biaoqing_delete_tie_pop.setOnClickListener(this);
		if (pagerList_pop == null) {
			pagerList_pop = new ArrayList<DetailBasePager>();
			pagerList_pop.add(new BqPager(this, pl_content_pop));// 0
			pagerList_pop.add(new BqPager2(this, pl_content_pop));// 1
			pagerList_pop.add(new BqPager3(this, pl_content_pop));// 2
			pagerList_pop.add(new BqPager4(this, pl_content_pop));// 3
			pagerList_pop.add(new BqPager5(this, pl_content_pop));// 4
			pagerList_pop.add(new BqPager6(this, pl_content_pop));// 5
			pagerList_pop.add(new BqPager7(this, pl_content_pop));// 6
		}
		vp_bq_tie_pop.setAdapter(new MyBqPagerAdapter(pagerList_pop));
		vp_bq_tie_pop.setOnPageChangeListener(this);

	}

	/**
	 * onRefresh and onLoadMore also come through here. When isClose is "1" they still change
	 * offset and flags but send no request.
	 */
	@Override
	public void initData() {
		if (TextUtils.isEmpty(isClose) || !isClose.equals("1")) {
			getPinglun();
		}
	}

	/**
	 * Builds a fresh AsyncHttpClient, replacing the shared field. It then posts token, post id,
	 * offset, a page size of 20 and a type.
	 */
	public void getPinglun() {
		httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken",
						UIUtils.getContext()));
		params.put(ParameterConfig.id, id + "");
		// 分页偏移
		params.put(ParameterConfig.offset, offset + "");
		params.put(ParameterConfig.pagesize, "20");
		// Only flag values 1 and 2 use the type from the intent; 0 and any other value fall back
		// to the fixed thread type.
		if (flag == 1 || flag == 2) {
			params.put(ParameterConfig.type, type);
		} else {
			params.put(ParameterConfig.type, "bbs_thread");// 固定值
		}
		httpClient.post("https://app.forum.example/comment/view", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Both pull indicators are stopped first, whatever code the server
						// returns.
						list_tie_detail.stopLoadMore();
						list_tie_detail.stopRefresh();
						String code = GsonUtils.code(content, "code");
						String message = GsonUtils.code(content, "message");
						// Code "2" carries data. Code "1" means nothing was found and any other
						// code shows the server's message; both hide the bottom bar.
						if ("2".equals(code)) {
							ll_bottom_tie.setVisibility(View.VISIBLE);
							ll_bottom_coner.setVisibility(View.GONE);
							Gson gson = new Gson();
							TodayGdTieModel dd = gson.fromJson(content,
									TodayGdTieModel.class);
							// 判断当前是上拉加载更多还是刷新
							if (isLoad) {
								// 上拉加载更多
								isLoad = false;
								// A load-more whose response has no list leaves the existing list
								// untouched.
								if (dd.data.list != null) {
									if (list == null) {
										list = new ArrayList<GdTie>();
									}
									list.addAll(dd.data.list);
								}
								// 告知XlistView文件加载完成
								list_tie_detail.stopLoadMore();
								// 刷新允许可用
								list_tie_detail.setPullLoadEnable(true);
							} else {
								// 下拉刷新
								if (isFresh) {
									isFresh = false;
									list_tie_detail.stopRefresh();
								}

								// A refresh or first load replaces the list, so the old entries
								// drop out. The list may become null here.
								list = dd.data.list;
							}

							// The check uses the whole accumulated list, not just the last page.
							// Seven items hide the footer, while 20 plus 5 after a load-more (25)
							// keep it shown. A null list also shows it.
							if (list != null && list.size() < 10) {
								// 隐藏加载更多
								list_tie_detail.mFooterView.hideLoadMoreView();
							} else {
								// 显示加载更多
								list_tie_detail.mFooterView.show();
							}

							// The adapter is created on the first successful response only. Later
							// responses pass the new list to rest.
							if (adapter == null) {
								adapter = new TodayGdTieAdapter(
										HostTieDetailActivity.this, list);
								list_tie_detail.setAdapter(adapter);
							} else {
								adapter.rest(list);
							}

							// INVISIBLE hides the avatar row and count badge but keeps their
							// space, so the layout does not jump when the count goes from 0 to 1.
							if (dd.data.total == 0) {
								// 如果评论为0就隐藏
								ll_grntie325.setVisibility(View.INVISIBLE);
								tv_mun.setVisibility(View.INVISIBLE);
							} else {
								ll_grntie325.setVisibility(View.VISIBLE);
								tv_mun.setVisibility(View.VISIBLE);
							}

							tv_gen_tie_num.setText(dd.data.total + "");

							// Single-digit totals get two spaces on each side, so 5 shows as "  5
							// ", which keeps the badge wider for short numbers.
							if (dd.data.total < 10) {
								tv_mun.setText("  " + dd.data.total + "  ");
							} else {
								tv_mun.setText(dd.data.total + "");
							}
							loadImageHead();

						} else if ("1".equals(code)) {
							ll_bottom_tie.setVisibility(View.GONE);
							Toast.makeText(UIUtils.getContext(), "没有查到相关数据", Toast.LENGTH_SHORT)
									.show();
						} else {
							ll_bottom_tie.setVisibility(View.GONE);
							Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);

						// Only a failed load-more rolls back the offset, for example 40 back to
						// 20. A failed refresh keeps offset at 0.
						if (isLoad) {
							// 上拉加载更多
							isLoad = false;
							list_tie_detail.setPullLoadEnable(true);
							offset -= 20;
						}
						isFresh = false;
						list_tie_detail.stopRefresh();
						list_tie_detail.stopLoadMore();
					}
				});
	}

	/***
	 * 显示评论人的头像
	 */
	protected void loadImageHead() {
		// Hiding all six first means a shorter list leaves no avatars from an earlier response.
		// Three comments show the first three avatars and eight comments show six, in list order.
		hideImageHead();
		if (list == null || list.size() == 0) {
			return;
		}
		if (list.size() == 1) {
			iv_hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar,
					iv_hiv1, UIUtils.getOptions5());
		} else if (list.size() == 2) {
			iv_hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar,
					iv_hiv1, UIUtils.getOptions5());
			iv_hiv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(1).avatar,
					iv_hiv2, UIUtils.getOptions5());
		} else if (list.size() == 3) {
			iv_hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar,
					iv_hiv1, UIUtils.getOptions5());
			iv_hiv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(1).avatar, iv_hiv2,
					UIUtils.getOptions5());

			iv_hiv3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(2).avatar, iv_hiv3,
					UIUtils.getOptions5());
		} else if (list.size() == 4) {
			iv_hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar,
					iv_hiv1, UIUtils.getOptions5());
			iv_hiv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(1).avatar, iv_hiv2,
					UIUtils.getOptions5());

			iv_hiv3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(2).avatar, iv_hiv3,
					UIUtils.getOptions5());
			iv_hiv4.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(3).avatar, iv_hiv4,
					UIUtils.getOptions5());
		} else if (list.size() == 5) {
			iv_hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar,
					iv_hiv1, UIUtils.getOptions5());
			iv_hiv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(1).avatar, iv_hiv2,
					UIUtils.getOptions5());

			iv_hiv3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(2).avatar, iv_hiv3,
					UIUtils.getOptions5());
			iv_hiv4.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(3).avatar, iv_hiv4,
					UIUtils.getOptions5());
			iv_hiv5.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(4).avatar, iv_hiv5,
					UIUtils.getOptions5());
		} else {
			iv_hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar,
					iv_hiv1, UIUtils.getOptions5());
			iv_hiv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(1).avatar, iv_hiv2,
					UIUtils.getOptions5());

			iv_hiv3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(2).avatar, iv_hiv3,
					UIUtils.getOptions5());
			iv_hiv4.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(3).avatar, iv_hiv4,
					UIUtils.getOptions5());
			iv_hiv5.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(4).avatar, iv_hiv5,
					UIUtils.getOptions5());
			iv_hiv6.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(5).avatar, iv_hiv6,
					UIUtils.getOptions5());
		}

	}

	/**
	 * GONE also frees their space, so visible avatars line up from the first slot.
	 */
	private void hideImageHead() {
		iv_hiv1.setVisibility(View.GONE);
		iv_hiv2.setVisibility(View.GONE);
		iv_hiv3.setVisibility(View.GONE);
		iv_hiv4.setVisibility(View.GONE);
		iv_hiv5.setVisibility(View.GONE);
		iv_hiv6.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Starts again from the first page, and the success handler will replace the list.
		isFresh = true;
		isLoad = false;
		offset = 0;
		initData();
	}

	@Override
	public void onLoadMore() {
		// The step of 20 matches the page size sent in getPinglun: 0, then 20, then 40.
		isLoad = true;
		isFresh = false;
		offset += 20;
		initData();
	}

	/**
	 * 使手机的返回键生效
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key hides the keyboard, if a focused view has a window token, and then
		// finishes. The method returns false for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 当按下返回键时被调用
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// One handler serves every clickable view, and it branches on the view id.
		switch (v.getId()) {
		// 返回键
		case R.id.iv_back_tie:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			break;
		// 分享
		case R.id.iv_share_tie1:
			// The analytics event is recorded on every tap, but the share dialog opens only when
			// shareUrl is present. The share URL is passed for both its URL and its last argument.
			MobclickAgent.onEvent(UIUtils.getContext(), "article_share");
			if (!TextUtils.isEmpty(shareUrl)) {
				ShareUtils.showMyDialog(this, shareUrl, title, shareUrl);
			}
			break;
		// 底部编辑框
		case R.id.et_hd_tie:
			// The bottom text view only opens the popup and forces the keyboard; typing happens in
			// pl_content_pop.
			show();
			InputMethodManager imminput = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imminput.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			break;
		// 跳到评论列表
		case R.id.iv_tiaoshu:
			// Jumps the list to the same position the handler uses.
			list_tie_detail.setSelection(2);
			break;
		// 收藏
		case R.id.iv_store_tie:
			// Without a cached token the user is sent to LoginActivity and no request is made.
			// Otherwise status 1 asks to add the favorite and -1 asks to remove it, chosen from
			// isCollect.
			String loantoken = CachUtils.getStringCache(
					"loantoken", UIUtils.getContext());
			if (TextUtils.isEmpty(loantoken)) {
				Intent intent = new Intent(UIUtils.getContext(),
						LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				MobclickAgent.onEvent(UIUtils.getContext(), "article_collect");
				if (flag == 0) {// 收藏帖子
					if (isCollect == -1) {// 未收藏
						shouCang("bbs_cdb_threads",
								String.valueOf(id), 1);
					} else {
						shouCang("bbs_cdb_threads",
								String.valueOf(id), -1);
					}
				} else {
					if (isCollect == -1) {// 未收藏
						shouCang("data_info_index",
								String.valueOf(id), 1);
					} else {
						shouCang("data_info_index",
								String.valueOf(id), -1);
					}
				}

			}
			break;
		// 分享
		case R.id.iv_share_tie:
			if (!TextUtils.isEmpty(shareUrl)) {
				ShareUtils.showMyDialog(this, shareUrl, title, shareUrl);
			}
			MobclickAgent.onEvent(UIUtils.getContext(), "article_share");
			break;
		// 显示或隐藏表情面板
		case R.id.iv_bq_tie:
			// Toggles the bottom emoji panel. Showing it hides the keyboard first so both are
			// never open together, and hiding it forces the keyboard back up.
			Isflag = true;
			if (rl_bq_tie.getVisibility() == View.GONE) {
				// 在显示表情
				iv_bq_tie.setBackgroundResource(R.drawable.showjianpan);
				// 隐藏键盘
				shouHui();

				rl_bq_tie.setVisibility(View.VISIBLE);
				vp_bq_tie.setVisibility(View.VISIBLE);
				ll_point_tie.setVisibility(View.VISIBLE);
				iv_biaoqing_delete_tie.setVisibility(View.VISIBLE);
				list_tie_detail.setSelection(list_tie_detail.getBottom());
			} else {
				iv_bq_tie.setBackgroundResource(R.drawable.showbiaoqing);
				rl_bq_tie.setVisibility(View.GONE);
				vp_bq_tie.setVisibility(View.GONE);
				ll_point_tie.setVisibility(View.GONE);
				iv_biaoqing_delete_tie.setVisibility(View.GONE);
				InputMethodManager inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputmanager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			}
			break;

		case R.id.cancle_share:
			dialog.cancel();
			break;
		// Tapping the popup field closes the popup's emoji panel so the keyboard can take its
		// place.
		case R.id.pl_content_pop:
			iv_bq_tie_pop.setBackgroundResource(R.drawable.showbiaoqing);
			rl_bq_tie_pop.setVisibility(View.GONE);
			vp_bq_tie_pop.setVisibility(View.GONE);
			ll_point_tie_pop.setVisibility(View.GONE);
			iv_biaoqing_delete_tie_pop.setVisibility(View.GONE);
			break;
		// The popup emoji toggle hides the keyboard twice: through the focused view, and through
		// pl_content_pop's token, because the field lives in the popup's window.
		case R.id.iv_bq_tie_pop:
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (rl_bq_tie_pop.getVisibility() == View.GONE) {
				// 在显示表情
				iv_bq_tie_pop.setBackgroundResource(R.drawable.showjianpan);
				// 隐藏键盘
				shouHui();

				rl_bq_tie_pop.setVisibility(View.VISIBLE);
				vp_bq_tie_pop.setVisibility(View.VISIBLE);
				ll_point_tie_pop.setVisibility(View.VISIBLE);
				iv_biaoqing_delete_tie_pop.setVisibility(View.VISIBLE);
				list_tie_detail.setSelection(list_tie_detail.getBottom());
				// 隐藏软键盘
				imm1.hideSoftInputFromWindow(pl_content_pop.getWindowToken(),
						0);
			} else {
				iv_bq_tie_pop.setBackgroundResource(R.drawable.showbiaoqing);
				rl_bq_tie_pop.setVisibility(View.GONE);
				vp_bq_tie_pop.setVisibility(View.GONE);
				ll_point_tie_pop.setVisibility(View.GONE);
				iv_biaoqing_delete_tie_pop.setVisibility(View.GONE);
				imm1.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			}

			break;
		// Sending needs a cached token, or LoginActivity opens instead. The popup is dismissed
		// before sendPinglun, and dismiss keeps the typed text, so sendPinglun still reads it.
		case R.id.button_send_pop:
			String loantoken2 = CachUtils.getStringCache(
					"loantoken", UIUtils.getContext());
			if (TextUtils.isEmpty(loantoken2)) {
				Intent intent = new Intent(UIUtils.getContext(),
						LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				MobclickAgent.onEvent(UIUtils.getContext(), "article_comment");

				// 隐藏软键盘
				UIUtils.showJp(pl_content_pop, false);

				ll_bottom_tie.setVisibility(View.VISIBLE);
				ll_bottom_coner.setVisibility(View.GONE);
				if (rl_bq_tie.getVisibility() == View.VISIBLE) {
					rl_bq_tie.setVisibility(View.GONE);
				}
				dismiss();
				sendPinglun();
			}
			break;
		// Backspace for the popup field. If the text before the cursor ends with a
		// ProjectConfig.biaoQingStr entry starting at the last "[", that whole code is removed and
		// the method returns. Otherwise only the character before the cursor is removed. A cursor
		// at 0 changes nothing.
		case R.id.iv_biaoqing_delete_tie_pop:
			int selectionStart2 = pl_content_pop.getSelectionStart();// 获取光标的位置
			if (selectionStart2 > 0) {
				String body = pl_content_pop.getText().toString();
				if (!TextUtils.isEmpty(body)) {
					String tempStr = body.substring(0, selectionStart2);
					int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
					if (i != -1) {
						CharSequence cs = tempStr.subSequence(i,
								selectionStart2);

						for (int j = 0; j < ProjectConfig.biaoQingStr.length; j++) {
							if (cs.equals(ProjectConfig.biaoQingStr[j])) {
								// 这个是表情，删除
								pl_content_pop.getEditableText().delete(i,
										selectionStart2);
								return;
							}
						}
					}
					// 删除的是一个文字
					pl_content_pop.getEditableText().delete(
							tempStr.length() - 1, selectionStart2);
				}

			}
			break;
		}
	}

	/**
	 * Posts the popup text as a comment. The type rule differs from getPinglun: any non-zero flag
	 * sends the intent's type.
	 */
	private void sendPinglun() {
		String content = pl_content_pop.getText().toString();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken",
						UIUtils.getContext()));// 登陆必须
		if (flag == 0) {
			params.put(ParameterConfig.type, "bbs_thread");// 固定值
		} else {
			params.put(ParameterConfig.type, type);
		}
		params.put(ParameterConfig.id, String.valueOf(id));// 话题详情Id
		// jpFlag -1 sends an empty parent id, which means a reply to the post. 0 uses the
		// first-level comment and 1 the second-level one saved by setShowJp.
		if (jpFlag == -1) {
			// 表示没有点击列表进入逐级评论,就是回复贴子级
			params.put(ParameterConfig.fathercommentid, "");
		} else if (jpFlag == 0) {
			params.put(ParameterConfig.fathercommentid, gt.commentid);
		} else {
			// 表示点击了二级评论
			params.put(ParameterConfig.fathercommentid, gdt.commentid);
		}
		params.put(ParameterConfig.content, content);// 评论内容
		// Reuses whichever client getPinglun or shouCang last set, and creates one only if none
		// exists yet.
		if (httpClient == null) {
			httpClient = new AsyncHttpClient();
		}
		httpClient.post("https://app.forum.example/comment/post", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						String code = GsonUtils.code(content, "code");
						String message = GsonUtils.code(content, "message");
						// Codes "1" and "2" count as success. onRefresh reloads from offset 0 so
						// the new comment shows up. Clearing the text fires afterTextChanged,
						// which disables the send button again.
						if ("1".equals(code) || "2".equals(code)) {
							onRefresh();
							if (jpFlag != -1) {
								jpFlag = -1;
							}
							pl_content_pop.setText("");
							pl_content_pop.setHint("我也要说两句~~~");
							Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT)
									.show();
						} else if ("-1".equals(code) && "404".equals(message)) {
							// 手机号没绑定
							showTagDialog();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						// After a network failure jpFlag returns to -1, so a retry is sent as a
						// reply to the post, while the typed text is kept.
						if (jpFlag != -1) {
							jpFlag = -1;
						}
						super.onFailure(error);
						Toast.makeText(UIUtils.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 显示请先绑定需要展示的标签
	 */
	private void showTagDialog() {
		// The dialog is shown before its size is set. The width applied afterwards is 80% of the
		// display, so 1080 pixels give 864.
		mobile_dialog = new Dialog(this, R.style.mobile_dialog);
		mobile_dialog.setContentView(R.layout.dialog_bangding_340);
		mobile_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		mobile_dialog.show();
		mobile_dialog.setCanceledOnTouchOutside(false);
		// 获取屏幕宽、高用
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = mobile_dialog.getWindow().getAttributes(); // 获取对话框当前的参数值

		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕80%

		mobile_dialog.getWindow().setAttributes(p); // 设置生效
		Button cancle = (Button) mobile_dialog.findViewById(R.id.cancel);
		Button sure = (Button) mobile_dialog.findViewById(R.id.ok);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobile_dialog.cancel();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming finishes this screen and then opens the binding screen; cancelling
				// only closes the dialog.
				Intent intent = new Intent(HostTieDetailActivity.this,
						BangdingActivity_340.class);
				finish();
				startActivity(intent);
			}
		});
	}

	/**
	 * Hides the keyboard of whichever view has focus, and does nothing when there is no focused
	 * view or token.
	 */
	public void shouHui() {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tapped list item closes the keyboard and the bottom emoji panel.
		shouHui();
		if (rl_bq_tie.getVisibility() == View.VISIBLE) {
			iv_bq_tie.setBackgroundResource(R.drawable.showbiaoqing);
			rl_bq_tie.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		changePoint(position);
	}

	/**
	 * All seven dots are reset first and then one is marked. Position 3 marks the fourth dot, and
	 * a position outside 0 to 6 leaves all seven unmarked.
	 */
	private void changePoint(int position) {
		iv_point_1_tie.setBackgroundResource(R.drawable.unxuan);
		iv_point_2_tie.setBackgroundResource(R.drawable.unxuan);
		iv_point_3_tie.setBackgroundResource(R.drawable.unxuan);
		iv_point_4_tie.setBackgroundResource(R.drawable.unxuan);
		iv_point_5_tie.setBackgroundResource(R.drawable.unxuan);
		iv_point_6_tie.setBackgroundResource(R.drawable.unxuan);
		iv_point_7_tie.setBackgroundResource(R.drawable.unxuan);

		if (position == 0) {
			iv_point_1_tie.setBackgroundResource(R.drawable.xuan);
		} else if (position == 1) {
			iv_point_2_tie.setBackgroundResource(R.drawable.xuan);
		} else if (position == 2) {
			iv_point_3_tie.setBackgroundResource(R.drawable.xuan);
		} else if (position == 3) {
			iv_point_4_tie.setBackgroundResource(R.drawable.xuan);
		} else if (position == 4) {
			iv_point_5_tie.setBackgroundResource(R.drawable.xuan);
		} else if (position == 5) {
			iv_point_6_tie.setBackgroundResource(R.drawable.xuan);
		} else if (position == 6) {
			iv_point_7_tie.setBackgroundResource(R.drawable.xuan);
		}
	}

	// ------------------监听评论输入框
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The send button works only for 1 to 200 trimmed characters. Whitespace only and 201
		// characters both grey it out and make it unclickable.
		if (TextUtils.isEmpty(pl_content_pop.getText().toString().trim())) {
			button_send_pop.setBackgroundResource(R.drawable.hd_button_corner);
			button_send_pop.setClickable(false);
		} else {
			button_send_pop
					.setBackgroundResource(R.drawable.button_corner_red);
			button_send_pop.setClickable(true);
			if (pl_content_pop.getText().toString().trim().length() > 200) {
				button_send_pop
						.setBackgroundResource(R.drawable.hd_button_corner);
				button_send_pop.setClickable(false);
			} else {
				button_send_pop
						.setBackgroundResource(R.drawable.button_corner_red);
			}
		}

	}

	// -------------------------

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is switched on again at both page start and page finish, before the click
			// scripts run.
			view.getSettings().setJavaScriptEnabled(true);

			super.onPageFinished(view, url);
			// The two span scripts both assign onclick to every span. Because listener 2 runs
			// last, a tapped span calls imagelistner2.openImage with the span's id.
			addImageClickListner();
			addStockClickListner1();
			addStockClickListner2();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	// 注入js函数监听
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在执行的时候调用本地接口传递url过去
		host_tie_web
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\"); "
						+ "for(var i=0;i<objs.length;i++)  "
						+ "{"
						+ "    objs[i].onclick=function()  "
						+ "    {  "
						// openImage为js调用的java函数
						+ "        window.imagelistner.openImage(this.src,this.getAttribute('anchorid'));  "
						+ "    }  " + "}" + "})()");
	}

	// 注入js函数监听
	private void addStockClickListner2() {
		// 这段js函数的功能就是，遍历所有的span节点，并添加onclick函数，在执行的时候调用本地接口
		host_tie_web
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"span\"); "
						+ "for(var i=0;i<objs.length;i++)  "
						+ "{"
						+ "    objs[i].onclick=function()  "
						+ "    {  "
						+ "        window.imagelistner2.openImage(this.src,this.getAttribute('id'));  "
						+ "    }  " + "}" + "})()");
	}

	// 注入js函数监听
	private void addStockClickListner1() {
		// 这段js函数的功能就是，遍历所有的span节点，并添加onclick函数，在执行的时候调用本地接口传递id过去
		host_tie_web
				.loadUrl("javascript:(function(){"

						+ "var objs = document.getElementsByTagName(\"span\"); "
						+ "for(var i=0;i<objs.length;i++)  " + "{"
						+ "    objs[i].onclick=function()  " + "    {  "

						+ "        window.imagelistner1.openHost(this.id);  "
						+ "    }  " + "}" + "})()");
	}

	/**
	 * Bridge called from the injected scripts. context is this activity, and only the methods
	 * carrying the WebView annotation can be called from the page.
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * 跳转至主播页面
		 */
		@android.webkit.JavascriptInterface
		public void openHost(String html) {
			// The parameter holds the tapped span's id, which is passed on as the anchor id for
			// HostPageActivity.
			Intent intent = new Intent(HostTieDetailActivity.this,
					HostPageActivity.class);
			intent.putExtra(ParameterConfig.anchorid, html);
			context.startActivity(intent);

		}

		@android.webkit.JavascriptInterface
		public void openImage(String img, String id) {
			// An empty or missing id opens the image in ZoomViewActivity. Any other value is
			// treated as an anchor id and opens HostPageActivity.
			if (TextUtils.isEmpty(id)) {
				Intent intent = new Intent();
				intent.putExtra("imageUrl", img);
				intent.setClass(context, ZoomViewActivity.class);
				context.startActivity(intent);
			} else {
				// 跳到主播页面
				Intent intent = new Intent();
				intent.putExtra(ParameterConfig.anchorid, id);
				intent.setClass(context, HostPageActivity.class);
				context.startActivity(intent);
			}
		}

	}

	/**
	 * Posts a favorite change with status 1 to add or -1 to remove. Only code "1" flips isCollect
	 * and the icon. It then sets result code 2 with the new state and the id string for the
	 * caller. The server message is shown for every response, and failures show nothing.
	 */
	private void shouCang(String type, final String id, final int status) {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken",
						UIUtils.getContext()));// 登陆必须
		params.put(ParameterConfig.type, type);
		params.put(ParameterConfig.id, id);
		params.put(ParameterConfig.status, status + "");// 收藏，未收藏 1/-1

		if (httpClient == null) {
			httpClient = new AsyncHttpClient();
		}
		httpClient.post("https://app.forum.example/news/info/fav", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						String code = GsonUtils.code(content, "code");
						String message = GsonUtils.code(content, "message");
						if ("1".equals(code)) {
							// 收藏状态切换成功
							if (isCollect == -1) {
								isCollect = 1;
								iv_store_tie
										.setImageResource(R.drawable.content_collection);
							} else {
								isCollect = -1;
								iv_store_tie
										.setImageResource(R.drawable.content_uncollection);
							}
							Intent intent = new Intent();
							intent.putExtra("isCollect", isCollect);
							intent.putExtra("id", id);
							setResult(2, intent);
						}
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	/**
	 * Holds the "bean" extra read in initView.
	 */
	LiveMingjiaBowenBean.LiveMingjiaBowenData.Blog.ItemMingjiaBowen mingjiaBowen;

	@Override
	protected void onPause() {
		if (host_tie_web != null) {
			// Loading an empty address when the activity pauses replaces the current page.
			host_tie_web.loadUrl("");
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (host_tie_web != null) {
			// Each resume reloads the page, and onPageFinished then reattaches the click scripts
			// to the fresh document.
			host_tie_web.loadUrl(url);
		}

		super.onResume();
	}

	@Override
	public void onDismiss() {
		// Runs whenever the popup closes, including taps outside it. It hides the keyboard and
		// resets the popup's emoji panel through dismiss.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		dismiss();

	}

	public void show() {
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		// The popup is anchored to the bottom of the root layout, with no offset.
		window.showAtLocation(ll_host_tie_root, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		// Closing the popup also collapses its emoji panel and resets the icon, so the next show
		// starts in keyboard mode.
		window.dismiss();
		rl_bq_tie_pop.setVisibility(View.GONE);
		iv_bq_tie_pop.setBackgroundResource(R.drawable.showbiaoqing);
		InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
