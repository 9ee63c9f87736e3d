/*
 * Shows the past broadcasts around one room, which is chosen by the roomid passed in the intent. A
 * roomid of "0" shows the closed placeholder with no request. Any other roomid is parsed to an int
 * and sent to HISTORY_LIST. Each non-empty response stores the cursors last and next.
 * Pull-to-refresh requests last and prepends the results, and load-more requests next and appends
 * them; isRefresh and isLoad tell the shared response handler which case it is in.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.HostGdPagerAdapter;
import com.ixronia.dreamstock.bean.HistoryDetailModel;
import com.ixronia.dreamstock.bean.LivePersonGDModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.ShareUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class HistoryItemActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener,
		PopupWindow.OnDismissListener, AbsListView.OnScrollListener {

	private AsyncHttpClient ahc;
	private String anchorid;
	private XListView xlv;
	private HostGdPagerAdapter adapter;
	private ImageButton title4_left_btn;
	private Button load_again_btn;
	private RelativeLayout all_rl;
	private LinearLayout loading_ll;
	private LinearLayout no_net_ll;
	private List<LivePersonGDModel.LivePersonGD> list;
	private int page = 0;
	private boolean isLoad = false;
	/**
	 * Set by onRefresh so the handler prepends the page, and cleared when that response is
	 * handled.
	 */
	private boolean isRefresh = false;
	private boolean flag = true;
	HistoryDetailModel fromJson;
	private String num;
	private TextView title4name;
	public static final int UPDATE_SEEKBAR = 0;
	public static final int HIDDEN_SEEKBAR = 1;
	public static final int UPDATE_QOS = 2;
	private String roomid;
	/**
	 * Cursor from the latest non-empty response, sent by onRefresh.
	 */
	private int last;
	private LinearLayout ll_close;
	private Dialog dialog;
	/**
	 * Cursor from the latest non-empty response, sent by onLoadMore.
	 */
	private int next;

	@Override
	public void initData() {
		setAdapterMethod();
	}

	@Override
	public void initView() {

		setContentView(R.layout.activity_history_item);
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		roomid = getIntent().getStringExtra(ParameterConfig.roomid);
		num = getIntent().getStringExtra(ParameterConfig.num);
		ahc = new AsyncHttpClient();
		xlv = (XListView) findViewById(R.id.xlv);
		xlv.setOnScrollListener(this);
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4name = (TextView) findViewById(R.id.title4name);
		load_again_btn = (Button) findViewById(R.id.load_again_btn);
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		no_net_ll = (LinearLayout) findViewById(R.id.no_net_ll);
		all_rl = (RelativeLayout) findViewById(R.id.all_rl);
		ll_close = (LinearLayout) findViewById(R.id.ll_close);
		load_again_btn.setOnClickListener(this);
		title4_left_btn.setVisibility(View.VISIBLE);
		getback(title4_left_btn);
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);

		xlv.setXListViewListener(this);
		xlv.setOnScrollListener(this);
	}

	private void setAdapterMethod() {
		// roomid "0" means there is nothing to load: the placeholder is shown and no request is
		// made.
		if (!TextUtils.isEmpty(roomid) && roomid.equals("0")) {
			ll_close.setVisibility(View.VISIBLE);
			showData();
			title4name.setText("往期直播");
		} else {
			ll_close.setVisibility(View.GONE);
			// While list is null this starts the request for the intent's roomid. The success
			// handler calls this method again, and the rows are then shown.
			if (list == null)
				getData(Integer.parseInt(roomid));
			else {
				if (adapter == null) {
					adapter = new HostGdPagerAdapter(list, this, 1);
					xlv.setAdapter(adapter);
				} else
					adapter.rest(list);
			}
		}
	}

	private void getData(int roomid) {
		final RequestParams rp = new RequestParams();
		rp.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken",
						UIUtils.getContext()));
		rp.put(ParameterConfig.anchorid, anchorid);
		// The room cursor is sent where HistoryDetailActivity sends an offset, against the same
		// HISTORY_LIST endpoint.
		rp.put(ParameterConfig.roomid, roomid + "");

		ahc.post(URLConfig.HISTORY_LIST, rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				String code = GsonUtils.code(content, "code");
				JsonElement jsonElement = GsonUtils.str2JosnObj(content).get("data");
				if ("-1".equals(code)) {
					loadDataFailed();
				} else {
					showData();
					// Empty data ends a load-more with a toast and disables further loading, ends
					// a refresh quietly, and on the first load hides the list and shows ll_close.
					if (jsonElement.isJsonArray() || jsonElement.isJsonNull()) {
						if (isLoad) {
							isLoad = false;
							Toast.makeText(UIUtils.getContext(), "没有更多数据",
									Toast.LENGTH_SHORT).show();
							xlv.stopLoadMore();
							xlv.mFooterView.setState(3);
							xlv.setPullLoadEnable(false);
						} else if (isRefresh) {
							isRefresh = false;
							xlv.stopRefresh();
						} else {
							xlv.setVisibility(View.GONE);
							ll_close.setVisibility(View.VISIBLE);
						}
					} else {
						Gson gson = new Gson();
						fromJson = gson.fromJson(content,
								HistoryDetailModel.class);
						// Both cursors are overwritten by every non-empty response, whether it
						// came from a refresh or a load-more.
						last = fromJson.data.last;
						next = fromJson.data.next;
						if (list == null)
							list = fromJson.data.list;
						else if (isLoad) {
							isLoad = false;
							list.addAll(fromJson.data.list);
							xlv.stopLoadMore();
						} else if (isRefresh) {
							isRefresh = false;
							// Refresh results go in at index 0, ahead of the rows already shown.
							list.addAll(0, fromJson.data.list);
							xlv.stopRefresh();
						}

						// Fewer than 20 rows in total hides the load-more footer.
						if (list == null || list.size() < 20)
							xlv.mFooterView.hideLoadMoreView();

						setAdapterMethod();

						System.out.println(list);
					}
				}

			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				loadDataFailed();
			}
		});
	}

	@Override
	public void onRefresh() {
		// 下拉操作
		isRefresh = true;
		getData(last);
	}

	@Override
	public void onLoadMore() {
		isLoad = true;
		getData(next);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bottom_right_history:
			ShareUtils.showMyDialog(HistoryItemActivity.this,
					fromJson.data.shareurl, list.get(0).title,
					fromJson.data.shareurl);
			break;
		case R.id.load_again_btn:
			loadAgain();
			// A retry requests the intent's original roomid again, not the last or next cursor.
			getData(Integer.valueOf(roomid));
			break;
		default:
			break;
		}
	}

	public void showData() {
		all_rl.setVisibility(View.GONE);
	}

	/**
	 * Swaps the loading view for the no-network view; all_rl's visibility is left as it was.
	 */
	public void loadDataFailed() {
		loading_ll.setVisibility(View.GONE);
		no_net_ll.setVisibility(View.VISIBLE);
	}

	public void loadAgain() {
		all_rl.setVisibility(View.VISIBLE);
		loading_ll.setVisibility(View.VISIBLE);
		no_net_ll.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在onResume方法或其他合适的时间调用此方法
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The bounds check skips positions past the end of list, such as footer rows.
		if (list != null && firstVisibleItem < list.size())
			title4name.setText("往期直播" + list.get(firstVisibleItem).showtime);
	}

}
