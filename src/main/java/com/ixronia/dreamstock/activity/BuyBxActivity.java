/*
 * Shows the order summary for subscribing to one treasure box, and submits the purchase. initView
 * reads the anchor and box ids from the launching intent, and initData calls getData. The detail
 * response fills the screen through changeView, which also stores the coupon id cuid and the price
 * and gold balance as floats. The buy button calls buyBX with the same token, box id and cuid; a
 * shortfall answer reuses those floats to open the recharge dialog. Picking a coupon returns a new
 * cuid in onActivityResult, and returning from recharge sets flag; both paths reload the details
 * through getData.
 */
package com.ixronia.dreamstock.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.HostBuyBxModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 宝箱确认订阅页面
 * 
 */
public class BuyBxActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton title_back;
	private TextView title_name;
	private LinearLayout ll_cheap;
	private TextView tv_cheap_num, tv_cheap_state;
	private TextView tv_bx_name, tv_service_time;
	private TextView tv_bx_yuan_gold_num;
	private TextView tv_save_meaasge;
	private TextView tv_final_gold_num; // 宝箱订阅需支付的金钻
	private TextView tv_tag;
	private TextView tv_gold_num;// 用户剩余的金钻
	/**
	 * Payable price and the user's gold balance, parsed in changeView; buyBX and the recharge
	 * dialog subtract them to show and pass on the shortfall.
	 */
	private float floatRealPrice;
	private float floatUsergold;
	private TextView tv_to_cz;
	private Button btn;
	private AsyncHttpClient ahc;
	private String anchorid;
	private String treasureid;
	/**
	 * Selected coupon id, null until the first detail response or a coupon pick sets it; both
	 * getData and buyBX send it so the server prices with that coupon.
	 */
	private String cuid;
	/**
	 * Starts as "0", so tapping the coupon row before the details load shows the no-coupon toast.
	 */
	private String cheapNum = "0"; // 优惠券的数量
	private Dialog mobile_dialog;
	private ImageView iv_arrow_right;

	@Override
	public void initData() {
		getData();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_host_buy_bx);
		// One client serves both the detail request and the purchase request.
		ahc = new AsyncHttpClient();
		this.anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		this.treasureid = getIntent().getStringExtra(ParameterConfig.treasureid);

		tv_gold_num = (TextView) findViewById(R.id.tv_gold_num);
		title_name = (TextView) findViewById(R.id.title_name);
		title_back = (ImageButton) findViewById(R.id.title_back);
		tv_bx_name = (TextView) findViewById(R.id.tv_bx_name);
		tv_service_time = (TextView) findViewById(R.id.tv_service_time);
		tv_bx_yuan_gold_num = (TextView) findViewById(R.id.tv_bx_yuan_gold_num);
		tv_save_meaasge = (TextView) findViewById(R.id.tv_save_meaasge);
		tv_final_gold_num = (TextView) findViewById(R.id.tv_final_gold_num);
		tv_cheap_num = (TextView) findViewById(R.id.tv_cheap_num);
		tv_cheap_state = (TextView) findViewById(R.id.tv_cheap_state);
		iv_arrow_right = (ImageView) findViewById(R.id.iv_arrow_right);
		ll_cheap = (LinearLayout) findViewById(R.id.ll_cheap);
		tv_to_cz = (TextView) findViewById(R.id.tv_to_cz);
		btn = (Button) findViewById(R.id.btn);

		btn.setOnClickListener(this);
		ll_cheap.setOnClickListener(this);
		tv_to_cz.setOnClickListener(this);

		title_name.setText("确认订阅");
		title_back.setVisibility(View.VISIBLE);
		getback(title_back);

	}

	/**
	 * Loads the price details for the box with the current cuid. Codes 1 and 2 are both handled as
	 * success and enable the buy button; any other code only toasts the server message.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.treasureid, treasureid);
		params.put(ParameterConfig.cuid, cuid);
		ahc.post("https://app.stockapp.example/live/live/buytreasuredetail", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				String datasize = GsonUtils.code(content, "datasize");
				if ("1".equals(code) || "2".equals(code)) {
					Gson gson = new Gson();
					HostBuyBxModel fromJson = gson.fromJson(content, HostBuyBxModel.class);
					// Keeps the coupon id the server applied, so the next purchase and the coupon
					// page use it.
					cuid = fromJson.data.cuid;
					btn.setEnabled(true);
					changeView(fromJson);
					// A message of "404" alongside a success code opens the phone-binding dialog
					// after the details have already been drawn.
					if ("404".equals(message)) {
						showTagDialog("bangding", "应国家法律对账号实名制的相关要求,该操作需要绑定手机号");
					}
				} else {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// After a failed load the button is disabled, so no purchase is sent without
				// loaded prices.
				btn.setEnabled(false);
				Toast.makeText(UIUtils.getContext(), "网络异常，加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 实名制或充值提示对话框
	 * 
	 * @param tag
	 * @param tag_title
	 */
	private void showTagDialog(final String tag, String tag_title) {
		// Builds one dialog for two cases: tag "bangding" asks the user to bind a phone, and any
		// other tag offers a recharge. Touching outside does not dismiss it, so the user must
		// press a button.
		mobile_dialog = new Dialog(this, R.style.mobile_dialog);
		mobile_dialog.setContentView(R.layout.dialog_bangding_340);
		mobile_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		mobile_dialog.show();
		mobile_dialog.setCanceledOnTouchOutside(false);

		WindowManager windowBangDingManager = getWindowManager();
		Display displayBangDing = windowBangDingManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = mobile_dialog.getWindow().getAttributes();
		// The width is 80% of the screen; for example, a 1080-pixel-wide display gives 864.
		lp.width = (int) (displayBangDing.getWidth() * 0.8);// 设置当前窗口的宽度为屏幕的0.8
		mobile_dialog.getWindow().setAttributes(lp);

		Button cancle = (Button) mobile_dialog.findViewById(R.id.cancel);
		Button sure = (Button) mobile_dialog.findViewById(R.id.ok);
		tv_tag = (TextView) mobile_dialog.findViewById(R.id.tv_tag);

		if ("bangding".equals(tag)) { // 实名制
			tv_tag.setText(tag_title);
			sure.setText("确定");
		} else {// 充值
			tv_tag.setText(tag_title);
			sure.setText("立即充值");
		}

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobile_dialog.cancel();
				// In the binding case, cancelling also closes this screen, so the user cannot stay
				// on the order page without binding.
				if ("bangding".equals(tag)) {
					mobile_dialog.cancel();
					finish();
				} else {// 充值
					mobile_dialog.cancel();
				}
			}
		});

		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("bangding".equals(tag)) {
					Intent intent = new Intent(BuyBxActivity.this, BangdingActivity_340.class);
					// The order page finishes before the binding page starts, so going back from
					// binding does not return here.
					finish();
					startActivity(intent);
				} else {// 充值
					mobile_dialog.cancel();
					Intent intent = new Intent(UIUtils.getContext(), MyMoneyActivity.class);
					// The shortfall is rounded up to whole gold; for example, price 30.5 with
					// balance 12 gives 18.5, which is passed as 19.
					double need = (floatRealPrice - floatUsergold);
					int needInt = (int) Math.ceil(need); // 向上取整

					intent.putExtra("need", needInt);
					intent.putExtra("tag_339", "baoxiang");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Copies the detail fields into the views. Empty save and couponprice values fall back to
	 * fixed text, and a coupon count of "0" hides the count and the arrow.
	 */
	protected void changeView(HostBuyBxModel fromJson) {
		tv_bx_name.setText(fromJson.data.treasuretitle);
		tv_service_time.setText("服务时间：" + fromJson.data.starttime + "至" + fromJson.data.endtime);
		tv_bx_yuan_gold_num.setText(fromJson.data.price);
		if (TextUtils.isEmpty(fromJson.data.save)) {
			tv_save_meaasge.setText("无折扣");
			tv_save_meaasge.setTextColor(getResources().getColor(R.color.k_area_fq));
		} else {
			tv_save_meaasge.setText(fromJson.data.save);
			tv_save_meaasge.setTextColor(getResources().getColor(R.color.font_forget));
		}
		tv_final_gold_num.setText(fromJson.data.realprice + "颗金钻");
		cheapNum = fromJson.data.couponcount;
		if ("0".equals(fromJson.data.couponcount)) { // 优惠券的个数0:无可用
			tv_cheap_num.setVisibility(View.INVISIBLE);
			iv_arrow_right.setVisibility(View.GONE);
			tv_cheap_state.setText("无可用");
		} else {
			tv_cheap_num.setText(fromJson.data.couponcount + "张可用");
			iv_arrow_right.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(fromJson.data.couponprice)) {
				tv_cheap_state.setText("未选中");
			} else {
				tv_cheap_state.setText(fromJson.data.couponprice);
			}
		}
		// Both realprice and gold must be numeric strings, or parsing throws here.
		floatRealPrice = Float.parseFloat(fromJson.data.realprice);
		floatUsergold = Float.parseFloat(fromJson.data.gold); // 自己的钻石
		// The recharge link appears only when the price exceeds the balance; for example, price 20
		// with balance 15 shows it, while equal values hide it.
		if (Double.parseDouble(fromJson.data.realprice) > Double.parseDouble(fromJson.data.gold)) {
			tv_to_cz.setVisibility(View.VISIBLE);
		} else {
			tv_to_cz.setVisibility(View.GONE);
		}
		tv_gold_num.setText(fromJson.data.gold);
	}

	// 购买宝箱
	private void buyBX() {
		// Submits the purchase with the token, the box id from the intent and the current cuid.
		// Code -1 with datasize 0 closes the page and shows the server message; datasize 102 means
		// too little gold and opens the recharge dialog. Any code other than -1 toasts the message
		// and goes on to the rating-prompt logic.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.treasureid, getIntent().getStringExtra(ParameterConfig.treasureid));
		params.put(ParameterConfig.cuid, cuid);
		ahc.post("https://app.stockapp.example/live/live/buytreasure", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				String datasize = GsonUtils.code(content, "datasize");
				System.out.println(getIntent().getStringExtra(ParameterConfig.treasureid) + "======" + cuid + "======" + content + "====购买宝箱con");
				if ("-1".equals(code)) {
					if ("0".equals(datasize)) {
						finish();
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					} else if ("102".equals(datasize)) {
						double need = (floatRealPrice - floatUsergold);
						// The pattern "#.00" keeps two decimals, so a need of 18.5 prints 18.50
						// and 0.5 prints .50, because no leading digit is forced.
						DecimalFormat df = new DecimalFormat("#.00");
						showTagDialog("chongzhi", "金钻剩余" + floatUsergold + "颗，还差" + df.format(need) + "颗");
					} else {

					}
				} else {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					// If either rating flag is already cached, the page just closes. Otherwise
					// isPlBx is stored before the rating dialog opens, so this path does not show
					// the dialog again.
					if (CachUtils.getCache(ProjectConfig.isPl, UIUtils.getContext())) {
						finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					} else if (CachUtils.getCache(ProjectConfig.isPlBx, UIUtils.getContext())) {
						finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					} else {
						// 弹出对话框显示是否评论
						CachUtils.setCache(ProjectConfig.isPlBx, true, UIUtils.getContext());
						UIUtils.showPLDialog(BuyBxActivity.this);
					}

				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// The request failed without a known result, so the page stays open and the toast
				// points the user to the subscription records.
				Toast.makeText(UIUtils.getContext(), "网络异常，购买结果未知，请稍后查看订阅记录", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_cz:
			// Marks that recharge was opened, so onResume reloads the balance and price on return.
			flag = 1;
			startActivity(new Intent(UIUtils.getContext(), MyMoneyActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.btn:
			// Records an analytics event before sending the purchase.
			MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_box_02");

			buyBX();

			break;
		case R.id.ll_cheap: // 计算优惠
			// cheapNum comes from the last detail response. The coupon page returns its choice
			// through onActivityResult under cheap_code.
			if ("0".equals(cheapNum)) {
				Toast.makeText(UIUtils.getContext(), "您没有可使用的优惠劵", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(UIUtils.getContext(), CheapPagerActivity.class);
				intent.putExtra(ParameterConfig.anchorid, anchorid);
				intent.putExtra(ParameterConfig.treasureid, treasureid);
				intent.putExtra(ParameterConfig.cuid, cuid);
				startActivityForResult(intent, ProjectConfig.cheap_code);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Confirmation dialog that buys from its "确定" button and only logs an analytics event from its
	 * "取消" button.
	 */
	public void showLogin() {
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		    builder.setTitle("提示");  
		    builder.setMessage("确定购买此宝箱"); 
		    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() { 
		        @Override  
		        public void onClick(DialogInterface dialog, int which) {  
		        	MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_box_03");

		        	buyBX();
		        } 
		     }); 
		     builder.setPositiveButton("取消", new DialogInterface.OnClickListener() { 
		        @Override  
		        public void onClick(DialogInterface dialog, int which) {  
		        	MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_box_04");

		        }  
		     });  
		     builder.show();
	}
	/**
	 * -1 means no reload is pending; onClick sets it to 1 when the recharge page is opened.
	 */
	private int flag = -1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a confirmed coupon pick replaces cuid and reprices; a cancelled coupon page keeps
		// the current coupon.
		if (requestCode == ProjectConfig.cheap_code && resultCode == Activity.RESULT_OK) {
			cuid = intent.getStringExtra(ParameterConfig.cuid);
			getData();
		}
	}
	@Override
	protected void onResume() {
		// The reload runs once per recharge visit; resetting flag keeps later resumes from
		// fetching again.
		if(flag==1){
			getData();
			flag=-1;
		}
		super.onResume();
	}
}
