/*
 * Shows live rooms as a pull-to-refresh list whose only row is a grid, and keeps them current by
 * polling. initDatas posts the cached loantoken and passes a non-empty reply to resolveListData.
 * resolveListData replaces the held list, caches the items' ext values joined with commas, and
 * schedules a poll. Each poll goes through handler and isUpdate, which sends that ext string back,
 * merges changed items by anchorid and schedules the next poll. onPause cancels and blocks polling
 * through isPaused, and onResume reloads and restarts it.
 */
package com.ixronia.dreamstock.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.adapter.LiveGridAdapter_336;
import com.ixronia.dreamstock.adapter.NoAdapter333;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.LiveAddBean_336;
import com.ixronia.dreamstock.bean.LivehomeBean_336;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.fragment.LiveFragment_336;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

@SuppressLint({ "ViewHolder", "HandlerLeak" })
public class LiveRightPager_336 extends DetailBasePager implements PullToRefreshBase.OnRefreshListener {

	public ImageView hiv;
	private AsyncHttpClient ahc;
	private String loantoken;
	private ListView lv;
	public View view;
	public View headview;
	private LinearLayout ll_grid_right;
	public View headview2;
	// List on screen; each list reply replaces it, and each poll reply edits its items in place.
	private List<LivehomeBean_336.ItemLivehome> itemLivehomes;
	private int type;
	// Set by onRefresh and used up by the next list reply, which turns it into isOwnRefresh for
	// that one adapter update.
	private boolean isFresh;
	private boolean isOwnRefresh;
	private LiveFragment_336 fromFragment;
	private List<LivehomeBean_336.ItemLivehome> itemLivehomes_update;
	private StringBuilder stringBuilder = new StringBuilder();
	private String ext_string;
	private NoAdapter333 noAdapter;
	private PullToRefreshListView mPullRefreshListView;

	// Set by onPause once a handler exists and never cleared here; while true, list replies stop
	// scheduling polls and onResume schedules them instead.
	private boolean isHaveAdd;
	private boolean isPaused;

	public LiveRightPager_336(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {// 初始化
		view = View.inflate(mActivity, R.layout.live_right_pager, null);
		ahc = new AsyncHttpClient();

		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_lv_right);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mPullRefreshListView.setOnRefreshListener(this);

		headview = View.inflate(mActivity, R.layout.header_grid_right336, null);

		headview2 = View.inflate(mActivity, R.layout.grid_header2, null);

		ll_grid_right = (LinearLayout) headview
				.findViewById(R.id.ll_grid_right);

		lv = mPullRefreshListView.getRefreshableView();
		lv.addHeaderView(headview);

		initDatas();

		return view;
	}

	public void getFragment(LiveFragment_336 fragment) {
		this.fromFragment = fragment;
	}

	private void initDatas() {// 初始化链接网络数据
		RequestParams params = new RequestParams();

		loantoken = CachUtils.getStringCache("loantoken", mActivity);

		params.put("loantoken", loantoken);

		ahc.post(URLConfig.LIVE_ADD_LIST, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						// The refresh indicator is stopped before any parsing, so it ends even
						// when the reply is empty or rejected.
						mPullRefreshListView.onRefreshComplete();

						if (!"".equals(content) && content != null) {
							resolveListData(content);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						mPullRefreshListView.onRefreshComplete();

					}
				});
	}

	private void resolveListData(String content) {// 解析返回的网络数据
		GsonUtils.code(content, "message");
		int responseCode = GsonUtils.code2(content, "code");
		int breach = GsonUtils.code2(content, "datasize");
		// Only a reply with datasize 1 and code 2 changes anything; any other reply leaves the
		// list, adapter and header as they are and schedules no poll.
		if (breach == 1) {
			if (responseCode == 2) {
				Gson gson = new Gson();
				LiveAddBean_336 fromJson = gson.fromJson(content,
						LiveAddBean_336.class);
				type = fromJson.data.type;
				if (type == 0) {
					lv.removeHeaderView(headview);
				} else {
					// Removing before adding keeps the header from being added twice when several
					// replies in a row have a non-zero type.
					lv.removeHeaderView(headview);
					lv.addHeaderView(headview);

				}
				// All three branches take the new list; a reply to a refresh also marks this
				// update as the pager's own refresh and clears isFresh.
				if (itemLivehomes == null) {
					itemLivehomes = fromJson.data.list;
				} else if (isFresh) {
					isOwnRefresh = true;

					itemLivehomes = fromJson.data.list;
					isFresh = false;
				} else {

					itemLivehomes = fromJson.data.list;

				}

				if (itemLivehomes.size() != 0) {
					// 只保留本次列表的ext
					stringBuilder.setLength(0);
					for (int i = 0; i < itemLivehomes.size(); i++) {
						stringBuilder.append(itemLivehomes.get(i).ext + ",");
					}

					// Items with ext "a" and "b" give "a,b," with a trailing comma; isUpdate sends
					// this cached string as ext.
					ext_string = stringBuilder.toString();
					CachUtils.setStringCache(ProjectConfig.ADDEXT_STRING,
							ext_string, mActivity);

					if (myAda == null) {
						myAda = new MyAda(itemLivehomes, isOwnRefresh);
						mPullRefreshListView.setAdapter(myAda);
						// isOwnRefresh reaches the adapter for this one update and is then
						// cleared, so later updates, poll merges included, pass false.
						isOwnRefresh = false;
					} else {
						myAda.rest(itemLivehomes, isOwnRefresh);
						isOwnRefresh = false;
						// A non-null noAdapter means the empty view is showing, so the list
						// adapter has to be set again to replace it.
						if (noAdapter != null) {
							mPullRefreshListView.setAdapter(myAda);
							noAdapter = null;
						}

					}

					// Polling starts from here only until the first pause; after that, onResume
					// starts it.
					if (!isHaveAdd) {
						schedulePoll();
					}
				} else {// 没有直播间
					// An empty list shows the empty view instead of rows, and in this case no poll
					// is scheduled.
					setNoAdapter(11);
				}

			}
		}

	}

	private void setNoAdapter(int point) {
		noAdapter = new NoAdapter333(mActivity, point);
		lv.setAdapter(noAdapter);
	}

	MyAda myAda;

	// Always reports one row whose GridView lays out every item, so the whole list sits in one
	// grid adapter, built once per row view and then reset with the latest list.
	class MyAda extends BaseAdapter {

		private List<LivehomeBean_336.ItemLivehome> itemLivehomes;
		private boolean isOwnRefresh;

		public void rest(List<LivehomeBean_336.ItemLivehome> item,
				boolean isOwnRefresh) {

			this.itemLivehomes = item;
			this.isOwnRefresh = isOwnRefresh;

			notifyDataSetChanged();
		}

		public MyAda(List<LivehomeBean_336.ItemLivehome> items,
				boolean isOwnRefresh) {
			this.itemLivehomes = items;
			this.isOwnRefresh = isOwnRefresh;

		}

		@Override
		public int getCount() {

			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(mActivity,
						R.layout.live_left_pull_item, null);
				viewHolder.gridView = (GridView) convertView.findViewById(R.id.gv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();// 强转
			}
			

			if (viewHolder.adapter == null) {
				viewHolder.adapter = new LiveGridAdapter_336(mActivity,
						itemLivehomes, isOwnRefresh);
				viewHolder.gridView.setAdapter(viewHolder.adapter);
			} else {

				viewHolder.adapter.rest(itemLivehomes, isOwnRefresh);
			}

			return convertView;
		}

		public class ViewHolder {
			public GridView gridView;
			public LiveGridAdapter_336 adapter;
		}

	}

	// Without a cached token it only opens the login screen. With one it reloads the list, and
	// after a pause it also clears isPaused and restarts polling, because list replies no longer
	// do.
	public void onResume() {// 回来刷新
		String loantoken = CachUtils.getStringCache("loantoken",
				UIUtils.getContext());
		if (TextUtils.isEmpty(loantoken)) {
			mActivity.startActivity(new Intent(UIUtils.getContext(),
					LoginActivity.class));
		} else {
			onRefresh(mPullRefreshListView);

			if (isHaveAdd) {
				isPaused = false;
				schedulePoll();
			}

		}
	}

	public void onPause() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			isHaveAdd = true;
		}
		isPaused = true;
	}

	// Removing the queued message first leaves at most one poll pending; the poll runs 10000 ms
	// (10 seconds) later, and nothing is queued while paused.
	private void schedulePoll() {
		if (!isPaused) {
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 10000);
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			isUpdate();
		}
	};

	// Sends the token and the ext string cached by the last list reply or merge.
	private void isUpdate() {
		RequestParams params = new RequestParams();
		loantoken = CachUtils.getStringCache("loantoken", mActivity);
		String ext = CachUtils
				.getStringCache(ProjectConfig.ADDEXT_STRING, mActivity);

		params.put("loantoken", loantoken);
		params.put("ext", ext);
		ahc.post(URLConfig.LIVE_UPDATE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				if (!"".equals(content) && content != null) {
					GsonUtils.code(content, "message");
					int responseCode = GsonUtils.code2(content, "code");
					int breach = GsonUtils.code2(content, "datasize");
					if (breach == 1) {
						if (responseCode == 2) {
							Gson gson = new Gson();
							LivehomeBean_336 fromJson = gson.fromJson(content,
									LivehomeBean_336.class);

							itemLivehomes_update = fromJson.data;

							// With no update list, or before the first list reply has arrived,
							// nothing is merged, but the next poll is still scheduled.
							if (itemLivehomes_update == null
									|| itemLivehomes == null) {
								schedulePoll();
								return;
							}
							// Each update item is matched to the first shown item with the same
							// anchorid, which takes the update's createtime, content and ext and
							// is marked isUpdata; the labelled continue then moves on to the next
							// update item. Update items with no match are dropped, so this loop
							// never grows the list.
							reSetDatas: for (int i = 0; i < itemLivehomes_update
									.size(); i++) {
								for (int j = 0; j < itemLivehomes.size(); j++) {
									if (itemLivehomes_update.get(i).anchorid
											.equals(itemLivehomes.get(j).anchorid)) {

										itemLivehomes.get(j).createtime = itemLivehomes_update
												.get(i).createtime;
										itemLivehomes.get(j).content = itemLivehomes_update
												.get(i).content;
										itemLivehomes.get(j).ext = itemLivehomes_update
												.get(i).ext;
										itemLivehomes.get(j).isUpdata = true;

										// The ext cache is rebuilt from the whole shown list after
										// every match, so the next poll sends the merged values.
										StringBuilder sBuilder = new StringBuilder();
										for (int k = 0; k < itemLivehomes
												.size(); k++) {

											sBuilder.append(itemLivehomes
													.get(k).ext + ",");
										}

										String ext_s = sBuilder.toString();

										CachUtils
												.setStringCache(
														ProjectConfig.ADDEXT_STRING,
														ext_s, mActivity);

										continue reSetDatas;
									}
								}
							}

							if (myAda == null) {
								myAda = new MyAda(itemLivehomes, false);
								mPullRefreshListView.setAdapter(myAda);
							} else {

								myAda.rest(itemLivehomes, false);
							}

						}
					}

					// The poll is rescheduled after a non-empty success or a failure. An empty
					// reply ends polling until onResume.
					schedulePoll();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				schedulePoll();

			}
		});

	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// isFresh tells the coming list reply that it answers this refresh.
		isFresh = true;
		initDatas();

	}
}
