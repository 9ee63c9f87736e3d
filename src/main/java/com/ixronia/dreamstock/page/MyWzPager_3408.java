/*
 * Shows the signed-in user's saved articles in a pull-to-refresh list, fetched 20 at a time by
 * POST. initView builds the views and the HTTP client, then runs the first initData. onRefresh and
 * onLoadMore set the two mode flags and the offset, then call initData again. One response handler
 * reads the flags to replace or extend itemArtics. It then shows either the article adapter on a
 * grey background or the empty-state adapter with the placeholder text on white.
 */
package com.ixronia.dreamstock.page;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.NeicanArticAdapter_3408;
import com.ixronia.dreamstock.adapter.NoAdapterWhite_339;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.MyNeicanArticBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class MyWzPager_3408 extends DetailBasePager implements XListView.IXListViewListener {
	/**
	 * Created in initView, so onRefresh and onLoadMore rely on initView having run first.
	 */
	private AsyncHttpClient ahc;
	/**
	 * Sent as the request offset: the first load and a refresh ask from 0 and each
	 * load-more adds 20 (0, 20, 40…), matching the pagesize of 20.
	 */
	private int offset = 0;
	private XListView xlv_my_scwz; //我的收藏
	private NeicanArticAdapter_3408 adapter; //我的收藏适配器
	/**
	 * Rebuilt by setNoAdapter each time the list is empty or a request reports no data.
	 */
	private NoAdapterWhite_339 noAdapter;
	private View view;
	/**
	 * Set by onRefresh and onLoadMore; the response handlers use them to stop the matching
	 * indicator.
	 */
	private boolean isRefresh;//用于区分上拉加载与下拉刷新
	private boolean isLoad;

	/**
	 * Placeholder text, made visible only together with the empty-state adapter and a white
	 * background.
	 */
	private TextView mywz_top;
	private List<MyNeicanArticBean.ItemNeicanData.ItemArtic> itemArtics; //收藏文章集合

	private LinearLayout ll_mywz;

	public MyWzPager_3408(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		// Views and client must be assigned before initData, because both the request and its
		// handler use them.
		view=View.inflate(mActivity, R.layout.pager_wz_3408, null);
		ahc=new AsyncHttpClient();
		xlv_my_scwz=(XListView) view.findViewById(R.id.xlv_my_scwz);//我的收藏文章
		//注册刷新监听
		xlv_my_scwz.setXListViewListener(this);
		mywz_top = (TextView) view.findViewById(R.id.mywz_top);//默认页
		ll_mywz = (LinearLayout)view.findViewById(R.id.ll_mywz);
		initData();
		return view;
	}
	/**
	 * 检索数据
	 */
	private void initData() {
		xlv_my_scwz.setRefreshTime(UIUtils.getTime());
		//参数
		RequestParams params=new RequestParams();
		// The token is read from the cache on every request, so a change to it applies to the next
		// refresh or page.
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.offset, offset+"");
		params.put(ParameterConfig.pagesize, "20");
		//网络请求
		ahc.post(URLConfig.NEICAN_ARTIC, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Compared as a string, so only "1" or "2" counts as success.
				String code = GsonUtils.code(content, "code");
				GsonUtils.code(content, "message");
				int datasize = GsonUtils.code2(content, "datasize");
				// Any datasize other than 1 shows the empty page, whatever the code is, unless a
				// load-more is appending to a held list.
				if(datasize == 1){
					ll_mywz.setBackgroundColor(mActivity.getResources().getColor(R.color.dcolor));
					mywz_top.setVisibility(View.GONE);//默认页
					if("1".equals(code) || "2".equals(code)){
						xlv_my_scwz.mFooterView.show();
						//json转bean
						Gson gson=new Gson();
						MyNeicanArticBean fromJson = gson.fromJson(content, MyNeicanArticBean.class);
						//默认页
						ll_mywz.setBackgroundColor(mActivity.getResources().getColor(R.color.dcolor));
						mywz_top.setVisibility(View.GONE);
						// With no list held, the response replaces it and any refresh in progress
						// is stopped.
						if(itemArtics == null||itemArtics.size() == 0){
							// For example, a first load returning 7 items makes itemArtics those 7
							// items.
							itemArtics = fromJson.data.list;
							xlv_my_scwz.stopRefresh();
							isRefresh=false;
						}else{
							if(isRefresh){
								itemArtics = fromJson.data.list;
								xlv_my_scwz.stopRefresh();
								isRefresh=false;
							}else if(isLoad){
								itemArtics.addAll(fromJson.data.list);
								xlv_my_scwz.stopLoadMore();
								isLoad=false;
							}
						}
						// A new adapter is set for any non-empty list; with 20 or more items, the
						// footer is also shown and loads more.
						if(itemArtics != null && itemArtics.size() < 20){
							// For example, a refresh returning 7 items takes the non-empty branch.
							// A load-more adding 5 to 20 held items gives 25, which goes to the
							// else branch below.
							if(itemArtics.size() == 0){
								setNoAdapter(6);
								ll_mywz.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
								mywz_top.setVisibility(View.VISIBLE);
								xlv_my_scwz.mFooterView.hideLoadMoreView();
								xlv_my_scwz.mHeaderView.hideRefreshView();
							}else{
								xlv_my_scwz.mFooterView.hideLoadMoreView();
								ll_mywz.setBackgroundColor(mActivity.getResources().getColor(R.color.dcolor));
								mywz_top.setVisibility(View.GONE);
								adapter=new NeicanArticAdapter_3408(mActivity,itemArtics);
								xlv_my_scwz.setAdapter(adapter);
								xlv_my_scwz.setPullLoadEnable(true);
							}
						}else{
							xlv_my_scwz.mFooterView.show();
							adapter=new NeicanArticAdapter_3408(mActivity,itemArtics);
							xlv_my_scwz.setAdapter(adapter);
							xlv_my_scwz.setPullLoadEnable(true);
						}
					}else{
						ll_mywz.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
						mywz_top.setVisibility(View.VISIBLE);
						setNoAdapter(6);
					}
				}else if(isLoad && itemArtics != null && itemArtics.size() > 0){
					xlv_my_scwz.stopLoadMore();
					isLoad=false;
					xlv_my_scwz.mFooterView.hideLoadMoreView();
				}else{
					setNoAdapter(6);
					ll_mywz.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
					mywz_top.setVisibility(View.VISIBLE);
					xlv_my_scwz.mFooterView.hideLoadMoreView();//隐藏加载更多的view
					xlv_my_scwz.mHeaderView.hideRefreshView();//隐藏刷新的view
				}
			}
			@Override
			public void onFailure(Throwable error) {
				// Undoes the increment from onLoadMore, for example 40 back to 20, so the next
				// load-more asks for offset 40 again.
				if(isLoad){
					offset-=20;
					xlv_my_scwz.stopLoadMore();
					isLoad=false;
				}
				xlv_my_scwz.setPullLoadEnable(true);
				super.onFailure(error);
			}
		});
	}

	/**
	 * 没有网络&&没有数据
	 */
	private void setNoAdapter(int point) {
		//设置空的适配器
		noAdapter=new NoAdapterWhite_339(mActivity,point);
		// Every caller in this class passes 6.
		xlv_my_scwz.setAdapter(noAdapter);
	}

	@Override
	public void onRefresh() {
		// isLoad is cleared so the handler takes the refresh branch, and offset 0 asks for the
		// first page again.
		isRefresh=true;
		isLoad=false;
		offset=0;
		initData();

	}

	@Override
	public void onLoadMore() {
		// The handler appends this page only when isLoad is still true when the response arrives.
		isRefresh=false;
		isLoad=true;
		offset+=20;
		initData();
	}
}
