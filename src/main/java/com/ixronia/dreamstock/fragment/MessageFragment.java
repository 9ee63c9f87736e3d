/*
 * Shows a screen of five tappable rows and two count labels, and sends each tap either to the
 * login flow or to one of three activities, depending on whether a cached loantoken exists. When
 * the fragment becomes visible with a cached uid, checkPostToken posts the cached cid and uid to
 * URLConfig.CHECK_TOKEN. If the reply has code 1 and token false, exitLogin wipes the cached
 * session values and a dialog offers to open LoginActivity. Session state lives only in CachUtils
 * keys, so both the check and the click handler reread them on every call.
 */
package com.ixronia.dreamstock.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.DuanxiaoxiActivity_339;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.activity.MyAttentionPeopleActivity_339;
import com.ixronia.dreamstock.activity.MyAttentionTieActivity_339;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements View.OnClickListener{


	private ImageButton iv_back_tie;
	private RelativeLayout rl_duanxiaoxi;
	private RelativeLayout rl_guanzhuzhuti;
	private RelativeLayout rl_wodezhuti;
	private RelativeLayout rl_huanzhudeyonghu;
	private RelativeLayout rl_wodefensi;
	/**
	 * Reread from the cache at the start of each click, so a logout done elsewhere takes effect on
	 * the next tap.
	 */
	private String loantoken;
	private String messageNum;
	/**
	 * Set to true once the rl_duanxiaoxi row opens its activity, at the same moment its count
	 * label is hidden.
	 */
	private boolean isShow;
	/**
	 * Holds the token flag from the last reply that parsed; if a later reply has no parsable token
	 * boolean, the earlier value stays, and it is false before any successful parse.
	 */
	private boolean ischeck;
	private TextView messagenum_tv;
	private TextView fansnum_tv;
	private AsyncHttpClient ahc=new AsyncHttpClient();
	/**
	 * Ids sent with the token check, refreshed from CachUtils before every request.
	 */
	private String cid;
	private String uid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are only wired here and no request is made on creation, so the token check first
		// runs when onHiddenChanged reports the fragment as shown.
		View view=UIUtils.inflate(R.layout.activity_message_339);
		iv_back_tie=(ImageButton) view.findViewById(R.id.iv_back_tie);
		rl_duanxiaoxi=(RelativeLayout) view.findViewById(R.id.rl_duanxiaoxi);
		rl_guanzhuzhuti=(RelativeLayout) view.findViewById(R.id.rl_guanzhuzhuti);
		rl_wodezhuti=(RelativeLayout) view.findViewById(R.id.rl_wodezhuti);
		rl_huanzhudeyonghu=(RelativeLayout) view.findViewById(R.id.rl_huanzhudeyonghu);
		rl_wodefensi=(RelativeLayout) view.findViewById(R.id.rl_wodefensi);
		messagenum_tv=(TextView) view.findViewById(R.id.messagenum_tv);
		fansnum_tv=(TextView) view.findViewById(R.id.fansnum_tv);
		rl_duanxiaoxi.setOnClickListener(this);
		rl_guanzhuzhuti.setOnClickListener(this);
		rl_wodezhuti.setOnClickListener(this);
		rl_huanzhudeyonghu.setOnClickListener(this);
		rl_wodefensi.setOnClickListener(this);
		return view;
	}
	//检查token
	public void checkPostToken(){
		// A fresh client is built for each call, so this request does not use the ahc field.
		AsyncHttpClient ahc=new AsyncHttpClient();
		RequestParams params=new RequestParams();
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
						if(content!=null){
							// The code comes from GsonUtils.code2 and the token flag from a
							// separate JSONObject parse of the same body; a JSONException only
							// skips updating ischeck, so the test below still runs with its
							// previous value.
							int code=GsonUtils.code2(content, "code");
							try {
								JSONObject json=new JSONObject(content);
								ischeck = json.getBoolean("token");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Logout needs all three conditions: code 1, token false, and a
							// non-null getActivity(), because the reply can arrive after the
							// fragment is detached and both exitLogin and the dialog need the
							// activity.
							if(code==1&&ischeck==false&&getActivity()!=null){
								exitLogin();
								// The cached session is cleared before the dialog appears, so the
								// user is logged out whichever button is pressed; only the 确定
								// button opens LoginActivity, and 取消 just dismisses.
								AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								builder.setTitle("提示");
								builder.setMessage("您的账号曾在其他设备登录，请重新登录");
								builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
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

					// Network failures only reach the superclass, and the cached session is left
					// as it was.
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}
	/**
	 * Broadcasts the login_success action, returns result code 34092 with the activity's own
	 * intent, then overwrites each stored session string with an empty string and sets the four
	 * app_ long values to 1. It calls getActivity() without a null check, so the fragment must be
	 * attached, as the caller's condition ensures.
	 */
	private void exitLogin() {
		Intent intent=new Intent();
		intent.setAction("login_success");
		getActivity().sendBroadcast(intent);
		Intent intent2=getActivity().getIntent();
		getActivity().setResult(34092, intent2);
		CachUtils.setStringCache("loantoken", "", getActivity());
		CachUtils.setStringCache("uid", "", getActivity());
		CachUtils.setStringCache("avatar", "", getActivity());
		CachUtils.setStringCache("loginUseName", "", UIUtils.getContext());
		CachUtils.setStringCache("loginUsePassword", "", UIUtils.getContext());
		CachUtils.setStringCache("info", "", getActivity());
		CachUtils.setLongChache("app_vip", 1, UIUtils.getContext());
		CachUtils.setLongChache("app_ask", 1, UIUtils.getContext());
		CachUtils.setLongChache("app_letter", 1, UIUtils.getContext());
		CachUtils.setLongChache("app_treasure", 1, UIUtils.getContext());
		CachUtils.setStringCache("pwd", "", UIUtils.getContext());
		CachUtils.setStringCache("ishost", "", UIUtils.getContext());
		CachUtils.setStringCache("anchorid", "", UIUtils.getContext());
		CachUtils.setStringCache("host_content", "", UIUtils.getContext());//个性签名
		CachUtils.setStringCache("host_pic", "", UIUtils.getContext());//主播头像
		CachUtils.setStringCache(ProjectConfig.bbstoken, "", UIUtils.getContext());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only the change to visible triggers a check; an empty or missing cached uid sends no
		// request.
		if(hidden==false){
			uid= CachUtils.getStringCache("uid", getActivity());
			if(!TextUtils.isEmpty(uid)){
				checkPostToken();
			}
		}
		super.onHiddenChanged(hidden);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Every row needs a non-empty loantoken; without one the user is sent to login with the
		// left slide animation instead of the target screen.
		loantoken = CachUtils.getStringCache("loantoken", getActivity());
		switch (v.getId()) {
		case R.id.rl_duanxiaoxi :
			if (("".equals(loantoken)||loantoken==null)) {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				Intent intent=new Intent(getActivity(),DuanxiaoxiActivity_339.class);
				startActivity(intent);
				messagenum_tv.setVisibility(View.GONE);
				isShow=true;
			}
	        break;
		case R.id.rl_guanzhuzhuti :
			if (("".equals(loantoken)||loantoken==null)) {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				Intent intent=new Intent(getActivity(),MyAttentionTieActivity_339.class);
			    // This row and rl_wodezhuti both open MyAttentionTieActivity_339 and differ only
			    // in the tag extra, mineadd here and mine there.
			    intent.putExtra("tag", "mineadd");
			    startActivity(intent);
			}
	        break;
		case R.id.rl_wodezhuti :
			if (("".equals(loantoken)||loantoken==null)) {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				Intent intent=new Intent(getActivity(),MyAttentionTieActivity_339.class);
				intent.putExtra("tag", "mine");
				startActivity(intent);
			}
	        break;
		case R.id.rl_huanzhudeyonghu :
			if (("".equals(loantoken)||loantoken==null)) {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				 // Same pairing as above for MyAttentionPeopleActivity_339: mineadd for this row,
				 // mine for rl_wodefensi.
				 Intent intent1=new Intent(getActivity(),MyAttentionPeopleActivity_339.class);
				 intent1.putExtra("tag", "mineadd");
	             startActivity(intent1);
			}
	        break;
		case R.id.rl_wodefensi :
			if (("".equals(loantoken)||loantoken== null)) {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				Intent intent2=new Intent(getActivity(),MyAttentionPeopleActivity_339.class);
				intent2.putExtra("tag", "mine");
				startActivity(intent2);
			}

	        break;
		default :
	        break;
		}
	}
}
