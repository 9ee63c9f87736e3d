/*
 * Shows community post details as recycled ListView rows: the author's avatar, name and time, the
 * bean's message, and at most one picture. Child views are looked up once per inflated row and
 * cached in a ViewHolder kept in the view tag. reset swaps the backing list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.ItemCommunityTypeBean;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyTextView;

import java.util.List;

/**
 * 社区帖子详情适配器
 */
public class CommunityDetailAdapter extends BaseAdapter {

	/**
	 * Backing rows; this must be non-null because getCount calls size() on it.
	 */
	private List<ItemCommunityTypeBean> itemCommunityTypeBeans;

	private ImageLoader loader;
	DisplayImageOptions options_head, options_img_big;
	private Context context;

	/**
	 * The ImageLoader singleton must already be initialised before rows are drawn. The avatar and
	 * the picture use separate display options from UIUtils.
	 */
	public CommunityDetailAdapter(Context context,
			List<ItemCommunityTypeBean> itemCommunityTypeBeans) {
		this.context = context;
		this.itemCommunityTypeBeans = itemCommunityTypeBeans;
		loader = ImageLoader.getInstance();
		options_head = UIUtils.getOptions5();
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
		// A new row is inflated only when there is no view to recycle; otherwise the cached holder
		// comes back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_community_detail, null);
			viewHolder.iv_comdetail_headimg = (ImageView) convertView
					.findViewById(R.id.iv_comdetail_headimg);
			viewHolder.tv_comdetail_title = (TextView) convertView
					.findViewById(R.id.tv_comdetail_title);
			viewHolder.tv_comdetail_time = (TextView) convertView
					.findViewById(R.id.tv_comdetail_time);
			viewHolder.tv_comdetail_tag = (TextView) convertView
					.findViewById(R.id.tv_comdetail_tag);
			viewHolder.ll_yinyong_content = (LinearLayout) convertView
					.findViewById(R.id.ll_yinyong_content);
			viewHolder.tv_yinyong_name = (TextView) convertView
					.findViewById(R.id.tv_yinyong_name);
			viewHolder.tv_yinyong_content = (MyTextView) convertView
					.findViewById(R.id.tv_yinyong_content);
			viewHolder.ll_comdetail_img = (LinearLayout) convertView
					.findViewById(R.id.ll_comdetail_img);
			viewHolder.iv_comdetail_pic_one = (ImageView) convertView
					.findViewById(R.id.iv_comdetail_pic_one);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		loader.displayImage(itemCommunityTypeBeans.get(position).avatar,
				viewHolder.iv_comdetail_headimg, options_head);
		viewHolder.tv_comdetail_title
				.setText(itemCommunityTypeBeans.get(position).author);
		viewHolder.tv_comdetail_time
				.setText(itemCommunityTypeBeans.get(position).dateline);
		// This view shows the bean's message text, not its subject.
		viewHolder.tv_comdetail_tag
				.setText(itemCommunityTypeBeans.get(position).message);
		// Only imgs.get(0) is shown; for example, three URLs still show just the first. A null or
		// empty list hides the picture container with GONE, so a recycled row that showed a
		// picture does not keep it visible.
		if (itemCommunityTypeBeans.get(position).imgs != null
				&& itemCommunityTypeBeans.get(position).imgs.size() != 0) {
			viewHolder.ll_comdetail_img.setVisibility(View.VISIBLE);
			loader.displayImage(itemCommunityTypeBeans.get(position).imgs.get(0),
					viewHolder.iv_comdetail_pic_one, options_img_big);
		} else {
			viewHolder.ll_comdetail_img.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Child views of one inflated row, found once and reused while the row is recycled.
	 */
	public class ViewHolder {
		public ImageView iv_comdetail_headimg;
		public TextView tv_comdetail_title;
		public TextView tv_comdetail_time;
		public TextView tv_comdetail_tag;
		public LinearLayout ll_yinyong_content;
		public TextView tv_yinyong_name;
		public MyTextView tv_yinyong_content;
		public LinearLayout ll_comdetail_img;
		public ImageView iv_comdetail_pic_one;
	}
}
