/*
 * Shows a user list in one of two row layouts chosen by the tag string: "mine" uses a row with a
 * follower count, and anything else, including null or empty, uses a row with a title line.
 * getView builds or reuses a view holder for that layout and binds avatar and name, and tapping a
 * row opens PersonalActivity_339 with that user's uid. reset swaps in a new list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.PersonalActivity_339;
import com.ixronia.dreamstock.bean.MyOrFansBean_339;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class MyOrFansAdapter_339 extends BaseAdapter{
	private Context context;
	/**
	 * Must not be null, since getCount calls size on it directly.
	 */
	private List<MyOrFansBean_339.MyOrFans> iteFans;
	/**
	 * Set only in the constructor, so every recycled row was inflated for the layout the binding
	 * code expects.
	 */
	private String tag;
	private ImageLoader loader;
	private DisplayImageOptions options_head;

	public MyOrFansAdapter_339(Context context, List<MyOrFansBean_339.MyOrFans> iteFans,String tag) {
		super();
		this.context = context;
		this.iteFans = iteFans;
		this.tag = tag;
		loader = ImageLoader.getInstance();
		options_head = UIUtils.getOptions5();
	}
	@Override
	public int getCount() {
		return iteFans.size();
	}
	
	/**
	 * Replaces the list reference rather than copying into it, then asks the list view to redraw
	 * from the new data.
	 */
	public void reset(List<MyOrFansBean_339.MyOrFans> iteFans){
		this.iteFans = iteFans;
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
	
	/**
	 * Only the fields for the chosen layout are filled; the other group stays null.
	 */
	public class ViewHolder{
		public ImageView fans_img;
		public TextView fans_name;
		public TextView fans_num;
		public TextView myfans_tv;
		public LinearLayout ll_fans_339;
		public TextView user_content;
		public ImageView user_img;
		public TextView user_name;
		public LinearLayout ll_user_339;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView==null){
			vh = new ViewHolder();
			if(!TextUtils.isEmpty(tag)&&tag.equals("mine")){
				convertView = View.inflate(context, R.layout.item_myfans_339, null);
				vh.fans_img = (ImageView) convertView.findViewById(R.id.fans_img);
				vh.fans_name = (TextView) convertView.findViewById(R.id.fans_name);
				vh.fans_num = (TextView) convertView.findViewById(R.id.fans_num);
				vh.ll_fans_339 = (LinearLayout) convertView.findViewById(R.id.ll_fans_339);
			}else{
				convertView = View.inflate(context, R.layout.item_users_339, null);
				vh.user_content = (TextView) convertView.findViewById(R.id.user_content);
				vh.user_img = (ImageView) convertView.findViewById(R.id.user_img);
				vh.user_name = (TextView) convertView.findViewById(R.id.user_name);
				vh.ll_user_339 = (LinearLayout) convertView.findViewById(R.id.ll_user_339);
			}
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Repeats the tag test used when inflating, so binding only touches the holder fields that
		// were filled.
		if(!TextUtils.isEmpty(tag)&&tag.equals("mine")){
			loader.displayImage(iteFans.get(position).logo, vh.fans_img, options_head);
			vh.fans_name.setText(iteFans.get(position).username);
			vh.fans_num.setText("粉丝"+iteFans.get(position).fans+"人");
			
			// The listener is set again on each bind so a recycled row opens the user now at this
			// position, not the one it first showed.
			vh.ll_fans_339.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						   Intent intent = new Intent(context, PersonalActivity_339.class);
						   intent.putExtra("uid", iteFans.get(position).uid);
						   context.startActivity(intent);
					}
			});
			
		}else{
			
			vh.user_content.setText(iteFans.get(position).title);
			loader.displayImage(iteFans.get(position).logo, vh.user_img, options_head);
			vh.user_name.setText(iteFans.get(position).username);
			
			vh.ll_user_339.setOnClickListener(new View.OnClickListener() {
									
					@Override
					public void onClick(View v) {
							Intent intent = new Intent(context, PersonalActivity_339.class);
							intent.putExtra("uid", iteFans.get(position).uid);
							context.startActivity(intent);
					}
			});
		}
		
		return convertView;
	}
}
