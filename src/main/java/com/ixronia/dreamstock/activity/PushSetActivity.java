/*
 * Lets the user turn push notifications on or off, both as a whole and by category. On start, the
 * screen reads the cached login token and posts it to the state endpoint, then sets each toggle
 * from the "1"/other flags in the reply. The master switch's last value is also restored from the
 * "user.data" preferences. The master switch is handled in onCheckedChanged: it turns the push SDK
 * on or off, shows or hides the category rows and posts type "all". Each category toggle is
 * handled in onClick and posts its own type and status; all posts share the one client and one
 * params object that getState creates.
 */
package com.ixronia.dreamstock.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.StateBean;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Registered as both listener kinds. onCheckedChanged fires on any state change, including
 * setChecked calls from code, while onClick fires only on user taps, so only the master switch
 * reacts to changes made in code.
 */
public class PushSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{

	/**
	 * button is the master switch. button1 to button5 and the four named toggles post, in order,
	 * the types ask, letter, treasure, vip, reference, pms, threads, own_threads and user.
	 */
	private ToggleButton button,button1,button2,button3,button4,button5,button_duanxiaoxi,button_myattation,button_my,button_myadd;
	private TextView title;
	private ImageButton back;
	private LinearLayout ll_ask_switcher;
	private LinearLayout ll_private_switcher;
	private LinearLayout ll_box_switcher;
	private LinearLayout ll_suggest_switcher;
	private LinearLayout ll_juece_switcher;
	/**
	 * Preferences file "user.data". Only its "isChecked" key is used here; it holds the master
	 * switch state and defaults to true.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private LinearLayout ll_duanxiaoxi_switcher,ll_myattation_switcher,ll_my_switcher,ll_myadd_switcher;
	
	/**
	 * Created anew by each getState call, so the handlers below rely on initView having called
	 * getState before any toggle is touched. Every post reuses the same params, overwriting its
	 * loantoken, type and status keys each time.
	 */
	private AsyncHttpClient ahc;
	private RequestParams params;
	/**
	 * Scratch value, "1" or "-1", for the most recent post. onClick copies it into a final local
	 * before posting, so the response handler caches the value actually sent even if another tap
	 * changes this field meanwhile.
	 */
	private String status = null;
	/**
	 * Read from the cache in initView; resolveJson treats null or empty as logged out.
	 */
	private String loantoken;

	private LinearLayout ll_shequ_zone,ll_zone1;
	private TextView ll_zone2;
	private LinearLayout ll_zone3,ll_zone4,ll_zone5;
	
	private TextView line1,line2,line3,line4,line5,line6,line7;
	
	/**
	 * Raw flags from the state reply: "1" means on, and any other value, null included, means off.
	 */
	private String appall,appletter,appask,apptreasure,appvip,app_reference,data;
	
	private String app_pms,app_threads,app_own_threads,app_user;
	@Override
	public void initData() {

	}
	/**
	 * Called from the state request's success handler with the response body. It parses the body
	 * into StateBean, copies each flag and sets the matching toggle, and changes nothing when the
	 * bean or its data object is null.
	 */
	private void resolveJson(String content) {
		Gson gson = new Gson();
		System.out.println(content+"--content---");
	   GsonUtils.code(content, "code");
	   StateBean sb = gson.fromJson(content,StateBean.class);
	   if(sb != null && sb.data != null){
		 appall = sb.data.app_all;
		 appask = sb.data.app_ask;
		 appletter = sb.data.app_letter;
		 apptreasure = sb.data.app_treasure;
		 appvip = sb.data.app_vip;
		 app_reference = sb.data.app_reference;
		 app_pms = sb.data.app_pms;
		 app_threads = sb.data.app_threads;
		 app_own_threads = sb.data.app_own_threads;
		 app_user = sb.data.app_user;
		  System.out.println(app_pms+"===="+app_own_threads);
			// Setting the master switch here runs onCheckedChanged when its state changes. For
			// example, a reply with app_all "1" while the switch is off turns push on, shows the
			// rows and posts type "all" again. The other setChecked calls below trigger no post,
			// since their posts are wired to onClick.
			if("1".equals(appall)){
		 		 button.setChecked(true);
		   }else{
			 button.setChecked(false);
		   }
		   if("1".equals(appvip)){
			 button4.setChecked(true);
		   }else{
			 button4.setChecked(false);
		   }
		   if("1".equals(appletter)){
			 button2.setChecked(true);
		   }else{
			 button2.setChecked(false);
		   }
		   if("1".equals(appask)){
			 button1.setChecked(true);
		   }else{
			 button1.setChecked(false);
		   }
		   if("1".equals(apptreasure)){
			 button3.setChecked(true);
		   }else{
			 button3.setChecked(false);
		   }
		  if("1".equals(app_reference)){
			 button5.setChecked(true);
		   }else{
			 button5.setChecked(false);
		   }
			if("1".equals(app_pms)){
			 button_duanxiaoxi.setChecked(true);
		   }else{
			 button_duanxiaoxi.setChecked(false);
		   }
			if("1".equals(app_threads)){
			 button_myattation.setChecked(true);
		   }else{
			 button_myattation.setChecked(false);
		   }
			if("1".equals(app_own_threads)){
			 button_my.setChecked(true);
		   }else{
			 button_my.setChecked(false);
		   }
			if("1".equals(app_user)){
			 button_myadd.setChecked(true);
		   }else{
			 button_myadd.setChecked(false);
		   }

			// Only logged-in users may toggle these switches
			if(loantoken !=null && !"".equals(loantoken)){
				button1.setClickable(true);
				button2.setClickable(true);
				button3.setClickable(true);
				button4.setClickable(true);

			}else{
				button1.setClickable(false);
				button2.setClickable(false);
				button3.setClickable(false);
				button4.setClickable(false);
			}
	   }
	}
	
	
	
	/**
	 * Posts the token to the state endpoint and passes a successful body to resolveJson; a failure
	 * is only logged. Each call replaces ahc and params, which every later post then reuses.
	 */
	public void getState(){
		ahc = new AsyncHttpClient();
		params = new RequestParams();
		params.put("loantoken", loantoken);
		ahc.post(URLConfig.GET_STATE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				System.out.println(content);

				resolveJson(content);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				System.out.println(content+"-----fff");
			}
		});
	}
	
	
	@Override
	public void initView() {
	setContentView(R.layout.activity_push);
	title=(TextView) findViewById(R.id.title4name);
	title.setText("推送设置");
	back=(ImageButton) findViewById(R.id.title4_left_btn);
	back.setVisibility(View.VISIBLE);
	getback(back);
	 button = (ToggleButton) findViewById(R.id.button);
     button1 = (ToggleButton) findViewById(R.id.button_1);
     button2 = (ToggleButton) findViewById(R.id.button_2);
     button3 = (ToggleButton) findViewById(R.id.button_3);
     button4 = (ToggleButton) findViewById(R.id.button_4);
     button5 = (ToggleButton) findViewById(R.id.button_5);
     button_duanxiaoxi = (ToggleButton) findViewById(R.id.button_duanxiaoxi);
     button_myattation = (ToggleButton) findViewById(R.id.button_myattation);
     button_my = (ToggleButton) findViewById(R.id.button_my);
     button_myadd = (ToggleButton) findViewById(R.id.button_myadd);
     ll_shequ_zone=(LinearLayout) findViewById(R.id.ll_shequ_zone);
  	 // The token must be read before getState, which puts it into the request.
  	 loantoken = CachUtils.getStringCache("loantoken", PushSetActivity.this);
  	// The request is asynchronous, so the reply updates the toggles through resolveJson after the
  	// listeners below are attached.
  	getState();
	 button.setOnCheckedChangeListener(this);
     button1.setOnCheckedChangeListener(this);
     button2.setOnCheckedChangeListener(this);
     button3.setOnCheckedChangeListener(this);
     button4.setOnCheckedChangeListener(this);
     button5.setOnCheckedChangeListener(this);
     button_duanxiaoxi.setOnCheckedChangeListener(this);
     button_myattation.setOnCheckedChangeListener(this);
     button_my.setOnCheckedChangeListener(this);
     button_myadd.setOnCheckedChangeListener(this);
     // button is absent from this list, because the master switch is driven only by
     // onCheckedChanged.
     button1.setOnClickListener(this);
     button2.setOnClickListener(this);
     button3.setOnClickListener(this);
     button4.setOnClickListener(this);
     button5.setOnClickListener(this);
     button_duanxiaoxi.setOnClickListener(this);
     button_myattation.setOnClickListener(this);
     button_my.setOnClickListener(this);
     button_myadd.setOnClickListener(this);
     

     
     // The master switch shows or hides these rows, dividers and zone views together.
     ll_ask_switcher = (LinearLayout) findViewById(R.id.ll_ask_switcher);
     ll_private_switcher = (LinearLayout) findViewById(R.id.ll_private_switcher);
     ll_box_switcher = (LinearLayout) findViewById(R.id.ll_box_switcher);
     ll_suggest_switcher = (LinearLayout) findViewById(R.id.ll_suggest_switcher);
     ll_juece_switcher = (LinearLayout) findViewById(R.id.ll_juece_switcher);
     ll_zone1 = (LinearLayout) findViewById(R.id.ll_zone1);
     ll_zone2 = (TextView) findViewById(R.id.ll_zone2);
     ll_zone3 = (LinearLayout) findViewById(R.id.ll_zone3);
     ll_zone4 = (LinearLayout) findViewById(R.id.ll_zone4);
     ll_zone5 = (LinearLayout) findViewById(R.id.ll_zone5);
     ll_duanxiaoxi_switcher = (LinearLayout) findViewById(R.id.ll_duanxiaoxi_switcher);
     ll_myattation_switcher = (LinearLayout) findViewById(R.id.ll_myattation_switcher);
     ll_my_switcher = (LinearLayout) findViewById(R.id.ll_my_switcher);
     ll_myadd_switcher = (LinearLayout) findViewById(R.id.ll_myadd_switcher);
     
     line1 = (TextView) findViewById(R.id.line1);
     line2 = (TextView) findViewById(R.id.line2);
     line3 = (TextView) findViewById(R.id.line3);
     line4 = (TextView) findViewById(R.id.line4);
     line5 = (TextView) findViewById(R.id.line5);
     line6 = (TextView) findViewById(R.id.line6);
     line7 = (TextView) findViewById(R.id.line7);

     
     // Restores the master switch from preferences, defaulting to on. Its listener is already
     // attached, so if this changes the state, onCheckedChanged runs and posts the "all" status
     // just as a tap would.
     sp = this.getSharedPreferences("user.data", MODE_PRIVATE);
     editor = sp.edit();
     boolean isCheck = sp.getBoolean("isChecked", true);
    
     if(isCheck){
    	 button.setChecked(true);
     }else{
    	 button.setChecked(false);
     }
     
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	switch(buttonView.getId()){
	case R.id.button:
		
		 // Turning off saves false, stops the push SDK, hides the category rows, dividers and zone
		 // views, then posts type "all".
		 if(!isChecked) {
			 editor.putBoolean("isChecked", isChecked);
			 // commit writes synchronously, so the stored flag is saved before the SDK call.
			 editor.commit();
			 PushManager.getInstance().turnOffPush(PushSetActivity.this);
			 Toast.makeText(PushSetActivity.this, "关闭", Toast.LENGTH_SHORT).show();
			 ll_ask_switcher.setVisibility(View.INVISIBLE);
			 ll_private_switcher.setVisibility(View.INVISIBLE);
			 ll_box_switcher.setVisibility(View.INVISIBLE);
			 ll_suggest_switcher.setVisibility(View.INVISIBLE);
			 ll_juece_switcher.setVisibility(View.INVISIBLE);
			 ll_zone1.setVisibility(View.INVISIBLE);
			 ll_zone2.setVisibility(View.INVISIBLE);
			 ll_zone3.setVisibility(View.INVISIBLE);
			 ll_zone4.setVisibility(View.INVISIBLE);
			 ll_zone5.setVisibility(View.INVISIBLE);
			 
			 ll_duanxiaoxi_switcher.setVisibility(View.INVISIBLE);
			 ll_myattation_switcher.setVisibility(View.INVISIBLE);
			 ll_my_switcher.setVisibility(View.INVISIBLE);
			 ll_myadd_switcher.setVisibility(View.INVISIBLE);
			 
			 line1.setVisibility(View.INVISIBLE);
			 line2.setVisibility(View.INVISIBLE);
			 line3.setVisibility(View.INVISIBLE);
			 line4.setVisibility(View.INVISIBLE);
			 line5.setVisibility(View.INVISIBLE);
			 line6.setVisibility(View.INVISIBLE);
			 line7.setVisibility(View.INVISIBLE);
			 
			 
			 // In this branch the switch is unchecked, so status is "-1"; the on branch below
			 // gives "1".
			 if(button.isChecked()){
				 status = "1";
			 }else{
				 status = "-1";
			 }
			 params.put("loantoken", loantoken);
			 params.put("type", "all");
			 params.put("status", status);
		     ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						// On success every category toggle is unchecked locally. setChecked fires
						// no onClick, so no per-category posts follow.
						button1.setChecked(false);
						button2.setChecked(false);
						button3.setChecked(false);
						button4.setChecked(false);
						button5.setChecked(false);

						button_duanxiaoxi.setChecked(false);
						button_myattation.setChecked(false);
						button_my.setChecked(false);
						button_myadd.setChecked(false);

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

					}
				});
		 }else {
			 editor.putBoolean("isChecked", isChecked);
			 editor.commit();
			 PushManager.getInstance().turnOnPush(PushSetActivity.this);
			 Toast.makeText(PushSetActivity.this, "开启", Toast.LENGTH_SHORT).show();
			 ll_ask_switcher.setVisibility(View.VISIBLE);
			 ll_private_switcher.setVisibility(View.VISIBLE);
			 ll_box_switcher.setVisibility(View.VISIBLE);
			 ll_suggest_switcher.setVisibility(View.VISIBLE);
			 ll_juece_switcher.setVisibility(View.VISIBLE);
			 ll_zone1.setVisibility(View.VISIBLE);
			 ll_zone2.setVisibility(View.VISIBLE);
			 ll_zone3.setVisibility(View.VISIBLE);
			 ll_zone4.setVisibility(View.VISIBLE);
			 ll_zone5.setVisibility(View.VISIBLE);
			 
			 ll_duanxiaoxi_switcher.setVisibility(View.VISIBLE);
			 ll_myattation_switcher.setVisibility(View.VISIBLE);
			 ll_my_switcher.setVisibility(View.VISIBLE);
			 ll_myadd_switcher.setVisibility(View.VISIBLE);
			 
			 line1.setVisibility(View.VISIBLE);
			 line2.setVisibility(View.VISIBLE);
			 line3.setVisibility(View.VISIBLE);
			 line4.setVisibility(View.VISIBLE);
			 line5.setVisibility(View.VISIBLE);
			 line6.setVisibility(View.VISIBLE);
			 line7.setVisibility(View.VISIBLE);
			 
			 // Only this branch changes the community zone's visibility; the off branch leaves it
			 // as it is.
			 ll_shequ_zone.setVisibility(View.VISIBLE);
			 
			 if(button.isChecked()){
				 status = "1";
			 }else{
				 status = "-1";
			 }
			 params.put("loantoken", loantoken);
			 params.put("type", "all");
			 params.put("status", status);
		     ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Re-reads the server state so each category toggle is set from its stored
						// flag. This also rebuilds ahc and params.
						getState();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

					}
				});
		 }
		 break;
	}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_1:
			// Example: a tap that checks button1 sends type "ask" with status "1" and records the
			// on event. On success, app_ask is cached as 1, or as -1 when the tap unchecked it.
			if(button1.isChecked()){
				status = "1";
				MobclickAgent.onEvent(UIUtils.getContext(), "my_settings_push_on");
			}else{
				status = "-1";
				MobclickAgent.onEvent(UIUtils.getContext(), "my_settings_push_off");
			}
			final String askStatus = status;
			params.put("loantoken", loantoken);
			params.put("type", "ask");
			params.put("status", status);
		    ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					System.out.println(content+"------1-----");
					// parseInt receives only "1" or "-1" here, because askStatus is set from one
					// of those two literals.
					CachUtils.setLongChache("app_ask",
							Integer.parseInt(askStatus),
							UIUtils.getContext());
					System.out.println(button1.isChecked());
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
				}
			});
			
			break;
		case R.id.button_2:
			 
			 if(button2.isChecked()){
				 status = "1";
			 }else{
				 status = "-1";
			 }
			 final String letterStatus = status;
			 params.put("loantoken", loantoken);
			 params.put("type", "letter");
			 params.put("status", status);
		     ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						System.out.println(content+"------2-----");
						// The letter status is cached under "app_letter" only after the server
						// accepts the change.
						CachUtils.setLongChache("app_letter",Integer.parseInt(letterStatus),UIUtils.getContext());
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
			 break;
		case R.id.button_3:

			 if(button3.isChecked()){
				 status = "1";
			 }else{
				 status = "-1";
			 }
			 final String treasureStatus = status;
			 params.put("loantoken", loantoken);
			 params.put("type", "treasure");
			 params.put("status", status);
		     ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						System.out.println(content+"------3-----");
						System.out.println(status);
						// Cached under "app_treasure"; the next line prints the value read back.
						CachUtils.setLongChache("app_treasure",Integer.parseInt(treasureStatus),UIUtils.getContext());
						System.out.println(CachUtils.getLongCache("app_treasure", UIUtils.getContext()));
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
			 break;
		case R.id.button_4:
			 
			 if(button4.isChecked()){
				 status = "1";
			 }else{
				 status = "-1";
			 }
			 final String vipStatus = status;
			 params.put("loantoken", loantoken);
			 params.put("type", "vip");
			 params.put("status", status);
		     ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						System.out.println(content+"------4-----");
						// The vip status is cached under "app_vip" as 1 or -1.
						CachUtils.setLongChache("app_vip",Integer.parseInt(vipStatus),UIUtils.getContext());
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
			 break;
		case R.id.button_5:
			
			 
			 if(button5.isChecked()){
				 status = "1";
			 }else{
				 status = "-1";
			 }
			 final String referenceStatus = status;
			 params.put("loantoken", loantoken);
			 params.put("type", "reference");
			 params.put("status", status);
		     ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// This case caches under the key "reference".
						CachUtils.setLongChache("reference",Integer.parseInt(referenceStatus),UIUtils.getContext());
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
			break;
		// The four community toggles post their type and status, but cache nothing and do nothing
		// with the reply.
		case R.id.button_duanxiaoxi:
			if(button_duanxiaoxi.isChecked()){
				 status = "1";
			 }else{
				 status = "-1";
			 }
			 params.put("loantoken", loantoken);
			 params.put("type", "pms");
			 params.put("status", status);
		     ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
			break;
		case R.id.button_myattation:
			if(button_myattation.isChecked()){
				 status = "1";
			 }else{
				 status = "-1";
			 }
			 params.put("loantoken", loantoken);
			 params.put("type", "threads");
			 params.put("status", status);
		     ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
			break;
		case R.id.button_my:
			if(button_my.isChecked()){
				 status = "1";
			 }else{
				 status = "-1";
			 }
			 params.put("loantoken", loantoken);
			 params.put("type", "own_threads");
			 params.put("status", status);
		     ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
			break;
		case R.id.button_myadd:
			if(button_myadd.isChecked()){
				 status = "1";
			 }else{
				 status = "-1";
			 }
			 params.put("loantoken", loantoken);
			 params.put("type", "user");
			 params.put("status", status);
		     ahc.post(URLConfig.PUSH_CHANGE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
			break;
		}
		
	}
}
