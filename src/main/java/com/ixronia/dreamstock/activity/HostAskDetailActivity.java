/*
 * Shows one stock question with its answer, an optional follow-up question and the follow-up's
 * answer, above a pull-to-refresh list of related questions. initView reads the launch extras and
 * builds a header view that is added to the list. getData posts the question id to one of two
 * endpoints, parses the reply into HostWgDetailBean and passes it to changeView, which sets the
 * header's visibilities, icons and texts from the "from" extra and the response fields. changeView
 * also records flag, otherFlag and secFlag, which onClick reads to choose the activity the action
 * button opens. getData runs from initData, from every onResume and on pull-to-refresh; pingjia
 * and dianzhan post a "support" evaluation and switch the thumb icon when it succeeds.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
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
import com.ixronia.dreamstock.adapter.HostAskDetailAdapter;
import com.ixronia.dreamstock.bean.HostWgDetailBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MyTextView;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Pattern;

public class HostAskDetailActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	/**
	 * The list whose header is headView; it only allows pull-to-refresh, and its rows come from
	 * HostWgDetailBean.data.list through the adapter.
	 */
	private XListView xlv_about_other;
	private HeadImageView hiv_actor;
	private TextView tv_ask_time;
	private TextView tv_asker;
	private MyTextView tv_ask_content;
	private MyTextView tv_reply_content;
	private TextView tv_actor_name;
	private TextView tv_reply_time;
	private TextView tv_stock_detail;
	private RelativeLayout rl_host_ask_stock;
	private LinearLayout ll_actor;
	private RelativeLayout ll_dian_zhan;
	private RelativeLayout ll_dian_zhan2;
	/**
	 * changeView sets isGreat when result is 1 and isBad when result is -1.
	 */
	private boolean isGreat = false;
	private boolean isBad = false;
	private HostAskDetailAdapter adapter;
	private TextView bt_change_ask;
	private TextView title_name;
	private ImageButton title_back;
	/**
	 * Replaced on every successful response and handed to the adapter.
	 */
	private List<HostWgDetailBean.HostWgDetail.HostWgOther> list;
	private View view_down;
	private TextView tv_xg_wg;
	/**
	 * Matches a stock tag: a '#', then the shortest run of word characters and whitespace, then
	 * exactly six digits in parentheses, then a closing '#'. For example "#ABC (123456)#" matches,
	 * while "#ABC(12345)#" does not because it has only five digits. The field is final, so every
	 * highlighting call gets this same pattern.
	 */
	private final Pattern stockP = Pattern.compile("#([\\w\\s]*?)\\(\\d{6}\\)#");
	private Pattern stockN = Pattern.compile("回复@\\w+:");
	private View headView;
	private String name;
	private ImageView iv_dong_hua_1;
	private ImageView iv_dong_hua_2;

	private ImageView iv_greate_shou;
	private ImageView iv_greate_shou2;
	/**
	 * Created when the activity is constructed, so it is bound to that thread's Looper; it is
	 * passed to every MyTextView keyword call.
	 */
	Handler handler = new Handler();
	/**
	 * First read from the intent, then overwritten by the anchorid in each successful response, so
	 * clicks use the server's value.
	 */
	private String anchorid;
	private String askid;
	private String stockid;
	private LinearLayout ll_zhui;
	private TextView tv_zhui_asker;
	private TextView tv_zhui_time;
	private TextView tv_zhui_change_ask;
	private MyTextView tv_zhui_content;
	private int num;
	private LinearLayout ll_zhuiwen_content;
	private LinearLayout ll_zhuiwen_huida;
	private MyTextView tv_zhuiwen_content;
	private TextView tv_zhuiwen_time;
	private ImageView zhuiwen;
	private TextView tv_zhuiwen_asker;
	private ImageView zhuiwen_huida;
	private TextView tv_zhuiwen_huida_asker;
	private TextView tv_zhuiwen_huida_time;
	private MyTextView tv_zhuiwen_huida_content;
	/**
	 * "myask", "myaskhost" or "room" selects the layout in initView and changeView, the endpoint
	 * in getData and the target of bt_change_ask. A null or different value matches none of these
	 * branches, so visibilities stay as the layout defines them and bt_change_ask opens nothing.
	 */
	private String from;
	/**
	 * Set to true by changeView when isreply is 1; the "myask" branch of onClick clears it after
	 * it has used it.
	 */
	private boolean flag = false;
	/**
	 * True only when the answer is replied and isself is 1; the "room" branch of onClick reads it
	 * to tell the user's own question from another user's, and clears it after an own-question
	 * click.
	 */
	private boolean otherFlag = false;
	/**
	 * True only when ps_can is 1 and result is not 1 under "myask", or under "room" for the user's
	 * own question; it makes bt_change_ask open the follow-up editor instead of a new question.
	 */
	private boolean secFlag = false;
	/**
	 * "1", "-1" or "2", mapped from result at the end of changeView.
	 */
	private String pingjia;
	/**
	 * One client shared by getData, pingjia and dianzhan.
	 */
	private AsyncHttpClient ahc;
	private ImageView iv_caina;
	private ImageView iv_caina1;
	private LinearLayout ll_line1;
	private LinearLayout ll_line2;
	private LinearLayout ll_line3;
	private LinearLayout ll_line4;
	private TextView line_zw2;
	private TextView line_zw3;
	private TextView line_zw4;
	private String type;
	private TextView line_zw1;
	private String isAsk;
	private String isZhuiwenAsk;
	private String isZhuiwen;
	private String type2;

	/**
	 * Loads the detail as soon as the base class asks for data.
	 */
	@Override
	public void initData() {

		getData();

	}

	/**
	 * Chosen again on every getData call, because the target depends on "from".
	 */
	String getDateUrl;

	/**
	 * Builds the screen and the header from the intent extras, then sets an initial state that
	 * changeView adjusts once a response arrives.
	 */
	@Override
	public void initView() {

		// Created first because getData posts through this client.
		ahc = new AsyncHttpClient();

		// The extras are read before any view work so that the from branches below can use them.
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		askid = getIntent().getStringExtra(ParameterConfig.askid);
		from = getIntent().getStringExtra("from");
		isAsk = getIntent().getStringExtra("isAsk");
		isZhuiwenAsk = getIntent().getStringExtra("isZhuiwenAsk");
		isZhuiwen = getIntent().getStringExtra("isZhuiwen");

		setContentView(R.layout.activity_host_wg_detail);

		// The header is inflated on its own, so its children must be found through headView;
		// title_name, title_back and xlv_about_other come from the activity's content layout
		// instead.
		headView = UIUtils.inflate(R.layout.head_host_wg_detail);
		hiv_actor = (HeadImageView) headView.findViewById(R.id.hiv_actor);
		tv_ask_time = (TextView) headView.findViewById(R.id.tv_ask_time);
		tv_asker = (TextView) headView.findViewById(R.id.tv_asker);
		tv_stock_detail = (TextView) headView.findViewById(R.id.tv_stock_detail);
		tv_ask_content = (MyTextView) headView.findViewById(R.id.tv_ask_content);
		tv_reply_content = (MyTextView) headView.findViewById(R.id.tv_reply_content);
		tv_actor_name = (TextView) headView.findViewById(R.id.tv_actor_name);
		tv_reply_time = (TextView) headView.findViewById(R.id.tv_reply_time);
		ll_dian_zhan = (RelativeLayout) headView.findViewById(R.id.ll_dian_zhan);
		ll_dian_zhan2 = (RelativeLayout) headView.findViewById(R.id.ll_dian_zhan2);
		iv_greate_shou = (ImageView) headView.findViewById(R.id.iv_greate_shou);
		iv_greate_shou2 = (ImageView) headView.findViewById(R.id.iv_greate_shou2);
		ll_actor = (LinearLayout) headView.findViewById(R.id.ll_actor);
		iv_dong_hua_1 = (ImageView) headView.findViewById(R.id.iv_dong_hua_1);
		iv_dong_hua_2 = (ImageView) headView.findViewById(R.id.iv_dong_hua_2);
		rl_host_ask_stock = (RelativeLayout) headView.findViewById(R.id.rl_host_ask_stock);
		line_zw1 = (TextView) headView.findViewById(R.id.line_zw1);
		line_zw2 = (TextView) headView.findViewById(R.id.line_zw2);
		line_zw3 = (TextView) headView.findViewById(R.id.line_zw3);
		line_zw4 = (TextView) headView.findViewById(R.id.line_zw4);
		ll_line1 = (LinearLayout) headView.findViewById(R.id.ll_line1);
		ll_line2 = (LinearLayout) headView.findViewById(R.id.ll_line2);
		ll_line3 = (LinearLayout) headView.findViewById(R.id.ll_line3);
		ll_line4 = (LinearLayout) headView.findViewById(R.id.ll_line4);
		bt_change_ask = (TextView) headView.findViewById(R.id.bt_change_ask);
		// Every listener registered here is the activity itself, so all these clicks reach the
		// single onClick switch and are told apart by view id.
		bt_change_ask.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_back = (ImageButton) findViewById(R.id.title_back);
		view_down = headView.findViewById(R.id.view_down);
		tv_xg_wg = (TextView) headView.findViewById(R.id.tv_xg_wg);
		ll_zhui = (LinearLayout) headView.findViewById(R.id.ll_zhui);
		tv_zhui_asker = (TextView) headView.findViewById(R.id.tv_zhui_asker);
		tv_zhui_time = (TextView) headView.findViewById(R.id.tv_zhui_time);
		tv_zhui_change_ask = (TextView) headView.findViewById(R.id.tv_zhui_change_ask);
		tv_zhui_content = (MyTextView) headView.findViewById(R.id.tv_zhui_content);
		tv_zhui_change_ask.setOnClickListener(this);

		ll_zhuiwen_content = (LinearLayout) headView.findViewById(R.id.ll_zhuiwen_content);
		ll_zhuiwen_huida = (LinearLayout) headView.findViewById(R.id.ll_zhuiwen_huida);
		tv_zhuiwen_content = (MyTextView) headView.findViewById(R.id.tv_zhuiwen_content);
		tv_zhuiwen_time = (TextView) headView.findViewById(R.id.tv_zhuiwen_time);
		zhuiwen = (ImageView) headView.findViewById(R.id.zhuiwen);
		tv_zhuiwen_asker = (TextView) headView.findViewById(R.id.tv_zhuiwen_asker);

		zhuiwen_huida = (ImageView) headView.findViewById(R.id.zhuiwen_huida);
		tv_zhuiwen_huida_asker = (TextView) headView.findViewById(R.id.tv_zhuiwen_huida_asker);
		tv_zhuiwen_huida_time = (TextView) headView.findViewById(R.id.tv_zhuiwen_huida_time);
		tv_zhuiwen_huida_content = (MyTextView) headView.findViewById(R.id.tv_zhuiwen_huida_content);

		iv_caina = (ImageView) headView.findViewById(R.id.iv_caina);
		iv_caina1 = (ImageView) headView.findViewById(R.id.iv_caina1);

		tv_stock_detail.setOnClickListener(this);
		ll_actor.setOnClickListener(this);

		// Initial state for a question from the user's own list: the animation images are
		// INVISIBLE, so they keep their space, the like area and both follow-up blocks are shown,
		// and the ll_zhui strip is removed.
		if (!TextUtils.isEmpty(from) && from.equals("myask")) {

			iv_dong_hua_2.setVisibility(View.INVISIBLE);
			iv_dong_hua_1.setVisibility(View.INVISIBLE);
			ll_dian_zhan.setVisibility(View.VISIBLE);
			bt_change_ask.setBackgroundResource(R.drawable.ask_him);
			ll_zhuiwen_content.setVisibility(View.VISIBLE);
			ll_zhuiwen_huida.setVisibility(View.VISIBLE);
			ll_zhui.setVisibility(View.GONE);

		} else if (!TextUtils.isEmpty(from) && from.equals("myaskhost")) { // 从主播问股列表进入的

			// Host-side entry: the animation images are GONE, so they take no space, the button
			// gets the xg icon and the host card ignores taps.
			iv_dong_hua_2.setVisibility(View.GONE);
			iv_dong_hua_1.setVisibility(View.GONE);
			bt_change_ask.setBackgroundResource(R.drawable.xg_icon);
			ll_actor.setClickable(false);
			// ll_zhui is shown only when the isZhuiwen extra is exactly "yes"; null or any other
			// value hides it.
			if(!TextUtils.isEmpty(isZhuiwen) && isZhuiwen.equals("yes")){
				ll_zhui.setVisibility(View.VISIBLE);
			} else {
				ll_zhui.setVisibility(View.GONE);
				
			}
			ll_zhuiwen_content.setVisibility(View.GONE);
			ll_zhuiwen_huida.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(from) && from.equals("room")) { // 直播间问股详情

			// Live-room entry: every follow-up block and the like area start hidden, and
			// changeView decides what to show.
			iv_dong_hua_2.setVisibility(View.INVISIBLE);
			iv_dong_hua_1.setVisibility(View.INVISIBLE);
			bt_change_ask.setBackgroundResource(R.drawable.ask_him);
			ll_dian_zhan.setVisibility(View.GONE);
			ll_zhuiwen_content.setVisibility(View.GONE);
			ll_zhuiwen_huida.setVisibility(View.GONE);
			ll_zhui.setVisibility(View.GONE);
		}

		xlv_about_other = (XListView) findViewById(R.id.xlv_about_other);
		// Passing false as isSelectable keeps the header from acting as a clickable list row.
		xlv_about_other.addHeaderView(headView, null, false);
		View view = View.inflate(this, R.layout.ask_bottom, null);
		xlv_about_other.addFooterView(view);
		// The list's own load-more footer is hidden and pull-to-load is turned off, so onLoadMore
		// is never needed; only pull-to-refresh drives onRefresh.
		xlv_about_other.mFooterView.hideLoadMoreView();
		xlv_about_other.setPullLoadEnable(false);
		xlv_about_other.setPullRefreshEnable(true);
		xlv_about_other.setXListViewListener(this);

		ll_dian_zhan.setOnClickListener(this);
		ll_dian_zhan2.setOnClickListener(this);

		getback(title_back);
		title_name.setText("问股详情");
	}

	/**
	 * Posts the cached token and askid. On a "1" or "2" code it stores anchorid and stockid and
	 * rebuilds the header through changeView; any other code shows the server message and leaves
	 * the screen as it was.
	 */
	private void getData() {

		RequestParams params = new RequestParams();
		// The token is read from the cache on every call, so a token refreshed elsewhere is picked
		// up on the next reload.
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.askid, askid);
		// Only "myaskhost" uses the anchor-side detail endpoint; every other from value, null
		// included, uses the live ask-info endpoint.
		if (!TextUtils.isEmpty(from) && from.equals("myaskhost")) {
			getDateUrl = "https://app.stockservice.example/live/anchor/askdetail";
		} else {
			getDateUrl = "https://app.stockservice.example/live/live/askinfo"; // 直播详情
		}
		ahc.post(getDateUrl, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				System.out.println(content + "==========cccc=============");
				// Both code and message are pulled from the raw string before the full parse, so
				// an error reply never reaches Gson.
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				if (("1").equals(code) || ("2").equals(code)) {
					Gson gson = new Gson();
					HostWgDetailBean fromJson = gson.fromJson(content, HostWgDetailBean.class);
					// Saved before changeView runs, so the onClick branches that start other
					// activities send the server's anchor id.
					anchorid = fromJson.data.ask.anchorid;
					stockid = fromJson.data.ask.stockid;
					changeView(fromJson);

				} else {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}

				// Ends the pull-to-refresh indicator on both the success and the server-error
				// path.
				xlv_about_other.stopRefresh();
			}

			@Override
			public void onFailure(Throwable error) {
				// A network failure stops both indicators, so a refresh in progress does not hang.
				xlv_about_other.stopRefresh();
				xlv_about_other.stopLoadMore();
				super.onFailure(error);
			}

		});

	}

	/**
	 * Applies one response to the header. It sets the thumb icons from result, then branches on
	 * isreply, then on from, then on ps_can, ps_ask and ps_reply, and finally fills the common
	 * fields, the rating state and the related list. Each branch sets only the views it names, so
	 * every other view keeps the state left by initView or by an earlier call.
	 */
	private void changeView(HostWgDetailBean fromJson) {
		
		// Only result 1 gives the good icon to both thumbs; 0, -1 or any other value gives the
		// no-great icon.
		if (fromJson.data.ask.result == 1) {
			iv_greate_shou.setBackgroundResource(R.drawable.icon_host_good);
			iv_greate_shou2.setBackgroundResource(R.drawable.icon_host_good);
		} else {
			iv_greate_shou.setBackgroundResource(R.drawable.icon_host_no_great);
			iv_greate_shou2.setBackgroundResource(R.drawable.icon_host_no_great);
		}

		if (fromJson.data.ask.isreply == 1) { // 已回复
			flag = true;
			
			if (fromJson.data.ask.isself == 1) {	// 是否为个人追问
				otherFlag = true;
				
			} else {
				otherFlag = false;
			}

			rl_host_ask_stock.setVisibility(View.VISIBLE);
			// The reply is highlighted with the current stockN. On the first load this is the
			// default reply-prefix pattern; after a refresh it is the last "@name " pattern that
			// changeView assigned.
			tv_reply_content.setKeyWordClickable(handler, new SpannableStringBuilder(fromJson.data.ask.reply), stockN, stockP);

			if (!TextUtils.isEmpty(from) && from.equals("myask")) { // 从问商列表过来的

				
				// Own question from the user's list: the like area is shown and the second like
				// area is removed, and the branches below pick the button icon and secFlag.
				iv_caina.setVisibility(View.GONE);
				iv_dong_hua_2.setVisibility(View.INVISIBLE);
				iv_dong_hua_1.setVisibility(View.INVISIBLE);
				ll_dian_zhan.setVisibility(View.VISIBLE);
				line_zw1.setVisibility(View.VISIBLE);
				ll_dian_zhan2.setVisibility(View.GONE);

				if (fromJson.data.ask.ps_can == 1) { // 采纳：1 追问  回答被采纳之后可以 继续 追问还是 追加悬赏还是不可以点击追问
					// With ps_can 1, both follow-up blocks and their separators are hidden.
					// Example: ps_can 1 and result 0 gives the zhuiwen_top icon and secFlag true,
					// so the button opens the follow-up editor; result 1 gives ask_him and secFlag
					// false, so it opens a new question.
					bt_change_ask.setBackgroundResource(R.drawable.zhuiwen_top);
					ll_zhuiwen_content.setVisibility(View.GONE);
					line_zw3.setVisibility(View.GONE);
					ll_line3.setVisibility(View.GONE);
					ll_zhuiwen_huida.setVisibility(View.GONE);
					line_zw4.setVisibility(View.GONE);
					ll_line4.setVisibility(View.GONE);
					if (fromJson.data.ask.result == 1) {
						bt_change_ask.setBackgroundResource(R.drawable.ask_him);
						ll_dian_zhan.setVisibility(View.VISIBLE);
						secFlag = false;
						
					} else { // 不好
						bt_change_ask.setBackgroundResource(R.drawable.zhuiwen_top);
						ll_dian_zhan.setVisibility(View.VISIBLE);
						secFlag = true;
						
					}

				} else if (fromJson.data.ask.ps_can == -1 && TextUtils.isEmpty(fromJson.data.ask.ps_ask)) { // -1:追问
					// ps_can -1 with an empty ps_ask is tested before the ps_reply branches, so it
					// wins even when ps_reply holds text; both follow-up blocks are hidden. A
					// ps_can value other than 1 or -1 matches no branch here.
					bt_change_ask.setBackgroundResource(R.drawable.ask_him);
					secFlag = false;
					
					ll_zhuiwen_content.setVisibility(View.GONE);
					ll_zhuiwen_huida.setVisibility(View.GONE);
					line_zw3.setVisibility(View.GONE);
					line_zw4.setVisibility(View.GONE);
					ll_line3.setVisibility(View.GONE);
					ll_line4.setVisibility(View.GONE);

				} else if (fromJson.data.ask.ps_can == -1 && !TextUtils.isEmpty(fromJson.data.ask.ps_reply)) {
					// --- 对主播回复的追问： -1 ：追问  1：是否有回答
					
					bt_change_ask.setBackgroundResource(R.drawable.ask_him);
					// A follow-up and the host's answer both exist, so both blocks and their
					// separators are shown, and liking moves from ll_dian_zhan to ll_dian_zhan2.
					ll_zhuiwen_content.setVisibility(View.VISIBLE);
					ll_zhuiwen_huida.setVisibility(View.VISIBLE);
					ll_line3.setVisibility(View.VISIBLE);
					ll_line4.setVisibility(View.VISIBLE);
					line_zw3.setVisibility(View.VISIBLE);
					line_zw4.setVisibility(View.VISIBLE);

					tv_zhuiwen_asker.setText(fromJson.data.ask.student);
					tv_zhuiwen_time.setText(fromJson.data.ask.ps_ask_createtime);

					tv_zhuiwen_huida_asker.setText(fromJson.data.ask.teacher);
					tv_zhuiwen_huida_time.setText(fromJson.data.ask.ps_reply_replytime);

					ImageLoader.getInstance().displayImage(fromJson.data.ask.teacher_avatar, zhuiwen_huida,
							UIUtils.getOptions5());

					// Pattern.LITERAL makes the student's name match as plain text even if it
					// contains regex characters. The answer is displayed as the reply prefix + "@"
					// + student + " " + ps_reply, so this pattern marks exactly that mention.
					stockN = Pattern.compile("@" + fromJson.data.ask.student + " ", Pattern.LITERAL);
					tv_zhuiwen_huida_content.setKeyWordClickableToJuCe(handler, new SpannableStringBuilder(
							"回复@" + fromJson.data.ask.student + " " + fromJson.data.ask.ps_reply), stockN, stockP);

					// Reassigned to the teacher's mention, because the follow-up question is
					// displayed as "@" + teacher + " " + ps_ask after its prefix.
					stockN = Pattern.compile("@" + fromJson.data.ask.teacher + " ", Pattern.LITERAL);
					tv_zhuiwen_content.setKeyWordClickableToJuCe(handler, new SpannableStringBuilder(
							"追问@" + fromJson.data.ask.teacher + " " + fromJson.data.ask.ps_ask), stockN, stockP);

					ImageLoader.getInstance().displayImage(fromJson.data.ask.student_avatar, zhuiwen, UIUtils.getOptions5());

					bt_change_ask.setBackgroundResource(R.drawable.ask_him);
					secFlag = false;
					
					ll_dian_zhan.setVisibility(View.GONE);
					ll_dian_zhan2.setVisibility(View.VISIBLE);

					
				} else if (fromJson.data.ask.ps_can == -1 && TextUtils.isEmpty(fromJson.data.ask.ps_reply)) {
					// 追问 悬赏
					bt_change_ask.setBackgroundResource(R.drawable.ask_him);
					// Remaining case under "myask": the follow-up exists but has no answer yet, so
					// only the question block is shown and the like area is hidden.
					ll_zhuiwen_content.setVisibility(View.VISIBLE);
					ll_line3.setVisibility(View.VISIBLE);
					line_zw3.setVisibility(View.VISIBLE);
					tv_zhuiwen_asker.setText(fromJson.data.ask.student);
					tv_zhuiwen_time.setText(fromJson.data.ask.ps_ask_createtime);
					ll_zhuiwen_huida.setVisibility(View.GONE);
					line_zw4.setVisibility(View.GONE);
					ll_line4.setVisibility(View.GONE);

					ll_dian_zhan.setVisibility(View.GONE);

					stockN = Pattern.compile("@" + fromJson.data.ask.teacher + " ", Pattern.LITERAL);
					tv_zhuiwen_content.setKeyWordClickableToJuCe(handler, new SpannableStringBuilder(
							"追问@" + fromJson.data.ask.teacher + " " + fromJson.data.ask.ps_ask), stockN, stockP);

					ImageLoader.getInstance().displayImage(fromJson.data.ask.student_avatar, zhuiwen, UIUtils.getOptions5());

					bt_change_ask.setBackgroundResource(R.drawable.ask_him);
					secFlag = false;
					
					ll_dian_zhan.setVisibility(View.GONE);
				}
			} else if (!TextUtils.isEmpty(from) && from.equals("myaskhost")) { // 从问股列表进来的主播主页内

				// Host-side view of a replied question: both like areas, the accepted mark and the
				// answer separators are hidden, and the host card and stock title ignore taps.
				iv_dong_hua_2.setVisibility(View.GONE);
				iv_dong_hua_1.setVisibility(View.GONE);
				ll_dian_zhan.setVisibility(View.GONE);
				ll_dian_zhan2.setVisibility(View.GONE);
				line_zw4.setVisibility(View.GONE);
				ll_line4.setVisibility(View.GONE);
				iv_caina.setVisibility(View.GONE);
				bt_change_ask.setBackgroundResource(R.drawable.xg_icon);
				ll_actor.setClickable(false);
				tv_stock_detail.setClickable(false);

				tv_zhui_asker.setText(fromJson.data.ask.student);
				tv_zhui_time.setText(fromJson.data.ask.ps_ask_createtime);

				// ps_ask goes into the ll_zhui strip with whatever stockN holds at this point,
				// before any of the literal patterns below are assigned in this call.
				tv_zhui_content.setKeyWordClickable(handler, new SpannableStringBuilder(fromJson.data.ask.ps_ask),
						stockN, stockP);

				// A non-empty ps_ask means the student asked a follow-up. The block is shown here
				// first, and the ps_reply test below then decides whether the ll_zhui strip or the
				// answer block shows next to it.
				if (!TextUtils.isEmpty(fromJson.data.ask.ps_ask)) {
					ll_zhuiwen_content.setVisibility(View.VISIBLE);
					ll_line3.setVisibility(View.VISIBLE);
					line_zw3.setVisibility(View.VISIBLE);
					tv_zhuiwen_asker.setText(fromJson.data.ask.student);
					tv_zhuiwen_time.setText(fromJson.data.ask.ps_ask_createtime);

					stockN = Pattern.compile("@" + fromJson.data.ask.teacher + " ", Pattern.LITERAL);
					tv_zhuiwen_content.setKeyWordClickableToJuCe(handler, new SpannableStringBuilder(
							"追问@" + fromJson.data.ask.teacher + " " + fromJson.data.ask.ps_ask), stockN, stockP);
					ImageLoader.getInstance().displayImage(fromJson.data.ask.student_avatar, zhuiwen, UIUtils.getOptions5());

					// Host already answered the follow-up: the ll_zhui strip and its separator are
					// removed, and the answer block is filled with the teacher's name, reply time
					// and avatar.
					if (!TextUtils.isEmpty(fromJson.data.ask.ps_reply)) { // 主播有回复

						ll_zhui.setVisibility(View.GONE);
						line_zw2.setVisibility(View.GONE);
						ll_line2.setVisibility(View.GONE);
						ll_zhuiwen_content.setVisibility(View.VISIBLE);
						line_zw3.setVisibility(View.VISIBLE);
						ll_line3.setVisibility(View.VISIBLE);
						ll_zhuiwen_huida.setVisibility(View.VISIBLE);
						tv_zhui_change_ask.setVisibility(View.INVISIBLE);
						tv_zhui_change_ask.setBackgroundResource(R.drawable.xg_icon);
						ll_line4.setVisibility(View.VISIBLE);
						line_zw4.setVisibility(View.VISIBLE);

						tv_zhuiwen_huida_asker.setText(fromJson.data.ask.teacher);
						tv_zhuiwen_huida_time.setText(fromJson.data.ask.ps_reply_replytime);

						ImageLoader.getInstance().displayImage(fromJson.data.ask.teacher_avatar, zhuiwen_huida,
								UIUtils.getOptions5());

						stockN = Pattern.compile("@" + fromJson.data.ask.student + " ", Pattern.LITERAL);
						tv_zhuiwen_huida_content.setKeyWordClickableToJuCe(handler, new SpannableStringBuilder(
								"回复@" + fromJson.data.ask.student + " " + fromJson.data.ask.ps_reply), stockN, stockP);

					} else if (TextUtils.isEmpty(fromJson.data.ask.ps_reply)) {
						// 主播没回复

						ll_zhui.setVisibility(View.VISIBLE);
						// No answer yet: the ll_zhui strip replaces the follow-up block that was
						// shown just above, and the hd_icon background is set on
						// tv_zhui_change_ask while it stays INVISIBLE.
						ll_zhuiwen_content.setVisibility(View.GONE);
						ll_zhuiwen_huida.setVisibility(View.GONE);
						tv_zhui_change_ask.setVisibility(View.INVISIBLE);
						line_zw2.setVisibility(View.VISIBLE);
						ll_line2.setVisibility(View.VISIBLE);
						line_zw3.setVisibility(View.GONE);
						ll_line3.setVisibility(View.GONE);
						line_zw4.setVisibility(View.GONE);
						ll_line4.setVisibility(View.GONE);

						tv_zhui_change_ask.setBackgroundResource(R.drawable.hd_icon);

					}

				} else if (TextUtils.isEmpty(fromJson.data.ask.ps_ask)) {
					// Without a follow-up only the icon changes; the visibility that initView
					// chose from isZhuiwen stays.
					tv_zhui_change_ask.setBackgroundResource(R.drawable.hd_icon);
				}

			} else if (!TextUtils.isEmpty(from) && from.equals("room")) { // 直播间问股
				
				// Live-room view of a replied question: the first separator is shown and the
				// fourth is removed before the ownership split.
				iv_dong_hua_2.setVisibility(View.INVISIBLE);
				iv_dong_hua_1.setVisibility(View.INVISIBLE);
				ll_dian_zhan.setVisibility(View.GONE);
				ll_dian_zhan2.setVisibility(View.GONE);
				line_zw4.setVisibility(View.GONE);
				ll_line4.setVisibility(View.GONE);
				line_zw1.setVisibility(View.VISIBLE);
				ll_line1.setVisibility(View.VISIBLE);

				// isself 1 is the only value that takes the own-question path; any other value is
				// treated as another user's question.
				if (fromJson.data.ask.isself == 1) { // 自己的问答
					
					// Same rule as the "myask" ps_can 1 case: result 1 means a new question, and
					// anything else sets secFlag so the button opens the follow-up editor.
					if (fromJson.data.ask.ps_can == 1) { // 采纳：1 追问  回答被采纳之后可以 继续 追问  还是 追加悬赏还是不可以点击追问
						bt_change_ask.setBackgroundResource(R.drawable.zhuiwen_top);
						ll_zhuiwen_content.setVisibility(View.GONE);
						ll_zhuiwen_huida.setVisibility(View.GONE);
						line_zw3.setVisibility(View.GONE);
						ll_line3.setVisibility(View.GONE);
						line_zw4.setVisibility(View.GONE);
						ll_line4.setVisibility(View.GONE);
						if (fromJson.data.ask.result == 1) {
							bt_change_ask.setBackgroundResource(R.drawable.ask_him);
							ll_dian_zhan.setVisibility(View.VISIBLE);
							secFlag = false;
						} else { // 不好
							bt_change_ask.setBackgroundResource(R.drawable.zhuiwen_top);
							ll_dian_zhan.setVisibility(View.VISIBLE);
							secFlag = true;
						}

					} else if (fromJson.data.ask.ps_can == -1 && !TextUtils.isEmpty(fromJson.data.ask.ps_reply)) {
						// 对主播回复的追问： -1 ：追问  1：是否有回答
						bt_change_ask.setBackgroundResource(R.drawable.ask_him);
						// Unlike the "myask" chain, the non-empty ps_reply test comes before the
						// empty ps_ask test here. Example: ps_can -1, ps_ask empty and ps_reply
						// "x" shows both blocks in a room, but hides them under "myask".
						ll_zhuiwen_content.setVisibility(View.VISIBLE);
						ll_zhuiwen_huida.setVisibility(View.VISIBLE);
						line_zw3.setVisibility(View.VISIBLE);
						line_zw4.setVisibility(View.VISIBLE);
						ll_line4.setVisibility(View.VISIBLE);
						ll_line3.setVisibility(View.VISIBLE);

						tv_zhuiwen_asker.setText(fromJson.data.ask.student);
						tv_zhuiwen_time.setText(fromJson.data.ask.ps_ask_createtime);

						// INVISIBLE rather than GONE, so the answer row keeps its layout width.
						iv_caina.setVisibility(View.INVISIBLE);
						tv_zhuiwen_huida_asker.setText(fromJson.data.ask.teacher);
						tv_zhuiwen_huida_time.setText(fromJson.data.ask.ps_reply_replytime);

						ImageLoader.getInstance().displayImage(fromJson.data.ask.teacher_avatar, zhuiwen_huida,
								UIUtils.getOptions5());

						stockN = Pattern.compile("@" + fromJson.data.ask.student + " ", Pattern.LITERAL);
						tv_zhuiwen_huida_content.setKeyWordClickableToJuCe(handler, new SpannableStringBuilder(
								"回复@" + fromJson.data.ask.student + " " + fromJson.data.ask.ps_reply), stockN, stockP);

						stockN = Pattern.compile("@" + fromJson.data.ask.teacher + " ", Pattern.LITERAL);
						tv_zhuiwen_content.setKeyWordClickableToJuCe(handler, new SpannableStringBuilder(
								"追问@" + fromJson.data.ask.teacher + " " + fromJson.data.ask.ps_ask), stockN, stockP);

						ImageLoader.getInstance().displayImage(fromJson.data.ask.student_avatar, zhuiwen, UIUtils.getOptions5());

						bt_change_ask.setBackgroundResource(R.drawable.ask_him);
						secFlag = false;
						ll_dian_zhan.setVisibility(View.GONE);
						ll_dian_zhan2.setVisibility(View.VISIBLE);

					} else if (fromJson.data.ask.ps_can == -1 && TextUtils.isEmpty(fromJson.data.ask.ps_ask)) {
						// 追问 悬赏
						bt_change_ask.setBackgroundResource(R.drawable.ask_him);
						// No follow-up yet: both blocks are hidden and the like area stays
						// reachable.
						secFlag = false;
						ll_zhuiwen_content.setVisibility(View.GONE);
						ll_zhuiwen_huida.setVisibility(View.GONE);

						line_zw3.setVisibility(View.GONE);
						line_zw4.setVisibility(View.GONE);
						ll_line3.setVisibility(View.GONE);
						ll_line4.setVisibility(View.GONE);
						ll_dian_zhan.setVisibility(View.VISIBLE);

					} else if (fromJson.data.ask.ps_can == -1 && TextUtils.isEmpty(fromJson.data.ask.ps_reply)) {
						// 追问 没有回复
						bt_change_ask.setBackgroundResource(R.drawable.ask_him);
						// A follow-up without an answer: only the question block is shown, and
						// liking is disabled.
						secFlag = false;
						ll_zhuiwen_content.setVisibility(View.VISIBLE);
						line_zw3.setVisibility(View.VISIBLE);
						ll_line3.setVisibility(View.VISIBLE);
						tv_zhuiwen_asker.setText(fromJson.data.ask.student);
						tv_zhuiwen_time.setText(fromJson.data.ask.ps_ask_createtime);
						ll_zhuiwen_huida.setVisibility(View.GONE);
						line_zw4.setVisibility(View.GONE);
						ll_line4.setVisibility(View.GONE);
						ll_dian_zhan.setVisibility(View.GONE); // 不可以再点击采纳了
						stockN = Pattern.compile("@" + fromJson.data.ask.teacher + " ", Pattern.LITERAL);
						tv_zhuiwen_content.setKeyWordClickableToJuCe(handler, new SpannableStringBuilder(
								"追问@" + fromJson.data.ask.teacher + " " + fromJson.data.ask.ps_ask), stockN, stockP);

						ImageLoader.getInstance().displayImage(fromJson.data.ask.student_avatar, zhuiwen, UIUtils.getOptions5());

						bt_change_ask.setBackgroundResource(R.drawable.ask_him);
						secFlag = false;
						ll_dian_zhan.setVisibility(View.GONE);
					}

				} else { // 别人的问答信息 不是自己的投资者问商列表

					// Another user's question: both like areas are removed whatever the other
					// fields hold.
					ll_dian_zhan.setVisibility(View.GONE);
					ll_dian_zhan2.setVisibility(View.GONE);
					line_zw4.setVisibility(View.GONE);
					ll_line4.setVisibility(View.GONE);
					// The follow-up question is shown when ps_ask has text.
					if (!TextUtils.isEmpty(fromJson.data.ask.ps_ask)) {
						ll_zhuiwen_content.setVisibility(View.VISIBLE);
						line_zw3.setVisibility(View.VISIBLE);
						ll_line3.setVisibility(View.VISIBLE);
						tv_zhuiwen_asker.setText(fromJson.data.ask.student);
						tv_zhuiwen_time.setText(fromJson.data.ask.ps_ask_createtime);

						stockN = Pattern.compile("@" + fromJson.data.ask.teacher + " ", Pattern.LITERAL);
						tv_zhuiwen_content.setKeyWordClickableToJuCe(handler, new SpannableStringBuilder(
								"追问@" + fromJson.data.ask.teacher + " " + fromJson.data.ask.ps_ask), stockN, stockP);

						ImageLoader.getInstance().displayImage(fromJson.data.ask.student_avatar, zhuiwen, UIUtils.getOptions5());

					} else {

						// Without a follow-up, result 1 shows the accepted mark iv_caina1 and
						// makes the button INVISIBLE; any other result shows the button with the
						// ask_him icon.
						ll_zhuiwen_content.setVisibility(View.GONE);
						line_zw3.setVisibility(View.GONE);
						ll_line3.setVisibility(View.GONE);
						line_zw1.setVisibility(View.GONE);
						line_zw2.setVisibility(View.GONE);
						line_zw4.setVisibility(View.GONE);
						if (fromJson.data.ask.result == 1) { // 是否 采纳
							iv_caina1.setVisibility(View.VISIBLE);
							bt_change_ask.setVisibility(View.INVISIBLE);
						} else {
							iv_caina1.setVisibility(View.INVISIBLE);
							bt_change_ask.setVisibility(View.VISIBLE);
							bt_change_ask.setBackgroundResource(R.drawable.ask_him);

						}
					}
					// 追问回复
					if (!TextUtils.isEmpty(fromJson.data.ask.ps_reply)) {
						// The follow-up answer is decided separately from ps_ask, so an answer
						// with an empty ps_ask still shows this block; result 1 adds the accepted
						// mark iv_caina.
						ll_zhuiwen_huida.setVisibility(View.VISIBLE);
						line_zw4.setVisibility(View.VISIBLE);
						ll_line4.setVisibility(View.VISIBLE);
						if (fromJson.data.ask.result == 1) {
							iv_caina.setVisibility(View.VISIBLE);
							bt_change_ask.setBackgroundResource(R.drawable.ask_him);
						} else {
							iv_caina.setVisibility(View.INVISIBLE);
							bt_change_ask.setBackgroundResource(R.drawable.ask_him);
						}
						tv_zhuiwen_huida_asker.setText(fromJson.data.ask.teacher);
						tv_zhuiwen_huida_time.setText(fromJson.data.ask.ps_reply_replytime);

						ImageLoader.getInstance().displayImage(fromJson.data.ask.teacher_avatar, zhuiwen_huida,
								UIUtils.getOptions5());

						stockN = Pattern.compile("@" + fromJson.data.ask.student + " ", Pattern.LITERAL);
						tv_zhuiwen_huida_content.setKeyWordClickableToJuCe(handler, new SpannableStringBuilder(
								"回复@" + fromJson.data.ask.student + " " + fromJson.data.ask.ps_reply), stockN, stockP);
					} else {
						ll_zhuiwen_huida.setVisibility(View.GONE);
					}
				}

			}

		} else { // 未回复
			// otherFlag ends up false whichever isself holds; flag is not changed on this path.
			if (fromJson.data.ask.isself == 1) {
				otherFlag = false;
			} else {
				otherFlag = false;
			}

			if (!TextUtils.isEmpty(from) && from.equals("myask")) {
				rl_host_ask_stock.setVisibility(View.GONE);
				// An unreplied question clears the reply text, recolours it and hides the stock
				// row under every entry.
				tv_reply_content.setText("");
				tv_reply_content.setTextColor(getResources().getColor(R.color.k_area_fq));

				iv_dong_hua_2.setVisibility(View.INVISIBLE);
				iv_dong_hua_1.setVisibility(View.INVISIBLE);
				ll_dian_zhan.setVisibility(View.GONE);
				bt_change_ask.setBackgroundResource(R.drawable.ask_him);
				ll_zhuiwen_content.setVisibility(View.GONE);
				ll_zhuiwen_huida.setVisibility(View.GONE);
				
			} else if (!TextUtils.isEmpty(from) && from.equals("myaskhost")) {
				tv_reply_content.setText("");
				rl_host_ask_stock.setVisibility(View.GONE);
				tv_reply_content.setTextColor(getResources().getColor(R.color.k_area_fq));

				iv_dong_hua_2.setVisibility(View.GONE);
				iv_dong_hua_1.setVisibility(View.GONE);
				ll_dian_zhan.setVisibility(View.GONE);
				// On the host side an unreplied question gets the hd_icon button.
				bt_change_ask.setBackgroundResource(R.drawable.hd_icon);
				ll_actor.setClickable(false);

			} else if (!TextUtils.isEmpty(from) && from.equals("room")) {

				rl_host_ask_stock.setVisibility(View.GONE);
				tv_reply_content.setText("");
				tv_reply_content.setTextColor(getResources().getColor(R.color.k_area_fq));
				iv_dong_hua_2.setVisibility(View.INVISIBLE);
				iv_dong_hua_1.setVisibility(View.INVISIBLE);
				ll_zhuiwen_content.setVisibility(View.GONE);
				ll_zhuiwen_huida.setVisibility(View.GONE);
				bt_change_ask.setBackgroundResource(R.drawable.ask_him);
			}
		}

		// The fields below are filled after the branch, so every entry point shows the same
		// teacher, stock title, question and times.
		ImageLoader.getInstance().displayImage(fromJson.data.ask.teacher_avatar, hiv_actor, UIUtils.getOptions5());
		tv_actor_name.setText(fromJson.data.ask.teacher);
		name = fromJson.data.ask.teacher;
		tv_stock_detail.setText(fromJson.data.ask.stocktitle);

		// The question text uses stockN as the branches above left it. Example: in a room, for
		// another user's question with both ps_ask and ps_reply, the last assignment is "@" +
		// student + " ", so that is the pattern used here.
		tv_ask_content.setKeyWordClickable(handler, new SpannableStringBuilder(fromJson.data.ask.content), stockN, stockP);

		tv_asker.setText(fromJson.data.ask.student);
		tv_ask_time.setText(fromJson.data.ask.createtime);
		tv_reply_time.setText(fromJson.data.ask.replytime);
		// result 1 maps to "1", -1 maps to "-1", and anything else, such as 0, maps to "2".
		if (fromJson.data.ask.result == 1) {
			pingjia = "1";
			isGreat = true;
		} else if (fromJson.data.ask.result == -1) {
			pingjia = "-1";
			isBad = true;
		} else {
			pingjia = "2";
		}

		list = fromJson.data.list;

		// A null or empty related list hides the divider and the heading, but the adapter still
		// receives the list.
		if (list == null || list.size() == 0) {
			view_down.setVisibility(View.GONE);
			tv_xg_wg.setVisibility(View.GONE);
		} else {
			view_down.setVisibility(View.VISIBLE);
			tv_xg_wg.setVisibility(View.VISIBLE);
		}

		// The adapter is created on the first successful response only; later responses hand the
		// new list to adapter.rest.
		if (adapter == null) {
			adapter = new HostAskDetailAdapter(list, this);
			xlv_about_other.setAdapter(adapter);
		} else {
			adapter.rest(list);
		}

	}

	/**
	 * Reloads every time the screen returns to the front, so changes made in the activities that
	 * onClick starts show up, and flag is set again from isreply.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		getData();
	}

	/**
	 * Pull-to-refresh reloads the whole detail; getData stops the indicator.
	 */
	@Override
	public void onRefresh() {
		getData();
	}

	/**
	 * Left empty because initView disables pull-to-load.
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * Dispatches by view id. bt_change_ask reads from together with flag, otherFlag and secFlag,
	 * which changeView sets, so its result depends on the last loaded response.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ask:
			MobclickAgent.onEvent(UIUtils.getContext(), "asking_detail_ask");
			// 问股
			Intent intent = new Intent(UIUtils.getContext(), AskStockActivity.class);
			// Opens a new question to this anchor with code 1, passing the teacher name saved by
			// changeView.
			intent.putExtra(ParameterConfig.anchorid, anchorid);
			intent.putExtra(ParameterConfig.actorName, name);
			intent.putExtra(ParameterConfig.code, 1);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			break;
		case R.id.ll_actor:
			
			// Opens the anchor's page with the anchorid from the latest response; under
			// "myaskhost" the card is made unclickable, so this is not reached there.
			MobclickAgent.onEvent(UIUtils.getContext(), "asking_detail_deepthroat_02");
			Intent intent2 = new Intent(UIUtils.getContext(), HostPageActivity.class);
			intent2.putExtra(ParameterConfig.anchorid, anchorid);
			startActivity(intent2);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.bt_change_ask:
			// Under "myask", a new question opens when the answer is unreplied, or when it is
			// replied and secFlag is false; only replied with secFlag true opens the follow-up
			// editor.
			if (!TextUtils.isEmpty(from) && from.equals("myask")) {
				if (flag == false) { // 该回答未被回复
					Intent bt_change_ask = new Intent(UIUtils.getContext(), AskStockActivity.class);
					bt_change_ask.putExtra(ParameterConfig.anchorid, anchorid);
					bt_change_ask.putExtra(ParameterConfig.actorName, name);
					bt_change_ask.putExtra(ParameterConfig.code, 1);
					startActivity(bt_change_ask);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

				} else if (flag == true) {
					// secFlag false means the answer was accepted (result 1) or follow-up is not
					// offered, so the button asks a new question.
					if (secFlag == false) {

						Intent bt_change_ask = new Intent(UIUtils.getContext(), AskStockActivity.class);
						bt_change_ask.putExtra(ParameterConfig.anchorid, anchorid);
						bt_change_ask.putExtra(ParameterConfig.actorName, name);
						bt_change_ask.putExtra(ParameterConfig.code, 1);
						startActivity(bt_change_ask);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

					} else {
						// 是可追问 可追加悬赏
						MobclickAgent.onEvent(UIUtils.getContext(), "asking_detail_trace");

						// The editor gets askid and ZHUIWEN_CODE, and secFlag is cleared so that a
						// second tap before the reload opens a new question instead.
						Intent bt_change_ask = new Intent(UIUtils.getContext(), EditMessageActivity.class);
						bt_change_ask.putExtra("askid", askid);
						bt_change_ask.putExtra("live_key_code", ProjectConfig.ZHUIWEN_CODE);
						startActivity(bt_change_ask);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						secFlag = false;

					}
					// Cleared after either path; onResume then reloads, and changeView sets it
					// again when isreply is 1.
					flag = false;
				}

			} else if (!TextUtils.isEmpty(from) && from.equals("myaskhost")) { // 从问股列表进来的
																				// 个人的

				Intent bt_change_ask = new Intent(this, HostAskStockActivity.class);
				// The host answer editor gets the current reply text as content, so it opens with
				// the existing answer.
				bt_change_ask.putExtra("from", "change");
				bt_change_ask.putExtra("askid", askid);
				bt_change_ask.putExtra("content", tv_reply_content.getText().toString());
				startActivity(bt_change_ask);

			} else if (!TextUtils.isEmpty(from) && from.equals("room")) {

				// In a room, any question with otherFlag false, including an unreplied own
				// question, opens a new question; only a replied own question reaches the secFlag
				// check.
				if (otherFlag != true) { // 不是本人
					Intent bt_change_ask = new Intent(UIUtils.getContext(), AskStockActivity.class);
					bt_change_ask.putExtra(ParameterConfig.anchorid, anchorid);
					bt_change_ask.putExtra(ParameterConfig.actorName, name);
					bt_change_ask.putExtra(ParameterConfig.code, 1);
					startActivity(bt_change_ask);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} else { // 自己

					if (secFlag == false) {

						Intent bt_change_ask = new Intent(UIUtils.getContext(), AskStockActivity.class);
						bt_change_ask.putExtra(ParameterConfig.anchorid, anchorid);
						bt_change_ask.putExtra(ParameterConfig.actorName, name);
						bt_change_ask.putExtra(ParameterConfig.code, 1);
						startActivity(bt_change_ask);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

					} else {
						// 是可追问 可追加悬赏
						Intent bt_change_ask2 = new Intent(UIUtils.getContext(), EditMessageActivity.class);
						// This editor intent also carries anchorid and the teacher name, which the
						// "myask" path does not send.
						bt_change_ask2.putExtra("askid", askid);
						bt_change_ask2.putExtra(ParameterConfig.anchorid, anchorid);
						bt_change_ask2.putExtra(ParameterConfig.actorName, name);
						bt_change_ask2.putExtra("live_key_code", ProjectConfig.ZHUIWEN_CODE);
						startActivity(bt_change_ask2);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						secFlag = false;

					}

					// Cleared after an own-question tap, so until the reload finishes further taps
					// take the new-question path.
					otherFlag = false;

				}

			}

			break;
		// Both like areas call the same evaluation request.
		case R.id.ll_dian_zhan:
			// 点赞

			pingjia();
			break;
		case R.id.tv_zhui_change_ask:
			// 回答
			Intent intent_zw = new Intent(this, HostAskStockActivity.class);
			// Same extras as the host-side bt_change_ask path, but it starts without the slide
			// transition.
			intent_zw.putExtra("from", "change");
			intent_zw.putExtra("askid", askid);
			intent_zw.putExtra("content", tv_reply_content.getText().toString());
			startActivity(intent_zw);
			break;
		case R.id.ll_dian_zhan2:
			pingjia();
			break;

		}
	}

	/**
	 * Posts a "support" evaluation for this question and anchor. Code "-1" shows the server
	 * message; any other code switches iv_greate_shou, and only that view, to the good icon.
	 */
	public void pingjia() {

		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put("askid", askid);
		// The type is always "support"; the pingjia field is not sent.
		params.put(ParameterConfig.type, "support");
		ahc.post(URLConfig.ASK_EVALUATE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				// Only "-1" counts as refused here, unlike getData, where only "1" and "2" count
				// as success.
				if ("-1".equals(code)) { // 不可以点赞
					Toast.makeText(HostAskDetailActivity.this, message, Toast.LENGTH_SHORT).show();
				} else { // 点赞可以
					iv_greate_shou.setBackgroundResource(R.drawable.icon_host_good);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	private void changeView(String pingjia) {

		if (!pingjia.equals("-1")) {
			pingjia.equals("1");
		}

	}

	/**
	 * Posts a "support" like for category "ask" with askid as referenceid. Codes "1" and "2"
	 * switch the thumb to the good icon; any other code shows the server message.
	 */
	public void dianzhan() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		System.out.println(askid + "=============================askid=====");
		params.put(ParameterConfig.referenceid, askid);
		params.put(ParameterConfig.type, "support");
		params.put(ParameterConfig.category, "ask");

		ahc.post(URLConfig.JUE_CHE_DIAN_ZHAN, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				System.out.println(content + "=================con点赞");

				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				if (("1").equals(code) || ("2").equals(code)) {
					iv_greate_shou.setBackgroundResource(R.drawable.icon_host_good);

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

	// 执行动画 点赞的小拇指
	private void getGreateAnima(View iv) {
		// Plays together a 100-pixel upward move, a growth from nothing to 1.5 times the size
		// around the centre and a fade from opaque to clear, each lasting 1500 ms.
		Animation translateAnima = new TranslateAnimation(0, 0, 0, -100);
		Animation scaleAnima = new ScaleAnimation(0, 1.5f, 0, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		Animation alphaAnima = new AlphaAnimation(1, 0);
		translateAnima.setDuration(1500);
		scaleAnima.setDuration(1500);
		alphaAnima.setDuration(1500);
		// true makes the three animations share one interpolator, so they progress in step.
		AnimationSet animaSet = new AnimationSet(true);
		animaSet.addAnimation(translateAnima);
		animaSet.addAnimation(scaleAnima);
		animaSet.addAnimation(alphaAnima);
		// With fill turned off, the view returns to its normal position, size and opacity once the
		// set ends.
		animaSet.setFillAfter(false);
		animaSet.setFillEnabled(false);
		iv.startAnimation(animaSet);
	}

}
