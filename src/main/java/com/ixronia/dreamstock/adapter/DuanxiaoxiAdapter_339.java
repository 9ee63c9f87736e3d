/*
 * Lists short messages, each showing a title, the sender's logo, name and time, with a dot on
 * unread items. Rows are recycled through a ViewHolder stored in the view tag. Tapping a row opens
 * the detail activity with that item's link, then marks the item read in the list and redraws so
 * the dot goes away. reset replaces the list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.DuanxiaoxiDetailActivity_339;
import com.ixronia.dreamstock.bean.DuanxiaoxiBean_339;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class DuanxiaoxiAdapter_339 extends BaseAdapter {
	public Context context;
	private DisplayImageOptions options_head;
	private ImageLoader loader;
	/**
	 * Held by reference, so the read flag written on click changes the same objects the caller
	 * holds.
	 */
	public List<DuanxiaoxiBean_339.DuanxiaoxiData> iteDuanxiaoxiDatas;

	public DuanxiaoxiAdapter_339(Context context,
			List<DuanxiaoxiBean_339.DuanxiaoxiData> iteDuanxiaoxiDatas) {
		this.context = context;
		this.iteDuanxiaoxiDatas = iteDuanxiaoxiDatas;
		loader = ImageLoader.getInstance();
		options_head = UIUtils.getOptions5();
	}

	public void reset(List<DuanxiaoxiBean_339.DuanxiaoxiData> itDuanxiaoxiDatas) {
		iteDuanxiaoxiDatas = itDuanxiaoxiDatas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return iteDuanxiaoxiDatas.size();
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
		// A row is inflated and its views looked up only when there is nothing to recycle;
		// otherwise the holder is taken from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_duanxiaoxi_339,
					null);

			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.iv_point339 = (ImageView) convertView
					.findViewById(R.id.iv_point339);
			viewHolder.iv_img339 = (ImageView) convertView
					.findViewById(R.id.iv_img339);
			viewHolder.tv_name339 = (TextView) convertView
					.findViewById(R.id.tv_name339);
			viewHolder.tv_time339 = (TextView) convertView
					.findViewById(R.id.tv_time339);
			viewHolder.ll_duanxiaoxi = (LinearLayout) convertView
					.findViewById(R.id.ll_duanxiaoxi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_title.setText(iteDuanxiaoxiDatas.get(position).title);
		// Only isread == -1 counts as unread. Any other value hides the dot with INVISIBLE, so the
		// row keeps the dot's space and its layout does not shift.
		if (iteDuanxiaoxiDatas.get(position).isread == -1) {
			viewHolder.iv_point339.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_point339.setVisibility(View.INVISIBLE);
		}

		loader.displayImage(iteDuanxiaoxiDatas.get(position).logo,
				viewHolder.iv_img339, options_head);
		viewHolder.tv_name339.setText(iteDuanxiaoxiDatas.get(position).username);
		viewHolder.tv_time339.setText(iteDuanxiaoxiDatas.get(position).showtime);

		// The listener is replaced on each bind and captures the final position. Example: tapping
		// row 2 starts the detail with item 2's link, sets item 2's isread to 1, and the redraw
		// sends row 2 through the INVISIBLE branch.
		viewHolder.ll_duanxiaoxi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						DuanxiaoxiDetailActivity_339.class);
				intent.putExtra("url", iteDuanxiaoxiDatas.get(position).link);
				context.startActivity(intent);
				iteDuanxiaoxiDatas.get(position).isread = 1;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public class MyClick implements View.OnClickListener {
		private String url;
		private int isreead;
		private ImageView imageView;

		public MyClick(ImageView imageView, String url, int isreead) {
			this.imageView = imageView;
			this.url = url;
			this.isreead = isreead;
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Child views of one row, found once when the row is inflated.
	 */
	public class ViewHolder {
		public TextView tv_title;
		public ImageView iv_point339;
		public ImageView iv_img339;
		public TextView tv_name339;
		public TextView tv_time339;
		public LinearLayout ll_duanxiaoxi;
	}
}
