/*
 * Loads the usable coupons with one post in initData and keeps them in iteCheapPagers, the list
 * shared by the adapter and the click handler. Selection is stored in each item's isSelect flag.
 * The load marks the item whose cuid equals the one passed in, and each tap clears every flag and
 * then sets at most one. The result intent is replaced on every tap, but the screen does not close
 * itself, so the caller gets whatever the last tap set.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.YouHuiAdapter;
import com.ixronia.dreamstock.bean.CheapPagerModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * 优惠券选择: the coupons usable for a box (treasureid) or a host's VIP months (anchorid,
 * month). The coupon in use (cuid) starts selected; a tap selects or deselects one and returns
 * RESULT_OK with "cuid" ("-1" for none) to BuyBxActivity / GetTeacherActivity.
 */
public class CheapPagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ImageButton iv_back;
	private ListView lv_cheap;
	private YouHuiAdapter adapter;
	private AsyncHttpClient ahc;
	/**
	 * Null until a successful load. The adapter shows it and onItemClick changes its flags in
	 * place.
	 */
	private List<CheapPagerModel.CheapPager> iteCheapPagers;
	private String anchorid;
	private String treasureid;
	private String month;
	private String cuid;

	@Override
	public void initView() {
		setContentView(R.layout.activity_youhuiquan);
		iv_back = (ImageButton) findViewById(R.id.iv_back_youhuiquan);
		getback(iv_back);
		ahc = new AsyncHttpClient();
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		treasureid = getIntent().getStringExtra(ParameterConfig.treasureid);
		month = getIntent().getStringExtra(ParameterConfig.month);
		cuid = getIntent().getStringExtra(ParameterConfig.cuid);
		lv_cheap = (ListView) findViewById(R.id.lv_youhuiquan);
		lv_cheap.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.treasureid, treasureid);
		params.put(ParameterConfig.month, month);
		ahc.post(URLConfig.MY_CHEAPER_LIST_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				String datasize = GsonUtils.code(content, "datasize");
				// The list is parsed only when code is "1" or "2" and datasize is "1". For
				// example, code "1" with datasize "0" shows the message and leaves any list
				// already shown in place.
				if (("1".equals(code) || "2".equals(code)) && "1".equals(datasize)) {
					CheapPagerModel pagerModel = new Gson().fromJson(content, CheapPagerModel.class);
					iteCheapPagers = pagerModel.data;
					if (iteCheapPagers != null) {
						// 当前使用的优惠券为选中状态
						for (int i = 0; i < iteCheapPagers.size(); i++) {
							// An item with a null cuid is never preselected. A null cuid from the
							// intent matches nothing, because equals(null) is false.
							iteCheapPagers.get(i).isSelect = iteCheapPagers.get(i).cuid != null
									&& iteCheapPagers.get(i).cuid.equals(cuid);
						}
					}
					// The first load creates the adapter; a later load reuses it through rest.
					if (adapter == null) {
						adapter = new YouHuiAdapter(iteCheapPagers);
						lv_cheap.setAdapter(adapter);
					} else {
						adapter.rest(iteCheapPagers);
					}
				} else {
					Toast.makeText(CheapPagerActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps before the list has loaded are ignored.
		if (iteCheapPagers == null) {
			return;
		}
		// The new state is read before all flags are cleared. Tapping the selected coupon yields
		// false, so every flag ends cleared and "-1" is returned. Tapping any other coupon yields
		// true and moves the single selection to it.
		boolean select = !iteCheapPagers.get(position).isSelect;
		for (int i = 0; i < iteCheapPagers.size(); i++) {
			iteCheapPagers.get(i).isSelect = false;
		}
		iteCheapPagers.get(position).isSelect = select;
		adapter.rest(iteCheapPagers);
		Intent intent = new Intent();
		intent.putExtra(ParameterConfig.cuid, select ? iteCheapPagers.get(position).cuid : "-1");
		// The result is replaced on each tap and delivered when the user leaves with back.
		setResult(RESULT_OK, intent);
	}
}
