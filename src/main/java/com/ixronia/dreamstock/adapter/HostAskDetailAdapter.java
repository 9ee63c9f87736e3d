/*
 * Binds a list of related ask entries to rows that show each entry's content and creation time,
 * and opens the ask detail screen for the tapped entry. The list is replaced whole through rest,
 * which triggers a redraw, and getCount treats a null list as empty. Tapping a row logs an
 * analytics event, then starts the detail activity with the entry's askid and a "from" extra of
 * "room", using the Activity given to the two-argument constructor.
 */
package com.ixronia.dreamstock.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostAskDetailActivity;
import com.ixronia.dreamstock.bean.HostWgDetailBean.HostWgDetail.HostWgOther;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 相关问股
 */
public class HostAskDetailAdapter extends BaseAdapter {

	private List<HostWgOther> list;
	/**
	 * Reassigned on every bind, so it only points at the holder of the row being bound at that
	 * moment.
	 */
	private ViewHolder holder;
	private Activity activity;
	
	public HostAskDetailAdapter(List<HostWgOther> list) {
		this.list = list;
	}

	/**
	 * Supplies the Activity that row clicks use to start the detail screen and apply its slide
	 * transition.
	 */
	public HostAskDetailAdapter(List<HostWgOther> list, Activity activity) {
		this.list = list;
		this.activity = activity;
	}

	/**
	 * Swaps in the new list reference and asks the bound list view to redraw; passing null shows
	 * no rows.
	 */
	public void rest(List<HostWgOther> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			convertView = UIUtils.inflate(R.layout.item_host_xgwg);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_ask_time = (TextView) convertView
					.findViewById(R.id.tv_ask_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_content.setText(list.get(position).content);
		holder.tv_ask_time.setText(list.get(position).createtime);
		// The listener is replaced on every bind, so a recycled row always opens the entry at its
		// current position.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(UIUtils.getContext(), "asking_detail_related");
				Intent intent = new Intent(UIUtils.getContext(),HostAskDetailActivity.class);
				intent.putExtra(ParameterConfig.askid, list.get(position).askid);
				intent.putExtra("from", "room");
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		return convertView;

	}

	private class ViewHolder {
		private TextView tv_content, tv_ask_time;

	}
}
