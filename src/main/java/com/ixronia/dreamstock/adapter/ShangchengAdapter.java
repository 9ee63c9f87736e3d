/*
 * Lists published items, each with a title, content, time, source and an optional rate badge.
 * getView reuses rows through a ViewHolder and rebinds every field on each call. Tapping the buy
 * icon either sends the user to login or starts the purchase confirmation through the fragment for
 * a result. Tapping the rest of the row opens the item's web page in a detail activity.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.ArticDetailActivity3408;
import com.ixronia.dreamstock.activity.ShangchengQuerenActivity_340;
import com.ixronia.dreamstock.bean.PublishBean_3408;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class ShangchengAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The fragment is kept so the buy flow can start its activity for a result, sending the result
	 * to the fragment's onActivityResult rather than to the activity's.
	 */
	private Fragment  fragment;
	private List<PublishBean_3408.PublishData.ItemPublish> itemPublishs;
	private DisplayImageOptions options_img_big;
	private ImageLoader loader;

	public ShangchengAdapter(Fragment fragment, Context context, 
			List<PublishBean_3408.PublishData.ItemPublish> itemPublishs) {
		this.fragment = fragment;
		this.context = context;
		this.itemPublishs = itemPublishs;
		this.options_img_big = UIUtils.getOptionsFairlBig();
		this.loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return itemPublishs.size();
	}
	
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged, so all visible rows rebind from
	 * the new list.
	 */
	public void rest(List<PublishBean_3408.PublishData.ItemPublish> itemPublishs){
		this.itemPublishs = itemPublishs;
		this.notifyDataSetChanged();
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
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_publish_3408, null);
			vh.publish_isbuy = (ImageView) convertView.findViewById(R.id.publish_isbuy);
			vh.publish_title = (TextView) convertView.findViewById(R.id.publish_title);
			vh.publish_content = (TextView) convertView.findViewById(R.id.publish_content);
			vh.publish_time = (TextView) convertView.findViewById(R.id.publish_time);
			vh.publish_from = (TextView) convertView.findViewById(R.id.publish_from);
			vh.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			vh.tv_zhangdie = (TextView) convertView.findViewById(R.id.tv_zhangdie);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.publish_title.setText(itemPublishs.get(position).title);
		vh.publish_content.setText(itemPublishs.get(position).content);
		vh.publish_time.setText(itemPublishs.get(position).showtime);
		vh.publish_from.setText(itemPublishs.get(position).wherefrom);
		// The badge shows only when zhangfu is 1; otherwise it is GONE, so it takes no space in
		// the row.
		if(itemPublishs.get(position).zhangfu == 1){
			vh.tv_zhangdie.setVisibility(View.VISIBLE);
			vh.tv_zhangdie.setText(itemPublishs.get(position).max_rate+"%");
			// The rate's sign picks the color: above 0 uses font_up, below 0 uses font_green, and
			// exactly 0 uses the neutral text color.
			if(itemPublishs.get(position).max_rate > 0){
				vh.tv_zhangdie.setTextColor(UIUtils.getResources().getColor(R.color.font_up));
			}else if(itemPublishs.get(position).max_rate < 0){
				vh.tv_zhangdie.setTextColor(UIUtils.getResources().getColor(R.color.font_green));
			}else{
				vh.tv_zhangdie.setTextColor(UIUtils.getResources().getColor(R.color.context_text_333));
			}
		}else{
			vh.tv_zhangdie.setVisibility(View.GONE);
		}
		
		// Listeners are set again on every bind, so the captured final position always matches the
		// item now shown in the recycled row.
		vh.publish_isbuy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "".equals never throws on null, and the second check catches the null case, so a
				// missing or empty cached token both lead to login.
				if("".equals(CachUtils.getStringCache("loantoken", UIUtils.getContext())) 
						|| CachUtils.getStringCache("loantoken", UIUtils.getContext()) == null){
					UIUtils.goLogin();
				}else{
					Intent it = new Intent(context,ShangchengQuerenActivity_340.class);
					it.putExtra("goodid", itemPublishs.get(position).goodsid);
					it.putExtra("id", itemPublishs.get(position).id);
					it.putExtra("sid", itemPublishs.get(position).sid);
					// Request code 3 goes to the fragment, and the goods id, id and sid let the
					// confirmation screen find the item.
					fragment.startActivityForResult(it, 3);
				}
			}
		});
		
		vh.item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,ArticDetailActivity3408.class);
				// The detail screen gets only the item's web URL and is started as a plain
				// activity with no result.
				it.putExtra("url", itemPublishs.get(position).weburl);
				context.startActivity(it);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public ImageView publish_isbuy;
		public TextView publish_title, publish_content, publish_time, publish_from,tv_zhangdie;
		public LinearLayout item_layout;
	}
}
