/*
 * Shows the result of a recharge and closes the payment flow. initView adds this screen to the
 * shared ProjectConfig.payList, fills the labels from the num and tag extras, and binds the
 * complete button. For tag "jinzuan" the button asks the server through getEnd where to go next;
 * for any other tag it finishes every screen in payList and empties it.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.PayInfoResultBean_340;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

/**
 * @ClassName: CompletePayActivity 
 * @Description: 充值完成界面
 * 
 */
public class CompletePayActivity extends BaseActivity {
	private TextView tv_complete,tv_price,tv_gold,tv_chognzhi_name;
	private AsyncHttpClient httpClient;
	private String order,tag,goldNum;

	@Override
	public void initView() {
		// Must be an integer string, since both branches pass it to Integer.parseInt, which throws
		// NumberFormatException on null or non-numeric text.
		goldNum = getIntent().getStringExtra(ParameterConfig.num);
		setContentView(R.layout.activity_wx_reply);
		httpClient = new AsyncHttpClient();
		order = getIntent().getStringExtra("order");
		tag = getIntent().getStringExtra("tag");
		// payList is shared across the payment screens so one tap can close them all.
		ProjectConfig.payList.add(CompletePayActivity.this);
		
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_gold = (TextView) findViewById(R.id.tv_gold);
		tv_chognzhi_name = (TextView) findViewById(R.id.tv_chognzhi_name);
		if (!TextUtils.isEmpty(tag)&&tag.equals("jinzuan")) {
			tv_chognzhi_name.setText("充值金钻");
			tv_gold.setText(goldNum+"颗");
			// Each jinzuan costs 10 yuan, e.g. 5 shows "50元".
			tv_price.setText((Integer.parseInt(goldNum)*10)+"元");
			tv_complete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getEnd();
					
				}
			});
		}else {
			tv_chognzhi_name.setText("充值共享币");
			tv_gold.setText(goldNum+"个");
			// Ten coins cost one yuan, e.g. 25 shows "2.5元".
			tv_price.setText((Integer.parseInt(goldNum)/10.0)+"元");
			tv_complete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This screen is in the list too, so it closes with the rest; clearing keeps
					// finished screens out of the list.
					for (int i = 0; i < ProjectConfig.payList.size(); i++) {
						ProjectConfig.payList.get(i).finish();
					}
					ProjectConfig.payList.clear();
				}
			});
		}
		
	}

	@Override
	public void initData() {
	
	}
	
	/**
	 * 充值完成判断跳转
	 */
	private void getEnd() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));			
		params.put("order", order);
		httpClient.post(URLConfig.END_INFO, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				// Only code 2 carries purchase data; any other code closes this screen and shows
				// the message.
				if (code == 2) {
					Gson gson = new Gson();
					PayInfoResultBean_340 fromJson = gson.fromJson(content, PayInfoResultBean_340.class);
					// Type "stock" opens the store detail page by URL; any other or empty type
					// opens the VIP detail page by goodsid.
					if (!TextUtils.isEmpty(fromJson.data.type)&&fromJson.data.type.equals("stock")) {
						Intent intent = new Intent(CompletePayActivity.this, MyShangchengDetailActivity.class);
						intent.putExtra("url", fromJson.data.webviewurl);
						intent.putExtra("title", fromJson.data.title);
						intent.putExtra("from", "pay");
						startActivity(intent);
						finish();
						for (int i = 0; i < ProjectConfig.payList.size(); i++) {
							ProjectConfig.payList.get(i).finish();
						}
						ProjectConfig.payList.clear();
					}else {
						Intent intent = new Intent(CompletePayActivity.this, MyVIPDetailActivity_340.class);
						intent.putExtra("goodsid", fromJson.data.goodsid);
						intent.putExtra("title", fromJson.data.title);
						intent.putExtra("from", "pay");
						startActivity(intent);
						finish();
						for (int i = 0; i < ProjectConfig.payList.size(); i++) {
							ProjectConfig.payList.get(i).finish();
						}
						ProjectConfig.payList.clear();
					}
				}else {
					finish();
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
				
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
}
