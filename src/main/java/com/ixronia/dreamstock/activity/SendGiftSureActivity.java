/*
 * Shows a confirmation screen for sending a gift to an anchor. initView reads the gift's name, id,
 * logo, unit price and anchor id from the launching Intent, and initData fetches the user's gold
 * balance into goldNum. A CountNum widget reports quantity changes, which recompute the displayed
 * total and show the recharge link when the total exceeds the balance. The send button opens a
 * confirmation dialog whose confirm action posts the gift request, and the button stays
 * unclickable until that request fails or is rejected. Opening the recharge page sets flag, so
 * onResume refetches the balance once when the user returns.
 */
package com.ixronia.dreamstock.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.GoldNumModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.CountNum;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 赠送礼物确认页面
 */
public class SendGiftSureActivity extends BaseActivity implements View.OnClickListener{

	private ImageView iv_gift;
	private TextView tv_gift_name;
	private TextView tv_gift_price;
	private TextView tv_text_num;
	private TextView tv_to_chong_zhi;
	private TextView tv_total;//该礼物的总金额
	private EditText et_meaasge;
	private Button btn_send;
	
	/**
	 * Current quantity as last reported by the CountNum listener; it starts at 1 so that the
	 * initial total equals the unit price.
	 */
	int num=1;
	private InputMethodManager manager;
	private CountNum cn;
	private String giftName;//礼物名字
	/**
	 * Balance parsed from the gold query; it stays 0 until getData succeeds, so until then any
	 * positive total shows the recharge link.
	 */
	private double goldNum;//金钻数量
	private String giftid;//礼物id
	private String logo;//礼物图标
	private String anchorid;
	private String actorName;
	/**
	 * Unit price kept as the raw Intent string and parsed on each use, so the extra must be a
	 * numeric string or the parse in initView throws.
	 */
	private String price;//一个礼物的价格
	private AsyncHttpClient ahc;
	private TextView title4_left_btn;
	private LinearLayout ll1,ll2;
	private TextView title4name;
	private TextView tv_gold;
	private ScrollView sv;
	/**
	 * Set to 1 when the recharge page is opened; onResume refetches the balance only while it is 1
	 * and then resets it to -1.
	 */
	private int flag=-1;
	
	@Override
	public void initView() {
		//输入法管理器
		manager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// One client is shared by the balance query and the send request.
		ahc=new AsyncHttpClient();
		setContentView(R.layout.host_send_gift_sure);
		sv = (ScrollView)findViewById(R.id.sv);
		ll1=(LinearLayout) findViewById(R.id.ll1);
		ll2=(LinearLayout) findViewById(R.id.ll2);
		iv_gift = (ImageView)findViewById(R.id.iv_gift);
		tv_gift_name = (TextView)findViewById(R.id.tv_gift_name);
		tv_gift_price = (TextView)findViewById(R.id.tv_gift_price);
		tv_text_num = (TextView)findViewById(R.id.tv_text_num);
		tv_to_chong_zhi = (TextView)findViewById(R.id.tv_to_chong_zhi);
		et_meaasge = (EditText)findViewById(R.id.et_meaasge);
		btn_send = (Button)findViewById(R.id.btn_send);
		cn = (CountNum)findViewById(R.id.cn_num);
		title4_left_btn = (TextView)findViewById(R.id.title4_left_btn);
		title4name = (TextView)findViewById(R.id.title4name);
		tv_gold = (TextView)findViewById(R.id.tv_gold);
		tv_total = (TextView)findViewById(R.id.tv_total);
		
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		giftName = getIntent().getStringExtra(ParameterConfig.giftName);
		giftid = getIntent().getStringExtra(ParameterConfig.giftid);
		logo = getIntent().getStringExtra(ParameterConfig.logo);
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		price = getIntent().getStringExtra("price");
		ImageLoader.getInstance().displayImage(logo, iv_gift,UIUtils.getOptions1());
		tv_gift_name.setText(giftName);
		title4name.setText("送礼物给"+getIntent().getStringExtra(ParameterConfig.actorName));
		tv_gift_price.setText(price+"颗金钻");
		DecimalFormat df =new DecimalFormat("#0.00");
		// The unit price is reformatted to two decimals, e.g. price "12.5" shows "12.50颗金钻".
		tv_total.setText(df.format(Float.parseFloat(price))+"颗金钻");//初始化该礼物的总金额和该礼物的单价一致
		title4_left_btn.setVisibility(View.VISIBLE);
		et_meaasge.setHint(getIntent().getStringExtra(ParameterConfig.message));
		tv_to_chong_zhi.setOnClickListener(this);
		//点击后弹出键盘，实时刷新。
		et_meaasge.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The length is measured after trimming, so leading and trailing spaces don't
				// count; over 50 only recolours the counter and shows a toast, and the text is not
				// cut.
				if (et_meaasge.getText().toString().trim().length()>50) {
					tv_text_num.setTextColor(getResources().getColor(R.color.font_up));
					//判断字数，超出一定范围警告
					Toast.makeText(UIUtils.getContext(), "字数超过限制", Toast.LENGTH_SHORT).show();
				}else{
					tv_text_num.setTextColor(getResources().getColor(R.color.k_area_fq));
				}
				tv_text_num.setText(et_meaasge.getText().toString().trim().length()+"/50");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		//点击返回按钮回到上一个页面。
		getback(title4_left_btn);
		cn.setCnNumListener(new CountNum.CnNumListener() {	
			@Override
			public void getRealCount() {
				// Recomputes the total on each count change: with price "12.5" and num 3 the total
				// shows 37.50, and if goldNum is 30 the recharge link becomes visible.
				num = cn.getNum();
				DecimalFormat df =new DecimalFormat("#0.00");
				tv_total.setText(df.format(Float.parseFloat(price)*num)+"颗金钻");//该礼物的总金额
				if (Double.parseDouble(price)*num > goldNum) {
					tv_to_chong_zhi.setVisibility(View.VISIBLE);
				}else {
					tv_to_chong_zhi.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	public void initData() {
		getData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_chong_zhi:
			//去充值
			flag=1;
			Intent intent2=new Intent(UIUtils.getContext(), MyMoneyActivity.class);
			startActivity(intent2);
			//activity 的动画效果。	
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		//确认后发送礼物到服务器
		case R.id.btn_send:
			MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_gift_on_01");
			// The request is not posted here; only the dialog's confirm action calls sendGift.
			showSureLogin();
			break;
		
		case R.id.ll_send_gift:
			Intent intent =new Intent(UIUtils.getContext(), MyMoneyActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ll1:
		case R.id.ll2:
			//隐藏键盘
			manager.hideSoftInputFromWindow(et_meaasge.getWindowToken(), 0);
			break;
		default:
			break;
		}
	}
	/**
	 * The positive button, labelled 取消, only closes the dialog; the negative button, labelled 确定,
	 * reads the current quantity and trimmed message and calls sendGift.
	 */
	public void showSureLogin(){  
        AlertDialog.Builder builder=new AlertDialog.Builder(this);  
        builder.setTitle("提示");  
        builder.setMessage("是否确定送礼?");  
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            }  
        }); 
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {
            	MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_gift_on_02");
            	// The quantity is read from cn at confirm time rather than from the num field.
            	int num = cn.getNum();//礼物的数量
            	String message = et_meaasge.getText().toString().trim();//留个给主播的留言
            	sendGift(giftid, num, message, anchorid);
            } 
        }); 
        builder.show();  
    }
	/**
	 * 向服务器发送送礼物的请求
	 * @param giftId
	 * @param num
	 * @param message
	 * @param anchorid
	 */
	private void sendGift(String giftId, int num, String message,
			String anchorid) {
		// Disabled before posting so repeated taps can't send twice while the request is pending;
		// the rejection and failure paths below re-enable it, the success path does not.
		btn_send.setClickable(false);
		RequestParams p=new RequestParams();
		p.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		p.put(ParameterConfig.anchorid, anchorid);//主播id
		// The quantity is sent as a string, e.g. "3".
		p.put(ParameterConfig.paytotal, num+"");//送礼首步礼物总数量
		p.put(ParameterConfig.giftid, giftId);//礼物id
		p.put(ParameterConfig.message, message);//给主播的留言
		ahc.post(URLConfig.LIVE_GIFT_SEND_URL, p, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				String datasize = GsonUtils.code(content, "datasize");
				// Codes 1 and 2 both count as success. The page closes if isPl or isPlSl is
				// already cached; otherwise isPlSl is set and the guide dialog is shown, so a
				// later success finds the flag set and just closes the page.
				if("1".equals(code) || "2".equals(code)){
					Toast.makeText(UIUtils.getContext(), "送礼成功", Toast.LENGTH_SHORT).show();
					if (CachUtils.getCache(ProjectConfig.isPl, UIUtils.getContext())) {
						finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}else if(CachUtils.getCache(ProjectConfig.isPlSl, UIUtils.getContext())){
						finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}else {
						//选择性引导  
						CachUtils.setCache(ProjectConfig.isPlSl, true, UIUtils.getContext());
						UIUtils.showPLDialog(SendGiftSureActivity.this);
					}
				}else{
					btn_send.setClickable(true);
					// Rejections are branched on datasize: 0 toasts the server message, 102 opens
					// the recharge dialog, 101 calls showToBang, and any other value shows nothing
					// beyond re-enabling the button.
					if("0".equals(datasize)){
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					}else if("102".equals(datasize)){//金钻余额不足
						UIUtils.showCzDialog(SendGiftSureActivity.this, message);
					}else if("101".equals(datasize)){
						UIUtils.showToBang(SendGiftSureActivity.this, message);
					}
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				btn_send.setClickable(true);
				Toast.makeText(UIUtils.getContext(), "送礼失败", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	/**
	 * 账户余额的查询：
	 */
	private void getData() {
		// With no cached loantoken no request is made and goldNum keeps its previous value.
		if(!TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()))){
			RequestParams p=new RequestParams();
			p.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
			ahc.post("https://app.service.example/live/my/gold", p,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					String code = GsonUtils.code(content, "code");
					// Any code other than -1 is parsed as a GoldNumModel; data.gold is both stored
					// as the numeric balance used by the total check and shown as text.
					if(!"-1".equals(code)){
						Gson gson =new Gson();
						GoldNumModel fromJson = gson.fromJson(content, GoldNumModel.class);
						goldNum = Double.parseDouble(fromJson.data.gold);
						tv_gold.setText(fromJson.data.gold);
					}
				}
				@Override
				public void onFailure(Throwable error, String content) {
					// A failed query leaves the shown balance and goldNum unchanged.
					super.onFailure(error, content);
				}
			});
		}
	}
	@Override
	protected void onResume() {
		// Only a return from the recharge page triggers the refetch; other resumes keep the
		// current balance.
		if (flag == 1) {
			getData();
			flag=-1;
		}
		super.onResume();
	}
}
