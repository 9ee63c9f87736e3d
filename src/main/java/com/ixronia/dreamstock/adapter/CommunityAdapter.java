/*
 * Shows community posts as recycled ListView rows, each with the author's avatar, name, time,
 * subject and message. Only the first row carries a sort header, whose labels follow the shared
 * orderby field. Picking an option in that header's drop-down updates orderby and the labels
 * through Rl_click. Tapping a post's content opens the post detail activity for that row. reset
 * swaps the backing list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.CommunityTieDetailActivity;
import com.ixronia.dreamstock.bean.ItemCommunityTypeBean;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyTextView;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 社区帖子列表适配器
 */
public class CommunityAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Backing rows. getCount and getView index this list directly, so it must be non-null. reset
	 * replaces the reference rather than merging into it.
	 */
	private List<ItemCommunityTypeBean> itemCommunityTypeBeans;

	private String isjump;
	private String fid;

	private ImageLoader loader;
	DisplayImageOptions options_head, options_img_small, options_img_big;
	private Context context;

	private Activity activity;

	// 默认按发帖时间排序
	private String orderby = "posttime";

	// 匹配“回复@用户名:”部分
	private final Pattern stockN = Pattern.compile("回复@\\w+:");

	// 匹配股票部分
	private final Pattern stockP = Pattern
			.compile("#(\\w+|\\s)*?\\(\\d{6}\\)#");

	/**
	 * The ImageLoader singleton must already be initialised before the first row is drawn. The
	 * context both inflates rows and starts the detail activity.
	 */
	public CommunityAdapter(Context context,
			List<ItemCommunityTypeBean> itemCommunityTypeBeans, Activity act) {
		this.context = context;
		this.itemCommunityTypeBeans = itemCommunityTypeBeans;
		this.activity = act;
		loader = ImageLoader.getInstance();
		options_head = UIUtils.getOptions5();
		options_img_small = UIUtils.getOptions1();
		options_img_big = UIUtils.getOptionsFairlBig();
	}

	@Override
	public int getCount() {
		return itemCommunityTypeBeans.size();
	}

	// 替换数据并刷新
	public void reset(List<ItemCommunityTypeBean> itemCommunityTypeBeans) {
		this.itemCommunityTypeBeans = itemCommunityTypeBeans;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated, and its child views cached in a ViewHolder tag, only when there is no
		// view to recycle. Otherwise the holder is read back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_community, null);
			viewHolder.iv_community_headimg = (ImageView) convertView
					.findViewById(R.id.iv_community_headimg);
			viewHolder.tv_community_title = (TextView) convertView
					.findViewById(R.id.tv_community_title);
			viewHolder.tv_community_time = (TextView) convertView
					.findViewById(R.id.tv_community_time);
			viewHolder.tv_community_tag = (TextView) convertView
					.findViewById(R.id.tv_community_tag);
			viewHolder.tv_community_content = (MyTextView) convertView
					.findViewById(R.id.tv_community_content);
			viewHolder.rl_item_content = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_content);
			viewHolder.ll_top_tag = (LinearLayout) convertView
					.findViewById(R.id.ll_top_tag);
			viewHolder.ll_tag_list = (LinearLayout) convertView
					.findViewById(R.id.ll_tag_list);
			viewHolder.ll_header_right = (LinearLayout) convertView
					.findViewById(R.id.ll_header_right);
			viewHolder.tv_community_order = (TextView) convertView
					.findViewById(R.id.tv_community_order);
			viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			viewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			viewHolder.rl_2 = (RelativeLayout) convertView
					.findViewById(R.id.rl_2);
			viewHolder.rl_1 = (RelativeLayout) convertView
					.findViewById(R.id.rl_1);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The header is set to GONE on every other row, because a recycled view from position 0
		// would otherwise keep showing it. With orderby "replytime" the current label and first
		// option read 最新回复 and the second option reads 最新发布; any other value gives the reverse.
		if (position == 0) {
			viewHolder.ll_top_tag.setVisibility(View.VISIBLE);
			if ("replytime".equals(orderby)) {
				viewHolder.tv_community_order.setText("最新回复");
				viewHolder.tv_1.setText("最新回复");
				viewHolder.tv_2.setText("最新发布");
			} else {
				viewHolder.tv_community_order.setText("最新发布");
				viewHolder.tv_1.setText("最新发布");
				viewHolder.tv_2.setText("最新回复");
			}
		} else {
			viewHolder.ll_top_tag.setVisibility(View.GONE);
		}

		// 点击排序方式弹出选择列表
		viewHolder.ll_header_right
				.setOnClickListener(new MyClick(viewHolder.ll_tag_list));
		// Listeners are rebuilt on each bind so they act on this row's own holder views. Option 1
		// re-selects the current order and option 2 switches to the other.
		viewHolder.rl_1.setOnClickListener(new Rl_click(viewHolder.ll_tag_list,
				viewHolder.tv_community_order, viewHolder.tv_1, viewHolder.tv_2,
				1));
		viewHolder.rl_2.setOnClickListener(new Rl_click(viewHolder.ll_tag_list,
				viewHolder.tv_community_order, viewHolder.tv_1, viewHolder.tv_2,
				2));

		loader.displayImage(itemCommunityTypeBeans.get(position).avatar,
				viewHolder.iv_community_headimg, options_head);
		viewHolder.tv_community_title
				.setText(itemCommunityTypeBeans.get(position).author);
		viewHolder.tv_community_time
				.setText(itemCommunityTypeBeans.get(position).dateline);
		viewHolder.tv_community_tag
				.setText(itemCommunityTypeBeans.get(position).subject);

		System.out.println(itemCommunityTypeBeans.get(position).fid
				+ "=======" + itemCommunityTypeBeans.get(position).tid
				+ "=======" + itemCommunityTypeBeans.get(position).message
				+ "======message==");

		// 底部内容
		viewHolder.tv_community_content
				.setText(itemCommunityTypeBeans.get(position).message);

		// position is final, so the listener reads this row's bean when tapped. It passes
		// webviewurl as "webUrl" together with fid and tid.
		viewHolder.rl_item_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						CommunityTieDetailActivity.class);
				intent.putExtra("webUrl",
						itemCommunityTypeBeans.get(position).webviewurl);
				intent.putExtra("fid", itemCommunityTypeBeans.get(position).fid);
				intent.putExtra("tid", itemCommunityTypeBeans.get(position).tid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Child views of one inflated row, found once and kept in the row's tag for reuse.
	 */
	public class ViewHolder {
		// 头部
		public ImageView iv_community_headimg;
		public TextView tv_community_title, tv_community_time;
		public LinearLayout ll_header_right;
		public TextView tv_community_tag; // 标题
		public TextView tv_community_order; // 当前排序方式

		// 内容
		public MyTextView tv_community_content;
		public RelativeLayout rl_item_content;

		public LinearLayout ll_top_tag;
		public LinearLayout ll_tag_list; // 选择排序方式的列表
		public TextView tv_1, tv_2;
		public RelativeLayout rl_2;
		public RelativeLayout rl_1;
	}

	/**
	 * Shows the sort option list; Rl_click hides it again after a pick.
	 */
	public class MyClick implements View.OnClickListener {

		private LinearLayout ll;

		public MyClick(LinearLayout ll) {
			this.ll = ll;
		}

		@Override
		public void onClick(View v) {
			ll.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * tv1 holds the current order label and tv2 the other one. Tag 1 keeps them as they are, and
	 * any other tag swaps them. Example: with tv1 最新发布 and tv2 最新回复, tag 2 sets the shown label
	 * and tv1 to 最新回复, sets tv2 to 最新发布, and sets orderby to "replytime".
	 */
	public class Rl_click implements View.OnClickListener {
		private LinearLayout ll;
		private TextView show, tv1, tv2;
		private int tag;

		public Rl_click(LinearLayout ll, TextView show, TextView tv1,
				TextView tv2, int i) {
			this.ll = ll;
			this.show = show;
			this.tv1 = tv1;
			this.tv2 = tv2;
			this.tag = i;
		}

		@Override
		public void onClick(View v) {
			ll.setVisibility(View.GONE);
			// Both labels are read before any swap, so s1 and s2 keep the old texts during the
			// exchange. orderby changes only when the picked text is one of the two known labels.
			String s1 = tv1.getText().toString();
			String s2 = tv2.getText().toString();
			if (tag == 1) {
				show.setText(s1);
				if ("最新发布".equals(s1)) {
					orderby = "posttime";
				} else if ("最新回复".equals(s1)) {
					orderby = "replytime";
				}
			} else {
				show.setText(s2);
				tv1.setText(s2);
				tv2.setText(s1);
				if ("最新发布".equals(s2)) {
					orderby = "posttime";
				} else if ("最新回复".equals(s2)) {
					orderby = "replytime";
				}
			}
		}

	}
}
