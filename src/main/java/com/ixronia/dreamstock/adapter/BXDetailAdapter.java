/*
 * Shows the comments for one item. When the list is null or empty, a single placeholder row from
 * item_bx_no_pl is shown. Otherwise each comment gets one item_bx_pl row with avatar, name, time,
 * text and a rating icon. Every getView call inflates a new view, and rest swaps the list and
 * redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.BXPLModel;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;

import java.util.List;

public class BXDetailAdapter extends BaseAdapter{
	
	/**
	 * This field is public and can be reassigned directly; assigning it without calling rest does
	 * not notify the list.
	 */
	public List<BXPLModel.BXPL> list;
	
	public BXDetailAdapter(List<BXPLModel.BXPL> list){
		this.list = list;
	}
	
	public void rest(List<BXPLModel.BXPL> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports 1 instead of 0 for a null or empty list, so the placeholder row is still drawn.
		return (list == null || list.size() == 0)?1:list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		if(list == null || list.size() == 0){
			view = UIUtils.inflate(R.layout.item_bx_no_pl);
		}else{
			view = UIUtils.inflate(R.layout.item_bx_pl);
			HeadImageView iv = (HeadImageView) view.findViewById(R.id.iv_head);
			ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			
			ImageLoader.getInstance().displayImage(list.get(position).avatar,iv, UIUtils.getOptions());
			tv_name.setText(list.get(position).username);
			tv_time.setText(list.get(position).commenttime);
			tv_content.setText(list.get(position).comment);
			
			// evaluate is compared with three fixed rating labels; any other value leaves iv_state
			// with the background the layout gives it.
			if("好评".equals(list.get(position).evaluate)){
				iv_state.setBackgroundResource(R.drawable.icon_greate_ping);
			}else if("中评".equals(list.get(position).evaluate)){
				iv_state.setBackgroundResource(R.drawable.icon_midel_ping);
			}else if("差评".equals(list.get(position).evaluate)){
				iv_state.setBackgroundResource(R.drawable.icon_bad_ping);
			}
			
		}
		return view;
	}

}
