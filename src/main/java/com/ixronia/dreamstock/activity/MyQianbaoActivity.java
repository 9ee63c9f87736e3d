/*
 * Loads two server responses for the token cached under "loantoken": a gold summary whose gold,
 * lixingcoin and sharecoin values fill header TextViews, and a list of YouhuiquanBean items shown
 * through YouhuiquanAdapter below that header. The network callbacks write to lv_qianbao and to
 * header views found in initView, so initView must have run before initData. getGolden runs from
 * initData and again on every onResume, so the balances are re-read whenever the screen comes back
 * to the front. The fields isLoad, isRefresh and offset decide in resolveJson whether new items
 * replace or extend the list, and which footer and header state is shown.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.ixronia.dreamstock.adapter.NoAdapterMine;
import com.ixronia.dreamstock.adapter.YouhuiquanAdapter;
import com.ixronia.dreamstock.bean.MyGoldBean;
import com.ixronia.dreamstock.bean.YouhuiquanBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyQianbaoActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	private XListView lv_qianbao;
	private ImageButton back;
	/**
	 * The same list object is passed to YouhuiquanAdapter when it is first built, and later
	 * changes reach the screen through notifyDataSetChanged.
	 */
	private List<YouhuiquanBean.ItemYouhuiquan> teItemYouhuiquans = new ArrayList<YouhuiquanBean.ItemYouhuiquan>();
	/**
	 * isLoad and offset are read in resolveJson to choose the empty and footer branches, and
	 * onRefresh resets both.
	 */
	private boolean isLoad = false;
	private boolean isRefresh = false;
	private int offset = 0;

	private String loantoken;
	private YouhuiquanAdapter adapter;
	private NoAdapterMine noAdapter;
	private TextView title, chongzhi, lixiang, gongxiang, yue, line_up, line_down;
	private TextView tv_my_youhuiquan;
	private TextView zhangdan;

	/**
	 * The three balance strings stay null until the gold request succeeds, and onClick forwards
	 * two of them as extras.
	 */
	private String yueshu;
	private String lixiangbi;
	private String gongxiangbi;
	private TextView tv_gxb_chognzhi,tv_gxb_duihuan,tv_lxb_duihuan ;
	private ImageButton cz_btn;
	@Override
	public void initData() {
		// The gold post and the list post run independently, so their responses may arrive in
		// either order.
		getGolden();

		loantoken = CachUtils.getStringCache("loantoken", this);
		RequestParams params = new RequestParams();
		AsyncHttpClient ahc = new AsyncHttpClient();
		params.put(ParameterConfig.loantoken, loantoken);
		// Asks for up to 1000 items in a single page.
		params.put("pagesize", "1000");
		ahc.post(URLConfig.MY_YOUHUI, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				
				// Both spinners are stopped before the empty check, so an empty body still ends
				// the pull animation.
				lv_qianbao.stopRefresh();
				lv_qianbao.stopLoadMore();
				if ("".equals(content) || content == null)
					return;
				resolveJson(content);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure only the spinners stop; the list keeps its previous rows and no
				// message is shown.
				lv_qianbao.stopRefresh();
				lv_qianbao.stopLoadMore();
			}

		});
	}
	/**
	 * Posts the cached token and, on a non-empty body, hands it to resolveJsonGolden; a network
	 * failure shows a short toast and leaves the header text unchanged.
	 */
	public void getGolden() {
		loantoken = CachUtils.getStringCache("loantoken", this);
		RequestParams params = new RequestParams();
		AsyncHttpClient ahc = new AsyncHttpClient();
		params.put(ParameterConfig.loantoken, loantoken);
		ahc.post("http://app.dreamstock.example/live/my/gold", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if ("".equals(content) || content == null)
							return;
						else {
							// 解析json
							resolveJsonGolden(content);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
								Toast.LENGTH_SHORT).show();
					}
				});

	}
	// 解析json
	private void resolveJsonGolden(String content) {
		// datasize is read as a string here and compared to "1"; any other value leaves the header
		// text as it was.
		String datasize = GsonUtils.code(content, "datasize");
		GsonUtils.code(content, "message");
		if (datasize.equals("1")) {
			/**
			 * 设置数据
			 */
			Gson gson = new Gson();
			MyGoldBean fromJson = gson.fromJson(content, MyGoldBean.class);
			if (fromJson != null) {
				// The values are shown as returned, with no number formatting.
				yueshu = fromJson.data.gold;
				lixiangbi = fromJson.data.lixingcoin;
				gongxiangbi = fromJson.data.sharecoin;
				gongxiang.setText(gongxiangbi);
				lixiang.setText(lixiangbi);
				yue.setText(yueshu);
			}
		}
	}
	/**
	 * Here datasize is read as an int. A value of 1 shows the list section and merges the items.
	 * Any other value either shows the empty state on a first load or, when isLoad is set, stops
	 * further loading while keeping the rows.
	 */
	private void resolveJson(String content) {
		int datasize = GsonUtils.code2(content, "datasize");
		GsonUtils.code(content, "message");
		if (datasize == 1) {
			lv_qianbao.setPullRefreshEnable(true);// 允许刷新

			tv_my_youhuiquan.setVisibility(View.VISIBLE);
			line_up.setVisibility(View.VISIBLE);
			line_down.setVisibility(View.VISIBLE);
			Gson gson = new Gson();
			YouhuiquanBean fromJson = gson.fromJson(content,
					YouhuiquanBean.class);
			if (fromJson != null && fromJson.code == 1) {

				List<YouhuiquanBean.ItemYouhuiquan> beans = fromJson.data;
				// On a non-load pass with no items this returns early, keeping the list section
				// visible and the previous adapter untouched.
				if (!isLoad && (beans == null || beans.size() == 0)) {
					return;
				}
				if (beans != null && beans.size() != 0) {

					teItemYouhuiquans.addAll(beans);

					// Example: with 5 rows shown and 3 new items, addAll first makes 8. On a
					// refresh the list is then cleared and refilled, so it holds exactly those 3;
					// otherwise the 8 remain.
					if (isRefresh) {
						teItemYouhuiquans.clear();
						teItemYouhuiquans.addAll(beans);
						isRefresh = false;
						lv_qianbao.stopRefresh();
					}

					// 当数据返回数量小于一个预设条数时，说明后台已经无数据了，隐藏FooterView
					if (teItemYouhuiquans.size() < 20
							&& offset == 0) {
						lv_qianbao.mFooterView.hideLoadMoreView();
					} else {
						lv_qianbao.mFooterView.showLoadMoreView();
					}
					// Pull-to-load is switched off after every non-empty response, whichever
					// footer state was chosen.
					lv_qianbao.setPullLoadEnable(false);
					// The adapter is built once around the shared list; later responses only
					// notify it.
					if (adapter == null) {
						adapter = new YouhuiquanAdapter(MyQianbaoActivity.this,
								teItemYouhuiquans);

						lv_qianbao.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				// 当没有数据的时候，表明后台已经全部加载完毕，不允许再加载更多
				else {
					// Reached when code is 1 but data is null or empty on a load pass.
					lv_qianbao.mFooterView.setState(3);
					lv_qianbao.setPullLoadEnable(false);
				}
			}
		} else { // 表示 没有数据了
			if (!isLoad) {// 没有数据的时候
				// In the empty state the adapter gets a null list, pull-to-refresh is disabled and
				// the heading and divider lines are hidden.
				if (adapter == null) {
					adapter = new YouhuiquanAdapter(MyQianbaoActivity.this, null);

					lv_qianbao.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				lv_qianbao.mFooterView.hideLoadMoreView();
				lv_qianbao.setPullRefreshEnable(false);// 不允许刷新
				
				tv_my_youhuiquan.setVisibility(View.GONE);
				line_up.setVisibility(View.GONE);
				line_down.setVisibility(View.GONE);

			} else {
				// When loading more finds nothing, the existing rows and heading stay and only
				// further loading is stopped.
				lv_qianbao.mFooterView.setState(3);
				lv_qianbao.setPullLoadEnable(false);
				lv_qianbao.setPullRefreshEnable(true);// 允许刷新
				
				tv_my_youhuiquan.setVisibility(View.VISIBLE);
				line_up.setVisibility(View.VISIBLE);
				line_down.setVisibility(View.VISIBLE);
			}
		}
	}
	@SuppressWarnings("deprecation")
	private void setNoAdapter(int point) {
		noAdapter = new NoAdapterMine(this, point);
		lv_qianbao.setAdapter(noAdapter);
	}
	@SuppressLint("InflateParams")
	@Override
	public void initView() {
		setContentView(R.layout.activity_qianbao);
		lv_qianbao = (XListView) findViewById(R.id.youhuiquan_lv);
		lv_qianbao.setXListViewListener(this);
		lv_qianbao.setPullLoadEnable(false);
		// The header is inflated with no parent and added to the list, so the balance and action
		// views are looked up through headview, while zhangdan and the back button come from the
		// activity layout.
		View headview = View.inflate(this, R.layout.head_qianbao, null);
		lv_qianbao.addHeaderView(headview);
		
		tv_gxb_chognzhi = (TextView) headview.findViewById(R.id.tv_gxb_chognzhi);
		tv_gxb_duihuan = (TextView) headview.findViewById(R.id.tv_gxb_duihuan);
		tv_lxb_duihuan = (TextView) headview.findViewById(R.id.tv_lxb_duihuan);
		gongxiang = (TextView) headview.findViewById(R.id.gongxiangbi);
		lixiang = (TextView) headview.findViewById(R.id.lixiangbi);
		yue = (TextView) headview.findViewById(R.id.yue_tv);
		zhangdan = (TextView) findViewById(R.id.zhangdan);
		
		cz_btn = (ImageButton) headview.findViewById(R.id.chongzhi);
		tv_my_youhuiquan = (TextView) headview.findViewById(R.id.tv_my_youhuiquan);
		line_up = (TextView) headview.findViewById(R.id.line_up);
		line_down = (TextView) headview.findViewById(R.id.line_down);
		
		zhangdan.setOnClickListener(this);
		cz_btn.setOnClickListener(this);
		
		tv_gxb_chognzhi.setOnClickListener(this);
		tv_gxb_duihuan.setOnClickListener(this);
		tv_lxb_duihuan.setOnClickListener(this);
		
		back = (ImageButton) findViewById(R.id.qianbao_back);
		back.setVisibility(View.VISIBLE);
		getback(back);

	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Each target opens another screen; the two exchange entries also forward the balance
		// strings from the gold response, which are null if it has not arrived.
		switch (v.getId()) {
		case R.id.zhangdan:// 账单记录
			intent = new Intent(MyQianbaoActivity.this, MyZhangdanActivity.class);
			startActivity(intent);
			break;
		case R.id.chongzhi: // 充值
			MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_pay_on");
			intent = new Intent(MyQianbaoActivity.this, MyMoneyActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_gxb_chognzhi://共享币充值
			intent = new Intent(MyQianbaoActivity.this, GxbChongzhiActivity.class);
			startActivity(intent);
			break;
			
		case R.id.tv_gxb_duihuan://共享币兑换金钻
			intent = new Intent(MyQianbaoActivity.this, GxbExchangeActivity.class);
			intent.putExtra("jinzuan", yueshu);
			startActivity(intent);
			break;
			
		case R.id.tv_lxb_duihuan://利息币兑换金钻
			intent = new Intent(MyQianbaoActivity.this, LxbExchangeActivity.class);
			intent.putExtra("gongxiangbi", gongxiangbi);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	@Override
	public void onRefresh() {

		// Setting isRefresh makes resolveJson replace the list with the new page instead of
		// appending to it.
		isRefresh = true;
		isLoad = false;
		offset = 0;
		initData();
	}

	@Override
	public void onLoadMore() {

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Balances are fetched again each time the screen resumes, for example after returning
		// from a screen opened in onClick.
		getGolden();
	}

}
