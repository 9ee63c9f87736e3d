/*
 * Shows the result of a WeChat payment. onCreate and onNewIntent both hand the intent to
 * handleIntent, which calls onResp with the payment response. No layout is set until onResp runs.
 * Success shows a receipt built from cached amount, price and tag values. Codes -1 and -2 show the
 * welcome layout and close after one second, with a failure toast on -1 only.
 */
package com.ixronia.dreamstock.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rndchina.http.AsyncHttpClient;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	private AsyncHttpClient ahc;

	private TextView tv_chognzhi_name,tv_complete,tv_price,tv_gold;

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	ahc = new AsyncHttpClient();
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest callback intent rather than the one that
		// first launched the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}
	
    @Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付的回调类型
		if(resp.getType() == 5){
			if (resp.errCode == 0) {
				setContentView(R.layout.activity_wx_reply);
				doSomethings();//充值成功之后调用
				
			} else if (-1 == resp.errCode) {
				setContentView(R.layout.activity_welcome);
				UIUtils.postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(UIUtils.getContext(), "充值失败", Toast.LENGTH_SHORT).show();
						WXPayEntryActivity.this.finish();
						WXPayEntryActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				}, 1000);
			}else if (-2 == resp.errCode) {
				setContentView(R.layout.activity_welcome);
				UIUtils.postDelayed(new Runnable() {
					@Override
					public void run() {
						WXPayEntryActivity.this.finish();
						WXPayEntryActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				}, 1000);
				
			}
				
		}
		
	}

	//支付回调成功之后，根据支付类型显示金钻或共享币的充值结果
	private void doSomethings() {
		// These lookups depend on onResp having set activity_wx_reply first.
		tv_complete = (TextView)findViewById(R.id.tv_complete);
		tv_price = (TextView)findViewById(R.id.tv_price);
		tv_gold = (TextView)findViewById(R.id.tv_gold);
		tv_chognzhi_name = (TextView)findViewById(R.id.tv_chognzhi_name);
		String amount = CachUtils.getStringCache(ProjectConfig.amount, UIUtils.getContext());//购买金钻  或 支付面值
		String price = CachUtils.getStringCache(ProjectConfig.price, UIUtils.getContext());//付款的价格 单位为分 10分=0.1元
		String wxpay_tag = CachUtils.getStringCache(ProjectConfig.wxpay_tag, UIUtils.getContext());
		// Tag "1" treats price as cents: a cached "1050" shows 10.5元. Any other tag shows amount
		// divided by 10: amount 50 shows 5.0元 for 50 coins. A missing or non-numeric value makes
		// the parse throw.
		if (!TextUtils.isEmpty(wxpay_tag)&&wxpay_tag.equals("1")) {
			double p = Double.parseDouble(price);
			tv_price.setText((p/100)+"元");
			tv_gold.setText(amount+"颗");
			tv_chognzhi_name.setText("充值金钻");
			tv_complete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The screen closes 2000 ms after the tap.
					Toast.makeText(UIUtils.getContext(), "服务器添加金钻中，请耐心等待", Toast.LENGTH_SHORT).show();
					// Each tap queues its own delayed finish.
					UIUtils.postDelayed(new Runnable() {
						@Override
						public void run() {
							WXPayEntryActivity.this.finish();
							WXPayEntryActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
					}, 2000);
				}
			});
		}else{
			tv_price.setText(((Integer.parseInt(amount)/10.0)+"元"));
			tv_gold.setText(amount+"个");
			tv_chognzhi_name.setText("充值共享币");
			tv_complete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// As in the branch above, the toast appears at once and the screen closes two
					// seconds after the tap.
					Toast.makeText(UIUtils.getContext(), "服务器添加共享币中，请耐心等待", Toast.LENGTH_SHORT).show();
					UIUtils.postDelayed(new Runnable() {
						@Override
						public void run() {
							WXPayEntryActivity.this.finish();
							WXPayEntryActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
					}, 2000);
					
				}
			});
		}
								
	}
}
