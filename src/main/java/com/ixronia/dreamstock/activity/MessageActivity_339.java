package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.MessageNum_339;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

/**
 * 消息页 339
 *
 */
public class MessageActivity_339 extends BaseActivity implements View.OnClickListener{
	private ImageButton iv_back_tie;
	private RelativeLayout rl_duanxiaoxi;
	private RelativeLayout rl_guanzhuzhuti;
	private RelativeLayout rl_wodezhuti;
	private RelativeLayout rl_huanzhudeyonghu;
	private RelativeLayout rl_wodefensi;
	/**
	 * One client is shared by all count requests of this screen.
	 */
	private AsyncHttpClient ahc = new AsyncHttpClient();
	private TextView messagenum_tv,fansnum_tv;
	private String sms_num;
	private String messageNum;
	private boolean isShow;//是否点击过短消息
	
	@Override
	public void initData() {
		//判断有无新消息
		isUpdate();
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_message_339);
		iv_back_tie = (ImageButton) findViewById(R.id.iv_back_tie);
		getback(iv_back_tie);//点击返回的方法
		messageNum = getIntent().getStringExtra("messageNum");
		rl_duanxiaoxi = (RelativeLayout) findViewById(R.id.rl_duanxiaoxi);
		rl_guanzhuzhuti = (RelativeLayout) findViewById(R.id.rl_guanzhuzhuti);
		rl_wodezhuti = (RelativeLayout) findViewById(R.id.rl_wodezhuti);
		rl_huanzhudeyonghu = (RelativeLayout) findViewById(R.id.rl_huanzhudeyonghu);
		rl_wodefensi = (RelativeLayout) findViewById(R.id.rl_wodefensi);
		messagenum_tv = (TextView) findViewById(R.id.messagenum_tv);
		fansnum_tv = (TextView) findViewById(R.id.fansnum_tv);
		rl_duanxiaoxi.setOnClickListener(this);
		rl_guanzhuzhuti.setOnClickListener(this);
		rl_wodezhuti.setOnClickListener(this);
		rl_huanzhudeyonghu.setOnClickListener(this);
		rl_wodefensi.setOnClickListener(this);
	}
	
	//判断有无新消息
	public void isUpdate(){
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,CachUtils.getStringCache(
				"loantoken",UIUtils.getContext()));
		ahc.post(URLConfig.COMMUNITY_MESSAGE_NUM, params,
				new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				// Both 1 and 2 count as success. Any other code shows the server's message text.
				if("1".equals(code)||"2".equals(code)){
					String datasize = GsonUtils.code(content, "datasize");
					// Data is parsed only when datasize is "1"; otherwise the badge keeps its
					// current state.
					if(!TextUtils.isEmpty(datasize)&&datasize.equals("1")){
						Gson gson = new Gson();
						MessageNum_339 fromJson = gson.fromJson(content, MessageNum_339.class);
						sms_num = fromJson.data.sms_num;
						System.out.println(sms_num+"=============back");
						if(Integer.parseInt(sms_num)>0){
							messagenum_tv.setVisibility(View.VISIBLE);
							// Counts above 9 show as ··· to fit the badge, and 0 or less hides it.
							if(Integer.parseInt(sms_num)>9){
								sms_num="···";
							}
							messagenum_tv.setText(sms_num);
						}else{
							messagenum_tv.setVisibility(View.GONE);
						}
					}
				}else{
					Toast.makeText(UIUtils.getContext(), 
							GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(Throwable error) {
				// Network failures are silent, and the badge keeps whatever it showed last.
				super.onFailure(error);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("======消息列表返回");
		// Refetches the count on every return to this screen, so the badge reflects messages read
		// in the screens opened below.
		isUpdate();
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_duanxiaoxi://点击短消息
			intent = new Intent(this,DuanxiaoxiActivity_339.class);
			startActivity(intent);
			// The badge is hidden at once on tap. The refetch in onResume shows it again if the
			// server still reports unread messages.
			messagenum_tv.setVisibility(View.GONE);
			isShow = true;
			break;
		case R.id.rl_guanzhuzhuti://点击关注主题
			intent = new Intent(this,MyAttentionTieActivity_339.class);
			// The same screen serves 关注主题 and 我的主题. The tag chooses the list: mineadd for followed
			// topics, mine for own topics.
			intent.putExtra("tag", "mineadd");
			startActivity(intent);
			break;
		case R.id.rl_wodezhuti://点击我的主题
			intent = new Intent(this,MyAttentionTieActivity_339.class);
			intent.putExtra("tag", "mine");
			startActivity(intent);
			break;
		case R.id.rl_huanzhudeyonghu://点击关注的用户
			// Same pattern for users: mineadd for followed users, mine for fans.
			intent = new Intent(this,MyAttentionPeopleActivity_339.class);
			intent.putExtra("tag", "mineadd");
			startActivity(intent);
			break;
		case R.id.rl_wodefensi://点击我的粉丝
			intent = new Intent(this,MyAttentionPeopleActivity_339.class);
			intent.putExtra("tag", "mine");
			startActivity(intent);
			break;
		}
	}
	
}
