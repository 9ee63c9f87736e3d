/*
 * Shows an anchor's past live broadcasts as a paged list, plus a popup month calendar of recorded
 * sessions. initView builds the views, the calendar popup and the date picker and creates ahc, all
 * of which initData then uses. initData starts two requests: the list through setAdapterMethod,
 * which calls getData while list is still null, and the calendar through getCurrentCalender.
 * getData's success handler fills or extends list and calls setAdapterMethod again, which now
 * builds or refreshes the adapter. A picker choice reloads the calendar for that month, and
 * tapping a calendar cell opens HistoryItemActivity for that cell's roomid.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jock.pickerview.listener.OnDismissListener;
import com.jock.pickerview.view.TimePickerView;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.HostGdPagerAdapter;
import com.ixronia.dreamstock.adapter.RecordGridAdapter;
import com.ixronia.dreamstock.bean.HistoryCalendarBean;
import com.ixronia.dreamstock.bean.HistoryDetailModel;
import com.ixronia.dreamstock.bean.LivePersonGDModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.ShareUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class HistoryDetailActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener,
		PopupWindow.OnDismissListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	private AsyncHttpClient ahc;
	private String anchorid;
	private XListView xlv;
	private HostGdPagerAdapter adapter;
	private ImageButton title4_left_btn;
	private Button load_again_btn;
	private RelativeLayout all_rl;
	private LinearLayout loading_ll;
	private LinearLayout no_net_ll;
	/**
	 * Stays null until the first successful list response; load-more pages are appended to this
	 * same list.
	 */
	private List<LivePersonGDModel.LivePersonGD> list;
	/**
	 * Offset sent to HISTORY_LIST. It starts at 0, grows by one per load-more, and is resent
	 * unchanged by the retry button.
	 */
	private int page = 0;
	/**
	 * Set by onLoadMore so the response handler appends the page and treats empty data as the end
	 * of the list rather than an empty history.
	 */
	private boolean isLoad = false;
	private boolean flag = true;
	HistoryDetailModel fromJson;
	private String num;
	private LinearLayout share;
	private TextView title4name;
	private ImageButton calendar_3405;
	private PopupWindow window;
	/**
	 * Tracks whether the calendar popup is showing. The calendar button toggles it, and a grid tap
	 * resets it after closing the popup.
	 */
	private boolean isshow;
	private View zhegai_view;
	private RelativeLayout inc;
	public static final int UPDATE_SEEKBAR = 0;
	public static final int HIDDEN_SEEKBAR = 1;
	public static final int UPDATE_QOS = 2;
	private List<HistoryCalendarBean.ItemHistoryCalender> itemHistoryCalenders;
	private RecordGridAdapter gridAdapter;
	private GridView gv_my_record;
	private TextView tv_year_month;
	private ImageButton ib_show_pick;
	private TimePickerView pvTime;
	private TextView tv_gray;
	private int year_c = 0;
	private int month_c = 0;
	private String currentDate = "";
	private LinearLayout ll_close;
	/**
	 * True only between a picker selection and the next getCurrentCalender call, so that call
	 * keeps the picked year and month instead of resetting to today.
	 */
	private boolean isChange;

	@Override
	public void initData() {
		setAdapterMethod();
		getCurrentCalender();
	}

	/**
	 * While list is null this only requests page 0. Once the handler has set list, the same call
	 * sets the title from the first entry's total and shows the rows.
	 */
	private void setAdapterMethod() {
		if (list == null) {
			getData(0);
		} else {
			title4name.setText(getIntent().getStringExtra(ParameterConfig.anchorname)
					+ "的"
					+ list.get(0).total
					+ "期直播");

			// The adapter is created once; later calls hand the grown list to rest.
			if (adapter == null) {
				adapter = new HostGdPagerAdapter(list, this, 1);
				xlv.setAdapter(adapter);
			} else {
				adapter.rest(list);
			}
		}

	}

	@Override
	public void initView() {

		setContentView(R.layout.activity_history_detail);
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		num = getIntent().getStringExtra(ParameterConfig.num);
		ahc = new AsyncHttpClient();

		inc = (RelativeLayout) findViewById(R.id.inc);
		xlv = (XListView) findViewById(R.id.xlv);
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		calendar_3405 = (ImageButton) findViewById(R.id.calendar_3405);
		title4name = (TextView) findViewById(R.id.title4name);
		load_again_btn = (Button) findViewById(R.id.load_again_btn);
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		no_net_ll = (LinearLayout) findViewById(R.id.no_net_ll);
		all_rl = (RelativeLayout) findViewById(R.id.all_rl);
		ll_close = (LinearLayout) findViewById(R.id.ll_close);
		zhegai_view = findViewById(R.id.zhegai_view);
		load_again_btn.setOnClickListener(this);
		title4_left_btn.setVisibility(View.VISIBLE);
		calendar_3405.setVisibility(View.VISIBLE);
		getback(title4_left_btn);
		// Pull-to-refresh is off, which matches the empty onRefresh; only load-more paging is
		// used.
		xlv.setPullRefreshEnable(false);
		xlv.setPullLoadEnable(true);

		xlv.setXListViewListener(this);

		share = (LinearLayout) findViewById(R.id.ll_bottom_right_history);

		share.setOnClickListener(this);
		calendar_3405.setOnClickListener(this);

		View popview = View.inflate(this, R.layout.pop_calendar_3405, null);
		gv_my_record = (GridView) popview.findViewById(R.id.gv_my_record);
		tv_year_month = (TextView) popview.findViewById(R.id.tv_year_month);
		ib_show_pick = (ImageButton) popview.findViewById(R.id.ib_show_pick);
		tv_gray = (TextView) popview.findViewById(R.id.tv_gray);

		gv_my_record.setOnItemClickListener(this);
		window = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new BitmapDrawable());
		// The popup is neither focusable nor outside-touchable, so it is closed by the calendar
		// button toggle or by a grid tap.
		window.setOutsideTouchable(false);
		window.setFocusable(false);
		window.setOnDismissListener(this);

		ib_show_pick.setOnClickListener(this);

		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(false);
		// Only year and month are kept; the day is ignored. isChange stops getCurrentCalender from
		// overwriting them with today's values.
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(int year, int month, int day) {
				year_c = year;
				month_c = month;
				isChange = true;
				getCurrentCalender();
			}
		});
		// tv_gray is shown while the picker is open (see onClick) and hidden again here when the
		// picker closes.
		pvTime.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(Object picker) {
				tv_gray.setVisibility(View.GONE);
			}
		});

		xlv.setOnScrollListener(this);
	}

	/**
	 * Today's date is formatted as "yyyy-M-d" and split on '-', so index 0 is the year and index 1
	 * the month (for example "3" for March, with no padding).
	 */
	private void getCurrentCalender() {
		if (!isChange) {
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
			currentDate = sdf.format(d); // 当前日期

			year_c = Integer.parseInt(currentDate.split("-")[0]);
			month_c = Integer.parseInt(currentDate.split("-")[1]);
		} else {
			isChange = false;
		}
		tv_year_month.setText(year_c + "年" + month_c + "月");
		RequestParams rp = new RequestParams();
		rp.put(ParameterConfig.anchorid, anchorid);
		rp.put("year", year_c + "");
		rp.put("month", month_c + "");

		ahc.post(URLConfig.HISTORY_CALENDAR, rp,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						// 获取code
						int code = GsonUtils.code2(content, "code");
						GsonUtils.code(content, "message");
						int datasize = GsonUtils.code2(content, "datasize");
						// Old calendar data is cleared before the code is checked, so an error or
						// an empty month leaves a blank grid rather than the previous month's
						// cells.
						itemHistoryCalenders = null;
						gridAdapter = null;
						gv_my_record.setAdapter(null);

						if (code != -1) {
							Gson gson = new Gson();

							HistoryCalendarBean fromJson = gson.fromJson(
									content, HistoryCalendarBean.class);
							// The grid is rebuilt only when code is not -1 and datasize is 1.
							// Otherwise itemHistoryCalenders and the grid stay empty.
							if (datasize == 1) {
								itemHistoryCalenders = fromJson.data;
								gridAdapter = new RecordGridAdapter(
										HistoryDetailActivity.this,
										itemHistoryCalenders,
										anchorid,
										num,
										getIntent().getStringExtra(ParameterConfig.anchorname),
										year_c, month_c);
								gv_my_record.setAdapter(gridAdapter);
							}
						}

					}

					// On failure the grid has not been cleared yet, so it keeps whatever month it
					// last showed.
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
					}

				});

	}

	/**
	 * position indexes itemHistoryCalenders, the same list the grid adapter was built from.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 选中某个item
		Intent intent = new Intent(this, HistoryItemActivity.class);
		intent.putExtra(ParameterConfig.anchorid, anchorid);
		intent.putExtra(ParameterConfig.roomid,
				itemHistoryCalenders.get(position).roomid);
		intent.putExtra(ParameterConfig.num, num);
		intent.putExtra(ParameterConfig.anchorname,
				getIntent().getStringExtra(ParameterConfig.anchorname));

		// The popup is closed, the overlay hidden and isshow reset before leaving, so the next
		// calendar tap opens the popup again.
		window.dismiss();
		zhegai_view.setVisibility(View.GONE);
		isshow = false;

		startActivity(intent);
	}

	/**
	 * The parameter shadows the page field; its value is sent as the offset.
	 */
	private void getData(int page) {

		final RequestParams rp = new RequestParams();
		rp.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken",
						UIUtils.getContext()));
		rp.put(ParameterConfig.anchorid, anchorid);
		rp.put(ParameterConfig.offset, page + "");

		ahc.post(URLConfig.HISTORY_LIST, rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				String code = GsonUtils.code(content, "code");
				JsonElement jsonElement = GsonUtils.str2JosnObj(content).get("data");
				if ("-1".equals(code)) {
					loadDataFailed();
				} else {
					showData();
					// An array or null "data" means there are no entries. During load-more this
					// shows a toast, puts the footer in state 3 and disables further loading. On
					// the first load it hides the list and shows ll_close.
					if (jsonElement.isJsonArray() || jsonElement.isJsonNull()) {
						if (isLoad) {
							isLoad = false;
							Toast.makeText(UIUtils.getContext(), "没有更多数据",
									Toast.LENGTH_SHORT).show();
							xlv.stopLoadMore();
							xlv.mFooterView.setState(3);
							xlv.setPullLoadEnable(false);
						} else {
							xlv.setVisibility(View.GONE);
							ll_close.setVisibility(View.VISIBLE);
						}
					} else {
						Gson gson = new Gson();
						fromJson = gson.fromJson(content,
								HistoryDetailModel.class);
						// The first response becomes the list; a load-more response is appended
						// and the footer spinner is stopped.
						if (list == null)
							list = fromJson.data.list;
						else if (isLoad) {
							list.addAll(fromJson.data.list);
							xlv.stopLoadMore();
						}

						// A list with fewer than 20 rows hides the load-more footer. For example,
						// 12 rows after the first page hide it, while 20 rows keep it.
						if (list == null || list.size() < 20)
							xlv.mFooterView.hideLoadMoreView();

						// list is non-null at this point, so setAdapterMethod binds the rows
						// instead of requesting again.
						setAdapterMethod();

						System.out.println(list);
					}
				}

			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// A network failure shows the same no-network view as a response code of -1.
				loadDataFailed();
			}
		});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// page starts at 0, so the first load-more requests offset 1 and the next one offset 2.
		isLoad = true;
		page++;
		getData(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bottom_right_history:
			// Sharing waits until a response has been parsed and list has at least one row; it
			// uses the response's shareurl and the first row's title.
			if (fromJson != null && list != null && !list.isEmpty())
				ShareUtils.showMyDialog(HistoryDetailActivity.this,
						fromJson.data.shareurl, list.get(0).title,
						fromJson.data.shareurl);
			break;
		case R.id.ib_show_pick:
			pvTime.show();
			tv_gray.setVisibility(View.VISIBLE);
			break;
		case R.id.calendar_3405:
			// The calendar button toggles the popup and the overlay view together, using isshow to
			// track which state is current.
			if (!isshow) {
				show();
				zhegai_view.setVisibility(View.VISIBLE);

				isshow = true;
			} else {
				isshow = false;
				window.dismiss();
				zhegai_view.setVisibility(View.GONE);
			}
			break;
		case R.id.load_again_btn:
			// The loading view is shown first, then the same page is requested again.
			loadAgain();
			getData(page);
			break;
		default:
			break;
		}
	}

	/**
	 * The popup is placed just below the inc bar, offset by its height plus the status bar height.
	 */
	public void show() {
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		window.showAtLocation(inc, Gravity.TOP, 0, inc.getHeight()
				+ getStatusBarHeight());
	}

	/**
	 * 获取状态栏高度
	 */
	public int getStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return sbar;
	}

	/**
	 * Hides the all_rl overlay, revealing the list.
	 */
	public void showData() {
		all_rl.setVisibility(View.GONE);
	}

	/**
	 * all_rl is made visible, so the no-network view covers the content.
	 */
	public void loadDataFailed() {
		all_rl.setVisibility(View.VISIBLE);
		xlv.stopLoadMore();
		loading_ll.setVisibility(View.GONE);
		no_net_ll.setVisibility(View.VISIBLE);
	}

	/**
	 * Covers the content with the loading view while a retry is in flight.
	 */
	public void loadAgain() {
		all_rl.setVisibility(View.VISIBLE);
		loading_ll.setVisibility(View.VISIBLE);
		no_net_ll.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在onResume方法或其他合适的时间调用此方法
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	/**
	 * The popup's dismiss callback does nothing; isshow and the overlay are updated by the code
	 * that closes the popup.
	 */
	@Override
	public void onDismiss() {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// While scrolling, the title is replaced by the first visible row's showtime, overriding
		// the "N期直播" title set in setAdapterMethod.
		if (list != null)
			title4name.setText("往期直播" + list.get(firstVisibleItem).showtime);
	}

}
