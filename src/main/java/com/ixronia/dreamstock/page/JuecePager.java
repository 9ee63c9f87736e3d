/*
 * Shows a paged list of articles fetched from a server, with pull-to-refresh and load-more driven
 * by an offset that moves in steps of 20, plus a bottom comment bar with a seven-page emoji
 * keyboard. initView builds the views and calls initData; initData posts the request, and
 * resolveJson uses the isRefresh, isLoad and isBack flags to decide whether to replace or extend
 * itemJueceBeans before handing it to the adapter. Tapping a row records the click in the local
 * DAO and opens HostTieDetailActivity through the owning fragment. showjp and onLayoutChange keep
 * the input bar, emoji panel, soft keyboard and MainActivity's bottom bar in step, and pinglun
 * posts the typed comment.
 */
package com.ixronia.dreamstock.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostTieDetailActivity;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.adapter.JueceWindownAdapter;
import com.ixronia.dreamstock.adapter.MyBqPagerAdapter;
import com.ixronia.dreamstock.adapter.ZixunAdapter;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.ClickNews;
import com.ixronia.dreamstock.bean.ItemJueceBean;
import com.ixronia.dreamstock.bean.ItemMenuBean;
import com.ixronia.dreamstock.bean.JuceBean;
import com.ixronia.dreamstock.bean.MenuBean;
import com.ixronia.dreamstock.bean.NewsTopBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.db.DAO;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/** 
 * 初始化决测界面
 */
@SuppressLint("NewApi") 
public class JuecePager extends DetailBasePager implements View.OnClickListener,XListView.IXListViewListener,TextWatcher,View.OnLayoutChangeListener,ViewPager.OnPageChangeListener {

	private ListView lv_windown_list;
	private TextView tv_windown_bottom;
	public ZixunAdapter adapter;
	/**
	 * The rows currently shown. It stays null until the first successful page arrives, and
	 * resolveJson uses that null to tell a first load from a refresh, load-more or return.
	 */
	public List<ItemJueceBean> itemJueceBeans;
	private List<ItemMenuBean> itemMenuBeans2;
	private XListView juece_pager_lv;
	private RelativeLayout rl_juece_windown;
	private LinearLayout ll_bottom_juece;
	private JueceWindownAdapter windownAdapter;
	/**
	 * Only one of these is meant to be true per request. onRefresh sets isRefresh, onLoadMore sets
	 * isLoad and onResume sets isBack, and resolveJson clears each flag once it has handled the
	 * matching response.
	 */
	private boolean isRefresh,isLoad,isBack;
	
	private ImageView iv_bq_juece;
	private EditText et_hd_juece;
	private Button btn_send_juece;
	private RelativeLayout rl_bq_juece;
	private ViewPager vp_bq_juece;
	private LinearLayout ll_point_juece;
	private ImageView iv_point_1_juece;
	private ImageView iv_point_2_juece;
	private ImageView iv_point_3_juece;
	private ImageView iv_point_4_juece;
	private ImageView iv_point_5_juece;
	private ImageView iv_point_6_juece;
	private ImageView iv_point_7_juece;

	/**
	 * The seven emoji pages. They are built once and reused if initView runs again, and all of
	 * them type into et_hd_juece.
	 */
	private List<DetailBasePager> pagerList;
	
	private ImageView iv_biaoqing_delete_juece;
	private LinearLayout ll_root_juece;
	
	private int screenHeight;//屏幕高度
	private int keyHeight; //判断软键盘弹起的高度阈值
	/**
	 * The start index sent as "offset". It grows by 20 per load-more, matching the page size of
	 * 20: for example 0, then 20, then 40.
	 */
	public int offset = 0;
	// 跳转评论相关
	private String jtypeid;
	private String jtype;
	private String jname;
	private String lasttime;
	private String jcommit;
	private List<ItemJueceBean> ads;
	private TextView tv_juece_top;
	private ImageView iv_juece_top;
	public List<NewsTopBean.TopData> topDatas=new ArrayList<NewsTopBean.TopData>();
	private AsyncHttpClient ahc;
	/**
	 * Read from the cache by initData and getWindowData. pinglun sends this field, not the token
	 * that onClick checks.
	 */
	private String loantoken;
	/**
	 * Stores a ClickNews record for each opened row in the list.
	 */
	private DAO mDao;
	private View headLine;
	private Fragment fragment;
	DisplayImageOptions options_img_big;
	ImageLoader loader;

	public JuecePager(Activity activity,Fragment fragment) {
		super(activity);
		this.fragment=fragment;
		options_img_big = UIUtils.getOptionsFairlBig();
		loader = ImageLoader.getInstance();
		mDao = new DAO(UIUtils.getContext());
	}

	/** 
	  * 绑定控件id并赋值
	 */
	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.activity_juece_pager);
		juece_pager_lv = (XListView) view.findViewById(R.id.juece_pager_lv);
		juece_pager_lv.setXListViewListener(this);
		juece_pager_lv.setPullLoadEnable(true);
		headLine = View.inflate(mActivity, R.layout.line_head, null);
		juece_pager_lv.addHeaderView(headLine);
		// Hides the header line while the finger moves and shows it again on release. Returning
		// false lets the list still handle the touch for scrolling and pulling.
		juece_pager_lv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_MOVE:
					headLine.setVisibility(View.GONE);
					break;
				case MotionEvent.ACTION_UP:
					headLine.setVisibility(View.VISIBLE);
					break;
				default:
					
					break;
				}
				return false;
			}
		});
		rl_juece_windown = (RelativeLayout) view.findViewById(R.id.rl_juece_windown);
		lv_windown_list = (ListView) view.findViewById(R.id.lv_windown_list);
		tv_windown_bottom = (TextView) view.findViewById(R.id.tv_windown_bottom);
		tv_windown_bottom.setOnClickListener(this);
		ll_bottom_juece = (LinearLayout) view.findViewById(R.id.ll_bottom_juece);
		iv_bq_juece = (ImageView) view.findViewById(R.id.iv_bq_juece);
		et_hd_juece = (EditText) view.findViewById(R.id.et_hd_juece);
		btn_send_juece = (Button) view.findViewById(R.id.btn_send_juece);
		// 表情板块
		rl_bq_juece = (RelativeLayout) view.findViewById(R.id.rl_bq_juece);
		vp_bq_juece = (ViewPager) view.findViewById(R.id.vp_bq_juece);
		ll_point_juece = (LinearLayout) view.findViewById(R.id.ll_point_juece);
		iv_point_1_juece = (ImageView) view.findViewById(R.id.iv_point_1_juece);
		iv_point_2_juece = (ImageView) view.findViewById(R.id.iv_point_2_juece);
		iv_point_3_juece = (ImageView) view.findViewById(R.id.iv_point_3_juece);
		iv_point_4_juece = (ImageView) view.findViewById(R.id.iv_point_4_juece);
		iv_point_5_juece = (ImageView) view.findViewById(R.id.iv_point_5_juece);
		iv_point_6_juece = (ImageView) view.findViewById(R.id.iv_point_6_juece);
		iv_point_7_juece = (ImageView) view.findViewById(R.id.iv_point_7_juece);
		iv_biaoqing_delete_juece = (ImageView) view.findViewById(R.id.iv_biaoqing_delete_juece);
		ll_root_juece = (LinearLayout) view.findViewById(R.id.ll_root_juece);
		// The null check keeps the same seven pages, and the text each one writes into, if
		// initView is called a second time.
		if(pagerList==null){
			pagerList = new ArrayList<DetailBasePager>();
			// 初始化7个对象，7个页面
			pagerList.add(new BqPager(mActivity,et_hd_juece));
			pagerList.add(new BqPager2(mActivity,et_hd_juece));
			pagerList.add(new BqPager3(mActivity,et_hd_juece));
			pagerList.add(new BqPager4(mActivity,et_hd_juece));
			pagerList.add(new BqPager5(mActivity,et_hd_juece));
			pagerList.add(new BqPager6(mActivity,et_hd_juece));
			pagerList.add(new BqPager7(mActivity,et_hd_juece));
		}
		vp_bq_juece.setAdapter(new MyBqPagerAdapter(pagerList));
		vp_bq_juece.setOnPageChangeListener(this);
		// 获得虚拟键盘弹起的高度
		screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		// A layout whose bottom edge moves by more than a third of the screen height counts as the
		// soft keyboard opening or closing. On a 1920-pixel screen that threshold is 640.
		keyHeight = screenHeight / 3;
		
		ll_root_juece.addOnLayoutChangeListener(this);
		et_hd_juece.addTextChangedListener(this);
		btn_send_juece.setOnClickListener(this);
		iv_bq_juece.setOnClickListener(this);
		iv_biaoqing_delete_juece.setOnClickListener(this);
		et_hd_juece.setOnClickListener(this);
		
		// The first page is requested as soon as the views exist, so offset and the flags must
		// already hold their intended values here.
		initData();
		return view;
	}
	/**   顶部图片接口 */
	private void getTopImg() {
		RequestParams params = new RequestParams();
		ahc = new AsyncHttpClient();
		ahc.post("https://app.stockapp.example/v330/info/topimg", params , new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int code, String content) {
				super.onSuccess(code, content);
				// Only a response whose integer "code" is 2 fills the top banner. Any other code
				// shows the server's "message" as a toast.
				if (!"".equals(content) && content != null) {
					String message = GsonUtils.code(content, "message");
					int status = GsonUtils.code2(content, "code");
					if (status == 2) {
						Gson gson = new Gson();
						NewsTopBean newsTopbean = gson.fromJson(content,NewsTopBean.class);
						topDatas = newsTopbean.data;
						// The banner and its click target always use the first entry; an empty
						// list leaves the banner untouched.
						if(topDatas.size()!=0){
							tv_juece_top.setText(topDatas.get(0).title);
							loader.displayImage(topDatas.get(0).img,iv_juece_top, options_img_big);
							
							iv_juece_top.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mActivity,HostTieDetailActivity.class);
									intent.putExtra("flag", 2);
									// isfav arrives as a string here and is parsed to an int. The
									// row click passes the field as it comes from ItemJueceBean.
									intent.putExtra(ParameterConfig.iscollect, Integer.parseInt(topDatas.get(0).isfav));
									intent.putExtra("shareUrl", topDatas.get(0).shareurl);
									intent.putExtra("webIntent", topDatas.get(0).webviewurl);
									intent.putExtra("content", topDatas.get(0).summary);
									intent.putExtra("title", topDatas.get(0).title);
									intent.putExtra("id", topDatas.get(0).typeid);
									intent.putExtra(ParameterConfig.type, topDatas.get(0).type);
									if (topDatas.get(0).closecomment == 1) {
										intent.putExtra("isClose", "1");
									}else{
										intent.putExtra("isClose", "-1");
									}
									// Request code 3 marks a return from the banner, and request
									// code 1 marks a return from a row, so the fragment can tell
									// the two apart.
									fragment.startActivityForResult(intent,3);
								}
							});
						}

					} else {

						Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
					}
				}

			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);

			}
		});
	}
	/** 
	  * 初始化ListView数据(决测)
	 */
	private void initData() {
		juece_pager_lv.setRefreshTime(UIUtils.getTime());
		RequestParams params = new RequestParams();
		ahc = new AsyncHttpClient();
		loantoken = CachUtils.getStringCache("loantoken", mActivity);
		String cache = CachUtils.getStringCache("dingyue", mActivity);
		// A logged-in user is identified by loantoken. Otherwise the cached "dingyue" value is
		// sent as "ilid", and only one of the two is ever sent.
		if(!TextUtils.isEmpty(loantoken)){
			params.put(ParameterConfig.loantoken, loantoken);//loantoken登陆信息
		}else{
			params.put("ilid", cache);

		}
		params.put("offset", offset+"");
		params.put("pagesize", "20");//每页20个
		params.put("type", "view");
		ahc.post("https://app.stockapp.example/v333/info/stock", params , new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int code, String content) {
				super.onSuccess(code, content);
				// The list's refresh and load-more indicators are stopped before parsing, so they
				// end even when the body is empty or resolveJson ignores it.
				juece_pager_lv.stopLoadMore();
				juece_pager_lv.stopRefresh();
				if(!"".equals(content) && content != null){
					resolveJson(content);
				}
			}
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				juece_pager_lv.stopLoadMore();
				juece_pager_lv.stopRefresh();
				// A failed load-more undoes its step. For example, offset 40 goes back to 20, so
				// the next load-more asks for 40 again instead of skipping a page.
				if(isLoad){
					isLoad = false;
					offset -= 20;
				}
			}
		});
	}
	/** 
	  * 解析json数据并赋值
	 */
	private void resolveJson(String content) {
		int datasize = GsonUtils.code2(content, "datasize");
		// Responses whose integer datasize is not 1 are ignored, except a datasize of 0 for a
		// load-more page, so the list and the flags stay as they were.
		if(datasize==1 || (datasize==0 && isLoad && itemJueceBeans!=null)){
			Gson gson = new Gson();
			JuceBean juceBean = gson.fromJson(content, JuceBean.class);
			// A code other than 2 leaves the list, the adapter and all flags as they were.
			if(juceBean!=null && juceBean.code==2){
				if(itemJueceBeans==null){
					itemJueceBeans = juceBean.data.list;
				}else{
					//下拉刷新
					if(isRefresh==true){
						itemJueceBeans = juceBean.data.list;
						isRefresh = false;
						// 刷新完成隐藏footer
						juece_pager_lv.stopLoadMore();
					}else if(isLoad==true){
						//上拉加载
						isLoad = false;
						// Here datasize is read from the bean as a string. A "0" means there are
						// no more rows: the footer is set to state 3 and pull-to-load is turned
						// off until a later non-empty page turns it on again.
						if("0".equals(juceBean.datasize)){
							juece_pager_lv.stopLoadMore();
							juece_pager_lv.mFooterView.setState(3);
							juece_pager_lv.setPullLoadEnable(false);
						}else{
							juece_pager_lv.setPullLoadEnable(true);
							itemJueceBeans.addAll(juceBean.data.list);
						}
					}else{
						//从详情页面返回
						if(isBack==true){
							// Coming back from a detail page replaces the list with one page
							// fetched from offset 0 and scrolls to the top.
							itemJueceBeans = juceBean.data.list;
							isBack = false;
							if(adapter==null){
								adapter = new ZixunAdapter(mActivity, itemJueceBeans, this, "home");
								juece_pager_lv.setAdapter(adapter);
							}else{
								adapter.rest(itemJueceBeans);
								juece_pager_lv.setSelection(0);
							}
						}
					}
					
				}
				// This runs for every accepted response, including the ones that already set the
				// adapter in the isBack branch. It re-binds the list and installs a fresh row
				// click listener each time.
				if(itemJueceBeans!=null && itemJueceBeans.size()!=0){
					if(adapter==null){
						adapter = new ZixunAdapter(mActivity, itemJueceBeans, this, "home");
						juece_pager_lv.setAdapter(adapter);
					}else{
						adapter.rest(itemJueceBeans);
					}
					
					headLine.setVisibility(View.VISIBLE);
					
					juece_pager_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							// Rows at positions 0 and 1 are header rows. Position p maps to
							// itemJueceBeans index p-2, so position 5 opens entry 3.
							if(position>=2){
								adapter.notifyDataSetChanged();
								//自定义事件
						    	MobclickAgent.onEvent(UIUtils.getContext(), "decision_column");
						    	MobclickAgent.onEvent(mActivity, "information");
						    	// A row whose special value is "app_reference" is logged to
						    	// analytics but not opened or recorded. Every other row is stored
						    	// in the DAO and opens the detail page.
						    	if(TextUtils.isEmpty(itemJueceBeans.get(position-2).special) || !itemJueceBeans.get(position-2).special.equals("app_reference")){
						    		ClickNews clickNews = new ClickNews();
						    		clickNews.type = "yaowen";
						    		clickNews.infoid = itemJueceBeans.get(position-2).indexid+"";
						    		mDao.insertClick(clickNews);
						    		
					    		Intent intent = new Intent(mActivity,HostTieDetailActivity.class);
					    		intent.putExtra("flag", 2);
					    		intent.putExtra(ParameterConfig.iscollect, itemJueceBeans.get(position-2).isfav);
					    		intent.putExtra("shareUrl", itemJueceBeans.get(position-2).shareurl);
					    		intent.putExtra("webIntent", itemJueceBeans.get(position-2).webviewurl);
					    		intent.putExtra("content", itemJueceBeans.get(position-2).summary);
								intent.putExtra("title", itemJueceBeans.get(position-2).title);
								intent.putExtra("id", itemJueceBeans.get(position-2).type_id);
								intent.putExtra(ParameterConfig.type,  itemJueceBeans.get(position-2).type);
								if (itemJueceBeans.get(position-2).closecomment==1) {
									intent.putExtra("isClose", "1");
								}else{
									intent.putExtra("isClose", "-1");
								}
								fragment.startActivityForResult(intent,1);
						    	}
							}
							
						}

					});
				}else{
					// An accepted response that leaves no rows hides both the load-more footer and
					// the refresh header.
					juece_pager_lv.mFooterView.hideLoadMoreView();
					juece_pager_lv.mHeaderView.hideRefreshView();
				}
			}
		}
	}
	/** 
	  * 初始化决测弹窗
	 */
	public void getWindowData() {
		RequestParams params = new RequestParams();
		ahc = new AsyncHttpClient();
		loantoken = CachUtils.getStringCache("loantoken", mActivity);
		lasttime = CachUtils.getStringCache("lasttime", mActivity);
		// Unlike initData, the token is sent even when empty. The lasttime value from the previous
		// non-empty answer is also sent, so the server can compare against it.
		params.put(ParameterConfig.loantoken, loantoken);
		params.put("fatherilid", "-2");
		params.put("lasttime", lasttime + "");
		
		ahc.post("https://app.stockapp.example/news/info/label", params , new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int code, String content) {
				super.onSuccess(code, content);
				if(!"".equals(content) && content != null){
					resolveJson2(content);
				}
			}
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
			}
		});
	}
	/** 
	  * 获取当前系统时间(秒)
	 */
	public long getNowTime() {
		// Converts milliseconds to whole seconds by integer division. For example, 5,999 ms gives
		// 5.
		return System.currentTimeMillis()/1000;
	}
	/** 
	  * 解析决测弹窗的json数据
	 */
	private void resolveJson2(String content) {
		int datasize = GsonUtils.code2(content, "datasize");
		if(datasize==1){
			Gson gson = new Gson();
			MenuBean menuBean = gson.fromJson(content, MenuBean.class);
			if(menuBean!=null && menuBean.code==2){
				itemMenuBeans2 = menuBean.data.list;
				// The panel is shown only when the list has entries; an empty or missing list
				// hides it. Responses with datasize other than 1, or a code other than 2, leave it
				// unchanged.
				if(itemMenuBeans2!=null && itemMenuBeans2.size()!=0){
					rl_juece_windown.setVisibility(View.VISIBLE);
				}else{
					rl_juece_windown.setVisibility(View.GONE);
				}
				if(itemMenuBeans2!=null && itemMenuBeans2.size()!=0){
					long time = getNowTime();
					// The time is saved only after a non-empty answer. getWindowData sends this
					// value as lasttime on its next call.
					CachUtils.setStringCache("lasttime", time + "", mActivity);
					if(windownAdapter==null){
						windownAdapter = new JueceWindownAdapter(mActivity, itemMenuBeans2);
						lv_windown_list.setAdapter(windownAdapter);
					}else{
						windownAdapter.rest(itemMenuBeans2);
					}
				}
			}
		}
	}
	/** 
	  * 弹起或隐藏软键盘
	 */
	public void showjp(boolean flag,String typeid, String type, String name,String commit) {
		if (flag) {
			// A new reply target is stored only when both typeid and type are non-empty. Otherwise
			// the hint is cleared but the previous target fields stay in place.
			if(!TextUtils.isEmpty(typeid) && !TextUtils.isEmpty(type)){
				jtypeid = typeid;
				jtype = type;
				jname = name;
				jcommit = commit;
				if(TextUtils.isEmpty(jname)){
					et_hd_juece.setHint("");
				}else{
					et_hd_juece.setHint("回复" + name);
				}
				
			}else{
				et_hd_juece.setHint("");
			}
			et_hd_juece.setFocusable(true);
			et_hd_juece.setFocusableInTouchMode(true);
			et_hd_juece.requestFocus();
			ll_bottom_juece.setVisibility(View.VISIBLE);
			((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		} else {
			ll_bottom_juece.setVisibility(View.GONE);
			UIUtils.showJp(et_hd_juece, false);
		}

	}
	/** 
	  * 隐藏软键盘
	 */
	public void shouHui(){
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view that has a window token there is nothing to hide the keyboard
		// from, so the call is skipped.
		if (mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/** 
	  * 改变当前表情页面pager1,2,3,4,5,6,7的下方小圆点的状态
	 * @param i
	 */
	private void changePoint(int i) {
		// 恢复默认
		iv_point_1_juece.setBackgroundResource(R.drawable.unxuan);
		iv_point_2_juece.setBackgroundResource(R.drawable.unxuan);
		iv_point_3_juece.setBackgroundResource(R.drawable.unxuan);
		iv_point_4_juece.setBackgroundResource(R.drawable.unxuan);
		iv_point_5_juece.setBackgroundResource(R.drawable.unxuan);
		iv_point_6_juece.setBackgroundResource(R.drawable.unxuan);
		iv_point_7_juece.setBackgroundResource(R.drawable.unxuan);
		
		// 参数i,用来表示当前的页面数
		if (i == 0) {
			iv_point_1_juece.setBackgroundResource(R.drawable.xuan);
		} else if (i == 1) {
			iv_point_2_juece.setBackgroundResource(R.drawable.xuan);
		} else if (i == 2) {
			iv_point_3_juece.setBackgroundResource(R.drawable.xuan);
		} else if (i == 3) {
			iv_point_4_juece.setBackgroundResource(R.drawable.xuan);
		} else if (i == 4) {
			iv_point_5_juece.setBackgroundResource(R.drawable.xuan);
		} else if (i == 5) {
			iv_point_6_juece.setBackgroundResource(R.drawable.xuan);
		} else if (i == 6) {
			iv_point_7_juece.setBackgroundResource(R.drawable.xuan);
		}
	}
	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoad = false;
		// A refresh restarts from the first page. resolveJson then replaces the whole list because
		// isRefresh is set.
		offset = 0;
		headLine.setVisibility(View.GONE);
		initData();
	}
	@Override
	public void onLoadMore() {
		isRefresh = false;
		isLoad = true;
		// The offset is advanced before the request. onFailure undoes the step, so a failed load
		// does not skip rows.
		offset += 20;
		initData();
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm;
		switch (v.getId()) {
		// 点击关闭显示决测数据(隐藏决测弹窗)
		case R.id.tv_windown_bottom:
			rl_juece_windown.setVisibility(View.GONE);
			// Records in the cache that the label panel was closed, then reloads the list using
			// the current offset and flags.
			CachUtils.setCache("is_rl_juece_windown_show", true, mActivity);
			MobclickAgent.onEvent(UIUtils.getContext(), "decision_recommend_add");
			// 刷新数据
			initData();
			break;
		// 点击表情
		case R.id.iv_bq_juece:
			// Opening the emoji panel first hides the soft keyboard. Closing it toggles the
			// keyboard back, so only one of the two covers the screen.
			if (rl_bq_juece.getVisibility() == View.GONE) {
				 // 显示表情键盘
				iv_bq_juece.setBackgroundResource(R.drawable.showjianpan);
				shouHui();
				rl_bq_juece.setVisibility(View.VISIBLE);
				vp_bq_juece.setVisibility(View.VISIBLE);
				ll_point_juece.setVisibility(View.VISIBLE);
				iv_biaoqing_delete_juece.setVisibility(View.VISIBLE);
			} else {
				// 隐藏表情键盘
				rl_bq_juece.setVisibility(View.GONE);
				vp_bq_juece.setVisibility(View.GONE);
				ll_point_juece.setVisibility(View.GONE);
				iv_biaoqing_delete_juece.setVisibility(View.GONE);
				// 切换软键盘
				imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.et_hd_juece:
			//点击输入框,隐藏表情页面
			rl_bq_juece.setVisibility(View.GONE);
			vp_bq_juece.setVisibility(View.GONE);
			ll_point_juece.setVisibility(View.GONE);
			break;
		case R.id.btn_send_juece:// 发送按钮
			// The input bar is hidden before the login check, so it closes even when the user is
			// sent to log in.
			showjp(false, "", "", "", "");
			if(rl_bq_juece.getVisibility()==View.VISIBLE){
				rl_bq_juece.setVisibility(View.GONE);
			}
			String token = CachUtils.getStringCache("loantoken", UIUtils.getContext());
			if (TextUtils.isEmpty(token)) {
				Intent intent = new Intent(UIUtils.getContext(),LoginActivity.class);
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			} else {
				// Posts the text to the target stored by showjp. An empty jname selects a
				// top-level comment, and a non-empty jname selects a reply.
				pinglun(jtypeid, jtype,jname, jcommit);
			}
			shouHui();
			break;
		// 点击删除
		case R.id.iv_biaoqing_delete_juece:
			// 获得当前的光标位置
			int currentSelection = et_hd_juece.getSelectionStart();
			// 防止光标在首位,在首位删除会抛异常
			if (currentSelection > 0) {
				// 得到输入框中的文本
				String temp = et_hd_juece.getText().toString();// abc贪吃蛇[疑问][疑问]def
				if (!TextUtils.isEmpty(temp)) {
					String tempStr = temp.substring(0, currentSelection);// abc贪吃蛇[疑问][疑问]
					// The text from the last "[" up to the cursor is removed in one step only if
					// it equals one of ProjectConfig.biaoQingStr. Otherwise only the character
					// just before the cursor goes.
					int last = tempStr.lastIndexOf("[");
					if (last != -1) {
						CharSequence cs = tempStr.subSequence(last,currentSelection);
						// 循环遍历，判断删除的字符串是否存在于表情信息中
						for (int j = 0; j < ProjectConfig.biaoQingStr.length; j++) {
							if (cs.equals(ProjectConfig.biaoQingStr[j])) {
								et_hd_juece.getEditableText().delete(last, currentSelection);
								return;
							}
						}
					}
					// 删除最后一个文字
					et_hd_juece.getEditableText().delete(tempStr.length() - 1, currentSelection);
				}
			}
			break;
		case R.id.load_again_btn:
			initData();
			break;
		}
	}
	/** 
	  * 发表评论
	 * @param jtypeid
	 * @param jtype
	 * @param jname
	 * @param commitid
	 */
	private void pinglun(String jtypeid, String jtype,String jname,String commitid) {
		// Both branches post the same fields to the same address. The reply branch adds
		// fathercommentid taken from commitid.
		if(TextUtils.isEmpty(jname)){
			String content = et_hd_juece.getText().toString();
			RequestParams params = new RequestParams();
			AsyncHttpClient ahc = new AsyncHttpClient();
			
			params.put(ParameterConfig.loantoken, loantoken);
			params.put(ParameterConfig.id, jtypeid);
			params.put(ParameterConfig.type, jtype);
			params.put("content", content);
			ahc.post("https://app.stockapp.example/comment/post", params , new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int code, String content) {
					super.onSuccess(code, content);
					int status = GsonUtils.code2(content, "code");
					String message = GsonUtils.code(content, "message");
					// Any code other than -1 counts as success and refreshes the list rows; in
					// both cases the server message is shown.
					if(status!=-1){
						Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onFailure(Throwable arg0) {
					super.onFailure(arg0);
				}
			});
		}else if(!TextUtils.isEmpty(jname)){
			String content = et_hd_juece.getText().toString();
			RequestParams params = new RequestParams();
			AsyncHttpClient ahc = new AsyncHttpClient();
			
			params.put(ParameterConfig.loantoken, loantoken);
			params.put(ParameterConfig.id, jtypeid);
			params.put(ParameterConfig.type, jtype);
			params.put(ParameterConfig.fathercommentid, commitid);
			params.put("content", content);
			ahc.post("https://app.stockapp.example/comment/post", params , new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int code, String content) {
					super.onSuccess(code, content);
					int status = GsonUtils.code2(content, "code");
					String message = GsonUtils.code(content, "message");
					if(status!=-1){
						Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onFailure(Throwable arg0) {
					super.onFailure(arg0);
				}
			});
		}
		
	}
	public void onResume() {
		// The list reloads from offset 0, and isBack tells resolveJson to
		// replace the list and scroll to the top.
		isBack = true;
		offset = 0;
		initData();
	}
	public void onPause() {
		
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int position) {
		changePoint(position);
	}
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		//上弹
		if(oldBottom!=0 && bottom!=0 &&(oldBottom-bottom)>keyHeight){   
            if(rl_bq_juece.getVisibility()==View.VISIBLE){
            	rl_bq_juece.setVisibility(View.GONE);
            	vp_bq_juece.setVisibility(View.GONE);
            	iv_biaoqing_delete_juece.setVisibility(View.GONE);
    			ll_point_juece.setVisibility(View.GONE);
            }
            iv_bq_juece.setBackgroundResource(R.drawable.showbiaoqing);
            et_hd_juece.setCursorVisible(true);
        }else if(oldBottom!=0 && bottom!=0 && (bottom-oldBottom)>keyHeight){  //下弹
        	et_hd_juece.setCursorVisible(false);
        	if(rl_bq_juece.getVisibility()==View.GONE){
        		ll_bottom_juece.setVisibility(View.GONE);

        	}
            
        }
		// On every layout change, MainActivity's bottom bar is shown exactly when the input bar is
		// hidden. This cast needs mActivity to be a MainActivity.
		if(ll_bottom_juece.getVisibility()==View.VISIBLE){
			((MainActivity) mActivity).btm_bar.setVisibility(View.GONE);
		}else{
			((MainActivity) mActivity).btm_bar.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only text leaves the send button greyed and not clickable. Text longer than
		// 200 trimmed characters gets the grey background again but stays clickable.
		if(TextUtils.isEmpty(et_hd_juece.getText().toString().trim())){
			btn_send_juece.setBackgroundResource(R.drawable.hd_button_corner);
			btn_send_juece.setClickable(false);
		}else{
			btn_send_juece.setBackgroundResource(R.drawable.button_corner_hd);
			btn_send_juece.setClickable(true);
			if(et_hd_juece.getText().toString().trim().length()>200){
				btn_send_juece.setBackgroundResource(R.drawable.hd_button_corner);
			}else{
				btn_send_juece.setBackgroundResource(R.drawable.button_corner_hd);
			}
		}
	}
}
