/*
 * Shows one month of sign records in a GridView, along with the user's ranking, name, avatar and
 * totals, all fetched by a single post keyed on year_c and month_c. initData normally resets those
 * fields to today. When isChange is set, by the time picker or by a successful addSign, it keeps
 * the current values for one call and clears the flag. The picker opens from ib_show_pick and
 * writes the chosen year and month before calling initData. addSign posts a day and, on code 1,
 * reloads the same month. The avatar is loaded with the shared ImageLoader and the options built
 * in initView.
 */
package com.ixronia.dreamstock.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jock.pickerview.listener.OnDismissListener;
import com.jock.pickerview.view.TimePickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.QiandaoRecordGridAdapter;
import com.ixronia.dreamstock.bean.QiandaoRecordBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyRecodeActivity extends BaseActivity implements View.OnClickListener {
	private GridView gv_my_record;
	private ImageView record_iv_head;
	private TextView record_name, record_tv_date, record_tv_leijiqiandao,
			record_tv_lianxuqiandao, tv_record_tv_leijijinzuan;
	private ImageLoader loader;
	private DisplayImageOptions options;
	private List<QiandaoRecordBean.QiandaoRecrd.ItemQindaoRecord> itemQindaoRecords;
	private QiandaoRecordBean.QiandaoRecrd qiandaoRecrd;
	public QiandaoRecordGridAdapter adapter;
	// 记录我的时间
	private int year_c = 0;
	/**
	 * When filled from today's date these are plain numbers with no padding, because the pattern
	 * is "yyyy-M-d".
	 */
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";
	private boolean flag = false;
	/**
	 * A one-shot flag: initData reads it, then clears it, so only the next reload keeps a chosen
	 * month.
	 */
	private boolean isChange = false;

	private ImageButton ib_myrecord_3409;
	private TextView title4name;
	private ImageButton title4_left_btn;
	private ImageButton ib_show_pick;// 显示时间选择器
	private TimePickerView pvTime;
	private TextView tv_year_month;
	private boolean isopen = true;

	@Override
	public void initData() {
		
		// Without isChange every call falls back to the current month, which would undo a picker
		// choice or the reload after addSign.
		if (!isChange) {
			
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
			currentDate = sdf.format(date);
			year_c = Integer.parseInt(currentDate.split("-")[0]);
			month_c = Integer.parseInt(currentDate.split("-")[1]);
			day_c = Integer.parseInt(currentDate.split("-")[2]);
		} else {
			isChange = false;
		}
		// The label is set before the request, so it shows the requested month even if the request
		// fails.
		tv_year_month.setText(year_c + "年" + month_c + "月");

		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put("year", year_c + "");
		params.put("month", month_c + "");
		ahc.post("https://app.dreamstock.example/v342/sign/signrecord", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// The grid is shown on any success, even with an empty body, and hidden again on
				// failure.
				gv_my_record.setVisibility(View.VISIBLE);
				if ("".equals(content) || content == null)
					return;

				System.out.println(content + "=======cord");
				resolveJson(content);

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
						Toast.LENGTH_SHORT).show();
				gv_my_record.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * This requires datasize "1" and code 2, while addSign treats code 1 as success, so the two
	 * responses follow different codes.
	 */
	public void resolveJson(String content) {

		String message = GsonUtils.code(content, "message");
		String datasize = GsonUtils.code(content, "datasize");
		if (datasize.equals("1")) {
			Gson gson = new Gson();
			QiandaoRecordBean fromJson = gson.fromJson(content,
					QiandaoRecordBean.class);
			if (fromJson != null && fromJson.code == 2) {
				qiandaoRecrd = fromJson.data;
				List<QiandaoRecordBean.QiandaoRecrd.ItemQindaoRecord> beans = fromJson.data.calendar;

				// A new adapter is built on each reload with the list and the requested month; an
				// empty calendar instead shows the server message and keeps the previous grid.
				if (beans != null && beans.size() != 0) {
					itemQindaoRecords = beans;
					adapter = new QiandaoRecordGridAdapter(UIUtils.getContext(),
							itemQindaoRecords, year_c, month_c);
					gv_my_record.setAdapter(adapter);
				} else {
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				}
				// A ranking of "--" is shown bare, and any other value gets the prefix.
				if (qiandaoRecrd.ranking.equals("--")) {
					record_tv_date.setText("--");
				} else {
					record_tv_date.setText("今日排名:" + qiandaoRecrd.ranking);
				}
				record_name.setText(qiandaoRecrd.username);
				// The avatar loads asynchronously, with the avatars drawable shown meanwhile.
				loader.displayImage(qiandaoRecrd.avatar, record_iv_head,
						options);
				record_tv_leijiqiandao.setText(qiandaoRecrd.total + "");
				record_tv_lianxuqiandao.setText(qiandaoRecrd.continuous + "");
				tv_record_tv_leijijinzuan.setText(qiandaoRecrd.allnum + "");
			}
		}
	}

	/**
	 * Sends year, month and day exactly as given as strings. Every reply shows its message; only
	 * code 1 also triggers a reload.
	 */
	public void addSign(String year, String month, String day) {

		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put("year", year);
		params.put("month", month);
		params.put("day", day);
		ahc.post("https://app.dreamstock.example/sign/addsign", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						if ("".equals(content) || content == null)
							return;
						else {

							int code = GsonUtils.code2(content, "code");
							String message = GsonUtils.code(content, "message");
							if (code == 1) {// 签到成功
								Toast.makeText(MyRecodeActivity.this, message,
										Toast.LENGTH_SHORT).show();
								// 刷新数据
								isChange = true;
								initData();
							} else {
								Toast.makeText(MyRecodeActivity.this, message,
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {

		setContentView(R.layout.activity_myrecode);
		// Images are cached in memory and on disk, follow EXIF orientation and wait 1 ms before
		// loading.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.delayBeforeLoading(1).showImageOnLoading(R.drawable.avatars)
				.build();
		gv_my_record = (GridView) findViewById(R.id.gv_my_record);
		// A transparent selector hides the grid's press highlight.
		gv_my_record.setSelector(new ColorDrawable(Color.TRANSPARENT));
		record_tv_date = (TextView) findViewById(R.id.record_tv_date);
		record_name = (TextView) findViewById(R.id.record_name);
		record_iv_head = (ImageView) findViewById(R.id.record_iv_head);
		record_tv_leijiqiandao = (TextView) findViewById(R.id.record_tv_leijiqiandao);
		record_tv_lianxuqiandao = (TextView) findViewById(R.id.record_tv_lianxuqiandao);
		tv_record_tv_leijijinzuan = (TextView) findViewById(R.id.tv_record_tv_leijijinzuan);

		// year_c and month_c are filled here too, so they hold today's month before any initData
		// call.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date);
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);

		loader = ImageLoader.getInstance();

		title4name = (TextView) findViewById(R.id.title4name);
		title4name.setText("我的记录");
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_left_btn.setVisibility(View.VISIBLE);
		getback(title4_left_btn);
		ib_myrecord_3409 = (ImageButton) findViewById(R.id.ib_myrecord_3409);
		getback(ib_myrecord_3409);
		ib_show_pick = (ImageButton) findViewById(R.id.ib_show_pick);
		tv_year_month = (TextView) findViewById(R.id.tv_year_month);

		ib_show_pick.setOnClickListener(this);

		// 时间选择器
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(false);
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(int year, int month, int day) {
						year_c = year;
						month_c = month;
						isChange = true;
						initData();

					}
				});
		// Dismissal does nothing; a choice only takes effect through onTimeSelect.
		pvTime.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(Object obj) {

			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ib_show_pick:// 弹出选择器
			// Only ib_show_pick is registered with this listener, so this case covers every click
			// it receives.
			pvTime.show();
			break;

		default:
			break;
		}

	}

}
