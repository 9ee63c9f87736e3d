/*
 * Shows the user's private messages in an XListView, loaded from MY_SMS_LIST_URL twenty at a time.
 * offset, isRefresh and isLoad are the shared paging state. onRefresh and onLoadMore set them and
 * then call getMySX, and its response handler reads them to replace or extend list, reuse or
 * create the adapter, and decide whether more pages can be pulled. Tapping a row marks its answer
 * as read locally and opens SXDetailActivity, and onResume asks the adapter to redraw so that
 * change shows on return.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.LivePersonNoPointAdapter;
import com.ixronia.dreamstock.adapter.MySXAdapter;
import com.ixronia.dreamstock.bean.MySmsModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class MySxActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private XListView xlv_my_sx;
	private List<MySmsModel.MySms.Sms> list;
	private MySXAdapter adapter;
	/**
	 * Start index of the next page; 0 means the first page, and onLoadMore advances it by the page
	 * size of 20.
	 */
	private int offset = 0;

	/**
	 * After a pull exactly one of isRefresh and isLoad is true; both stay false for the initial
	 * load from initData.
	 */
	private boolean isRefresh = false;
	private boolean isLoad = false;
	private ImageButton title_back;

	private AsyncHttpClient ahc;

	private TextView title_name;

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_sx);

		ahc = new AsyncHttpClient();

		xlv_my_sx = (XListView) findViewById(R.id.xlv_my_sx);
		title_name = (TextView) findViewById(R.id.title_name);
		title_back = (ImageButton) findViewById(R.id.title_back);

		xlv_my_sx.setPullLoadEnable(true);
		xlv_my_sx.setPullRefreshEnable(true);
		xlv_my_sx.setXListViewListener(this);
		xlv_my_sx.setOnItemClickListener(this);

		title_name.setText("我的私信");

		getback(title_back);
	}

	@Override
	public void initData() {

		getMySX();

	}

	private void getMySX() {

		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken",
						UIUtils.getContext()));
		// Example: the second load-more sends offset 40 with pagesize 20.
		params.put(ParameterConfig.offset, offset + "");
		params.put(ParameterConfig.pagesize, 20 + "");

		ahc.post(URLConfig.MY_SMS_LIST_URL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String code = GsonUtils.code(content, "code");
						String message = GsonUtils.code(content, "message");
						String datasize = GsonUtils.code(content, "datasize");

						if ("1".equals(code) || "2".equals(code)) {

							Gson gson = new Gson();
							// A datasize of "0" means this page has no rows. On the first page the
							// list gets an empty-state adapter, and on any page further pulls are
							// turned off.
							if ("0".equals(datasize)) {

								if (offset == 0) {
									xlv_my_sx.mFooterView.hideLoadMoreView();
									xlv_my_sx.setDivider(null);
									xlv_my_sx
											.setAdapter(new LivePersonNoPointAdapter(
													6));
								}
								xlv_my_sx.setPullLoadEnable(false);
								xlv_my_sx.mFooterView
										.setState(3);
								xlv_my_sx.stopRefresh();

							} else {

								MySmsModel fromJson = gson.fromJson(content,
										MySmsModel.class);

								// Stores the response's smstime under the smstime cache key.
								CachUtils.setLongChache("smstime",
										fromJson.data.smstime,
										UIUtils.getContext());

								// The first load takes the list as returned, a refresh replaces
								// it, and a load-more appends to it, so list grows to 20, 40 and
								// so on across pages.
								if (list == null) {

									list = fromJson.data.list;

								} else {
									if (isRefresh) {

										list = fromJson.data.list;
										xlv_my_sx.stopRefresh();
									} else if (isLoad) {

										list.addAll(fromJson.data.list);
									}
								}

								if (adapter == null) {

									adapter = new MySXAdapter(list);

									xlv_my_sx.setAdapter(adapter);
								} else {
									adapter.rest(list);
									// After a refresh the adapter is set again, which restores it
									// if the empty-state adapter had been installed earlier.
									if (offset == 0) {
										xlv_my_sx.setAdapter(adapter);
									}
								}
								// The check uses the total rows held, not the rows in this page. A
								// first page of 12 hides the load-more footer, while 20 rows plus
								// 5 more gives 25 and leaves the footer in place.
								if (list.size() < 20) {
									xlv_my_sx.mFooterView.hideLoadMoreView();
								}
								// onRefresh and onLoadMore turned load-more off before the
								// request; it is turned back on once rows arrive.
								xlv_my_sx.setPullLoadEnable(true);

							}

						} else {
							Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						// Ends the refresh indicator and re-enables pulling so the user can retry;
						// offset keeps any advance made by onLoadMore.
						super.onFailure(error);
						xlv_my_sx.stopRefresh();
						xlv_my_sx.setPullLoadEnable(true);
						Toast.makeText(UIUtils.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoad = false;
		offset = 0;
		// Load-more stays off while this request is in flight; the response handler turns it back
		// on.
		xlv_my_sx.setPullLoadEnable(false);
		getMySX();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		isLoad = true;
		offset += 20;
		xlv_my_sx.setPullLoadEnable(false);
		getMySX();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (list == null || list.size() == 0) {
		} else {
			// Adapter positions are one ahead of list indexes: position 0 is skipped, position 1
			// maps to list.get(0), and positions past list.size() are ignored.
			if (position != 0 && position <= list.size()) {
				// An answerisread of -1 is changed to 1 locally before the detail screen opens; no
				// request is sent for this change here.
				if (list.get(position - 1).answerisread == -1) {
					list.get(position - 1).answerisread = 1;
				}
				Intent intent = new Intent(UIUtils.getContext(),
						SXDetailActivity.class);
				intent.putExtra(ParameterConfig.smsid, list.get(position - 1).smsid);
				intent.putExtra(ParameterConfig.anchorname, list.get(position - 1).anchorname);

				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		}

	}

	@Override
	protected void onResume() {
		// Redraws the rows on return, for example after onItemClick has changed answerisread.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}
}
