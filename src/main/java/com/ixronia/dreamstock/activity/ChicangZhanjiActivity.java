/*
 * Shows a streamer's VIP holdings screen: five return figures passed in as Intent extras fill a
 * header, and one list pages through three tabs (current holdings, trade log, latest record).
 * initView reads the extras and builds the header and footer views. initData and onResume both
 * call getLiveInfo, which posts to the overview endpoint and, when the account flag is 1, calls
 * getFans for the tab in select. getFans pages in steps of 10, replacing the tab's list on a fresh
 * load and appending when isLoad is set. The tabs share one adapter, which rest points at a list
 * and an int code.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.ixronia.dreamstock.adapter.HostActorListAdapter;
import com.ixronia.dreamstock.bean.DangQianChiCangModel;
import com.ixronia.dreamstock.bean.JiaoYiJiluModel;
import com.ixronia.dreamstock.bean.LivePersonTopMode;
import com.ixronia.dreamstock.bean.ZuiJinZhanJiModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * VIP持仓数据界面
 */
public class ChicangZhanjiActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {

	private ImageButton  title_back;
	private RelativeLayout layout_host;
	private TextView title_name;
	private RelativeLayout rl;
	private TextView tv_host_jian_jie;
	private TextView tv_host_gz_num;
	private ImageView iv;
	private HeadImageView hiv_actor;
	private TextView tv_host_name;
	private XListView xlv_hot_personal;

	private View head_336;  //listview的头
	private View headView2; //listview的头2
	private View footer; //listview的脚

	private LinearLayout ll_syjl331;

	/**
	 * Footer "more" button; it is shown only when the tab's accumulated list holds at least 10
	 * items.
	 */
	private LinearLayout ll_more331;
	private TextView tv_rate_all; //总收益
	private TextView tv_rate_week; //周收益
	private TextView tv_rate_day; //日收益
	private TextView tv_rate_win; //胜率
	private TextView tv_rate_cangwei; //仓位
	private String anchorid; //主播id
	private String anchorname; //主播名
	/**
	 * Flipped by a successful getGzData response; onClick reads it to choose between sending "del"
	 * and "add".
	 */
	private boolean isGz; //标记是否关注直播间
	/**
	 * Read from extras in initView; yueshouyi loses a trailing percent sign before display.
	 */
	private String yueshouyi,rishouyi,zhoushouyi,shenglv,cangwei =null;  
	private Button load_again_btn;  //重新加载按钮
	private LinearLayout loading_ll;  //正在加载
	private LinearLayout no_net_ll;  //无网络加载失败
	private RelativeLayout all_rl;  //加载状态容器
	/**
	 * Seeded from followtotal in the overview response, then moved by one on each follow toggle.
	 */
	private int followNum=0;
	/**
	 * Per-tab paging cursors. The more button adds 10 before a request, a fresh load resets the
	 * cursor to 0, and a failed append subtracts the 10 again.
	 */
	private int dqOffset=0;
	private int jyOffset=0;
	private int zxOffset=0;
	private LinearLayout ll_dqcc;
	private LinearLayout ll_jyjl;
	private LinearLayout ll_zxzj;
	private TextView tv_dqcc;
	private TextView tv_jyjl;
	private TextView tv_zxzj;
	private View v_dqcc;
	private View v_jyjl;
	private View v_zxzj;
	/**
	 * Tab in view: 0 is current holdings, 1 is trade log, and any other value (2 here) is latest
	 * record; getFans and its response handler branch on it.
	 */
	private int select =0;
	/**
	 * One adapter serves every tab; rest swaps in a list with code 0, 1 or 2, or null with code 3
	 * or 4.
	 */
	private HostActorListAdapter adapter;
	private List<DangQianChiCangModel.DangQianChiCangItem> dqList; //当前持仓集合
	private List<ZuiJinZhanJiModel.ZuiJinZhanJi.ZuiJinZhanJiItem> zxList; //最新战绩集合
	private List<JiaoYiJiluModel.JiaoYiItem> jyList; //交易记录集合
	/**
	 * True while a "more" page request is pending. It blocks repeat clicks on more and tab
	 * switches, and each response path clears it.
	 */
	private boolean isLoad=false;
	private int headHeight;
	private boolean hasMeasured = false;
	/**
	 * Copy of the selected tab's cursor, sent as the request offset.
	 */
	private int offset=0;
	private String url=null;
	private int isOnline;
	
	/**
	 * Overview response, kept so the profile click can read its title and profile.
	 */
	private LivePersonTopMode lpTopMode;


	/**
	 * One client carries every request on this screen.
	 */
	private AsyncHttpClient ahc;

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		// Extras are read before the views so the header figures can be set right away.
		setContentView(R.layout.activity_chicang336);
		anchorid=getIntent().getStringExtra(ParameterConfig.anchorid);
		anchorname=getIntent().getStringExtra(ParameterConfig.anchorname);
		yueshouyi=getIntent().getStringExtra(ParameterConfig.yueshouyi);
		rishouyi=getIntent().getStringExtra(ParameterConfig.rishouyi);
		zhoushouyi=getIntent().getStringExtra(ParameterConfig.zhoushouyi);
		shenglv=getIntent().getStringExtra(ParameterConfig.shenglv);
		cangwei=getIntent().getStringExtra(ParameterConfig.cangwei);
		ahc=new AsyncHttpClient();
		
		layout_host = (RelativeLayout) findViewById(R.id.layout_host);
		title_name = (TextView) findViewById(R.id.title_name);
		title_back = (ImageButton) findViewById(R.id.title_back);

		layout_host.setBackgroundColor(UIUtils.getResources().getColor(R.color.font_up));
		title_back.setOnClickListener(this);
		
		title_name.setText("VIP持仓数据");
		xlv_hot_personal = (XListView) findViewById(R.id.plv_hot_personal);
		xlv_hot_personal.setXListViewListener(this);
		// Pull-to-load is turned off; paging goes through the footer's ll_more331 button instead.
		xlv_hot_personal.setPullLoadEnable(false);

		head_336 = UIUtils.inflate(R.layout.head_chicang_336);
		headView2 = UIUtils.inflate(R.layout.head_chicang2_336);

		footer = UIUtils.inflate(R.layout.footer_fans_bang);
		ll_more331=(LinearLayout) footer.findViewById(R.id.ll_more331);

		tv_rate_day = (TextView) head_336.findViewById(R.id.tv_rate_day);
		tv_rate_week = (TextView) head_336.findViewById(R.id.tv_rate_week);
		tv_rate_win = (TextView) head_336.findViewById(R.id.tv_rate_win);
		tv_rate_cangwei = (TextView) head_336.findViewById(R.id.tv_rate_cangwei);
		tv_rate_all= (TextView) head_336.findViewById(R.id.tv_rate_all);
		
		ll_syjl331=(LinearLayout) headView2.findViewById(R.id.ll_syjl331);
		
		ll_dqcc=(LinearLayout) headView2.findViewById(R.id.ll_dqcc);
		ll_jyjl=(LinearLayout) headView2.findViewById(R.id.ll_jyjl);
		ll_zxzj=(LinearLayout) headView2.findViewById(R.id.ll_zxzj);
		
		tv_dqcc=(TextView) headView2.findViewById(R.id.tv_dqcc);
		tv_jyjl=(TextView) headView2.findViewById(R.id.tv_jyjl);
		tv_zxzj=(TextView) headView2.findViewById(R.id.tv_zxzj);
		v_dqcc=headView2.findViewById(R.id.v_dqcc);
		v_jyjl=headView2.findViewById(R.id.v_jyjl);
		v_zxzj=headView2.findViewById(R.id.v_zxzj);
		
		ll_dqcc.setOnClickListener(this);
		ll_jyjl.setOnClickListener(this);
		ll_zxzj.setOnClickListener(this);
		
		// Only the month figure is trimmed, e.g. "12.5%" becomes "12.5"; the other four are shown
		// as passed.
		if(!TextUtils.isEmpty(yueshouyi)&&yueshouyi.endsWith("%")){
			yueshouyi=yueshouyi.substring(0, yueshouyi.length()-1);
		}
		tv_rate_all.setText(yueshouyi);
		tv_rate_week.setText(zhoushouyi);
		tv_rate_day.setText(rishouyi);
		tv_rate_win.setText(shenglv);
		tv_rate_cangwei.setText(cangwei);
		
		load_again_btn=(Button) findViewById(R.id.load_again_btn);
		loading_ll=(LinearLayout) findViewById(R.id.loading_ll);
		no_net_ll=(LinearLayout) findViewById(R.id.no_net_ll);
		
		all_rl=(RelativeLayout) findViewById(R.id.all_rl);

		load_again_btn.setOnClickListener(this);
		ll_more331.setOnClickListener(this);

		// Rate header first, tab header second, then the more footer below the rows.
		xlv_hot_personal.addHeaderView(head_336);
		xlv_hot_personal.addHeaderView(headView2);
		xlv_hot_personal.addFooterView(footer);
		xlv_hot_personal.setPullLoadEnable(false);
		xlv_hot_personal.setPullRefreshEnable(true);
		// Hides the list's own load-more view so that only the custom footer offers paging.
		xlv_hot_personal.mFooterView.hideLoadMoreView();
	}

	@Override
	public void initData() {

		// onResume repeats this request each time the screen comes back.
		getLiveInfo();
	}


	/**
	 * 获取直播间概况数据
	 */
	private void getLiveInfo() {

		RequestParams params=new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",UIUtils.getContext()));//用户token字符串
		params.put(ParameterConfig.anchorid, anchorid);//主播id
		ahc.post("https://app.stockapp.example/v330/anchorpage/liveintro", params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String code = GsonUtils.code(content, "code");
				String datasize = GsonUtils.code(content, "datasize");
				String message = GsonUtils.code(content, "message");

				// Codes 1 and 2 count as success, and datasize "1" means the body carries data to
				// parse.
				if("1".equals(code)||"2".equals(code)){
					if("1".equals(datasize)){
						Gson gson=new Gson();
						lpTopMode=gson.fromJson(content, LivePersonTopMode.class);
						ChicangZhanjiActivity.this.followNum=lpTopMode.data.followtotal;

						// When isaccount is 1 the tab header shows and the selected tab loads.
						// Otherwise the tabs and more button are hidden and an empty adapter with
						// code 3 is shown.
						if(lpTopMode.data.isaccount==1){

							ll_syjl331.setVisibility(View.VISIBLE);
							getFans();
						}else{
							showData();
							ll_syjl331.setVisibility(View.GONE);
							ll_syjl331.setVisibility(View.GONE);
							ll_more331.setVisibility(View.GONE);
							if(adapter==null){
								adapter = new HostActorListAdapter(null, ChicangZhanjiActivity.this, 3, anchorid);
								xlv_hot_personal.setAdapter(adapter);
							}else{
								adapter.rest(null, 3);
							}
						}

					}else{
						// Success without data only dismisses the loading overlay.
						showData();
					}
				}else{
					// On other codes showData is not called, so the overlay stays up under the
					// toast.
					Toast.makeText(UIUtils.getContext(),message,Toast.LENGTH_SHORT).show();
				}
				//刷新控件
				xlv_hot_personal.stopRefresh();
			}

			@Override
			public void onFailure(Throwable error) {
				// Shows the retry view. The refresh indicator is only stopped on the success path.
				loadDataFailed();
				super.onFailure(error);
			}

		});
	}

	/**
	 * 获取当前持仓、交易记录或最新战绩数据
	 */
	private void getFans() {

		// Each tab keeps its own cursor. A fresh load (isLoad false) resets it to 0, so e.g. a
		// trade log cursor of 20 goes back to the first page.
		switch (select) {
		case 0:
			if(!isLoad){
				dqOffset=0;
			}
			offset=dqOffset;
			url="https://app.stockapp.example/v330/anchorpage/stockcount";
			break;
		case 1:
			if(!isLoad){
				jyOffset=0;
			}
			offset=jyOffset;
			url="https://app.stockapp.example/v330/anchorpage/tradelog";
			break;
		default:
			if(!isLoad){
				zxOffset=0;
			}
			offset=zxOffset;
			url="https://app.stockapp.example/v330/anchorpage/zhanji";
			break;
		}
		RequestParams params=new RequestParams();
		params.put(ParameterConfig.anchorid, anchorid); //主播id
		// Page size is fixed at 10, matching the 10-step moves in onClick and onFailure.
		params.put(ParameterConfig.offset, offset+""); //游标偏移量
		params.put(ParameterConfig.pagesize, "10"); //每页数据量
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",UIUtils.getContext()));//用户token字符串

		ahc.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String code = GsonUtils.code(content, "code");
				
				String message = GsonUtils.code(content, "message");
				GsonUtils.code(content, "datasize");

				// The overlay is dismissed before the code is checked, on every successful
				// response.
				showData();

				// A fresh load returning -1 on tab 0 or 1 shows an empty adapter with code 3 or 4.
				// Tab 2 with -1 falls to the else branch and gets a toast instead.
				if(!isLoad&&"-1".equals(code)&&(ChicangZhanjiActivity.this.select==0||ChicangZhanjiActivity.this.select==1)){
					ll_more331.setVisibility(View.GONE);
					
					if(adapter==null){
						if(ChicangZhanjiActivity.this.select==0){
							adapter = new HostActorListAdapter(null, ChicangZhanjiActivity.this, 3, anchorid);
						}else if(ChicangZhanjiActivity.this.select==1){
							adapter = new HostActorListAdapter(null, ChicangZhanjiActivity.this, 4, anchorid);
						}
						xlv_hot_personal.setAdapter(adapter);
					}else{
						if(ChicangZhanjiActivity.this.select==0){
							adapter.rest(null, 3);
						}else if(ChicangZhanjiActivity.this.select==1){
							adapter.rest(null, 4);
						}
					}
				}else{
					
					// Code "2" carries a list to parse for the selected tab.
					if("2".equals(code)){
						
						if(ChicangZhanjiActivity.this.select==0){

							DangQianChiCangModel fromjson = GsonUtils.json2bean(content, DangQianChiCangModel.class);
							
							// A fresh load replaces the tab's list; an append adds the new page to
							// it.
							if(!isLoad){

								ChicangZhanjiActivity.this.dqList = fromjson.data.list;

							}else{
								isLoad=false;
								// An empty extra page toasts and returns before the adapter is
								// touched, leaving dqOffset where onClick advanced it.
								if (fromjson.data.list == null|| fromjson.data.list.size() == 0) {

									Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
									return;
								}
								// The more button is hidden unless the list holds 10 or more
								// items, so an append follows a list that is already filled.
								ChicangZhanjiActivity.this.dqList.addAll(fromjson.data.list);

							}

							if(adapter==null){
								adapter = new HostActorListAdapter(ChicangZhanjiActivity.this.dqList, ChicangZhanjiActivity.this, 0, anchorid);
								xlv_hot_personal.setAdapter(adapter);
							}else{
								adapter.rest(ChicangZhanjiActivity.this.dqList, 0);
							}
							// Uses the accumulated size: 10 on a first page shows the button, 7
							// hides it, and 10 plus 3 appended (13) keeps it shown.
							if(ChicangZhanjiActivity.this.dqList==null||ChicangZhanjiActivity.this.dqList.size()<10){
								ll_more331.setVisibility(View.GONE);
							}else{
								ll_more331.setVisibility(View.VISIBLE);
							}
						
						}else if(ChicangZhanjiActivity.this.select==1){
							// This visibility is overridden by the size check below, unless an
							// empty extra page returns early first.
							ll_more331.setVisibility(View.VISIBLE);
							JiaoYiJiluModel fromjson = GsonUtils.json2bean(content, JiaoYiJiluModel.class);
							if(!isLoad){

								ChicangZhanjiActivity.this.jyList = fromjson.data.list;

							}else{
								isLoad=false;
								if (fromjson.data.list == null|| fromjson.data.list.size() == 0) {

									Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
									return;
								}
								ChicangZhanjiActivity.this.jyList.addAll(fromjson.data.list);

							}

							if(adapter==null){
								adapter = new HostActorListAdapter(ChicangZhanjiActivity.this.jyList, ChicangZhanjiActivity.this, 1, anchorid);
								xlv_hot_personal.setAdapter(adapter);
							}else{
								adapter.rest(ChicangZhanjiActivity.this.jyList, 1);
							}
							if(ChicangZhanjiActivity.this.jyList==null||ChicangZhanjiActivity.this.jyList.size()<10){
								ll_more331.setVisibility(View.GONE);
							}else{
								ll_more331.setVisibility(View.VISIBLE);
							}
						}else{
							ll_more331.setVisibility(View.VISIBLE);
							
							ZuiJinZhanJiModel fromjson = GsonUtils.json2bean(content, ZuiJinZhanJiModel.class);
							if(!isLoad){

								ChicangZhanjiActivity.this.zxList = fromjson.data.list;

							}else{
								isLoad=false;
								if (fromjson.data.list == null|| fromjson.data.list.size() == 0) {

									Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
									return;
								}
								ChicangZhanjiActivity.this.zxList.addAll(fromjson.data.list);

							}
							if(adapter==null){
								adapter = new HostActorListAdapter(ChicangZhanjiActivity.this.zxList, ChicangZhanjiActivity.this, 2, anchorid);
								xlv_hot_personal.setAdapter(adapter);
							}else{
								adapter.rest(ChicangZhanjiActivity.this.zxList, 2);
							}
							if(ChicangZhanjiActivity.this.zxList==null||ChicangZhanjiActivity.this.zxList.size()<10){
								ll_more331.setVisibility(View.GONE);
							}else{
								ll_more331.setVisibility(View.VISIBLE);
							}
						}


					}else{
						// Any other code ends a pending append and shows the server message; the
						// cursor is not rolled back here.
						isLoad=false;
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					}

				}

			}

			@Override
			public void onFailure(Throwable error) {
				// A failed append undoes the cursor step so a retry asks for the same page, e.g.
				// jyOffset advanced from 10 to 20 returns to 10.
				loadDataFailed();
				if(isLoad){
					isLoad=false;
					if(select==0){
						dqOffset-=10;
					}else if(select==1){
						jyOffset-=10;
					}else{
						zxOffset-=10;
					}
				}
				super.onFailure(error);
			}

		});
	}

	/**
	 * 关注或取消关注主播
	 */
	public void getGzData(String type) {
		// type is "add" or "del", chosen in onClick from isGz.
		RequestParams  params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",UIUtils.getContext()));//用户token字符串
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.type, type);

		ahc.post(URLConfig.LIVE_GZ_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				// Every code but -1 shows the server message, but only 1 or 2 flip isGz and move
				// the count.
				if (!"-1".equals(code)) {
					if ("1".equals(code) || "2".equals(code)) {
						if (isGz) {
							// The displayed count does not drop below 0 when unfollowing.
							if (followNum > 0) {
								followNum--;
								tv_host_gz_num.setText(followNum + "");
							} else {
								tv_host_gz_num.setText("0");
							}
							isGz = false;
						} else {
							followNum++;
							tv_host_gz_num.setText(followNum + "");
							isGz = true;
						}
					}
				}
				Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}



	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Opens the profile detail only after the overview has loaded and its profile text is
		// non-empty.
		case R.id.tv_host_jian_jie:
			if(lpTopMode!=null){
				if(!TextUtils.isEmpty(lpTopMode.data.profile)){
					intent = new Intent(UIUtils.getContext(), TodayGdDetailActivity.class);
					intent.putExtra(ParameterConfig.flag, 1);
					intent.putExtra(ParameterConfig.profile, lpTopMode.data.profile);//简介
					intent.putExtra(ParameterConfig.actorName, lpTopMode.data.title);// 主播名字
					
					intent.putExtra(ParameterConfig.id, anchorid);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
			break;
		case R.id.title_back:
			// Hides the soft keyboard for the focused window before finishing, if there is one.
			InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
			if(getCurrentFocus()!=null){
				if (getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.title_dy:
			// Without a cached token the user goes to login. Otherwise an analytics event is
			// logged and the follow state is toggled.
			if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",this))) {
				intent = new Intent(UIUtils.getContext(),LoginActivity.class);
				startActivity(intent);	
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}else{
				MobclickAgent.onEvent(UIUtils.getContext(), "guanzhu"); // 第一个参数是上下文Context，第二个参数是自定义事件ID
				if (isGz) {
					getGzData("del");
				} else {
					getGzData("add");
				}
			}
			break;
		case R.id.load_again_btn:
			// Retry reloads only the current tab, not the overview. The overlay is shown after the
			// request is sent, and its response hides it again.
			getFans();
			loadAgain();
			break;
		// isLoad stops a second page request while one is pending, and the cursor is advanced
		// before getFans reads it.
		case R.id.ll_more331:
			//更多数据
			if(select==0){
				//当前持仓
				if(!isLoad){
					isLoad=true;
					dqOffset+=10;
					getFans();
				}
			}else if(select==1){
				//交易记录
				if(!isLoad){
					isLoad=true;
					jyOffset+=10;
					getFans();
				}
			}else{
				//最新战绩
				if(!isLoad){
					isLoad=true;
					zxOffset+=10;
					getFans();
				}
			}
			
			break;
		case R.id.ll_dqcc:
			// The response handler reads select when it arrives, so a tab switch mid-append would
			// route the page into the wrong list.
			if(isLoad){
				break;
			}
			select=0;
			showSelect(tv_dqcc, v_dqcc);
			// A cached non-empty list is shown again without a request; a missing or empty list is
			// fetched from offset 0.
			if(dqList==null||dqList.size()==0){
				getFans();
			}else{
				if(adapter!=null){
					adapter.rest(dqList, 0);
				}else{
					getFans();
				}
			}
			
			break;
		case R.id.ll_jyjl:
			if(isLoad){
				break;
			}
			select=1;
			showSelect(tv_jyjl, v_jyjl);
			if(jyList==null||jyList.size()==0){
				getFans();
			}else{
				if(adapter!=null){
					adapter.rest(jyList, 1);
				}else{
					getFans();
				}
			}
			break;
		case R.id.ll_zxzj:
			if(isLoad){
				break;
			}
			select=2;
			showSelect(tv_zxzj, v_zxzj);
			if(zxList==null||zxList.size()==0){
				getFans();
			}else{
				if(adapter!=null){
					adapter.rest(zxList, 2);
				}else{
					getFans();
				}
			}
			break;
		default:
			break;
		}
	}


	@SuppressLint("NewApi")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return re-runs the overview. When the tab loads, isLoad is false, so the tab goes
		// back to its first page and any appended rows are dropped.
		getLiveInfo();
	}
	
	/**
	 * 显示页面
	 */
	public void showData(){
		// Hides the whole loading and retry container so the list shows.
		all_rl.setVisibility(View.GONE);
	}
	
	/**
	 * 加载失败
	 */
	public void loadDataFailed(){
		// Keeps the container visible but swaps the spinner for the retry button.
		loading_ll.setVisibility(View.GONE);
		no_net_ll.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 再次加载
	 */
	public void loadAgain(){
		// Puts the container back in its loading state, used by the retry button.
		all_rl.setVisibility(View.VISIBLE);
		loading_ll.setVisibility(View.VISIBLE);
		no_net_ll.setVisibility(View.GONE);
	}
	/**
	 * Resets all three tabs to grey with hidden underlines, then highlights the chosen label and
	 * shows its underline.
	 */
	private void showSelect(TextView tv,View v){
		
		
		tv_dqcc.setTextColor(UIUtils.getColor(R.color.huice));
		tv_jyjl.setTextColor(UIUtils.getColor(R.color.huice));
		tv_zxzj.setTextColor(UIUtils.getColor(R.color.huice));
		v_dqcc.setVisibility(View.INVISIBLE);
		v_jyjl.setVisibility(View.INVISIBLE);
		v_zxzj.setVisibility(View.INVISIBLE);
		
		
		tv.setTextColor(UIUtils.getColor(R.color.font_up));
		v.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only stops the indicator; no data is requested here.
		xlv_hot_personal.stopRefresh();
		
	}

	/**
	 * Pull loading is switched off in initView; paging goes through ll_more331 instead.
	 */
	@Override
	public void onLoadMore() {
		
		
	}

}
