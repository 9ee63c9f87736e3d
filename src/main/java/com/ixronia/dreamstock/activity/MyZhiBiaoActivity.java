/*
 * Shows the signed-in user's saved items of request type "k" in a pull-to-refresh list, paged 20
 * rows at a time. initView connects the list's refresh, load-more and item-click callbacks to this
 * activity. initData, onRefresh and onLoadMore all go through getInfo, which posts the current
 * offset and merges the reply into the shared treasure list. The isRefresh and isLoad flags record
 * which gesture started the pending request, so the handler knows whether to replace or append,
 * and whether to roll the offset back on failure. Tapping a row opens the detail screen with flag
 * 1.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyZhiBiaoAdapter;
import com.ixronia.dreamstock.bean.ZHandZBbean;
import com.ixronia.dreamstock.bean.ZHandZBbean.ZuHeZhiBiao.ZuheZhibiaoItem;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.ixronia.dreamstock.weight.XListView.IXListViewListener;

import java.util.List;

/** 我的指标 */
public class MyZhiBiaoActivity extends BaseActivity implements IXListViewListener, OnItemClickListener{

	/**
	 * Set by onLoadMore and cleared by the response handler; onFailure also reads it to decide
	 * whether to undo the offset step.
	 */
	private boolean isLoad;
	private boolean isRefresh;
	private XListView lv_zhibiao;
	private ImageButton back;
	/**
	 * Null until the first non-empty reply; after that the adapter holds this same list object.
	 */
	private List<ZuheZhibiaoItem> treasure;
	private MyZhiBiaoAdapter adapter;
	/**
	 * Row offset sent to the server, moving in steps of 20 to match the pagesize parameter: 0,
	 * then 20, then 40.
	 */
	private int offset = 0;
	private String type;
	private LinearLayout no_data;
	private TextView no_more;

	@Override
	public void initData() {
		getInfo();
	}

	

	@Override
	public void initView() {
		setContentView(R.layout.activity_myzhibiao);
		back = (ImageButton) findViewById(R.id.zhibiao_back_ib);
		no_data = (LinearLayout) findViewById(R.id.zhibiao_nodata_layout);
		lv_zhibiao = (XListView) findViewById(R.id.myzhibiao_lv);
		no_more = (TextView) findViewById(R.id.zb_nomore);
		//设置接口监听器
		lv_zhibiao.setXListViewListener(this);
		//显示上拉刷新提示
		lv_zhibiao.setPullLoadEnable(true);
		//设置条目点击监听器
		lv_zhibiao.setOnItemClickListener(this);
		getback(back);	
		
	}
	//获取数据
	private void getInfo() {
		//读取缓存，获取登录凭证
		String loantoken = CachUtils.getStringCache("loantoken",this);
		//声明异步请求客户端
		AsyncHttpClient ahc = new AsyncHttpClient();
		//声明请求参数
		RequestParams params = new RequestParams();
		//声明并封装请求参数
		params.put("type", "k");
		// The login token comes from the cache, and the server uses it to pick whose items to
		// return.
		params.put("loantoken", loantoken);
		params.put(ParameterConfig.offset, offset+"");
		params.put(ParameterConfig.pagesize, "20");
		// Both callbacks run after getInfo has returned, and they read the fields as they are at
		// that time.
		ahc.post("https://app.example/v333/treasure/mytreasure", params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				//gson解析服务器端返回的数据，并解析
				String code = GsonUtils.code(content, "code");
				String datasize = GsonUtils.code(content, "datasize");
				System.out.println(content);
				// Only code "2" is handled; any other code leaves the list, the flags and the
				// spinners as they are.
				if("2".equals(code)){
					if(!"0".equals(datasize)){
						Gson gson = new Gson();
						ZHandZBbean fromJson = gson.fromJson(content, ZHandZBbean.class);
						//如果是第一次加载，则将获得集合赋给原数据集相关集合
						if(treasure == null){
							// The first reply adopts the parsed list itself, and the adapter later
							// wraps this object, so refresh and load-more clear and add in place
							// instead of reassigning.
							treasure = fromJson.data.treasure;

						}else if(isRefresh){		
							isRefresh = false;
							//关闭刷新提示
							lv_zhibiao.stopRefresh();									
							treasure.clear();
							treasure.addAll(fromJson.data.treasure);
						}else if(isLoad){
							isLoad = false;
							//关闭加载提示
							lv_zhibiao.stopLoadMore();
							//如果是加载更多的话，就将新获得的集合添加到原数据集合中
							treasure.addAll(fromJson.data.treasure);
							//显示上拉刷新提示
							lv_zhibiao.setPullLoadEnable(true);
						}
						// With 20 or fewer rows in total everything fits on one page, so the
						// footer switches to its finished state and is hidden.
						if(fromJson.data.total <= 20){
							//给用户提示：数据已经全部加载完毕
							lv_zhibiao.mFooterView.setState(3);
							//取消上拉刷新功能
							lv_zhibiao.setPullLoadEnable(false);
							lv_zhibiao.mFooterView.hideLoadMoreView();
						}
						// Turns load-more off once the server's page reaches the end; with total
						// 45, offset 40 and pagesize 20, the check 45 < 60 holds.
						if(fromJson.data.total < fromJson.data.offset + fromJson.data.pagesize){
							//给用户提示：数据已经全部加载完毕
							lv_zhibiao.mFooterView.setState(3);
							//取消上拉刷新功能
							lv_zhibiao.setPullLoadEnable(false);
						}	
						if(treasure==null||treasure.size()==0){						
							no_data.setVisibility(View.VISIBLE);
							no_more.setVisibility(View.GONE);
						}else{
							//设置adapter
							if(adapter == null){
								no_data.setVisibility(View.GONE);
								no_more.setVisibility(View.VISIBLE);
								// The adapter is built once, on the first non-empty list; later
								// replies only notify it.
								adapter = new MyZhiBiaoAdapter(MyZhiBiaoActivity.this, treasure);
								lv_zhibiao.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();
							}
						}
					}else{
						// An empty reply to a refresh means the user now has no items, so the
						// stale rows are cleared.
						if(isRefresh && treasure != null){
							treasure.clear();
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}
						}
						isRefresh = false;
						isLoad = false;
						lv_zhibiao.stopRefresh();
						lv_zhibiao.stopLoadMore();
						if(treasure==null||treasure.size()==0){
							no_data.setVisibility(View.VISIBLE);
							no_more.setVisibility(View.GONE);
						}
					}
				}

			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				lv_zhibiao.stopRefresh();
				lv_zhibiao.stopLoadMore();
				// A failed load-more undoes its step, for example 40 back to 20, so the next pull
				// asks for the same page again.
				if(isLoad){
					offset -= 20;
					lv_zhibiao.setPullLoadEnable(true);
				}
				isLoad = false;
				isRefresh = false;

				Toast.makeText(MyZhiBiaoActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	//ListView条目点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
		// The code subtracts one from position, so the row at position 1 reads treasure index 0.
		String treasureid = treasure.get(position-1).treasureid;
		String title = treasure.get(position-1).title;
		String anchorid = treasure.get(position-1).anchorid;
		//跳转
		Intent intent = new Intent(this,BXYMDetailActivity.class);
		intent.putExtra("treasureid", treasureid);
		intent.putExtra(ParameterConfig.treasuretitle, title);
		intent.putExtra(ParameterConfig.flag, 1);
		intent.putExtra("anchorid", anchorid);
		startActivity(intent);
	}



	@Override
	public void onRefresh() {
		// Goes back to the first page; the handler then replaces the list contents.
		isRefresh = true;
		isLoad = false;
		lv_zhibiao.setPullLoadEnable(true);
		offset = 0;		
		getInfo();
	}



	@Override
	public void onLoadMore() {
		isRefresh = false;
		isLoad = true;
		// Load-more stays off until a reply arrives, so a second pull cannot advance the offset
		// twice; a non-empty load-more reply or a failure turns it back on.
		lv_zhibiao.setPullLoadEnable(false);
		offset += 20;	
		getInfo();
	
	}





}
