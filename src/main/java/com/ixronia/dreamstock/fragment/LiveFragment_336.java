/*
 * Shows two swipe-disabled pages, a left real-time page and a right live-room page, and keeps
 * three tab bars in step with the one on screen: the fragment's hidden bar, a header inside the
 * left page and a title bar inside the right page. Every tab click goes to onClick, which sets
 * curentlay, passes it to both pages and flips the pager and each page's resume and pause state.
 * The right page needs a cached login token. When the fragment becomes visible with a cached uid,
 * it checks the device token with the server. On rejection it clears the session and broadcasts
 * "login_success", which its own receiver handles by falling back to the left page.
 */
package com.ixronia.dreamstock.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.LiveSearchActivity;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.page.LiveLeftPager_336;
import com.ixronia.dreamstock.page.LiveRightPager_336;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFragment_336 extends BaseFragment
implements View.OnClickListener{

	private View view;
	/**
	 * Pager that the two pages are swapped in by code; tab clicks and setCurrentItem are the only
	 * ways it changes page here.
	 */
	private NoScrollViewPager ns_vp;//切换
	/**
	 * Holds the left page at index 0 and the right page at index 1; ChangeLayout, onHiddenChanged,
	 * onResume and onPause cast by those positions, so the order added in initData must not
	 * change.
	 */
	private List<DetailBasePager> pagerList;
	private LivePagerAdapter adapter;
	private LiveLeftPager_336 liveLeftPager;//左边实时
	private LiveRightPager_336 liveRightPager;//右边直播间
	//隐藏的titlebar
	public RelativeLayout live_336_titlebar_hidden;
	/**
	 * Tab areas of the fragment's own hidden bar; clicks on them arrive in onClick by id.
	 */
	public RelativeLayout rl_live_336_left_hidden;
	public RelativeLayout rl_live_336_right_hidden;
	private TextView tv_left_line_hidden;
	private TextView tv_right_line_hidden;
	private ImageView hiv;
	/**
	 * Tab areas found in the left page's headview, so they exist only after initData has built the
	 * left page.
	 */
	public RelativeLayout rl_live_336_left_hidden_left;
	public RelativeLayout rl_live_336_right_hidden_left;
	private TextView tv_left_line_hidden_left;
	private TextView tv_right_line_hidden_left;
	/**
	 * Title bar found in the right page's view; it is made visible when the right page is chosen
	 * and hidden by the left tab of this same bar.
	 */
	public RelativeLayout live_336_title2;
	private RelativeLayout rl_live_336_left_title2;
	private RelativeLayout rl_live_336_right_title2;
	private TextView tv_left_line_title2;
	private TextView tv_right_line_title2;
	
	/**
	 * Refreshed from the cache in onResume and onActivityResult; none of the shown methods read it
	 * afterwards.
	 */
	private String loantoken;// 检查token
	private String cid;
	
	/**
	 * Value of the "token" field from the last check response; if parsing fails, the previous
	 * value stays in place.
	 */
	private boolean ischeck;
	private String uid;
	/**
	 * Index of the page on screen: 0 for the left page and 1 for the right page. It is public, and
	 * both pages receive it through setWhichPager.
	 */
	public int curentlay = 0;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root parameters are not applied from a
		// container.
		view = View.inflate(getActivity(), R.layout.fragment_live_336, null);
		ns_vp = (NoScrollViewPager) view.findViewById(R.id.ns_vp);
		//隐藏的titlebar
		live_336_titlebar_hidden = (RelativeLayout) view.findViewById(R.id.live_336_titlebar_hidden);
		rl_live_336_left_hidden = (RelativeLayout) view.findViewById(R.id.rl_live_336_left_hidden);
		rl_live_336_right_hidden = (RelativeLayout) view.findViewById(R.id.rl_live_336_right_hidden);
		hiv = (ImageView) view.findViewById(R.id.hiv);
		tv_left_line_hidden = (TextView) view.findViewById(R.id.tv_left_line_hidden);
		tv_right_line_hidden = (TextView) view.findViewById(R.id.tv_right_line_hidden);
		hiv.setOnClickListener(this);
		rl_live_336_left_hidden.setOnClickListener(this);
		rl_live_336_right_hidden.setOnClickListener(this);
		// Starting indicator colours for the left page: left line white, right line red.
		tv_left_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
		tv_right_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
		//未隐藏的titlebar
		initData();
		// Registered with the activity on every view creation and unregistered only once, in
		// onDestroy.
		registerBoradcastReceiver();
		return view;
	}
	
	/**
	 * Builds the two pages and wires their built-in tab bars to this fragment; the null checks
	 * keep existing pages when the view is recreated, while pagerList and the adapter are always
	 * rebuilt.
	 */
	private void initData() {
		pagerList = new ArrayList<DetailBasePager>();
		if(liveLeftPager==null){
			liveLeftPager = new LiveLeftPager_336(getActivity());
			// Gives the new page the current index before it is shown, so it starts on the same
			// side as the pager.
			liveLeftPager.setWhichPager(curentlay);
			liveLeftPager.getFragment(LiveFragment_336.this);
			// Posts message 1 to the left page's own handler; what that message does is decided
			// inside the left page.
			liveLeftPager.mHandler.sendEmptyMessage(1);
			//左边界面顶部切换按钮引用
			rl_live_336_left_hidden_left = (RelativeLayout) liveLeftPager.headview.findViewById(R.id.rl_live_336_left_hidden_left);
			rl_live_336_right_hidden_left = (RelativeLayout) liveLeftPager.headview.findViewById(R.id.rl_live_336_right_hidden_left);
			tv_left_line_hidden_left = (TextView) liveLeftPager.headview.findViewById(R.id.tv_left_line_hidden_left);
			tv_right_line_hidden_left = (TextView) liveLeftPager.headview.findViewById(R.id.tv_right_line_hidden_left);
			// The left page's header starts with the reverse colouring of the fragment's hidden
			// bar: left red, right white.
			tv_left_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			tv_right_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			rl_live_336_left_hidden_left.setOnClickListener(this);
			rl_live_336_right_hidden_left.setOnClickListener(this);
			// The search icon inside the header replaces the page's hiv field and opens the search
			// screen directly, without going through this fragment's onClick.
			liveLeftPager.hiv = (ImageView) liveLeftPager.headview.findViewById(R.id.hiv);
			liveLeftPager.hiv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),LiveSearchActivity.class);
					startActivity(intent);
				}
			});
		}
		if(liveRightPager==null){
			liveRightPager = new LiveRightPager_336(getActivity());
			liveRightPager.setWhichPager(curentlay);
			liveRightPager.getFragment(LiveFragment_336.this);
			//右边界面顶部切换按钮引用
			live_336_title2 = (RelativeLayout) liveRightPager.view.findViewById(R.id.live_336_title2);
			rl_live_336_left_title2 = (RelativeLayout) liveRightPager.view.findViewById(R.id.rl_live_336_left_title2);
			rl_live_336_right_title2 = (RelativeLayout) liveRightPager.view.findViewById(R.id.rl_live_336_right_title2);
			tv_left_line_title2 = (TextView) liveRightPager.view.findViewById(R.id.tv_left_line_title2);
			tv_right_line_title2 = (TextView) liveRightPager.view.findViewById(R.id.tv_right_line_title2);
			tv_left_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			tv_right_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			rl_live_336_left_title2.setOnClickListener(this);
			rl_live_336_right_title2.setOnClickListener(this);
			// The right page's search icon has its own id, hiv_title2, so it cannot collide with
			// R.id.hiv in onClick.
			liveRightPager.hiv = (ImageView) liveRightPager.view.findViewById(R.id.hiv_title2);
			liveRightPager.hiv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(),LiveSearchActivity.class);
					startActivity(intent);
				}
			});
		}
		// Left first and right second; index 0 and 1 must match curentlay's meaning.
		pagerList.add(liveLeftPager);
		pagerList.add(liveRightPager);
		
		adapter = new LivePagerAdapter();
		
		ns_vp.setAdapter(adapter);
		// Restores the side chosen before the view was rebuilt, for example 1 if the right page
		// was showing.
		ns_vp.setCurrentItem(curentlay);
	}
	
	/**
	 * Adapter over pagerList in which each page object supplies a ready-made mView, so no views
	 * are created here.
	 */
	private class LivePagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Identity check, because instantiateItem returns the page's view itself as the key
			// object.
			return view == obj;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			DetailBasePager dbp = pagerList.get(position);
			// The same mView instance is added each time the page is instantiated and removed in
			// destroyItem, so a page's view is never in the container twice.
			container.addView(dbp.mView);
			return dbp.mView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	}

	@Override
	public void onClick(View view) {
		// Three tab bars share one handler. Every left-tab case resets curentlay to 0. Every
		// right-tab case first requires a non-empty cached "loantoken", otherwise it opens the
		// login screen with a slide animation and leaves the page unchanged.
		switch (view.getId()) {
		case R.id.hiv:
			Intent intent = new Intent(getActivity(),LiveSearchActivity.class);
			startActivity(intent);
			break;
		// Left tab of the hidden bar: after switching, all six indicator lines are set to the
		// left-page colours, so the three bars agree whichever one was tapped.
		case R.id.rl_live_336_left_hidden:
			curentlay = 0;
			setCurrentShow();
			ChangeLayout();
			tv_left_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			tv_right_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			tv_left_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			tv_right_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			tv_left_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			tv_right_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			break;
		case R.id.rl_live_336_right_hidden:
			if(TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()))){
				startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}else{
				// The order matters: both pages learn the index before ChangeLayout resumes the
				// right page.
				curentlay = 1;
				setCurrentShow();
				ChangeLayout();
				// Shows the right page's own title bar together with the right page.
				live_336_title2.setVisibility(View.VISIBLE);
				tv_left_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_right_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				tv_left_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				tv_right_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_left_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_right_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			}
			break;
		case R.id.rl_live_336_left_hidden_left:
			curentlay = 0;
			setCurrentShow();
			ChangeLayout();
			tv_left_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			tv_right_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			tv_left_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			tv_right_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			tv_left_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			tv_right_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			break;
		case R.id.rl_live_336_right_hidden_left:
			if(TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()))){
				startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}else{
				curentlay = 1;
				setCurrentShow();
				ChangeLayout();
				live_336_title2.setVisibility(View.VISIBLE);
				tv_left_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_right_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				tv_left_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				tv_right_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_left_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_right_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			}
			break;
		// Left tab inside the right page's title bar; besides switching back, it hides that title
		// bar again.
		case R.id.rl_live_336_left_title2:
			curentlay = 0;
			setCurrentShow();
			ChangeLayout();
			live_336_title2.setVisibility(View.GONE);
			tv_left_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			tv_right_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			tv_left_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			tv_right_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			tv_left_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			tv_right_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
			break;
		case R.id.rl_live_336_right_title2:
			if(TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()))){
				startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}else{
				curentlay = 1;
				setCurrentShow();
				ChangeLayout();
				live_336_title2.setVisibility(View.VISIBLE);
				tv_left_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_right_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				tv_left_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				tv_right_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_left_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_right_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Copies curentlay into both pages so each knows which side is active; it must be called
	 * before ChangeLayout.
	 */
	public void setCurrentShow(){
		liveLeftPager.setWhichPager(curentlay);
		liveRightPager.setWhichPager(curentlay);
	}
	/**
	 * 根据当前左右切换
	 */
	public void ChangeLayout(){
		// Moves the pager, then resumes only the page now on screen and pauses the other. For
		// example, curentlay 1 resumes index 1 and pauses index 0.
		ns_vp.setCurrentItem(curentlay);
		if(curentlay==0){
			((LiveLeftPager_336)pagerList.get(0)).onResume();
			((LiveRightPager_336)pagerList.get(1)).onPause();
		}else{
			((LiveRightPager_336)pagerList.get(1)).onResume();
			((LiveLeftPager_336)pagerList.get(0)).onPause();
		}
	}
	
	
	/**
	 * 检查apptoken
	 */
	public void checkPostToken() {
		// Sends the cached "cid" as apptoken along with the cached uid and device "android" to the
		// token check URL.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		cid = CachUtils.getStringCache("cid", getActivity());
		uid = CachUtils.getStringCache("uid", getActivity());
		params.put("apptoken", cid);
		params.put("uid", uid);
		params.put("device", "android");
		ahc.post(URLConfig.CHECK_TOKEN,params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Logs the raw response to standard output.
				System.out.println(content+"-----live");
				if(content!=null){
					// The response code is read separately from the "token" boolean; a JSON error
					// while reading the boolean is only printed.
					int code = GsonUtils.code2(content, "code");
					try {
						JSONObject json = new JSONObject(content);
						ischeck =json.getBoolean("token");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Logs out only when the code is 1, the token is reported invalid and the
					// fragment is still attached, because exitLogin and the dialog both need the
					// activity.
					if(code==1 && ischeck==false && getActivity()!=null){
						exitLogin();
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("提示");
						// The message tells the user the account was signed in on another device
						// and asks them to log in again.
						builder.setMessage("您的账号曾在其他设备登录，请重新登录");
						// The negative button opens the login screen; the positive button only
						// closes the dialog.
						builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(UIUtils.getContext(),LoginActivity.class);
                                startActivity(intent);
							}
						});
						builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						
						builder.show();
					}
					
				}
			
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Network failures are only printed; the cached session is left untouched.
				System.out.println(error+"-----live");
			}

		});
	}
	
	private void exitLogin() {
		Intent intent =new Intent();
        intent.setAction("login_success");
		// This broadcast also reaches this fragment's ExitReceiver, which moves the view back to
		// the left page.
		getActivity().sendBroadcast(intent);
		Intent intentactivity =getActivity().getIntent();
		// Returns the activity's own intent with result code 34092 to whichever screen started it.
		getActivity().setResult(34092, intentactivity);
		// Empties the cached login token, uid, avatar, saved credentials and info, so later
		// right-tab clicks send the user to the login screen.
		CachUtils.setStringCache("loantoken", "", getActivity());
		CachUtils.setStringCache("uid", "", getActivity());
        CachUtils.setStringCache("avatar", "",getActivity());
        CachUtils.setStringCache("loginUseName","", UIUtils.getContext());
        CachUtils.setStringCache("loginUsePassword", "", UIUtils.getContext());
        CachUtils.setStringCache("info", "", getActivity());
        //权限重置
        CachUtils.setLongChache("app_vip", 1L, UIUtils.getContext());
        CachUtils.setLongChache("app_ask", 1L, UIUtils.getContext());
        CachUtils.setLongChache("app_letter", 1L, UIUtils.getContext());
        CachUtils.setLongChache("app_treasure", 1L, UIUtils.getContext());

		CachUtils.setStringCache("pwd","",UIUtils.getContext());
		//退出登录清空我是主播相关
		CachUtils.setStringCache("ishost","",UIUtils.getContext());
		CachUtils.setStringCache("anchorid", "",UIUtils.getContext());
		CachUtils.setStringCache("host_content","",UIUtils.getContext());
		CachUtils.setStringCache("host_pic","",UIUtils.getContext());
		CachUtils.setStringCache(ProjectConfig.bbstoken, "", UIUtils.getContext());
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Shown again: resumes only the current page, pauses the other, and checks the token when
		// a uid is cached; an empty uid skips the server call.
		if(!hidden){
			if(curentlay==0){
				((LiveLeftPager_336)pagerList.get(0)).onResume();
				((LiveRightPager_336)pagerList.get(1)).onPause();
			}else if(curentlay==1){
				((LiveRightPager_336)pagerList.get(1)).onResume();
				((LiveLeftPager_336)pagerList.get(0)).onPause();
			}
			uid = CachUtils.getStringCache("uid", getActivity());
			if (!TextUtils.isEmpty(uid)) {
				checkPostToken();
			}
		}else{
			((LiveLeftPager_336)pagerList.get(0)).onPause();
			((LiveRightPager_336)pagerList.get(1)).onPause();
		}
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resumes only the visible page, so a hidden fragment's pages stay paused when the
		// activity resumes.
		if(!isHidden()){
			if(curentlay==0){
				((LiveLeftPager_336)pagerList.get(0)).onResume();
			}else if(curentlay==1){
				((LiveRightPager_336)pagerList.get(1)).onResume();
			}
		}
		// Re-reads the token on every resume; both branches below are empty.
		loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
		if(!TextUtils.isEmpty(loantoken)){
			
		}else{
			
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume: only the current page is paused, and only when the fragment is not
		// hidden.
		if(!isHidden()){
			if(curentlay==0){
				((LiveLeftPager_336)pagerList.get(0)).onPause();
			}else{
				((LiveRightPager_336)pagerList.get(1)).onPause();
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 5 paired with result code 5 refreshes the cached token; any other pair
		// is ignored.
		if(requestCode==5 && resultCode==5){
			loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
		}
	}
	
	//*****************************监测退出登录**********************************
	private ExitReceiver exitReceiver = new ExitReceiver();
	//注册退出登录广播接收者，及时更新UI
	public void registerBoradcastReceiver(){
		// Listens only for "login_success", the same action that exitLogin sends.
		IntentFilter myIntentFilter = new IntentFilter ();

		myIntentFilter.addAction("login_success");

		getActivity().registerReceiver(exitReceiver, myIntentFilter);
	} 
	
	//注销广播
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters against the activity it was registered with in registerBoradcastReceiver.
		getActivity().unregisterReceiver(exitReceiver);
	}
	
	/**
	 * 广播接收者:退出登录
	 */
	class ExitReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any "login_success" broadcast, including the one from exitLogin, resets all
			// indicators to the left-page colours and switches back to page 0.
			if (action.equals("login_success")) {
				curentlay = 0;
				tv_left_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				tv_right_line_hidden.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_left_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				tv_right_line_hidden_left.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				tv_left_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				tv_right_line_title2.setBackgroundColor(getActivity().getResources().getColor(R.color.red_top));
				// Same order as in onClick: the pages receive the index, then the pager moves and
				// pause and resume are applied.
				setCurrentShow();
				ChangeLayout();
			}
		}
	}
	//*****************************监测退出登录**********************************
}
