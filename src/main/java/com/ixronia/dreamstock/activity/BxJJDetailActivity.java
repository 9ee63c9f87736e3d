/*
 * Shows a box introduction either as plain text or as a list of info lines below an optional text
 * header. The choice depends on the message and the "info" string list in the launching intent. An
 * int extra "flag" picks between two titles.
 */
package com.ixronia.dreamstock.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.GdDetailAdapter;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * 宝箱简介详情
 * 
 */
public class BxJJDetailActivity extends BaseActivity {
	private ImageButton title_back;
	private TextView tv_jj, tv_xq;
	private View headView;
	private ListView lv;
	private TextView title_name;
	private String message;
	private List<String> list;

	private GdDetailAdapter adapter;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		this.message = getIntent().getStringExtra(ParameterConfig.message);
		this.list = getIntent().getStringArrayListExtra("info");

		setContentView(R.layout.activity_bx_jian_jie_detail);
		headView = UIUtils.inflate(R.layout.head_bx_detail);
		lv = (ListView) findViewById(R.id.lv);
		tv_jj = (TextView) findViewById(R.id.tv_jj);
		tv_xq = (TextView) headView.findViewById(R.id.tv_xq);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		//获取flag标识以辨别是不是指标
		if(getIntent().getIntExtra("flag",1)==1){
			title_name.setText("指标简介");
		}else{
			title_name.setText("组合简介");
		}
		
		
		getback(title_back);

		// With no list items, the ListView is hidden and the message goes into the plain text
		// view.
		if (list == null || list.size() == 0) {
			lv.setVisibility(View.GONE);
			tv_jj.setText(message);
		} else {
			lv.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(message)) {
				// The header is added before setAdapter and cannot be selected; it appears only
				// when the message is non-empty.
				lv.addHeaderView(headView, null, false);
				tv_xq.setText(message);
			}
			if (adapter == null) {
				adapter = new GdDetailAdapter(list);
				lv.setAdapter(adapter);
			}
		}
	}

}
