/*
 * Turns a list of GdOld entries into rows that show each past viewpoint's content and time, and
 * opens TodayGdDetailActivity for the tapped row. The list comes in through the constructor and
 * can be swapped with rest, which redraws; a null list shows no rows. Rows are reused through a
 * ViewHolder kept in each row's tag.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.TodayGdDetailActivity;
import com.ixronia.dreamstock.bean.GdOldModel;
import com.ixronia.dreamstock.config.ParameterConfig;

import java.util.List;

/**
 * A host's past viewpoints (往期观点). A row opens the viewpoint with its comments.
 */
public class GdOldAdapter extends BaseAdapter {

	private Context context;
	private List<GdOldModel.GdOldData.GdOld> list;

	public GdOldAdapter(Context context, List<GdOldModel.GdOldData.GdOld> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the new list by reference and redraws; null empties the view.
	 */
	public void rest(List<GdOldModel.GdOldData.GdOld> list) {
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
		ViewHolder vh;
		// Only a fresh row is inflated and tagged with its holder; a recycled row takes the holder
		// back from its tag, so the tag must be set here.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_old_idear, null);
			vh.tv_old_content = (TextView) convertView.findViewById(R.id.tv_old_content);
			vh.tv_old_time = (TextView) convertView.findViewById(R.id.tv_old_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_old_content.setText(list.get(position).content);
		vh.tv_old_time.setText(list.get(position).createtime);

		// Opened as a plain viewpoint (flag 3): no link back to the past viewpoints.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is set again on every bind, so a recycled row opens its current
				// position; it reads the list field when tapped, so after rest it reads the new
				// list.
				Intent intent = new Intent(context, TodayGdDetailActivity.class);
				intent.putExtra(ParameterConfig.flag, 3);
				intent.putExtra(ParameterConfig.content, list.get(position).content);
				intent.putExtra(ParameterConfig.id, list.get(position).id);
				intent.putExtra(ParameterConfig.createtime, list.get(position).createtime);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_old_content;
		private TextView tv_old_time;
	}
}
