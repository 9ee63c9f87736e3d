package com.ixronia.dreamstock.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

public class MarketHotActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Index 0 is the left fragment and 1 the right one. curentlay selects which one is shown and
	 * must stay 0 or 1.
	 */
	private Fragment[] fragments = new Fragment[2];

	private FragmentManager fm;
	
	private LinearLayout ll_click;
	
	private TextView tv_left,tv_right;
	
	public int curentlay = 0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_hot_hangye);
		
		//初始化fragment
		initFragment();
		// Must follow initFragment, since it uses fm and fragments. It needs no views, so it can
		// run before the buttons are looked up.
		ChangeLayout();
		
		ll_click = (LinearLayout) findViewById(R.id.ll);
		tv_left = (TextView) findViewById(R.id.bt1);
		tv_right = (TextView) findViewById(R.id.bt2);
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}
	
	//初始化fragment
	private void initFragment() {
		fm = this.getSupportFragmentManager();
		fragments[0] = fm.findFragmentById(R.id.market_left_fragment);
		fragments[1] = fm.findFragmentById(R.id.market_right_fragment);
	}
	
	//切换界面
	public void ChangeLayout() {
		// Both fragments are hidden first, so exactly one is visible after the commit.
		fm.beginTransaction().hide(fragments[0]).hide(fragments[1])
				.show(fragments[curentlay]).commit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt1://左侧按钮
			ll_click.setBackgroundResource(R.drawable.livehome);
			tv_right.setTextColor(UIUtils.getResources().getColor(
					R.color.baizi));
			tv_left.setTextColor(UIUtils.getResources().getColor(
					R.color.zi));
			curentlay = 0;
			ChangeLayout();
			break;
		case R.id.bt2://右侧按钮
			ll_click.setBackgroundResource(R.drawable.livesuggest);
			tv_left.setTextColor(UIUtils.getResources().getColor(
					R.color.baizi));
			tv_right.setTextColor(UIUtils.getResources().getColor(
					R.color.zi));
			curentlay = 1;
			ChangeLayout();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so analytics sessions open and close with this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
