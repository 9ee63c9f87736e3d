/*
 * Shows the user's bill entries in a pull-to-refresh XListView, 20 per page. initData posts the
 * cached token with the current offset. resolveJson picks how the response changes the list from
 * the flags isRefresh, isLoad and isBack. onRefresh and onLoadMore set those flags and move offset
 * before they call initData. An empty result swaps in a NoAdapterMine placeholder and turns
 * pulling off.
 */
package com.ixronia.dreamstock.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.NoAdapterMine;
import com.ixronia.dreamstock.adapter.ZhangdanAdapter;
import com.ixronia.dreamstock.bean.ZhangdanBen;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

/**
 * @describe 我的账单Activity
 */
public class MyZhangdanActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private ImageButton back;
	private TextView title;
	private XListView lv_zhangdan;
	private String loantoken;
	private List<ZhangdanBen.ItemZhangdan> itemZhangdans;
	private ZhangdanAdapter adapter;
	private boolean isLoad = false;
	private boolean isRefresh = false;
	/**
	 * Set on every resume; resolveJson uses it to replace the list only when the response is
	 * neither the first one, a refresh nor a load-more.
	 */
	private boolean isBack = false;
	/**
	 * Item offset of the page requested, moved in steps of 20 to match the fixed pagesize.
	 */
	private int offset = 0;
	private NoAdapterMine noAdapter;

	@Override
	public void initData() {
		loantoken = CachUtils.getStringCache("loantoken", this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", loantoken);
		params.put("offset", offset + "");
		params.put("pagesize", "20");
		ahc.post(URLConfig.MY_ZHANGDAN, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Both indicators are stopped on any response, whichever one started the
						// request.
						MyZhangdanActivity.this.lv_zhangdan.stopRefresh();
						MyZhangdanActivity.this.lv_zhangdan.stopLoadMore();
						int datasize = GsonUtils.code2(content, "datasize");
						GsonUtils.code(content, "message");
						// Only datasize 1 is parsed; any other value is treated as no more data.
						if (datasize == 1) {
							resolveJson(content);
						} else {
							// When this is not a load-more, nothing is shown, so the placeholder
							// replaces the list and both pull gestures are turned off.
							if (!isLoad) {
								setNoAdapter(View.GONE);
								lv_zhangdan.setPullLoadEnable(false);
								lv_zhangdan.setPullRefreshEnable(false);
								lv_zhangdan.mFooterView.hideLoadMoreView();
								lv_zhangdan.mHeaderView.hideRefreshView();
							}
							lv_zhangdan.mFooterView.setState(3);
							lv_zhangdan.setPullLoadEnable(false);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyZhangdanActivity.this.lv_zhangdan.stopRefresh();
						MyZhangdanActivity.this.lv_zhangdan.stopLoadMore();
						// On failure the footer goes back to state 0 and the offset step is
						// undone, so pulling again asks for the same page, e.g. 20 back to 0.
						lv_zhangdan.mFooterView.setState(0);
						if (isLoad) {
							isLoad = false;
							offset -= 20;
						}
					}
				});
	}

	/**
	 * @describe 解析数据
	 */
	private void resolveJson(String content) {
		Gson gson = new Gson();
		ZhangdanBen zhangdanBen = gson.fromJson(content, ZhangdanBen.class);
		if (zhangdanBen != null) {
			// Only code 1 changes the list; any other code leaves the screen as it is.
			if (zhangdanBen.code == 1) {

				// The first check that matches wins: first load, refresh, load-more, then
				// back-to-screen.
				if (itemZhangdans == null) {
					itemZhangdans = zhangdanBen.data;
				} else if (isRefresh) {
					itemZhangdans = zhangdanBen.data;
					isRefresh = false;
				} else if (isLoad) {
					isLoad = false;
					// Here datasize is read as the string field of the parsed bean; "0" ends
					// paging instead of appending.
					if ("0".equals(zhangdanBen.datasize)) {
						lv_zhangdan.stopLoadMore();
						lv_zhangdan.mFooterView.setState(3);
						lv_zhangdan.setPullLoadEnable(false);
					} else {
						itemZhangdans.addAll(zhangdanBen.data);
					}
				} else if (isBack) {
					itemZhangdans = zhangdanBen.data;
					isBack = false;
					if (adapter == null) {
						adapter = new ZhangdanAdapter(this, itemZhangdans);
						lv_zhangdan.setAdapter(adapter);
					} else {
						adapter.reset(itemZhangdans);
					}
				}

				// An empty list after any branch shows the placeholder; otherwise the adapter is
				// created once and reset after that.
				if (itemZhangdans == null || itemZhangdans.size() == 0) {
					setNoAdapter(View.GONE);
					lv_zhangdan.mFooterView.hideLoadMoreView();
					lv_zhangdan.mHeaderView.hideRefreshView();
				} else {
					if (adapter == null) {
						adapter = new ZhangdanAdapter(this, itemZhangdans);
						lv_zhangdan.setAdapter(adapter);
					} else {
						adapter.reset(itemZhangdans);
					}
				}
				lv_zhangdan.stopLoadMore();
				lv_zhangdan.stopRefresh();
			}
		}
	}

	/**
	 * @describe 没有数据时设置Adapter
	 */
	private void setNoAdapter(int point) {
		// Replaces the list's adapter; the shown calls always pass View.GONE.
		noAdapter = new NoAdapterMine(this, point);
		lv_zhangdan.setAdapter(noAdapter);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_zhangdan);
		title = (TextView) findViewById(R.id.title4name);
		title.setText("账单详情");
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		getback(back);
		lv_zhangdan = (XListView) findViewById(R.id.lv_zhangdan);
		lv_zhangdan.setXListViewListener(this);
		// Both gestures start enabled; empty responses turn them off.
		lv_zhangdan.setPullLoadEnable(true);
		lv_zhangdan.setPullRefreshEnable(true);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoad = false;
		offset = 0;
		initData();
	}

	@Override
	public void onLoadMore() {
		isLoad = true;
		isRefresh = false;
		offset += 20;
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only raises the flag; the list changes on the next parsed response that matches no
		// earlier branch.
		isBack = true;
	}

}
