/*
 * Shows a broadcaster's history as a header row with the total issue count, followed by one row
 * per entry of HistoryList.list. getView inflates item_history_right once per recycled view and
 * switches between its header block ll_qi and its content block ll_content, so both row kinds
 * share one layout. rest replaces the data and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.HistoryListModel;
import com.ixronia.dreamstock.utils.UIUtils;

public class ActorHistoryRightAdapter extends BaseAdapter{

	private HistoryListModel.HistoryList hlData;
	/**
	 * Holds the row being bound right now; every getView call reassigns it from the new or
	 * recycled view's tag.
	 */
	private ViewHolder holder;
	
	public ActorHistoryRightAdapter(HistoryListModel.HistoryList hlData){
		this.hlData = hlData;
	}
	
	public void rest(HistoryListModel.HistoryList hlData){
		this.hlData = hlData;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// One extra row is added for the header, so a list of 5 entries gives 6 rows; list must
		// not be null.
		return hlData.list.size() + 1;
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
		if(convertView == null){
			holder = new ViewHolder();
			convertView = UIUtils.inflate(R.layout.item_history_right);
			holder.ll_qi = (LinearLayout) convertView.findViewById(R.id.ll_qi);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			holder.tv_qi = (TextView) convertView.findViewById(R.id.tv_qi);
			holder.tv_di_qi = (TextView) convertView.findViewById(R.id.tv_di_qi);
			holder.tv_qi_time = (TextView) convertView.findViewById(R.id.tv_qi_time);
			holder.tv_sz_price = (TextView) convertView.findViewById(R.id.tv_sz_price);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Rows are recycled, so each branch sets the visibility of both blocks; otherwise a header
		// view reused as a content row would keep ll_content hidden.
		if(position == 0){
			holder.ll_qi.setVisibility(View.VISIBLE);
			holder.ll_content.setVisibility(View.GONE);
			
			holder.tv_qi.setTextSize(16);
			holder.tv_qi.setText("该播主累计开播" + hlData.sum + "期");
		}else{
			
			// Position is shifted by one to skip the header, so row 1 reads list entry 0. A judge
			// of 1 colors the price with font_up, and any other value with font_green.
			if(hlData.list.get(position - 1).judge == 1){
				holder.tv_sz_price.setTextColor(UIUtils.getResources().getColor(R.color.font_up));
			}else{
				holder.tv_sz_price.setTextColor(UIUtils.getResources().getColor(R.color.font_green));
			}
			
			holder.ll_qi.setVisibility(View.GONE);
			holder.ll_content.setVisibility(View.VISIBLE);
			
			holder.tv_di_qi.setText("第" + hlData.list.get(position - 1).num + "期回顾");
			holder.tv_qi_time.setText(hlData.list.get(position - 1).createtime);
			holder.tv_sz_price.setText(hlData.list.get(position - 1).price);
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		private LinearLayout ll_qi;
		private LinearLayout ll_content;
		private TextView tv_qi;
		private TextView tv_di_qi;
		private TextView tv_qi_time;
		private TextView tv_sz_price;
	}

}
