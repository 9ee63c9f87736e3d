/*
 * Lets a signed-in user change their password. Three fields share one TextWatcher that enables the
 * submit button only while the new and confirmation fields are non-empty, and onClick checks
 * length and equality before changePassword posts the old, new and confirmation values with the
 * cached loantoken. On success each activity registered in ProjectConfig.setList, including this
 * one, is finished and the cached login values are blanked, so the user must log in again. The
 * old-password row is hidden when the cached randpassword value is 1.
 */
package com.ixronia.dreamstock.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码的界面
 *
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener,TextWatcher{
	private EditText et_old_passwold;
	private EditText et_new_passwold;
	private EditText et_passwold_sure;
	private ImageButton back;
	private TextView title;
	private Button btn_submit;
	private String old_passwold;
	private String new_passwold;
	private String sure_passwold;
 	private AsyncHttpClient ahc;
 	private LinearLayout layout_oldPass;
	@Override
	public void initView() {
		setContentView(R.layout.activity_change_password);
		// Registered so that a successful change can finish this page together with the other
		// pages in the list.
		ProjectConfig.setList.add(SetPasswordActivity.this);
		ahc=new AsyncHttpClient();
		et_old_passwold = (EditText) findViewById(R.id.et_old_password);
		et_new_passwold = (EditText)findViewById(R.id.et_new_password);
		et_passwold_sure = (EditText)findViewById(R.id.et_password_sure);
		back = (ImageButton)findViewById(R.id.title4_left_btn);
		btn_submit = (Button)findViewById(R.id.regist_btn_complete);
		title = (TextView)findViewById(R.id.title4name);
		layout_oldPass=(LinearLayout) findViewById(R.id.layout_oldpass);
		back.setVisibility(View.VISIBLE);
		getback(back);
		btn_submit.setOnClickListener(this);
		et_old_passwold.addTextChangedListener(this);
		et_new_passwold.addTextChangedListener(this);
		et_passwold_sure.addTextChangedListener(this);
		title.setText("修改密码");
		Long randpassword = CachUtils.getLongCache("randpassword", UIUtils.getContext());
		System.out.println("------------------------"+randpassword);
		// Only the value 1 hides the old-password row; the hidden field's text is still read and
		// sent as the old password.
		if (CachUtils.getLongCache("randpassword", UIUtils.getContext())==1) {
			layout_oldPass.setVisibility(View.GONE);
		}else {
			layout_oldPass.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData() {

	}
	
	/**
	 * 修改密码
	 */
	private void changePassword(String oldpasswold,String newpasswold,final String surepassworld) {
		RequestParams p=new RequestParams();
		p.put("loantoken",CachUtils.getStringCache("loantoken", this));
		p.put(ParameterConfig.oldpasswd, oldpasswold);
		p.put(ParameterConfig.newpasswd, newpasswold);
		p.put(ParameterConfig.surepasswd, surepassworld);
		ahc.post(URLConfig.CHANGE_PWD, p, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A null or empty body is ignored with no message to the user.
				if(content != null && !"".equals(content)){
					JSONObject json;
					try {
						json = new JSONObject(content);
						int code=json.getInt("code");
						String message=json.getString("message");
						// Success needs both code 2 and this exact message text; code 2 with any
						// other message falls through to the toast below.
						if(code==2 && message.equals("操作成功")){
							Toast.makeText(UIUtils.getContext(), "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
							InputMethodManager manager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
							if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null ){  
							     manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
							}
							//关闭相关页面并清除登录数据
							for (int i = 0; i < ProjectConfig.setList.size(); i++) {
								ProjectConfig.setList.get(i).finish();
							}
							ProjectConfig.setList.clear();
							// Blanking the token and stored credentials means later screens see
							// the user as logged out.
							CachUtils.setStringCache("username", "", UIUtils.getContext());
							CachUtils.setStringCache("loantoken", "", UIUtils.getContext());
							CachUtils.setStringCache("uid", "", UIUtils.getContext());
							CachUtils.setStringCache("loginUsePassword", "", UIUtils.getContext());
							CachUtils.setStringCache("loginUseName", "", UIUtils.getContext());
							return;
						}else {
							Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
						}
						
					} catch (JSONException e) {
						// A malformed body is printed and the user is told the request failed.
						e.printStackTrace();
						Toast.makeText(UIUtils.getContext(), "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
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
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.regist_btn_complete:
			old_passwold= et_old_passwold.getText().toString().trim();
			new_passwold = et_new_passwold.getText().toString().trim();
			sure_passwold = et_passwold_sure.getText().toString().trim();
			// If the new or confirmation field is empty nothing happens and no toast is shown; the
			// old password is not checked here.
			if(!TextUtils.isEmpty(new_passwold) && !TextUtils.isEmpty(sure_passwold)){
				// Minimum length is 6 after trimming, e.g. "abc12" (5 characters) is rejected
				// before any request.
				if (et_new_passwold.getText().toString().trim().length()<6) {
					Toast.makeText(SetPasswordActivity.this,"新密码长度小于6",Toast.LENGTH_SHORT).show();
					return;
				}
				// Both values are trimmed, so "abc123 " and "abc123" count as equal.
				if(new_passwold.equals(sure_passwold)){
					changePassword(old_passwold,new_passwold,sure_passwold);
				}else{
					Toast.makeText(SetPasswordActivity.this,"两次输入密码不相同",Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}  
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Runs for edits in any of the three fields, but only the new and confirmation fields
		// decide the button state.
		if(!TextUtils.isEmpty(et_passwold_sure.getText().toString().trim()) && !TextUtils.isEmpty(et_new_passwold.getText().toString().trim())){
			btn_submit.setBackgroundResource(R.drawable.after_button_corner);
			btn_submit.setClickable(true);
		}else{
			btn_submit.setBackgroundResource(R.drawable.button_corner);
			btn_submit.setClickable(false);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}
	public void onResume() { 
    	// Paired with onPause so the analytics service can track time spent on this page.
    	super.onResume(); 
    	//可实现页面跳转监听，便于友盟后台查看用户点击行为 
    	MobclickAgent.onResume(this); 
    }
    public void onPause() { 
   	 super.onPause(); 
   	 //可实现页面跳转监听，便于友盟后台查看用户点击行为 
   	 MobclickAgent.onPause(this); 
     }  

}
