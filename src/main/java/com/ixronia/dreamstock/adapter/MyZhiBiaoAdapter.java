/*
 * Lists indicator items with a logo, title, update time and teacher name, each row carrying an
 * evaluate button. getView reuses recycled rows through a ViewHolder and sets the button's icon
 * and enabled state from isevaluate. It then binds a listener that opens ZuhePingjiaActivity with
 * the item's details.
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
import com.ixronia.dreamstock.activity.ZuhePingjiaActivity;
import com.ixronia.dreamstock.bean.ZHandZBbean.ZuHeZhiBiao.ZuheZhibiaoItem;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;

import java.util.List;

public class MyZhiBiaoAdapter extends BaseAdapter{

	private List<ZuheZhibiaoItem> treasure ;
	private Context context;
	public MyZhiBiaoAdapter(Context context,List<ZuheZhibiaoItem> treasure){
		this.treasure = treasure;
		this.context = context;
	}
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return treasure == null ? 0 : treasure.size();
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
	public View getView( final int position, View convertView, ViewGroup parent) {
		final ZhiBiaoViewHodler vh ;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_myzhibiao, null);
			vh = new ZhiBiaoViewHodler();
			vh.zb_img = (ImageView) convertView.findViewById(R.id.zhibiao_img);
			vh.zb_head = (HeadImageView) convertView.findViewById(R.id.zb_head);
			vh.pingjia_btn = (ImageButton) convertView.findViewById(R.id.zb_pingjia_btn);
			vh.zb_title = (TextView) convertView.findViewById(R.id.zb_title_tv);
			vh.zb_time = (TextView) convertView.findViewById(R.id.zb_time_tv);
			vh.zb_name = (TextView) convertView.findViewById(R.id.zb_name_tv);
			convertView.setTag(vh);
		}else{
			vh = (ZhiBiaoViewHodler) convertView.getTag();
		}
		//判断View
		if(treasure.get(position).isevaluate.equals("1")){
			vh.pingjia_btn.setBackgroundResource(R.drawable.ypj_icon);
			vh.pingjia_btn.setEnabled(false);
		}else{
			vh.pingjia_btn.setBackgroundResource(R.drawable.pj_icon);
			vh.pingjia_btn.setEnabled(true);
		}
		//指标评价
		vh.pingjia_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(), ZuhePingjiaActivity.class);
				intent.putExtra("tag", "zhibiao");
				intent.putExtra("treasureid",treasure.get(position).treasureid);
				intent.putExtra("title", treasure.get(position).title);
				intent.putExtra("headimg", treasure.get(position).logo);
				intent.putExtra("zongshouyi", treasure.get(position).rate_all);
				intent.putExtra("zhoushouyi", treasure.get(position).rate_week);
				intent.putExtra("hostname", treasure.get(position).teacher);
				intent.putExtra("updatatime", treasure.get(position).updatetime);
				context.startActivity(intent);
			}
		});
		ImageLoader.getInstance().displayImage(treasure.get(position).logo,
				vh.zb_head, UIUtils.getOptions4());
		vh.zb_title.setText(treasure.get(position).title);
		vh.zb_time.setText(treasure.get(position).updatetime);
		vh.zb_name.setText(treasure.get(position).teacher);
		return convertView;
	}
	
}
