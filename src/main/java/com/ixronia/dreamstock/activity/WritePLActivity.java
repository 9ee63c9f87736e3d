/*
 * Shows the comments for one treasure id in a pull-to-refresh list and opens the comment editor
 * from the write bar. Paging is by offset: page holds 0, 20, 40 and so on, and getData posts that
 * offset with a page size of 20. The isRefresh and isLoad flags, set by the list callbacks, decide
 * whether a response replaces or extends list. Analytics are told of each resume and pause.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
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
import com.ixronia.dreamstock.adapter.WritePLAdapter;
import com.ixronia.dreamstock.bean.BXPLModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WritePLActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener{

	private XListView xlv;
	/**
	 * Offset of the first comment to request, not a page number; it moves in steps of 20.
	 */
	private int page=0;
	private AsyncHttpClient httpClient;
	/**
	 * Flags set by onLoadMore and onRefresh. At most one is true at a time, and a handled response
	 * or failure clears it.
	 */
	private boolean isLoad=false;
	private boolean isRefresh=false;
	private WritePLAdapter adapter;
	private List<BXPLModel.BXPL> list;
	private String treasureid;
	private LinearLayout ll_write;
	private ImageButton title4_left_btn;
	private TextView title4name;

	@Override
	public void initData() {
		getData(page);
	}

	@Override
	public void initView() {
		httpClient=new AsyncHttpClient();
		treasureid=getIntent().getStringExtra(ParameterConfig.treasureid);
		setContentView(R.layout.activity_more_pl);
		
		xlv = (XListView) findViewById(R.id.xlv);
		ll_write = (LinearLayout) findViewById(R.id.ll_write);
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4name = (TextView) findViewById(R.id.title4name);
		

		xlv.setPullLoadEnable(true);
		xlv.setPullRefreshEnable(true);
		xlv.setXListViewListener(this);
		
		ll_write.setOnClickListener(this);
		
		title4_left_btn.setVisibility(View.VISIBLE);
		title4name.setText("宝箱评论");
		getback(title4_left_btn);
	}

	
	/**
	 * The parameter shadows the field, so the failure handler uses WritePLActivity.this.page to
	 * roll back the field's offset.
	 */
	private void getData(int page){
		RequestParams params=new RequestParams();
		params.put(ParameterConfig.treasureid, treasureid);
		params.put(ParameterConfig.offset, page+"");
		params.put(ParameterConfig.pagesize, "20");

		httpClient.post("http://app.stocks.example/live/live/t_comment",params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				
				String code= GsonUtils.code(content, "code");
				if(!"-1".equals(code)){
					
					Gson gson=new Gson();
					BXPLModel fromJson = gson.fromJson(content, BXPLModel.class);
					
					// The first response simply takes the data, even when it is empty or null;
					// later responses are merged according to the flags.
					if(list==null){
						list=fromJson.data;
					}else{
						// A refresh drops the old entries and takes the new page as the whole
						// list.
						if(isRefresh){
							list.clear();
							list=fromJson.data;
							isRefresh=false;
							xlv.stopRefresh();
						}
						
						if(isLoad){
							// An empty next page ends paging. The footer is set to state 3 and
							// pulling up is disabled until onRefresh turns it back on; returning
							// here leaves the adapter untouched.
							if(fromJson.data==null||fromJson.data.size()==0){
								isLoad=false;
								Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
								xlv.stopLoadMore();
								xlv.mFooterView.setState(3);
								xlv.setPullLoadEnable(false);
								return;
							}else{
								list.addAll(fromJson.data);
								isLoad=false;
								xlv.stopLoadMore();
							}
						}
					}
					
					// A whole list shorter than one page of 20 hides the footer, since there is no
					// further page to pull.
					if(list==null||list.size()<20){
						xlv.hideFootView();
					}
					if(adapter==null){
						adapter=new WritePLAdapter(list);
						xlv.setAdapter(adapter);
					}else{
						adapter.rest(list);
					}
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				if(isRefresh){
					isRefresh=false;
					xlv.stopRefresh();
				}
				if(isLoad){
					isLoad=false;
					// A failed load-more rolls the offset back by 20, e.g. from 40 to 20, so the
					// next pull requests the same page again.
					WritePLActivity.this.page-=20;
					xlv.stopLoadMore();
				}
			}
		});
	}
	
	@Override
	public void onRefresh() {
		xlv.setPullLoadEnable(true);
		isLoad=false;
		isRefresh=true;
		page=0;
		getData(page);
	}

	@Override
	public void onLoadMore() {
		isLoad=true;
		isRefresh=false;
		page+=20;
		getData(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_write:
			// Opens the editor with the treasure comment code and this treasure id, sliding in
			// from the left.
			Intent write = new Intent(UIUtils.getContext(), EditMessageActivity.class);
			write.putExtra("live_key_code", ProjectConfig.BX_PL_CODE);
			write.putExtra(ParameterConfig.treasureid, treasureid);
			startActivity(write);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	@Override         
	public void onResume() {        
		super.onResume();        
		MobclickAgent.onResume(this);
	}           

	@Override     
	public void onPause() {         
		super.onPause();     
		MobclickAgent.onPause(this);
	}
}
