/*
 * Shows a live news feed in a pull-to-refresh list. The first request starts in the constructor,
 * and refresh and load-more re-run getData with an adjusted offset. A response with numeric code 2
 * replaces or extends the shared list, using the same flag scheme as the saved-articles pager. The
 * adapter is created once and then refreshed. An empty load-more page turns paging off.
 */
package com.ixronia.dreamstock.page;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.News7X24Adapter;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.News7x24Model;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class News7x24Pager extends DetailBasePager implements XListView.IXListViewListener{
	public News7x24Pager(Activity activity) {
		super(activity);
		// The handler uses xlv_wg, which only initView assigns.
		getData();
	}
	private View view;
	private AsyncHttpClient ahc;
	/**
	 * Advances by 1 per load-more rather than by an item count, and no page size is sent.
	 */
	private int offset=0;
	private XListView xlv_wg;
	private boolean isRefresh=false;
	private News7X24Adapter adapter;
	private boolean isLoad=false;
	private List<News7x24Model.News7> list;
	private LinearLayout ll_news;
	@Override
	public View initView() {
		view=UIUtils.inflate(R.layout.pager_host_new724);
		xlv_wg=(XListView) view.findViewById(R.id.xlv_wg);
		xlv_wg.setPullLoadEnable(true);
		xlv_wg.setXListViewListener(this);
		return view;
	}

	private void getData() {
		// A new client is made for every request.
		ahc=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.offset, offset+"");
		ahc.post("https://app.stocknews.example/v333/info/live", params,
				new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				int code=GsonUtils.code2(content, "code");
				if(code==2){
					News7x24Model data= GsonUtils.json2bean(content, News7x24Model.class);
					// The first response only sets the list and stops no indicator.
					if(list==null){
						list=data.data.list;
					}else{
						if(isRefresh){
							isRefresh=false;
							list=data.data.list;
							xlv_wg.stopRefresh();
						}else if(isLoad){
							isLoad=false;
							// An empty page means no further pages, so pull-load is disabled and
							// the footer is set to state 3.
							if(data.data.list!=null&&data.data.list.size()!=0){
								list.addAll(data.data.list);
								xlv_wg.setPullLoadEnable(true);
								xlv_wg.stopLoadMore();
							}else{
								xlv_wg.stopLoadMore();
								xlv_wg.setPullLoadEnable(false);
								xlv_wg.mFooterView.setState(3);
							}
						}
					}
					// Fewer than 10 items hides the footer, for example 8.
					if(list==null||list.size()<10){
						xlv_wg.mFooterView.setVisibility(View.GONE);
					}else{
						xlv_wg.mFooterView.setVisibility(View.VISIBLE);
					}
					// Later responses pass the new list to the existing adapter through rest
					// instead of setting a new adapter.
					if(adapter==null){
						adapter=new News7X24Adapter(mActivity, list);
						xlv_wg.setAdapter(adapter);
					}else{
						adapter.rest(list);
					}
					if(list==null){
						xlv_wg.setPullLoadEnable(false);
						xlv_wg.mFooterView.setState(3);
					}
				}else{
					xlv_wg.stopRefresh();
					xlv_wg.stopLoadMore();
					xlv_wg.setPullLoadEnable(false);
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				if(isRefresh){
					isRefresh=false;
					xlv_wg.stopRefresh();
				}
				// Undoes onLoadMore's increment, for example 3 back to 2, and turns pull-load back
				// on.
				if(isLoad){
					isLoad=false;
					offset--;
					xlv_wg.stopLoadMore();
					xlv_wg.setPullLoadEnable(true);
				}
			}
		});
	}
	@Override
	public void onRefresh() {
		isRefresh=true;
		xlv_wg.setPullLoadEnable(true);
		offset=0;
		getData();
	}
	@Override
	public void onLoadMore() {
		isLoad=true;
		// Load-more stays off while the request is in flight, and the handler turns it back on.
		xlv_wg.setPullLoadEnable(false);
		offset++;
		getData();
	}
}
