/*
 * Shows a paged list of discussion threads: the user's own threads when the "tag" extra equals
 * "mine", otherwise the threads it follows. initData posts the cached login token, page size,
 * offset and a type of "own_thread" or "thread" to the same community endpoint the user list uses.
 * Its handler merges each page into iteAttationTies, which feeds the list adapter or, when empty,
 * a placeholder adapter. onRefresh and onLoadMore set the isRefresh/isLoad flags and the offset
 * before calling initData, and the handler reads those fields when the reply arrives. postData
 * sends a separate request with a thread id and type to the post-read endpoint.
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
import com.ixronia.dreamstock.adapter.MyAttationAdapter_339;
import com.ixronia.dreamstock.adapter.NoAdapterWhite_339;
import com.ixronia.dreamstock.bean.MyAttationTieBean_339;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class MyAttentionTieActivity_339 extends BaseActivity implements
		XListView.IXListViewListener {
	private ImageButton iv_back_tie;
	private MyAttationAdapter_339 adapter;
	private XListView xlv_zhutitie_339;
	private int offset;
	private int pagesize = 20;
	/**
	 * Public, so it can be read from outside the activity; null until the first successful parse,
	 * then replaced or extended with each later page.
	 */
	public List<MyAttationTieBean_339.MyAttationTie> iteAttationTies;
	private String type;
	private boolean isRefresh;
	private boolean isLoad;
	private String tag;
	private TextView title_339;
	private LinearLayout ll_subject_339;
	private TextView subject_top_339;
	private NoAdapterWhite_339 noAdapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_myattentiontie_339);
		tag = getIntent().getStringExtra("tag");
		iv_back_tie = (ImageButton) findViewById(R.id.iv_back_tie);
		title_339 = (TextView) findViewById(R.id.title_339);
		ll_subject_339=(LinearLayout) findViewById(R.id.ll_subject_339);
		subject_top_339=(TextView) findViewById(R.id.subject_top_339);
		getback(iv_back_tie);
		xlv_zhutitie_339 = (XListView) findViewById(R.id.xlv_zhutitie_339);
		xlv_zhutitie_339.setXListViewListener(this);
		xlv_zhutitie_339.setPullLoadEnable(true);
		xlv_zhutitie_339.setPullRefreshEnable(true);
		if (!TextUtils.isEmpty(tag) && tag.equals("mine")) {
			title_339.setText("我的主题");
		} else {
			title_339.setText("我关注的主题");
		}

	}

	/**
	 * Posts tid and type with the login token to the post-read endpoint. The reply's datasize and
	 * message are read through GsonUtils but not kept, and a failure only runs the base handler.
	 */
	public void postData(String type, String tid) {
		String loantoken = CachUtils.getStringCache("loantoken",
				MyAttentionTieActivity_339.this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", loantoken);
		params.put("tid", tid);
		params.put("type", type);
		ahc.post(URLConfig.COMMUNITY_POST_READ, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						GsonUtils.code2(content, "datasize");
						GsonUtils.code(content, "message");
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);

					}
				});

	}

	@Override
	public void initData() {
		xlv_zhutitie_339.setRefreshTime(UIUtils.getTime());
		String loantoken = CachUtils.getStringCache("loantoken",
				MyAttentionTieActivity_339.this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		if (!TextUtils.isEmpty(tag) && tag.equals("mine")) { // 我的主题
			type = "own_thread";
		} else {
			type = "thread";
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
						xlv_zhutitie_339.stopRefresh();
						xlv_zhutitie_339.stopLoadMore();
						int datasize = GsonUtils.code2(content, "datasize");
						GsonUtils.code(content, "message");
						if (datasize == 1) {
							// A successful refresh turns pull-to-load back on here, because
							// onRefresh leaves it as an earlier reply with another datasize set
							// it.
							if (isRefresh) {
								xlv_zhutitie_339.setPullLoadEnable(true);
							}
							Gson gson = new Gson();
							MyAttationTieBean_339 fromJson = gson.fromJson(
									content, MyAttationTieBean_339.class);
							if (fromJson != null) {
								if (iteAttationTies == null) { // 第一次加载
									iteAttationTies = fromJson.data.list;
								} else {
									if (isRefresh) { // 刷新
										iteAttationTies = fromJson.data.list;
									} else if (isLoad) { // 加载更多
										iteAttationTies.addAll(fromJson.data.list);
									}
								}
								if (iteAttationTies!=null&&iteAttationTies.size()!=0) {
									// The threshold is 10 items of the whole accumulated list, not
									// of the last page. A first page of 9 hides the footer, while
									// pages of 20 and 8 give 28 and keep it shown.
									if (iteAttationTies.size() < 10) {
										xlv_zhutitie_339.mFooterView
												.hideLoadMoreView(); // 如果当前数据加载完毕隐藏加载更多
									} else {
										xlv_zhutitie_339.mFooterView
												.show();
									}
									ll_subject_339.setBackgroundColor(getResources().getColor(
											R.color.dcolor));
									subject_top_339.setVisibility(View.GONE);
									// The adapter is built when none is attached and later given
									// the new list through reset.
									if (adapter == null) {
										adapter = new MyAttationAdapter_339(
												MyAttentionTieActivity_339.this,
												iteAttationTies, tag);
										xlv_zhutitie_339.setAdapter(adapter);
									} else {
										adapter.reset(iteAttationTies);
									}

								}else{
									ll_subject_339.setBackgroundColor(getResources().getColor(
											R.color.white));
									subject_top_339.setVisibility(View.VISIBLE);
									if (!TextUtils.isEmpty(tag)&&tag.equals("mine")) {
										setNoAdapter(4);
									}else{
										setNoAdapter(3);
									}
									xlv_zhutitie_339.mFooterView.hideLoadMoreView();
									xlv_zhutitie_339.mHeaderView.hideRefreshView();
									// Cleared so the next non-empty result attaches a fresh
									// adapter, as setNoAdapter has replaced it on the list view.
									adapter = null;
								}
								xlv_zhutitie_339.stopLoadMore();
								xlv_zhutitie_339.stopRefresh();
							}
						} else {
							// Any datasize other than 1 turns off pull-to-load; for a load-more
							// the footer is also set to state 3.
							if (isLoad) {
								xlv_zhutitie_339.mFooterView.setState(3);
								xlv_zhutitie_339.setPullLoadEnable(false);
							}
							xlv_zhutitie_339.setPullLoadEnable(false);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						xlv_zhutitie_339.stopRefresh();
						xlv_zhutitie_339.stopLoadMore();
						xlv_zhutitie_339.mFooterView.setState(0);
						// Undoes the load-more step so the next attempt asks for the same offset
						// again, e.g. 40 back to 20.
						if (isLoad) {
							offset -= pagesize;
						}
					}
				});

	}

	/**
	 * Attaches the placeholder adapter for the empty state; 4 comes from the own-threads view and
	 * 3 from the followed-threads view.
	 */
	private void setNoAdapter(int point) {
		noAdapter=new NoAdapterWhite_339(MyAttentionTieActivity_339.this, point);
		xlv_zhutitie_339.setAdapter(noAdapter);
		
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoad = false;
		// Back to the first page; isRefresh makes the handler replace the list rather than append
		// to it.
		offset = 0;
		initData();
	}

	@Override
	public void onLoadMore() {
		isLoad = true;
		isRefresh = false;
		// Moves ahead one page of 20 before the request, so the first load-more asks for offset
		// 20.
		offset += pagesize;
		initData();
	}
}
