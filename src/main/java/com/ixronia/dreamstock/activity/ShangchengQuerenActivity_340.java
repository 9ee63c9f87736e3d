/*
 * Confirms a purchase paid from the user's 金钻 balance. It posts the item, the chosen subscription
 * option and the coupon to a price-info endpoint, then fills the header, coupon row, final price
 * and option list from the reply, and submits the order through a second endpoint. The info
 * request is sent again whenever the chosen option (gid, sid_pay) or the coupon (cuid) changes.
 * Once flag is set, setView reuses the option rows it already built. A 404 message asks the user
 * to bind a phone number, and a 400 status from the pay call offers a recharge screen showing the
 * shortfall.
 */
package com.ixronia.dreamstock.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.PayDoneBean_340;
import com.ixronia.dreamstock.bean.PayInfoBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShangchengQuerenActivity_340 extends BaseActivity implements View.OnClickListener {
	private ImageButton iv_back_queren;
	private AsyncHttpClient ahc;
	private TextView tv_title_zhifu;
	private TextView tv_content_zhifu;
	private TextView tv_save_meaasge;
	private TextView tv_cheap_num;
	private TextView tv_cheap_state;
	private TextView tv_final_gold_num;
	private TextView tv_youxiaoqi_zhifu;
	private String goodid;
	private Button btn_zhifu;
	private LinearLayout pay_header;
	private DisplayImageOptions options_img;
	private ImageLoader loader;
	private ImageView iv_zhifu;
	private LinearLayout ll_cheap;
	private List<RelativeLayout> lls = new ArrayList<RelativeLayout>();
	private List<TextView> tvs = new ArrayList<TextView>();
	private List<ImageView> imgs = new ArrayList<ImageView>();
	/**
	 * Stays false until the user taps an option. While it is false, each setView reselects the
	 * option labelled 单篇 as the default.
	 */
	private boolean isClick = false;
	private ImageView iv_arrow_right;
	private String sid;
	private String id;
	/**
	 * Makes the default option trigger only one extra price request, so setView and initData do
	 * not keep calling each other.
	 */
	private boolean isnet = false;
	private String cuid;
	private String intent_goodid;
	private int youhuiquan;
	private String gid;
	private TextView tv_tag;
	private Dialog mobile_dialog;
	/**
	 * Balance parsed from the reply's gold field. need_f is realprice minus this balance, and need
	 * is its ceiling: a price of 10 and a balance of 3.5 give 6.5 and 7.
	 */
	private float havegold;
	private int need;
	private double need_f;
	/**
	 * Set after an option tap, so later replies skip rebuilding the option rows and only rebind
	 * them.
	 */
	private boolean flag;
	/**
	 * The sid of the chosen option, which goPay sends. The info request and the coupon screen get
	 * the sid from the intent instead.
	 */
	private String sid_pay;

	@Override
	public void initView() {
		setContentView(R.layout.activity_shangchengqueren_340);

		iv_back_queren = (ImageButton) findViewById(R.id.iv_back_queren);
		getback(iv_back_queren);
		goodid = getIntent().getStringExtra("goodid");
		sid = getIntent().getStringExtra("sid");
		id = getIntent().getStringExtra("id");

		// Adds this activity to ProjectConfig.payList, a list shared beyond this class.
		ProjectConfig.payList.add(this);

		ahc = new AsyncHttpClient();

		// 创建显示图片参数
		options_img = UIUtils.getOptions11();
		// 创建imageloader对象
		loader = ImageLoader.getInstance();
		// 初始化各种信息
		pay_header = (LinearLayout) findViewById(R.id.pay_header);
		iv_zhifu = (ImageView) findViewById(R.id.iv_zhifu);
		tv_title_zhifu = (TextView) findViewById(R.id.tv_title_zhifu);
		tv_content_zhifu = (TextView) findViewById(R.id.tv_content_zhifu);
		tv_save_meaasge = (TextView) findViewById(R.id.tv_save_meaasge);
		tv_cheap_num = (TextView) findViewById(R.id.tv_cheap_num);
		tv_cheap_state = (TextView) findViewById(R.id.tv_cheap_state);
		tv_final_gold_num = (TextView) findViewById(R.id.tv_final_gold_num);
		tv_youxiaoqi_zhifu = (TextView) findViewById(R.id.tv_youxiaoqi_zhifu);
		btn_zhifu = (Button) findViewById(R.id.btn_zhifu);
		btn_zhifu.setClickable(false);
		ll_cheap = (LinearLayout) findViewById(R.id.ll_cheap);
		iv_arrow_right = (ImageView) findViewById(R.id.iv_arrow_right);

		btn_zhifu.setOnClickListener(this);
		// Repeated after setOnClickListener, because registering a click listener makes an Android
		// view clickable again.
		btn_zhifu.setClickable(false);
		ll_cheap.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// On the first call gid and cuid are still unset. Later calls carry the option chosen in
		// setView or by a tap, and the coupon returned by the coupon screen.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken",
						UIUtils.getContext()));
		params.put("goodsid", goodid);
		params.put("gid", gid);
		params.put("cuid", cuid);
		params.put("sid", sid);
		ahc.post(URLConfig.PAY_SURE_INFO, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A code of -1 marks a failed reply and a datasize of 1 marks a reply with data.
				// Any other case shows the server message as a toast.
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				int datasize = GsonUtils.code2(content, "datasize");
				if (code != -1) {
					if (datasize == 1) {
						Gson gson = new Gson();
						PayInfoBean fromJson = gson
								.fromJson(content, PayInfoBean.class);
						// The reply is rendered before the 404 check, so the page still fills in
						// under the phone-binding dialog.
						setView(fromJson,flag);
						if ("404".equals(message)) {
							showTagDialog("bangding","应国家法律对账号实名制的相关要求,该操作需要绑定手机号");
						}
					} else {
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	/**
	 *  显示提示绑定手机号的dialog或文金币数量的Dialog
	 * @param tag
	 * @param tag_title
	 */
	private void showTagDialog(String tag,String tag_title){
		// One dialog serves both cases. With tag bangding, cancel closes this screen as well and
		// OK opens the binding screen. With any other tag, cancel only dismisses the dialog and OK
		// opens the recharge screen.
		mobile_dialog = new Dialog(this, R.style.mobile_dialog);
		mobile_dialog.setContentView(R.layout.dialog_bangding_340);
		mobile_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		mobile_dialog.show();
		mobile_dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = mobile_dialog.getWindow()
				.getAttributes();
		// The dialog is 80% of the display width, e.g. 864 px on a 1080 px screen.
		lp.width = (int) (display.getWidth() * 0.8); //设置宽度
		mobile_dialog.getWindow().setAttributes(lp);
		
		Button cancle = (Button) mobile_dialog.findViewById(R.id.cancel);
		Button sure = (Button) mobile_dialog.findViewById(R.id.ok);
		tv_tag = (TextView) mobile_dialog.findViewById(R.id.tv_tag);
		if ("bangding".equals(tag)) {
			tv_tag.setText(tag_title);
			sure.setText("确定");
		}else {
			tv_tag.setText(tag_title);
			sure.setText("立即充值");
		}
		
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("bangding".equals(tag)) {
					mobile_dialog.cancel();
					ShangchengQuerenActivity_340.this.finish();
				}else {
					mobile_dialog.cancel();
				}
			}
		});
		
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("bangding".equals(tag)) {
					Intent intent = new Intent(ShangchengQuerenActivity_340.this,BangdingActivity_340.class);
					mobile_dialog.cancel();
					ShangchengQuerenActivity_340.this.finish();
					ShangchengQuerenActivity_340.this.startActivity(intent);
				}else {
					// 通过tag_339告诉充值界面是从哪里进入的
					mobile_dialog.cancel();
					Intent intent = new Intent(ShangchengQuerenActivity_340.this,MyMoneyActivity.class);
					// tag_339 tells the recharge screen where it was opened from, and need carries
					// the rounded-up shortfall.
					intent.putExtra("tag_339", "shangcheng");
					intent.putExtra("need", need);
					ShangchengQuerenActivity_340.this.startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 设置各种初始值
	 * @param info 解析传过来的值
	 * @param flag 判断是否是点击形式
	 */
	public void setView(final PayInfoBean info,boolean flag) {
		// 顶部图片的部分
		loader.displayImage(info.data.img, iv_zhifu, options_img);
		tv_title_zhifu.setText(info.data.title);
		tv_content_zhifu.setText(info.data.summary);
		tv_save_meaasge.setText(info.data.discount);
		intent_goodid = info.data.goodsid;
		cuid = info.data.cuid;
		havegold = Float.parseFloat(info.data.gold);
		need_f = (double) info.data.realprice - havegold;
		// Rounding up gives a whole amount that covers any fraction, so 6.5 becomes 7.
		need = (int) Math.ceil(need_f);

		// 优惠券的部分
		youhuiquan = info.data.couponcount;
		// INVISIBLE rather than GONE hides the count but keeps its space in the row.
		if (youhuiquan == 0) {
			tv_cheap_num.setVisibility(View.INVISIBLE);
		} else {
			tv_cheap_num.setVisibility(View.VISIBLE);
			tv_cheap_num.setText((info.data.couponcount) + "张可用");
		}

		// couponprice 无可用 disables the row, and 未使用 leaves it tappable without an arrow. Any other
		// value is a chosen coupon, shown in red with an arrow.
		if ("无可用".equals(info.data.couponprice)){
			ll_cheap.setClickable(false);
			iv_arrow_right.setVisibility(View.GONE);
			tv_cheap_state.setTextColor(getResources().getColor(R.color.context_text_333));
			tv_cheap_state.setText(info.data.couponprice);
		}else if ("未使用".equals(info.data.couponprice)) {
			ll_cheap.setClickable(true);
			iv_arrow_right.setVisibility(View.GONE);
			tv_cheap_state.setTextColor(getResources().getColor(R.color.context_text_333));
			tv_cheap_state.setText(info.data.couponprice);
		} else {
			tv_cheap_state.setText(info.data.couponprice);
			ll_cheap.setClickable(true);
			iv_arrow_right.setVisibility(View.VISIBLE);
			tv_cheap_state.setTextColor(getResources().getColor(R.color.pay_red));
		}

		tv_final_gold_num.setText(String.valueOf(info.data.realprice));

		// 有效期的部分
		tv_youxiaoqi_zhifu.setText(info.data.endtime);

		// 订阅选项列表
		if (info.data.list == null || info.data.list.size() == 0) {
			// 没有订阅选项时隐藏
			pay_header.setVisibility(View.GONE);
		} else {
			// Rows are built only while flag is false; after a tap the rows in lls are reused and
			// rebound below. Separators go only between rows, so n options add n-1 lines.
			if (!flag) {
				/*
				 * 未点击过时重新创建订阅选项
				 */
				pay_header.setVisibility(View.VISIBLE);
				// 先将原来的清掉
				lls.clear();
				pay_header.removeAllViews();
				for (int i = 0; i < info.data.list.size(); i++) {
					RelativeLayout ll = (RelativeLayout) UIUtils
							.inflate(R.layout.item_pay_340);
					lls.add(ll);
					pay_header.addView(ll);
					if (i < info.data.list.size()-1) {
						TextView tv_line = new TextView(this);
						tv_line.setBackgroundColor(getResources().getColor(
								R.color.line));
						tv_line.setGravity(Gravity.CENTER);
						tv_line.setHeight(1);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						int px = UIUtils.dip2px(15);
						params.leftMargin = px;
						params.rightMargin = px;
						tvs.add(tv_line);
						pay_header.addView(tv_line, params);
					}
				}
			}
			// 一定要将原来的ImageView清空,要不点击订阅时，之前的订阅选项不会变回灰色
			imgs.clear();
			// Each row's tag holds its index, which the click handler uses to look up the option
			// in info.data.list.
			for (int i = 0; i < lls.size(); i++) {
				final RelativeLayout rl_pay_select = (RelativeLayout) lls.get(i).findViewById(R.id.rl_pay_select);
				rl_pay_select.setTag(i);
				TextView tv_name = (TextView) lls.get(i).findViewById(R.id.tv_name);
				TextView tv_money = (TextView) lls.get(i).findViewById(R.id.tv_money);
				TextView tv_price = (TextView) lls.get(i).findViewById(R.id.tv_price);
				// 选项点击点
				final ImageView iv_sselect = (ImageView) lls.get(i).findViewById(R.id.iv_sselect);
				imgs.add(iv_sselect);
				// 给默认选项赋值
				if (!isClick && "单篇".equals(info.data.list.get(i).val)) {
					imgs.get(i).setBackgroundResource(R.drawable.dingyue_340);
					btn_zhifu.setClickable(true);
					btn_zhifu.setBackgroundColor(getResources().getColor(R.color.pay_red));
					gid = info.data.list.get(i).key;
					sid_pay = info.data.list.get(i).sid;
					System.out.println("------------------默认");
					if (!isnet) {
						isnet = true;
						initData();
					}
				}
				ImageView iv_zhenkou = (ImageView) lls.get(i).findViewById(R.id.iv_zhenkou);// 打折标识

				tv_name.setText(info.data.list.get(i).val);
				tv_money.setText(info.data.list.get(i).conprice + "");
				tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				tv_price.setText(info.data.list.get(i).price + "金钻");
				System.out.println(info.data.list.get(i).price + "======"+ info.data.list.get(i).conprice);
				// The discount badge is hidden only when conprice is 0.
				if (info.data.list.get(i).conprice == 0) {
					iv_zhenkou.setVisibility(View.GONE);
				} else {
					iv_zhenkou.setVisibility(View.VISIBLE);
				}
				rl_pay_select.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap first resets every icon in imgs, so only this row ends up
						// highlighted. It then clears cuid so the next request carries no coupon,
						// and re-requests prices.
						isClick = true;
						btn_zhifu.setClickable(true);
						btn_zhifu.setBackgroundColor(getResources().getColor(R.color.pay_red));
						for (int i = 0; i < imgs.size(); i++) {
							imgs.get(i).setBackgroundResource(R.drawable.dingyueun_340);
						}
						iv_sselect.setBackgroundResource(R.drawable.dingyue_340);
						int position = Integer.parseInt(v.getTag().toString());
						gid = info.data.list.get(position).key;
						sid_pay = info.data.list.get(position).sid;
						cuid = "";
						initData();
						// initData only starts an asynchronous request, so flag is already true
						// when the reply reaches setView and the rows are kept.
						ShangchengQuerenActivity_340.this.flag = true;
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_cheap:
			// youhuiquan is the coupon count from the last reply; when it is zero, only a toast
			// appears.
			if (youhuiquan == 0) {
				Toast.makeText(UIUtils.getContext(), "您没有可使用的优惠劵", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(UIUtils.getContext(),YouhuiQuanActivity.class);
				intent.putExtra(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken",UIUtils.getContext()));
				intent.putExtra("goodsid", intent_goodid);
				// The selected option key is sent to the coupon screen under the name month.
				intent.putExtra("month", gid);
				intent.putExtra("cuid", cuid);
				intent.putExtra("sid", sid);
				startActivityForResult(intent,ProjectConfig.youhuiquan_code);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
			break;
		case R.id.btn_zhifu:
			if (UIUtils.isFastClick()) {//防止快速点击
				goPay();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 购买按钮支付付款
	 */
	private void goPay() {
		// Sends sid_pay, the chosen option's sid, rather than the intent's sid. Code 1 returns
		// result 4 to the caller with the item id and isbuy 1, then closes the screen. Otherwise,
		// status 400 opens the recharge dialog and any other failure shows the message.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken",UIUtils.getContext()));
		params.put("goodsid", goodid);
		params.put("gid", gid);
		params.put("cuid", cuid);
		params.put("sid", sid_pay);
		ahc.post(URLConfig.PAY_SURE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				int datasize = GsonUtils.code2(content, "datasize");
				if (code == 1) {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("id", id);
					intent.putExtra("isbuy", 1);
					setResult(4, intent);
					finish();
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					
				} else {
					Gson gson = new Gson();
					PayDoneBean_340 fromJson = gson.fromJson(content,PayDoneBean_340.class);
					if (!TextUtils.isEmpty(fromJson.status)&& "400".equals(fromJson.status)) {
						// 判断用户的钱是否够
						DecimalFormat df = new DecimalFormat("#.00");
						showTagDialog("chongzhi", "金钻剩余" +havegold+ "颗，还差"+ df.format(need_f) + "颗");
					} else {
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ProjectConfig.youhuiquan_code&& resultCode == RESULT_OK) {
			// The coupon screen returns the chosen coupon id, and the info request is re-sent so
			// the final price includes it.
			cuid = data.getStringExtra(ParameterConfig.cuid_340);
			initData();
		}
	}

}
