/*
 * Lists items from a paged server endpoint in an XListView and, on a tap, opens HostPageActivity
 * with that item's anchorid. getData posts the cached loantoken, the offset and a page size of 20.
 * onRefresh and onLoadMore first set offset and the isRefresh or isLoad flag, and the response
 * callback reads those flags to replace or extend list. Whenever no page arrives, stopWithoutPage
 * clears the flags and undoes a load-more's offset step. onLoadMore turns pull-load off until one
 * of these paths turns it back on.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyTeacherAdapter;
import com.ixronia.dreamstock.bean.MyTeacherBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class MyTeacherActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private MyTeacherAdapter adapter;
	private boolean isRefresh;
	private boolean isLoad;
	private XListView lv_myteacher;
	private AsyncHttpClient ahc;
	/**
	 * Row index sent as offset: onLoadMore adds 20 and stopWithoutPage takes 20 back, so after a
	 * failed load-more it stays on the last page received.
	 */
	private int offset = 0;
	private List<MyTeacherBean.BaiShi.BaiShiItem> list;
	private ImageView img_baishi_nodata;
	private TextView tv_baishi_nodata;
	private ImageButton back;
	/**
	 * Container made visible when the parsed list is empty; it is hidden only at the moment the
	 * adapter is first created.
	 */
	private LinearLayout layout_mybaishi;

	@Override
	public void initData() {
		getData();
	}

	private void getData() {
		ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", CachUtils.getStringCache("loantoken", MyTeacherActivity.this));
		params.put(ParameterConfig.offset, offset + "");
		params.put(ParameterConfig.pagesize, "20");
		ahc.post("https://app.backend.example/my/fav/teacher", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				System.out.println(content);
				String code = GsonUtils.code(content, "code");
				String status = GsonUtils.code(content, "datasize");
				
				// Parsed only when code is "2" and datasize is not "0". Any other response leaves
				// the list unchanged and ends the refresh or load-more as a failure does.
				if("2".equals(code)&&!"0".equals(status)) {
					Gson gson = new Gson();
					MyTeacherBean mtb = gson.fromJson(content, MyTeacherBean.class);
					// The first response sets the list directly; a refresh after an empty or
					// failed first load stops its indicator here.
					if (list == null) {
						lv_myteacher.stopRefresh();
						list = mtb.data.list;
					} else if (isRefresh) {
						isRefresh = false;
						lv_myteacher.stopRefresh();
						list = mtb.data.list;
					} else if (isLoad) {
						isLoad = false;
						lv_myteacher.stopLoadMore();
						list.addAll(mtb.data.list);
						lv_myteacher.setPullLoadEnable(true);
					}
					// A total of 20 or fewer fits on the first page, so load-more is switched off
					// and its footer hidden.
					if (mtb.data.total <= 20) {
						lv_myteacher.mFooterView.setState(3);
						lv_myteacher.setPullLoadEnable(false);
						lv_myteacher.mFooterView.hideLoadMoreView();
					}
					// Load-more is turned off once the returned page reaches past the total. With
					// total 45, offset 40 and pagesize 20, 45 < 60 stops it, while offset 20 gives
					// 45 < 40, which is false and keeps it on.
					if (mtb.data.total < (mtb.data.offset) + (mtb.data.pagesize)) {
						lv_myteacher.mFooterView.setState(3);
						lv_myteacher.setPullLoadEnable(false);
					}
					if(list == null || list.size() == 0) {
						layout_mybaishi.setVisibility(View.VISIBLE);
					}
					else {
						// The adapter is built once and afterwards refreshed through MTrest with
						// the whole list.
						if (adapter == null) {
							layout_mybaishi.setVisibility(View.GONE);
							adapter = new MyTeacherAdapter(MyTeacherActivity.this, list);	
							lv_myteacher.setAdapter(adapter);
						} else {
							adapter.MTrest(list);
						}
					}
				} else {
					stopWithoutPage();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				Toast.makeText(MyTeacherActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
				stopWithoutPage();
				super.onFailure(error);
			}
		});
	}

	/**
	 * Ends a refresh or load-more that brought no page. Pull-load, turned off by onLoadMore, is
	 * enabled again, and the offset goes back so that the next load-more asks for the same page.
	 */
	private void stopWithoutPage() {
		isRefresh = false;
		lv_myteacher.stopRefresh();
		if (isLoad) {
			isLoad = false;
			offset = offset - 20;
			lv_myteacher.stopLoadMore();
			lv_myteacher.setPullLoadEnable(true);
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_myteacher);
		lv_myteacher = (XListView) findViewById(R.id.baishi_lv);
		tv_baishi_nodata = (TextView) findViewById(R.id.nodata_baishi_tv);
		img_baishi_nodata = (ImageView) findViewById(R.id.nodata_baishi_img);
		back = (ImageButton) findViewById(R.id.back_ib_baishi);
		layout_mybaishi = (LinearLayout) findViewById(R.id.myteacher_layout);
		lv_myteacher.setPullLoadEnable(true);
		lv_myteacher.setOnItemClickListener(this);
		lv_myteacher.setXListViewListener(this);	
		getback(back);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoad = false;
		// Pull-load is enabled again in case an earlier page turned it off at the end of the data.
		lv_myteacher.setPullLoadEnable(true);
		offset = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		isLoad = true;
		// Pull-load is disabled while the request runs so that no second load-more starts. The
		// success path or stopWithoutPage enables it again.
		lv_myteacher.setPullLoadEnable(false);
		offset = offset + 20;
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// the list view's header takes position 0
		String anchorid = list.get(position - 1).anchorid;
		// The anchorid extra is the only value passed to HostPageActivity from this screen.
		Intent in = new Intent(this, HostPageActivity.class);
		in.putExtra("anchorid", anchorid);
		startActivity(in);
	}
}
