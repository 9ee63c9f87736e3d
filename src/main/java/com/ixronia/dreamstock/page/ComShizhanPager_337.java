/*
 * Loads a paged community list for one fid and type from URLConfig.COMMUNITY_LIST into an
 * XListView, and builds a collapsible header of topthread entries above it. initView must run
 * first, since it creates the HTTP client, the list view and the header that getData uses.
 * onResume, onRefresh and onLoadMore set offset and the isFresh/isLoad flags, then call getData.
 * Its response handler reads those flags to decide whether to replace or append the rows, clears
 * them, and rebinds the adapter. getData calls setHeader only while zhidingBeans is still empty.
 */
package com.ixronia.dreamstock.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.CommunityTieDetailActivity;
import com.ixronia.dreamstock.adapter.CommunityAdapter;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.CommunityTypeItem;
import com.ixronia.dreamstock.bean.ItemCommunityTypeBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.ArrayList;
import java.util.List;

public class ComShizhanPager_337 extends DetailBasePager implements
		XListView.IXListViewListener {
	private XListView xlv_community;
	private LinearLayout header2;
	private View view;
	private AsyncHttpClient ahc;
	private CommunityAdapter adapter;
	/**
	 * These are the rows given to adapter. The list stays null until the first response carrying
	 * datasize "1", and after that getData replaces it or appends to it.
	 */
	private List<ItemCommunityTypeBean> iteCommunityTypeItems;
	private boolean isFresh;// 下拉刷新标记
	private boolean isLoad;// 上拉加载标记
	private boolean isBack;// 返回标记
	/**
	 * Set to true when a response carries datasize "1" and to false when the request fails; other
	 * responses leave it unchanged.
	 */
	public boolean isHave;// 有无数据标记
	/**
	 * The row offset sent to the server. It is 0 after onResume and onRefresh and rises by 20 on
	 * each onLoadMore, matching the pagesize of 20, so pages start at 0, 20, 40.
	 */
	private int offset;
	public String fromTag;
	private String type;
	public String messageNum;
	public String pagerId;
	public String messageUrl;
	/**
	 * Starts empty. getData replaces it with the topthread list of the first data response, and
	 * while it stays null or empty each later response tries again.
	 */
	private List<CommunityTypeItem.CommunityTypeBean.ZhidingBean> zhidingBeans = new ArrayList<CommunityTypeItem.CommunityTypeBean.ZhidingBean>();
	/**
	 * Header row views are kept in the order of zhidingBeans, so index i here matches entry i; tvs
	 * holds the separator views added between rows.
	 */
	private List<LinearLayout> lls = new ArrayList<LinearLayout>();
	private List<TextView> tvs = new ArrayList<TextView>();
	/**
	 * A value of false means the header is collapsed to its first three rows; the bottom view's
	 * click listener flips it.
	 */
	private boolean isZhankai;// 展开标志
	private ImageView iv_zhankai;
	private List<ComShizhanPager_337> paList = new ArrayList<ComShizhanPager_337>();

	public ComShizhanPager_337(Activity activity) {
		super(activity);
	}

	/**
	 * fid is kept in fromTag, and it is sent together with type as request parameters.
	 */
	public ComShizhanPager_337(Activity activity, String fid, String type) {
		super(activity);
		this.fromTag = fid;
		this.type = type;
	}

	@Override
	public View initView() {
		ahc = new AsyncHttpClient();
		view = UIUtils.inflate(R.layout.pager_shizhan_337);
		xlv_community = (XListView) view.findViewById(R.id.xlv_community);
		header2 = (LinearLayout) UIUtils.inflate(R.layout.community_header2);
		// The header is added here, before getData first sets an adapter on the list.
		xlv_community.addHeaderView(header2);
		xlv_community.setXListViewListener(this);
		xlv_community.setPullLoadEnable(true);
		xlv_community.setPullRefreshEnable(true);
		return view;
	}

	/**
	 * Posts the cached loantoken, fid, type, offset and a page size of 20. The result arrives
	 * later in the handler below, so callers set offset and the flags before calling.
	 */
	public void getData() {
		xlv_community.setRefreshTime(UIUtils.getTime());
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put("fid", fromTag);
		params.put("type", type);
		params.put("offset", offset + "");
		params.put("pagesize", "20");
		System.out.println(fromTag + "======" + type);
		ahc.post(URLConfig.COMMUNITY_LIST, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Both indicators are stopped, whichever gesture started the request.
						xlv_community.stopRefresh();
						xlv_community.stopLoadMore();
						// 获取返回码
						String code = GsonUtils.code(content, "code");
						// 判断返回码
						if ("1".equals(code) || "2".equals(code)) {
							String datasize = GsonUtils
									.code(content, "datasize");

							if (!TextUtils.isEmpty(datasize)
									&& datasize.equals("1")) {
								isHave = true;
								Gson gson = new Gson();
								CommunityTypeItem fromJson = gson.fromJson(
										content, CommunityTypeItem.class);
								if (zhidingBeans == null || zhidingBeans.size() == 0) {
									zhidingBeans = fromJson.data.topthread;
									setHeader(zhidingBeans);
								}
								// 判断数据是否为新数据
								if (iteCommunityTypeItems == null) {
									// On the first data the returned page is taken as it is.
									iteCommunityTypeItems = fromJson.data.list;
								} else if (isFresh) {
									// A refresh replaces the rows with page 0 and clears its flag,
									// so later responses are not treated as refreshes.
									iteCommunityTypeItems = fromJson.data.list;
									isFresh = false;
								} else if (isLoad) {
									// A load-more clears its flag first. When the parsed datasize
									// is "0", the footer is set to state 3 and pulling to load is
									// turned off; otherwise the page is appended.
									isLoad = false;
									if ("0".equals(fromJson.datasize)) {
										xlv_community.mFooterView.setState(3);
										xlv_community.setPullLoadEnable(false);
									} else {
										iteCommunityTypeItems
												.addAll(fromJson.data.list);
									}
								} else if (isBack) {
									iteCommunityTypeItems = fromJson.data.list;
									isBack = false;
									if (adapter == null) {
										adapter = new CommunityAdapter(
												mActivity,
												iteCommunityTypeItems,
												mActivity);
										xlv_community.setAdapter(adapter);
									} else {
										adapter.reset(iteCommunityTypeItems);
									}
								} else {
									// With no flag set, as after onResume, the returned page
									// replaces the rows.
									iteCommunityTypeItems = fromJson.data.list;
								}
								// Under 10 rows the footer is hidden. For example, a page of 7
								// rows hides it, while 20 rows, or 40 after one load-more, show
								// it.
								if (iteCommunityTypeItems.size() < 10) {
									xlv_community.mFooterView
											.setVisibility(View.GONE);
								} else {
									xlv_community.mFooterView
											.setVisibility(View.VISIBLE);
								}
								// The adapter is created once with the list, and each later list
								// is handed over through reset.
								if (adapter == null) {
									adapter = new CommunityAdapter(mActivity,
											iteCommunityTypeItems, mActivity);
									xlv_community.setAdapter(adapter);
								} else {
									adapter.reset(iteCommunityTypeItems);
								}
							}
						} else {
							Toast.makeText(UIUtils.getContext(),
									GsonUtils.code(content, "message"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// 停止刷新或加载
						isHave = false;
						// isFresh and isLoad keep their values, so the next successful response
						// goes to the same branch.
						xlv_community.stopRefresh();
						xlv_community.stopLoadMore();
					}
				});
	}

	/**
	 * 动态添加header2中的置顶帖view
	 */

	public void setHeader(
			final List<CommunityTypeItem.CommunityTypeBean.ZhidingBean> zhidingBeans) {
		// The bottom toggle view is inflated before the empty check, so an empty list hides
		// header2 and drops that view.
		RelativeLayout bottom = (RelativeLayout) UIUtils
				.inflate(R.layout.community_header2_bottom);
		iv_zhankai = (ImageView) bottom.findViewById(R.id.iv_zhankai);
		if (zhidingBeans == null || zhidingBeans.size() == 0) {
			header2.setVisibility(View.GONE);
			return;
		}
		header2.setVisibility(View.VISIBLE);
		// Rows and the children of header2 are cleared before rebuilding, so a repeated call does
		// not stack old rows.
		lls.clear();
		header2.removeAllViews();
		for (int i = 0; i < zhidingBeans.size(); i++) {
			LinearLayout ll = (LinearLayout) UIUtils
					.inflate(R.layout.community_header2_item);
			lls.add(ll);
			header2.addView(ll);
			// A separator follows every row except the last, so 4 rows give 3 separators.
			if (i < zhidingBeans.size() - 1) {
				TextView tv_line = new TextView(mActivity);
				tv_line.setBackgroundColor(mActivity.getResources().getColor(
						R.color.line));
				tv_line.setGravity(Gravity.CENTER);
				tv_line.setHeight(1);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// A 15dp margin insets each separator on both sides.
				int px = UIUtils.dip2px(15);
				params.leftMargin = px;
				params.rightMargin = px;
				tvs.add(tv_line);
				header2.addView(tv_line, params);
			}
		}
		header2.addView(bottom);
		for (int i = 0; i < lls.size(); i++) {
			final LinearLayout ll_top = (LinearLayout) lls.get(i)
					.findViewById(R.id.ll_top);
			// The row index is stored as the tag and read back on click to pick the matching
			// entry.
			ll_top.setTag(i);
			final TextView tv_top_title = (TextView) lls.get(i).findViewById(
					R.id.tv_top_title);

			if (i < lls.size()) {
				ll_top.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag indexes the captured zhidingBeans parameter, and that entry's
						// webviewurl, fid and tid are passed to CommunityTieDetailActivity.
						int position = (Integer) v.getTag();
						Intent intent = new Intent(UIUtils.getContext(),
								CommunityTieDetailActivity.class);
						intent.putExtra("webUrl",
								zhidingBeans.get(position).webviewurl);
						intent.putExtra("fid", zhidingBeans.get(position).fid);
						intent.putExtra("tid", zhidingBeans.get(position).tid);
						mActivity.startActivity(intent);

					}
				});
				tv_top_title.setText(zhidingBeans.get(i).subject);
			}
		}
		// With more than 3 rows, only rows 0 to 2 and separators 0 and 1 stay visible, and the
		// bottom view toggles the rest. For example, 5 rows show 3 rows and 2 separators until the
		// bottom view is tapped.
		if (lls.size() > 3) {
			bottom.setVisibility(View.VISIBLE);
			for (int i = 0; i < lls.size(); i++) {
				lls.get(i).setVisibility(View.GONE);
			}
			for (int j = 0; j < tvs.size(); j++) {
				tvs.get(j).setVisibility(View.GONE);
			}
			lls.get(0).setVisibility(View.VISIBLE);
			lls.get(1).setVisibility(View.VISIBLE);
			lls.get(2).setVisibility(View.VISIBLE);
			tvs.get(0).setVisibility(View.VISIBLE);
			tvs.get(1).setVisibility(View.VISIBLE);

			bottom.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Expanding shows every row and separator and switches to the up icon.
					// Collapsing restores the three-row view and the other icon.
					if (!isZhankai) {
						iv_zhankai
								.setBackgroundResource(R.drawable.con_zd_up337);
						for (int i = 0; i < lls.size(); i++) {
							lls.get(i).setVisibility(View.VISIBLE);
						}
						for (int j = 0; j < tvs.size(); j++) {
							tvs.get(j).setVisibility(View.VISIBLE);
						}
						isZhankai = true;
					} else {
						iv_zhankai.setBackgroundResource(R.drawable.con_zd_337);
						for (int i = 0; i < lls.size(); i++) {
							lls.get(i).setVisibility(View.GONE);
						}
						for (int j = 0; j < tvs.size(); j++) {
							tvs.get(j).setVisibility(View.GONE);
						}
						lls.get(0).setVisibility(View.VISIBLE);
						lls.get(1).setVisibility(View.VISIBLE);
						lls.get(2).setVisibility(View.VISIBLE);
						tvs.get(0).setVisibility(View.VISIBLE);
						tvs.get(1).setVisibility(View.VISIBLE);
						isZhankai = false;
					}
				}
			});

		} else if (lls.size() <= 3) {
			// With at most 3 rows, everything is shown and the bottom toggle is hidden.
			bottom.setVisibility(View.GONE);
			for (int i = 0; i < lls.size(); i++) {
				lls.get(i).setVisibility(View.VISIBLE);
			}
			for (int j = 0; j < tvs.size(); j++) {
				tvs.get(j).setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Reloads from offset 0 without touching the flags, so a response with no flag set replaces
	 * the rows.
	 */
	public void onResume() {
		offset = 0;
		getData();
	}

	/**
	 * 下拉刷新监听
	 */
	@Override
	public void onRefresh() {
		// isLoad is cleared so the response takes the refresh branch.
		isFresh = true;
		isLoad = false;
		offset = 0;
		getData();
	}

	/**
	 * 上拉加载监听
	 */
	@Override
	public void onLoadMore() {
		// offset moves forward one page of 20. It is 20 after one load and 40 after two, until
		// onRefresh or onResume resets it.
		isFresh = false;
		isLoad = true;
		offset += 20;
		getData();
	}

}
