/*
 * Lists article entries with title, display time and source, and opens ArticDetailActivity3408
 * with the entry's webviewurl when a row's item_artic layout is tapped. Each row is inflated once,
 * its views kept in a ViewHolder set as the view tag, and rebound on every getView call.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.ArticDetailActivity3408;
import com.ixronia.dreamstock.bean.MyNeicanArticBean;

import java.util.List;

public class NeicanArticAdapter_3408 extends BaseAdapter{
	private Context context;
	private List<MyNeicanArticBean.ItemNeicanData.ItemArtic> itemArtics;
	public NeicanArticAdapter_3408(Context context,List<MyNeicanArticBean.ItemNeicanData.ItemArtic> itemArtics){
		this.context = context;
		this.itemArtics = itemArtics;
	}
	
	@Override
	public int getCount() {
		// The list passed at construction is used as is, so its size at call time is the row
		// count.
		return itemArtics.size();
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
		if(convertView == null){
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_neican_artic,null);
			vh.tv_artric_title = (TextView) convertView.findViewById(R.id.tv_artric_title);
			vh.tv_artric_time = (TextView) convertView.findViewById(R.id.tv_artric_time);
			vh.tv_artric_from = (TextView) convertView.findViewById(R.id.tv_artric_from);
			vh.item_artic = (LinearLayout) convertView.findViewById(R.id.item_artic);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_artric_title.setText(itemArtics.get(position).title);
		vh.tv_artric_time.setText(itemArtics.get(position).showtime);
		vh.tv_artric_from.setText(itemArtics.get(position).wherefrom);
		// The listener is replaced on each bind so a recycled row opens the article for its
		// current position; the url is read from the list when the row is tapped.
		vh.item_artic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ArticDetailActivity3408.class);
				intent.putExtra("url", itemArtics.get(position).webviewurl);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	/**
	 * Holds the four child views looked up once per inflated row, so later binds skip
	 * findViewById.
	 */
	public class ViewHolder{
		public TextView tv_artric_title;
		public TextView tv_artric_time;
		public TextView tv_artric_from;
		public LinearLayout item_artic;
	}
}
