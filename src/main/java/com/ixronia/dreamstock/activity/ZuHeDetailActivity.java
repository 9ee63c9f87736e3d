/*
 * Shows a detail page for one item, identified by the intent extras "treasureid", "tag" and
 * "good618_id". The page is a list whose header holds the description, rate figures, price rows,
 * the first comment and three tab buttons, with a bottom bar that differs when tag is "618".
 * initView binds every view that the later network callbacks write to, so it must run before any
 * request. getBXData sets the purchase or expiry state, starts a one-second countdown through
 * InnerHandler, and calls changeView, which either loads the current tab through getFans or shows
 * an empty adapter. The fields select, isLoad and the three per-tab offsets are shared by onClick,
 * getFans and rollbackOffset to page each tab 10 rows at a time, while get618Data, toJion and
 * toPay drive the "618" buttons.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.HostActorListAdapter;
import com.ixronia.dreamstock.bean.BXDetailModel;
import com.ixronia.dreamstock.bean.BXDetailModel.BXDetail;
import com.ixronia.dreamstock.bean.BXPLModel;
import com.ixronia.dreamstock.bean.DangQianChiCangModel;
import com.ixronia.dreamstock.bean.DangQianChiCangModel.DangQianChiCangItem;
import com.ixronia.dreamstock.bean.GoodsDetailBean_618;
import com.ixronia.dreamstock.bean.JiaoYiJiluModel;
import com.ixronia.dreamstock.bean.JiaoYiJiluModel.JiaoYiItem;
import com.ixronia.dreamstock.bean.ZuiJinZhanJiModel;
import com.ixronia.dreamstock.bean.ZuiJinZhanJiModel.ZuiJinZhanJi.ZuiJinZhanJiItem;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.ShareUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.XListView;
import com.ixronia.dreamstock.weight.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZuHeDetailActivity extends BaseActivity implements OnClickListener,IXListViewListener{
	private ImageButton title4_left_btn;
	private TextView title4name;
	private ImageButton title4_right_share;
	private TextView tv_name_down;
	/**
	 * Starts true and turns false when the server reports no time left or the countdown reaches
	 * zero; the tv_buy click opens the purchase flow only while it is true and otherwise shows a
	 * toast.
	 */
	private boolean isBuy=true;
	private LinearLayout ll_js_xj;
	/**
	 * Remaining time in seconds as showTime treats it, taken from timeremaining in the detail
	 * response and lowered by one on each countdown tick.
	 */
	private int timeLimit;
	private View view_jl;
	/**618相关**/
	private String sharetitle;
	private LinearLayout ll_zuhe_bottom;
	private LinearLayout ll_zuhe618_bottom;
	/**
	 * Read from the intent and sent as the id of the 618 goods request and of the join and pay
	 * requests.
	 */
	private String good618_id;
	/**
	 * Copied from the detail response and passed to BuyBxActivity as the "real" extra.
	 */
	private String real;
	private LinearLayout ll_miaosha_618;
	private String title_618;
	/**
	 * isbuy from the 618 goods response; the bottom buttons are rearranged only when it is not 1.
	 */
	private int toBuy_618;
	private int isJoin_618;
	private String message_618;
	/**
	 * Chooses what tv_one does: join through toJion while false, open the share dialog once true;
	 * get618Data and a successful toJion set it.
	 */
	private boolean isJion;
	private String shareTitle_618;
	private String shareContent_618;
	private String kjUrl_618;
	/**
	 * Price shown on the two-button 618 layout; zero selects the single "continue" button instead.
	 */
	private int amount_618;
	/**
	 * The value "618" switches the header layout, the bottom bar and the description format in
	 * changeView.
	 */
	private String tag;
	private String title;
	private String shareurl;
	private LinearLayout ll_vip_xiangqing;
	private TextView tv_host_bx_service_time;
	private TextView tv_host_final_price;
	private TextView tv_host_show_price;
	private TextView tv_vip_price;
	private TextView tv_vip_service_time;
	private TextView tv_old_price;
	private TextView tv_old_service_time;
	private LinearLayout ll_ck_xq;
	private TextView tv_day;
	private TextView tv_hour;
	private TextView tv_fen;
	private TextView tv_miao;
	private RelativeLayout layout;
	private View footer;
	private String treasureid;
	/**
	 * True once getPLData has found at least one comment, false when the list came back empty.
	 */
	private boolean flag = false;
	/**
	 * Paging offsets, one for each tab (0, 1, 2). Each moves in steps of 10 to match getFans'
	 * pagesize, is reset to 0 on a fresh load, and is lowered again by rollbackOffset when a
	 * next-page request yields nothing.
	 */
	private int dqOffset = 0;
	private int jyOffset = 0;
	private int zxOffset = 0;
	private int select = 0;//0:当前持仓；1：交易记录；2：最新展绩
	private XListView xlv_host_detail;
	private AsyncHttpClient ahc;
	/**
	 * One adapter shared by all three tabs; rest(list, type) swaps in another tab's data, with
	 * types 0, 1 and 2 for tab rows and types 5 and 6 passed with a null list for the empty
	 * states.
	 */
	private HostActorListAdapter adapter;
	private View headView;
	//主播简介部分
	private TextView tv_host_bx_jianjie;
	private TextView tv_teacher_name;
	private TextView tv_rate_all;
	private TextView tv_rate_day;
	private TextView tv_rate_week;
	private TextView tv_rate_win;
	private TextView tv_rate_cangwei;
	private String anchorid;
	private LinearLayout ll_host_teacher;
	//持仓历史最新展绩选择
	private TextView tv_dqcc;
	private TextView tv_jyjl;
	private TextView tv_zxzj;
	private LinearLayout ll_dqcc;
	private LinearLayout ll_jyjl;
	private LinearLayout ll_zxzj;
	private LinearLayout ll_more331;
	private ImageView iv_pl_state;
	private TextView tv_pl_time;
	private HeadImageView hv_pl_img;
	private TextView tv_pl_name;
	private TextView tv_pl_content;
	private View view_pl;
	private TextView tv_qbpj;
	private TextView tv_bx_pl_num;
	private LinearLayout ll_pl_content;
	private LinearLayout ll_nobxpj;
	private LinearLayout ll_pl_content_qy;
	private LinearLayout ll_people_num;
	/**
	 * 评论
	 */
	private List<BXPLModel.BXPL> list;
	private Dialog dialog;
	private View v_dqcc;
	private View v_jyjl;
	private View v_zxzj;
	/**
	 * Created on first use by sendLimit and cleared in onDestroy.
	 */
	private InnerHandler ihandler;
	private LinearLayout ll_vip_bx_xx;
	private LinearLayout ll_old_bx_xx;
	private View view1;
	private View view2;
	private TextView tv_host_bx_jianjie_more;
	private HeadImageView iv_bozhu;
	/**
	 * imageList and message come from the detail response and are handed to BxJJDetailActivity
	 * when the description is tapped.
	 */
	private List<String> imageList;
	private String message;
	private TextView tv_one;
	private TextView tv_two_one;
	private TextView tv_two_two;
	@Override
	public void initData() {
		// The three requests run asynchronously and may finish in any order; each one writes only
		// to its own views and fields, except anchorid, which several of them overwrite.
		getback(title4_left_btn);
		getPLData();//请求数据
		getBXData();
		get618Data();
	}
	@SuppressLint("NewApi") 
	@Override
	public void initView() {
		// Intent extras are read first; anchorid is only a starting value, because the detail and
		// 618 responses replace it.
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		title = getIntent().getStringExtra(ParameterConfig.treasuretitle);
		tag = getIntent().getStringExtra("tag");
		good618_id = getIntent().getStringExtra("good618_id");
		setContentView(R.layout.activity_bx_detail);
		ProjectConfig.buyList.add(this);
		ahc = new AsyncHttpClient();
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_right_share = (ImageButton) findViewById(R.id.title4_right_share);
		title4_right_share.setVisibility(View.VISIBLE);
		tv_name_down = (TextView) findViewById(R.id.tv_name_down);
		title4_right_share.setOnClickListener(this);
		ll_js_xj = (LinearLayout) findViewById(R.id.ll_js_xj);
		title4_left_btn.setVisibility(View.VISIBLE);
		treasureid = getIntent().getStringExtra("treasureid");
		xlv_host_detail = (XListView) findViewById(R.id.xlv_host_detail);
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		tv_fen = (TextView) findViewById(R.id.tv_fen);
		tv_miao = (TextView) findViewById(R.id.tv_miao);
		layout = (RelativeLayout) findViewById(R.id.layout);
		layout.setBackgroundColor(UIUtils.getResources().getColor(R.color.font_up));
		footer = UIUtils.inflate(R.layout.footer_fans_bang);
		ll_zuhe_bottom = (LinearLayout) findViewById(R.id.ll_zuhe_bottom);
		ll_zuhe618_bottom = (LinearLayout) findViewById(R.id.ll_zuhe618_bottom);
		ll_miaosha_618 = (LinearLayout) findViewById(R.id.ll_miaosha_618);
		ll_vip_xiangqing = (LinearLayout) findViewById(R.id.ll_vip_xiangqing);
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_two_one = (TextView) findViewById(R.id.tv_two_one);
		tv_two_two = (TextView) findViewById(R.id.tv_two_two);
		//根据tag确定是否是618活动
		if("618".equals(tag)){
			headView = UIUtils.inflate(R.layout.head_zuhe618);
			ll_zuhe618_bottom.setVisibility(View.VISIBLE);
			ll_zuhe_bottom.setVisibility(View.GONE);
		} else {
			headView = UIUtils.inflate(R.layout.head_host_zh_description);
			ll_zuhe618_bottom.setVisibility(View.GONE);
			ll_zuhe_bottom.setVisibility(View.VISIBLE);
			//普通组合的头部
			tv_host_bx_service_time = (TextView) headView.findViewById(R.id.tv_host_bx_service_time);
			tv_host_final_price = (TextView) headView.findViewById(R.id.tv_host_final_price);
			tv_host_show_price = (TextView) headView.findViewById(R.id.tv_host_show_price);
			tv_vip_price = (TextView) headView.findViewById(R.id.tv_vip_price);
			tv_vip_service_time = (TextView) headView.findViewById(R.id.tv_vip_service_time);
			tv_old_price = (TextView) headView.findViewById(R.id.tv_old_price);
			tv_old_service_time = (TextView) headView.findViewById(R.id.tv_old_service_time);
			ll_old_bx_xx = (LinearLayout) headView.findViewById(R.id.ll_old_bx_xx);
			ll_vip_bx_xx = (LinearLayout) headView.findViewById(R.id.ll_vip_bx_xx);
			view1 = headView.findViewById(R.id.view1);
			view2 = headView.findViewById(R.id.view2);
			iv_bozhu = (HeadImageView) headView.findViewById(R.id.iv_bozhu);
			tv_host_bx_jianjie_more = (TextView) headView.findViewById(R.id.tv_host_bx_jianjie_more);
			tv_host_bx_jianjie_more.setOnClickListener(this);
		}
		// The footer was inflated in advance so that its "more" row can be bound here and used for
		// manual paging.
		ll_more331 = (LinearLayout) footer.findViewById(R.id.ll_more331);
		/**
		 * 初始化评论
		 */
		ll_pl_content = (LinearLayout) headView.findViewById(R.id.ll_pl_content);
		view_pl = headView.findViewById(R.id.view_pl);
		tv_qbpj = (TextView) headView.findViewById(R.id.tv_qbpj);
		ll_people_num = (LinearLayout) headView.findViewById(R.id.ll_people_num);
		/**
		 * 主播简介部分
		 */
		tv_teacher_name = (TextView) headView.findViewById(R.id.tv_teacher_name);
		tv_host_bx_jianjie = (TextView) headView.findViewById(R.id.tv_host_bx_jianjie);
		tv_bx_pl_num = (TextView) headView.findViewById(R.id.tv_bx_pl_num);
		ll_host_teacher = (LinearLayout) headView.findViewById(R.id.ll_host_teacher);
		tv_rate_all = (TextView) headView.findViewById(R.id.tv_rate_all);
		tv_rate_day = (TextView) headView.findViewById(R.id.tv_rate_day);
		tv_rate_week = (TextView) headView.findViewById(R.id.tv_rate_week);
		tv_rate_cangwei = (TextView) headView.findViewById(R.id.tv_rate_cangwei);
		tv_rate_win = (TextView) headView.findViewById(R.id.tv_rate_win);
		/**
		 * 当前持仓交易记录最新展绩
		 */
		ll_dqcc = (LinearLayout) headView.findViewById(R.id.ll_dqcc);
		ll_jyjl = (LinearLayout) headView.findViewById(R.id.ll_jyjl);
		ll_zxzj = (LinearLayout) headView.findViewById(R.id.ll_zxzj);
		tv_dqcc = (TextView) headView.findViewById(R.id.tv_dqcc);
		tv_jyjl = (TextView) headView.findViewById(R.id.tv_jyjl);
		tv_zxzj = (TextView) headView.findViewById(R.id.tv_zxzj);
		ll_nobxpj = (LinearLayout) headView.findViewById(R.id.ll_nobxpj);
		ll_pl_content_qy = (LinearLayout) headView.findViewById(R.id.ll_pl_content_qy);
		v_dqcc = headView.findViewById(R.id.v_dqcc);
		v_jyjl = headView.findViewById(R.id.v_jyjl);
		v_zxzj = headView.findViewById(R.id.v_zxzj);
		hv_pl_img = (HeadImageView) headView.findViewById(R.id.hv_pl_img);
		tv_pl_name = (TextView) headView.findViewById(R.id.tv_pl_name);
		tv_pl_content = (TextView) headView.findViewById(R.id.tv_pl_content);
		tv_pl_time = (TextView) headView.findViewById(R.id.tv_pl_time);
		iv_pl_state = (ImageView) headView.findViewById(R.id.iv_pl_state);
		view_jl = findViewById(R.id.view_jl);
		ll_ck_xq = (LinearLayout) findViewById(R.id.ll_ck_xq);
		title4name = (TextView) findViewById(R.id.title4name);
		title4name.setText(title);
		title4name.setTextColor(UIUtils.getResources().getColor(R.color.White));
		title4_left_btn.setImageDrawable(UIUtils.getResources().getDrawable(R.drawable.bback));
		title4_right_share.setImageDrawable(UIUtils.getResources().getDrawable(R.drawable.title_share));
		// Header and footer are attached before any adapter exists; the adapter is set later from
		// the network callbacks. Passing false keeps the header from being selectable as a list
		// item.
		xlv_host_detail.addHeaderView(headView,null,false);
		xlv_host_detail.addFooterView(footer);
		// The built-in pull-to-load is turned off, and paging goes through the ll_more331 footer
		// row instead.
		xlv_host_detail.mFooterView.hideLoadMoreView();
		xlv_host_detail.setPullLoadEnable(false);
		tv_buy.setOnClickListener(this);
		tv_host_bx_jianjie.setOnClickListener(this);
		ll_host_teacher.setOnClickListener(this);
		ll_ck_xq.setOnClickListener(this);
		ll_vip_xiangqing.setOnClickListener(this);
		tv_one.setOnClickListener(this);
		tv_two_one.setOnClickListener(this);
		tv_two_two.setOnClickListener(this);
		ll_people_num.setOnClickListener(this);
		ll_more331.setOnClickListener(this);
		xlv_host_detail.setPullLoadEnable(false);
		xlv_host_detail.mFooterView.hideLoadMoreView();
		xlv_host_detail.setXListViewListener(this);
		ll_dqcc.setOnClickListener(this);
		ll_jyjl.setOnClickListener(this);
		ll_zxzj.setOnClickListener(this);
	}
	
	/**
	 * 请求数据，获取宝箱信息
	 */
	private void getBXData(){
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.treasureid, treasureid);
		ahc.post("https://app.stockapp.example/v333/treasure/treasuremsg", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				if(!"-1".equals(code)){//说明返回的数据
					Gson gson = new Gson();
					BXDetailModel fromJson = gson.fromJson(content, BXDetailModel.class);
					if(fromJson!=null){
						message = fromJson.data.get(0).abstractinfo;
						imageList = fromJson.data.get(0).imglist;
						anchorid = fromJson.data.get(0).anchorid;
						shareurl = fromJson.data.get(0).shareurl;
						sharetitle = fromJson.data.get(0).title;
						
						// isbuy 1 means already subscribed. In the 618 layout this shows the
						// detail entry instead of the flash-sale row; otherwise tv_buy shows a
						// subscribed label and stops taking clicks.
						if(fromJson.data.get(0).isbuy==1){//说明已经购买
							if("618".equals(tag)){
								//618活动已购买时，隐藏秒杀按钮
								ll_vip_xiangqing.setVisibility(View.VISIBLE);
								ll_miaosha_618.setVisibility(View.GONE);
							} else {
								ll_ck_xq.setVisibility(View.VISIBLE);
								view_jl.setVisibility(View.GONE);
								ll_js_xj.setVisibility(View.GONE);
								tv_buy.setText("已订阅");
								tv_buy.setBackgroundColor(getResources().getColor(R.color.btn_login));
								tv_buy.setClickable(false);
							}
						} else {
							if("618".equals(tag)){
								ll_vip_xiangqing.setVisibility(View.GONE);
								ll_miaosha_618.setVisibility(View.VISIBLE);
							} else {
								tv_buy.setClickable(true);
								ll_ck_xq.setVisibility(View.GONE);
								view_jl.setVisibility(View.VISIBLE);
								ll_js_xj.setVisibility(View.VISIBLE);
								// Only the not-yet-bought, non-618 path reads the remaining time.
								// Zero marks the item expired at once, while any other value draws
								// the time and starts the tick chain.
								timeLimit = fromJson.data.get(0).timeremaining;
								if(timeLimit==0){//说明时间已经到了，此时需要将按钮信息改为查看详情
									ll_ck_xq.setVisibility(View.VISIBLE);
									ll_js_xj.setVisibility(View.GONE);
									isBuy = false;
									view_jl.setVisibility(View.GONE);
									tv_name_down.setText("已过期");
									tv_name_down.setTextColor(getResources().getColor(R.color.k_area_fq));
									tv_buy.setBackgroundColor(getResources().getColor(R.color.btn_login));
								} else {
									// For example, timeremaining 90061 is shown as 1 day, 1 hour,
									// 1 minute and 1 second, and then goes down by one each
									// second.
									showTime();
									sendLimit();
								}
							}
						}
						real = fromJson.data.get(0).real;
						// Runs after the buy state is set. changeView reads isvip to decide
						// whether tab data is fetched at all.
						changeView(fromJson.data.get(0));
					} 
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * 请求数据，获取618商品信息
	 */
	private void get618Data(){
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.id, good618_id);
		ahc.post(URLConfig.GOODS_DETAIL_618, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				if(!"-1".equals(code)){//说明返回的数据
					Gson gson = new Gson();
					GoodsDetailBean_618 fromJson = gson.fromJson(content, GoodsDetailBean_618.class);
					if(fromJson!=null){
						message_618 = fromJson.message;
						title_618 = fromJson.data.title;
						toBuy_618 = fromJson.data.isbuy;
						isJoin_618 = fromJson.data.isjoin;
						anchorid = fromJson.data.anchorid;
						amount_618 = fromJson.data.amount;
						kjUrl_618 = fromJson.data.url;
						shareTitle_618 = fromJson.data.share_title;
						shareContent_618 = fromJson.data.share_digest;
						if(toBuy_618!=1){
							//此时没有购买，根据是否加入显示砍价或购买按钮
							if(isJoin_618==1){//已经加入
								isJion = true;
								if(amount_618==0){
									tv_one.setVisibility(View.VISIBLE);//继续砍价
									tv_two_one.setVisibility(View.GONE);
									tv_two_two.setVisibility(View.GONE);
									tv_one.setText("继续砍价");
								} else {
									tv_one.setVisibility(View.GONE);
									tv_two_one.setVisibility(View.VISIBLE);
									tv_two_two.setVisibility(View.VISIBLE);
									tv_two_one.setText(amount_618+"金钻购买");
									tv_two_two.setText("继续砍价");
								}
							} else {
								tv_one.setVisibility(View.VISIBLE);
								tv_two_one.setVisibility(View.GONE);
								tv_two_two.setVisibility(View.GONE);
								tv_one.setText("砍价");
								isJion = false;
							}
						}
					} 
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	
	/**
	 * 请求数据，获取第一条评论信息
	 */
	private void getPLData(){
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.treasureid, treasureid);
		params.put(ParameterConfig.offset, "0");
		params.put(ParameterConfig.pagesize, "1");
		ahc.post("http://app.stockapp.example/live/live/t_comment", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				if(!"-1".equals(code)){//说明返回的数据
					Gson gson = new Gson();
					BXPLModel fromJson = gson.fromJson(content, BXPLModel.class);
					list = fromJson.data;
					if(list!=null&&list.size()!=0){
						flag = true;
						ll_nobxpj.setVisibility(View.GONE);
						tv_qbpj.setVisibility(View.VISIBLE);
						ll_pl_content.setVisibility(View.VISIBLE);
						ll_pl_content_qy.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(list.get(0).avatar, hv_pl_img, UIUtils.getOptions5());
						tv_pl_name.setText(list.get(0).username);
						tv_pl_content.setText(list.get(0).comment);
						tv_pl_time.setText(list.get(0).commenttime);
						// Only the two exact evaluate strings get their own badge; any other
						// value, including null, gets the third badge.
						if("好评".equals(list.get(0).evaluate)){
							iv_pl_state.setBackgroundResource(R.drawable.hao_biaoqian);
						} else if("中评".equals(list.get(0).evaluate)){
							iv_pl_state.setBackgroundResource(R.drawable.zhon_biaoqian);
						} else {
							iv_pl_state.setBackgroundResource(R.drawable.cha_biaoqian);
						}
					} else {//说明没有评论
						ll_nobxpj.setVisibility(View.VISIBLE);
						ll_pl_content.setVisibility(View.GONE);
						ll_pl_content_qy.setVisibility(View.GONE);
						tv_qbpj.setVisibility(View.GONE);
						flag = false;
					}
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	private TextView tv_buy;

	
	/**
	 * 点击加入
	 */
	private void toJion(){
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.id, good618_id);
		params.put("inajax", "-1");
		ahc.post(URLConfig.JION_618, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				if(code!=-1){
					isJion = true;
					ShareUtils.showMyDialog(ZuHeDetailActivity.this, kjUrl_618, shareTitle_618, shareContent_618);
				} else {
					Toast.makeText(ZuHeDetailActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * Asks for confirmation before paying. Only the negative-button listener calls toPay; the
	 * positive-button listener is empty, so that button just closes the dialog.
	 */
	public void showSureBuy() {
		final AlertDialog.Builder builder=new AlertDialog.Builder(ZuHeDetailActivity.this);
		builder.setTitle("提示");
		builder.setMessage("确认购买该商品?");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					toPay();
				}
			});
			builder.show();
	}
	
	/**
	 * Pays for the 618 item. Code "1" or "2" counts as a successful purchase; otherwise datasize
	 * "400" opens the UIUtils charge dialog, "101" opens the showToBang dialog, and any other
	 * value shows the server message.
	 */
	private void toPay(){
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put("id", good618_id);
		ahc.post(URLConfig.PAY_618, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println(good618_id+"======"+content+"===buy");
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				String datasize = GsonUtils.code(content, "datasize");
				if("1".equals(code)||"2".equals(code)){
					Toast.makeText(UIUtils.getContext(), "购买成功", Toast.LENGTH_SHORT).show();
				} else if("400".equals(datasize)){
					UIUtils.showCzDialog(ZuHeDetailActivity.this, message);
				} else if("101".equals(datasize)){
					UIUtils.showToBang(ZuHeDetailActivity.this, message);
				}else{
					Toast.makeText(ZuHeDetailActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_one:
			//首先判断是否加入，如果没有加入，先加入，否则直接分享
			if(!isJion){
				//点击加入
				toJion();
			} else {
				ShareUtils.showMyDialog(ZuHeDetailActivity.this, kjUrl_618, shareTitle_618, shareContent_618);
			}
			break;
		case R.id.tv_two_two:
			ShareUtils.showMyDialog(ZuHeDetailActivity.this, kjUrl_618, shareTitle_618, shareContent_618);
			break;
		case R.id.tv_two_one:
			//点击购买按钮，展示dialog，判断是否购买
			showSureBuy();
			break;
		case R.id.ll_vip_xiangqing:
		case R.id.ll_ck_xq://进入详情
			Intent intent3 = new Intent(UIUtils.getContext(), BXYMDetailActivity.class);
			intent3.putExtra(ParameterConfig.treasureid, treasureid);
			startActivity(intent3);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		// A missing or empty login token sends the user to LoginActivity; otherwise BuyBxActivity
		// gets the anchor, treasure and "real" values from the detail response.
		case R.id.tv_buy:
			if(isBuy){
				String loantoken = CachUtils.getStringCache("loantoken", this);
				if(TextUtils.isEmpty(loantoken)){
					Intent intent_buy = new Intent(UIUtils.getContext(),LoginActivity.class);
					startActivity(intent_buy);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} else {
					MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_box_on_01");
					Intent intent = new Intent(UIUtils.getContext(),BuyBxActivity.class);
					intent.putExtra(ParameterConfig.anchorid, anchorid);
					intent.putExtra(ParameterConfig.treasureid, treasureid);
					intent.putExtra("real", real);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			} else {
				Toast.makeText(UIUtils.getContext(), "已下架", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.title4_right_share:
			//分享
			ShareUtils.showMyDialog(ZuHeDetailActivity.this, shareurl, sharetitle, shareurl);
			break;
		case R.id.ll_dqcc:
			select = 0;
			showSelect(tv_dqcc, v_dqcc);
			// A non-empty cached list is shown again without a request, as long as an adapter
			// already exists; otherwise getFans loads page one for this tab.
			if(dqList!=null&&dqList.size()!=0){
				if(adapter!=null){
					adapter.rest(dqList,0);
				} else {
					getFans();
				}
			} else {
				getFans();
			}
			break;
		case R.id.ll_jyjl:
			select = 1;
			showSelect(tv_jyjl, v_jyjl);
			if(jyList!=null&&jyList.size()!=0){
				if(adapter!=null){
					adapter.rest(jyList,1);
				} else {
					getFans();
				}
			} else {
				getFans();
			}
			break;
		case R.id.ll_zxzj:
			select = 2;
			showSelect(tv_zxzj, v_zxzj);
			if(zxList!=null&&zxList.size()!=0){
				if(adapter!=null){
					adapter.rest(zxList,2);
				} else {
					getFans();
				}
			} else {
				getFans();
			}
			break;
		case R.id.ll_host_teacher:
			//跳转到主播的页面
			Intent intent2 = new Intent(UIUtils.getContext(),HostPageActivity.class);
			intent2.putExtra(ParameterConfig.anchorid,anchorid);
			startActivity(intent2);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.tv_host_bx_jianjie:
		case R.id.tv_host_bx_jianjie_more:
			//宝箱简介跳转，可以点击跳转到宝箱简介中，里面有图片
			Intent intentDetail = new Intent(UIUtils.getContext(),BxJJDetailActivity.class);
			intentDetail.putExtra("flag", 2);
			// The cast relies on Gson filling a List field with an ArrayList.
			intentDetail.putStringArrayListExtra("info", (ArrayList<String>) imageList);
			intentDetail.putExtra(ParameterConfig.message, message);
			startActivity(intentDetail);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// isLoad blocks repeated taps while a page is in flight and tells getFans to keep the
		// advanced offset. For example, on tab 1 with jyOffset 0 a tap requests offset 10; if that
		// page is empty or fails, rollbackOffset sets it back to 0.
		case R.id.ll_more331://查看更多：当前页签的下一页，与 getFans 的 pagesize 10 一致
			if(!isLoad){
				isLoad = true;
				if(select==0){
					dqOffset += 10;
				} else if(select==1){
					jyOffset += 10;
				} else {
					zxOffset += 10;
				}
				getFans();
			}
			break;
		case R.id.ll_people_num:
			//跳转到评论页面
			Intent PLIntent = new Intent(UIUtils.getContext(),WritePLActivity.class);
			PLIntent.putExtra(ParameterConfig.treasureid, treasureid);
			startActivity(PLIntent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 展示时间
	 */
	private void showTime() {
		int day = timeLimit / (60 * 60 * 24);
		int sy1 = timeLimit % (60 * 60 * 24);
		int hour = sy1 / (60 * 60);
		int sy2 = sy1 % (60 * 60);
		int fen = sy2 / 60;
		int sy3 = sy2 % 60;
		tv_day.setText(day + "");
		tv_hour.setText(hour + "");
		tv_fen.setText(fen + "");
		tv_miao.setText(sy3 + "");
	}
	
	/**
	 * Reuses the one handler and clears its pending posts first, so repeated detail responses,
	 * such as the one from each onResume, restart a single countdown instead of stacking several
	 * chains. The first tick comes after one second.
	 */
	private void sendLimit() {
		if (ihandler == null) {
			ihandler = new InnerHandler();
		} else {
			ihandler.removeCallbacksAndMessages(null);
		}
		ihandler.postDelayed(new InnerRunnable(), 1000);
	}
	
	/**
	 * 每秒通知倒计时刷新
	 */
	private class InnerRunnable implements Runnable {
		@Override
		public void run() {
			// Each tick is routed through handleMessage, which does the counting and schedules the
			// next tick.
			ihandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 倒计时处理
	 */
	private class InnerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// For example, timeLimit 2 is shown as 1 and then 0 on the next two ticks, and the
			// third tick switches the page to the expired state and stops posting.
			if (timeLimit > 0) {
				timeLimit--;
				showTime();
				ihandler.postDelayed(new InnerRunnable(), 1000);
			} else {
				isBuy = false;
				view_jl.setVisibility(View.GONE);
				tv_buy.setBackgroundResource(R.drawable.button_corner);
				ll_js_xj.setVisibility(View.GONE);
				ll_ck_xq.setVisibility(View.VISIBLE);
				tv_name_down.setText("已过期");
				tv_name_down.setTextColor(getResources().getColor(R.color.k_area_fq));
				ihandler.removeCallbacksAndMessages(null);// 停止倒计时
			}
		}
	}
	
	/**
	 * Applies the detail record to the header. A VIP item shows the "more" row and loads the
	 * current tab through getFans; any other item gets an empty type-5 adapter with no request.
	 * The rates and teacher name are always set, and the rest depends on the 618 tag.
	 */
	private void changeView(BXDetail detail) {
		anchorid = detail.anchorid;
		if(detail.isvip==1){
				ll_more331.setVisibility(View.VISIBLE);
				getFans();
			} else {
				ll_more331.setVisibility(View.GONE);
				if(adapter==null){
					adapter = new HostActorListAdapter(null, ZuHeDetailActivity.this,5,anchorid);
					xlv_host_detail.setAdapter(adapter);
			 } else {
					adapter.rest(null, 5);
			}
		}
		tv_rate_all.setText(detail.rate_all);
		tv_rate_day.setText(detail.rate_day);
		tv_rate_week.setText(detail.rate_week);
		tv_rate_win.setText(detail.winrate);
		tv_rate_cangwei.setText(detail.cangwei);
		if("618".equals(tag)){
			tv_host_bx_jianjie.setTextColor(getResources().getColor(R.color.context_text_333));
			if(TextUtils.isEmpty(detail.abstractinfo_min)){
				tv_host_bx_jianjie.setText(detail.abstractinfo);
			} else {
				SpannableString spannableString = new SpannableString(detail.abstractinfo_min+"全文>");
				// The span covers the last three characters, which are exactly the appended
				// suffix: "abc" becomes a string of length 6, and characters 3 to 6 are colored.
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1488ff")), spannableString.length()-3, spannableString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				tv_host_bx_jianjie.setText(spannableString);
			}
		} else {
			tv_host_bx_jianjie.setTextColor(getResources().getColor(R.color.context_text_333));
			tv_host_bx_jianjie.setText(detail.abstractinfo);
			//价格等信息
			if(TextUtils.isEmpty(detail.discountprice)){
				tv_host_final_price.setText(detail.price);
				tv_host_show_price.setVisibility(View.INVISIBLE);
			} else {
				tv_host_final_price.setText(detail.discountprice);
				tv_host_show_price.setVisibility(View.VISIBLE);
				tv_host_show_price.setText(detail.price+"金钻");
				tv_host_show_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// The VIP and old-price rows and their dividers appear only when the matching price
			// string is non-empty.
			if(TextUtils.isEmpty(detail.vipprice)){
				ll_vip_bx_xx.setVisibility(View.GONE);
				view1.setVisibility(View.GONE);
			} else {
				view1.setVisibility(View.VISIBLE);
				ll_vip_bx_xx.setVisibility(View.VISIBLE);
				tv_vip_price.setText(detail.vipprice);
				tv_vip_service_time.setText("有效期"+detail.starttimevip+"至"+detail.endtimevip);
			}
			if(TextUtils.isEmpty(detail.oldprice)){
				view2.setVisibility(View.GONE);
				ll_old_bx_xx.setVisibility(View.GONE);
			} else {
				view2.setVisibility(View.VISIBLE);
				ll_old_bx_xx.setVisibility(View.VISIBLE);
				tv_old_price.setText(detail.oldprice);
				tv_old_service_time.setText("有效期"+detail.starttimeold+"至"+detail.endtimeold);
			}
			ImageLoader.getInstance().displayImage(detail.logo,iv_bozhu, UIUtils.getOptions5());
			tv_host_bx_service_time.setText("服务时间："+detail.starttime+"至"+detail.endtime);
		}
		tv_teacher_name.setText(detail.anchortitle);
		// A count of exactly "0" hides the label, and any other value is shown in parentheses.
		if("0".equals(detail.usercount)){
			tv_bx_pl_num.setVisibility(View.INVISIBLE);
		} else {
			tv_bx_pl_num.setText("("+detail.usercount+")");
		}
	}

	
	/**
	 * 界面刷新
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Each resume requests the detail and 618 records again, so the buy state and buttons
		// reflect the latest server state; the first comment is not requested again here.
		getBXData();
		get618Data();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 界面暂停
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Removing pending posts stops the countdown from touching views after the activity is
		// gone.
		if(ihandler!=null){
			ihandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only closes the indicator; no data is reloaded.
		xlv_host_detail.stopRefresh();
	}

	@Override
	public void onLoadMore() {}
	
	/**
	 * Cached rows for each tab, so a tab can be shown again without a request; a next-page request
	 * appends to the matching list.
	 */
	private List<DangQianChiCangItem> dqList;
	private List<JiaoYiItem> jyList;
	private List<ZuiJinZhanJiItem> zxList;
	
	/**
	 * True from a "more" tap until its response or failure has been handled; getFans reads it to
	 * decide whether to reset the tab's offset.
	 */
	private boolean isLoad = false;
	private int offset = 0;
	private String url = null;
	/**
	 * Posts a page request for the tab in select. A fresh load, with isLoad false, resets that
	 * tab's offset to 0 and replaces its list; a next-page load keeps the offset and appends the
	 * rows.
	 */
	private void getFans() {
		if(select==0){
			if(!isLoad){ dqOffset = 0; }
			offset = dqOffset;
			url = "https://app.stockapp.example/v330/anchorpage/stockcount";
		} else if(select==1) {
			if(!isLoad){ jyOffset = 0; }
			offset = jyOffset;
			url = "https://app.stockapp.example/v330/anchorpage/tradelog";
		} else {
			if(!isLoad){ zxOffset = 0; }
			offset = zxOffset;
			url = "https://app.stockapp.example/v330/anchorpage/zhanji";
		}
		// The tab and the load mode are captured now, because select may change before the reply
		// arrives, and the callback compares them to detect a reply that is out of date.
		final int tab = select;
		final boolean load = isLoad;
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.anchorid, anchorid);//传递的主播id
		params.put(ParameterConfig.offset, offset+"");
		params.put(ParameterConfig.treasureid, treasureid);//宝箱
		params.put(ParameterConfig.pagesize, "10");
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));//登录信息
		ahc.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String code = GsonUtils.code(content, "code");//获取请求的状态
				// A reply for a tab the user has already left is dropped; if it was a next-page
				// request, its offset step is undone so that tab can page again.
				if(tab!=select){
					if(load){
						isLoad = false;
						rollbackOffset(tab);
					}
					return;
				}
				String message = GsonUtils.code(content, "message");
				GsonUtils.code(content, "datasize");
				// Code "-1" on a fresh load of tab 0 or tab 1 shows the empty-state adapter (type
				// 5 or 6) and hides "more". Tab 2 in the same case falls to the final branch and
				// shows the server message.
				if(!isLoad&&"-1".equals(code)&&(select==0||select==1)){//说明没有获取到数据，则显示无人跟单列表
					ll_more331.setVisibility(View.GONE);
					if(adapter==null){
						if(select==0){
							adapter = new HostActorListAdapter(null, ZuHeDetailActivity.this,5,anchorid);
						} else if(select==1){
							adapter = new HostActorListAdapter(null, ZuHeDetailActivity.this,6,anchorid);
						}
						xlv_host_detail.setAdapter(adapter);
					} else {
						if(select==0){
							adapter.rest(null, 5);
						} else if(select==1){
							adapter.rest(null, 6);
						}
					}
				} else if("2".equals(code)){
					if(select == 0){
						ll_more331.setVisibility(View.VISIBLE);
						DangQianChiCangModel fromjson = GsonUtils.json2bean(content, DangQianChiCangModel.class);
						if(!isLoad){
							dqList = fromjson.data.list;
						} else {
							isLoad = false;
							// An empty next page undoes the offset step and returns before the
							// adapter is touched, so the rows already shown stay as they are.
							if(fromjson.data.list==null||fromjson.data.list.size()==0){
								rollbackOffset(tab);
								Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
								return;
							} else {
								dqList.addAll(fromjson.data.list);
							}
						}
						if(adapter==null){
							adapter = new HostActorListAdapter(dqList, ZuHeDetailActivity.this,0,anchorid);
							xlv_host_detail.setAdapter(adapter);
						} else {
							adapter.rest(dqList, 0);
						}
						// "More" stays visible only while the list holds at least 10 rows: a first
						// page of 7 hides it, while a first page of 10 shows it.
						if(dqList!=null&&dqList.size()>=10){
							ll_more331.setVisibility(View.VISIBLE);
						} else {
							ll_more331.setVisibility(View.GONE);
						}
					} else if(select == 1){
						ll_more331.setVisibility(View.VISIBLE);
						JiaoYiJiluModel fromjson = GsonUtils.json2bean(content, JiaoYiJiluModel.class);
						if(!isLoad){
							jyList = fromjson.data.list;
						} else {
							isLoad = false;
							if(fromjson.data.list==null||fromjson.data.list.size()==0){
								rollbackOffset(tab);
								Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
								return;
							} else {
								jyList.addAll(fromjson.data.list);
							}
						}
						if(adapter==null){
							adapter = new HostActorListAdapter(jyList, ZuHeDetailActivity.this,1,anchorid);
							xlv_host_detail.setAdapter(adapter);
						} else {
							adapter.rest(jyList, 1);
						}
						if(jyList!=null&&jyList.size()>=10){
							ll_more331.setVisibility(View.VISIBLE);
						} else {
							ll_more331.setVisibility(View.GONE);
						}
					} else {
						ll_more331.setVisibility(View.VISIBLE);
						ZuiJinZhanJiModel fromjson = GsonUtils.json2bean(content, ZuiJinZhanJiModel.class);
						if(!isLoad){
							zxList = fromjson.data.list;
						} else {
							isLoad = false;
							if(fromjson.data.list==null||fromjson.data.list.size()==0){
								rollbackOffset(tab);
								Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
								return;
							} else {
								zxList.addAll(fromjson.data.list);
							}
						}
						if(adapter==null){
							adapter = new HostActorListAdapter(zxList, ZuHeDetailActivity.this,2,anchorid);
							xlv_host_detail.setAdapter(adapter);
						} else {
							adapter.rest(zxList, 2);
						}
						if(zxList!=null && zxList.size()>=10){
							ll_more331.setVisibility(View.VISIBLE);
						} else {
							ll_more331.setVisibility(View.GONE);
						}
					}
				} else {
					// Any other code undoes a pending next-page step, clears isLoad and shows the
					// server message.
					if(load){
						rollbackOffset(tab);
					}
					isLoad = false;
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				// Only a failed next-page request, with isLoad still set, undoes its offset step;
				// a failed fresh load changes nothing.
				if(isLoad){
					isLoad = false;
					if(load){
						rollbackOffset(tab);
					}
				}
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * Undoes the +10 step for the given tab; any value other than 0 or 1 is treated as tab 2.
	 */
	private void rollbackOffset(int tab) {
		if(tab==0){
			dqOffset -= 10;
		} else if(tab==1){
			jyOffset -= 10;
		} else {
			zxOffset -= 10;
		}
	}
	
	//切换选中标签的样式
	private void showSelect(TextView tv,View v){
		// Greys out all three tab labels and hides all three underlines first, so exactly one tab
		// ends up highlighted.
		tv_dqcc.setTextColor(UIUtils.getColor(R.color.huice));
		tv_jyjl.setTextColor(UIUtils.getColor(R.color.huice));
		tv_zxzj.setTextColor(UIUtils.getColor(R.color.huice));
		v_dqcc.setVisibility(View.INVISIBLE);
		v_jyjl.setVisibility(View.INVISIBLE);
		v_zxzj.setVisibility(View.INVISIBLE);
		tv.setTextColor(UIUtils.getColor(R.color.font_up));
		v.setVisibility(View.VISIBLE);
	}
}
