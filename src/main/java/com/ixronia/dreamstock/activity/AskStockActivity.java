/*
 * Lets a user send a question about a stock to an anchor, using two picker rows (one for a stock,
 * one for an anchor) and a message box. initView binds the views and adds two text watchers;
 * initData then reads a mode number from the launching intent and fills the two rows to match.
 * onClick opens a search screen for a row, and onActivityResult writes its reply back into the
 * rows and into the anchorid and stocktitle fields. sendWG posts those fields with the cached
 * token and the trimmed message, and the server's code picks between closing, a one-time dialog, a
 * binding prompt or a toast.
 */
package com.ixronia.dreamstock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 问股界面
 */
public class AskStockActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private ImageButton title4_left_btn;
	private TextView title4name;
	private LinearLayout ll_search;
	private LinearLayout ll_actor;
	private EditText et_message;
	private ImageView iv_first_search;
	private ImageView iv_second_search;
	private TextView tv_fist_name;
	private TextView tv_second_name;
	/**
	 * These two labels show either a chosen value or the placeholder text; the submit watcher
	 * compares them with the placeholders to decide whether submitting is allowed.
	 */
	private TextView tv_fist_xian_shi;
	private TextView tv_second_xian_shi;
	private TextView tv_zi_shu;
	private TextView tv_complete_commit;

	//判断是否个股或主播
	private int isWho = 1;
	/**
	 * Sent to the server as the stock title, in the form stock id, a space, then stock name.
	 */
	private String stocktitle;    //标题
	private String anchorid;      //主播id
	/**
	 * One client instance, created in initView and used by every sendWG call.
	 */
	private AsyncHttpClient ahc;
	/**
	 * Kept as a field so the dialog's own button listeners can close it.
	 */
	private Dialog mobile_dialog;

	@Override
	public void initView() {
		// The layout must be set before any findViewById call below can find its views.
		setContentView(R.layout.activity_ask_stock);

		ahc=new AsyncHttpClient();
		
		title4name=(TextView)findViewById(R.id.title4name);
		title4name.setText("问股");
		
		title4_left_btn=(ImageButton)findViewById(R.id.title4_left_btn);
		title4_left_btn.setVisibility(View.VISIBLE);

		// May be null when the intent has no anchor; onActivityResult overwrites it once an anchor
		// is picked.
		anchorid=getIntent().getStringExtra(ParameterConfig.anchorid);
		// String concatenation turns a missing extra into the text "null", so with no stock extras
		// this holds "null null".
		stocktitle=getIntent().getStringExtra(ParameterConfig.stockid)+" "+getIntent().getStringExtra(ParameterConfig.stockname);
		tv_zi_shu=(TextView)findViewById(R.id.tv_zi_shu);
		ll_search=(LinearLayout)findViewById(R.id.ll_search);
		ll_actor=(LinearLayout)findViewById(R.id.ll_search_actor);

		tv_fist_name=(TextView)findViewById(R.id.tv_first_name);
		tv_second_name=(TextView)findViewById(R.id.tv_second_name);
		tv_fist_xian_shi=(TextView)findViewById(R.id.tv_fist_xian_shi);
		tv_second_xian_shi=(TextView)findViewById(R.id.tv_second_xian_shi);
		iv_first_search=(ImageView)findViewById(R.id.iv_first_search);
		iv_second_search=(ImageView)findViewById(R.id.iv_second_search);

		et_message=(EditText)findViewById(R.id.et_message);

		tv_complete_commit=(TextView)findViewById(R.id.tv_complete_commit);
		// The submit label starts visible but greyed and not clickable, until the second watcher
		// finds every field filled.
		tv_complete_commit.setVisibility(View.VISIBLE);
		tv_complete_commit.setTextColor(getResources().getColor(R.color.k_area_fq));
		tv_complete_commit.setClickable(false);

		// This watcher is registered first and only updates the character counter; the anonymous
		// one below decides whether submitting is enabled.
		et_message.addTextChangedListener(this);
		et_message.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Submitting is disabled while either row still shows a placeholder or the trimmed
				// message is empty. This is re-checked only when the message text changes, not
				// when a picker returns.
				if("选择个股".equals(tv_fist_xian_shi.getText().toString())
						||"选择播主".equals(tv_fist_xian_shi.getText().toString())
						||"选择个股".equals(tv_second_xian_shi.getText().toString())
						||"选择播主".equals(tv_second_xian_shi.getText().toString())
						|| TextUtils.isEmpty(et_message.getText().toString().trim())
						){
					tv_complete_commit.setTextColor(getResources().getColor(R.color.k_area_fq));
					tv_complete_commit.setClickable(false);
				}else{
					tv_complete_commit.setTextColor(getResources().getColor(R.color.text323));
					tv_complete_commit.setClickable(true);
				}
			}
		});
		getback(title4_left_btn);
	}

	@Override
	public void initData() {
		// A missing extra gives mode 0, which replaces the field's initial value of 1.
		isWho=getIntent().getIntExtra(ParameterConfig.code,0);
		// Mode 0: stock in the first row and anchor in the second, each pre-filled from the intent
		// only when its extra is non-empty.
		if(isWho==0){
			tv_fist_name.setText("个股");
			tv_fist_xian_shi.setText("选择个股");
			tv_second_name.setText("播主");
			tv_second_xian_shi.setText("选择播主");

			if(!TextUtils.isEmpty(getIntent().getStringExtra(ParameterConfig.stockname))){
				tv_fist_xian_shi.setTextColor(UIUtils.getResources().getColor(R.color.ask_stock_stock_color));
				tv_fist_xian_shi.setText(getIntent().getStringExtra(ParameterConfig.stockname)+"     "+getIntent().getStringExtra(ParameterConfig.stockid));
			}
			if(!TextUtils.isEmpty(getIntent().getStringExtra(ParameterConfig.actorName))){
				tv_second_xian_shi.setText(getIntent().getStringExtra(ParameterConfig.actorName));
				tv_second_xian_shi.setTextColor(getResources().getColor(R.color.font_forget));
			}

		}else if(isWho==1){
			// Mode 1 swaps the rows, putting the anchor first and the stock second; only the
			// anchor can come from the intent.
			tv_fist_name.setText("播主");
			tv_fist_xian_shi.setTextColor(UIUtils.getResources().getColor(R.color.font_forget));
			if(TextUtils.isEmpty(getIntent().getStringExtra(ParameterConfig.actorName))){
				tv_fist_xian_shi.setText("选择播主");
			}else{
				tv_fist_xian_shi.setText(getIntent().getStringExtra(ParameterConfig.actorName));
			}
			tv_second_name.setText("个股");
			tv_second_xian_shi.setText("选择个股");

		}else if(isWho==2){
			// Mode 2 fills the stock from the intent without an emptiness check, so missing extras
			// show as "null".
			tv_fist_name.setText("个股");
			tv_fist_xian_shi.setTextColor(UIUtils.getResources().getColor(R.color.ask_stock_stock_color));
			tv_fist_xian_shi.setText(getIntent().getStringExtra(ParameterConfig.stockname)+"     "+getIntent().getStringExtra(ParameterConfig.stockid));
			tv_second_name.setText("播主");
			tv_second_xian_shi.setText("选择播主");
		}

		ll_search.setOnClickListener(this);
		ll_actor.setOnClickListener(this);
		
		tv_complete_commit.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so the disabled state set in initView has to
		// be restored here.
		tv_complete_commit.setClickable(false);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// In mode 0 this row opens the stock search; in every other mode it opens the anchor
		// search.
		case R.id.ll_search_actor:
			MobclickAgent.onEvent(UIUtils.getContext(), "asking_ask_ip_in");
			if(isWho==0){

				Intent intent=new Intent(UIUtils.getContext(), SearchStockActivity.class);
				intent.putExtra(ParameterConfig.addOrWg, 1);
				startActivityForResult(intent, ParameterConfig.SEARCH_STOCK_ACTIVITY);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{

				Intent intent=new Intent(UIUtils.getContext(), LiveSearchActivity.class);
				intent.putExtra("from", 1);
				startActivityForResult(intent, ParameterConfig.SEARCH_ACTOR_ACTIVITY);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		// In mode 1 this row opens the stock search; in every other mode it opens the anchor
		// search.
		case R.id.ll_search:
			MobclickAgent.onEvent(UIUtils.getContext(), "asking_ask_stock_in");
			if(isWho==1){
				Intent intent=new Intent(UIUtils.getContext(), SearchStockActivity.class);
				intent.putExtra(ParameterConfig.addOrWg, 1);
				startActivityForResult(intent, ParameterConfig.SEARCH_STOCK_ACTIVITY);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{

				Intent intent=new Intent(UIUtils.getContext(), LiveSearchActivity.class);
				intent.putExtra("from", 1);
				startActivityForResult(intent, ParameterConfig.SEARCH_ACTOR_ACTIVITY);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}

			break;
		case R.id.tv_complete_commit://完成提问
			// Without a cached login token the user is sent to the login screen and nothing is
			// posted.
			if(TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()))){
				startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				MobclickAgent.onEvent(UIUtils.getContext(), "asking_ask_submit");
				sendWG();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A stock reply fills the first row in mode 0 and the second row in mode 1. In mode 2 no
		// label changes.
		if(resultCode == Activity.RESULT_OK && requestCode == ParameterConfig.SEARCH_STOCK_ACTIVITY){

			if(isWho==0){
				tv_fist_xian_shi.setText(data.getStringExtra(ParameterConfig.stockname)+"    "+
						data.getStringExtra(ParameterConfig.stockid));
				tv_fist_xian_shi.setTextColor(UIUtils.getResources().getColor(R.color.ask_stock_stock_color));
			}else if(isWho==1){
				tv_second_xian_shi.setText(data.getStringExtra(ParameterConfig.stockname)+"    "+
						data.getStringExtra(ParameterConfig.stockid));
				tv_second_xian_shi.setTextColor(UIUtils.getResources().getColor(R.color.ask_stock_stock_color));
			}

			// The stock title is updated from the reply in every mode, so the next submission uses
			// the latest pick.
			stocktitle=data.getStringExtra(ParameterConfig.stockid)+" "+data.getStringExtra(ParameterConfig.stockname);

		}

		// An anchor reply fills the second row in modes 0 and 2 and the first row in mode 1, then
		// replaces anchorid.
		if(resultCode == Activity.RESULT_OK && requestCode == ParameterConfig.SEARCH_ACTOR_ACTIVITY){
			if(isWho==2 ||isWho==0 ){
				tv_second_xian_shi.setText(data.getStringExtra(ParameterConfig.actorName));
				tv_second_xian_shi.setTextColor(UIUtils.getResources().getColor(R.color.font_forget));
			}else if(isWho==1){
				tv_fist_xian_shi.setText(data.getStringExtra(ParameterConfig.actorName));
				tv_fist_xian_shi.setTextColor(UIUtils.getResources().getColor(R.color.font_forget));
			}
			anchorid=data.getStringExtra(ParameterConfig.anchorid);
		}

	}

	//问股
	private void sendWG(){
		// The message is trimmed before sending, while the counter counts the untrimmed text.
		String message=et_message.getText().toString().trim();
		RequestParams params=new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.stocktitle, stocktitle);
		params.put(ParameterConfig.content, message);

		ahc.post(URLConfig.SEND_WG_URL,params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// The response body is read for its "code" and "message" fields, and the message
				// is what any toast shows.
				String code = GsonUtils.code(content, "code");
				String mess = GsonUtils.code(content, "message");
				
				// Codes "1" and "2" both count as success: the server message is toasted, then the
				// screen either closes or shows a dialog.
				if("1".equals(code) || "2".equals(code)){
					Toast.makeText(UIUtils.getContext(), mess, Toast.LENGTH_SHORT).show();

					// When the isPl flag is cached the screen closes at once. Otherwise the first
					// success sets isPlWg and shows the dialog from UIUtils, and later successes
					// just close.
					if (CachUtils.getCache(ProjectConfig.isPl, UIUtils.getContext())) {
						AskStockActivity.this.finish();
						AskStockActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					} else {
						//判断用户是否提交过
						if (!CachUtils.getCache(ProjectConfig.isPlWg, UIUtils.getContext())) {
							CachUtils.setCache(ProjectConfig.isPlWg, true, UIUtils.getContext());
							UIUtils.showPLDialog(AskStockActivity.this);
						} else {
							AskStockActivity.this.finish();
							AskStockActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}

					}
				}else if("-1".equals(code)){
					// Code "-1" with the message "404" opens the binding prompt; any other "-1"
					// message is only toasted.
					if("404".equals(mess)){
						showTagDialog();
					}else{
						Toast.makeText(UIUtils.getContext(), mess, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(UIUtils.getContext(), mess, Toast.LENGTH_SHORT).show();
				}
			}
			
			// A transport failure only reaches the superclass handler, so no message is shown to
			// the user here.
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}

		});
		
	}

	private void showTagDialog(){
		mobile_dialog=new Dialog(AskStockActivity.this,R.style.mobile_dialog);
		mobile_dialog.setContentView(R.layout.dialog_bangding_340);
		mobile_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		mobile_dialog.show();
		// Touching outside does not close the dialog; only its two buttons do.
		mobile_dialog.setCanceledOnTouchOutside(false);

		WindowManager windowManager=AskStockActivity.this.getWindowManager();
		Display display=windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp=mobile_dialog.getWindow().getAttributes();
		// The dialog is set to 80% of the display width, e.g. 1080 px gives 864 px, with the cast
		// dropping any fraction.
		lp.width=(int)(display.getWidth()*0.8);
		mobile_dialog.getWindow().setAttributes(lp);

		Button cancle=(Button)mobile_dialog.findViewById(R.id.cancel);
		Button sure=(Button)mobile_dialog.findViewById(R.id.ok);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mobile_dialog.cancel();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AskStockActivity.this, BangdingActivity_340.class);
				// The dialog is dismissed before the activity finishes so that its window is not
				// left attached to a finished activity; the binding screen then starts.
				mobile_dialog.dismiss();
				AskStockActivity.this.finish();
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics resume and pause calls are paired, so each visible period of this screen
		// is recorded as a session.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// The counter shows length/200, and above 200 it switches to the over-limit text in the
		// font_up colour, e.g. 205 characters show the over-limit text with 205/200. The limit
		// only changes this label and does not block submitting.
		int length = et_message.getText().toString().length(); 
		if(length>200){
			tv_zi_shu.setTextColor(getResources().getColor(R.color.font_up));
			tv_zi_shu.setText("超过字数限制"+length+"/200");
		}else{
			tv_zi_shu.setTextColor(getResources().getColor(R.color.k_area_fq));
			tv_zi_shu.setText(length+"/200");
		}
	}
}
