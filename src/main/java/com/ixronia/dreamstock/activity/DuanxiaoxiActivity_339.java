/*
 * Shows a pull-to-refresh list fetched from the community endpoint for the cached login token, or
 * a white placeholder layout when there is nothing to show. initView wires up the list and must
 * run before initData, which posts the request. The success handler reads the numeric datasize
 * field and either passes the body to resolveJson or installs the empty adapter. resolveJson and
 * setNoAdapter share the adapter field: setNoAdapter clears it, so the next non-empty result
 * attaches a fresh list adapter instead of resetting one that is no longer on the view. Pulling
 * down calls initData again, and loading more pages is switched off.
 */
package com.ixronia.dreamstock.activity;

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
import com.ixronia.dreamstock.adapter.DuanxiaoxiAdapter_339;
import com.ixronia.dreamstock.adapter.NoAdapterWhite_339;
import com.ixronia.dreamstock.bean.DuanxiaoxiBean_339;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class DuanxiaoxiActivity_339 extends BaseActivity implements XListView.IXListViewListener {

	private XListView xlv_duanxiaoxi;

	private ImageButton iv_back_tie;
	private DuanxiaoxiAdapter_339 adapter;
	private LinearLayout ll_duanxiaoxi_339;
	private TextView duanxiaoxi_top_339;
	private NoAdapterWhite_339 noAdapter;
	/**
	 * Holds the most recently parsed list; it is replaced on every successful parse and handed to
	 * the adapter.
	 */
	private List<DuanxiaoxiBean_339.DuanxiaoxiData> iteDuanxiaoxiDatas;

	@Override
	public void initView() {
		setContentView(R.layout.activity_duanxiaoxi339);
		xlv_duanxiaoxi = (XListView) findViewById(R.id.xlv_duanxiaoxi);
		// The activity receives both refresh and load-more callbacks, but only refresh does any
		// work.
		xlv_duanxiaoxi.setXListViewListener(this);
		// 是否自动加载更多 false:不自动加载更多
		xlv_duanxiaoxi.setPullLoadEnable(false);
		// 是否在OverScroll 的时候拉到尾/顶
		xlv_duanxiaoxi.setPullRefreshEnable(true);
		// 圈圈强制隐藏
		xlv_duanxiaoxi.stopLoadMore();
		// The footer is hidden outright because paging is never enabled and onLoadMore is empty.
		xlv_duanxiaoxi.mFooterView.setVisibility(View.GONE);

		// 获得控件id
		iv_back_tie = (ImageButton) findViewById(R.id.iv_back_tie);
		ll_duanxiaoxi_339 = (LinearLayout) findViewById(R.id.ll_duanxiaoxi_339);
		duanxiaoxi_top_339 = (TextView) findViewById(R.id.duanxiaoxi_top_339);

		getback(iv_back_tie);
	}

	@Override
	public void initData() {
		// Stamps the header's refresh time before the request, so it records when this attempt
		// started rather than when it finished.
		xlv_duanxiaoxi.setRefreshTime(UIUtils.getTime());
		String loantoken = CachUtils.getStringCache("loantoken", this);

		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", loantoken);
		ahc.post(URLConfig.COMMUNITY_DUANXIAOXI, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						xlv_duanxiaoxi.stopRefresh();
						xlv_duanxiaoxi.stopLoadMore();
						// Only a datasize of exactly 1 counts as content; every other value takes
						// the placeholder branch below.
						int datasize = GsonUtils.code2(content, "datasize");
						@SuppressWarnings("unused")
                        String message = GsonUtils.code(content, "message");
						if (datasize == 1) {
							ll_duanxiaoxi_339.setBackgroundColor(getResources()
									.getColor(R.color.dcolor));
							duanxiaoxi_top_339.setVisibility(View.GONE);
							resolveJson(content);
						} else {
							ll_duanxiaoxi_339.setBackgroundColor(getResources()
									.getColor(R.color.white));
							duanxiaoxi_top_339.setVisibility(View.VISIBLE);
							// Placeholder branch: swaps in the empty adapter and hides the header
							// and footer indicators so no spinner stays visible.
							setNoAdapter(5);
							xlv_duanxiaoxi.mFooterView.hideLoadMoreView();
							xlv_duanxiaoxi.mHeaderView.hideRefreshView();
							xlv_duanxiaoxi.mFooterView.setState(3);
							xlv_duanxiaoxi.setPullLoadEnable(false);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						xlv_duanxiaoxi.stopRefresh();
						xlv_duanxiaoxi.stopLoadMore();
						// On network failure the current adapter, whether list or placeholder, is
						// left as it was; only the indicators are stopped.
						xlv_duanxiaoxi.mFooterView.setState(0);
					}
				});
	}

	/**
	 * 解析json数据，有数据时显示列表，否则显示空布局
	 * 
	 * @param content
	 */
	private void resolveJson(String content) {
		Gson gson = new Gson();
		DuanxiaoxiBean_339 fromJson = gson.fromJson(content, DuanxiaoxiBean_339.class);
		// A null parse result changes nothing on screen; the indicators were already stopped in
		// onSuccess.
		if (fromJson != null) {
			iteDuanxiaoxiDatas = fromJson.data;
			
			// datasize can be 1 while the list is null or empty, so the same placeholder is shown
			// here too.
			if (iteDuanxiaoxiDatas == null || iteDuanxiaoxiDatas.size() == 0) {
				ll_duanxiaoxi_339.setBackgroundColor(getResources().getColor(
						R.color.white));
				duanxiaoxi_top_339.setVisibility(View.VISIBLE);// 显示文本和背景色
				setNoAdapter(5);
			} else {
				ll_duanxiaoxi_339.setBackgroundColor(getResources().getColor(
						R.color.dcolor));
				duanxiaoxi_top_339.setVisibility(View.GONE);
				// A new adapter is attached when none exists, which happens on first load or after
				// setNoAdapter cleared it; otherwise reset refreshes the adapter already on the
				// list.
				if (adapter == null) {
					adapter = new DuanxiaoxiAdapter_339(
							DuanxiaoxiActivity_339.this, iteDuanxiaoxiDatas);
					xlv_duanxiaoxi.setAdapter(adapter);
				} else {
					adapter.reset(iteDuanxiaoxiDatas);
				}
			}
			xlv_duanxiaoxi.stopLoadMore();
			xlv_duanxiaoxi.stopRefresh();
		}
	}

	/**
	 * 设置空布局
	 * 
	 * @param point
	 */
	private void setNoAdapter(int point) {
		noAdapter = new NoAdapterWhite_339(this, point);
		xlv_duanxiaoxi.setAdapter(noAdapter);
		// Clearing the field keeps resolveJson from calling reset on an adapter the list no longer
		// displays.
		adapter = null;
	}

	@Override
	public void onRefresh() {
		// 实现下拉刷新 即在列表上方加载新的记录
		initData();
	}

	/**
	 * Left empty because pull-to-load is disabled in initView.
	 */
	@Override
	public void onLoadMore() {
	}
}
