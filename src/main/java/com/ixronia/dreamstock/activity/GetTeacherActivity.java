/*
 * Runs the page where a user buys a term of study with a teacher and pays with a gold balance. The
 * teacher id arrives in the launching intent. getData posts it with the selected month count and
 * coupon id, and changeView renders the reply. The reply also stores the final price and the
 * user's balance. The month picker, the coupon picker result and a return from the recharge screen
 * each change monthNum or cuid and call getData again. Confirming calls baishi only when the
 * stored balance covers the stored price; otherwise a recharge prompt opens.
 */
package com.ixronia.dreamstock.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.HostGetTeacherModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 拜师页面
 */
public class GetTeacherActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Teacher id read from the launch intent in initView; sent with every request and passed on to
	 * the coupon picker.
	 */
	private String anchorid;
	/**
	 * Coupon id. It is null until the first reply fills it. It is then replaced by the reply or by
	 * the coupon picker's result, and sent back on each request.
	 */
	private String cuid;
	private HeadImageView hiv_student;
	private HeadImageView hiv_teacher;
	private TextView tv_student_name;
	private TextView tv_teacher_name;
	private TextView tv_how_long;
	private TextView tv_teacher_service_data;
	private TextView tv_get_teacher_gold;
	private TextView tv_teacher_cheap_num;
	private TextView tv_teacher_cheap_state;
	private TextView tv_real_gold;
	private TextView tv_user_have;
	private TextView tv_to_chong_zhi;
	private Button btn;
	private ImageView iv_cheap_more;
	private ImageView iv_get_teacher_help;
	private AsyncHttpClient ahc;
	private Dialog mobile_dialog;
	private TextView tv_tag;
	/**
	 * Per-month price from the last reply, multiplied by the month count for the displayed total.
	 */
	private double teacher_price;
	private LinearLayout ll_select;
	private Dialog dialog;
	private Dialog dialogSelectMonth;
	private LinearLayout ll_bs_cheap;
	/**
	 * Entries of the reply's pricedetails split on ";". These are shown in the help dialog, one
	 * entry per row.
	 */
	private String[] monthStr;
	/**
	 * Coupon count as a string from the reply; "0" blocks opening the coupon picker.
	 */
	private String cheapNum;
	/**
	 * Final price and user balance parsed in changeView. Both stay 0 until a successful reply
	 * arrives. They drive the recharge link, the confirm check and the shortfall figures.
	 */
	private float floatRealPrice;
	private float floatUsergold;
	/**
	 * Check marks inside the month dialog, reassigned each time showSelectMonthDialog builds it;
	 * changeShowOrHide reads all six.
	 */
	private ImageView iv_1_select;
	private ImageView iv_2_select;
	private ImageView iv_3_select;
	private ImageView iv_4_select;
	private ImageView iv_5_select;
	private ImageView iv_6_select;
	/**
	 * Selected number of months as a string, "1" to "6". It is sent with each request and parsed
	 * by Integer.parseInt in changeView.
	 */
	private String monthNum = "1";
	private ImageButton title_back;
	private TextView title_name;


	/**
	 * Set to 1 when the recharge link opens the wallet screen, so onResume refetches once on
	 * return and resets it to -1.
	 */
	private int flag=-1;

	@Override
	public void initData() {
		// getData uses ahc and anchorid, which initView sets, so initView must already have run.
		getData();
	}

	@Override
	public void initView() {
		// Read before any request is built, since getData and baishi both send it.
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		ahc = new AsyncHttpClient();
		setContentView(R.layout.activity_host_basi_shi);
		hiv_student = (HeadImageView) findViewById(R.id.hiv_student);
		hiv_teacher = (HeadImageView) findViewById(R.id.hiv_teacher);
		tv_student_name = (TextView) findViewById(R.id.tv_student_name);
		tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
		tv_how_long = (TextView) findViewById(R.id.tv_how_long);
		tv_teacher_service_data = (TextView) findViewById(R.id.tv_teacher_service_data);
		tv_get_teacher_gold = (TextView) findViewById(R.id.tv_get_teacher_gold);
		tv_teacher_cheap_num = (TextView) findViewById(R.id.tv_teacher_cheap_num);
		tv_teacher_cheap_state = (TextView) findViewById(R.id.tv_teacher_cheap_state);
		tv_real_gold = (TextView) findViewById(R.id.tv_real_gold);
		tv_user_have = (TextView) findViewById(R.id.tv_user_have);
		tv_to_chong_zhi = (TextView) findViewById(R.id.tv_to_chong_zhi);
		iv_get_teacher_help = (ImageView) findViewById(R.id.iv_get_teacher_help);
		btn = (Button) findViewById(R.id.btn);
		iv_cheap_more = (ImageView) findViewById(R.id.iv_cheap_more);
		ll_select = (LinearLayout) findViewById(R.id.ll_select);
		ll_bs_cheap = (LinearLayout) findViewById(R.id.ll_bs_cheap);
		title_name=(TextView)findViewById(R.id.title_name);
		title_back=(ImageButton)findViewById(R.id.title_back);
		iv_get_teacher_help.setOnClickListener(this);
		ll_select.setOnClickListener(this);
		btn.setOnClickListener(this);
		ll_bs_cheap.setOnClickListener(this);
		tv_to_chong_zhi.setOnClickListener(this);
		 getback(title_back);
		 title_name.setText("拜师");

	}

	/**
	 * 网络请求数据
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.cuid, cuid);
		params.put(ParameterConfig.month, monthNum);
		// The reply arrives asynchronously. Views updated right after calling getData are
		// overwritten again by changeView when it lands.
		ahc.post("https://app.stockhost.example/live/live/teacherinfo_3", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						String code = GsonUtils.code(content, "code");
						String message = GsonUtils
								.code(content, "message");
						GsonUtils.code(content, "datasize");
						System.out.println(anchorid + "=====" + content
								+ "======拜师con");
						// Codes "1" and "2" both count as success; any other code shows the server
						// message as a toast and leaves the page as it was.
						if ("1".equals(code) || "2".equals(code)) {
							Gson gson = new Gson();
							HostGetTeacherModel fromJson = gson.fromJson(
									content, HostGetTeacherModel.class);
							// cuid and cheapNum are copied from the reply before rendering, so
							// later coupon and confirm actions use the server's choice.
							cuid = fromJson.data.cuid;
							cheapNum = fromJson.data.couponcount;
							changeView(fromJson);
							// A "404" message inside a successful reply still renders the data,
							// then asks the user to bind a phone number.
							if ("404".equals(message)) {
								showTagDialog(
										"bangding",
										"应国家法律对账号实名制的相关要求,该操作需要绑定手机号");
							}
						} else {
							Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT)
									.show();

						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	/**
	 * 提示对话框
	 * 
	 * @param tag_title
	 */
	private void showTagDialog(final String tag, String tag_title) {

		// tag selects the mode. "bangding" asks for phone binding and leaves the page on either
		// button. Any other value is a recharge prompt whose confirm button opens the wallet.
		mobile_dialog = new Dialog(this, R.style.mobile_dialog);
		mobile_dialog.setContentView(R.layout.dialog_bangding_340);
		mobile_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		mobile_dialog.show();
		mobile_dialog.setCanceledOnTouchOutside(false);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = mobile_dialog.getWindow()
				.getAttributes();
		// Dialog width is 80% of the screen, e.g. 1080 px wide gives 864 px.
		lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
		mobile_dialog.getWindow().setAttributes(lp);
		Button cancle = (Button) mobile_dialog.findViewById(R.id.cancel);
		Button sure = (Button) mobile_dialog.findViewById(R.id.ok);
		tv_tag = (TextView) mobile_dialog.findViewById(R.id.tv_tag);
		if ("bangding".equals(tag)) {
			tv_tag.setText(tag_title);
			sure.setText("确定");
		} else {
			tv_tag.setText(tag_title);
			sure.setText("立即充值");
		}

		cancle.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mobile_dialog.cancel();

				// In binding mode, cancelling also finishes the activity, so the user cannot stay
				// on the page without binding.
				if ("bangding".equals(tag)) {
					mobile_dialog.cancel();
					finish();
				} else {
					mobile_dialog.cancel();
				}

			}
		});
		sure.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if ("bangding".equals(tag)) {
					Intent intent = new Intent(GetTeacherActivity.this,
							BangdingActivity_340.class);
					// The page finishes before the binding screen starts, so returning from it
					// does not land here.
					finish();
					startActivity(intent);

				} else {
					mobile_dialog.cancel();
					Intent intent = new Intent(UIUtils.getContext(),
							MyMoneyActivity.class);
				
					// The shortfall is rounded up to whole units for the wallet screen, e.g. price
					// 30 and balance 12.5 give 17.5, which becomes 18.
					double need = floatRealPrice - floatUsergold;
					int needInt = (int) Math.ceil(need);
					intent.putExtra("need", needInt);
					intent.putExtra("tag_339", "baishi");
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Fills every view from one reply and refreshes the price and balance fields that onClick and
	 * showTagDialog read.
	 */
	private void changeView(HostGetTeacherModel fromJson) {
		ImageLoader.getInstance().displayImage(fromJson.data.userlogo,
				hiv_student, UIUtils.getOptions4());
		ImageLoader.getInstance().displayImage(fromJson.data.anchorlogo,
				hiv_teacher, UIUtils.getOptions4());
		tv_student_name.setText(fromJson.data.username);

		tv_teacher_name.setText(fromJson.data.anchorname);

		tv_teacher_service_data.setText("有效期至" + fromJson.data.endtime);
		teacher_price = fromJson.data.price;
		// Total is the double price times the month count, concatenated as a double, e.g. 30.0 and
		// "3" show "90.0".
		tv_get_teacher_gold.setText(teacher_price
				* Integer.parseInt(monthNum) + "");

		// With no coupons, the state text turns grey-style, the count is hidden and the arrow is
		// removed. Otherwise the coupon value and "N张可用" are shown.
		if ("0".equals(fromJson.data.couponcount)) {
			tv_teacher_cheap_state.setTextColor(this.getResources().getColor(
					R.color.k_area_fq));
			tv_teacher_cheap_state.setText("无可用");
			tv_teacher_cheap_num.setVisibility(View.INVISIBLE);
			iv_cheap_more.setVisibility(View.GONE);
		} else {
			tv_teacher_cheap_state.setTextColor(this.getResources().getColor(
					R.color.font_forget));
			tv_teacher_cheap_state.setText(fromJson.data.couponprice);
			tv_teacher_cheap_num.setVisibility(View.VISIBLE);
			iv_cheap_more.setVisibility(View.VISIBLE);
			tv_teacher_cheap_num.setText(fromJson.data.couponcount + "张可用");
		}

		tv_real_gold.setText(fromJson.data.realprice + "颗金钻");
		tv_user_have.setText(fromJson.data.gold);
		// Float.parseFloat throws on a non-numeric or null string, so these fields must come back
		// as numbers.
		floatRealPrice = Float.parseFloat(fromJson.data.realprice);
		floatUsergold = Float.parseFloat(fromJson.data.gold);
		// The recharge link is visible only while the balance is below the final price; equality
		// counts as enough.
		if (floatUsergold >= floatRealPrice) {
			tv_to_chong_zhi.setVisibility(View.GONE);
		} else {
			tv_to_chong_zhi.setVisibility(View.VISIBLE);
		}
		tv_how_long.setText(fromJson.data.monthname);
		// When pricedetails is empty or null, monthStr keeps its previous value, so the help
		// dialog shows the last known list.
		if(!TextUtils.isEmpty( fromJson.data.pricedetails)){
			 monthStr = fromJson.data.pricedetails.split(";");
		}

		

	}

	/**
	 * 显示dialog
	 */
	private void showMyDialog() {
		// Full-width dialog sliding from the bottom. Its close icon goes through onClick, which
		// cancels it via the dialog field.
		dialog = new Dialog(this, R.style.share_dialog);
		dialog.setContentView(R.layout.dialog_get_teacher_detail);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.share_dialog_anim);
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);
		TextView tv_yuan_price = (TextView) dialog
				.findViewById(R.id.tv_yuan_price);
		TextView tv_first_price = (TextView) dialog
				.findViewById(R.id.tv_first_price);
		TextView tv_second_price = (TextView) dialog
				.findViewById(R.id.tv_second_price);
		TextView tv_third_price = (TextView) dialog
				.findViewById(R.id.tv_third_price);
		TextView tv_fouth_price = (TextView) dialog
				.findViewById(R.id.tv_fouth_price);
		TextView tv_five_price = (TextView) dialog
				.findViewById(R.id.tv_five_price);
		TextView tv_six_price = (TextView) dialog
				.findViewById(R.id.tv_six_price);
		ImageView iv_close_detail = (ImageView) dialog
				.findViewById(R.id.iv_close_detail);
		iv_close_detail.setOnClickListener(this);

		// With n entries for n from 2 to 7, the first n rows get text and the remaining rows are
		// hidden. Null, empty, one entry or more than seven leave the layout as inflated, with no
		// text set.
		if (monthStr == null || monthStr.length == 0) {

		} else if (monthStr.length == 2) {
			tv_second_price.setVisibility(View.GONE);
			tv_third_price.setVisibility(View.GONE);
			tv_fouth_price.setVisibility(View.GONE);
			tv_five_price.setVisibility(View.GONE);
			tv_six_price.setVisibility(View.GONE);
			tv_yuan_price.setText(monthStr[0]);
			tv_first_price.setText(monthStr[1]);
		} else if (monthStr.length == 3) {
			tv_third_price.setVisibility(View.GONE);
			tv_fouth_price.setVisibility(View.GONE);
			tv_five_price.setVisibility(View.GONE);
			tv_six_price.setVisibility(View.GONE);
			tv_yuan_price.setText(monthStr[0]);
			tv_first_price.setText(monthStr[1]);
			tv_second_price.setText(monthStr[2]);
		} else if (monthStr.length == 4) {
			tv_fouth_price.setVisibility(View.GONE);
			tv_five_price.setVisibility(View.GONE);
			tv_six_price.setVisibility(View.GONE);
			tv_yuan_price.setText(monthStr[0]);
			tv_first_price.setText(monthStr[1]);
			tv_second_price.setText(monthStr[2]);
			tv_third_price.setText(monthStr[3]);
		} else if (monthStr.length == 5) {
			tv_five_price.setVisibility(View.GONE);
			tv_six_price.setVisibility(View.GONE);
			tv_yuan_price.setText(monthStr[0]);
			tv_first_price.setText(monthStr[1]);
			tv_second_price.setText(monthStr[2]);
			tv_third_price.setText(monthStr[3]);
			tv_fouth_price.setText(monthStr[4]);
		} else if (monthStr.length == 6) {
			tv_six_price.setVisibility(View.GONE);
			tv_yuan_price.setText(monthStr[0]);
			tv_first_price.setText(monthStr[1]);
			tv_second_price.setText(monthStr[2]);
			tv_third_price.setText(monthStr[3]);
			tv_fouth_price.setText(monthStr[4]);
			tv_five_price.setText(monthStr[5]);
		} else if (monthStr.length == 7) {
			tv_yuan_price.setText(monthStr[0]);
			tv_first_price.setText(monthStr[1]);
			tv_second_price.setText(monthStr[2]);
			tv_third_price.setText(monthStr[3]);
			tv_fouth_price.setText(monthStr[4]);
			tv_five_price.setText(monthStr[5]);
			tv_six_price.setText(monthStr[6]);
		}

	}

	/**
	 * 选择拜师的月数
	 */
	private void showSelectMonthDialog() {
		// The dialog is rebuilt on every open, and the six check-mark fields are rebound to its
		// new views before any row can be clicked.
		dialogSelectMonth = new Dialog(this, R.style.share_dialog);
		dialogSelectMonth.setContentView(R.layout.dialog_select_month);
		Window window = dialogSelectMonth.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.share_dialog_anim);
		dialogSelectMonth.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogSelectMonth.getWindow()
				.getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialogSelectMonth.getWindow().setAttributes(lp);
		LinearLayout ll_1_month = (LinearLayout) dialogSelectMonth
				.findViewById(R.id.ll_1_month);
		LinearLayout ll_2_month = (LinearLayout) dialogSelectMonth
				.findViewById(R.id.ll_2_month);
		LinearLayout ll_3_month = (LinearLayout) dialogSelectMonth
				.findViewById(R.id.ll_3_month);
		LinearLayout ll_4_month = (LinearLayout) dialogSelectMonth
				.findViewById(R.id.ll_4_month);
		LinearLayout ll_5_month = (LinearLayout) dialogSelectMonth
				.findViewById(R.id.ll_5_month);
		LinearLayout ll_6_month = (LinearLayout) dialogSelectMonth
				.findViewById(R.id.ll_6_month);
		 iv_1_select = (ImageView) dialogSelectMonth
				.findViewById(R.id.iv_1_select);
		 iv_2_select = (ImageView) dialogSelectMonth
				.findViewById(R.id.iv_2_select);
		 iv_3_select = (ImageView) dialogSelectMonth
				.findViewById(R.id.iv_3_select);
		 iv_4_select = (ImageView) dialogSelectMonth
				.findViewById(R.id.iv_4_select);
		 iv_5_select = (ImageView) dialogSelectMonth
				.findViewById(R.id.iv_5_select);
		 iv_6_select = (ImageView) dialogSelectMonth
				.findViewById(R.id.iv_6_select);
		ImageView iv_close_select = (ImageView) dialogSelectMonth
				.findViewById(R.id.iv_close_select);
		
		// Pre-checks the row matching the current monthNum; any other value leaves every mark as
		// the layout defines it.
		if ("1".equals(monthNum)) {
			changeShowOrHide(iv_1_select);
		} else if ("2".equals(monthNum)) {
			changeShowOrHide(iv_2_select);
		} else if ("3".equals(monthNum)) {
			changeShowOrHide(iv_3_select);
		} else if ("4".equals(monthNum)) {
			changeShowOrHide(iv_4_select);
		} else if ("5".equals(monthNum)) {
			changeShowOrHide(iv_5_select);
		} else if ("6".equals(monthNum)) {
			changeShowOrHide(iv_6_select);
		}

		// Row clicks are routed to this activity's onClick, where each case sets monthNum and
		// refetches.
		ll_1_month.setOnClickListener(this);
		ll_2_month.setOnClickListener(this);
		ll_3_month.setOnClickListener(this);
		ll_4_month.setOnClickListener(this);
		ll_5_month.setOnClickListener(this);
		ll_6_month.setOnClickListener(this);
		iv_close_select.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_follow_on");
			// Same rule as the recharge link, e.g. balance 50 and price 30 open the confirm
			// dialog; balance 12.5 and price 30 open the recharge prompt with the shortfall.
			if (floatUsergold >= floatRealPrice) {
				showSureLogin();
			} else {
				double need = floatRealPrice - floatUsergold;
				// Pattern "#.00" always prints two decimals, e.g. 17.5 prints "17.50".
				DecimalFormat df = new DecimalFormat("#.00");
				showTagDialog("chongzhi", "金钻剩余" + floatUsergold + "颗，还差"
						+ df.format(need) + "颗");

			}

			break;
		case R.id.ll_select:
			showSelectMonthDialog();

			break;
		case R.id.ll_bs_cheap:
			// cheapNum is compared as a string; before any reply it is null, which does not equal
			// "0" and so opens the picker.
			if ("0".equals(cheapNum)) {
				Toast.makeText(UIUtils.getContext(), "您没有可使用的优惠劵", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(UIUtils.getContext(),
						CheapPagerActivity.class);
				intent.putExtra(ParameterConfig.anchorid, anchorid);
				intent.putExtra(ParameterConfig.cuid, cuid);
				intent.putExtra(ParameterConfig.month, monthNum);
				// The picker returns a chosen coupon id, which onActivityResult stores in cuid
				// before refetching.
				startActivityForResult(intent, ProjectConfig.cheap_code);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.iv_get_teacher_help:
			showMyDialog();

			break;
		case R.id.tv_to_chong_zhi:
			// Marks that a refetch is needed in onResume, since the balance may change on the
			// wallet screen.
			flag=1;
			Intent intent = new Intent(UIUtils.getContext(),
					MyMoneyActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.iv_close_detail:
			// These close icons exist only inside their dialogs, so the dialog fields are already
			// set when these cases run.
			dialog.cancel();
			break;
		case R.id.iv_close_select:
			dialogSelectMonth.cancel();
			break;
		case R.id.ll_1_month:
			// monthNum must be set before getData because the request reads it. The label is set
			// at once and later replaced by the reply's monthname.
			monthNum = "1";
			getData();
			tv_how_long.setText("一个月");
			changeShowOrHide(iv_1_select);
			dialogSelectMonth.cancel();
			break;
		case R.id.ll_2_month:
			monthNum = "2";
			getData();
			tv_how_long.setText("二个月");
			changeShowOrHide(iv_2_select);
			dialogSelectMonth.cancel();
			break;
		case R.id.ll_3_month:
			monthNum = "3";
			getData();
			tv_how_long.setText("三个月");
			changeShowOrHide(iv_3_select);
			dialogSelectMonth.cancel();
			break;
		case R.id.ll_4_month:
			monthNum = "4";
			getData();
			tv_how_long.setText("四个月");
			changeShowOrHide(iv_4_select);
			dialogSelectMonth.cancel();
			break;
		case R.id.ll_5_month:
			monthNum = "5";
			getData();
			tv_how_long.setText("五个月");
			changeShowOrHide(iv_5_select);
			dialogSelectMonth.cancel();
			break;
		case R.id.ll_6_month:
			monthNum = "6";
			getData();
			tv_how_long.setText("六个月");
			changeShowOrHide(iv_6_select);
			dialogSelectMonth.cancel();
			break;
		default:
			break;
		}
	}

	/**
	 * 只显示所选月份的勾选标记
	 * 
	 * @param iv
	 */
	private void changeShowOrHide(ImageView iv) {
		// All six marks are hidden before the chosen one is shown, so exactly one stays visible.
		iv_1_select.setVisibility(View.INVISIBLE);
		iv_2_select.setVisibility(View.INVISIBLE);
		iv_3_select.setVisibility(View.INVISIBLE);
		iv_4_select.setVisibility(View.INVISIBLE);
		iv_5_select.setVisibility(View.INVISIBLE);
		iv_6_select.setVisibility(View.INVISIBLE);
		iv.setVisibility(View.VISIBLE);
	}

	/**
	 * 确认拜师
	 */
	private void baishi() {
		// Sends the same teacher, month and coupon values that produced the displayed price.
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.month, monthNum);
		params.put(ParameterConfig.cuid, cuid);
		ahc.post(URLConfig.LIVE_TEACHER_BAI_URL, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String code = GsonUtils.code(content, "code");
						String message = GsonUtils
								.code(content, "message");
						String datasize = GsonUtils.code(content,
								"datasize");
						// On success, the page closes right away if either cached flag isPl or
						// isPlBs is already set. Otherwise isPlBs is stored and
						// UIUtils.showPLDialog is shown, so that dialog appears only while neither
						// flag is stored.
						if ("1".equals(code) || "2".equals(code)) {
							Toast.makeText(UIUtils.getContext(), "拜师成功", Toast.LENGTH_SHORT).show();
							if (CachUtils
									.getCache(ProjectConfig.isPl, UIUtils
											.getContext())) {
								finish();
								overridePendingTransition(
										R.anim.push_right_in,
										R.anim.push_right_out);
							} else if (CachUtils.getCache(ProjectConfig.isPlBs,
									UIUtils.getContext())) {
								finish();
								overridePendingTransition(
										R.anim.push_right_in,
										R.anim.push_right_out);
							} else {
								CachUtils.setCache(ProjectConfig.isPlBs, true, UIUtils.getContext());
								UIUtils.showPLDialog(GetTeacherActivity.this);
							}
							
						
						} else if ("0".equals(datasize)) {
							Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT)
									.show();
						} else if ("102".equals(datasize)) {
							UIUtils.showCzDialog(GetTeacherActivity.this,
									message);

						} else if ("101".equals(datasize)) {
							UIUtils.showToBang(GetTeacherActivity.this, message);
						}

					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(UIUtils.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						// After a failed request, the page data is refreshed so prices and balance
						// match the server.
						getData();
					}
				});

	}
	/**
	 * The positive button is labelled 取消 and does nothing beyond closing. The negative button,
	 * labelled 确定, records an analytics event and calls baishi.
	 */
	public void showSureLogin() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否确定拜师?");
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_follow_on_sure");
						baishi();

					}
				});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the coupon picker replaces cuid. The new id is then used
		// to refetch the discounted price.
		if (requestCode == ProjectConfig.cheap_code && resultCode == RESULT_OK) {
			cuid = data.getStringExtra(ParameterConfig.cuid);
			getData();
		}
	}

	@Override
	protected void onResume() {
		// Runs only after the recharge link was used, refreshing balance and price once per
		// return.
		if(flag==1){
			getData();
			flag=-1;
		}
		super.onResume();
	}
}
