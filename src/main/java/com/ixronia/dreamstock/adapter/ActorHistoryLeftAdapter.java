/*
 * Fills a three-row list from one ActorBackground: row 0 shows its tags, row 1 a fixed label with
 * asktotal, and row 2 the profile text. rest swaps the model and calls notifyDataSetChanged, so
 * the list redraws from the new object.
 */
package com.ixronia.dreamstock.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.ActorBackgroundModel;
import com.ixronia.dreamstock.utils.UIUtils;

public class ActorHistoryLeftAdapter extends BaseAdapter{
	
	private ActorBackgroundModel.ActorBackground actor;
	
	public ActorHistoryLeftAdapter(ActorBackgroundModel.ActorBackground actor){
		this.actor = actor;
	}
	
	public void rest(ActorBackgroundModel.ActorBackground actor){
		this.actor = actor;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count is fixed at three, matching the three position branches in getView.
		return 3;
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
		// Each row inflates a new view and ignores convertView, so a recycled row of the other
		// layout is never reused here.
		if(position == 0){
			convertView = UIUtils.inflate(R.layout.item_history_first);
			TextView tv_sc = (TextView) convertView.findViewById(R.id.tv_sc);
			// Null or empty tags show "--" instead of a blank cell.
			if(TextUtils.isEmpty(actor.tags)){
				tv_sc.setText("--");
			}else{
				tv_sc.setText(actor.tags);
			}
		}else if(position == 1){
			convertView = UIUtils.inflate(R.layout.item_history_first);
			TextView tv_first_name = (TextView) convertView.findViewById(R.id.tv_first_name);
			TextView tv_num = (TextView) convertView.findViewById(R.id.tv_sc);
			
			tv_first_name.setText("已收到问股");
			tv_num.setText(actor.asktotal);
		}else if(position == 2){
			convertView = UIUtils.inflate(R.layout.item_history_describle);
			TextView tv = (TextView) convertView.findViewById(R.id.tv_describle);
			tv.setText(actor.profile);
		}
		
		return convertView;
	}

}
