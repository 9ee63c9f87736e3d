/*
 * Shows a paged list of users for the signed-in account: the fans list when the "tag" intent extra
 * equals "mine", otherwise the users it follows. initData posts the cached login token, page size,
 * offset and a type of "fans" or "user" to the community endpoint. The XListView pull gestures
 * call onRefresh and onLoadMore, which set the isRefresh/isLoad flags and the offset before
 * calling initData, and the response handler reads those fields when the reply arrives. The
 * handler merges the page into iteFans and feeds the list adapter, or swaps in a placeholder
 * adapter when the list is empty.
 */
package com.ixronia.dreamstock.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyOrFansAdapter_339;
import com.ixronia.dreamstock.adapter.NoAdapterWhite_339;
import com.ixronia.dreamstock.bean.MyOrFansBean_339;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class MyAttentionPeopleActivity_339 extends BaseActivity implements XListView.IXListViewListener {
	private ImageButton iv_back_tie;
	private MyOrFansAdapter_339 adapter;
	private XListView xlv_yonghu_339;
	/**
	 * Row offset of the next page to request; starts at 0, grows by pagesize on each load-more and
	 * is rolled back when a load-more fails.
	 */
	private int offset;
	private int pagesize = 20;
	private String tag;
	private String type;
	private TextView title_339;
	private boolean isRefresh;
	private boolean isLoad;
	private List<MyOrFansBean_339.MyOrFans> iteFans;
	private LinearLayout ll_fans_339;
	private TextView fans_top_339;
	private NoAdapterWhite_339 noAdapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_myattentionpeople);
		// A missing or empty extra falls through to the followed-users mode, here and in initData.
		tag = getIntent().getStringExtra("tag");
		iv_back_tie = (ImageButton) findViewById(R.id.iv_back_tie);
		title_339 = (TextView) findViewById(R.id.title_339);
		getback(iv_back_tie);
		xlv_yonghu_339 = (XListView) findViewById(R.id.xlv_yonghu_339);
		xlv_yonghu_339.setXListViewListener(this);
		xlv_yonghu_339.setPullLoadEnable(true);
		xlv_yonghu_339.setPullRefreshEnable(true);
		ll_fans_339=(LinearLayout) findViewById(R.id.ll_fans_339);
		fans_top_339=(TextView) findViewById(R.id.fans_top_339);
		if (!TextUtils.isEmpty(tag)&&tag.equals("mine")) {
			title_339.setText("我的粉丝");
		}else{
			title_339.setText("我关注的用户");
		}
		
		
	}

	@Override
	public void initData() {
		xlv_yonghu_339.setRefreshTime(UIUtils.getTime());
		String loantoken = CachUtils.getStringCache("loantoken",
				MyAttentionPeopleActivity_339.this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		
		if (!TextUtils.isEmpty(tag)&&tag.equals("mine")) {
			type="fans";
		}else{
			type="user";
		}
		params.put("loantoken", loantoken);
		params.put("pagesize", "" + pagesize);
		params.put("offset", "" + offset);
		params.put("type", type);
		ahc.post(URLConfig.COMMUNITY_SUBJECTORATTATION, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						xlv_yonghu_339.stopRefresh();
						xlv_yonghu_339.stopLoadMore();
						// The body is parsed only when code2 reports 1 for datasize; any other
						// value turns off pull-to-load.
						int datasize = GsonUtils.code2(content, "datasize");
						GsonUtils.code(content, "message");
						if (datasize == 1) {
							Gson gson = new Gson();
							MyOrFansBean_339 fromJson = gson.fromJson(content,
									MyOrFansBean_339.class);
							if (fromJson != null) {
								if (iteFans == null) { // 第一次加载
									iteFans = fromJson.data.list;
								} else {
									// When iteFans is already set and neither flag is true, the
									// new page is dropped and the list stays as it was.
									if (isRefresh) { // 刷新
										iteFans = fromJson.data.list;
									} else if (isLoad) { // 加载更多
										iteFans.addAll(fromJson.data.list);
									}
								}
								
								if (iteFans!=null&&iteFans.size()!=0) {
									ll_fans_339.setBackgroundColor(getResources().getColor(
											R.color.dcolor));
									fans_top_339.setVisibility(View.GONE);
									// The whole accumulated list is compared, not the last page: a
									// first page of 12 hides the footer, while 20 then 5 more
									// makes 25 and keeps it shown.
									if (iteFans.size() < pagesize) {
										xlv_yonghu_339.mFooterView
												.hideLoadMoreView(); // 如果当前数据加载完毕隐藏加载更多
									} else {
										xlv_yonghu_339.mFooterView
												.show();
									}
									// The adapter is built when none is attached and later given
									// the new list through reset.
									if (adapter == null) {
										adapter = new MyOrFansAdapter_339(
												MyAttentionPeopleActivity_339.this,
												iteFans,tag);
										xlv_yonghu_339.setAdapter(adapter);
									} else {
										adapter.reset(iteFans);
									}
								}else{
									ll_fans_339.setBackgroundColor(getResources().getColor(
											R.color.white));
									fans_top_339.setVisibility(View.VISIBLE);
									if (!TextUtils.isEmpty(tag)&&tag.equals("mine")) {
										setNoAdapter(1);
									}else{
										setNoAdapter(2);
									}
									xlv_yonghu_339.mFooterView.hideLoadMoreView();
									xlv_yonghu_339.mHeaderView.hideRefreshView();
									// Cleared so the next non-empty result builds a fresh adapter,
									// since setNoAdapter has replaced it on the list view.
									adapter = null;
								}
								xlv_yonghu_339.stopLoadMore();
								xlv_yonghu_339.stopRefresh();
							}
						} else {
							if (isLoad) {
								xlv_yonghu_339.mFooterView.setState(3);
								xlv_yonghu_339.setPullLoadEnable(false);
							}
							xlv_yonghu_339.setPullLoadEnable(false);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						xlv_yonghu_339.stopRefresh();
						xlv_yonghu_339.stopLoadMore();
						xlv_yonghu_339.mFooterView.setState(0);
						// Undoes the step onLoadMore added so a retry asks for the same page, e.g.
						// 40 back to 20.
						if (isLoad) {
							offset -= pagesize;
						}
					}
				});

	}
	/**
	 * Attaches the placeholder adapter for the empty state; 1 comes from the fans view and 2 from
	 * the followed-users view.
	 */
	private void setNoAdapter(int point){
		noAdapter=new NoAdapterWhite_339(MyAttentionPeopleActivity_339.this, point);
		xlv_yonghu_339.setAdapter(noAdapter);

	}
	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoad = false;
		// Restarting at offset 0 with isRefresh set makes the handler replace iteFans rather than
		// append to it. Load-more is re-enabled because an earlier reply with another datasize may
		// have turned it off.
		offset = 0;
		xlv_yonghu_339.setPullLoadEnable(true);
		initData();
	}

	@Override
	public void onLoadMore() {
		isLoad = true;
		isRefresh = false;
		// Advances one page before the request, e.g. from 0 to 20 on the first load-more.
		offset += pagesize;
		initData();
	}
}
