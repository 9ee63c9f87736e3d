/*
 * Lays out a fixed 21-row list of broadcasters in three groups: a header row at positions 0, 7 and
 * 14, each followed by six actor rows taken from hotList, onlyList and newList in turn.
 * getItemViewType marks the three header positions as type 0 and all others as type 1.
 * getViewTypeCount returns 2, so Android hands a recycled view back only to a row of the same
 * type. Header rows are inflated fresh, while actor rows reuse convertView through a ViewHolder.
 * rest swaps all three lists and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.LiveDataBean;
import com.ixronia.dreamstock.utils.ProjectUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;

import java.util.List;

public class ActorListAdapter extends BaseAdapter{

	private List<LiveDataBean.LiveData.ItemLiveData> hotList;
	private List<LiveDataBean.LiveData.ItemLiveData> onlyList;
	private List<LiveDataBean.LiveData.ItemLiveData> newList;
	
	/**
	 * Header views are written through these shared fields while binding, so they only hold the
	 * last header bound.
	 */
	private ImageView iv_group_icon;
	private TextView tv_group_name;
	
	public ActorListAdapter(List<LiveDataBean.LiveData.ItemLiveData> hotList,List<LiveDataBean.LiveData.ItemLiveData> onlyList,List<LiveDataBean.LiveData.ItemLiveData> newList){
		this.hotList = hotList;
		this.onlyList = onlyList;
		this.newList = newList;
	}
	
	public void rest(List<LiveDataBean.LiveData.ItemLiveData> hotList,List<LiveDataBean.LiveData.ItemLiveData> onlyList,List<LiveDataBean.LiveData.ItemLiveData> newList){
		this.hotList = hotList;
		this.onlyList = onlyList;
		this.newList = newList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// 3 headers plus 3 groups of 6 actor rows gives 21. Each list needs at least six entries,
		// or the get calls throw IndexOutOfBoundsException.
		return 21;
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
		
		View view = null;
		ViewHolder holer = null;
		
		if(getItemViewType(position) == 0){
			
			view = View.inflate(UIUtils.getContext(),R.layout.item_live_group, null);
			
			iv_group_icon = (ImageView) view.findViewById(R.id.iv_live_group_icon);
			tv_group_name = (TextView) view.findViewById(R.id.tv_live_group_name);
			
			// The header's position picks its icon and label; any position here other than 0 or 7
			// can only be 14, the third group.
			if(position == 0){
				iv_group_icon.setBackgroundResource(R.drawable.live_hot);
				tv_group_name.setText("热门主播");
			}else if(position == 7){
				iv_group_icon.setBackgroundResource(R.drawable.live_only);
				tv_group_name.setText("独家主播");
			}else{
				iv_group_icon.setBackgroundResource(R.drawable.live_new);
				tv_group_name.setText("新晋主播");
			}
			
		}else{
			// With two view types, Android passes back only a convertView of the actor-row type
			// here, so its tag is the ViewHolder set below.
			if(convertView == null){
				view = View.inflate(UIUtils.getContext(), R.layout.item_actor_list, null);
				holer = new ViewHolder();
				
				holer.hiv_actor = (HeadImageView) view.findViewById(R.id.hiv_actor);
				holer.tv_actor_name = (TextView) view.findViewById(R.id.tv_actor_name);
				holer.tv_actor_describle = (TextView) view.findViewById(R.id.tv_actor_describle);
				holer.tv_actor_detail = (TextView) view.findViewById(R.id.tv_actor_detail);
				holer.tv_actor_is_online = (TextView) view.findViewById(R.id.tv_actor_is_online);
				holer.tv_person_num = (TextView) view.findViewById(R.id.tv_actor_person_num);
				
				view.setTag(holer);
			}else{
				view = convertView;
				holer = (ViewHolder) convertView.getTag();
			}
			
			// Positions 1 to 6 map to hotList indexes 0 to 5 (position minus 1).
			if(position < 7){
				ImageLoader.getInstance().displayImage(hotList.get(position - 1).logo, holer.hiv_actor, ProjectUtils.getOptions());
				
				holer.tv_actor_name.setText(hotList.get(position - 1).title);
				holer.tv_actor_detail.setText(hotList.get(position - 1).profile);
				// followtotal is joined with "" so setText receives a string rather than an int
				// resource id.
				holer.tv_person_num.setText(hotList.get(position - 1).followtotal + "");
				holer.tv_actor_describle.setText(hotList.get(position - 1).tags);
				// An online value of 1 shows the live label, and any other value shows the closed
				// label.
				if(hotList.get(position - 1).online == 1){
					holer.tv_actor_is_online.setText("正在直播");
				}else{
					holer.tv_actor_is_online.setText("直播关闭");
				}
			}else if(position > 7 && position < 14){
				ImageLoader.getInstance().displayImage(onlyList.get(position - 8).logo, holer.hiv_actor, ProjectUtils.getOptions());
				
				holer.tv_actor_name.setText(onlyList.get(position - 8).title);
				holer.tv_actor_detail.setText(onlyList.get(position - 8).profile);
				holer.tv_person_num.setText(onlyList.get(position - 8).followtotal + "");
				
				holer.tv_actor_describle.setText(onlyList.get(position - 8).tags);
				if(onlyList.get(position - 8).online == 1){
					holer.tv_actor_is_online.setText("正在直播");
				}else{
					holer.tv_actor_is_online.setText("直播关闭");
				}
			}else{
				
				// The remaining positions, 15 to 20, map to newList indexes 0 to 5 (position minus
				// 15).
				ImageLoader.getInstance().displayImage(newList.get(position - 15).logo, holer.hiv_actor, ProjectUtils.getOptions());
				
				holer.tv_actor_name.setText(newList.get(position - 15).title);
				holer.tv_actor_detail.setText(newList.get(position - 15).profile);
				holer.tv_person_num.setText(newList.get(position - 15).followtotal + "");
				
				holer.tv_actor_describle.setText(newList.get(position - 15).tags);
				if(newList.get(position - 15).online == 1){
					holer.tv_actor_is_online.setText("正在直播");
				}else{
					holer.tv_actor_is_online.setText("直播关闭");
				}
			}
			
		}
		
		
		
		return view;
	}
	
	@Override
	public int getItemViewType(int position) {
		
		// Positions 0, 7 and 14 are header rows (type 0); every other position is an actor row
		// (type 1).
		int num = 1;
		switch (position){
		case 0:
			num = 0;
			break;
		case 7:
			num = 0;
			break;
		case 14:
			num = 0;
			break;
		default:
			num = 1;
			break;
		
		}
		
		return num;
	}
	
	private class ViewHolder{
		HeadImageView hiv_actor;
		TextView tv_actor_name;
		TextView tv_actor_describle;
		TextView tv_actor_detail;
		TextView tv_actor_is_online;
		TextView tv_person_num;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two view types, header and actor row, matching the values 0 and 1 returned by
		// getItemViewType.
		return 2;
	}
	
}
