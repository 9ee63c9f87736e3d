/*
 * Builds the forum tab from a board list in two passes: the boards stored by DAO are shown at
 * once, then the fetched index replaces them only when some board's fid or title differs, and the
 * new list is stored and the current page reloaded. setBoards rebuilds every tab TextView and
 * pager together, so boards, pagerList and tabs stay aligned by index with curentlay, which page
 * selection, tab clicks and posting all read. Each time the fragment becomes visible it reloads
 * the current board and asks for the unread message count.
 */
package com.ixronia.dreamstock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.MessageActivity_339;
import com.ixronia.dreamstock.activity.PublicTieActivity;
import com.ixronia.dreamstock.adapter.MyBqPagerAdapter;
import com.ixronia.dreamstock.bean.CommunityBean_337;
import com.ixronia.dreamstock.bean.MessageNum_339;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.db.DAO;
import com.ixronia.dreamstock.page.ComShizhanPager_337;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛 tab: one tab and one thread-list page (ComShizhanPager_337) per board of the forum index
 * (v336/index/forum; the boards are kept in tag_table so the tab opens with the last list). The
 * title bar posts a thread in the shown board (PublicTieActivity) and opens the messages
 * (MessageActivity_339) with the unread count.
 */
public class CommunityFragment_337 extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private LinearLayout ll_fatie;
	private RelativeLayout rl_community_message;
	private ImageView iv_red_point;
	private LinearLayout ll_community_tab;
	private ViewPager vp_community;
	/**
	 * Same order and length as pagerList and tabs after each setBoards; onClick reads the fid of
	 * the shown board from it.
	 */
	private List<CommunityBean_337.ComIndexBean> boards = new ArrayList<CommunityBean_337.ComIndexBean>();
	private List<ComShizhanPager_337> pagerList = new ArrayList<ComShizhanPager_337>();
	private List<TextView> tabs = new ArrayList<TextView>();
	// 记录当前选中的板块
	public int curentlay = 0;
	/**
	 * Unread count as text from the last successful count request, passed on to
	 * MessageActivity_339; "0" until one arrives.
	 */
	private String messageNum = "0";
	private AsyncHttpClient ahc = new AsyncHttpClient();
	private DAO dao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = UIUtils.inflate(R.layout.fragment_community_337);
		ll_fatie = (LinearLayout) view.findViewById(R.id.ll_fatie);
		rl_community_message = (RelativeLayout) view.findViewById(R.id.rl_community_message);
		iv_red_point = (ImageView) view.findViewById(R.id.iv_red_point);
		ll_community_tab = (LinearLayout) view.findViewById(R.id.ll_community_tab);
		vp_community = (ViewPager) view.findViewById(R.id.vp_community);
		ll_fatie.setOnClickListener(this);
		rl_community_message.setOnClickListener(this);
		vp_community.addOnPageChangeListener(this);
		dao = new DAO(UIUtils.getContext());
		// 先显示上次保存的板块
		setBoards(dao.allTagList());
		// Runs after the stored boards are shown, so a slow or failed request leaves the last list
		// on screen.
		getData();
		return view;
	}

	/**
	 * 获取论坛板块
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		ahc.post(URLConfig.COMMUNITY_INDEX, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				// Codes 1 and 2 both count as success, and datasize 1 means data is present; any
				// other code shows the server's message.
				if ("1".equals(code) || "2".equals(code)) {
					if ("1".equals(GsonUtils.code(content, "datasize"))) {
						CommunityBean_337 fromJson = new Gson().fromJson(content, CommunityBean_337.class);
						// 板块有变化才重建页面
						if (fromJson.data != null && !sameBoards(fromJson.data)) {
							// Stored before rebuilding, so onCreateView's allTagList opens with
							// these boards next time.
							dao.insertListTag(fromJson.data);
							setBoards(fromJson.data);
							// Loads the shown board's posts right after its pager was recreated.
							refreshCurrent();
						}
					}
				} else {
					Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * Boards match only when both lists have the same length and each position has the same fid
	 * and title, so the same boards in another order count as changed: [A, B] against [B, A]
	 * returns false at index 0.
	 */
	private boolean sameBoards(List<CommunityBean_337.ComIndexBean> list) {
		if (list.size() != boards.size()) {
			return false;
		}
		for (int i = 0; i < list.size(); i++) {
			if (!TextUtils.equals(list.get(i).fid, boards.get(i).fid)
					|| !TextUtils.equals(list.get(i).title, boards.get(i).title)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 按板块建立标签和帖子列表页
	 */
	private void setBoards(List<CommunityBean_337.ComIndexBean> list) {
		boards = list;
		pagerList.clear();
		tabs.clear();
		ll_community_tab.removeAllViews();
		int px = UIUtils.dip2px(12);
		for (int i = 0; i < list.size(); i++) {
			pagerList.add(new ComShizhanPager_337(getActivity(), list.get(i).fid, null));
			TextView tv = new TextView(getActivity());
			tv.setText(list.get(i).title);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(px, 0, px, 0);
			// The index tag lets onClick's default branch move the pager to this board.
			tv.setTag(i);
			tv.setOnClickListener(this);
			ll_community_tab.addView(tv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			tabs.add(tv);
		}
		// Keeps the selection in range when the new list is shorter: with 5 boards shrinking to 3
		// and curentlay 4, 4 >= 3 falls back to the first board.
		if (curentlay >= list.size()) {
			curentlay = 0;
		}
		// A new adapter each time, since pagerList was rebuilt above.
		vp_community.setAdapter(new MyBqPagerAdapter(pagerList));
		vp_community.setCurrentItem(curentlay);
		changeTab();
	}

	private void changeTab() {
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setTextColor(UIUtils.getColor(i == curentlay ? R.color.red_top : R.color.context_text_333));
		}
	}

	/**
	 * 刷新当前板块的帖子
	 */
	private void refreshCurrent() {
		// Guards an empty board list, where curentlay 0 has no pager.
		if (curentlay < pagerList.size()) {
			pagerList.get(curentlay).onResume();
		}
	}

	/**
	 * 未读消息数
	 */
	private void getMessageNum() {
		String loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
		// Without a login token there is no count to ask for, so the red dot is hidden at once.
		if (TextUtils.isEmpty(loantoken)) {
			iv_red_point.setVisibility(View.GONE);
			return;
		}
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, loantoken);
		ahc.post(URLConfig.COMMUNITY_MESSAGE_NUM, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				if (("1".equals(code) || "2".equals(code)) && "1".equals(GsonUtils.code(content, "datasize"))) {
					MessageNum_339 fromJson = new Gson().fromJson(content, MessageNum_339.class);
					messageNum = fromJson.data.sms_num;
					// The dot shows only for a count above zero.
					iv_red_point.setVisibility(Integer.parseInt(messageNum) > 0 ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Read on each click, so a login made elsewhere takes effect without rebuilding the tab.
		String loantoken = CachUtils.getStringCache("loantoken", getActivity());
		switch (v.getId()) {
		case R.id.ll_fatie:// 发帖
			if (TextUtils.isEmpty(loantoken)) {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (curentlay < boards.size()) {
				Intent intent = new Intent(getActivity(), PublicTieActivity.class);
				intent.putExtra("fid", boards.get(curentlay).fid);
				startActivity(intent);
			}
			break;
		case R.id.rl_community_message:// 消息
			if (TextUtils.isEmpty(loantoken)) {
				UIUtils.goLogin();
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				Intent intent = new Intent(getActivity(), MessageActivity_339.class);
				intent.putExtra("messageNum", messageNum);
				startActivity(intent);
				// Hides the dot on opening the messages; the next time the tab becomes visible the
				// count is asked for again.
				iv_red_point.setVisibility(View.GONE);
			}
			break;
		// Any other clicked view is a board tab carrying its index as tag.
		default:// 板块标签
			vp_community.setCurrentItem((Integer) v.getTag());
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs while the fragment is hidden behind another tab, so only the visible
		// one refreshes; onHiddenChanged covers being shown again.
		if (!isHidden()) {
			refreshCurrent();
			getMessageNum();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshCurrent();
			getMessageNum();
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
		// Keeps curentlay in step with swipes as well as tab clicks, then recolours the tabs and
		// loads the newly shown board.
		curentlay = position;
		changeTab();
		refreshCurrent();
	}
}
