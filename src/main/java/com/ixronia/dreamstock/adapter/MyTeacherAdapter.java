/*
 * Shows followed-teacher items, each with a logo, title and end time, plus a button that opens
 * GetTeacherActivity for that item's anchorid. Rows are inflated once and their child views kept
 * in a ViewHolder in the view tag; MTrest swaps the list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.GetTeacherActivity;
import com.ixronia.dreamstock.bean.MyTeacherBean.BaiShi.BaiShiItem;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class MyTeacherAdapter extends BaseAdapter{

	private List<BaiShiItem> list;
	private Context context;
	public MyTeacherAdapter(Context context,List<BaiShiItem> list){
		this.context = context;
		this.list = list;
	}
	public void MTrest(List<BaiShiItem> list){
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before data arrives and
		// filled later through MTrest.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHodlerMT vh;
		if(convertView==null){
			convertView = LayoutInflater.from( context).inflate(R.layout.item_myteacher, null);
			vh = new ViewHodlerMT();
			vh.img_head = (ImageView) convertView.findViewById(R.id.myteacher_head);
			vh.tv_name = (TextView) convertView.findViewById(R.id.baishi_name_tv);
			vh.tv_data = (TextView) convertView.findViewById(R.id.baishi_num_tv);
			vh.img_xuding = (ImageButton) convertView.findViewById(R.id.baishi_xd_img);
			convertView.setTag(vh);
		}else{
			vh = (ViewHodlerMT) convertView.getTag();
		}
		vh.tv_name.setText(list.get(position).title);
		vh.tv_data.setText(list.get(position).endtime);
		ImageLoader.getInstance().displayImage(list.get(position).logo, vh.img_head, UIUtils.getOptions4());
		// The id is copied into a final local at bind time, so the listener keeps the id of the
		// item shown when the row was bound rather than reading the list again on the tap.
		final String anchorid = list.get(position).anchorid;
		vh.img_xuding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(),GetTeacherActivity.class);
				intent.putExtra("anchorid", anchorid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
