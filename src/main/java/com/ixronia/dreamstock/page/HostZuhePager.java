/*
 * Loads a paged list of items for the anchor id carried in the activity's intent and shows them in
 * a list, falling back to a placeholder adapter when nothing comes back. initView reads the id and
 * sends the first request. onRefresh and onLoadMore each set a flag, move offset in steps of 20
 * and call getData again. The shared response handler reads those flags to replace or append the
 * list, then clears them. A rejected or failed load-more rolls offset back, so the same page is
 * requested again next time.
 */
package com.ixronia.dreamstock.page;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.adapter.HostZuheAdapter;
import com.ixronia.dreamstock.adapter.NoAdapter333;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.HostZhibiaoBean_333;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyListView;
import com.ixronia.dreamstock.weight.MyScrollView;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;


public class HostZuhePager extends DetailBasePager implements View.OnClickListener, XListView.IXListViewListener {
	private HostZuheAdapter adapter;
	private AsyncHttpClient httpClient;
	private String anchorid;
	private List<HostZhibiaoBean_333.ZhibiaoData.ItemZhibiao> list;

	/**
	 * Index of the first item requested. It moves in steps of 20 to match pagesize, so two
	 * load-mores after a refresh give 40.
	 */
	private int offset = 0;
	private boolean isRefresh = false;
	private boolean isLoad = false;
	private String headimg;
	private String name;
	private MyScrollView scroll;

	private NoAdapter333 noAdapter;
	private LinearLayout ll_zuhe;

	public HostZuhePager(Activity activity) {
		super(activity);
	}

	public HostZuhePager(Activity activity, MyScrollView scroll) {
		super(activity);
		this.scroll = scroll;
	}

	public MyListView xlv_zuhe;
	private View view;

	@Override
	public View initView() {
		// The id must be read before getData runs, because every request sends it.
		anchorid = mActivity.getIntent().getStringExtra(ParameterConfig.anchorid);
		httpClient = new AsyncHttpClient();
		view = UIUtils.inflate(R.layout.pager_zuhe);
		xlv_zuhe = (MyListView) view.findViewById(R.id.xlv_zuhe);
		ll_zuhe = (LinearLayout) view.findViewById(R.id.ll_zuhe);
		getData();

		return view;
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.anchorid, this.anchorid);
		params.put("type", "g");

		params.put(ParameterConfig.offset, offset + "");
		params.put(ParameterConfig.pagesize, "20");

		httpClient.post("http://app.host.example/v333/treasure/treasurelist", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String code = GsonUtils.code(content, "code");
				GsonUtils.code(content, "message");
				((HostPageActivity) mActivity).pb_x.setVisibility(View.GONE);
				// Codes "1" and "2" both count as success. Any other code, including a missing
				// one, goes to the else branch below.
				if ("1".equals(code) || "2".equals(code)) {
					ll_zuhe.setBackgroundColor(mActivity.getResources().getColor(R.color.dcolor));

					Gson gson;
					HostZhibiaoBean_333 fromJson;
		
					gson = new Gson();
					fromJson = gson.fromJson(content, HostZhibiaoBean_333.class);

					// The first response always becomes the list. Later ones replace it on refresh
					// and are appended on load-more unless datasize is "0". If neither flag is
					// set, the list is left as it was.
					if (list == null) {
						list = fromJson.data.list;
					} else {
						
				
						
						if (isRefresh) {
							list = fromJson.data.list;
							isRefresh = false;

						} else if (isLoad) {

							isLoad = false;
							if (!"0".equals(fromJson.datasize)) {
								list.addAll(fromJson.data.list);
							}
						}
					}

					if (list != null) {
						list.size();
					}
					if (list == null || list.size() == 0) {
						ll_zuhe.setBackgroundColor(mActivity.getResources().getColor(R.color.White));
						setNoAdapter(2);

					} else {
						ll_zuhe.setBackgroundColor(mActivity.getResources().getColor(R.color.dcolor));
						
						
						// Title and logo are read only when a new adapter is built. If lpTopMode
						// is still null, they keep their earlier values, which are null the first
						// time.
						if (adapter == null) {
							if (((HostPageActivity) mActivity).lpTopMode != null) {
								name = ((HostPageActivity) mActivity).lpTopMode.data.title;
								headimg = ((HostPageActivity) mActivity).lpTopMode.data.logo;
							}
							adapter = new HostZuheAdapter(mActivity, list, name, headimg);
							xlv_zuhe.setAdapter(adapter);
						} else {
							adapter.rest(list);
						}
					}

				} else {
					// A rejected first page or refresh shows the placeholder. A rejected load-more
					// instead undoes its step: for example, offset 40 goes back to 20.
					if (!isLoad) {
						ll_zuhe.setBackgroundColor(mActivity.getResources().getColor(R.color.White));
						setNoAdapter(2);
					} else {
						isLoad = false;
						offset = offset - 20;
						ll_zuhe.setBackgroundColor(mActivity.getResources().getColor(R.color.dcolor));
					}
				}
				if (scroll != null && scroll.selectPosition == 3) {
					scroll.notifyUI(4, false, false);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				((HostPageActivity) mActivity).pb_x.setVisibility(View.GONE);
				// This is the same rollback as above. The refresh flag is cleared too, so a later
				// response is not taken as a refresh.
				if (isLoad) {
					isLoad = false;
					offset = offset - 20;
				}
				isRefresh = false;
			}
		});
	}

	/**
	 * Dropping adapter makes the next non-empty response build a new HostZuheAdapter rather than
	 * calling rest on one that is no longer attached.
	 */
	private void setNoAdapter(int point) {
		noAdapter = new NoAdapter333(mActivity, point);
		xlv_zuhe.setAdapter(noAdapter);
		adapter = null;
	}

	@Override
	public void onClick(View v) {

	}


	@Override
	public void onRefresh() {
		isRefresh = true;
		offset = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		isLoad = true;
		offset = offset + 20;
		getData();
	}

}
