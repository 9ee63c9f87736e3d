/*
 * Runs a check-in screen: it sends the cached token to four endpoints and fills a paged list of
 * check-in entries, a top-ten board of avatars, names and day counts, a seven-day strip of
 * credits, and a button that posts the check-in itself. initView must run before any request,
 * because it creates the image loader and the list header, and every view the response handlers
 * write to lives in that header. initData then starts three requests whose callbacks can arrive in
 * any order. The paging state (offset, isFresh, isLoad) is shared between the list gestures and
 * resolveJson, which appends rows, replaces them or swaps in a placeholder adapter. A successful
 * check-in shows a popup with the credits earned, closes it five seconds later through the
 * handler, and reloads all three sections.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.ixronia.dreamstock.adapter.NoAdapterMine;
import com.ixronia.dreamstock.adapter.QiandaoAdapter;
import com.ixronia.dreamstock.bean.QiandaoBean;
import com.ixronia.dreamstock.bean.QiandaoBean.ClassQiandao.ItemQiandao;
import com.ixronia.dreamstock.bean.QiandaoPaihangBean;
import com.ixronia.dreamstock.bean.QiandaoPaihangBean.ItemQiandaoPaihang;
import com.ixronia.dreamstock.bean.QiandaoPersonalBean;
import com.ixronia.dreamstock.bean.QiandaoPersonalBean.ItemQiandaoPersonal;
import com.ixronia.dreamstock.bean.QiandaoPersonalBean.ItemQiandaoPersonal.SignDay;
import com.ixronia.dreamstock.bean.QiandaoWanchengBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.ixronia.dreamstock.weight.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener in three roles: it handles clicks on the check-in and test
 * buttons, pull-to-refresh and load-more from the XListView, and dismissal of the credits popup.
 */
@SuppressLint("CutPasteId")
public class QiandaoActivity extends BaseActivity  implements OnClickListener, IXListViewListener,OnDismissListener{

	/**
	 * The paged list; its header view, inflated in initView, holds the date, the seven-day strip,
	 * the top-ten board and the check-in button.
	 */
	private XListView qiandao_lv;
	private View v_b;
	private TextView title4name;
	private ImageButton title4_left_btn;
	/**
	 * Read from the cache once in initData and sent as the token parameter with every request in
	 * this class.
	 */
	private String loantoken;
	/**
	 * Non-null only while the list shows the placeholder adapter from setNoAdapter; resolveJson
	 * checks it to know when to put the real adapter back.
	 */
	private NoAdapterMine noAdapterMine;
	/**
	 * The literal 20 used in resolveJson, jinriQiandaoList's failure handler and onLoadMore must
	 * match this value, so changing the page size means changing all of them together.
	 */
	private int total = 20;// 每页条数
	private int offset = 0;// 偏移量
	/**
	 * Rows accumulated across pages; the same list instance backs the adapter, so it must be
	 * changed before adapter.rest or a notify call, not after.
	 */
	private List<ItemQiandao> itemQiandaos = new ArrayList<ItemQiandao>();
	private QiandaoAdapter adapter;
	/**
	 * Avatar slots for the ranking board; slot n shows entry n-1 of the ranking response.
	 */
	private ImageView iv_qiandao1, iv_qiandao2, iv_qiandao3, iv_qiandao4, iv_qiandao5, iv_qiandao6, iv_qiandao7, iv_qiandao8, iv_qiandao9, iv_qiandao10;
	private TextView tv_name1, tv_name2, tv_name3, tv_name4, tv_name5, tv_name6, tv_name7, tv_name8, tv_name9, tv_name10;
	private TextView tv_num1, tv_num2, tv_num3, tv_num4, tv_num5, tv_num6, tv_num7, tv_num8, tv_num9, tv_num10;
	/**
	 * Each ranking row is shown or hidden as a whole, so rows with no matching entry disappear
	 * instead of showing stale text.
	 */
	private RelativeLayout rl_host1, rl_host2, rl_host3, rl_host4, rl_host5, rl_host6,
			rl_host7, rl_host8, rl_host9, rl_host10;
	private Button button;
	private DisplayImageOptions options;
	private ImageLoader loader;
	private TextView qiandao_riqi, qiandao_gonglue;
	/**
	 * Hidden in initView, but its click still routes to show(), which opens the credits popup
	 * without any request.
	 */
	private Button tests;
	/**
	 * The seven day labels; setProgress reaches them through tvs, and tv_day0_3409 is also written
	 * directly when fewer than seven days arrive.
	 */
	private TextView tv_day0_3409, tv_day1_3409, tv_day2_3409, tv_day3_3409, tv_day4_3409, tv_day5_3409, tv_day6_3409;
	
	/**
	 * Credit labels for days not yet checked in; per day exactly one of the _un or _add label is
	 * visible.
	 */
	private TextView tv_num0_un, tv_num1_un, tv_num2_un, tv_num3_un, tv_num4_un, tv_num5_un, tv_num6_un;
	/**
	 * Credit labels for days already checked in, shown in place of the matching _un label.
	 */
	private TextView tv_num0_add, tv_num1_add, tv_num2_add, tv_num3_add, tv_num4_add, tv_num5_add, tv_num6_add;
	/**
	 * Labels inside the popup, filled from the check-in response before show() opens it.
	 */
	private TextView tv_gongxiang_num, tv_gongxiang_tag;
	private Dialog gonglue_dialog;
	private TextView tv_title4_right_update;
	/**
	 * Holds the last day list from the personal response; setProgress reads the credits from this
	 * field, not from its parameter.
	 */
	private List<SignDay> sinDays;
	private RelativeLayout title_ll;
	private PopupWindow window, window2;
	
	/**
	 * Set by onRefresh so that the next resolveJson replaces the list with the returned page
	 * instead of adding to it.
	 */
	private boolean isFresh = false;
	/**
	 * Set by onLoadMore; decides whether an empty response ends paging and whether a failure rolls
	 * offset back.
	 */
	private boolean isLoad = false;
	
	/**
	 * The three lists are parallel and indexed by day 0 to 6; setProgress uses the same index i in
	 * each of them.
	 */
	private List<TextView> tvs = new ArrayList<TextView>();
	private List<TextView> tv_signnums = new ArrayList<TextView>();
	private List<TextView> tv_signadds = new ArrayList<TextView>();
	
	/**
	 * Created with the activity but only attached to the system by registerBoradcastReceiver.
	 */
	private AddSignReceiver addReceiver = new AddSignReceiver();
	
	/**
	 * Runs on the thread that creates the activity; message 4, posted by show() with a 5000 ms
	 * delay, closes the credits popup, and other message codes match no case.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				dismiss();
				break;
			}
		};
	};
	

	/**
	 * Loads the token and image options, then fires the list, ranking and personal requests
	 * without waiting, so each section fills in as its own response arrives.
	 */
	@Override
	public void initData() {
		loantoken = CachUtils.getStringCache("loantoken", this);
		options = UIUtils.getOptions();
		jinriQiandaoList();
		getPaihangbang();
		getPersonalQiandao();

	}

	// 今日签到榜
	public void jinriQiandaoList() {
		// Requests one page of the list: the token plus total and offset sent as strings, so with
		// the defaults the first call asks for 20 rows starting at 0.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, loantoken);
		params.put("total", total + "");
		params.put("offset", offset + "");
		ahc.post(URLConfig.QIANDAO_JINRI, params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Both indicators are stopped on every response, since the code cannot
						// tell here whether a pull or a load-more started the request.
						qiandao_lv.stopRefresh();
						qiandao_lv.stopLoadMore();
						// An empty or null body leaves the list as it is; only a non-empty body is
						// parsed.
						if (!"".equals(content) && null != content) {
							resolveJson(content);
						}
					}

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						qiandao_lv.stopRefresh();
						qiandao_lv.stopLoadMore();
						// Undoes the step onLoadMore added, so the next load-more asks for the
						// same page again; for example offset 40 fails and drops back to 20, and
						// the check keeps it from going below 0.
						if (isLoad && offset >= 20) {
							offset -= 20;
						}
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT)
								.show();
					};
				});
	}

	/**
	 * Parses a list page only when the datasize field reads "1" and the parsed code is 2;
	 * otherwise it either ends paging, during a load-more, or shows the placeholder adapter, on
	 * the first load or a refresh.
	 */
	public void resolveJson(String content) {
		String message = GsonUtils.code(content, "message");
		String count = GsonUtils.code(content, "datasize");
		if (count.equals("1")) {
			Gson gson = new Gson();
			QiandaoBean fromJson = gson.fromJson(content, QiandaoBean.class);
			if (fromJson != null && fromJson.code == 2) {
				List<ItemQiandao> beans = fromJson.data.list;
				if (beans != null && beans.size() != 0) {
					// Rows are appended first; on a refresh the list is then cleared and refilled
					// with this page only, so 30 held rows plus a 20-row refresh end as 20 rows,
					// not 50.
					itemQiandaos.addAll(beans);
					
					if(isFresh){
						itemQiandaos.clear();
						itemQiandaos.addAll(beans);
						isFresh = false;
					}
					
					// Compares the total held, not the page just received: a first page of 12 rows
					// hides the footer, while 20 rows followed by a second page of 5 rows (25
					// held) leaves it visible.
					if(itemQiandaos.size()<20){
						qiandao_lv.mFooterView.hideLoadMoreView();
					}
					
					// The first page creates the adapter over the shared list; later pages hand
					// the same list to rest, and if the placeholder was showing, the real adapter
					// is set again and the placeholder reference dropped.
					if (adapter == null) {
						adapter = new QiandaoAdapter(UIUtils.getContext(), itemQiandaos);
						qiandao_lv.setAdapter(adapter);
					} else {
						adapter.rest(itemQiandaos);
						if (noAdapterMine != null) {
							qiandao_lv.setAdapter(adapter);
							noAdapterMine = null;
						}
					}
					
				} else {
					// Reached when the page parsed but held no rows; the server's message is shown
					// and the list stays unchanged.
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			// An empty page during load-more means no more rows: the footer is put into state 3
			// and load-more is turned off while pull-to-refresh stays on.
			if(isLoad){
				qiandao_lv.mFooterView.setState(3);
				qiandao_lv.setPullLoadEnable(false);
				qiandao_lv.setPullRefreshEnable(true);
			}else{
				// On the first load or a refresh with no data, the real adapter is made or
				// notified first so one exists to swap back later, then the placeholder replaces
				// it and both header and footer indicators are hidden.
				if (adapter == null) {
					adapter = new QiandaoAdapter(this, null);
					qiandao_lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				setNoAdapter(9);
				qiandao_lv.mFooterView.hideLoadMoreView();
				qiandao_lv.mHeaderView.hideRefreshView();
			}
		}
	}
	
	/**
	 * Storing the placeholder in noAdapterMine is what tells resolveJson to reinstall the real
	 * adapter when rows arrive later.
	 */
	private void setNoAdapter(int point){
		noAdapterMine = new NoAdapterMine(this, point);
		qiandao_lv.setAdapter(noAdapterMine);
	}

	// 签到排行榜
	public void getPaihangbang() {
		// Fetches the ranking with only the token; it has no paging parameters and its failure
		// shows a toast without touching the board.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, loantoken);
		ahc.post(URLConfig.QIANDAO_PAIHANGBANG, params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (!"".equals(content) && null != content) {
							resolveJsonPaihang(content);
						}

					}

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
					};
				});
	}

	/**
	 * Fills the ten ranking slots from the response: for n entries, slots 1 to n get avatar, name
	 * and day count with the 天 suffix, and slots n+1 to 10 are hidden. For example, 3 entries show
	 * rows 1-3 and hide rows 4-10; more than 10 entries fill all ten slots and ignore the rest.
	 */
	public void resolveJsonPaihang(String content) {
		String message = GsonUtils.code(content, "message");
		String count = GsonUtils.code(content, "datasize");
		if (count.equals("1")) {
			Gson gson = new Gson();
			QiandaoPaihangBean fromJson = gson.fromJson(content,
					QiandaoPaihangBean.class);
			if (fromJson != null && fromJson.code == 2) {
				List<ItemQiandaoPaihang> beans = fromJson.data;
				if (beans != null && beans.size() != 0) {
					// Each branch writes every row's visibility, not only the filled ones, so a
					// shorter ranking after a longer one hides the rows left over from before.
					if (beans.size() == 1) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_num1.setText(beans.get(0).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.GONE);
						rl_host3.setVisibility(View.GONE);
						rl_host4.setVisibility(View.GONE);
						rl_host5.setVisibility(View.GONE);
						rl_host6.setVisibility(View.GONE);
						rl_host7.setVisibility(View.GONE);
						rl_host8.setVisibility(View.GONE);
						rl_host9.setVisibility(View.GONE);
						rl_host10.setVisibility(View.GONE);
					} else if (beans.size() == 2) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						loader.displayImage(beans.get(1).avatar, iv_qiandao2,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_name2.setText(beans.get(1).username);
						tv_num1.setText(beans.get(0).days + "天");
						tv_num2.setText(beans.get(1).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.VISIBLE);
						rl_host3.setVisibility(View.GONE);
						rl_host4.setVisibility(View.GONE);
						rl_host5.setVisibility(View.GONE);
						rl_host6.setVisibility(View.GONE);
						rl_host7.setVisibility(View.GONE);
						rl_host8.setVisibility(View.GONE);
						rl_host9.setVisibility(View.GONE);
						rl_host10.setVisibility(View.GONE);
					} else if (beans.size() == 3) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						loader.displayImage(beans.get(1).avatar, iv_qiandao2,
								options);
						loader.displayImage(beans.get(2).avatar, iv_qiandao3,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_name2.setText(beans.get(1).username);
						tv_name3.setText(beans.get(2).username);
						tv_num1.setText(beans.get(0).days + "天");
						tv_num2.setText(beans.get(1).days + "天");
						tv_num3.setText(beans.get(2).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.VISIBLE);
						rl_host3.setVisibility(View.VISIBLE);
						rl_host4.setVisibility(View.GONE);
						rl_host5.setVisibility(View.GONE);
						rl_host6.setVisibility(View.GONE);
						rl_host7.setVisibility(View.GONE);
						rl_host8.setVisibility(View.GONE);
						rl_host9.setVisibility(View.GONE);
						rl_host10.setVisibility(View.GONE);
					} else if (beans.size() == 4) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						loader.displayImage(beans.get(1).avatar, iv_qiandao2,
								options);
						loader.displayImage(beans.get(2).avatar, iv_qiandao3,
								options);
						loader.displayImage(beans.get(3).avatar, iv_qiandao4,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_name2.setText(beans.get(1).username);
						tv_name3.setText(beans.get(2).username);
						tv_name4.setText(beans.get(3).username);
						tv_num1.setText(beans.get(0).days + "天");
						tv_num2.setText(beans.get(1).days + "天");
						tv_num3.setText(beans.get(2).days + "天");
						tv_num4.setText(beans.get(3).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.VISIBLE);
						rl_host3.setVisibility(View.VISIBLE);
						rl_host4.setVisibility(View.VISIBLE);
						rl_host5.setVisibility(View.GONE);
						rl_host6.setVisibility(View.GONE);
						rl_host7.setVisibility(View.GONE);
						rl_host8.setVisibility(View.GONE);
						rl_host9.setVisibility(View.GONE);
						rl_host10.setVisibility(View.GONE);
					} else if (beans.size() == 5) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						loader.displayImage(beans.get(1).avatar, iv_qiandao2,
								options);
						loader.displayImage(beans.get(2).avatar, iv_qiandao3,
								options);
						loader.displayImage(beans.get(3).avatar, iv_qiandao4,
								options);
						loader.displayImage(beans.get(4).avatar, iv_qiandao5,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_name2.setText(beans.get(1).username);
						tv_name3.setText(beans.get(2).username);
						tv_name4.setText(beans.get(3).username);
						tv_name5.setText(beans.get(4).username);
						tv_num1.setText(beans.get(0).days + "天");
						tv_num2.setText(beans.get(1).days + "天");
						tv_num3.setText(beans.get(2).days + "天");
						tv_num4.setText(beans.get(3).days + "天");
						tv_num5.setText(beans.get(4).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.VISIBLE);
						rl_host3.setVisibility(View.VISIBLE);
						rl_host4.setVisibility(View.VISIBLE);
						rl_host5.setVisibility(View.VISIBLE);
						rl_host6.setVisibility(View.GONE);
						rl_host7.setVisibility(View.GONE);
						rl_host8.setVisibility(View.GONE);
						rl_host9.setVisibility(View.GONE);
						rl_host10.setVisibility(View.GONE);
					} else if (beans.size() == 6) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						loader.displayImage(beans.get(1).avatar, iv_qiandao2,
								options);
						loader.displayImage(beans.get(2).avatar, iv_qiandao3,
								options);
						loader.displayImage(beans.get(3).avatar, iv_qiandao4,
								options);
						loader.displayImage(beans.get(4).avatar, iv_qiandao5,
								options);
						loader.displayImage(beans.get(5).avatar, iv_qiandao6,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_name2.setText(beans.get(1).username);
						tv_name3.setText(beans.get(2).username);
						tv_name4.setText(beans.get(3).username);
						tv_name5.setText(beans.get(4).username);
						tv_name6.setText(beans.get(5).username);
						tv_num1.setText(beans.get(0).days + "天");
						tv_num2.setText(beans.get(1).days + "天");
						tv_num3.setText(beans.get(2).days + "天");
						tv_num4.setText(beans.get(3).days + "天");
						tv_num5.setText(beans.get(4).days + "天");
						tv_num6.setText(beans.get(5).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.VISIBLE);
						rl_host3.setVisibility(View.VISIBLE);
						rl_host4.setVisibility(View.VISIBLE);
						rl_host5.setVisibility(View.VISIBLE);
						rl_host6.setVisibility(View.VISIBLE);
						rl_host7.setVisibility(View.GONE);
						rl_host8.setVisibility(View.GONE);
						rl_host9.setVisibility(View.GONE);
						rl_host10.setVisibility(View.GONE);
					} else if (beans.size() == 7) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						loader.displayImage(beans.get(1).avatar, iv_qiandao2,
								options);
						loader.displayImage(beans.get(2).avatar, iv_qiandao3,
								options);
						loader.displayImage(beans.get(3).avatar, iv_qiandao4,
								options);
						loader.displayImage(beans.get(4).avatar, iv_qiandao5,
								options);
						loader.displayImage(beans.get(5).avatar, iv_qiandao6,
								options);
						loader.displayImage(beans.get(6).avatar, iv_qiandao7,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_name2.setText(beans.get(1).username);
						tv_name3.setText(beans.get(2).username);
						tv_name4.setText(beans.get(3).username);
						tv_name5.setText(beans.get(4).username);
						tv_name6.setText(beans.get(5).username);
						tv_name7.setText(beans.get(6).username);
						tv_num1.setText(beans.get(0).days + "天");
						tv_num2.setText(beans.get(1).days + "天");
						tv_num3.setText(beans.get(2).days + "天");
						tv_num4.setText(beans.get(3).days + "天");
						tv_num5.setText(beans.get(4).days + "天");
						tv_num6.setText(beans.get(5).days + "天");
						tv_num7.setText(beans.get(6).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.VISIBLE);
						rl_host3.setVisibility(View.VISIBLE);
						rl_host4.setVisibility(View.VISIBLE);
						rl_host5.setVisibility(View.VISIBLE);
						rl_host6.setVisibility(View.VISIBLE);
						rl_host7.setVisibility(View.VISIBLE);
						rl_host8.setVisibility(View.GONE);
						rl_host9.setVisibility(View.GONE);
						rl_host10.setVisibility(View.GONE);
					} else if (beans.size() == 8) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						loader.displayImage(beans.get(1).avatar, iv_qiandao2,
								options);
						loader.displayImage(beans.get(2).avatar, iv_qiandao3,
								options);
						loader.displayImage(beans.get(3).avatar, iv_qiandao4,
								options);
						loader.displayImage(beans.get(4).avatar, iv_qiandao5,
								options);
						loader.displayImage(beans.get(5).avatar, iv_qiandao6,
								options);
						loader.displayImage(beans.get(6).avatar, iv_qiandao7,
								options);
						loader.displayImage(beans.get(7).avatar, iv_qiandao8,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_name2.setText(beans.get(1).username);
						tv_name3.setText(beans.get(2).username);
						tv_name4.setText(beans.get(3).username);
						tv_name5.setText(beans.get(4).username);
						tv_name6.setText(beans.get(5).username);
						tv_name7.setText(beans.get(6).username);
						tv_name8.setText(beans.get(7).username);
						tv_num1.setText(beans.get(0).days + "天");
						tv_num2.setText(beans.get(1).days + "天");
						tv_num3.setText(beans.get(2).days + "天");
						tv_num4.setText(beans.get(3).days + "天");
						tv_num5.setText(beans.get(4).days + "天");
						tv_num6.setText(beans.get(5).days + "天");
						tv_num7.setText(beans.get(6).days + "天");
						tv_num8.setText(beans.get(7).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.VISIBLE);
						rl_host3.setVisibility(View.VISIBLE);
						rl_host4.setVisibility(View.VISIBLE);
						rl_host5.setVisibility(View.VISIBLE);
						rl_host6.setVisibility(View.VISIBLE);
						rl_host7.setVisibility(View.VISIBLE);
						rl_host8.setVisibility(View.VISIBLE);
						rl_host9.setVisibility(View.GONE);
						rl_host10.setVisibility(View.GONE);
					} else if (beans.size() == 9) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						loader.displayImage(beans.get(1).avatar, iv_qiandao2,
								options);
						loader.displayImage(beans.get(2).avatar, iv_qiandao3,
								options);
						loader.displayImage(beans.get(3).avatar, iv_qiandao4,
								options);
						loader.displayImage(beans.get(4).avatar, iv_qiandao5,
								options);
						loader.displayImage(beans.get(5).avatar, iv_qiandao6,
								options);
						loader.displayImage(beans.get(6).avatar, iv_qiandao7,
								options);
						loader.displayImage(beans.get(7).avatar, iv_qiandao8,
								options);
						loader.displayImage(beans.get(8).avatar, iv_qiandao9,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_name2.setText(beans.get(1).username);
						tv_name3.setText(beans.get(2).username);
						tv_name4.setText(beans.get(3).username);
						tv_name5.setText(beans.get(4).username);
						tv_name6.setText(beans.get(5).username);
						tv_name7.setText(beans.get(6).username);
						tv_name8.setText(beans.get(7).username);
						tv_name9.setText(beans.get(8).username);
						tv_num1.setText(beans.get(0).days + "天");
						tv_num2.setText(beans.get(1).days + "天");
						tv_num3.setText(beans.get(2).days + "天");
						tv_num4.setText(beans.get(3).days + "天");
						tv_num5.setText(beans.get(4).days + "天");
						tv_num6.setText(beans.get(5).days + "天");
						tv_num7.setText(beans.get(6).days + "天");
						tv_num8.setText(beans.get(7).days + "天");
						tv_num9.setText(beans.get(8).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.VISIBLE);
						rl_host3.setVisibility(View.VISIBLE);
						rl_host4.setVisibility(View.VISIBLE);
						rl_host5.setVisibility(View.VISIBLE);
						rl_host6.setVisibility(View.VISIBLE);
						rl_host7.setVisibility(View.VISIBLE);
						rl_host8.setVisibility(View.VISIBLE);
						rl_host9.setVisibility(View.VISIBLE);
						rl_host10.setVisibility(View.GONE);
					} else if (beans.size() == 10) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						loader.displayImage(beans.get(1).avatar, iv_qiandao2,
								options);
						loader.displayImage(beans.get(2).avatar, iv_qiandao3,
								options);
						loader.displayImage(beans.get(3).avatar, iv_qiandao4,
								options);
						loader.displayImage(beans.get(4).avatar, iv_qiandao5,
								options);
						loader.displayImage(beans.get(5).avatar, iv_qiandao6,
								options);
						loader.displayImage(beans.get(6).avatar, iv_qiandao7,
								options);
						loader.displayImage(beans.get(7).avatar, iv_qiandao8,
								options);
						loader.displayImage(beans.get(8).avatar, iv_qiandao9,
								options);
						loader.displayImage(beans.get(9).avatar, iv_qiandao10,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_name2.setText(beans.get(1).username);
						tv_name3.setText(beans.get(2).username);
						tv_name4.setText(beans.get(3).username);
						tv_name5.setText(beans.get(4).username);
						tv_name6.setText(beans.get(5).username);
						tv_name7.setText(beans.get(6).username);
						tv_name8.setText(beans.get(7).username);
						tv_name9.setText(beans.get(8).username);
						tv_name10.setText(beans.get(9).username);
						tv_num1.setText(beans.get(0).days + "天");
						tv_num2.setText(beans.get(1).days + "天");
						tv_num3.setText(beans.get(2).days + "天");
						tv_num4.setText(beans.get(3).days + "天");
						tv_num5.setText(beans.get(4).days + "天");
						tv_num6.setText(beans.get(5).days + "天");
						tv_num7.setText(beans.get(6).days + "天");
						tv_num8.setText(beans.get(7).days + "天");
						tv_num9.setText(beans.get(8).days + "天");
						tv_num10.setText(beans.get(9).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.VISIBLE);
						rl_host3.setVisibility(View.VISIBLE);
						rl_host4.setVisibility(View.VISIBLE);
						rl_host5.setVisibility(View.VISIBLE);
						rl_host6.setVisibility(View.VISIBLE);
						rl_host7.setVisibility(View.VISIBLE);
						rl_host8.setVisibility(View.VISIBLE);
						rl_host9.setVisibility(View.VISIBLE);
						rl_host10.setVisibility(View.VISIBLE);
					} else if (beans.size() > 10) {
						loader.displayImage(beans.get(0).avatar, iv_qiandao1,
								options);
						loader.displayImage(beans.get(1).avatar, iv_qiandao2,
								options);
						loader.displayImage(beans.get(2).avatar, iv_qiandao3,
								options);
						loader.displayImage(beans.get(3).avatar, iv_qiandao4,
								options);
						loader.displayImage(beans.get(4).avatar, iv_qiandao5,
								options);
						loader.displayImage(beans.get(5).avatar, iv_qiandao6,
								options);
						loader.displayImage(beans.get(6).avatar, iv_qiandao7,
								options);
						loader.displayImage(beans.get(7).avatar, iv_qiandao8,
								options);
						loader.displayImage(beans.get(8).avatar, iv_qiandao9,
								options);
						loader.displayImage(beans.get(9).avatar, iv_qiandao10,
								options);
						tv_name1.setText(beans.get(0).username);
						tv_name2.setText(beans.get(1).username);
						tv_name3.setText(beans.get(2).username);
						tv_name4.setText(beans.get(3).username);
						tv_name5.setText(beans.get(4).username);
						tv_name6.setText(beans.get(5).username);
						tv_name7.setText(beans.get(6).username);
						tv_name8.setText(beans.get(7).username);
						tv_name9.setText(beans.get(8).username);
						tv_name10.setText(beans.get(9).username);
						tv_num1.setText(beans.get(0).days + "天");
						tv_num2.setText(beans.get(1).days + "天");
						tv_num3.setText(beans.get(2).days + "天");
						tv_num4.setText(beans.get(3).days + "天");
						tv_num5.setText(beans.get(4).days + "天");
						tv_num6.setText(beans.get(5).days + "天");
						tv_num7.setText(beans.get(6).days + "天");
						tv_num8.setText(beans.get(7).days + "天");
						tv_num9.setText(beans.get(8).days + "天");
						tv_num10.setText(beans.get(9).days + "天");
						rl_host1.setVisibility(View.VISIBLE);
						rl_host2.setVisibility(View.VISIBLE);
						rl_host3.setVisibility(View.VISIBLE);
						rl_host4.setVisibility(View.VISIBLE);
						rl_host5.setVisibility(View.VISIBLE);
						rl_host6.setVisibility(View.VISIBLE);
						rl_host7.setVisibility(View.VISIBLE);
						rl_host8.setVisibility(View.VISIBLE);
						rl_host9.setVisibility(View.VISIBLE);
						rl_host10.setVisibility(View.VISIBLE);
					}
				} else {
					// An empty or missing ranking list only shows the message; the rows keep
					// whatever the previous response put in them.
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// 获取个人签到信息
	public void getPersonalQiandao() {
		// Fetches the date, today's check-in state and the per-day list for the header; it is
		// called again after a successful check-in and on every refresh.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, loantoken);
		ahc.post(URLConfig.NEW_QIANDAO_PERSONAL, params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (!"".equals(content) && null != content) {
							// Prints the raw response to standard output before parsing.
							System.out.println(content + "==========" + "签到信息");
							resolveJsonQiandaoinfo(content);
						}

					}

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT)
								.show();
					};
				});
	}

	/**
	 * Applies the personal response: it sets the date label, sets the button for signed or
	 * unsigned, then passes the day list to setProgress; nothing changes unless datasize is "1"
	 * and the code is 2.
	 */
	public void resolveJsonQiandaoinfo(String content) {
		String message = GsonUtils.code(content, "message");
		String count = GsonUtils.code(content, "datasize");

		if (count.equals("1")) {
			Gson gson = new Gson();
			QiandaoPersonalBean fromJson = gson.fromJson(content, QiandaoPersonalBean.class);

			if (fromJson != null && fromJson.code == 2) {
				ItemQiandaoPersonal itemQiandaoPersonal = fromJson.data;
				qiandao_riqi.setText(itemQiandaoPersonal.date);
				
				
				// issign equal to 1 turns the button gray and unclickable; any other value
				// restores the orange, clickable form. This is the only place that sets clickable,
				// so a new response is what locks the button after a check-in.
				if (itemQiandaoPersonal.issign==1) {
					button.setText("已签到");
					button.setBackgroundResource(R.drawable.yiqiandao_icon);
					button.setTextColor(getResources().getColor(R.color.qd_gray));
					button.setClickable(false);
				}else {
					button.setText("签到");
					button.setBackgroundResource(R.drawable.un_qiandao_icon);
					button.setTextColor(getResources().getColor(R.color.qd_orange));
					button.setClickable(true);
				}
				// The list is kept in the field before setProgress runs, because setProgress reads
				// the credit values from sinDays.
				sinDays = fromJson.data.list;
				setProgress(sinDays);
			}
		}

	}
	
	/**
	 * Fills the seven-day strip only when at least seven days arrive; for each index 0 to 6 it
	 * writes the date and shows either the signed (_add) or unsigned (_un) credit label with a
	 * plus sign. With fewer than seven days the loop is skipped and only the first date label is
	 * set.
	 */
	public void setProgress(List<SignDay> list){
		if(null != list && list.size()>=7){
			// 只有七天的显示位置
			for (int i = 0; i < tvs.size(); i++) {
				// The loop bound is tvs.size(), which is 7 after initView, so entries past index 6
				// are ignored.
				tvs.get(i).setText(list.get(i).date);
				if(list.get(i).issign == 1){
					tv_signadds.get(i).setVisibility(View.VISIBLE); 
					tv_signnums.get(i).setVisibility(View.GONE);
					tv_signadds.get(i).setText("+"+sinDays.get(i).credits);
				}else{
					tv_signadds.get(i).setVisibility(View.GONE);
					tv_signnums.get(i).setVisibility(View.VISIBLE);
					tv_signnums.get(i).setText("+"+sinDays.get(i).credits);
				}
			}
		}
		// Runs even after the loop; for a list of, say, 3 days it is the only update, leaving days
		// 1 to 6 as they were.
		if (null != list && !list.isEmpty()) {
			tv_day0_3409.setText(list.get(0).date);
		}

	}

	/**
	 * Builds every view and listener; the image loader must be obtained here because
	 * resolveJsonPaihang uses it without a null check.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_qiandao);
		loader = ImageLoader.getInstance();

		// 标题
		RelativeLayout title = (RelativeLayout) findViewById(R.id.title);
		// The title bar is colored and given a back button, a title and a right-hand link that
		// opens the record screen.
		title.setBackgroundColor(getResources().getColor(R.color.qd_titlebar));
		title4name = (TextView) findViewById(R.id.title4name);
		title4name.setTextColor(getResources().getColor(R.color.white));
		title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);
		title4_left_btn.setImageResource(R.drawable.icon_btn_back_white);
		tv_title4_right_update = (TextView) findViewById(R.id.tv_title4_right_update);
		tv_title4_right_update.setVisibility(View.VISIBLE);
		tv_title4_right_update.setText("我的记录");
		tv_title4_right_update
				.setTextColor(getResources().getColor(R.color.white));
		tv_title4_right_update.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(QiandaoActivity.this,
						MyRecodeActivity.class);
				startActivity(intent);
			}
		});
		// qiandao_lv
		qiandao_lv = (XListView) findViewById(R.id.qiandao_lv);
		// The header is inflated once and added to the list; every header view below is found
		// through v, not through the activity layout.
		final View v = View.inflate(this, R.layout.qiandao_head_view, null);
		qiandao_lv.addHeaderView(v);
		qiandao_lv.setXListViewListener(this);
		qiandao_lv.setPullLoadEnable(true);
		qiandao_lv.setPullRefreshEnable(true);
		title_ll = (RelativeLayout) findViewById(R.id.title);
		v_b = findViewById(R.id.view_qiandao);
		
		// The popup's view is inflated here so its labels exist before any check-in response fills
		// them.
		View viewpop = View.inflate(this, R.layout.dialog_getjinzuan_view, null);
		tv_gongxiang_num = (TextView) viewpop.findViewById(R.id.tv_gongxiang_num);
		tv_gongxiang_tag = (TextView) viewpop.findViewById(R.id.tv_gongxiang_tag);
		window = new PopupWindow(viewpop, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable and focusable lets a tap outside
		// close the popup, which then calls onDismiss.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setOnDismissListener(this);

		//钻石显示
		ImageView iv = (ImageView) viewpop.findViewById(R.id.diamond);
		// The diamond animation is attached and started once, when the popup view is built.
		Animation animation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.jinzuanshow);
		iv.setAnimation(animation);
		animation.start();

		// 向导
		qiandao_gonglue = (TextView) findViewById(R.id.qiandao_gonglue);
		// Each tap builds a new dialog that cannot be closed by touching outside; only its text
		// view or its close button cancels it.
		qiandao_gonglue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gonglue_dialog = new Dialog(QiandaoActivity.this,
						R.style.mobile_dialog);
				gonglue_dialog.setContentView(R.layout.dialog_qiandao_gonglue);
				gonglue_dialog.setCanceledOnTouchOutside(false);
				gonglue_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
				gonglue_dialog.show();
				WindowManager wm = QiandaoActivity.this.getWindowManager();
				wm.getDefaultDisplay();
				final WindowManager.LayoutParams lp = gonglue_dialog.getWindow().getAttributes();
				gonglue_dialog.getWindow().setAttributes(lp);

				TextView gonglue_tv = (TextView) gonglue_dialog.findViewById(R.id.gonglue_tv);
				ImageButton ib_dialog_del = (ImageButton) gonglue_dialog.findViewById(R.id.ib_dialog_del);
				gonglue_tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						gonglue_dialog.cancel();
					}
				});
				ib_dialog_del.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						gonglue_dialog.cancel();
					}
				});
			}
		});

		// 一周签到信息
		tv_day0_3409 = (TextView) v.findViewById(R.id.tv_day0_3409);
		// The day labels are found in the header, then added to tvs in day order 0 to 6, which
		// must match the order of the server's day list.
		tv_day1_3409 = (TextView) v.findViewById(R.id.tv_day1_3409);
		tv_day2_3409 = (TextView) v.findViewById(R.id.tv_day2_3409);
		tv_day3_3409 = (TextView) v.findViewById(R.id.tv_day3_3409);
		tv_day4_3409 = (TextView) v.findViewById(R.id.tv_day4_3409);
		tv_day5_3409 = (TextView) v.findViewById(R.id.tv_day5_3409);
		tv_day6_3409 = (TextView) v.findViewById(R.id.tv_day6_3409);
		
		tvs.add(tv_day0_3409);
		tvs.add(tv_day1_3409);
		tvs.add(tv_day2_3409);
		tvs.add(tv_day3_3409);
		tvs.add(tv_day4_3409);
		tvs.add(tv_day5_3409);
		tvs.add(tv_day6_3409);
		
		
		//签到显示+
		tv_num0_un = (TextView) v.findViewById(R.id.tv_num0_un);
		// Unsigned-day credit labels, added to tv_signnums in the same day order as tvs.
		tv_num1_un = (TextView) v.findViewById(R.id.tv_num1_un);
		tv_num2_un = (TextView) v.findViewById(R.id.tv_num2_un);
		tv_num3_un = (TextView) v.findViewById(R.id.tv_num3_un);
		tv_num4_un = (TextView) v.findViewById(R.id.tv_num4_un);
		tv_num5_un = (TextView) v.findViewById(R.id.tv_num5_un);
		tv_num6_un = (TextView) v.findViewById(R.id.tv_num6_un);
		
		tv_signnums.add(tv_num0_un);
		tv_signnums.add(tv_num1_un);
		tv_signnums.add(tv_num2_un);
		tv_signnums.add(tv_num3_un);
		tv_signnums.add(tv_num4_un);
		tv_signnums.add(tv_num5_un);
		tv_signnums.add(tv_num6_un);
		
		
		//签到成功之后的数字
		tv_num0_add = (TextView) v.findViewById(R.id.tv_num0_add);
		// Signed-day credit labels, added to tv_signadds in the same day order.
		tv_num1_add = (TextView) v.findViewById(R.id.tv_num1_add);
		tv_num2_add = (TextView) v.findViewById(R.id.tv_num2_add);
		tv_num3_add = (TextView) v.findViewById(R.id.tv_num3_add);
		tv_num4_add = (TextView) v.findViewById(R.id.tv_num4_add);
		tv_num5_add = (TextView) v.findViewById(R.id.tv_num5_add);
		tv_num6_add = (TextView) v.findViewById(R.id.tv_num6_add);
		
		tv_signadds.add(tv_num0_add);
		tv_signadds.add(tv_num1_add);
		tv_signadds.add(tv_num2_add);
		tv_signadds.add(tv_num3_add);
		tv_signadds.add(tv_num4_add);
		tv_signadds.add(tv_num5_add);
		tv_signadds.add(tv_num6_add);
		
		
		//前十名
		rl_host1 = (RelativeLayout) v.findViewById(R.id.rl_host1);
		// Row containers for ranking places 1 to 10, shown or hidden by resolveJsonPaihang.
		rl_host2 = (RelativeLayout) v.findViewById(R.id.rl_host2);
		rl_host3 = (RelativeLayout) v.findViewById(R.id.rl_host3);
		rl_host4 = (RelativeLayout) v.findViewById(R.id.rl_host4);
		rl_host5 = (RelativeLayout) v.findViewById(R.id.rl_host5);
		rl_host6 = (RelativeLayout) v.findViewById(R.id.rl_host6);
		rl_host7 = (RelativeLayout) v.findViewById(R.id.rl_host7);
		rl_host8 = (RelativeLayout) v.findViewById(R.id.rl_host8);
		rl_host9 = (RelativeLayout) v.findViewById(R.id.rl_host9);
		rl_host10 = (RelativeLayout) v.findViewById(R.id.rl_host10);

		qiandao_riqi = (TextView) v.findViewById(R.id.qiandao_riqi);
		iv_qiandao1 = (ImageView) v.findViewById(R.id.iv_qiandao1);
		tv_name1 = (TextView) v.findViewById(R.id.tv_name1);
		tv_num1 = (TextView) v.findViewById(R.id.tv_num1);

		iv_qiandao2 = (ImageView) v.findViewById(R.id.iv_qiandao2);
		tv_name2 = (TextView) v.findViewById(R.id.tv_name2);
		tv_num2 = (TextView) v.findViewById(R.id.tv_num2);

		iv_qiandao3 = (ImageView) v.findViewById(R.id.iv_qiandao3);
		tv_name3 = (TextView) v.findViewById(R.id.tv_name3);
		tv_num3 = (TextView) v.findViewById(R.id.tv_num3);

		iv_qiandao4 = (ImageView) v.findViewById(R.id.iv_qiandao4);
		tv_name4 = (TextView) v.findViewById(R.id.tv_name4);
		tv_num4 = (TextView) v.findViewById(R.id.tv_num4);

		iv_qiandao5 = (ImageView) v.findViewById(R.id.iv_qiandao5);
		tv_name5 = (TextView) v.findViewById(R.id.tv_name5);
		tv_num5 = (TextView) v.findViewById(R.id.tv_num5);

		iv_qiandao6 = (ImageView) v.findViewById(R.id.iv_qiandao6);
		tv_name6 = (TextView) v.findViewById(R.id.tv_name6);
		tv_num6 = (TextView) v.findViewById(R.id.tv_num6);

		iv_qiandao7 = (ImageView) v.findViewById(R.id.iv_qiandao7);
		tv_name7 = (TextView) v.findViewById(R.id.tv_name7);
		tv_num7 = (TextView) v.findViewById(R.id.tv_num7);

		iv_qiandao8 = (ImageView) v.findViewById(R.id.iv_qiandao8);
		tv_name8 = (TextView) v.findViewById(R.id.tv_name8);
		tv_num8 = (TextView) v.findViewById(R.id.tv_num8);

		iv_qiandao9 = (ImageView) v.findViewById(R.id.iv_qiandao9);
		tv_name9 = (TextView) v.findViewById(R.id.tv_name9);
		tv_num9 = (TextView) v.findViewById(R.id.tv_num9);

		iv_qiandao10 = (ImageView) v.findViewById(R.id.iv_qiandao10);
		tv_name10 = (TextView) v.findViewById(R.id.tv_name10);
		tv_num10 = (TextView) v.findViewById(R.id.tv_num10);

		// The check-in button's click is handled by onClick in this class, which posts the
		// check-in request.
		button = (Button) v.findViewById(R.id.button);

		title4_left_btn.setVisibility(View.VISIBLE);
		getback(title4_left_btn);
		title4name.setText("签到");
		button.setOnClickListener(this);
		// The test button is hidden but keeps its listener.
		tests = (Button) v.findViewById(R.id.tests);
		tests.setVisibility(View.GONE);
		tests.setOnClickListener(this);
		
		handler.sendEmptyMessageDelayed(2	, 105);
		
		// The listener removes itself on the first pre-draw pass and returns true, so that frame
		// is drawn normally and later frames never call it.
		v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				v.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		
	}

	/**
	 * Converts density-independent pixels to pixels, rounding half away from zero: at density 1.5,
	 * 3 gives 4.5 + 0.5 = 5, and -3 gives -4.5 - 0.5 = -5.
	 */
	private int dpToPx(int dip) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));
	}

	/**
	 * Posts the check-in with the token; the button stays clickable while the request is pending.
	 */
	public void qiandao() {
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, loantoken);
		ahc.post(URLConfig.QIANDAO, params,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (!"".equals(content) && null != content) {
							System.out.println(content + "========" + "签到完成");
							resolveJsonQiandao(content);
						}

					}

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT)
								.show();
					};
				});
	}

	/**
	 * Reads code as an integer; code 1 switches the button to the signed look, fills the popup
	 * with credits and msg, opens it, and reloads the personal data, ranking and list. Any other
	 * code restores the unsigned look.
	 */
	public void resolveJsonQiandao(String content) {
		int code =GsonUtils.code2(content, "code");
		String message = GsonUtils.code(content, "message");
		String count = GsonUtils.code(content, "datasize");
		if (code==1) {
			Gson gson = new Gson();
			QiandaoWanchengBean fromJson = gson.fromJson(content, QiandaoWanchengBean.class);
			button.setText("已签到");
			button.setBackgroundResource(R.drawable.yiqiandao_icon);
			button.setTextColor(getResources().getColor(R.color.qd_gray));
			// The popup labels must be set before show(), which opens the window and starts the
			// animation at once.
			tv_gongxiang_num.setText(fromJson.data.credits);
			tv_gongxiang_tag.setText(fromJson.data.msg);
			//动画
			show();

			//数据更新
			getPersonalQiandao();
			// The list is reloaded without resetting offset or isFresh, so its rows are added to
			// those already held.
			getPaihangbang();
			jinriQiandaoList();
		}else{
			// Only the text, background and color are reset here; clickable is not touched.
			button.setText("签到");
			button.setBackgroundResource(R.drawable.un_qiandao_icon);
			button.setTextColor(getResources().getColor(R.color.qd_orange));

		}
	}

	/**
	 * Dispatches by view id: the check-in button posts the check-in, the test button only opens
	 * the popup.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			qiandao();
			break;
		// 测试弹窗动画
		case R.id.tests:
			show();
			break;
		}
	}

	/**
	 * Resets paging to the first page, marks the next list result as a replacement, and reloads
	 * all three sections.
	 */
	public void onRefresh() {
		isFresh = true;
		isLoad = false;
		offset = 0;
		jinriQiandaoList();
		getPersonalQiandao();
		getPaihangbang();
	}

	/**
	 * Moves the offset one page forward, for example 0 to 20 for the second page; a failed request
	 * moves it back in jinriQiandaoList's failure handler.
	 */
	public void onLoadMore() {
		isLoad = true;
		isFresh = false;
		offset += 20;
		jinriQiandaoList();
	}

	/**
	 * Looks up the status bar height by reflection on com.android.internal.R$dimen: it reads the
	 * resource id from the status_bar_height field, then converts it to pixels. Any exception is
	 * printed and the result stays 0.
	 */
	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			int height = Integer
					.parseInt(c.getField("status_bar_height").get(o)
							.toString());
			statusBarHeight = getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return statusBarHeight;
	}

	// 显示获得积分的弹窗动画
	public void show() {
		// Opens the popup just below the title bar, at a y offset of title height plus status bar
		// height, then animates the credits label and schedules message 4 to close the popup after
		// 5000 ms.
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		window.showAtLocation(title_ll, Gravity.TOP, 0, title_ll.getHeight()+ getStatusBarHeight());
		
		// 渐变动画
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		// Fades from 10% to full opacity.
		animation.setDuration(5000);
		animation.setRepeatCount(0);
		animation.setFillAfter(true);

		// 移动动画
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 90, 30);
		// Moves the label from 90 px to 30 px below its place.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(4000);
		translateAnimation.setRepeatCount(0);

		// 将上面两个动画组合起来
		AnimationSet animationSet = new AnimationSet(true);
		// Setting a duration on the set applies 1000 ms to both children, overriding their own
		// durations; fill-after keeps the label at its final position and opacity.
		animationSet.setFillAfter(true);
		animationSet.setDuration(1000);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(animation);

		// 开始执行动画
		tv_gongxiang_num.startAnimation(animationSet);
		// The popup closes on this message even if the user never touches it.
		handler.sendEmptyMessageDelayed(4, 5000);
	}

	/**
	 * Places window2 at the same spot as show() and posts message 5 after 2000 ms.
	 */
	public void show2() {
		window2.setAnimationStyle(R.style.mypopwindow_anim_style);
		window2.showAtLocation(title_ll, Gravity.TOP, 0, title_ll.getHeight()+ getStatusBarHeight());
		
		handler.sendEmptyMessageDelayed(5, 2000);
	}

	/**
	 * Called by the handler's message 4 and by onDismiss.
	 */
	public void dismiss() {
		window.dismiss();
	}

	/**
	 * Runs when the popup closes by any route, including a tap outside it.
	 */
	public void onDismiss() {
		dismiss();
	}

	/**
	 * Only calls the superclass; nothing here reloads data when the screen comes back into view.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Listens for broadcasts with the action "add", delivered to addReceiver.
	 */
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter  = new IntentFilter();  
	    myIntentFilter.addAction("add");
	    //注册广播        
	    registerReceiver(addReceiver, myIntentFilter);  
	}
	
	//添加一个签到的广播
	class AddSignReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is compared with the string registered in registerBoradcastReceiver; no
			// other action is handled.
			String appName = intent.getAction();
			if (appName.equals("add")) {
				
			}
			
		}
		
	}

}
