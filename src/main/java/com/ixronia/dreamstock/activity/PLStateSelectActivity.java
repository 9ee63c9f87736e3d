/*
 * Lets the user pick one of three levels and hands the choice back to the caller. Tapping a row
 * stores its number in flag and highlights that row's circle through changeView. Confirming puts
 * flag into a result intent under ParameterConfig.code, sets RESULT_OK and finishes. Cancel is
 * wired through getback, so no result is set in this class for that path.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.ParameterConfig;

/** 等级选择界面，确认后返回所选等级（1.好，2.中，3.差） */
public class PLStateSelectActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_greate;
	private ImageView iv_midle;
	private ImageView iv_bad;
	private TextView tv_cancel;
	private TextView tv_sure;
	private LinearLayout ll_bad;
	private LinearLayout ll_greate;
	private LinearLayout ll_midle;
	/**
	 * Starts at 1, so confirming without tapping any row returns 1 even though this code never
	 * highlighted that row.
	 */
	private int flag = 1;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_deng_ji);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		iv_greate = (ImageView) findViewById(R.id.iv_greate);
		iv_midle = (ImageView) findViewById(R.id.iv_midle);
		iv_bad = (ImageView) findViewById(R.id.iv_bad);

		ll_bad = (LinearLayout) findViewById(R.id.ll_bad);
		ll_midle = (LinearLayout) findViewById(R.id.ll_midle);
		ll_greate = (LinearLayout) findViewById(R.id.ll_greate);
		ll_bad.setOnClickListener(this);
		ll_greate.setOnClickListener(this);
		ll_midle.setOnClickListener(this);
		this.getback(tv_cancel);
		tv_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			Intent intent = new Intent();
			// Sent as an int extra: 1 for the first row, 2 for the middle, 3 for the last.
			intent.putExtra(ParameterConfig.code, flag);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.ll_greate:
			flag = 1;
			changeView(iv_greate);
			break;
		case R.id.ll_midle:
			flag = 2;
			changeView(iv_midle);
			break;
		case R.id.ll_bad:
			flag = 3;
			changeView(iv_bad);
			break;
		}
	}

	/**
	 * Resets all three circles to the unselected drawable before marking the given one, so only
	 * the tapped row appears selected.
	 */
	private void changeView(ImageView iv) {
		iv_bad.setBackgroundResource(R.drawable.icon_yuan_no_select);
		iv_greate.setBackgroundResource(R.drawable.icon_yuan_no_select);
		iv_midle.setBackgroundResource(R.drawable.icon_yuan_no_select);
		iv.setBackgroundResource(R.drawable.icon_yuan_select);
	}
}
