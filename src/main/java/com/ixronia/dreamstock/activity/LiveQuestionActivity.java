/*
 * Lists question hosts in pages stepped by 10, with pull-to-refresh, pull-to-load-more, an
 * empty-state adapter and a no-network panel with a retry button. initView builds the list with an
 * extra header view and a back button. initData posts the offset and passes any non-empty response
 * to resolveJson. resolveJson appends to the shared itemLiveQuestions list, or replaces it when
 * isFresh is set, and opens HostPageActivity for a tapped row. onRefresh and onLoadMore set the
 * flags and offset before calling initData; a failure rolls the offset back and shows the
 * no-network panel.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.NoAdapter;
import com.ixronia.dreamstock.adapter.QuestionAdapter;
import com.ixronia.dreamstock.bean.LiveQuestionBean;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LiveQuestionActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {
	private ImageButton back;
	private TextView title;
	private XListView questionlv;
	/**
	 * One list shared with QuestionAdapter; it is changed in place, so notifyDataSetChanged is
	 * enough after rows change.
	 */
	private List<LiveQuestionBean.ItemLiveQuestion> itemLiveQuestions = new ArrayList<LiveQuestionBean.ItemLiveQuestion>();
	private QuestionAdapter adapter;
	// 分页获取数据
	private int offset = 0;
	// 上拉加载标志
	private boolean isLoad = false;
	private boolean isFresh = false;

	private LinearLayout no_net_ll, loading_ll;
	private Button load_again_btn;
	private RelativeLayout all_rl, ll_top;
	private TextView title4name;
	private NoAdapter noAdapter;
	@Override
	public void initData() {
		// A new client is made for each request; only the offset and a fixed showtype are sent.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("offset", offset + "");
		params.put("showtype", "standard");
		ahc.post(URLConfig.LIVE_QUESTION_URL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						questionlv.stopRefresh();
						questionlv.stopLoadMore();
						// An empty response leaves the list and the panels unchanged.
						if (!"".equals(content) && null != content) {
							resolveJson(content);
						}
					};

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Take back the 10 that onLoadMore added, e.g. offset 20 returns to 10.
						if (isLoad) {
							offset -= 10;
							isLoad = false;
						}
						loadDataFailed();
						questionlv.stopRefresh();
						questionlv.stopLoadMore();
						// Footer goes back to state 0 so the user can pull to load again.
						questionlv.mFooterView
								.setState(0);
					}

				});
	}

	private void resolveJson(String content) {
		// Any response that reaches parsing hides the loading/no-network overlay.
		showData();
		Gson gson = new Gson();
		String datasize = GsonUtils.code(content, "datasize");
		String message = GsonUtils.code(content, "message");
		// Only datasize "1" is parsed, and any other value shows the server message; rows are used
		// only when code is 2.
		if (datasize.equals("1")) {
			LiveQuestionBean fromJson = gson.fromJson(content,
					LiveQuestionBean.class);
			if (fromJson != null) {
				int code = fromJson.code;
				if (code == 2) {
					List<LiveQuestionBean.ItemLiveQuestion> list = fromJson.data.list;
					// An empty first page or refresh shows the empty-state adapter with type 5; it
					// also falls into the else branch below, which turns paging off.
					if (!isLoad && (null == list || list.size() == 0)) {
						setNoAdapter(5);
						questionlv.mFooterView.hideLoadMoreView();
						questionlv.mHeaderView.hideRefreshView();
					}
					if (null != list && list.size() != 0) {
						// Rows are appended first; on a refresh the list is then cleared and
						// refilled, so only the new page remains.
						itemLiveQuestions.addAll(list);
						if (isFresh) {
							itemLiveQuestions.clear();
							itemLiveQuestions.addAll(list);
							isFresh = false;
							questionlv.stopRefresh();
						}
						// Fewer than 20 rows in total hides the load-more view.
						if (null == itemLiveQuestions
								|| itemLiveQuestions.size() < 20) {
							questionlv.mFooterView.hideLoadMoreView();
						}
						if (adapter == null) {
							adapter = new QuestionAdapter(this,
									itemLiveQuestions);
							questionlv.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						//itemClick
						questionlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Positions 0 and 1 are header rows ahead of the data, one of them
								// the hosthead view added in initView, so position 2 maps to index
								// 0.
								if (position>=2) {
									Intent intent =new Intent(LiveQuestionActivity.this,HostPageActivity.class);
									intent.putExtra("uid", itemLiveQuestions.get(position-2).uid);
									intent.putExtra("anchorid", itemLiveQuestions.get(position-2).anchorid);
									intent.putExtra("title", itemLiveQuestions.get(position-2).title);
									intent.putExtra("logo", itemLiveQuestions.get(position-2).logo);
									intent.putExtra("tags", itemLiveQuestions.get(position-2).tags);
									intent.putExtra("online", itemLiveQuestions.get(position-2).online);
									intent.putExtra("followtotal", itemLiveQuestions.get(position-2).followtotal);
									intent.putExtra("uv", itemLiveQuestions.get(position-2).uv);
									intent.putExtra("code", 1);
									startActivity(intent);
									overridePendingTransition(
											R.anim.push_left_in, R.anim.push_left_out);
								}
							}
						});
					} else {
						// An empty page ends paging: the footer goes to state 3, and pull-load
						// stays off until onRefresh turns it back on.
						questionlv.mFooterView
								.setState(3);
						questionlv.setPullLoadEnable(false);
					}
				}
			}
		} else {
			Toast.makeText(LiveQuestionActivity.this, message,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Swaps in a NoAdapter and drops the QuestionAdapter, so the next page with rows builds a new
	 * one.
	 */
	private void setNoAdapter(int point) {
		noAdapter = new NoAdapter(this,point);
		questionlv.setAdapter(noAdapter);
		adapter = null;
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_live_question);

		title = (TextView) findViewById(R.id.title4name);
		title.setText("问股达人");
		questionlv = (XListView) findViewById(R.id.live_question_lv);
		questionlv.setXListViewListener(this);
		// 添加头部
		View v = View.inflate(this, R.layout.hosthead, null);
		questionlv.addHeaderView(v);
		// Start empty with no adapter, so the first response builds a fresh QuestionAdapter.
		itemLiveQuestions.clear();
		adapter = null;
		// 开启上拉加载
		questionlv.setPullLoadEnable(true);
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});

		load_again_btn = (Button) findViewById(R.id.load_again_btn);
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		no_net_ll = (LinearLayout) findViewById(R.id.no_net_ll);
		all_rl = (RelativeLayout) findViewById(R.id.all_rl);
		load_again_btn.setOnClickListener(this);
	}
	
	/**
	 * all_rl covers the list while loading or offline: showData hides it, loadDataFailed swaps the
	 * loading view for the no-network view, and loadAgain brings back the loading view.
	 */
	public void showData() {
		all_rl.setVisibility(View.GONE);
	}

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
	public void onRefresh() {
		isLoad = false;
		isFresh = true;
		offset = 0;
		questionlv.setPullLoadEnable(true);
		initData();
	}

	@Override
	public void onLoadMore() {
		isLoad = true;
		// Each load-more steps the offset by 10: 0, then 10, then 20.
		offset += 10;
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this); 
	}

	@Override
	public void onPause() {
		super.onPause(); 
		MobclickAgent.onPause(this); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_again_btn:
			// Show the loading panel again before sending the retry request.
			loadAgain();
			initData();
			break;
		case R.id.discover_setnet_btn:
			initData();
			break;
		}
	}
}
