/*
 * Binds a list of LivePersonGD entries into rows of the item_hot_personal_gd layout for a list
 * widget, showing a title, a time, text capped at 500 characters, an avatar, a VIP badge and a
 * grid of up to nine pictures. getView reuses rows through the ViewHolder cached in each row's
 * tag. On every bind it resets all grid cells before showing only the ones the entry needs. Click
 * handlers open the host page, a full-screen image viewer or a detail screen, and the flag set in
 * the constructor decides which of these are active. Callers swap the data with rest(), which also
 * asks the widget to redraw.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.GdDetailActivity;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.activity.ShowImageActivity;
import com.ixronia.dreamstock.bean.LivePersonGDModel.LivePersonGD;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class LivePersonGdAdapter extends BaseAdapter{
	/**
	 * Backing data, held by reference and never copied. getCount and every click handler read it
	 * at the moment they run, so after rest() a handler that is already attached looks up its
	 * position in the new list.
	 */
	private List<LivePersonGD> list;
	/**
	 * Holder of the row being bound. getView overwrites it at the start of each call, either with
	 * a new holder or with the one from the recycled row's tag, so it is valid only during that
	 * call.
	 */
	private ViewHolder holder;// 视图
	// 1：点击头像或标题进入主播主页；2：第一条也可进入详情
	private int flag = 0;
	/**
	 * Leaves flag at 0, so title and avatar clicks do nothing and a row click opens the detail
	 * screen for every position except 0.
	 */
	public LivePersonGdAdapter(List<LivePersonGD> list) {
		super();
		this.list = list;
	}
	
	/**
	 * flag 1 makes title and avatar clicks open the host page. flag 2 lets a row click open the
	 * detail screen at every position, position 0 included. Any other value behaves like the
	 * one-argument constructor.
	 */
	public LivePersonGdAdapter(List<LivePersonGD> list,int flag) {
		super();
		this.list = list;
		this.flag = flag;
	}
	
	/**
	 * Replaces the list reference instead of editing the old list, then calls notifyDataSetChanged
	 * so the widget asks for getView again with the new data. The argument must not be null,
	 * because getCount calls size() on it.
	 */
	public void rest(List<LivePersonGD> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Row count is the list size, so the list must be non-null from construction onward.
		return list.size();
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
	 * Caches the lookups for one inflated row so that recycled rows skip findViewById. The nine
	 * iv_r_c cells are a three-by-three grid, and ll_1 to ll_3 are the three row containers that
	 * hold them.
	 */
	private class ViewHolder {
		private ImageView iv_head;// 用户头像
		private TextView tv_item_name;// 标题
		private TextView tv_item_time;// 点评的时间
		private TextView tv_gd;// 观点内容
		private ImageView icon_vip;
		private ImageView iv_1_1;
		private ImageView iv_1_2;
		private ImageView iv_1_3;
		private ImageView iv_2_1;
		private ImageView iv_2_2;
		private ImageView iv_2_3;
		private ImageView iv_3_1;
		private ImageView iv_3_2;
		private ImageView  iv_3_3;
		private LinearLayout ll_1;
		private LinearLayout ll_2;
		private LinearLayout ll_3;
		private ImageView iv_zd;
		private ImageView iv_jr;
		private TextView tv_zd;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// No recycled row exists, so one is inflated and each child is looked up once. The holder
		// is stored as the tag on the next step so later binds can find it.
		if (convertView == null) {
			holder = new ViewHolder();
			// 获取视图
			convertView = View.inflate(UIUtils.getContext(),R.layout.item_hot_personal_gd, null);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head_item);
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_item_time = (TextView) convertView.findViewById(R.id.tv_item_time);
			holder.icon_vip = (ImageView)convertView.findViewById(R.id.icon_vip);
			holder.tv_gd = (TextView) convertView.findViewById(R.id.tv_gd);
			holder.iv_1_1 = (ImageView) convertView.findViewById(R.id.iv_1_1);
			holder.iv_1_2 = (ImageView) convertView.findViewById(R.id.iv_1_2);
			holder.iv_1_3 = (ImageView) convertView.findViewById(R.id.iv_1_3);
			holder.iv_2_1 = (ImageView) convertView.findViewById(R.id.iv_2_1);
			holder.iv_2_2 = (ImageView) convertView.findViewById(R.id.iv_2_2);
			holder.iv_2_3 = (ImageView) convertView.findViewById(R.id.iv_2_3);
			holder.iv_3_1 = (ImageView) convertView.findViewById(R.id.iv_3_1);
			holder.iv_3_2 = (ImageView) convertView.findViewById(R.id.iv_3_2);
			holder.iv_3_3 = (ImageView) convertView.findViewById(R.id.iv_3_3);
			holder.ll_1 = (LinearLayout) convertView.findViewById(R.id.ll_ivs1);
			holder.ll_2 = (LinearLayout) convertView.findViewById(R.id.ll_ivs2);
			holder.ll_3 = (LinearLayout) convertView.findViewById(R.id.ll_ivs3);
			holder.iv_zd = (ImageView) convertView.findViewById(R.id.iv_icon_zd);
			holder.iv_jr = (ImageView) convertView.findViewById(R.id.iv_jr);
			holder.tv_zd = (TextView) convertView.findViewById(R.id.tv_zd);
			// Without this tag, the getTag cast in the else branch would fail when a row is
			// reused.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is reset on each bind, not only when the row is new, because a recycled row
		// still shows the previous entry's values.
		holder.tv_item_name.setText(list.get(position).title);
		// The listener is replaced on each bind so that a recycled row opens the anchorid of its
		// current position. When flag is not 1 the tap is consumed and nothing happens.
		holder.tv_item_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(flag == 1){
					Intent intent = new Intent(UIUtils.getContext(),HostPageActivity.class);
					// Starting an activity from a context that is not an Activity needs
					// FLAG_ACTIVITY_NEW_TASK, and this code always starts from
					// UIUtils.getContext().
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("anchorid", list.get(position).anchorid);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		// Same host-page navigation as the title, so the avatar and the title behave the same
		// under flag 1.
		holder.iv_head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(flag == 1){
					Intent intent = new Intent(UIUtils.getContext(),HostPageActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("anchorid", list.get(position).anchorid);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		holder.tv_item_time.setText(list.get(position).createtime);
		// Text over 500 characters is cut to its first 500 and "..." is added. For example, 620
		// characters show as 503. A null content clears the view, so text from a recycled row does
		// not stay visible.
		if(list.get(position).content != null){
			if(list.get(position).content.length() > 500){
				holder.tv_gd.setText(list.get(position).content.substring(0,500)+"...");
			}else{
				System.out.println(list.get(position).content+"----adapter---");
				holder.tv_gd.setText(list.get(position).content);
			}
		}else{
			holder.tv_gd.setText("");
		}
		// All three grid rows and all nine cells are hidden first, because a recycled row may
		// still show an earlier entry's pictures. The branches below only turn cells on, so an
		// empty imglist leaves the whole grid GONE. imglist itself must be non-null, since size()
		// is called on it.
		holder.ll_1.setVisibility(View.GONE);
		holder.ll_2.setVisibility(View.GONE);
		holder.ll_3.setVisibility(View.GONE);
		holder.iv_1_1.setVisibility(View.GONE);
		holder.iv_1_2.setVisibility(View.GONE);
		holder.iv_1_3.setVisibility(View.GONE);
		holder.iv_2_1.setVisibility(View.GONE);
		holder.iv_2_2.setVisibility(View.GONE);
		holder.iv_2_3.setVisibility(View.GONE);
		holder.iv_3_1.setVisibility(View.GONE);
		holder.iv_3_2.setVisibility(View.GONE);
		holder.iv_3_3.setVisibility(View.GONE);
		// Pictures fill the grid row by row, and a row container is shown only once it has a
		// picture. Unused cells in the last shown row are set INVISIBLE rather than GONE.
		// INVISIBLE keeps their space, so the shown cells keep the same width and position as in a
		// full row.
		if(list.get(position).imglist.size() == 1){
			holder.ll_1.setVisibility(View.VISIBLE);
			holder.iv_1_1.setVisibility(View.VISIBLE);
			// With one picture, cells 1_2 and 1_3 still take up space. The single picture
			// therefore stays one third wide instead of stretching across the row.
			holder.iv_1_2.setVisibility(View.INVISIBLE);
			holder.iv_1_3.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_1_1,UIUtils.getOptions1());
		}else if(list.get(position).imglist.size() == 2){
			holder.ll_1.setVisibility(View.VISIBLE);
			holder.iv_1_1.setVisibility(View.VISIBLE);
			holder.iv_1_2.setVisibility(View.VISIBLE);
			holder.iv_1_3.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_1_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1), holder.iv_1_2,UIUtils.getOptions1());
		}else if(list.get(position).imglist.size() == 3){
			holder.ll_1.setVisibility(View.VISIBLE);
			holder.iv_1_1.setVisibility(View.VISIBLE);
			holder.iv_1_2.setVisibility(View.VISIBLE);
			holder.iv_1_3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_1_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1), holder.iv_1_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2), holder.iv_1_3,UIUtils.getOptions1());
		}else if(list.get(position).imglist.size() == 4){
			holder.ll_1.setVisibility(View.VISIBLE);
			holder.ll_2.setVisibility(View.VISIBLE);
			holder.iv_1_1.setVisibility(View.VISIBLE);
			holder.iv_1_2.setVisibility(View.VISIBLE);
			holder.iv_1_3.setVisibility(View.VISIBLE);
			holder.iv_2_1.setVisibility(View.VISIBLE);
			holder.iv_2_2.setVisibility(View.INVISIBLE);
			holder.iv_2_3.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_1_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1), holder.iv_1_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2), holder.iv_1_3,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3), holder.iv_2_1,UIUtils.getOptions1());
		}else if(list.get(position).imglist.size() == 5){
			holder.ll_1.setVisibility(View.VISIBLE);
			holder.ll_2.setVisibility(View.VISIBLE);
			holder.iv_1_1.setVisibility(View.VISIBLE);
			holder.iv_1_2.setVisibility(View.VISIBLE);
			holder.iv_1_3.setVisibility(View.VISIBLE);
			holder.iv_2_1.setVisibility(View.VISIBLE);
			holder.iv_2_2.setVisibility(View.VISIBLE);
			holder.iv_2_3.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_1_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1), holder.iv_1_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2), holder.iv_1_3,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3), holder.iv_2_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(4), holder.iv_2_2,UIUtils.getOptions1());
		}else if(list.get(position).imglist.size() == 6){
			holder.ll_1.setVisibility(View.VISIBLE);
			holder.ll_2.setVisibility(View.VISIBLE);
			holder.iv_1_1.setVisibility(View.VISIBLE);
			holder.iv_1_2.setVisibility(View.VISIBLE);
			holder.iv_1_3.setVisibility(View.VISIBLE);
			holder.iv_2_1.setVisibility(View.VISIBLE);
			holder.iv_2_2.setVisibility(View.VISIBLE);
			holder.iv_2_3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_1_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1), holder.iv_1_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2), holder.iv_1_3,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3), holder.iv_2_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(4), holder.iv_2_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(5), holder.iv_2_3,UIUtils.getOptions1());
		}else if(list.get(position).imglist.size() == 7){
			holder.ll_1.setVisibility(View.VISIBLE);
			holder.ll_2.setVisibility(View.VISIBLE);
			holder.ll_3.setVisibility(View.VISIBLE);
			holder.iv_1_1.setVisibility(View.VISIBLE);
			holder.iv_1_2.setVisibility(View.VISIBLE);
			holder.iv_1_3.setVisibility(View.VISIBLE);
			holder.iv_2_1.setVisibility(View.VISIBLE);
			holder.iv_2_2.setVisibility(View.VISIBLE);
			holder.iv_2_3.setVisibility(View.VISIBLE);
			holder.iv_3_1.setVisibility(View.VISIBLE);
			holder.iv_3_2.setVisibility(View.INVISIBLE);
			holder.iv_3_3.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_1_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1), holder.iv_1_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2), holder.iv_1_3,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3), holder.iv_2_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(4), holder.iv_2_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(5), holder.iv_2_3,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(6), holder.iv_3_1,UIUtils.getOptions1());
		}else if(list.get(position).imglist.size() == 8){
			holder.ll_1.setVisibility(View.VISIBLE);
			holder.ll_2.setVisibility(View.VISIBLE);
			holder.ll_3.setVisibility(View.VISIBLE);
			holder.iv_1_1.setVisibility(View.VISIBLE);
			holder.iv_1_2.setVisibility(View.VISIBLE);
			holder.iv_1_3.setVisibility(View.VISIBLE);
			holder.iv_2_1.setVisibility(View.VISIBLE);
			holder.iv_2_2.setVisibility(View.VISIBLE);
			holder.iv_2_3.setVisibility(View.VISIBLE);
			holder.iv_3_1.setVisibility(View.VISIBLE);
			holder.iv_3_2.setVisibility(View.VISIBLE);
			holder.iv_3_3.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_1_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1), holder.iv_1_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2), holder.iv_1_3,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3), holder.iv_2_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(4), holder.iv_2_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(5), holder.iv_2_3,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(6), holder.iv_3_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(7), holder.iv_3_2,UIUtils.getOptions1());
		}else if (list.get(position).imglist.size() >= 9) {
			holder.ll_1.setVisibility(View.VISIBLE);
			holder.ll_2.setVisibility(View.VISIBLE);
			holder.ll_3.setVisibility(View.VISIBLE);
			holder.iv_1_1.setVisibility(View.VISIBLE);
			holder.iv_1_2.setVisibility(View.VISIBLE);
			holder.iv_1_3.setVisibility(View.VISIBLE);
			holder.iv_2_1.setVisibility(View.VISIBLE);
			holder.iv_2_2.setVisibility(View.VISIBLE);
			holder.iv_2_3.setVisibility(View.VISIBLE);
			holder.iv_3_1.setVisibility(View.VISIBLE);
			holder.iv_3_2.setVisibility(View.VISIBLE);
			holder.iv_3_3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_1_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1), holder.iv_1_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2), holder.iv_1_3,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3), holder.iv_2_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(4), holder.iv_2_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(5), holder.iv_2_3,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(6), holder.iv_3_1,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(7), holder.iv_3_2,UIUtils.getOptions1());
			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(8), holder.iv_3_3,UIUtils.getOptions1());
		}

		// Each cell's handler uses a fixed index that matches its grid slot, here 0. Android sends
		// no clicks to GONE or INVISIBLE views, so only the cells filled above can fire, and their
		// index is always inside imglist.
		holder.iv_1_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// An empty or null URL at this index does nothing, so no viewer opens for a blank
				// picture.
				if(!TextUtils.isEmpty(list.get(position).imglist.get(0))){
					Intent intent = new Intent(UIUtils.getContext(), ShowImageActivity.class);
					// The viewer gets the tapped index under ParameterConfig.num and the whole
					// picture list under "info", so it can open at the tapped picture and page
					// through the rest.
					intent.putExtra(ParameterConfig.num, 0);
					// This cast needs imglist to be an ArrayList at runtime. Any other List
					// implementation throws ClassCastException when the cell is tapped.
					intent.putStringArrayListExtra("info", (ArrayList<String>)list.get(position).imglist);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		// Second cell of row one, index 1. It matches the order in which the grid branches above
		// assign pictures.
		holder.iv_1_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(list.get(position).imglist.get(1))){
					Intent intent = new Intent(UIUtils.getContext(), ShowImageActivity.class);
					intent.putExtra(ParameterConfig.num, 1);
					intent.putStringArrayListExtra("info", (ArrayList<String>)list.get(position).imglist);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		holder.iv_1_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(list.get(position).imglist.get(2))){
					Intent intent = new Intent(UIUtils.getContext(), ShowImageActivity.class);
					intent.putExtra(ParameterConfig.num, 2);
					intent.putStringArrayListExtra("info", (ArrayList<String>)list.get(position).imglist);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		// First cell of row two, index 3, which is the fourth picture when the grid fills row by
		// row.
		holder.iv_2_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(list.get(position).imglist.get(3))){
					Intent intent = new Intent(UIUtils.getContext(), ShowImageActivity.class);
					intent.putExtra(ParameterConfig.num, 3);
					intent.putStringArrayListExtra("info", (ArrayList<String>)list.get(position).imglist);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		holder.iv_2_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(list.get(position).imglist.get(4))){
					Intent intent = new Intent(UIUtils.getContext(), ShowImageActivity.class);
					intent.putExtra(ParameterConfig.num, 4);
					intent.putStringArrayListExtra("info", (ArrayList<String>)list.get(position).imglist);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		holder.iv_2_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(list.get(position).imglist.get(5))){
					Intent intent = new Intent(UIUtils.getContext(), ShowImageActivity.class);
					intent.putExtra(ParameterConfig.num, 5);
					intent.putStringArrayListExtra("info", (ArrayList<String>)list.get(position).imglist);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		// First cell of row three, index 6. It can only fire when the list has seven or more
		// pictures, because ll_3 is GONE below that count.
		holder.iv_3_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(list.get(position).imglist.get(6))){
					Intent intent = new Intent(UIUtils.getContext(), ShowImageActivity.class);
					intent.putExtra(ParameterConfig.num, 6);
					intent.putStringArrayListExtra("info", (ArrayList<String>)list.get(position).imglist);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		holder.iv_3_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(list.get(position).imglist.get(7))){
					Intent intent = new Intent(UIUtils.getContext(), ShowImageActivity.class);
					intent.putExtra(ParameterConfig.num, 7);
					intent.putStringArrayListExtra("info", (ArrayList<String>)list.get(position).imglist);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		// Last cell, index 8. It is visible only in the nine-or-more branch.
		holder.iv_3_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(list.get(position).imglist.get(8))){
					Intent intent = new Intent(UIUtils.getContext(), ShowImageActivity.class);
					intent.putExtra(ParameterConfig.num, 8);
					intent.putStringArrayListExtra("info", (ArrayList<String>)list.get(position).imglist);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		
		// Taps on the row outside the views that have their own click handlers open the detail
		// screen for this entry's talkid, under ParameterConfig.talkid.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Under flag 0 or 1, position 0 does not respond, while every other position opens
				// the detail screen. Under flag 2, every position, including 0, opens it.
				if(flag != 2){
					if(position != 0){
						Intent intent = new Intent(UIUtils.getContext(),GdDetailActivity.class);
						intent.putExtra(ParameterConfig.talkid,
								list.get(position).talkid);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(intent);
					}
				}else{
					
					Intent intent = new Intent(UIUtils.getContext(),GdDetailActivity.class);
					intent.putExtra(ParameterConfig.talkid,
							list.get(position).talkid);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		// The three views iv_jr, iv_zd and tv_zd appear only at position 0 and only when its
		// createtime is the empty string. Every other case hides them, so they do not carry over
		// to recycled rows. createtime must be non-null, because equals is called on it.
		if(list.get(position).createtime.equals("")&&position == 0){
			holder.iv_jr.setVisibility(View.VISIBLE);
			holder.iv_zd.setVisibility(View.VISIBLE);
			holder.tv_zd.setVisibility(View.VISIBLE);
		}else{
			holder.iv_jr.setVisibility(View.GONE);
			holder.iv_zd.setVisibility(View.GONE);
			holder.tv_zd.setVisibility(View.GONE);
		}
		// The badge shows only when vip equals exactly 1. Any other value hides it, which also
		// clears a badge left over from a recycled row.
		if(list.get(position).vip == 1){
			holder.icon_vip.setVisibility(View.VISIBLE);
		}else{
			holder.icon_vip.setVisibility(View.GONE);
		}
		// The avatar uses UIUtils.getOptions(), while the grid pictures use getOptions1(), so the
		// two can be loaded with different display settings.
		ImageLoader.getInstance().displayImage(list.get(position).logo, holder.iv_head,UIUtils.getOptions());
		// Returns the same view object, whether it was inflated or recycled, now bound to this
		// position.
		return convertView;
	}

}
