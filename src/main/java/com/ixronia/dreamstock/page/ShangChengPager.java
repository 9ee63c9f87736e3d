/*
 * Builds a shop screen whose list view carries four header views (an auto-cycling image carousel
 * with dot indicators, a stock grid, an article grid and a tab bar) above a paged list of publish
 * items. initView inflates and wires the headers, then starts two independent POST requests: one
 * for the paged list and one for the header data. The list request shares offset, isRefresh,
 * isLoad and isBack with the refresh, load-more and onResume callbacks. Each callback sets these
 * fields before calling it, so its success handler knows whether to replace, append or keep the
 * list. Offset moves in steps of 20, matching the page size, and is stepped back when a load-more
 * page comes back empty or fails.
 */
package com.ixronia.dreamstock.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.GridViewAdapter_3408;
import com.ixronia.dreamstock.adapter.ShangchengAdapter;
import com.ixronia.dreamstock.adapter.ViewPagerAdapter_3408;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.PublishBean_3408;
import com.ixronia.dreamstock.bean.ShangchengBean_340;
import com.ixronia.dreamstock.bean.ShangchengBean_3408;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

/**
 * 商城页面
 */
@SuppressLint("HandlerLeak")
public class ShangChengPager extends DetailBasePager implements XListView.IXListViewListener {
	public 	View view;
	private XListView xlv_shangcheng;
	private View header_top;
	private View header_stock;
	private View header_art;
	private View header_tab;
	/**
	 * Index of the first list item to request: reset to 0 on refresh, raised by 20 on each
	 * load-more, and lowered by 20 when a page returns nothing or a load-more fails.
	 */
	private int offset = 0;
	public ShangchengAdapter adapter;
	public List<PublishBean_3408.PublishData.ItemPublish> itemPublishs;
	private boolean isRefresh; // 刷新
	private boolean isLoad; // 加载更多

	private RadioGroup raidogruop_3408;
	private ViewPager viewPager_3408;
	private GridView grid_header_stock;
	private GridView grid_header_art;

	// 轮播图每5秒切换到下一页
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 advances the carousel one page with animation and re-posts itself after
			// 5000 ms, so once sent it keeps cycling every 5 seconds.
			switch (msg.what) {
			case 1:
				int currentItem = viewPager_3408.getCurrentItem();
				viewPager_3408.setCurrentItem(currentItem + 1, true);
				mHandler.sendEmptyMessageDelayed(1, 5000L);
				break;
			default:
				break;
			}
		}
	};
	private Fragment fragment;

	public ShangChengPager(Activity activity,Fragment fragment) {
		super(activity);
		this.fragment = fragment;
	}

	private AsyncHttpClient ahc;
	private List<ShangchengBean_340.ShangchengData.ItemShangchengData> itemShangchengDatas;
	private List<ShangchengBean_3408.ShangchengData_3408.Item_3408> tops;
	private List<ShangchengBean_3408.ShangchengData_3408.Item_3408> stocks;
	private List<ShangchengBean_3408.ShangchengData_3408.Item_3408> arts;
	/**
	 * Set by onResume so that, when the list already holds items, the next list response is
	 * neither merged nor appended; the handler only clears this flag.
	 */
	private boolean isBack;

	@SuppressLint("InflateParams")
	@Override
	public View initView() {
		view = UIUtils.inflate(R.layout.pager_shangcheng_340);
		ahc = new AsyncHttpClient();
		xlv_shangcheng = (XListView) view.findViewById(R.id.xlv_shangcheng);
		xlv_shangcheng.setXListViewListener(this);
		 header_top = View.inflate(mActivity, R.layout.header_3408, null);
		 header_stock = View.inflate(mActivity, R.layout.header_stock_3408, null);
		 header_art = View.inflate(mActivity, R.layout.header_art_3408, null);
		 header_tab=View.inflate(mActivity, R.layout.header_tab_3408, null);
		 xlv_shangcheng.addHeaderView(header_top);
		 xlv_shangcheng.addHeaderView(header_stock);
		 xlv_shangcheng.addHeaderView(header_art);
		 xlv_shangcheng.addHeaderView(header_tab);
		 raidogruop_3408 = (RadioGroup) header_top.findViewById(R.id.raidogruop_3408);
		 viewPager_3408 = (ViewPager) header_top.findViewById(R.id.viewPager_3408);
		 grid_header_stock = (GridView) header_stock.findViewById(R.id.grid_header_stock);
		 grid_header_art = (GridView) header_art.findViewById(R.id.grid_header_art);
		
		//设置预加载数为2
		viewPager_3408.setOffscreenPageLimit(2);
		//设置viewPager从第5000条开始
		viewPager_3408.setCurrentItem(5000);
		viewPager_3408.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				//被选中时调用
					if(mPagerCount != 0){  //不为零的时在设置
						// Maps the large page index onto a dot with modulo, e.g. with 4 banners
						// page 4001 checks dot 1; the mPagerCount check avoids division by zero
						// before header data has arrived.
						RadioButton childAt = (RadioButton) raidogruop_3408.getChildAt(arg0 % mPagerCount);
							childAt.setChecked(true);
					}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		getPublishList();
		getTopData();
		return view;
	}

	/**
	 * Number of carousel items and dots, set in addRadioButton; stays 0 until header data loads.
	 */
	private int	mPagerCount; //viewPager的大小
	/**
	 * Rebuilds the indicator dots: clears the group, adds one RadioButton per banner, checks the
	 * first, and sizes each to 5dp square with a 5dp right margin.
	 */
	private void addRadioButton(int length) {
		if(raidogruop_3408 != null){
			raidogruop_3408.removeAllViews();
			mPagerCount = length; //记录当前的大小
			for (int i = 0; i < length; i++) {
				 RadioButton radioButton = new RadioButton(mActivity);
				 radioButton.setButtonDrawable(R.drawable.color_selector);
				 raidogruop_3408.addView(radioButton);
					if (i == 0) {
						radioButton.setChecked(true);
					}
					
					// The cast relies on the layout params that addView gave the button, so
					// addView must run before this line.
					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) radioButton.getLayoutParams();
					lp.width = UIUtils.dip2px(5);
					lp.height = UIUtils.dip2px(5);
					lp.rightMargin = UIUtils.dip2px(5);
					
					radioButton.setLayoutParams(lp);
			}
		}
	}
	
	/**
	 * 商城列表
	 */
	private void getPublishList() {
		// Posts the cached token, the current offset and a page size of 20; the response is parsed
		// into PublishBean_3408, and a datasize of "0" means the page is empty.
		xlv_shangcheng.setRefreshTime(UIUtils.getTime());
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.offset, offset+"");
		params.put(ParameterConfig.pagesize, "20");
		ahc.post(URLConfig.NEICAN_LIST, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				// Codes "1" and "2" both count as success; any other code shows the server message
				// as a toast.
				if ("1".equals(code) || "2".equals(code)) {
					Gson gson = new Gson();
					PublishBean_3408 publishBean = gson.fromJson(content, PublishBean_3408.class);
					if (!"0".equals(publishBean.datasize)) {
						// When the list already has items, the flags pick the branch: refresh
						// replaces the list and scrolls to top, load-more appends, and back only
						// clears its flag; an empty or null list takes the response as is.
						if (itemPublishs != null && itemPublishs.size() != 0) {
							if (isRefresh) {
								itemPublishs = publishBean.data.list;
								xlv_shangcheng.stopRefresh();
								isRefresh = false;
								xlv_shangcheng.clearFocus();
								// Posted so the scroll runs on a later pass of the UI queue, after
								// the list has handled the current changes.
								xlv_shangcheng.post(new Runnable() {

									@Override
									public void run() {
										xlv_shangcheng.setSelection(0);
									}
								});
							} else if (isLoad) {
								itemPublishs.addAll(publishBean.data.list);
								xlv_shangcheng.stopLoadMore();
								isLoad = false;
							}else if(isBack){
								isBack=false;
							}
						} else {
							itemPublishs = publishBean.data.list;
						}
						
						// Checks the whole accumulated list, not just the new page, e.g. 35 items
						// after an append keep the footer shown, while 12 hide it.
						if (itemPublishs.size()<20) {
							xlv_shangcheng.mFooterView.hideLoadMoreView();
						}else{
							xlv_shangcheng.mFooterView.show();
						}
						
						// The adapter is created once; later responses go through rest with the
						// current list.
						if (adapter == null) {
							adapter = new ShangchengAdapter(fragment,mActivity, itemPublishs);
							xlv_shangcheng.setAdapter(adapter);
						} else {
							adapter.rest(itemPublishs);
						}
						
						xlv_shangcheng.setPullLoadEnable(true);
					} else {
						// For an empty page, load-more is turned off, the footer is set to state
						// 3, both indicators stop, and offset steps back 20, e.g. a load-more from
						// 20 to 40 that returns nothing returns offset to 20.
						xlv_shangcheng.setPullLoadEnable(false);
						xlv_shangcheng.mFooterView.setState(3);
						xlv_shangcheng.stopRefresh();
						xlv_shangcheng.stopLoadMore();
						isRefresh = false;
						isLoad = false;
						offset = offset - 20;
					}
				}else{
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				xlv_shangcheng.setPullLoadEnable(true);
				// Only a load-more rolls offset back, since refresh already set it to 0.
				if (isLoad) {
					offset = offset - 20;
				}
				isLoad = false;
				isRefresh = false;
				xlv_shangcheng.stopRefresh();
				xlv_shangcheng.stopLoadMore();
				super.onFailure(error);
			}

		});
	}
	
   //商城头部列表(含图片轮播、股票、文章)
  public	void getTopData(){
		// Requests the header data with the same token, offset and page size as the list.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.offset, offset + "");
		params.put(ParameterConfig.pagesize, "20");
		ahc.post(URLConfig.NEICAN_TOP, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				if ("1".equals(code) || "2".equals(code)) {
					Gson gson = new Gson();
					ShangchengBean_3408 shangchensBean_3408 = gson.fromJson(content, ShangchengBean_3408.class);
					// On a non-empty result, stores banners, stocks and articles, rebuilds the
					// dots and carousel, then fills the grids; datasize "0" only shows the
					// message.
					if (!"0".equals(shangchensBean_3408.datasize)) {
					    tops = shangchensBean_3408.data.list;
					    stocks = shangchensBean_3408.data.stocks;
					    arts = shangchensBean_3408.data.arts;
					    addRadioButton(tops.size()); //设置轮播指示点
					    viewPager_3408.setAdapter(new ViewPagerAdapter_3408(mActivity, tops));
					    // Starts far from index 0 so the carousel can be swiped both ways; with 4
					    // banners it starts at page 4000, and 4000 % 4 = 0 matches the first dot
					    // that addRadioButton checked.
					    viewPager_3408.setCurrentItem(tops.size() * 1000);
					    setHeaderList(stocks,arts);
						
					}else{
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
				
			}
			@Override
			public void onFailure(Throwable error) {
				// Failure re-enables list load-more only; the header views keep their current
				// content.
				xlv_shangcheng.setPullLoadEnable(true);
				super.onFailure(error);
			}

		});
		
	}
  
  /**
   * 股票、文章数据加载
   * @param stocks
   * @param arts
   */
  public void setHeaderList(List<ShangchengBean_3408.ShangchengData_3408.Item_3408> stocks, List<ShangchengBean_3408.ShangchengData_3408.Item_3408> arts) {
	  
	  // Hides each grid header when its list is null or empty; otherwise shows it with a new
	  // adapter.
	  if (stocks == null || stocks.size() == 0) {
		  header_stock.setVisibility(View.GONE);
	}else{
		header_stock.setVisibility(View.VISIBLE);
		GridViewAdapter_3408 adapter = new GridViewAdapter_3408(mActivity, stocks);
	    grid_header_stock.setAdapter(adapter);
		
	}
	  
	  if (arts == null || arts.size() == 0) {
		  header_art.setVisibility(View.GONE);
	}else{
		header_art.setVisibility(View.VISIBLE);
		GridViewAdapter_3408 adapter2 = new GridViewAdapter_3408(mActivity, arts);
		grid_header_art.setAdapter(adapter2);
	}
	 

}
	/**
	 * Re-requests with the unchanged offset; if items are already shown, the response is ignored
	 * and the current list is bound again.
	 */
	public void onResume() {
		System.out.println("=========onresume--------返回");
		isBack = true;
		getPublishList();
	}

	@Override
	public void onRefresh() {
		System.out.println("=========onrefresh--------刷新");
		isRefresh = true;
		isLoad = false;
		offset = 0;
		getPublishList();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		isLoad = true;
		offset = offset + 20;
		getPublishList();
	}

 

}
