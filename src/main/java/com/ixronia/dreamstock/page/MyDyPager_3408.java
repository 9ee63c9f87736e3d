/*
 * Shows the user's item list in pages in an XListView, with offset moving in steps of 20.
 * onRefresh resets offset to 0 and onLoadMore advances it by 20, and both call initData, which
 * posts the cached loantoken and the offset. A reply coded "1" or "2" is parsed. A non-empty page
 * hides the top text and shows the list, an empty first page shows the top text on a white
 * background over the empty view, and any other code shows the server message in a toast.
 */
package com.ixronia.dreamstock.page;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyShangchengAdapter;
import com.ixronia.dreamstock.adapter.NoAdapterWhite_339;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.MyShangpinBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class MyDyPager_3408 extends DetailBasePager implements XListView.IXListViewListener {

	private View view;
	private AsyncHttpClient ahc;
	private XListView xlv_my_shangcheng;
	private MyShangchengAdapter adapter;
	private List<MyShangpinBean.ItemMyShangcheng> itemShangchengDatas;
	private boolean isRefresh;
	private int offset = 0;
	private boolean isLoad;
	private NoAdapterWhite_339 noAdapter;
	private TextView mysc_top_340;
	private LinearLayout ll_mysc_340;

	public MyDyPager_3408(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.pager_dy_3408, null);
		ahc = new AsyncHttpClient();
		xlv_my_shangcheng = (XListView) view
				.findViewById(R.id.xlv_my_shangcheng);
		mysc_top_340 = (TextView) view.findViewById(R.id.mysc_top_340);
		ll_mysc_340 = (LinearLayout) view.findViewById(R.id.ll_mysc_340);

		xlv_my_shangcheng.setXListViewListener(this);

		// The refresh header and the load-more footer both start hidden; load-more is switched on
		// only after the first non-empty page or a failure.
		xlv_my_shangcheng.mHeaderView.hideRefreshView();

		xlv_my_shangcheng.mFooterView.hideLoadMoreView();

		initData();

		return view;
	}

	private void initData() {
		xlv_my_shangcheng.setRefreshTime(UIUtils.getTime());

		RequestParams params = new RequestParams();

		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		// offset is sent as a decimal string, for example "40" for the third step of 20.
		params.put(ParameterConfig.offset, offset + "");

		ahc.post(URLConfig.MY_SHANGCHENG_LIST, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Both indicators stop on every successful reply, whatever its code.
						xlv_my_shangcheng.stopRefresh();
						xlv_my_shangcheng.stopLoadMore();

						String responseCode = GsonUtils.code(content, "code");
						String responseMsg = GsonUtils
								.code(content, "message");
						// datasize 1 marks a non-empty page, and any other value counts as no
						// data.
						int responseSize = GsonUtils.code2(content, "datasize");

						if ("1".equals(responseCode)
								|| "2".equals(responseCode)) {
							Gson gson = new Gson();
							MyShangpinBean fromJson = gson.fromJson(content,
									MyShangpinBean.class);

							if (responseSize == 1) {// 列表数据不为空时添加适配器

								ll_mysc_340.setBackgroundColor(mActivity
										.getResources().getColor(R.color.dcolor));
								mysc_top_340.setVisibility(View.GONE);

								// A load-more appends its page to the held list; any other reply
								// replaces it. A new adapter is set on every reply.
								if (isLoad && itemShangchengDatas != null
										&& itemShangchengDatas.size() != 0) {

									itemShangchengDatas.addAll(fromJson.data);

								} else {
									itemShangchengDatas = fromJson.data;

								}

								adapter = new MyShangchengAdapter(mActivity,
										itemShangchengDatas);

								xlv_my_shangcheng.setAdapter(adapter);
								xlv_my_shangcheng.setPullLoadEnable(true);
							} else if (isLoad && itemShangchengDatas != null
									&& itemShangchengDatas.size() != 0) {
								// a load-more past the last item keeps the list
								xlv_my_shangcheng.mFooterView.hideLoadMoreView();
							} else {
								ll_mysc_340.setBackgroundColor(mActivity
										.getResources().getColor(R.color.white));
								mysc_top_340.setVisibility(View.VISIBLE);
								setNoAdapter(6);
							}

						} else {
							Toast.makeText(UIUtils.getContext(), responseMsg,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						// Load-more is enabled again after a failed request as well, and a failed
						// load-more asks for the same page again.
						if (isLoad) {
							// For example, offset 40 drops back to 20, and the next onLoadMore
							// adds 20 to send 40 again.
							offset = offset - 20;
						}
						xlv_my_shangcheng.stopRefresh();
						xlv_my_shangcheng.stopLoadMore();
						xlv_my_shangcheng.setPullLoadEnable(true);
						super.onFailure(error);
						System.out.println(error + "=========ss");
					}
				});
	}

	/**
	 * The empty view replaces the list adapter, and the next non-empty page puts a new
	 * MyShangchengAdapter over it.
	 */
	private void setNoAdapter(int point) {
		noAdapter = new NoAdapterWhite_339(mActivity, point);
		xlv_my_shangcheng.setAdapter(noAdapter);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoad = false;
		// Clearing isLoad and resetting offset makes the reply replace the held list with the
		// first page.
		offset = 0;
		initData();
	}

	@Override
	public void onLoadMore() {
		isRefresh = true;
		// isLoad tells the reply handler to append instead of replace, and offset moves one step
		// of 20 before the request.
		isLoad = true;
		offset = offset + 20;
		initData();
	}

}
