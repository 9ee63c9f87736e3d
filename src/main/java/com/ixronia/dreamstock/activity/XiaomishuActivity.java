/*
 * Shows the user's notification list with pull-to-refresh and paged load-more, 20 items per page.
 * initData posts the token and offset, and the response goes to resolveJson. onRefresh and
 * onLoadMore set isRefresh or isLoad and adjust offset before calling initData, and resolveJson
 * uses those flags to replace or append to itemTongzhis, then builds or refreshes the adapter. A
 * failed load-more rolls offset back so the same page is requested again. Tapping a row opens a
 * screen chosen by the item's type.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.NoAdapterMine;
import com.ixronia.dreamstock.adapter.XiaomishuAdapter;
import com.ixronia.dreamstock.bean.TongzhiBean;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class XiaomishuActivity extends BaseActivity implements XListView.IXListViewListener{

	private NoAdapterMine noAdapter;
	private ImageButton title4_left_btn;
	private TextView title4name;
	private XiaomishuAdapter adapter;
	private XListView lv_xiaomishu;

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		AsyncHttpClient ahc = new AsyncHttpClient();
		params.put("loantoken", CachUtils.getStringCache("loantoken",UIUtils.getContext()));
		// offset is the position of the first item on the requested page, so pages are 0, 20, 40
		// and so on.
		params.put("offset", offset+"");
		ahc.post(URLConfig.XIAOMISHU, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Both indicators are stopped before parsing because resolveJson is skipped for
				// empty content.
				lv_xiaomishu.stopRefresh();
				lv_xiaomishu.stopLoadMore();
				if(!"".equals(content)&&content!=null){
					resolveJson(content);
				}
				
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// This undoes the 20 added by onLoadMore, so the next load-more asks for the same
				// page again; for example, 40 goes back to 20.
				if(isLoad){
					isLoad = false;
					offset -= 20;
				}
				lv_xiaomishu.stopRefresh();
				lv_xiaomishu.stopLoadMore();
				
				
				lv_xiaomishu.mFooterView.setState(0);
				
				
			}
		});
	}
	private int offset = 0;
	private boolean isRefresh = false;// 是否刷新，如果是刷新动作就true
	private boolean isLoad = false;// 是否加载
	private boolean isBack = false;
	public void resolveJson(String content) {
		// datasize and code are read as ints. A code of -1 switches the list to the placeholder
		// adapter instead of parsing items.
		int datasize = GsonUtils.code2(content, "datasize");
		GsonUtils.code(content, "message");
		int code = GsonUtils.code2(content, "code");
		if(code!=-1){
			if(datasize!=0){
				Gson gson = new Gson();
				TongzhiBean fromJson = gson.fromJson(content, TongzhiBean.class);
				// On the first load the list is still null, so the parsed page is taken as the
				// list whatever the flags are.
				if(itemTongzhis==null){
					itemTongzhis = fromJson.data.list;
				}else if(isRefresh){
					itemTongzhis = fromJson.data.list;
					// The list reference has just changed, so the adapter is dropped and a new one
					// is built below around the new list.
					adapter = null;
					isRefresh = false;
					
				}else if(isLoad){
					isLoad= false;
					// A load-more page whose datasize is "0" ends paging by showing footer state 3
					// and disabling pull-load.
					if("0".equals(fromJson.datasize)){
						lv_xiaomishu.stopLoadMore();
						lv_xiaomishu.mFooterView.setState(3);
						lv_xiaomishu.setPullLoadEnable(false);
					}else{
						itemTongzhis.addAll(fromJson.data.list);
					}
				}else if(isBack){
					itemTongzhis = fromJson.data.list;
					isBack = false;
					if(adapter == null){
						adapter = new XiaomishuAdapter(this, itemTongzhis);
						lv_xiaomishu.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}
				if(itemTongzhis==null||itemTongzhis.size() == 0){
					lv_xiaomishu.mFooterView.hideLoadMoreView();
					lv_xiaomishu.mHeaderView.hideRefreshView();
				}else{
					// Fewer than 20 items means everything fits on one page, so load-more is
					// hidden; for example, 13 items hide the footer while 20 show it.
					if(itemTongzhis.size()<20){
						lv_xiaomishu.mFooterView.hideLoadMoreView();
					}else{
						lv_xiaomishu.mFooterView.showLoadMoreView();
					}
					if(adapter == null){
						adapter = new XiaomishuAdapter(this, itemTongzhis);
						lv_xiaomishu.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}
				// The listener is set again after each response and reads the itemTongzhis field
				// at click time, so it always indexes the current list.
				lv_xiaomishu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is the header row, so position 3 maps to item index 2.
						if(position>=1){//跳过列表头
							// Only the types "anchor", "coupon" and "reference" open a screen; a
							// row of any other type does nothing when tapped.
							if(itemTongzhis.get(position-1).type.equals("anchor")){//主播
								Intent intent=new Intent(XiaomishuActivity.this,HostPageActivity.class);
								intent.putExtra("anchorid",itemTongzhis.get(position-1).typeid);
								startActivity(intent);
							}else if(itemTongzhis.get(position-1).type.equals("coupon")) {//卡券
								Intent intent=new Intent(XiaomishuActivity.this,MyQianbaoActivity.class);
								startActivity(intent);
							}else if(itemTongzhis.get(position-1).type.equals("reference")) {//商品
								Intent intent=new Intent(XiaomishuActivity.this,ShangchengQuerenActivity_340.class);
								intent.putExtra("goodid",itemTongzhis.get(position-1).typeid);
								startActivity(intent);
							}
						}
					}
				});
				lv_xiaomishu.stopLoadMore();
				lv_xiaomishu.stopRefresh();
			}else{
				lv_xiaomishu.stopLoadMore();
				lv_xiaomishu.mFooterView.setState(3);
				lv_xiaomishu.setPullLoadEnable(false);
			}
		}else{
			setNoAdapter(11);
			lv_xiaomishu.mFooterView.hideLoadMoreView();
			lv_xiaomishu.mHeaderView.hideRefreshView();
		}
	}
	private List<TongzhiBean.Tongzhi.ItemTongzhi> itemTongzhis;
	private void setNoAdapter(int point){
		noAdapter = new NoAdapterMine(this,point);
		lv_xiaomishu.setAdapter(noAdapter);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_xiaomishu);
		lv_xiaomishu = (XListView) findViewById(R.id.lv_xiaomishu);
		lv_xiaomishu.setXListViewListener(this);
		lv_xiaomishu.setPullLoadEnable(true);// 设置上拉
		lv_xiaomishu.setPullRefreshEnable(true);
		title4name = (TextView) findViewById(R.id.title4name);
		title4name.setText("理想小秘书");
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_left_btn.setVisibility(View.VISIBLE);
		getback(title4_left_btn);
		
	}
	@Override
	public void onRefresh() {
		// isLoad is cleared so that resolveJson treats the next response as a refresh rather than
		// an appended page.
		isRefresh = true;
		isLoad = false;
		offset = 0;
		initData();
	}
	@Override
	public void onLoadMore() {
		isLoad = true;
		isRefresh = false;
		// onLoadMore moves offset one page ahead before requesting; onFailure in initData moves it
		// back if the request fails.
		offset += 20;
		initData();
	}




}
