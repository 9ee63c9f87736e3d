/*
 * Shows one forum post: the page at the "webUrl" extra loads into a WebView that heads an
 * XListView of replies, and the replies come in pages from a POST request in initData. initView
 * must run first, because initData sends the pid and tid it reads from the intent and updates the
 * list view it finds. Refresh, load-more and a sort change each set offset, sort and the
 * isFresh/isLoad flags, then call initData. The response callback reads those flags to replace or
 * extend the shared reply list. A PopupWindow below the header holds the other sort label, which
 * is swapped in when tapped.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.CommunityDetailAdapter;
import com.ixronia.dreamstock.bean.CommunityTypeItem;
import com.ixronia.dreamstock.bean.ItemCommunityTypeBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.lang.reflect.Field;
import java.util.List;

public class CommunityDetailActivity extends BaseActivity implements XListView.IXListViewListener,
		View.OnClickListener {

	private RelativeLayout title;
	private ImageButton ib_left;
	private ImageButton ib_right;
	private TextView tv_right;
	private LinearLayout ll_title_and_line;
	private View header;
	private LinearLayout ll_header_right;
	private LinearLayout ll_header_title;
	private TextView tv_community_order;
	private TextView tv_community_order_pop;
	private ImageView iv_down_icon;
	private TextView tv_line_hiden;
	/**
	 * Sent as the "sort" parameter; it starts at 1 and becomes 1 or 2 when the header label
	 * matches one of the two sort labels in onClick.
	 */
	private int sort = 1;
	private XListView list_community_detail;
	private AsyncHttpClient ahc = new AsyncHttpClient();
	private int pagesize = 20;
	private int total = pagesize;
	private List<ItemCommunityTypeBean> iteCommunityTypeItems;
	private CommunityDetailAdapter adapter;
	/**
	 * Start index of the requested page. It steps by 20 on each load-more, goes back to 0 on
	 * refresh or a sort change, and drops 20 when a load fails, so 0, 20, 40 and then a failure
	 * gives 20.
	 */
	private int offset;
	private WebView community_header_web;
	private String webUrl;
	private LinearLayout ll_header_right_pop;
	private PopupWindow window;
	/**
	 * isLoad and isFresh are set before a request and cleared by the response branch that uses
	 * them, so a later response does not reuse the mode.
	 */
	private boolean isLoad;
	private boolean isFresh;
	private boolean isBack;
	private TextView tv_title_name;
	private LinearLayout ll_pinglun_com;
	private LinearLayout ll_fenxiang_com;
	private LinearLayout ll_shoucang_com;
	private ImageView iv_shoucang_com;
	private LinearLayout ll_jubao_com;
	private String pid;
	private String tid;

	@Override
	public void initView() {

		setContentView(R.layout.activity_community_detail);
		title = (RelativeLayout) findViewById(R.id.title);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setVisibility(View.INVISIBLE);
		ib_left = (ImageButton) findViewById(R.id.ib_left);
		ib_right = (ImageButton) findViewById(R.id.ib_right);
		ib_right.setVisibility(View.INVISIBLE);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("只看楼主");
		tv_right.setTextColor(getResources().getColor(R.color.blue_323));
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);

		getback(ib_left);
		list_community_detail = (XListView) findViewById(R.id.list_community_detail);
		// Loading more stays enabled until the server reports an empty page, which turns it off.
		list_community_detail.setPullLoadEnable(true);
		list_community_detail.setXListViewListener(this);
		header = UIUtils.inflate(R.layout.community_detail_header);
		tv_community_order = (TextView) header
				.findViewById(R.id.tv_community_order);
		ll_header_right = (LinearLayout) header
				.findViewById(R.id.ll_header_right);
		ll_header_title = (LinearLayout) header
				.findViewById(R.id.ll_header_title);
		ll_title_and_line = (LinearLayout) header
				.findViewById(R.id.ll_title_and_line);
		iv_down_icon = (ImageView) header.findViewById(R.id.iv_down_icon);
		tv_line_hiden = (TextView) header.findViewById(R.id.tv_line_hiden);

		ll_header_right.setOnClickListener(this);
		// The header is added here while the adapter is only set later in the response callback;
		// older ListView versions accept addHeaderView only before setAdapter.
		list_community_detail.addHeaderView(header);

		community_header_web = (WebView) header
				.findViewById(R.id.community_header_web);

		ll_pinglun_com = (LinearLayout) findViewById(R.id.ll_pinglun_com);
		ll_fenxiang_com = (LinearLayout) findViewById(R.id.ll_fenxiang_com);
		ll_shoucang_com = (LinearLayout) findViewById(R.id.ll_shoucang_com);
		ll_jubao_com = (LinearLayout) findViewById(R.id.ll_jubao_com);
		iv_shoucang_com = (ImageView) findViewById(R.id.iv_shoucang_com);

		ll_pinglun_com.setOnClickListener(this);
		ll_fenxiang_com.setOnClickListener(this);
		ll_shoucang_com.setOnClickListener(this);
		ll_jubao_com.setOnClickListener(this);

		// These extras must be read before initData runs, because the request sends pid and tid.
		webUrl = getIntent().getStringExtra("webUrl");
		pid = getIntent().getStringExtra("pid");
		tid = getIntent().getStringExtra("tid");

		community_header_web.loadUrl(webUrl);
		View viewpop = View.inflate(this, R.layout.header_pop_community, null);
		ll_header_right_pop = (LinearLayout) viewpop
				.findViewById(R.id.ll_header_right_pop);
		ll_header_right_pop.setOnClickListener(this);
		tv_community_order_pop = (TextView) viewpop
				.findViewById(R.id.tv_community_order_pop);
		window = new PopupWindow(viewpop, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A background is set because older PopupWindow versions handle touch and back-key
		// dismissal only when a background exists.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(false);

	}

	@Override
	public void initData() {
		// Each request sends the cached login token together with the current sort, offset and
		// pagesize, so callers change those fields before they call initData.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put("pid", pid);
		params.put("tid", tid);
		params.put("sort", sort + "");
		params.put("offset", offset + "");
		params.put("pagesize", pagesize + "");
		ahc.post("https://app.forum.example/bbs/forum/postdetail", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Both stop calls run so that whichever indicator is active, refresh or
						// load-more, is ended.
						list_community_detail.stopRefresh();
						list_community_detail.stopLoadMore();
						String code = GsonUtils.code(content, "code");
						// Codes "1" and "2" both count as success; any other code shows the
						// server's "message" field as a toast.
						if ("1".equals(code) || "2".equals(code)) {// 成功
							String datasize = GsonUtils
									.code(content, "datasize");
							if (!TextUtils.isEmpty(datasize)
									&& datasize.equals("1")) {
								Gson gson = new Gson();
								CommunityTypeItem fromJson = gson.fromJson(
										content, CommunityTypeItem.class);
								// The first response always becomes the list. After that, a
								// refresh replaces it and a load-more appends to it, unless the
								// parsed datasize is "0", which sets footer state 3 and turns
								// loading off.
								if (iteCommunityTypeItems == null) {
									iteCommunityTypeItems = fromJson.data.list;
								} else if (isFresh) {
									iteCommunityTypeItems = fromJson.data.list;
									isFresh = false;
								} else if (isLoad) {// 加载
									isLoad = false;
									total = offset + 20;
									if ("0".equals(fromJson.datasize)) {
										list_community_detail.mFooterView
												.setState(3);
										list_community_detail
												.setPullLoadEnable(false);
									} else {
										iteCommunityTypeItems
												.addAll(fromJson.data.list);
									}
								} else if (isBack) {

									iteCommunityTypeItems = fromJson.data.list;
									isBack = false;
								}

								// The adapter is created once on the first successful response,
								// and later responses only reset it with the current list.
								if (adapter == null) {
									adapter = new CommunityDetailAdapter(
											CommunityDetailActivity.this,
											iteCommunityTypeItems);
									list_community_detail.setAdapter(adapter);
								} else {
									adapter.reset(iteCommunityTypeItems);
								}
								// Any change in scroll state closes the sort popup and shows the
								// down arrow again, so the popup never stays open while the list
								// moves.
								list_community_detail
										.setOnScrollListener(new AbsListView.OnScrollListener() {
											@Override
											public void onScrollStateChanged(
													AbsListView view,
													int scrollState) {
												dismiss();
												iv_down_icon
														.setVisibility(View.VISIBLE);
											}

											@Override
											public void onScroll(
													AbsListView view,
													int firstVisibleItem,
													int visibleItemCount,
													int totalItemCount) {
											}
										});
							} else if ("0".equals(datasize) && isLoad) {
								// An empty page during load-more ends paging: the footer goes to
								// state 3 and pull-load is turned off.
								isLoad = false;
								list_community_detail.mFooterView.setState(3);
								list_community_detail.setPullLoadEnable(false);
							}
						} else {
							Toast.makeText(UIUtils.getContext(),
									GsonUtils.code(content, "message"), Toast.LENGTH_SHORT)
									.show();
						}

					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						list_community_detail.stopRefresh();
						list_community_detail.stopLoadMore();
						// A failed load-more takes offset back by one page, so the next onLoadMore
						// asks for the same page again; for example 40 falls to 20 and the retry
						// returns to 40.
						if (isLoad) {
							isLoad = false;
							offset -= 20;
						}
					}
				});

	}

	public void show() {
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		// The popup is anchored below the header's title-and-line row, so it opens just under the
		// current sort label.
		window.showAsDropDown(ll_title_and_line);
		window.showAsDropDown(ll_title_and_line, 0, 0);
	}

	/** 让popWindow消失！ */
	public void dismiss() {
		window.dismiss();
	}

	/** 从资源文件里面获取状态栏的高度 */
	public int getStatusBarHeight() {
		// Returns 0 if the reflective lookup of the status bar dimension fails at any step.
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	@Override
	public void onRefresh() {
		// Starts again at the first page; isFresh makes the response replace the list rather than
		// extend it.
		isFresh = true;
		isLoad = false;
		offset = 0;
		initData();
	}

	@Override
	public void onLoadMore() {
		// Moves ahead one page of 20 before the request, so the first load-more asks for offset
		// 20.
		isLoad = true;
		isFresh = false;
		offset += 20;
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pinglun_com:
			Intent intentmsg=new Intent(CommunityDetailActivity.this,EditMessageActivity.class);
			intentmsg.putExtra("live_key_code", ProjectConfig.COMMUNITY_PL);
			startActivity(intentmsg);
			break;
		case R.id.ll_header_right://弹窗
			// The down arrow is hidden and the divider line shown while the popup is open, and
			// both are restored when it closes.
			if (window.isShowing()) {
				dismiss();
				iv_down_icon.setVisibility(View.VISIBLE);
				tv_line_hiden.setVisibility(View.INVISIBLE);
			} else {
				show();
				iv_down_icon.setVisibility(View.GONE);
				tv_line_hiden.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_header_right_pop://弹窗切换窗口
			// The header and popup swap their labels, so the popup always holds the sort order not
			// in use.
			String one = tv_community_order.getText().toString();
			String two = tv_community_order_pop.getText().toString();
			tv_community_order.setText(two);
			tv_community_order_pop.setText(one);
			iv_down_icon.setVisibility(View.VISIBLE);
			tv_line_hiden.setVisibility(View.INVISIBLE);
			dismiss();
			String str = tv_community_order.getText().toString();
			// A label that matches neither string leaves sort unchanged.
			if ("最新回复".equals(str)) {
				sort = 1;
			} else if ("最早回复".equals(str)) {
				sort = 2;
			}
			// A sort change reloads from offset 0 as a refresh, so the new order replaces the old
			// list.
			isFresh = true;
			isLoad = false;
			offset = 0;
			initData();

			break;

		default:
			break;
		}
	}
}
