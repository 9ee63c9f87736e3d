/*
 * Lists the questions sent to the host in a pull-to-refresh XListView, paged twenty at a time from
 * URLConfig.HOST_MYASK. onResume resets the offset and fetches, while onRefresh and onLoadMore set
 * a mode flag and move the offset before calling initData. A response that carries data goes to
 * resolveJson, which uses those flags to replace or extend itemMyaskHosts and then binds
 * MyAskHostAdapter. An empty first page or refresh shows a NoAdapterMine placeholder and drops the
 * real adapter. Tapping a row opens HostAskDetailActivity with extras that say whether the item is
 * a follow-up.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyAskHostAdapter;
import com.ixronia.dreamstock.adapter.NoAdapterMine;
import com.ixronia.dreamstock.bean.MyaskHostBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class MyAskHostActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	private XListView mine_myaskhost_lv;
	private AsyncHttpClient ahc;
	private List<MyaskHostBean.MyaskHostModel.ItemMyaskHost> itemMyaskHosts;
	private NoAdapterMine noAdapter;
	private MyAskHostAdapter adapter;
	private TextView title4name;
	private ImageButton title4_left_btn;
	/**
	 * Offset of the next page, moved by 20 to match the pagesize. It is stepped back by 20 when a
	 * load-more brings nothing or fails, so that page is asked for again.
	 */
	private int offset;
	private boolean isLoad = false;
	private boolean isRefresh = false;
	private boolean isBack = false;

	@Override
	public void initData() {
		// 获取问股列表
		ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.offset, offset + "");
		params.put(ParameterConfig.pagesize, "20");
		ahc.post(URLConfig.HOST_MYASK, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				mine_myaskhost_lv.stopRefresh();
				mine_myaskhost_lv.stopLoadMore();
				// Here datasize is read as an int through code2, and only 1 passes the body on to
				// resolveJson.
				int datasize = GsonUtils.code2(content, "datasize");
				GsonUtils.code(content, "message");
				if (datasize == 1) {
					resolveJson(content);
				} else {
					// A first load or refresh with no data replaces the list with the placeholder.
					// A load-more instead rolls the offset back, e.g. from 20 to 0, and leaves the
					// rows in place.
					if (!isLoad) {
						setNoAdapter(2);
						mine_myaskhost_lv.mFooterView.hideLoadMoreView();
						mine_myaskhost_lv.mHeaderView.hideRefreshView();
					} else {
						offset = offset - 20;
						isLoad = false;
						mine_myaskhost_lv.mFooterView.setState(3);
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				mine_myaskhost_lv.stopRefresh();
				mine_myaskhost_lv.stopLoadMore();
				mine_myaskhost_lv.mFooterView.setState(3);
				// Only a pending load-more has its offset undone; the rows already shown stay.
				if (isLoad) {
					offset = offset - 20;
					isLoad = false;
				}
			}
		});
	}

	public void resolveJson(String content) {
		Gson gson = new Gson();
		MyaskHostBean mhb = gson.fromJson(content, MyaskHostBean.class);
		// asktime is turned into a string and parsed back as a long, so a non-numeric value throws
		// here.
		CachUtils.setLongChache("asktime_host",
				Long.parseLong(mhb.data.asktime + ""), UIUtils.getContext());
		// The branches are checked in order: the first response always replaces the list, then
		// isRefresh, then isLoad, then isBack.
		if (itemMyaskHosts == null) {
			itemMyaskHosts = mhb.data.list;
		} else if (isRefresh) {
			itemMyaskHosts = mhb.data.list;
			isRefresh = false;
		} else if (isLoad) {
			isLoad = false;
			// A "0" datasize switches off pull-up loading so no further pages are requested.
			if ("0".equals(mhb.datasize)) {
				mine_myaskhost_lv.stopLoadMore();
				mine_myaskhost_lv.mFooterView.setState(3);
				mine_myaskhost_lv.setPullLoadEnable(false);
			} else {
				itemMyaskHosts.addAll(mhb.data.list);
			}
		} else if (isBack) {
			itemMyaskHosts = mhb.data.list;
			isBack = false;
			// 判断显示更多时机
			if (itemMyaskHosts.size() < 15) {
				mine_myaskhost_lv.mFooterView.hideLoadMoreView();
			} else {
				mine_myaskhost_lv.mFooterView.show();
			}
			if (adapter == null) {
				adapter = new MyAskHostAdapter(this, itemMyaskHosts);
				mine_myaskhost_lv.setAdapter(adapter);
			} else {
				adapter.reset(itemMyaskHosts);
			}
		}
		// An empty list only hides the header and footer, and no click listener is attached. The
		// placeholder itself comes only from initData's no-data branch.
		if (itemMyaskHosts == null || itemMyaskHosts.size() == 0) {
			mine_myaskhost_lv.mFooterView.hideLoadMoreView();
			mine_myaskhost_lv.mHeaderView.hideRefreshView();
		} else {
			// 判断显示更多时机
			if (itemMyaskHosts.size() < 15) {
				mine_myaskhost_lv.mFooterView.hideLoadMoreView();
			} else {
				mine_myaskhost_lv.mFooterView.show();
			}
			// Because setNoAdapter clears adapter, the first non-empty result after the
			// placeholder builds a fresh adapter and sets it, replacing the placeholder on the
			// list.
			if (adapter == null) {
				adapter = new MyAskHostAdapter(this, itemMyaskHosts);
				mine_myaskhost_lv.setAdapter(adapter);
			} else {
				adapter.reset(itemMyaskHosts);
			}
			mine_myaskhost_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 belongs to the list header, so row n maps to index n - 1.
					if (position >= 1) {
						Intent intent = new Intent(MyAskHostActivity.this,
								HostAskDetailActivity.class);
						intent.putExtra(
								"loantoken",
								CachUtils.getStringCache("loantoken",
										UIUtils.getContext()));
						intent.putExtra("askid",
								itemMyaskHosts.get(position - 1).askid + "");
						// isAsk normally carries the item's isreply value. When isps is 1 it is
						// overwritten with "1", and isreply goes into isZhuiwenAsk instead.
						intent.putExtra("isAsk",
								itemMyaskHosts.get(position - 1).isreply + "");
						intent.putExtra("from", "myaskhost");
						// 判断是否是追问
						if (itemMyaskHosts.get(position - 1).isps == 1) {
							intent.putExtra("isZhuiwen", "yes");
							intent.putExtra("isAsk", "1");
							intent.putExtra("isZhuiwenAsk",
									itemMyaskHosts.get(position - 1).isreply
											+ "");
						} else {
							intent.putExtra("isZhuiwen", "no");
						}
						startActivity(intent);
					}
				}
			});
		}
		mine_myaskhost_lv.stopLoadMore();
		mine_myaskhost_lv.stopRefresh();
	}

	private void setNoAdapter(int point) {
		noAdapter = new NoAdapterMine(this, point);
		mine_myaskhost_lv.setAdapter(noAdapter);
		// Clearing adapter here is what makes resolveJson rebind a new adapter over the
		// placeholder later on.
		adapter = null;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_myask_host);
		mine_myaskhost_lv = (XListView) findViewById(R.id.mine_myaskhost_lv);
		mine_myaskhost_lv.setXListViewListener(this);
		mine_myaskhost_lv.setPullLoadEnable(true);
		title4name = (TextView) findViewById(R.id.title4name);
		title4name.setText("我的问股");
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_left_btn.setVisibility(View.VISIBLE);
		getback(title4_left_btn);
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
		offset = offset + 20;
		initData();
	}
	
	@Override
	public void onClick(View v) {

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetches on every resume, including the first, starting again from the first page.
		isBack = true;
		offset = 0;
		initData();
	}
}
