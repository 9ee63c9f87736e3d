/*
 * Shows a paged list of updates for the item passed in as treasureid, loaded 20 rows at a time by
 * a POST that carries the cached loantoken, the id, an offset and a page size. Pull-to-refresh
 * resets the offset to 0, load-more adds 20, and every onResume reloads from offset 0 through
 * initData. The isFresh, isLoad and isBack flags are set just before a request and tell the shared
 * response handler whether to replace the list or append to it. The branch that uses a flag clears
 * it. When an int flag extra is passed, a header link opens one of two detail screens for the same
 * item.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.BXYMAdapter;
import com.ixronia.dreamstock.adapter.NoAdapterMine;
import com.ixronia.dreamstock.bean.BXHaveBuyInfo;
import com.ixronia.dreamstock.bean.BXHaveBuyInfoModel;
import com.ixronia.dreamstock.bean.BXPLModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BXYMDetailActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	private String treasureid;
	private String anchorid;
	private ImageView iv_back;
	private TextView tv_bx_name;
	private TextView tv_close;
	private TextView tv_update_time;

	private TextView title;
	private AsyncHttpClient ahc;
	private String name;
	private List<BXHaveBuyInfo.Updata> list = new ArrayList<BXHaveBuyInfo.Updata>();
	private TextView title4name;// ActionBar的标题
	private ImageButton title4_left_btn;// ActionBar返回键

	private BXYMAdapter adapter;
	private XListView plv;
	/**
	 * Mark which gesture started the pending request; the response branch that reads a flag clears
	 * it, and a failed load-more also clears isLoad.
	 */
	private boolean isLoad = false;
	private boolean isFresh = false;

	private List<BXPLModel.BXPL> plList;

	private NoAdapterMine noAdapter;

	/**
	 * Intent extra that picks the detail screen: 1 and 2 choose a target in onClick, and -1, the
	 * default when the extra is absent, keeps the link hidden.
	 */
	private int flag;
	private TextView tv_time_top;
	private boolean isBack = false;

	@Override
	public void initData() {
		// 设置返回键
		getback(title4_left_btn);
		getData();
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		flag = getIntent().getIntExtra(ParameterConfig.flag, -1);
		ahc = new AsyncHttpClient();
		treasureid = getIntent().getStringExtra("treasureid");
		anchorid = getIntent().getStringExtra("anchorid");
		name = getIntent().getStringExtra(ParameterConfig.treasuretitle);
		setContentView(R.layout.activity_ym_bx);
		title4name = (TextView) findViewById(R.id.title4name);
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_left_btn.setVisibility(View.VISIBLE);
		tv_close = (TextView) findViewById(R.id.tv_close);

		plv = (XListView) findViewById(R.id.plv);
		title4name.setText(name);
		plv.setXListViewListener(this);
		title = (TextView) findViewById(R.id.title4name);// 标题
		// Load-more starts disabled; onRefresh enables it, and so does any response whose list has
		// 20 or more rows or whose offset is past 0.
		plv.setPullLoadEnable(false);
		plv.setPullRefreshEnable(true);
		View.inflate(this, R.layout.foot_bx_detail, null);
		plv.setHaveNoFoot(true);
		if (flag != -1) {
			tv_close.setVisibility(View.VISIBLE);
			tv_close.setTextColor(UIUtils.getResources().getColor(
					R.color.blue_323));
			tv_close.setText("查看详情");
			tv_close.setOnClickListener(this);
		}
	}

	@Override
	public void onRefresh() {
		isFresh = true;
		isLoad = false;
		plv.setPullLoadEnable(true);
		offset = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		isFresh = false;
		isLoad = true;
		// The offset advances by the page size sent in getData, e.g. 0, 20, 40 for the first three
		// pages.
		offset += 20;
		getData();
	}

	private int offset = 0;

	private void getData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.treasureid, treasureid);
		params.put(ParameterConfig.offset, offset + "");
		params.put(ParameterConfig.pagesize, "20");
		ahc.post("https://app.stockapp.example/live/live/t_content", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				// Both spinners stop before the body is examined, so they also stop when the
				// response is rejected below.
				plv.stopRefresh();
				plv.stopLoadMore();
				String datasize = GsonUtils.code(content, "datasize");
				String message = GsonUtils.code(content, "message");
				// Only a datasize of "1" is parsed; any other value stops load-more and sets
				// footer state 3.
				if (datasize.equals("1")) {
					
					Gson gson = new Gson();
					BXHaveBuyInfoModel fromJson = null;
					fromJson = gson.fromJson(content, BXHaveBuyInfoModel.class);
					if (fromJson != null) {
						name = fromJson.data.title;
						title.setText(name);
						// A missing update array becomes an empty list, so the addAll and size
						// checks below never see null.
						if (fromJson.data.update == null) {
							fromJson.data.update = new ArrayList<BXHaveBuyInfo.Updata>();
						}
					}else {
						title.setText("宝箱");
						return;
					}
					if (list == null) {
						list = fromJson.data.update;
					}else if(isFresh){
						list = fromJson.data.update;
						isFresh = false;
					}else if(isLoad){//上拉加载的
						isLoad = false;
						// A page marked "0" ends paging: load-more stops and is disabled.
						// Otherwise the page is appended to the rows already shown.
						if("0".equals(fromJson.datasize)){
							plv.stopLoadMore();
							plv.mFooterView.setState(3);
							plv.setPullLoadEnable(false);
						}else {
							list.addAll(fromJson.data.update);
						}
					}else if(isBack){//从其他页面返回的
							list = fromJson.data.update;
							isBack = false;
							if (adapter == null) {
								adapter = new BXYMAdapter(list);
								plv.setAdapter(adapter);
							} else {
								adapter.rest(list);
							}
					}
					// （第一次没有数据,或者下拉刷新第二次数据没有）
					if (list.size()<20&&offset==0) {
						plv.mFooterView.hideLoadMoreView();
						plv.setPullLoadEnable(false);						
					} else {//第一次请求到了20条，但是上拉加载一次的时候没有数据，这里就是避免出现，数据不足20条，上拉加载结束的
						plv.mFooterView.showLoadMoreView();
						plv.setPullLoadEnable(true);
					}
					// An empty result installs the empty-state adapter with code 4 and hides both
					// the footer and the header's refresh view.
					if (list == null || list.size() == 0) {
						BXYMDetailActivity.this.setNoAdapter(4);
						plv.mFooterView.hideLoadMoreView();
						plv.mHeaderView.hideRefreshView();
					} else {
						// The adapter is built once from the list, and each later list is handed
						// to it through rest.
						if (adapter == null) {
							adapter = new BXYMAdapter(list);
							plv.setAdapter(adapter);
						} else {
							adapter.rest(list);
						}
					}
				} else {
					plv.stopLoadMore();
					plv.mFooterView.setState(3);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				plv.stopRefresh();
				plv.stopLoadMore();
				// A failed load-more rolls the offset back, e.g. from 40 to 20, so the next
				// load-more asks for the same page again.
				if (isLoad) {
					offset -= 20;
					isLoad = false;
				}
				Toast.makeText(BXYMDetailActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 初始化显示空状态的Adapter，4：数据为空
	 */
	private void setNoAdapter(int point) {
		// Installs NoAdapterMine with the given code as the list's adapter; the adapter field
		// itself is not changed.
		noAdapter = new NoAdapterMine(BXYMDetailActivity.this, point);
		plv.setAdapter(noAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close://查看宝箱详情
			// Flag 1 opens BXDetailActivity and flag 2 opens ZuHeDetailActivity, each with the
			// same id, title and anchor extras; any other value does nothing. The title passed is
			// the one last read from the server.
			if (flag==1) {//宝箱详情
				Intent intent = new Intent(this, BXDetailActivity.class);
				intent.putExtra("treasureid", treasureid);
				intent.putExtra(ParameterConfig.treasuretitle, name);
				intent.putExtra("anchorid", anchorid);
				startActivity(intent);
			}else if (flag==2) {//组合详情
				Intent intent = new Intent(this, ZuHeDetailActivity.class);
				intent.putExtra("treasureid", treasureid);
				intent.putExtra(ParameterConfig.treasuretitle, name);
				intent.putExtra("anchorid", anchorid);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Each resume resets paging to the first page and reloads it with isBack set, so the list
		// is replaced rather than appended.
		isBack  = true;
		offset = 0;
		initData();
	}
	@Override 
	public void onPause() {
	super.onPause(); 
	     MobclickAgent.onPause(this);
	}
	
	
}
