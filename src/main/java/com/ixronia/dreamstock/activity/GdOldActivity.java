/*
 * Lists an anchor's history entries page by page in a pull-to-refresh XListView. initView reads
 * anchorid and registers the activity as the list's listener, and initData loads the first page.
 * onRefresh and onLoadMore set a mode flag and move offset before calling getData. The response
 * handler then replaces or extends the list and decides whether more pages can be loaded.
 */
package com.ixronia.dreamstock.activity;

import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.GdOldAdapter;
import com.ixronia.dreamstock.bean.GdOldModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class GdOldActivity extends BaseActivity implements XListView.IXListViewListener{

	private AsyncHttpClient ahc ;
	//翻页
	private XListView xlv;
	/**
	 * Start index of the page to request. It stays a multiple of 20, because every change adds 20,
	 * subtracts 20 or resets to 0.
	 */
	private int offset=0;
	/**
	 * isRefresh and isLoad tell the response handler which gesture started the request; each is
	 * cleared once its response or failure arrives.
	 */
	private boolean isRefresh;
	private boolean isLoad;
	private ImageButton title_back;
		private GdOldAdapter adapter;
		private List<GdOldModel.GdOldData.GdOld> list;
		private String anchorid;
		
	@Override
	public void initData() {
		getData();
	}

	@Override
	public void initView() {
		ahc = new AsyncHttpClient();
		
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		
		setContentView(R.layout.activity_old_gd);
		xlv = (XListView) findViewById(R.id.xlv);
		title_back = (ImageButton) findViewById(R.id.title_back);
		 
		getback(title_back);
		//开启加载
		xlv.setPullLoadEnable(true);
		//开启刷新
		xlv.setPullRefreshEnable(true);
		//设置监听
		xlv.setXListViewListener(this);
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.offset, offset+"");
		// The page size of 20 must match the step used in onLoadMore and onFailure.
		params.put(ParameterConfig.pagesize, "20");
		
		ahc.post("http://app.example/live/index/historyattention", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//解析
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				if("2".equals(code)){//解析结果
					Gson gson = new Gson();
					GdOldModel gdOldModel = gson.fromJson(content, GdOldModel.class);
					// A load-more page is appended to the existing list, the same object the
					// adapter already holds; a null page leaves the list unchanged.
					if(isLoad){
						isLoad=false;
						if(gdOldModel.data.list!=null){
							if(list==null){
								list = gdOldModel.data.list;
							}else{
								list.addAll(gdOldModel.data.list);
							}
						}
						xlv.stopLoadMore();
						xlv.setPullLoadEnable(true);
					}
					else{
						// Any other success replaces the list, which covers both the first load
						// and a pull to refresh.
						if(isRefresh){
							isRefresh=false;
							xlv.stopRefresh();
						}
						//刷新
						list = gdOldModel.data.list;
					}
					
					// Example: offset 40, pagesize 20 and total 45 give 60 >= 45, so the last page
					// is in and the footer is set to state 3.
					if (gdOldModel.data.offset+gdOldModel.data.pagesize>=gdOldModel.data.total) {
						xlv.mFooterView.setState(3);
						xlv.stopLoadMore();
					}
					
					//设置listview
					if(adapter==null){
						adapter = new GdOldAdapter(GdOldActivity.this,list);
						xlv.setAdapter(adapter);
					}else{
						adapter.rest(list);
					}
					//20条以内数据，完全展示
					if(gdOldModel.data.total<=20){
						// With 20 or fewer rows in total, one page holds everything, so loading
						// more is turned off and the footer hidden.
						xlv.stopLoadMore();
						xlv.setPullLoadEnable(false);
						xlv.hideFootView();
					}
					//超过20条且已全部加载
					if(gdOldModel.data.total > 20 && gdOldModel.data.total<=(gdOldModel.data.pagesize+gdOldModel.data.offset)){
						xlv.stopLoadMore();
						xlv.setPullLoadEnable(false);
						xlv.mFooterView.setState(3);
					}
				}else if("1".equals(code)){
					isLoad=false;
					isRefresh=false;
					xlv.stopLoadMore();
					xlv.stopRefresh();
					xlv.setPullLoadEnable(false);
					xlv.mFooterView.hide();
					Toast.makeText(UIUtils.getContext(), "没有查到相关数据", Toast.LENGTH_SHORT).show();
				}else{
					isLoad=false;
					isRefresh=false;
					xlv.stopRefresh();
					xlv.stopLoadMore();
					xlv.setPullLoadEnable(false);
					xlv.mFooterView.hide();
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}
		
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			
				// A failed load-more undoes the offset step, so the next pull asks for the same
				// page again.
				if(isLoad){
					isLoad = false;
					xlv.setPullLoadEnable(true);
					offset=offset-20;
				}
				isRefresh=false;
				xlv.stopRefresh();
				xlv.stopLoadMore();
			}
		});
	}

	@Override
	public void onRefresh() {
		isRefresh=true;
		xlv.setPullLoadEnable(true);
		offset=0;
		getData();
	}

	@Override
	public void onLoadMore() {
		isLoad=true;
		// Paging is off while the request runs, so a second pull cannot advance offset again
		// first. The handler turns it back on after a failure or when more pages remain.
		xlv.setPullLoadEnable(false);
		offset=offset+20;
		getData();
	}
	
	
}
