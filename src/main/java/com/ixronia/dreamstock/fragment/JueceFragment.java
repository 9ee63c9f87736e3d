/*
 * Hosts a three-page ViewPager (JuecePager, News7x24Pager, ShangChengPager) under a row of five
 * tabs, keeping tab highlighting and pager position in step through the shared curentlay field.
 * Tab clicks and swipe callbacks both go through changeView, which resets all five labels and
 * underlines, highlights one and moves the pager. When the fragment is shown again it resumes the
 * first page if current and, when a uid is cached, posts a token check; a reply with code 1 and a
 * false token clears cached login data and offers a way back to login. onActivityResult copies
 * favourite flags back into the first page's data.
 */
package com.ixronia.dreamstock.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.page.JuecePager;
import com.ixronia.dreamstock.page.News7x24Pager;
import com.ixronia.dreamstock.page.ShangChengPager;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的Fragment
 */

public class JueceFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private ImageButton juece_search;
	// 定义数据结合
	private List<DetailBasePager> pagerlist;
	private ScrollViewPager ns_vp_juece;
	private LinearLayout ll_tab_yaowen, ll_tab_neican, ll_tab_xiaoshi,
			ll_tab_ganggu, ll_tab_meigu;

	private TextView tv_select_1, tv_select_2, tv_select_3, tv_select_4,
			tv_select_5;
	private View view_1, view_2, view_3, view_4, view_5;
	/**
	 * Re-read from CachUtils each time they are needed, so a logout elsewhere is seen on the next
	 * check.
	 */
	private String uid, loantoken, cid;
	/**
	 * Keeps the last parsed token flag; when the reply has no readable boolean "token" it keeps
	 * its previous value, false at first.
	 */
	private boolean ischeck;
	private RelativeLayout ojuece_title_bar;

	// 记录当前选中的页面
	public int curentlay = 0;
	/**
	 * Each pager is created once and reused whenever initData runs again.
	 */
	private JuecePager juecePager;
	private News7x24Pager news7X24Pager;
	private ShangChengPager shangChengPager;
	// 自定义一个InnerHandler
	private InnerHandler ihandler;
	// 计数变量
	private int scrollx;

	/**
	 * Rebuilt on every initData over the current pagerlist, which holds index 0 JuecePager,
	 * index 1 News7x24Pager and index 2 ShangChengPager.
	 */
	private JueceneicanPagerAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_juece, null);
		ns_vp_juece = (ScrollViewPager) view.findViewById(R.id.ns_vp_juece);
		juece_search = (ImageButton) view.findViewById(R.id.juece_search);
		ojuece_title_bar = (RelativeLayout) view
				.findViewById(R.id.ojuece_title_bar);
		ll_tab_yaowen = (LinearLayout) view.findViewById(R.id.ll_tab_yaowen);
		ll_tab_neican = (LinearLayout) view.findViewById(R.id.ll_tab_neican);
		ll_tab_xiaoshi = (LinearLayout) view.findViewById(R.id.ll_tab_xiaoshi);
		ll_tab_ganggu = (LinearLayout) view.findViewById(R.id.ll_tab_ganggu);
		ll_tab_meigu = (LinearLayout) view.findViewById(R.id.ll_tab_meigu);
		tv_select_1 = (TextView) view.findViewById(R.id.tv_select_1);
		tv_select_2 = (TextView) view.findViewById(R.id.tv_select_2);
		tv_select_3 = (TextView) view.findViewById(R.id.tv_select_3);
		tv_select_4 = (TextView) view.findViewById(R.id.tv_select_4);
		tv_select_5 = (TextView) view.findViewById(R.id.tv_select_5);
		view_1 = view.findViewById(R.id.view_1);
		view_2 = view.findViewById(R.id.view_2);
		view_3 = view.findViewById(R.id.view_3);
		view_4 = view.findViewById(R.id.view_4);
		view_5 = view.findViewById(R.id.view_5);
		ll_tab_yaowen.setOnClickListener(this);
		ll_tab_neican.setOnClickListener(this);
		ll_tab_xiaoshi.setOnClickListener(this);
		ll_tab_ganggu.setOnClickListener(this);
		ll_tab_meigu.setOnClickListener(this);
		// Created before initData so the handler exists before any pager can use it.
		ihandler = new InnerHandler();
		initData();

		return view;
	}

	// 初始化数据
	private void initData() {
		// A fresh list each call, filled with the same reused pagers in a fixed order the tabs
		// depend on.
		pagerlist = new ArrayList<DetailBasePager>();

		// juecePager
		if (juecePager == null) {
			juecePager = new JuecePager(getActivity(), this);
			// Only set on first creation; later page changes go through setCurrentShow or the
			// pager itself.
			juecePager.setWhichPager(curentlay);
		}
		// news7X24Pager简讯
		if (news7X24Pager == null) {
			news7X24Pager = new News7x24Pager(getActivity());
		}
		if (shangChengPager == null) {
			shangChengPager = new ShangChengPager(getActivity(), this);
		}
		pagerlist.add(juecePager);
		pagerlist.add(news7X24Pager);
		pagerlist.add(shangChengPager);

		adapter = new JueceneicanPagerAdapter();
		// 设置ViewPager的数据
		ns_vp_juece.setAdapter(adapter);
		// Restores the saved position; a curentlay of 3 or 4 is clamped to page 2 by ViewPager.
		ns_vp_juece.setCurrentItem(curentlay);
		ns_vp_juece.addOnPageChangeListener(this);
	}

	/**
	 * @作用:给当前页面设置数据
	 */
	public void setCurrentShow() {
		// Passes curentlay through unchanged, including tab values 3 and 4 that have no page.
		juecePager.setWhichPager(curentlay);
	}

	/**
	 * @作用:根据此方法改变当前页
	 * @param num
	 */
	public void setpager(int num) {
		// ViewPager clamps num into the adapter's range, so with three pages any num above 2 lands
		// on page 2.
		ns_vp_juece.setCurrentItem(num);
	}

	// 此方法当隐藏页面显示时，刷新它
	public void ChangeLayout() {
		// The first page is resumed only while it is current and paused otherwise, so it does not
		// refresh while off screen.
		ns_vp_juece.setCurrentItem(curentlay);
		if (curentlay == 0) {
			((JuecePager) pagerlist.get(0)).onResume();
		} else {
			((JuecePager) pagerlist.get(0)).onPause();
		}
	}

	@Override
	public void onClick(View v) {
		// Tabs map to page indices 0, 2, 1, 3 and 4. Each case updates curentlay first because
		// changeView and onActivityResult read it.
		switch (v.getId()) {
		case R.id.ll_tab_yaowen:// 一号位置
			curentlay = 0;
			changeView(tv_select_1, view_1, curentlay);
			break;
		case R.id.ll_tab_neican:
			curentlay = 2;
			changeView(tv_select_2, view_2, curentlay);
			break;
		case R.id.ll_tab_xiaoshi:
			curentlay = 1;
			changeView(tv_select_3, view_3, curentlay);
			break;

		case R.id.ll_tab_ganggu:
			curentlay = 3;
			changeView(tv_select_4, view_4, curentlay);
			break;

		case R.id.ll_tab_meigu:
			curentlay = 4;
			changeView(tv_select_5, view_5, curentlay);
			break;
		}
	}
	
	/**
	 * 根据fragement设置不同的背景颜色
	 */
	public void setTitleColor(int color){
		// The argument goes through UIUtils.getColor before being applied to the title bar.
		ojuece_title_bar.setBackgroundColor(UIUtils.getColor(color));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 此方法当隐藏页面显示时，刷新它
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs when a ShowFragmentFactory transaction shows this fragment again, not only on
		// lifecycle resume.
		if (!hidden) {
			// 实时刷新
			if (curentlay == 0) {
				((JuecePager) pagerlist.get(0)).onResume();
			}
			uid = CachUtils.getStringCache("uid", getActivity());
			// With no cached uid no request is sent, so a logged-out user never sees the dialog.
			if (!TextUtils.isEmpty(uid)) {
				checkPostToken();
			}
		}

	}

	public void checkPostToken() {
		// A new client per check; the reply arrives later on the callback, after this method
		// returns.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		cid = CachUtils.getStringCache("cid", getActivity());

		uid = CachUtils.getStringCache("uid", getActivity());
		// The token sent is the cached cid value, not loantoken.
		params.put("apptoken", cid);
		params.put("uid", uid);
		params.put("device", "android");

		ahc.post(URLConfig.CHECK_TOKEN, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (content != null) {

							// code comes from GsonUtils.code2 and is read even when the JSON parse
							// below fails.
							int code = GsonUtils.code2(content, "code");
							try {
								JSONObject json = new JSONObject(content);
								ischeck = json.getBoolean("token");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// token失效说明账号已在其他设备登录，清除缓存并提示重新登录
							if (code == 1 && (!ischeck) && getActivity() != null) {
								// The cache is cleared before the dialog, so cancelling it still
								// leaves the user logged out.
								exitLogin();
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								// 对话框
								builder.setTitle("提示");
								builder.setMessage("您的账号曾在其他设备登录，请重新登录");
								builder.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 跳转到登录界面
												Intent intent = new Intent(
														UIUtils.getContext(),
														LoginActivity.class);
												// Started from the fragment, so its result comes
												// back through this fragment's onActivityResult.
												startActivity(intent);
											}
										});
								// Does nothing beyond the dialog's default dismissal.
								builder.setPositiveButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});
								builder.show();
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// A failed request changes nothing; the login state stays as cached.
						super.onFailure(error, content);
					}
				});

	}

	// 退出账号
	private void exitLogin() {
		Intent intent = new Intent();
		intent.setAction("login_success");
		// Sends a broadcast with action "login_success" and sets the activity's result to 34092
		// with its own intent, both before any cache is cleared.
		getActivity().sendBroadcast(intent);

		Intent intent2 = getActivity().getIntent();
		getActivity().setResult(34092, intent2);

		// Login strings are reset to empty rather than removed, so later TextUtils.isEmpty checks
		// treat the user as logged out.
		CachUtils.setStringCache("loantoken", "", getActivity());
		CachUtils.setStringCache("uid", "", getActivity());
		CachUtils.setStringCache("avatar", "", getActivity());
		// 清空本地记录当前登陆用户名和密码
		CachUtils.setStringCache("loginUseName", "", UIUtils.getContext());
		CachUtils.setStringCache("loginUsePassword", "", UIUtils.getContext());
		// 个人资料
		CachUtils.setStringCache("info", "", getActivity());
		// 服务大厅图标
		CachUtils.setLongChache("app_vip", 1L, UIUtils.getContext());
		// These long flags are reset to 1 rather than cleared.
		CachUtils.setLongChache("app_ask", 1L, UIUtils.getContext());
		CachUtils.setLongChache("app_letter", 1L, UIUtils.getContext());
		CachUtils.setLongChache("app_treasure", 1L, UIUtils.getContext());
		// 清空当前密码
		CachUtils.setStringCache("pwd", "", UIUtils.getContext());// 登录密码
		// 清空主播状态
		CachUtils.setStringCache("ishost", "", UIUtils.getContext());// 是否为主播
		// 主播ID
		CachUtils.setStringCache("anchorid", "", UIUtils.getContext());// 主播ID
		// 主播简介
		CachUtils.setStringCache("host_content", "", UIUtils.getContext());
		// 主播图片
		CachUtils.setStringCache("host_pic", "", UIUtils.getContext());
		// 清空论坛token
		CachUtils.setStringCache(ProjectConfig.bbstoken, "", UIUtils.getContext());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are only applied while the first page is current; otherwise the first page keeps
		// its old flags.
		if (curentlay == 0) {
			// Every item whose type_id, as text, equals the returned id gets isfav from isCollect
			// (-1 if absent); e.g. id "12" updates all items with type_id 12, then the list
			// adapter is refreshed with rest.
			if (requestCode == 1 && resultCode == 2) {

				for (int i = 0; i < ((JuecePager) pagerlist.get(0)).itemJueceBeans
						.size(); i++) {
					if (data.getStringExtra("id").equals(
							String.valueOf(((JuecePager) pagerlist.get(0)).itemJueceBeans
									.get(i).type_id))) {

						((JuecePager) pagerlist.get(0)).itemJueceBeans.get(i).isfav = data
								.getIntExtra("isCollect", -1);
					}
				}
				((JuecePager) pagerlist.get(0)).adapter
						.rest(((JuecePager) pagerlist.get(0)).itemJueceBeans);

			} else if (requestCode == 3 && resultCode == 2) {
				// Only the first top item is compared, and its isfav is stored as text such as
				// "1".
				if (data.getStringExtra("id").equals(
						String.valueOf(((JuecePager) pagerlist.get(0)).topDatas
								.get(0).typeid))) {
					((JuecePager) pagerlist.get(0)).topDatas.get(0).isfav = String
							.valueOf(data.getIntExtra("isCollect", -1));
				}
			}
		}

	}

	// 改变view，和标题的颜色
	private void changeView(TextView tv, View v, int num) {
		// Resetting all five first matters because the chosen label is one of them and is
		// recoloured last.
		tv_select_1.setTextColor(UIUtils.getResources().getColor(
				R.color.context_text_333));
		tv_select_2.setTextColor(UIUtils.getResources().getColor(
				R.color.context_text_333));
		tv_select_3.setTextColor(UIUtils.getResources().getColor(
						R.color.context_text_333));
		tv_select_4.setTextColor(UIUtils.getResources().getColor(
				R.color.context_text_333));
		tv_select_5.setTextColor(UIUtils.getResources().getColor(
				R.color.context_text_333));
		view_1.setVisibility(View.INVISIBLE);
		view_2.setVisibility(View.INVISIBLE);
		view_3.setVisibility(View.INVISIBLE);
		view_4.setVisibility(View.INVISIBLE);
		view_5.setVisibility(View.INVISIBLE);
		tv.setTextColor(UIUtils.getResources()
				.getColor(R.color.red_top));
		v.setVisibility(View.VISIBLE);
		// If the page changes, ViewPager calls onPageSelected, which may overwrite curentlay: the
		// ganggu tab sets 3, the pager clamps to 2, and onPageSelected(2) then sets curentlay 2
		// and highlights the second tab.
		ns_vp_juece.setCurrentItem(num);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Uses the same mapping as onClick, so page 1 highlights the third tab and page 2 the
		// second.
		switch (position) {
		case 0:
			curentlay = 0;
			changeView(tv_select_1, view_1, curentlay);
			break;
		case 1:
			curentlay = 1;
			changeView(tv_select_3, view_3, curentlay);
			break;
		case 2:
			curentlay = 2;
			changeView(tv_select_2, view_2, curentlay);
			break;
		case 3:
			curentlay = 3;
			changeView(tv_select_4, view_4, curentlay);
			break;
		case 4:
			curentlay = 4;
			changeView(tv_select_5, view_5, curentlay);
			break;
		}
	}

	private class InnerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 先判断是否到了零点或者小于0
			if (scrollx - 10 <= 0) {
				scrollx = 0;
				// 删除所有消息
				ihandler.removeCallbacksAndMessages(null);
			} else {// 如果没到零点
				scrollx = scrollx - 10;
				// Each step schedules an InnerRunnable about 10 ms later, which sends the next
				// message and keeps the loop going.
				ihandler.postDelayed(new InnerRunnable(), 10);
			}
		}
	}

	private class InnerRunnable implements Runnable {
		@Override
		public void run() {
			// Message 0 carries no data; handleMessage only reacts to its arrival.
			ihandler.sendEmptyMessage(0);
		}
	}

	public class JueceneicanPagerAdapter extends PagerAdapter {

		/**
		 * Always 3 here, because initData fills the list with the three pagers.
		 */
		@Override
		public int getCount() {
			// 返回数据集合的长度
			return pagerlist.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because instantiateItem returns the page's view itself as the key object.
			return arg0 == arg1;
		}

		// 初始化条目显示的数据
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// 视图，就是DetailBasePager中的mView
			DetailBasePager dbp = pagerlist.get(position);

			// 视图
			View v = dbp.mView;
			// A view still held by an earlier pager is detached first; destroyItem removes it so
			// the same view can be added again later.
			if (v.getParent() instanceof ViewGroup) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			// The view is taken from the pager, not created here, so the same page view is reused
			// each time it is instantiated.
			container.addView(v);
			return dbp.mView;
		}

		// 销毁条目对象
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key object is the page's view, so removing it detaches exactly what
			// instantiateItem added.
			container.removeView((View) object);
		}
	}
}
