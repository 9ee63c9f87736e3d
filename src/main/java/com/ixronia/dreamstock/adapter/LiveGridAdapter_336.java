/*
 * Adapts a list of live rooms to a grid. Each cell shows a round head image, a name, a
 * time-prefixed text line and two looping animations, and a tap opens HostPageActivity with the
 * room's anchorid. rest swaps the data together with the refresh mode, and getView reads that mode
 * to choose between full binding and binding by changed identity. Items flagged isUpdata get their
 * text written through mHandler after a delay. The handler checks the text view's position tag, so
 * a cell recycled in the meantime is left alone.
 */
package com.ixronia.dreamstock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.bean.LivehomeBean_336.ItemLivehome;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;

import java.util.List;

/**
 * Grid of live rooms. On an automatic refresh, a cell's text, logo and name are bound only when it
 * shows another item than before.
 */
@SuppressLint("HandlerLeak")
public class LiveGridAdapter_336 extends BaseAdapter {

	private Context context;
	private List<ItemLivehome> itemLivehomes;
	private ImageLoader loader;
	private DisplayImageOptions options_head;
	private boolean isOwnRefresh; // true是用户下拉刷新，false是机器自动刷新

	public LiveGridAdapter_336(Context context,
			List<ItemLivehome> itemLivehomes, boolean isOwnRefresh) {
		this.context = context;
		this.itemLivehomes = itemLivehomes;
		options_head = UIUtils.getOptions5();
		loader = ImageLoader.getInstance();
		this.isOwnRefresh = isOwnRefresh;

	}

	/**
	 * In automatic mode, cells compare items by reference. A new list built from new objects
	 * therefore rebinds every cell, while reused objects keep their cells as they are.
	 */
	public void rest(List<ItemLivehome> itemLivehomes, boolean isOwnRefresh) {
		this.itemLivehomes = itemLivehomes;
		this.isOwnRefresh = isOwnRefresh;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Prints the count to standard output on every call.
		System.out.println(itemLivehomes.size() + "======add");
		return itemLivehomes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.item_livegrid_336, null);
			vh.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			vh.rl_itme_top = (RelativeLayout) convertView.findViewById(R.id.rl_itme_top);
			vh.gird_text = (TextView) convertView.findViewById(R.id.gird_text);
			vh.gird_name = (TextView) convertView.findViewById(R.id.gird_name);
			vh.gird_head = (HeadImageView) convertView.findViewById(R.id.gird_head);

			vh.pb_live = (ImageView) convertView.findViewById(R.id.pb_live);
			vh.pb_unlive = (ImageView) convertView.findViewById(R.id.pb_unlive);
			// Runs only when a cell is inflated, not on rebinds.
			UIUtils.setLiveGridImg(vh.rl_itme_top);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.gird_head.setPaintWidth(1);
		// The casts expect both image views in the layout to hold AnimationDrawables. Both
		// animations are started on every bind, and only pb_live's visibility changes here.
		AnimationDrawable headAnim = (AnimationDrawable) vh.pb_live
				.getDrawable();
		headAnim.start();
		AnimationDrawable headAnim1 = (AnimationDrawable) vh.pb_unlive
				.getDrawable();
		headAnim1.start();
		// actionalert == 1 shows the live indicator; any other value hides it with GONE.
		if (itemLivehomes.get(position).actionalert == 1) {
			vh.pb_live.setVisibility(View.VISIBLE);
		} else {
			vh.pb_live.setVisibility(View.GONE);
		}
		if (isOwnRefresh) {
			// On this path vh.item is not updated, so a later automatic refresh still compares
			// against the item bound in the last automatic pass.
			vh.gird_text.setText(itemLivehomes.get(position).showtime + "  "
					+ itemLivehomes.get(position).content);
			loader.displayImage(itemLivehomes.get(position).logo, vh.gird_head,
					options_head);
			vh.gird_name.setText(itemLivehomes.get(position).title);
		} else {
			// In automatic mode, a cell that already shows this item keeps it. Only the isUpdata
			// path below updates its text.
			if(vh.item != itemLivehomes.get(position)){
				vh.gird_text.setText(itemLivehomes.get(position).showtime + "  "
						+ itemLivehomes.get(position).content);
				loader.displayImage(itemLivehomes.get(position).logo,
						vh.gird_head, options_head);
				vh.gird_name.setText(itemLivehomes.get(position).title);
				vh.item = itemLivehomes.get(position);
			}
		}
		// Marks which position this text view currently holds. mHandler uses it to skip updates
		// for views that have since been recycled.
		vh.gird_text.setTag(position);
		if (itemLivehomes.get(position).isUpdata) {
			// The text is set 200 ms later through mHandler, which clears the flag then, so every
			// view bound for this position until then gets it: the grid binds a view of its own to
			// measure before it rebinds the cell on screen.
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = position;
			msg.obj = vh.gird_text;
			// One message is posted per bind while the flag stays set, so several binds within 200
			// ms each queue their own update.
			mHandler.sendMessageDelayed(msg, 200);
		}
		vh.rl_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured at bind time, so the anchorid comes from the item
				// this cell showed when it was last bound.
				Intent intent = new Intent(context, HostPageActivity.class);
				System.out.println(itemLivehomes.get(position).anchorid
						+ "===============anchid");
				intent.putExtra(ProjectConfig.anchorid,
						itemLivehomes.get(position).anchorid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The no-argument Handler runs handleMessage on the Looper of the thread that constructs the
	 * adapter.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			TextView autoTextView = (TextView) msg.obj;
			int position = msg.arg1;
			// Example: an update for position 5 is dropped if the list shrank to 5 items or fewer,
			// or if the view was rebound to position 7 (tag 7). In both cases isUpdata stays true,
			// so the next bind of that position posts again.
			if (position >= itemLivehomes.size()
					|| !Integer.valueOf(position).equals(autoTextView.getTag())) {
				return;
			}
			itemLivehomes.get(position).isUpdata = false;
			autoTextView.setText(itemLivehomes.get(position).showtime + "  "
					+ itemLivehomes.get(position).content);
		};
	};

	public class ViewHolder {
		public HeadImageView gird_head;
		public TextView gird_text;
		public TextView gird_name;
		public ImageView pb_live;
		public ImageView pb_unlive;
		public RelativeLayout rl_item;
		public RelativeLayout rl_itme_top;
		/**
		 * The item this cell last bound in automatic mode, compared by reference in getView.
		 */
		public ItemLivehome item;
	}

}
