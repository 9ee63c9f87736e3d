/*
 * Shows one post or profile text with its time at the top of a pull-to-refresh comment list, and
 * lets the user comment on it or reply to a comment. initView reads the intent's flag to choose
 * where content, id and time come from and which type the server gets. initData then calls
 * getData, which fetches one page of 20 comments. onRefresh and onLoadMore move the shared offset
 * and set isRefresh or isLoad, and the response handler uses these to replace or append to list.
 * Sending goes through onClick, which checks the reply target chosen by jpFlag, and then sendPl,
 * which refreshes the list once the server accepts. getData relies on ahc, id and type from
 * initView, so initView must run first.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyBqPagerAdapter;
import com.ixronia.dreamstock.adapter.TodayGdTieAdapter;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.GdTie;
import com.ixronia.dreamstock.bean.GenTie;
import com.ixronia.dreamstock.bean.TodayGdTieModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.page.BqPager;
import com.ixronia.dreamstock.page.BqPager2;
import com.ixronia.dreamstock.page.BqPager3;
import com.ixronia.dreamstock.page.BqPager4;
import com.ixronia.dreamstock.page.BqPager5;
import com.ixronia.dreamstock.page.BqPager6;
import com.ixronia.dreamstock.page.BqPager7;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TodayGdDetailActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, View.OnLayoutChangeListener,TextWatcher,ViewPager.OnPageChangeListener {
	/**
	 * Comment list; headView is added as its header, so comment rows follow the post text and
	 * avatar strip.
	 */
	private XListView xlv;
	private TextView tv_today_gd,tv_today_gd_time;
	private TextView tv_gong, tv_much, tv_gentie;
	private View headView;
	/**
	 * Seven page dots, one for each emoji page in pagerList; changePoint marks the current one.
	 */
	private ImageView iv_point_7,iv_point_6,iv_point_5,iv_point_4,iv_point_3,iv_point_2,iv_point_1,iv_biaoqing_delete;
	private AsyncHttpClient ahc;
	private TextView tv_title_name;
	private List<GdTie> list;
	private TodayGdTieAdapter adapter;
	private EditText et_hd;
	private Button btn_send;
	private ImageView iv_bq;
	private RelativeLayout rl_bq;
	private String id;
	/**
	 * Intent extra with default 1: 2 reads the attention extras, 1 reads the anchor profile
	 * extras, and any other value reads the plain content extras.
	 */
	private int flag;
	/**
	 * type is sent as the type parameter to both the list and the post request: "live_anchorinfo"
	 * when flag is 1, otherwise "live_attention".
	 */
	private String type,time;
	private ViewPager vp_bq;
	/**
	 * Start index of the page to request, moved in steps of 20 to match the page size sent in
	 * getData.
	 */
	private int offset = 0;
	/**
	 * Tell the response handler which request is in flight: isLoad appends the page to list,
	 * otherwise list is replaced; both are cleared when a response arrives.
	 */
	private boolean isLoad, isRefresh;
	private ImageButton title_back;
	/**
	 * Reply target: -1 comments on the post itself, 0 replies to gt and 1 replies to gdt. It picks
	 * fathercommentid in sendPl and goes back to -1 after a send.
	 */
	private int jpFlag = -1;
	private int position;
	private GenTie gt;
	private GdTie gdt;
	private String content;
	private LinearLayout ll_root;
	private TextView tv_old;
	/**
	 * Height change, in pixels, above which onLayoutChange treats the layout resize as the
	 * keyboard opening or closing.
	 */
	private int keyHeight = 0;
	private int screenHeight = 0;
	private HeadImageView hiv1,hiv2,hiv3,hiv4,hiv5,hiv6;
	private LinearLayout ll_point;
	/**
	 * Seven emoji pages, each given et_hd so it can write into the input.
	 */
	private List<DetailBasePager> pagerList;
	private SimpleDateFormat timeFormat;
	
	@Override
	public void initData() {
		getData();
	}

	@Override
	public void initView() {
		// With no flag extra the screen starts in anchor profile mode (flag 1).
		flag = getIntent().getIntExtra(ParameterConfig.flag, 1);
		ahc = new AsyncHttpClient();
		setContentView(R.layout.activity_today_idear);
		timeFormat=new SimpleDateFormat("HH:mm:ss");
		ll_root = (LinearLayout) findViewById(R.id.ll_root);
		headView = UIUtils.inflate(R.layout.head_today_gd);
		xlv = (XListView) findViewById(R.id.xlv);
		tv_gong = (TextView) headView.findViewById(R.id.tv_gong);
		tv_much = (TextView) headView.findViewById(R.id.tv_much);
		tv_gentie = (TextView) headView.findViewById(R.id.tv_gentie);
		tv_old=(TextView) findViewById(R.id.tv_old);
		vp_bq = (ViewPager) findViewById(R.id.vp_bq);
		et_hd = (EditText) findViewById(R.id.et_hd);
		iv_bq = (ImageView) findViewById(R.id.iv_bq);
		iv_biaoqing_delete = (ImageView) findViewById(R.id.iv_biaoqing_delete);
		rl_bq = (RelativeLayout) findViewById(R.id.rl_bq);
		ll_point=(LinearLayout) findViewById(R.id.ll_point);
		btn_send = (Button) findViewById(R.id.btn_send);
		title_back = (ImageButton) findViewById(R.id.title_back);
		iv_point_1 = (ImageView) findViewById(R.id.iv_point_1);
		iv_point_2 = (ImageView) findViewById(R.id.iv_point_2);
		iv_point_3 = (ImageView) findViewById(R.id.iv_point_3);
		iv_point_4 = (ImageView) findViewById(R.id.iv_point_4);
		iv_point_5 = (ImageView) findViewById(R.id.iv_point_5);
		iv_point_6 = (ImageView) findViewById(R.id.iv_point_6);
		iv_point_7 = (ImageView) findViewById(R.id.iv_point_7);
		hiv1 = (HeadImageView) headView.findViewById(R.id.hiv1);
		hiv2 = (HeadImageView) headView.findViewById(R.id.hiv2);
		hiv3 = (HeadImageView) headView.findViewById(R.id.hiv3);
		hiv4 = (HeadImageView) headView.findViewById(R.id.hiv4);
		hiv5 = (HeadImageView) headView.findViewById(R.id.hiv5);
		hiv6 = (HeadImageView) headView.findViewById(R.id.hiv6);
		tv_today_gd = (TextView) headView.findViewById(R.id.tv_today_gd);
		tv_today_gd_time = (TextView) headView.findViewById(R.id.tv_today_gd_time);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		// Builds the emoji pages only once for this instance, even if initView runs again.
		if(pagerList==null){
			pagerList=new ArrayList<DetailBasePager>();
			pagerList.add(new BqPager(this, et_hd));
			pagerList.add(new BqPager2(this, et_hd));
			pagerList.add(new BqPager3(this, et_hd));
			pagerList.add(new BqPager4(this, et_hd));
			pagerList.add(new BqPager5(this, et_hd));
			pagerList.add(new BqPager6(this, et_hd));
			pagerList.add(new BqPager7(this, et_hd));
		}
		hiv1.setPaintWidth(1);
		hiv2.setPaintWidth(1);
		hiv3.setPaintWidth(1);
		hiv4.setPaintWidth(1);
		hiv5.setPaintWidth(1);
		hiv6.setPaintWidth(1);
		tv_old.setOnClickListener(this);
		vp_bq.setAdapter(new MyBqPagerAdapter(pagerList));
		vp_bq.setOnPageChangeListener(this);
		xlv.addHeaderView(headView);
		xlv.setPullLoadEnable(true);
		xlv.setPullRefreshEnable(true);
		iv_bq.setOnClickListener(this);
		et_hd.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		et_hd.addTextChangedListener(this);
		xlv.setXListViewListener(this);
		ll_root.addOnLayoutChangeListener(this);
		getback(title_back);
		// Each mode reads its own extras: for flag 1, time holds the actorName extra, and tv_old
		// stays visible only when flag is 2.
		if (flag == 2) {
			content = getIntent().getStringExtra(ParameterConfig.content);
			time=getIntent().getStringExtra(ParameterConfig.time);
			id = getIntent().getStringExtra(ParameterConfig.attentionid);
			type = "live_attention";
		}else if(flag == 1){
			content = getIntent().getStringExtra(ParameterConfig.profile);
			id = getIntent().getStringExtra(ParameterConfig.id);
			time=getIntent().getStringExtra(ParameterConfig.actorName);
			tv_title_name.setText("播主简介");
			tv_old.setVisibility(View.GONE);
			type = "live_anchorinfo";
		} else {
			content = getIntent().getStringExtra(ParameterConfig.content);
			id = getIntent().getStringExtra(ParameterConfig.id);
			time=getIntent().getStringExtra(ParameterConfig.createtime);
			tv_title_name.setText("观点详情");
			tv_old.setVisibility(View.GONE);
			type = "live_attention";
		}
		tv_today_gd.setText(content);
		tv_today_gd_time.setText(time);
		// The send button starts disabled; afterTextChanged enables it once the input holds
		// non-blank text.
		btn_send.setClickable(false);
		// the keyboard is taken as shown when the layout shrinks by more than a third of the screen
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// For example, a 1920-pixel-tall screen gives keyHeight 640.
		keyHeight = screenHeight / 3;
	}

	/**
	 * Posts the token, id, offset, page size and type, then updates the count header, list,
	 * avatars and footer from the reply. It is called on first load, on refresh and on load more.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.id, id);
		params.put(ParameterConfig.offset, offset + "");
		params.put(ParameterConfig.pagesize, "20");
		params.put(ParameterConfig.type, type);
		ahc.post("https://app.stockapp.example/comment/view", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						String code = GsonUtils.code(arg1, "code");
						String message = GsonUtils.code(arg1, "message");

						// Code "2" carries data, "1" means nothing was found, and any other code
						// shows the server message.
						if ("2".equals(code)) {
							Gson gson = new Gson();
							TodayGdTieModel model = gson.fromJson(arg1,
									TodayGdTieModel.class);
							// The "total comments" labels are only shown when total is non-zero.
							if (model.data.total != 0) {
								tv_much.setText(model.data.total + "");
								tv_gentie.setVisibility(View.VISIBLE);
								tv_gong.setVisibility(View.VISIBLE);
								tv_much.setVisibility(View.VISIBLE);
							} else {
								tv_gentie.setVisibility(View.INVISIBLE);
								tv_gong.setVisibility(View.INVISIBLE);
								tv_much.setVisibility(View.INVISIBLE);
							}

							// Load more appends the new page. If the first response had a null
							// list, list is created here so the append does not fail.
							if (isLoad) {
								isLoad = false;
								if (model.data.list != null) {
									if (list == null) {
										list = new ArrayList<GdTie>();
									}
									list.addAll(model.data.list);
								}
								xlv.stopLoadMore();
								xlv.setPullLoadEnable(true);
							} else {
								if (isRefresh) {
									isRefresh = false;
									xlv.stopRefresh();
								}
								// First load or refresh replaces the whole list, which may become
								// null if the server sent none.
								list = model.data.list;
							}
							loadImageHead();
							// With 20 or fewer comments everything fits on one page, so load more
							// is turned off and the footer hidden.
							if (model.data.total <= 20) {
								xlv.stopLoadMore();
								xlv.setPullLoadEnable(false);
								xlv.hideFootView();
							}
							// Last page of a longer list: for example total 45, pagesize 20 and
							// offset 40 gives 60 ≥ 45, so loading stops and the footer switches to
							// state 3.
							if (model.data.total > 20 && model.data.total <= (model.data.pagesize+model.data.offset)) {
								xlv.stopLoadMore();
								xlv.setPullLoadEnable(false);
								xlv.mFooterView.setState(3);
							}
						} else if ("1".equals(code)) {

							// No data: both modes are cleared and both list animations stopped, so
							// the list does not stay in a loading state.
							isLoad = false;
							isRefresh = false;
							xlv.stopRefresh();
							xlv.stopLoadMore();
							xlv.setPullLoadEnable(false);
							xlv.mFooterView.hide();
							Toast.makeText(UIUtils.getContext(), "没有查到相关数据",
									Toast.LENGTH_SHORT).show();
						} else {
							isLoad = false;
							isRefresh = false;
							xlv.stopRefresh();
							xlv.setPullLoadEnable(false);
							xlv.mFooterView.hide();
							Toast.makeText(UIUtils.getContext(), message,
									Toast.LENGTH_SHORT).show();
						}
						// The adapter is made on the first reply; later replies hand it the
						// current list through rest.
						if (adapter == null) {
							adapter = new TodayGdTieAdapter(
									TodayGdDetailActivity.this, list);
							xlv.setAdapter(adapter);
						} else {
							adapter.rest(list);
						}
					}

					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
						if (isLoad) {
							isLoad = false;
							xlv.setPullLoadEnable(true);
							offset -= 20;
						}
						isRefresh = false;
						xlv.stopRefresh();
						xlv.stopLoadMore();
					}
				});
	}

	/**
	 * Shows the avatars of the first comments, up to six, in hiv1 to hiv6 in list order. With more
	 * than six, only the first six are used.
	 */
	protected void loadImageHead() {
		// All avatars go GONE first, so only the ones for the current count are shown again below.
		// An empty list makes all six INVISIBLE instead.
		hideImageHead();
		if (list == null || list.size() == 0) {
			hiv1.setVisibility(View.INVISIBLE);
			hiv2.setVisibility(View.INVISIBLE);
			hiv3.setVisibility(View.INVISIBLE);
			hiv4.setVisibility(View.INVISIBLE);
			hiv5.setVisibility(View.INVISIBLE);
			hiv6.setVisibility(View.INVISIBLE);
		} else if (list.size() == 1) {
			hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar, hiv1,
					UIUtils.getOptions5());
		} else if (list.size() == 2) {
			hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar, hiv1,
					UIUtils.getOptions5());
			hiv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(1).avatar, hiv2,
					UIUtils.getOptions5());
		} else if (list.size() == 3) {
			hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar, hiv1,
					UIUtils.getOptions5());
			hiv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(1).avatar, hiv2,
					UIUtils.getOptions5());
			hiv3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(2).avatar, hiv3,
					UIUtils.getOptions5());
		} else if (list.size() == 4) {
			hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar, hiv1,
					UIUtils.getOptions5());
			hiv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(1).avatar, hiv2,
					UIUtils.getOptions5());
			hiv3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(2).avatar, hiv3,
					UIUtils.getOptions5());
			hiv4.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(3).avatar, hiv4,
					UIUtils.getOptions5());
		} else if (list.size() == 5) {
			hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar, hiv1,
					UIUtils.getOptions5());
			hiv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(1).avatar, hiv2,
					UIUtils.getOptions5());
			hiv3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(2).avatar, hiv3,
					UIUtils.getOptions5());
			hiv4.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(3).avatar, hiv4,
					UIUtils.getOptions5());
			hiv5.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(4).avatar, hiv5,
					UIUtils.getOptions5());
		} else {
			hiv1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(0).avatar, hiv1,
					UIUtils.getOptions5());
			hiv2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(1).avatar, hiv2,
					UIUtils.getOptions5());
			hiv3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(2).avatar, hiv3,
					UIUtils.getOptions5());
			hiv4.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(3).avatar, hiv4,
					UIUtils.getOptions5());
			hiv5.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(4).avatar, hiv5,
					UIUtils.getOptions5());
			hiv6.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(5).avatar, hiv6,
					UIUtils.getOptions5());
		}

	}

	private void hideImageHead() {
		hiv1.setVisibility(View.GONE);
		hiv2.setVisibility(View.GONE);
		hiv3.setVisibility(View.GONE);
		hiv4.setVisibility(View.GONE);
		hiv5.setVisibility(View.GONE);
		hiv6.setVisibility(View.GONE);
	}

	// 回复
	@SuppressLint("NewApi")
	public void setShowJp(GenTie gt, int position) {
		et_hd.setHint("回复" + gt.username);
		this.position = position;
		jpFlag = 0;
		this.gt = gt;
		UIUtils.showJp(et_hd, true);
	}

	// 回复
	@SuppressLint("NewApi")
	public void setShowJp(GdTie gt, int position) {
		et_hd.setHint("回复" + gt.username);
		this.position = position;
		jpFlag = 1;
		gdt = gt;
		UIUtils.showJp(et_hd, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the emoji panel while it is GONE and swaps the icon; otherwise closes the panel
		// and toggles the soft keyboard.
		case R.id.iv_bq:
			if (rl_bq.getVisibility() == View.GONE) {
				iv_bq.setBackgroundResource(R.drawable.showjianpan);
				UIUtils.showJp(et_hd, false);
				rl_bq.setVisibility(View.VISIBLE);
				vp_bq.setVisibility(View.VISIBLE);
				ll_point.setVisibility(View.VISIBLE);
				iv_biaoqing_delete.setVisibility(View.VISIBLE);
			} else {
				rl_bq.setVisibility(View.GONE);
				vp_bq.setVisibility(View.GONE);
				ll_point.setVisibility(View.GONE);
				iv_biaoqing_delete.setVisibility(View.GONE);
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		// Tapping the input closes the emoji panel so it does not show alongside the keyboard.
		case R.id.et_hd:
			rl_bq.setVisibility(View.GONE);
			vp_bq.setVisibility(View.GONE);
			ll_point.setVisibility(View.GONE);
			break;
		case R.id.btn_send:
			// Checks that the target for the current jpFlag has an id. The last else covers jpFlag
			// 1, which needs gdt and its commentid.
			if (jpFlag == -1) {
				if (TextUtils.isEmpty(id)) {
					Toast.makeText(UIUtils.getContext(), "暂不能评论",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (jpFlag == 0) {
				if (gt == null || TextUtils.isEmpty(gt.commentid)) {
					Toast.makeText(UIUtils.getContext(), "暂不能评论",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (gdt == null || TextUtils.isEmpty(gdt.commentid)) {
				Toast.makeText(UIUtils.getContext(), "暂不能评论",
						Toast.LENGTH_SHORT).show();
				return;
			}
			UIUtils.showJp(et_hd, false);
			if (rl_bq.getVisibility() == View.VISIBLE) {
				rl_bq.setVisibility(View.GONE);
			}
			// Disabled until sendPl's response handler turns it back on, so a second tap cannot
			// post twice.
			btn_send.setClickable(false);
			sendPl();
			break;
		case R.id.tv_old:
			Intent intent=new Intent(UIUtils.getContext(),GdOldActivity.class);
			// Passes this screen's id extra as anchorid. In flag 2 mode, the id used for comments
			// came from attentionid instead.
			intent.putExtra(ParameterConfig.anchorid, getIntent().getStringExtra(ParameterConfig.id));
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		xlv.setPullLoadEnable(true);
		offset = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The offset is moved before the request, and pull-to-load stays off until the reply turns
		// it back on, so load-more requests cannot overlap.
		offset += 20;
		xlv.setPullLoadEnable(false);
		isLoad = true;
		getData();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (oldBottom != 0 && bottom != 0
				&& (oldBottom - bottom) > keyHeight) {
			if (rl_bq.getVisibility()==View.VISIBLE) {
				rl_bq.setVisibility(View.GONE);
				vp_bq.setVisibility(View.GONE);
				iv_biaoqing_delete.setVisibility(View.GONE);
				ll_point.setVisibility(View.GONE);
			}
			iv_bq.setBackgroundResource(R.drawable.showbiaoqing);
			et_hd.setCursorVisible(true);
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom) > keyHeight) {
			et_hd.setCursorVisible(false);

		}
	}

	private void sendPl() {
		// This local content shadows the field holding the post text; only the typed text is sent.
		String content = et_hd.getText().toString();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(UIUtils.getContext(), "请输入评论内容",
					Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.put(ParameterConfig.loantoken,
					CachUtils.getStringCache("loantoken", UIUtils.getContext()));
			params.put(ParameterConfig.type, type);
			params.put(ParameterConfig.id, id);

			if (jpFlag == -1) {
				// A top-level comment sends an empty parent comment id.
				params.put(ParameterConfig.fathercommentid, "");
			} else if (jpFlag == 0) {
				params.put(ParameterConfig.fathercommentid, gt.commentid);
			} else {
				params.put(ParameterConfig.fathercommentid, gdt.commentid);
			}
			params.put(ParameterConfig.content, content);
			ahc.post("https://app.stockapp.example/comment/post", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String arg1) {
							super.onSuccess(arg1);
							String code = GsonUtils.code(arg1, "code");
							String message = GsonUtils.code(arg1, "message");
							btn_send.setClickable(true);
							// Codes "1" and "2" both count as accepted: the list reloads, reply
							// mode ends and the input is cleared. The server message is shown in
							// every case.
							if ("1".equals(code) || "2".equals(code)) {
								onRefresh();
								if (jpFlag != -1) {
									jpFlag = -1;
								}
								et_hd.setText("");
								et_hd.setHint("我也要说两句~~~");
							}
							Toast.makeText(UIUtils.getContext(), message,
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFailure(Throwable arg0) {
							// The send button comes back and reply mode ends, but the typed text
							// stays in the input for a retry.
							btn_send.setClickable(true);
							if (jpFlag != -1) {
								jpFlag = -1;
							}
							super.onFailure(arg0);
						}
					});
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(et_hd.getText().toString().trim())) {
			btn_send.setBackgroundResource(R.drawable.hd_button_corner);
			btn_send.setClickable(false);
		} else {
			btn_send.setBackgroundResource(R.drawable.button_corner_hd);
			btn_send.setClickable(true);
			if(et_hd.getText().toString().trim().length() > 200){
				btn_send.setBackgroundResource(R.drawable.hd_button_corner);
				btn_send.setClickable(false);
			}else{
				btn_send.setBackgroundResource(R.drawable.button_corner_hd);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dots in step with the emoji page that is shown.
		changePoint(position);
	}

	/**
	 * Resets all seven dots, then marks the one for position 0 to 6; any other position leaves
	 * none marked.
	 */
	private void changePoint(int position) {
		iv_point_1.setBackgroundResource(R.drawable.unxuan);
		iv_point_2.setBackgroundResource(R.drawable.unxuan);
		iv_point_3.setBackgroundResource(R.drawable.unxuan);
		iv_point_4.setBackgroundResource(R.drawable.unxuan);
		iv_point_5.setBackgroundResource(R.drawable.unxuan);
		iv_point_6.setBackgroundResource(R.drawable.unxuan);
		iv_point_7.setBackgroundResource(R.drawable.unxuan);
		
		if (position == 0) {
			iv_point_1.setBackgroundResource(R.drawable.xuan);
		} else if (position == 1) {
			iv_point_2.setBackgroundResource(R.drawable.xuan);
		} else if (position == 2) {
			iv_point_3.setBackgroundResource(R.drawable.xuan);
		} else if (position == 3) {
			iv_point_4.setBackgroundResource(R.drawable.xuan);
		} else if (position == 4) {
			iv_point_5.setBackgroundResource(R.drawable.xuan);
		} else if (position == 5) {
			iv_point_6.setBackgroundResource(R.drawable.xuan);
		} else if (position == 6) {
			iv_point_7.setBackgroundResource(R.drawable.xuan);
		}
	}
}
