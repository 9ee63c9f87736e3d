/*
 * Shows the About page: a title bar with a back button and four rows whose taps this activity
 * handles itself. The rows lead to the app store listing, NoResponseActivity, or ProticalActivity
 * in privacy-policy or user-agreement mode. Opening a page slides left and closing slides right.
 * Resume and pause are reported to MobclickAgent.
 */
package com.ixronia.dreamstock.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们功能界面
 */
public class AboutmeActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private ImageButton back;
	private LinearLayout ll_evaluate;
	private LinearLayout ll_notask;
	private LinearLayout ll_protical;
	private LinearLayout ll_yinsizhengce;
	private Dialog evaluate_dialog;

	@Override
	public void initData() {
		System.out.println("");
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_aboutme);
		title = (TextView) findViewById(R.id.title4name);
		title.setText("关于我们");
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		// Calling overridePendingTransition right after finish applies the push-right animations
		// to this exit, the reverse of the push-left used when a row opens a page.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
				AboutmeActivity.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);

			}
		});
		ll_evaluate = (LinearLayout) findViewById(R.id.tv_evaluate);
		ll_evaluate.setOnClickListener(this);
		ll_notask = (LinearLayout) findViewById(R.id.tv_no_task);
		ll_notask.setOnClickListener(this);
		ll_protical = (LinearLayout) findViewById(R.id.tv_protical);
		ll_protical.setOnClickListener(this);
		ll_yinsizhengce = (LinearLayout) findViewById(R.id.tv_yinsizhengce);
		ll_yinsizhengce.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent.onResume here and onPause below are kept as a pair, so the analytics agent
		// sees a matching start and end for this page.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent ;
		switch(v.getId()){
		/**
		 * 评价我们
		 */
		case R.id.tv_evaluate:
			// The market: scheme asks an installed store app for this app's own listing, built
			// from getPackageName().
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			intent= new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// On a device with no app for market: links the exception is only logged, and the tap
			// does nothing.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		/**
		 * 查询我的任务
		 * */
		case R.id.tv_no_task:
			intent = new Intent(this, NoResponseActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		/**
		 * 隐私政策
		 * */
		case R.id.tv_yinsizhengce:
			Intent intent_y = new Intent(this, ProticalActivity.class);
			// The "tag" extra is the only thing that tells this launch apart from the
			// user-agreement row below, which opens the same ProticalActivity with "xieyi".
			intent_y.putExtra("tag", "yinsi");
			startActivity(intent_y);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		/**
		 * 用户协议
		 * */
		case R.id.tv_protical:
			Intent intent2 = new Intent(this, ProticalActivity.class);
			intent2.putExtra("tag", "xieyi");
			startActivity(intent2);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}
}
