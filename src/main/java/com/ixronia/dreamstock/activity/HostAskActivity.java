/*
 * Lists the questions put to one host and pages them twenty at a time from the asklist endpoint,
 * with pull to refresh and pull to load more. Refresh, load more and the retry button each set the
 * offset and a mode flag, then call getData. Its one response handler reads isRefresh, isLoad and
 * whether list is still null, and from these it sets up, replaces or appends the rows before
 * passing them to the adapter. A loading overlay hides on any server reply and shows a no-network
 * panel on failure. The ask bar opens the question form only when the host is online.
 */
package com.ixronia.dreamstock.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import com.ixronia.dreamstock.adapter.HostWgAdapter;
import com.ixronia.dreamstock.bean.HostWgBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 某个主播准备问股的列表页面
 * 
 */
public class HostAskActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	private XListView xlv_wg;
	private AsyncHttpClient ahc;
	private HostWgAdapter adapter;
	private TextView title_name;
	private ImageButton title_back;
	private RelativeLayout ll_ask;
	 /**
	  * Row offset sent to the server: 0 asks for the first page, and each load more adds the page
	  * size of 20.
	  */
	 private int offset = 0;
	private String anchorid;
	private List<HostWgBean.HostWgModel.HostWg> list;
	/**
	 * isRefresh and isLoad tell the shared response handler which gesture started the request;
	 * each is cleared once its reply is handled.
	 */
	private boolean isRefresh = false;
	private boolean isLoad = false;
	private LinearLayout ll_no_wg;
	/**
	 * Host online state from the intent, -1 when the extra is missing; only 1 lets the ask bar
	 * open the question form.
	 */
	private int isOnline;
	private Button load_again_btn;
	private LinearLayout loading_ll;
	private LinearLayout no_net_ll;
	private RelativeLayout all_rl;
	@Override
	public void initData() {
		getData();
	}

	@Override
	public void initView() {
		ahc = new AsyncHttpClient();
		isOnline = getIntent().getIntExtra(ParameterConfig.isonline,-1);
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		setContentView(R.layout.activity_host_wg);
		xlv_wg = (XListView) findViewById(R.id.xlv_wg);
		ll_no_wg = (LinearLayout) findViewById(R.id.ll_no_wg);
		ll_ask = (RelativeLayout) findViewById(R.id.ll_ask);
		UIUtils.moveToUpToAsk(ll_ask,
				UIUtils.dip2px(44));
		title_name = (TextView) findViewById(R.id.title_name);
		title_back = (ImageButton) findViewById(R.id.title_back);
		load_again_btn = (Button) findViewById(R.id.load_again_btn);
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		no_net_ll = (LinearLayout) findViewById(R.id.no_net_ll);
		all_rl = (RelativeLayout) findViewById(R.id.all_rl);
		
		load_again_btn.setOnClickListener(this);
		
		xlv_wg.setPullLoadEnable(true);
		xlv_wg.setPullRefreshEnable(true);
		xlv_wg.setXListViewListener(this);
		ll_ask.setOnClickListener(this);

		// String.valueOf turns a missing name into the text "null" instead of failing.
		title_name.setText(new StringBuilder(String.valueOf(getIntent().getStringExtra(
				ParameterConfig.actorName))).append("的问股").toString());
		getback(title_back);

	}

	/**
	 * Posts one page request with the cached loantoken. The page size is fixed at 20, which must
	 * match the step in onLoadMore and the list-size check in the handler.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.offset, offset + "");
		// 默认20
		params.put(ParameterConfig.pagesize, "20");
		ahc.post("https://stock-app.example/live/live/asklist", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The overlay is hidden before the code is checked, so an error reply also
						// removes it and leaves only the toast.
						showData();
						String code = GsonUtils.code(content, "code");
						String message = GsonUtils.code(content, "message");
						String datasize = GsonUtils.code(content, "datasize");

						// Codes 1 and 2 both count as success; any other code shows the server
						// message and leaves the list as it was.
						if ("1".equals(code) || "2".equals(code)) {
							Gson gson = new Gson();
							HostWgBean fromJson = gson.fromJson(content,
									HostWgBean.class);

							// A null list means no page has been shown yet; here a datasize of 1
							// means rows came back, and otherwise the empty-state panel takes the
							// place of the list view.
							if (list == null) {
								xlv_wg.stopRefresh();
								isRefresh = false;
								if("1".equals(datasize)){
								// 初始化数据
								list = fromJson.data.list;
								ll_no_wg.setVisibility(View.GONE);
								xlv_wg.setVisibility(View.VISIBLE);
								}else{
									ll_no_wg.setVisibility(View.VISIBLE);
									xlv_wg.setVisibility(View.GONE);
								}
							} else {
								// 刷新
								if (isRefresh) {
									list = fromJson.data.list;
									xlv_wg.stopRefresh();
									isRefresh = false;
								} else if (isLoad) {
									if("1".equals(datasize)){
									list.addAll(fromJson.data.list);
									}else{
										// 没有拿到时也要停止
										xlv_wg.stopLoadMore();
										xlv_wg.mFooterView.setState(3);
									}
									xlv_wg.stopLoadMore();
									isLoad = false;
								}
							}
							// The footer is hidden once fewer than 20 rows are held in total, e.g.
							// a first page of 15 rows, since no further page can follow.
							if(list==null|| list.size()<20){
								xlv_wg.mFooterView.hideLoadMoreView();
							}
							// 数据初始化
							if (adapter == null) {
								adapter = new HostWgAdapter(list,
										HostAskActivity.this, anchorid);
								xlv_wg.setAdapter(adapter);
							} else {
								adapter.rest(list);
							}

						} else {
							Toast.makeText(UIUtils.getContext(), message,
									Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFailure(Throwable error) {
						loadDataFailed();
						super.onFailure(error);						
					}
				});
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// Resetting to 0 makes the reply replace the list in the isRefresh branch instead of being
		// appended.
		offset = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		isLoad = true;
		// E.g. after the first page the next request starts at offset 20, then 40.
		offset += 20;
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ask:
			// 提问
			if(isOnline == 1){
				//umeng统计
				MobclickAgent.onEvent(UIUtils.getContext(), "asking_list_ask");
					Intent intent = new Intent(UIUtils.getContext(),AskStockActivity.class);
					intent.putExtra(ParameterConfig.anchorid, anchorid);
					intent.putExtra(ParameterConfig.actorName, getIntent().getStringExtra(
							ParameterConfig.actorName));
					intent.putExtra(ParameterConfig.code, 1);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
			
			}else{
				shoDialog();
			}
			break;

		case R.id.load_again_btn:
			// loadAgain brings back the loading panel before onRefresh asks for the first page
			// again.
			loadAgain();
			onRefresh();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		// Each time the activity is shown again, the list is fetched afresh from offset 0.
		super.onResume();
		// 刷新
		onRefresh();
	}
	
	/**
	 * 主播关闭时显示的dialog
	 */

	public void shoDialog() {
		// The 取消 button only closes the dialog; the other button opens LiveQuestionActivity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("直播间关闭，暂时不能问股");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setNegativeButton("向其他播主问股",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 跳到播主列表
						startActivity(new Intent(UIUtils.getContext(),LiveQuestionActivity.class));
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
				});
		builder.show();
	}
	
	
	/**
	 * 数据加载成功
	 */
	public void showData() {
		all_rl.setVisibility(View.GONE);
	}

	/**
	 * 数据加载失败
	 */
	public void loadDataFailed() {
		// On failure the spinner gives way to the no-network panel inside the overlay, which stays
		// visible, and load_again_btn there starts a new try.
		loading_ll.setVisibility(View.GONE);
		no_net_ll.setVisibility(View.VISIBLE);

	}

	/**
	 * 重新加载数据
	 */
	public void loadAgain() {
		all_rl.setVisibility(View.VISIBLE);
		
		loading_ll.setVisibility(View.VISIBLE);
		no_net_ll.setVisibility(View.GONE);
	}
}
