/*
 * Lets the user change their username. initView wires the save text and back button to onClick and
 * recolours the save text while the input has focus. Saving refuses when the cached canrename
 * value is -1; otherwise it shows a progress dialog and posts the cached loantoken with the input
 * text. A code of 2 caches the new name and closes the page, while other responses and failures
 * dismiss the dialog and report a message, with a timeout handled separately.
 */
package com.ixronia.dreamstock.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.ToastUtil;
import com.ixronia.dreamstock.utils.UIUtils;

/**
 * 修改用户名的界面
 */
public class SetUserNameActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_saveName;//保存用户名
	private ImageButton img_back;//返回上一个界面
	private EditText et_userName;//用户名输入框
	/**
	 * Replaced by a new dialog on each save tap; callbacks use a final local copy of it.
	 */
	private ProgressDialog pd = null;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		 	
		    case R.id.act_tv_savename:
		    	// The dialog is built before the canrename check but shown only once the check
		    	// passes.
		    	pd = new ProgressDialog(SetUserNameActivity.this);
		    	pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    	pd.setIndeterminate(false);
		    	pd.setCancelable(true);
		    	//保存新用户名
		    	String token = CachUtils.getStringCache("loantoken", UIUtils.getContext());
                // The text is not trimmed, so surrounding spaces and an empty name are posted as
                // typed.
                final String username = et_userName.getText().toString();
                Long canrename = CachUtils.getLongCache("canrename", UIUtils.getContext());
                 // Only -1 blocks the change; any other cached value lets the request go ahead.
                 if (canrename==-1) {
                	  ToastUtil.showToast(getApplicationContext(), "您已经修改过用户名");
    					return;
				}
                pd.show(); 
                // Captured as a final local so the callbacks dismiss the dialog from this tap even
                // if pd is reassigned by a later tap.
                final ProgressDialog dialog = pd;
                AsyncHttpClient ahc = new AsyncHttpClient();
                RequestParams p = new RequestParams();
                p.put("loantoken", token);
                p.put("username", username);
                ahc.post("https://app.service.example/index/changeusername", p, new AsyncHttpResponseHandler(){
                	@Override
                	public void onSuccess(int statusCode, String content) {
                		super.onSuccess(statusCode, content);
                		// The message and the code are read with different GsonUtils helpers from
                		// the same body.
                		String message = GsonUtils.message(content, "message");
                		String code = GsonUtils.code(content, "code");
                		// Only the string "2" counts as success; the local cached name changes
                		// only on this path or on the timeout path.
                		if(code.equals("2")){
                			CachUtils.setStringCache("username", username, UIUtils.getContext());
            				ToastUtil.showToast(getApplicationContext(),message);
            				dialog.dismiss();
            				 finish();
                		}else{
                			dialog.dismiss();
            				Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
                		}
                	}@Override
                	public void onFailure(Throwable error) {
                		super.onFailure(error);
                		String message = error.toString();
                        dialog.dismiss();
                		// Throwable.toString() equals the bare class name only when the exception
                		// has no message, so a timeout that carries a message won't match. Any
                		// other failure dismisses the dialog and shows a message.
                		if(message.equals("java.net.SocketTimeoutException")){
                			//请求超时时仍保存用户名并关闭页面
                			CachUtils.setStringCache("username", username, UIUtils.getContext());
                			finish();
                		}else{
                			// Any failure other than the matching timeout leaves the page open
                			// with the old cached name.
                			ToastUtil.showToast(getApplicationContext(), "修改失败，请检查网络");
                		}
                	}
                });
		    	break;
			case R.id.act_img_back:
			    finish();
			    overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_change_username);
		tv_saveName = (TextView) findViewById(R.id.act_tv_savename);
		//保存用户名方法
		tv_saveName.setOnClickListener(this);
		img_back = (ImageButton) findViewById(R.id.act_img_back);
		//点击返回上一个界面
		img_back.setOnClickListener(this);
		et_userName = (EditText) findViewById(R.id.act_changename);
		//编辑框的监听
		et_userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// The save text is highlighted while the input has focus and dimmed when focus
					// leaves.
					tv_saveName.setTextColor(Color.parseColor("#508cee"));
				}else{
					tv_saveName.setTextColor(Color.parseColor("#4f4545"));
				}
			}
		});
		
	}

	@Override
	public void initData() {
		
	}


  
}
