/*
 * Shows a paged list of digest-type community posts for the user whose uid comes in the launching
 * intent, with pull-to-refresh and pull-to-load-more. initView wires up the list and reads the
 * uid. initData posts the current offset and merges the response into one shared list, which a
 * single CommunityAdapter shows. onRefresh and onLoadMore set the isFresh or isLoad flag and the
 * offset before calling initData. The response handler reads those flags to decide whether to
 * replace the list or append to it, then clears them.
 */
package com.ixronia.dreamstock.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.CommunityAdapter;
import com.ixronia.dreamstock.bean.CommunityTypeItem;
import com.ixronia.dreamstock.bean.ItemCommunityTypeBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

/* 精华帖 */
public class JinghuatieActivity_339 extends BaseActivity implements
		XListView.IXListViewListener {

	private ImageButton iv_back_tie;
	private TextView title_339;
	private XListView xlv_jinghautie_339;

	private String uid;
	private AsyncHttpClient ahc;
	/**
	 * Start index of the requested page; it moves in steps of pagesize and is put back when a
	 * load-more fails.
	 */
	private int offset;
	/**
	 * Set by onRefresh or onLoadMore just before initData, so the response handler knows whether
	 * to replace or append; each flag is cleared once its response is used.
	 */
	private boolean isLoad, isFresh;
	private int pagesize = 20;
	/**
	 * Null until the first accepted response; after that it is the list the adapter shows.
	 */
	private List<ItemCommunityTypeBean> iteCommunityTypeItems;
	private CommunityAdapter adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_jinghuatie339);

		iv_back_tie = (ImageButton) findViewById(R.id.iv_back_tie);
		getback(iv_back_tie);
		title_339 = (TextView) findViewById(R.id.title_339);
		xlv_jinghautie_339 = (XListView) findViewById(R.id.xlv_jinghautie_339);

		xlv_jinghautie_339.setXListViewListener(this);
		// 设置上拉加载与下拉刷新
		xlv_jinghautie_339.setPullLoadEnable(true);
		xlv_jinghautie_339.setPullRefreshEnable(true);

		ahc = new AsyncHttpClient();
		uid = getIntent().getStringExtra("uid");

	}

	@Override
	public void initData() {
		// 设置刷新时间
		xlv_jinghautie_339.setRefreshTime(UIUtils.getTime());
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken",
						UIUtils.getContext()));
		params.put("type", "digest");
		params.put("uid", uid);
		params.put("offset", offset + "");
		// Sent as a literal that matches pagesize, so changing pagesize means changing this too.
		params.put("pagesize", "20");
		ahc.post(URLConfig.COMMUNITY_PERSONALTIE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						xlv_jinghautie_339.stopRefresh();
						xlv_jinghautie_339.stopLoadMore();
						String code = GsonUtils.code(content,
								"code");
						// Codes 1 and 2 both count as success; any other code shows the server's
						// message as a toast.
						if ("1".equals(code) || "2".equals(code)) {
							String datasize = GsonUtils.code(content,
									"datasize");
							// Accepts datasize "1", or "0" during a load-more once a list exists,
							// so an empty last page can still switch loading off.
							if (!TextUtils.isEmpty(datasize)
									&& (datasize.equals("1") || (isLoad
											&& iteCommunityTypeItems != null && datasize
												.equals("0")))) {
								System.out.println(content + "========content");
								Gson gson = new Gson();
								CommunityTypeItem fromJson = gson.fromJson(
										content, CommunityTypeItem.class);
								if (iteCommunityTypeItems == null) {
									iteCommunityTypeItems = fromJson.data.list;
								} else if (isFresh) {
									iteCommunityTypeItems = fromJson.data.list;
									isFresh = false;
								} else if (isLoad) {
									isLoad = false;
									// 当底部的数据加载完毕时不再加载
									if ("0".equals(fromJson.datasize)) {
										xlv_jinghautie_339.mFooterView
												.setState(3);
										xlv_jinghautie_339
												.setPullLoadEnable(false);
									} else {
										iteCommunityTypeItems
												.addAll(fromJson.data.list);
									}
								} else {
									iteCommunityTypeItems = fromJson.data.list;
								}

								System.out.println(iteCommunityTypeItems.size()
										+ "======size");
								// With fewer than 10 items in total, the footer is hidden.
								if (iteCommunityTypeItems.size() < 10) {
									xlv_jinghautie_339.mFooterView
											.setVisibility(View.GONE);
								} else {
									xlv_jinghautie_339 .mFooterView .setVisibility(View.VISIBLE);
								}
								// The first accepted response builds the adapter; later ones hand
								// it the current list through reset.
								if (adapter == null) {
									adapter = new CommunityAdapter(
											JinghuatieActivity_339.this,
											iteCommunityTypeItems,
											JinghuatieActivity_339.this);
									xlv_jinghautie_339.setAdapter(adapter);
								} else {
									adapter.reset(iteCommunityTypeItems);
								}
							}

						} else {
							Toast.makeText(UIUtils.getContext(),
									GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						xlv_jinghautie_339.stopRefresh();
						xlv_jinghautie_339.stopLoadMore();
						// Undo the step that onLoadMore added, e.g. offset 40 goes back to 20, so
						// the next attempt asks for the same page.
						if (isLoad) {
							isLoad = false;
							offset -= pagesize;
						}
					}
				});

	}

	@Override
	public void onRefresh() {
		isFresh = true;
		isLoad = false;
		// Start again from the first page.
		offset = 0;
		// Turn loading back on, since an empty page may have switched it off.
		xlv_jinghautie_339.setPullLoadEnable(true);
		initData();
	}

	@Override
	public void onLoadMore() {
		isFresh = false;
		isLoad = true;
		// Each load-more advances by one page: offset 0, then 20, then 40.
		offset += pagesize;
		initData();
	}
}
