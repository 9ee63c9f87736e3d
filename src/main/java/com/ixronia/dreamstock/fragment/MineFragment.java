/*
 * Builds the personal "mine" page: it shows whether the user is logged in, their name and avatar,
 * the gold balance, an unread-message dot and the sign-in icon, and turns taps on its entries into
 * screen launches, most of them gated on login. The string cache read through CachUtils holds the
 * state, and loantoken is re-read from it before each decision, with an empty token meaning logged
 * out. Each time the page is resumed or shown again, initHeadAndName redraws the header and, when
 * logged in, getShowData posts to the server and resolveJson applies the reply. When shown again
 * with a cached uid, checkPostToken also asks the server whether the session is still valid, and
 * exitLogin wipes the cached login if it is not.
 */
package com.ixronia.dreamstock.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.activity.MineMessageActivity;
import com.ixronia.dreamstock.activity.MineMessageSetActivity;
import com.ixronia.dreamstock.activity.MyAskActivity;
import com.ixronia.dreamstock.activity.MyAskHostActivity;
import com.ixronia.dreamstock.activity.MyQianbaoActivity;
import com.ixronia.dreamstock.activity.MyShangchengActivity;
import com.ixronia.dreamstock.activity.MySxActivity;
import com.ixronia.dreamstock.activity.MySxHostActivity;
import com.ixronia.dreamstock.activity.MyTeacherActivity;
import com.ixronia.dreamstock.activity.MyZhiBiaoActivity;
import com.ixronia.dreamstock.activity.MyZuHeActivity;
import com.ixronia.dreamstock.activity.PersonalActivity_339;
import com.ixronia.dreamstock.activity.QiandaoActivity;
import com.ixronia.dreamstock.activity.XiaomishuActivity;
import com.ixronia.dreamstock.bean.MineBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MineScrollView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every tap on this page through the single onClick switch. It also listens to scroll
 * changes of the page's MineScrollView.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener,
		MineScrollView.ScrollViewListener {
	private LinearLayout tuijian_hehuoren;
	private RelativeLayout rl_mine_top;
	private TextView tv_top_name;
	private ImageButton ib_title_back;
	private LinearLayout my_xuetang;
	private LinearLayout my_zuhe;
	private LinearLayout my_zhibiao;
	private HeadImageView hiv_mine;
	private ImageView iv_xuetang;
	private Button bt_logo_host;
	private TextView tv_username;
	private LinearLayout ll_host_my;
	private ImageView iv_aiwengu;
	private LinearLayout ll_myask;
	private LinearLayout ll_mydy;
	private LinearLayout ll_myyujing;
	private LinearLayout ll_mysc;
	private LinearLayout ll_xms;
	private LinearLayout ll_set;
	private LinearLayout ll_mysx;
	private LinearLayout ll_money;
	private ImageView iv_saoma;
	private MineScrollView myscroll;
	private ImageView iv_qiandao;
	private ImageView iv_gold_num;
	private TextView have_money;
	private ImageView sx_point;
	/**
	 * Per-user counters and flags come from the cache rather than from these fields; the network
	 * reply only updates the views and itemMine.
	 */
	private boolean flag = true;
	private ImageView iv_bbx;
	private Dialog dialog;
	private AsyncHttpClient ahc;
	/**
	 * Last "token" flag parsed from the token-check reply. Because it is a field, it keeps its
	 * previous value, initially false, when parsing throws.
	 */
	private boolean ischeck;
	private String cid;
	private String uid;
	private LinearLayout ll_myzt;
	private TextView line_1;
	/**
	 * Cached avatar URL, refreshed by initHeadAndName and handed to the settings screen as the
	 * "avatar" extra.
	 */
	private String avatar;
	/**
	 * Data part of the most recent MINE reply whose datasize was "1"; it holds the message flag
	 * and sign-in flag used by resolveJson.
	 */
	private MineBean.ItemMine itemMine;
    /**
     * Cached anchor id, read again on each tap of the ask and private-message entries to choose
     * between the host screens and the regular screens.
     */
    private String anchorid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates through UIUtils rather than the supplied inflater and container, so the view is
		// not attached to the container here.
		View view = UIUtils.inflate(R.layout.activity_mine_fragment);
		ahc = new AsyncHttpClient();
		myscroll = (MineScrollView) view.findViewById(R.id.myscroll);
		myscroll.setScrollViewListener(this);
		rl_mine_top = (RelativeLayout) view.findViewById(R.id.rl_mine_top);
		tv_top_name = (TextView) view.findViewById(R.id.tv_top_name);
		ib_title_back = (ImageButton) view.findViewById(R.id.ib_title_back);
		ib_title_back.setOnClickListener(this);
		my_xuetang = (LinearLayout) view.findViewById(R.id.my_baishi);
		tuijian_hehuoren = (LinearLayout) view.findViewById(R.id.my_hehuoren);
		my_zuhe = (LinearLayout) view.findViewById(R.id.my_zuhe);
		my_zhibiao = (LinearLayout) view.findViewById(R.id.my_zhibiao);
		hiv_mine = (HeadImageView) view.findViewById(R.id.hiv_mine);
		iv_xuetang = (ImageView) view.findViewById(R.id.baishi_img);
		iv_aiwengu = (ImageView) view.findViewById(R.id.wengu_img);
		bt_logo_host = (Button) view.findViewById(R.id.bt_logo_host);
		tv_username = (TextView) view.findViewById(R.id.tv_username);
		ll_host_my = (LinearLayout) view.findViewById(R.id.ll_host_my);
		ll_myask = (LinearLayout) view.findViewById(R.id.ll_myask);
		ll_mydy = (LinearLayout) view.findViewById(R.id.ll_mydy);
		ll_myyujing = (LinearLayout) view.findViewById(R.id.ll_myyujing);
		ll_mysc = (LinearLayout) view.findViewById(R.id.ll_mysc);
		ll_xms = (LinearLayout) view.findViewById(R.id.ll_xms);
		ll_set = (LinearLayout) view.findViewById(R.id.ll_set);
		ll_mysx = (LinearLayout) view.findViewById(R.id.ll_mysx);
		ll_money = (LinearLayout) view.findViewById(R.id.ll_money);
		iv_saoma = (ImageView) view.findViewById(R.id.iv_saoma);
		iv_qiandao = (ImageView) view.findViewById(R.id.iv_qiandao);
		iv_gold_num = (ImageView) view.findViewById(R.id.iv_gold_num);
		have_money = (TextView) view.findViewById(R.id.have_money);
		sx_point = (ImageView) view.findViewById(R.id.sx_point);
		line_1 = (TextView) view.findViewById(R.id.line_1);

		// Every clickable view registers this fragment, so onClick must have a case for each of
		// these ids; an id without a case falls to default and does nothing.
		tuijian_hehuoren.setOnClickListener(this);
		hiv_mine.setPaintWidth(3);
		iv_xuetang.setOnClickListener(this);
		ll_host_my.setOnClickListener(this);
		ll_myask.setOnClickListener(this);
		ll_mydy.setOnClickListener(this);
		ll_myyujing.setOnClickListener(this);
		ll_mysc.setOnClickListener(this);
		ll_xms.setOnClickListener(this);
		ll_set.setOnClickListener(this);
		ll_mysx.setOnClickListener(this);
		ll_money.setOnClickListener(this);
		tv_username.setOnClickListener(this);
		hiv_mine.setOnClickListener(this);
		iv_qiandao.setOnClickListener(this);
		iv_saoma.setOnClickListener(this);

		my_zuhe.setOnClickListener(this);
		my_zhibiao.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the "Mine" analytics page, paired with onPageEnd in onPause so the time spent on
		// the page is recorded.
		MobclickAgent.onPageStart("Mine");
		loantoken = CachUtils.getStringCache("loantoken",
				getActivity());
		// Clears the top title when logged in; initHeadAndName, called next, then fills it with
		// the cached username.
		if (!TextUtils.isEmpty(loantoken)) {
			tv_top_name.setText("");
		}
		initHeadAndName();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Mine");

	}

	private ExitReceiver exitReceiver = new ExitReceiver();

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("success");
		// 注册广播
		getActivity().registerReceiver(exitReceiver, myIntentFilter);

	}

	/**
	 * Login token copied from the cache. Most click cases treat both "" and null as logged out,
	 * and the token is reloaded before each check so a login or logout made elsewhere is seen.
	 */
	private String loantoken;
	private String hostFlag;
	/**
	 * Timestamps read from the cache and sent with the MINE request. Hosts send the _host ask and
	 * message values in place of the regular ones.
	 */
	private long asktime;
	private long boxtime;
	private long sixintime;
	private long asktime_host;
	private long boxtime_host;
	private long sixintime_host;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hiv_mine:
			// Avatar tap: a logged-out user is sent to login, and a logged-in user opens the
			// profile screen with the cached uid as the "uid" extra.
			loantoken = CachUtils.getStringCache("loantoken",
					UIUtils.getContext());
			if (loantoken.equals("")) {
				Intent intent = new Intent(UIUtils.getContext(),
						LoginActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Intent intent = new Intent(UIUtils.getContext(),
						PersonalActivity_339.class);
				intent.putExtra(
						"uid",
						CachUtils.getStringCache("uid", getActivity()));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}

			break;
		case R.id.tv_username:
			loantoken = CachUtils.getStringCache("loantoken",
					getActivity());
			// Name tap uses TextUtils.isEmpty, so a null or empty token both lead to login, and a
			// present token opens the account details screen.
			if (TextUtils.isEmpty(loantoken)) {
				Intent intent = new Intent(UIUtils.getContext(),
						LoginActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Intent intent = new Intent(UIUtils.getContext(),
						MineMessageActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}

			break;
		case R.id.iv_qiandao:
			loantoken = CachUtils.getStringCache("loantoken",
					getActivity());
			// Logged-out sign-in taps reach login with "from"="qiandao" so the login screen can
			// tell where it was opened from. The found_check event after the if/else is logged for
			// both branches.
			if (loantoken.equals("")) {

				Intent intent = new Intent(UIUtils.getContext(),
						LoginActivity.class);
				intent.putExtra("from", "qiandao");
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				MobclickAgent.onEvent(UIUtils.getContext(), "my_sign");
				Intent qiandao_intent = new Intent(getActivity(),
						QiandaoActivity.class);
				startActivity(qiandao_intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			MobclickAgent.onEvent(getActivity(), "found_check");
			break;
		case R.id.baishi_img: // 我的白石
			if (TextUtils
					.isEmpty(CachUtils.getStringCache("loantoken", UIUtils
							.getContext()))) {
				Intent intent = new Intent(UIUtils.getContext(),
						LoginActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			} else {
				MobclickAgent.onEvent(UIUtils.getContext(), "baishi_my"); // 我的白石
				Intent intent = new Intent(UIUtils.getContext(),
						MyTeacherActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}

			break;
		case R.id.my_zuhe:
			// 假如没有登录，跳转到登录界面登录；已经登录，跳转到我的组合列表
			loantoken = CachUtils.getStringCache("loantoken",
					getActivity());
			// Both an empty and a null token go to UIUtils.goLogin; the transition is applied
			// after it returns.
			if ("".equals(loantoken) || loantoken == null) {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Intent zuheIntent = new Intent(getActivity(),
						MyZuHeActivity.class);
				getActivity().startActivity(zuheIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.my_zhibiao:
			// 假如没有登录，跳转到登录界面登录；已经登录，跳转到指标选股界面
			loantoken = CachUtils.getStringCache("loantoken",
					getActivity());
			if ("".equals(loantoken) || loantoken == null) {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Intent zhiBiaoIntent = new Intent(getActivity(),
						MyZhiBiaoActivity.class);
				getActivity().startActivity(zhiBiaoIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;

		case R.id.my_hehuoren:
			loantoken = CachUtils.getStringCache("loantoken",
					getActivity());
			// Unlike most entries, only an empty string counts as logged out here, and the
			// logged-in branch opens the shop screen without the slide transition.
			if ("".equals(loantoken)) {
				Intent partnerIntent = new Intent(getActivity(),
						LoginActivity.class);
				getActivity().startActivity(partnerIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				Intent intent = new Intent(getActivity(),
						MyShangchengActivity.class);//我的商城
				getActivity().startActivity(intent);
			}
			break;
		// 主播我的
		case R.id.ll_host_my:
			// The host entry needs no login check here because initHeadAndName only makes it
			// visible when the cached "ishost" value is "yes". It passes the cached anchor id and
			// the fixed name "我".
			Intent hostIntent = new Intent(UIUtils.getContext(),
					HostPageActivity.class);
			hostIntent.putExtra(ParameterConfig.anchorid,
					CachUtils.getStringCache(ProjectConfig.anchorid,
							UIUtils.getContext()));
			hostIntent.putExtra(ParameterConfig.anchorname, "我");
			startActivity(hostIntent);
			break;
		case R.id.ll_myask: // 我的问股
			loantoken = CachUtils.getStringCache("loantoken",
					getActivity());
            anchorid = CachUtils.getStringCache(ProjectConfig.anchorid,
                        UIUtils.getContext());
			if (!"".equals(loantoken) && loantoken != null) {
				MobclickAgent.onEvent(UIUtils.getContext(), "my_deepthroat"); // 我的深喉
				//判断是否是主播
				if(TextUtils.isEmpty(anchorid)==false&&Integer.parseInt(anchorid.trim())>0){//注册主播
					Intent askHostIntent = new Intent(getActivity(),
							MyAskHostActivity.class);
					getActivity().startActivity(askHostIntent);
				}else{
					Intent askIntent = new Intent(getActivity(),
							MyAskActivity.class);
					getActivity().startActivity(askIntent);
				}

				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				MobclickAgent.onEvent(getActivity(), "my_consult");

			} else {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.ll_mysx: // 我的私信
			loantoken = CachUtils.getStringCache("loantoken",
					getActivity());
            anchorid = CachUtils.getStringCache(ProjectConfig.anchorid,
                    UIUtils.getContext());
			if (!"".equals(loantoken) && loantoken != null) {
				MobclickAgent.onEvent(UIUtils.getContext(), "my_letter"); // 我的私信
				//判断是否是主播
				if(TextUtils.isEmpty(anchorid)==false&&Integer.parseInt(anchorid.trim())>0){//注册主播
					Intent sxHostIntent = new Intent(getActivity(),
							MySxHostActivity.class);
					getActivity().startActivity(sxHostIntent);
				}else{
					getActivity().startActivity(new Intent(UIUtils.getContext(),MySxActivity.class));
				}
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				MobclickAgent.onEvent(getActivity(), "my_message");

			} else {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.ll_money: // 我的钱包
			loantoken = CachUtils.getStringCache("loantoken",
					getActivity());
			if (!"".equals(loantoken) && loantoken != null) {
				MobclickAgent.onEvent(UIUtils.getContext(), "my_wallet");
				Intent walletIntent = new Intent(UIUtils.getContext(),
						MyQianbaoActivity.class);
				startActivity(walletIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				
				// This event shares its name with the one logged a few lines above, so a single
				// tap records "my_wallet" twice.
				MobclickAgent.onEvent(getActivity(), "my_wallet");// 我的页面的我的钱包
			} else {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.ll_mydy:// 我的订阅
			loantoken = CachUtils.getStringCache("loantoken",
					UIUtils.getContext());

			if (!"".equals(loantoken) && loantoken != null) {
				MobclickAgent.onEvent(getActivity(), "my_follow"); // 我的关注
			} else {
				UIUtils.goLogin();
			}
			break;
		case R.id.ll_xms: // 小秘书
			loantoken = CachUtils.getStringCache("loantoken",
					getActivity());
			if (!"".equals(loantoken) && loantoken != null) {
				MobclickAgent.onEvent(UIUtils.getContext(), "my_secretary"); // 我的小秘书
				Intent secretaryIntent = new Intent(UIUtils.getContext(),
						XiaomishuActivity.class);
				startActivity(secretaryIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				MobclickAgent.onEvent(getActivity(), "my_sec");// 我的页面的小秘书

			} else {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		// Settings opens for logged-in and logged-out users alike. It is started for a result with
		// request code 34091 so that onActivityResult can react to the result code 34092.
		case R.id.ll_set:// 设置
			MobclickAgent.onEvent(UIUtils.getContext(), "my_settings"); // 我的设置
			Intent settingIntent = new Intent(getActivity(),
					MineMessageSetActivity.class);
			settingIntent.putExtra("avatar", avatar);
			startActivityForResult(settingIntent, 34091);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);

			break;
		case R.id.ib_title_back:
			// Finishes the hosting activity, not only this fragment.
			getActivity().finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(requestCode + "======" + resultCode);
		// Both codes must match. 34092 is the same result code exitLogin sets, and in that case
		// the sign-in icon is reset to the not-signed state.
		if (resultCode == 34092 && requestCode == 34091) {
			iv_qiandao.setImageDrawable(UIUtils
					.getDrawable(R.drawable.no_sign_icon));
		}
	}

	/**
	 * Redraws the header from the cache in three steps: host rows, then data loading or hiding of
	 * the balance, then the name and avatar. It performs no network work unless a token exists, in
	 * which case getShowData runs and updates the balance asynchronously.
	 */
	public void initHeadAndName() {
		loantoken = CachUtils.getStringCache("loantoken", getActivity());
		avatar = CachUtils.getStringCache("avatar", getActivity());
		// Only the exact cached value "yes" counts as host; any other value, empty included, takes
		// the else branch.
		if (!(TextUtils.isEmpty(CachUtils.getStringCache("ishost",
				UIUtils.getContext())))
				&& "yes".equals(CachUtils
						.getStringCache("ishost", UIUtils.getContext()))) {
			//是主播走的分支
			ll_host_my.setVisibility(View.VISIBLE);
			line_1.setVisibility(View.VISIBLE);
			bt_logo_host.setVisibility(View.GONE);
		} else {
			ll_host_my.setVisibility(View.GONE);
			// The non-host branch hides the divider with INVISIBLE, so it still takes layout
			// space, while the host row is removed with GONE.
			line_1.setVisibility(View.INVISIBLE);

			bt_logo_host.setVisibility(View.GONE);
		}
		// With a token the balance views are left as they are until resolveJson shows them;
		// without one they are removed so a logged-out user sees no gold count.
		if (!"".equals(loantoken) && loantoken != null) {
			// 加载网络数据
			getShowData();
		} else {
			iv_gold_num.setVisibility(View.GONE);
			have_money.setVisibility(View.GONE);
		}

		// 假如本地token为空 为登录注册
		if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",
				UIUtils.getContext()))) {
			// The logged-out header shows the login/register label, an empty top title and the
			// default head image, so data from an earlier user does not remain.
			tv_username.setText("登录/注册");
			tv_top_name.setText("");
			hiv_mine.setImageResource(R.drawable.mine_head_img);

		} else {
			// 动态设置名字和头像
			tv_top_name.setText(CachUtils.getStringCache("username",
					UIUtils.getContext()));
			tv_username.setText(CachUtils.getStringCache("username",
					UIUtils.getContext()));

			// An empty cached avatar falls back to the bundled head image; otherwise ImageLoader
			// loads the URL asynchronously using UIUtils.getOptionsDy.
			if (TextUtils.isEmpty(avatar)) {
				hiv_mine.setImageResource(R.drawable.mine_head_img);
			} else {
				ImageLoader.getInstance().displayImage(avatar, hiv_mine,
						UIUtils.getOptionsDy());
			}
		}
	}

	/**
	 * 每次进来这个界面 加载信息以及判断状态
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Runs only when the fragment becomes visible. The header is refreshed first, then uid is
		// read and the token check is made only when a uid is cached.
		if (!hidden) {
			// 动态设置名字和头像
			initHeadAndName();
			uid = CachUtils.getStringCache("uid", getActivity());
			if (!TextUtils.isEmpty(uid)) {
				checkPostToken();
			}
		}
		// The superclass is called after the refresh, so the header is redrawn before any
		// BaseFragment handling of the change.
		super.onHiddenChanged(hidden);
	}

	
	/**
	 * 检测登录状态
	 */
	public void checkPostToken() {
		// Uses a fresh local client for each check. The cached cid is sent as "apptoken" together
		// with the uid and the fixed device "android".
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		cid = CachUtils.getStringCache("cid", getActivity());
		uid = CachUtils.getStringCache("uid", getActivity());
		params.put("apptoken", cid);
		params.put("uid", uid);
		params.put("device", "android");
		ahc.post(URLConfig.CHECK_TOKEN, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (content != null) {
							// The "code" value is read through GsonUtils, while the boolean
							// "token" is read separately with org.json. A missing or non-boolean
							// "token" throws JSONException, which is only printed.
							int code = GsonUtils.code2(content, "code");
							try {
								JSONObject json = new JSONObject(content);
								ischeck = json.getBoolean("token");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Logout needs a server code of 1 and a token flag of false, while the
							// fragment is still attached. Any other code leaves the session alone.
							if (code == 1 && ischeck == false && getActivity() != null) {
								// The cache is cleared before the dialog appears, so the user is
								// already logged out whichever button is pressed.
								exitLogin();
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								builder.setTitle("提示");
								builder.setMessage("您的账号曾在其他设备登录，请重新登录");
								// The negative button opens the login screen, and the positive
								// button only closes the dialog, leaving the user logged out on
								// this page.
								builder.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														UIUtils.getContext(),
														LoginActivity.class);
												startActivity(intent);
											}
										});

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
						// A failed check changes nothing, so the cached session stays as it was.
						super.onFailure(error, content);

					}

				});
	}

	/**
	 * Logs the user out locally. It sends a "login_success" broadcast, sets result code 34092 on
	 * the hosting activity with that activity's own intent, and then resets every login, profile,
	 * host and community key in the cache. Callers must make sure the fragment is attached because
	 * getActivity is used directly.
	 */
	private void exitLogin() {
		Intent intent = new Intent();
		intent.setAction("login_success");
		getActivity().sendBroadcast(intent);
		intent = getActivity().getIntent();
		getActivity().setResult(34092, intent);

		CachUtils.setStringCache("loantoken", "",
				getActivity());
		CachUtils.setStringCache("uid", "", getActivity());
		CachUtils.setStringCache("avatar", "", getActivity());
		
		CachUtils.setStringCache("loginUseName", "", UIUtils.getContext());
		CachUtils.setStringCache("loginUsePassword", "", UIUtils.getContext());
		
		CachUtils.setStringCache("info", "", getActivity());
		// 会员
		CachUtils.setLongChache("app_vip", 1, UIUtils.getContext());
		// 问股
		CachUtils.setLongChache("app_ask", 1, UIUtils.getContext());
		// 私信
		CachUtils.setLongChache("app_letter", 1, UIUtils.getContext());
		// 宝箱
		CachUtils.setLongChache("app_treasure", 1, UIUtils.getContext());
		// 清空密码
		CachUtils.setStringCache("pwd", "", UIUtils.getContext());

		// 清空主播相关的内容
		CachUtils.setStringCache("ishost", "", UIUtils.getContext());
		CachUtils.setStringCache("anchorid", "", UIUtils.getContext());
		CachUtils.setStringCache("host_content", "", UIUtils.getContext());
		CachUtils.setStringCache("host_pic", "", UIUtils.getContext());
		// 社区相关属性
		CachUtils.setStringCache(ProjectConfig.bbstoken, "",
				UIUtils.getContext());
	}

	class ExitReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction().equals("success");
		}

	}

	public void setTitleColor(int h) {

	}

	/**
	 * 获取展示数据的接口
	 */
	public void getShowData() {
		// The host flag and token are re-read at call time, so a host switch made elsewhere
		// changes which timestamps are sent.
		hostFlag = CachUtils.getStringCache("ishost", getActivity());
		loantoken = CachUtils.getStringCache("loantoken",
				getActivity());

		asktime = CachUtils.getLongCache("asktime", getActivity());
		boxtime = CachUtils.getLongCache("treasuretime", getActivity());
		sixintime = CachUtils.getLongCache("smstime", getActivity());

		asktime_host = CachUtils.getLongCache("asktime_host", getActivity());
		boxtime_host = CachUtils.getLongCache("treasuretime_host", getActivity());
		sixintime_host = CachUtils.getLongCache("smstime_host", getActivity());
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", loantoken);
		// 判断是否是主播，主播传递 asktime_host 和 smstime_host 时间
		if (!TextUtils.isEmpty(hostFlag) && hostFlag.equals("yes")) {
			// Timestamps are sent as decimal strings through string concatenation, for example
			// 1500 becomes "1500".
			params.put("asktime", asktime_host + "");// 深喉
			params.put("treasuretime", boxtime + "");// 宝箱
			params.put("smstime", sixintime_host + "");// 私信
		} else {
			params.put("asktime", asktime + "");// 深喉
			params.put("treasuretime", boxtime + "");// 宝箱
			params.put("smstime", sixintime + "");// 私信
		}

		ahc.post(URLConfig.MINE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Only a non-empty body is parsed. A failure or an empty reply leaves the balance
				// views as initHeadAndName set them.
				if (!"".equals(content) && content != null) {
					resolveJson(content);

				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}

		});
	}

	/**
	 * @param content
	 *            解析json数据
	 */
	private void resolveJson(String content) {
		// The reply is parsed into MineBean only when its "datasize" value is "1"; any other value
		// leaves every view unchanged. Gson mapping failures are not caught here.
		String json = GsonUtils.code(content, "datasize");
		if (json.equals("1")) {
			Gson gson = new Gson();
			MineBean fromJson = gson.fromJson(content, MineBean.class);
			if (fromJson != null) {
				if (fromJson.code == 1) {
					iv_gold_num.setVisibility(View.VISIBLE);
					have_money.setVisibility(View.VISIBLE);
					// The balance is shown as the gold value followed by "颗金钻", for example gold
					// 120 shows "120颗金钻".
					have_money.setText(fromJson.data.gold + "颗金钻");
					if (fromJson.datasize.equals("1")) {
						itemMine = fromJson.data;

						// issms equal to 1 shows the message dot; any other value hides it with
						// INVISIBLE, so the layout does not shift.
						if (itemMine.issms == 1) {
							sx_point.setVisibility(View.VISIBLE);
						} else {
							sx_point.setVisibility(View.INVISIBLE);
						}
						// havesign equal to 1 shows the signed icon, and any other value shows the
						// not-signed icon; onActivityResult can later reset it to not-signed.
						if (itemMine.havesign == 1) {
							iv_qiandao.setImageDrawable(UIUtils
									.getDrawable(R.drawable.sign_icon));
						} else {
							iv_qiandao.setImageDrawable(UIUtils
									.getDrawable(R.drawable.no_sign_icon));
						}
					} else {
						sx_point.setVisibility(View.INVISIBLE);
						have_money.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onScrollChanged(MineScrollView scrollView, int x, int y,
			int oldx, int oldy) {

	}

}
