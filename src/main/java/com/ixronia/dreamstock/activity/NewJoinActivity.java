/*
 * Lists community forum entries in a pull-to-refresh list, fetched in pages from the forum
 * endpoint. initData posts the current offset and pagesize, then either replaces the items or
 * appends to them, depending on isLoad. onResume reloads everything already shown in one request
 * by widening pagesize, and onLoadMore then resumes paging from the end of that wider page.
 */
package com.ixronia.dreamstock.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.NewJoinAdapter;
import com.ixronia.dreamstock.bean.CommunityTypeItem;
import com.ixronia.dreamstock.bean.ItemCommunityTypeBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.ixronia.dreamstock.weight.XListView.IXListViewListener;

import java.util.List;

/**新人报到  新人必去 */
public class NewJoinActivity extends BaseActivity implements IXListViewListener {
	private ImageButton ib_left, ib_right;
	private TextView tv_title_name;
	private XListView xlv_new_join;
	private NewJoinAdapter adapter;
	private List<ItemCommunityTypeBean> items;
	private boolean isFresh,isLoad,isBack;
	/**
	 * Starts at 0; onRefresh and onResume reset it, and onLoadMore advances it.
	 */
	private int offset;
	/**
	 * Normally 20, but onResume can widen it to cover every row loaded so far.
	 */
	private int pagesize = 20;
	private int total = 20;
	private AsyncHttpClient ahc = new AsyncHttpClient();

	@Override
	public void initView() {
		setContentView(R.layout.activity_new_jion);
		tv_title_name=(TextView)findViewById(R.id.tv_title_name);
		ib_left=(ImageButton)findViewById(R.id.ib_left);
		ib_right=(ImageButton)findViewById(R.id.ib_right);
		ib_right.setVisibility(View.INVISIBLE);	
		getback(ib_left);
		xlv_new_join=(XListView)findViewById(R.id.xlv_new_join);
		xlv_new_join.setXListViewListener(this);
	}

	@Override
	public void initData() {	
			RequestParams params = new RequestParams();
			params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
			params.put("offset", offset + "");
			params.put("pagesize", pagesize + "");
			ahc.post("https://app.example/bbs/forum/l", params,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					// The spinners stop on every reply, whatever its code.
					xlv_new_join.stopRefresh();
					xlv_new_join.stopLoadMore();
					String code = GsonUtils.code(content, "code");
					// Codes "1" and "2" both count as success; any other code shows the server's
					// message as a toast.
					if ("1".equals(code) || "2".equals(code)) {
						String datasize = GsonUtils.code(content, "datasize");	
						if(!TextUtils.isEmpty(datasize)){
							// Only a datasize of exactly "1" is parsed; other values leave the
							// list as it is.
							if(datasize.equals("1")){
								Gson gson = new Gson();
								CommunityTypeItem fromJson = gson.fromJson(content, CommunityTypeItem.class);	
								// Load-more appends to the current items; refresh, resume and the
								// first load all replace them with the parsed list.
								if (isLoad && items != null) {
									items.addAll(fromJson.data.list);
								} else {
									items = fromJson.data.list;
								}
								if (adapter == null) {
									adapter = new NewJoinAdapter(NewJoinActivity.this, items, NewJoinActivity.this);
									xlv_new_join.setAdapter(adapter);
								} else {
									// reset hands the possibly new list object to the existing
									// adapter.
									adapter.reset(items);
								}
							}
						}
					} else {
						Toast.makeText(UIUtils.getContext(),GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					xlv_new_join.stopRefresh();
					xlv_new_join.stopLoadMore();
				}

			});
	}
	@Override
	protected void onResume() {
		super.onResume();
		isBack=true;
		isLoad=false;
		// Reloads all rows shown so far in one call: after one load-more, offset 20 and pagesize
		// 20 become pagesize 40 with offset 0.
		pagesize = offset + pagesize;
		offset = 0;
		initData();
	}
	@Override
	public void onRefresh() {
		isFresh = true;
		isLoad = false;
		isBack=false;
		offset = 0;
		pagesize = 20;
		total = 20;
		initData();
	}

	@Override
	public void onLoadMore() {
		isFresh = false;
		isLoad = true;
		isBack=false;
		// After onResume widened the page, the next page starts where it ended: pagesize 40 gives
		// offset 40, and pagesize then returns to 20.
		if (pagesize != 20) {
			this.offset = this.pagesize;
		} else {
			this.offset = this.offset + 20;
		}
		pagesize = 20;
		initData();
	}

}
