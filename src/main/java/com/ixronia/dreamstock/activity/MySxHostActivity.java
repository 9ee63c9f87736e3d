/*
 * Shows a pull-to-refresh, load-more list of items fetched from a server in pages of 20, keyed by
 * the cached loantoken. onRefresh, onLoadMore and onResume each set offset and one mode flag, then
 * call initData, which posts the request. Its callback either hands the JSON to resolveJson or
 * swaps in a NoAdapterMine placeholder. resolveJson reads the flags to replace or extend
 * itemMySxHosts, then binds the list to a MySxHostAdapter, which is reused through reset once it
 * exists.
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
import com.ixronia.dreamstock.adapter.MySxHostAdapter;
import com.ixronia.dreamstock.adapter.NoAdapterMine;
import com.ixronia.dreamstock.bean.MySxHostBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class MySxHostActivity extends BaseActivity implements XListView.IXListViewListener{
	/**
	 * Index of the first row requested; it moves in steps of 20 to match the page size sent with
	 * each request.
	 */
	private int offset = 0;
	/**
	 * Mode flags that resolveJson reads to decide whether a response replaces or extends the list;
	 * each is cleared by the branch that consumes it.
	 */
	private boolean isRefresh = false;
	private boolean isLoad = false;
	private boolean isBack = false;

	private AsyncHttpClient ahc;
	private XListView my_sx_host_lv;

	private NoAdapterMine noAdapter;
	private MySxHostAdapter adapter;
	private List<MySxHostBean.MySxHost.ItemMySxHost> itemMySxHosts;
	private TextView title4name;
	private ImageButton title4_left_btn;

	/**
	 * 初始化控件
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_my_sx_host);
		my_sx_host_lv = (XListView) findViewById(R.id.my_sx_host_lv);
		my_sx_host_lv.setXListViewListener(this);
		my_sx_host_lv.setPullLoadEnable(true);
		//初始化标题栏
		title4name = (TextView) findViewById(R.id.title4name);
		title4name.setText("我的私信");
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_left_btn.setVisibility(View.VISIBLE);
		getback(title4_left_btn);
	}

	/**
	 * 加载数据
	 */
	@Override
	public void initData() {
		ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// 服务器那边的key
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.offset, new StringBuilder(offset + "").toString());
		params.put(ParameterConfig.pagesize, "20");
		ahc.post("https://app.backend.example/live/anchor/letter", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				my_sx_host_lv.stopRefresh();
				my_sx_host_lv.stopLoadMore();
				// Only a datasize of "1" is parsed. Any other value counts as no data: it shows
				// the placeholder on a first load or refresh, but during load-more it only marks
				// the footer finished.
				String datasize = GsonUtils.code(content, "datasize");
				GsonUtils.code(content, "message");
				if (datasize.equals("1")) {
					resolveJson(content);
				} else {
					if (!isLoad) {
						setNoAdapter(10);
						my_sx_host_lv.mFooterView.hideLoadMoreView();
						my_sx_host_lv.mHeaderView.hideRefreshView();
					} else {
						my_sx_host_lv.mFooterView.setState(3);
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				my_sx_host_lv.stopRefresh();
				my_sx_host_lv.stopLoadMore();
				my_sx_host_lv.mFooterView.setState(3);
			}	
		});
	}

	/**
	 * 解析数据
	 * @param content
	 */
	private void resolveJson(String content) {
		Gson gson = new Gson();
		MySxHostBean his = gson.fromJson(content, MySxHostBean.class);
		// The server's smstime is stored under smstime_host before the list is handled, so it is
		// saved even when the page turns out empty.
		CachUtils.setLongChache("smstime_host", his.data.smstime, UIUtils.getContext());
		
		// The branches are tried in order, so the first response fills the list directly and
		// leaves any mode flag already set still set for a later response.
		if (itemMySxHosts == null) {
			itemMySxHosts = his.data.list;
		} else if (isRefresh) {
			itemMySxHosts = his.data.list;
			isRefresh = false;
		} else if (isLoad) {
			isLoad = false;
			if ("0".equals(his.datasize)) {
				my_sx_host_lv.stopLoadMore();
				my_sx_host_lv.mFooterView.setState(3);
				my_sx_host_lv.setPullLoadEnable(false);
			} else {
				itemMySxHosts.addAll(his.data.list);
			}
		} else if (isBack) {
			itemMySxHosts = his.data.list;
			isBack = false;
			// Below 15 rows the load-more footer is hidden, otherwise it is shown; 12 rows hide it
			// and 20 rows show it.
			if (itemMySxHosts.size() < 15) {
				my_sx_host_lv.mFooterView.hideLoadMoreView();
			} else {
				my_sx_host_lv.mFooterView.show();
			}
			if (adapter == null) {
				adapter = new MySxHostAdapter(MySxHostActivity.this, itemMySxHosts);
				my_sx_host_lv.setAdapter(adapter);
			} else {
				adapter.reset(itemMySxHosts);
			}
		}
		// This runs after every branch, so an empty result in any mode falls back to the
		// placeholder. Otherwise the footer and adapter are set from the size of the whole list,
		// not of the last page.
		if (itemMySxHosts == null || itemMySxHosts.size() == 0) {
			setNoAdapter(10);
			my_sx_host_lv.mFooterView.hideLoadMoreView();
			my_sx_host_lv.mHeaderView.hideRefreshView();
		} else {
			if (itemMySxHosts.size() < 15) {
				my_sx_host_lv.mFooterView.hideLoadMoreView();
			} else {
				my_sx_host_lv.mFooterView.show();
			}
			if (adapter == null) {
				adapter = new MySxHostAdapter(MySxHostActivity.this, itemMySxHosts);
				my_sx_host_lv.setAdapter(adapter);
			} else {
				adapter.reset(itemMySxHosts);
			}
		}
		my_sx_host_lv.stopLoadMore();
		my_sx_host_lv.stopRefresh();
	}

	private void setNoAdapter(int point) {
		// Replacing the list's adapter and nulling adapter make the next non-empty result build a
		// fresh MySxHostAdapter instead of calling reset on one that is no longer attached.
		noAdapter = new NoAdapterMine(this, point);
		my_sx_host_lv.setAdapter(noAdapter);
		adapter = null;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		offset = 0;
		isRefresh = true;
		isLoad = false;
		initData();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		isLoad = true;
		isRefresh = false;
		// Moves to the next page before the request is sent, so offset goes 0, 20, 40 as pages are
		// pulled.
		offset = offset + 20;
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen reloads from the first page and replaces the list.
		offset = 0;
		isBack = true;
		initData();
	}
}
