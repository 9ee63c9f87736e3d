/*
 * Shows the signed-in user's own asked questions in a pull-to-refresh XListView, fetched twenty at
 * a time from URLConfig.MYASK. initData posts the cached loantoken with the current offset. Its
 * response handler passes pages that carry data to resolveJson, which uses the isRefresh, isLoad
 * and isBack flags to decide whether to replace or extend myAsks before binding MyAskAdapter.
 * onRefresh and onLoadMore set those flags and move the offset before calling initData. An empty
 * first page swaps in a NoAdapterMine placeholder, and tapping a row opens HostAskDetailActivity
 * for that ask.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyAskAdapter;
import com.ixronia.dreamstock.adapter.NoAdapterMine;
import com.ixronia.dreamstock.bean.MyAskModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyAskActivity extends BaseActivity implements XListView.IXListViewListener,
		View.OnClickListener {
	private XListView myAsk_lv;
	private List<MyAskModel.MyAskAndReply.MyAsk> myAsks;

	private List<MyAskModel.MyAskAndReply.MyAskReply> myAskReplies;
	private MyAskAdapter adapter;
	private TextView title;
	private ImageButton back;
	private NoAdapterMine noAdapter;
	private AsyncHttpClient ahc;
	/**
	 * Offset of the next page request. It moves in steps of 20, matching the pagesize sent, and is
	 * stepped back by 20 when a load-more brings nothing or fails, so the same page is asked for
	 * again.
	 */
	private int offset;
	/**
	 * These flags tell resolveJson how to merge the next response. onRefresh and onLoadMore each
	 * set one flag and clear the other.
	 */
	private boolean isLoad = false;
	private boolean isRefresh = false;
	private RelativeLayout rl_no;
	private int showFlag = 1;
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
		ahc.post(URLConfig.MYASK, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				myAsk_lv.stopRefresh();
				myAsk_lv.stopLoadMore();
				// datasize is compared as a string, and only "1" counts as a page with data.
				String datasize = GsonUtils.code(content, "datasize");
				GsonUtils.code(content, "message");
				if (datasize.equals("1")) {
					resolveJson(content);
				} else {
					// A first load or refresh with no data shows the placeholder. A load-more
					// keeps the rows already shown and rolls the offset back, e.g. from 40 to 20.
					if (!isLoad) {
						setNoAdapter(2);
						myAsk_lv.mFooterView.hideLoadMoreView();
						myAsk_lv.mHeaderView.hideRefreshView();
					} else {
						offset = offset - 20;
						isLoad = false;
						myAsk_lv.mFooterView.setState(3);
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				myAsk_lv.stopRefresh();
				myAsk_lv.stopLoadMore();
				// The current rows stay on screen; only a pending load-more has its offset undone.
				myAsk_lv.mFooterView.setState(3);
				if (isLoad) {
					offset = offset - 20;
					isLoad = false;
				}

			}

		});
	}

	private void resolveJson(String content) {
		Gson gson = new Gson();
		MyAskModel ama = gson.fromJson(content, MyAskModel.class);
		// A null parse or code -1 leaves the list untouched. Long.parseLong throws if asktime is
		// not numeric.
		if (ama != null && ama.code != -1) {
			CachUtils.setLongChache("asktime",
					Long.parseLong(ama.data.asktime), UIUtils.getContext());
			// The branches are checked in order, so the very first response always replaces the
			// list whatever the flags say. isRefresh takes precedence over isLoad, and isLoad over
			// isBack.
			if (myAsks == null) {
				myAsks = ama.data.ask;
			} else if (isRefresh) {
				myAsks = ama.data.ask;
				isRefresh = false;
			} else if (isLoad) {
				isLoad = false;
				// A "0" datasize turns off pull-up loading until onRefresh turns it back on.
				if ("0".equals(ama.datasize)) {
					myAsk_lv.stopLoadMore();
					myAsk_lv.mFooterView.setState(3);
					myAsk_lv.setPullLoadEnable(false);
				} else {
					myAsks.addAll(ama.data.ask);
				}
			} else if (isBack) {
				myAsks = ama.data.ask;
				isBack = false;
				if (adapter == null) {
					adapter = new MyAskAdapter(this, myAsks);
					myAsk_lv.setAdapter(adapter);
				} else {
					adapter.rest(myAsks);
				}
			}
			if (myAsks == null || myAsks.size() == 0) {
				setNoAdapter(2);
				myAsk_lv.mFooterView.hideLoadMoreView();
				myAsk_lv.mHeaderView.hideRefreshView();
			} else {
				if (adapter == null) {
					adapter = new MyAskAdapter(this, myAsks);
					myAsk_lv.setAdapter(adapter);
				} else {
					adapter.rest(myAsks);
					// While the placeholder is showing, the list is still bound to it, so the real
					// adapter has to be set again rather than only refreshed.
					if (noAdapter != null) {
						myAsk_lv.setAdapter(adapter);
					}
				}
				noAdapter = null;
				// Fewer than 20 rows in total means not even one full page came back, so the
				// load-more footer is hidden.
				if (myAsks.size() < 20) {
					myAsk_lv.stopLoadMore();
					myAsk_lv.mFooterView.hideLoadMoreView();
				}
			}
			myAsk_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 belongs to the list header, so rows start at 1 and map to index
					// position - 1; e.g. position 1 is myAsks index 0.
					if (position >= 1) {
						Intent intent = new Intent(MyAskActivity.this,
								HostAskDetailActivity.class);
						intent.putExtra("askid", myAsks.get(position - 1).askid);
						intent.putExtra(ParameterConfig.anchorid,
								myAsks.get(position - 1).anchorid);
						// Marks the ask as read locally and redraws the list before leaving, so
						// the row shows as read without a refetch.
						myAsks.get(position - 1).isread = 1;
						adapter.rest(myAsks);
						intent.putExtra("from", "myask");
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);

					}
				}
			});
			myAsk_lv.stopLoadMore();
			myAsk_lv.stopRefresh();
		}
	}

	private void setNoAdapter(int point) {
		noAdapter = new NoAdapterMine(this, point);
		myAsk_lv.setAdapter(noAdapter);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_ask);
		myAsk_lv = (XListView) findViewById(R.id.mine_myask_lv);
		myAsk_lv.setXListViewListener(this);
		title = (TextView) findViewById(R.id.title4name);
		title.setText("我的问股");
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		rl_no = (RelativeLayout) findViewById(R.id.no);
		myAsk_lv.setPullLoadEnable(true);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoad = false;
		offset = 0;
		// Turns pull-up loading back on, since the load-more branch of resolveJson switches it off
		// after an empty page.
		myAsk_lv.setPullLoadEnable(true);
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
		switch (v.getId()) {
		case R.id.discover_setnet_btn:
			// 重新访问数据
			initData();

			break;
		case R.id.title4_left_btn:
			this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Makes the next response replace the list when neither a refresh nor a load-more is
		// pending.
		isBack = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
