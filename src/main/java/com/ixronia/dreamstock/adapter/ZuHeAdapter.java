/*
 * Binds portfolio entries to rows with a title, host name, update time, avatar, total and weekly
 * return, and an evaluate button. Status strings choose the icons and colors. Tapping an enabled
 * button opens ZuhePingjiaActivity with that entry's fields as extras.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.ZuhePingjiaActivity;
import com.ixronia.dreamstock.bean.ZHandZBbean;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;

import java.util.List;

/**
 * 组合页面的adapter
 */
public class ZuHeAdapter extends BaseAdapter{
	private List<ZHandZBbean.ZuHeZhiBiao.ZuheZhibiaoItem> treasure;
	private Context context;
	public ZuHeAdapter(Context context,List<ZHandZBbean.ZuHeZhiBiao.ZuheZhibiaoItem> treasure){
		this.treasure=treasure;
		this.context=context;
	}
	@Override
	public int getCount() {
		// A null list gives an empty list view instead of throwing.
		return treasure==null?0:treasure.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ZuHeViewHodler holder;
		// New rows store their ZuHeViewHodler as the tag, so recycled rows skip the findViewById
		// calls.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_myzuhe, null);
			holder=new ZuHeViewHodler();
			holder.zuhe_pingjia_btn = (ImageButton) convertView.findViewById(R.id.zuhe_pingjia_btn);//评价按钮
			holder.green_img = (ImageView) convertView.findViewById(R.id.zuhe_green);//涨跌图标
			holder.zongshouyi_tv= (TextView) convertView.findViewById(R.id.zuhe_zongshouyi_tv);//组合总收益
			holder.title_tv = (TextView) convertView.findViewById(R.id.zuhe_title_tv);//组合标题
			holder.zhoushouyi_tv = (TextView) convertView.findViewById(R.id.zuhe_zhoushouyi_tv);//本周收益
			holder.name__tv = (TextView) convertView.findViewById(R.id.zuhe_zhibojian_tv);//直播间名字
			holder.time_tv = (TextView) convertView.findViewById(R.id.zuhe_time_tv);//时间
			holder.head_img=(HeadImageView) convertView.findViewById(R.id.zuhe_zhibojian_head);
			convertView.setTag(holder);
		}else {
			holder= (ZuHeViewHodler) convertView.getTag();
		}

		//总收益
		if (treasure.get(position).rate_all_status.equals("1")) {
			// rate_all_status picks the style: "1" gives a red rise icon at 13sp, "2" a gray stop
			// icon at 13sp, and "-1" a green fall icon at 12sp. Any other value keeps the recycled
			// row's earlier style, and a null status throws on equals.
			holder.green_img.setBackgroundResource(R.drawable.rise_red);
			holder.zongshouyi_tv.setTextColor(Color.parseColor("#ff4854"));
			holder.zongshouyi_tv.setTextSize(13f);
		} else if (treasure.get(position).rate_all_status.equals("2")) {
			holder.green_img.setBackgroundResource(R.drawable.stop_gray);
			holder.zongshouyi_tv.setTextColor(Color.parseColor("#9b9ba5"));
			holder.zongshouyi_tv.setTextSize(13f);
		} else if (treasure.get(position).rate_all_status.equals("-1")) {
			holder.green_img.setBackgroundResource(R.drawable.fall_green);
			holder.zongshouyi_tv.setTextColor(Color.parseColor("#00de9b"));
			holder.zongshouyi_tv.setTextSize(12f);
		}
		//周收益
		if(treasure.get(position).rate_week_status.equals("2")){
			// rate_week_status uses the same three codes but changes only the text color, never
			// the size.
			holder.zhoushouyi_tv.setTextColor(Color.parseColor("#9b9ba5"));
		}else if(treasure.get(position).rate_week_status.equals("1")){
			holder.zhoushouyi_tv.setTextColor(Color.parseColor("#ff4854"));
		}else if(treasure.get(position).rate_week_status.equals("-1")){
			holder.zhoushouyi_tv.setTextColor(Color.parseColor("#00de9b"));
		}
		// When isevaluate is "1", the button shows the evaluated icon and is disabled, so its
		// listener cannot fire. Any other value re-enables it, which a recycled row that was
		// disabled needs.
		if (treasure.get(position).isevaluate.equals("1")) {
			holder.zuhe_pingjia_btn.setBackgroundResource(R.drawable.ypj_icon);
			holder.zuhe_pingjia_btn.setEnabled(false);
		}else {
			holder.zuhe_pingjia_btn.setBackgroundResource(R.drawable.pj_icon);
			holder.zuhe_pingjia_btn.setEnabled(true);
		}
		holder.zongshouyi_tv.setText(treasure.get(position).rate_all);
		holder.title_tv.setText(treasure.get(position).title);
		holder.zhoushouyi_tv.setText(treasure.get(position).rate_week);
		holder.name__tv.setText(treasure.get(position).teacher);
		holder.time_tv.setText(treasure.get(position).updatetime);
		ImageLoader.getInstance().displayImage(treasure.get(position).logo,holder.head_img,UIUtils.getOptions4());
		// A new listener is set on every bind and replaces the one from the row's earlier
		// position, so the captured position always matches the entry shown.
		holder.zuhe_pingjia_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The Intent is built on the UIUtils context but started from the adapter's
				// context. Its extras carry tag "zuhe" and the entry's id, title, logo, both
				// returns and host name.
				Intent intent = new Intent(UIUtils.getContext(), ZuhePingjiaActivity.class);
				intent.putExtra("tag","zuhe");
				intent.putExtra("treasureid", treasure.get(position).treasureid);
				intent.putExtra("title",treasure.get(position).title);
				intent.putExtra("headimg",treasure.get(position).logo);
				intent.putExtra("zongshouyi",treasure.get(position).rate_all);
				intent.putExtra("zhoushouyi",treasure.get(position).rate_week);
				intent.putExtra("hostname",treasure.get(position).teacher);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
