/*
 * Turns a list of Sms entries into rows. getView inflates or reuses a row, loads the host logo
 * through the shared ImageLoader, fills the name, time and content, then shows or hides the dot.
 * rest swaps the list and redraws; a null list gives no rows.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.MySmsModel;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * The user's private letters (私信) to hosts. A dot marks a letter whose answer is unread
 * (answerisread -1); the list's item click opens the letter.
 */
public class MySXAdapter extends BaseAdapter {

	private List<MySmsModel.MySms.Sms> list;
	/**
	 * This holder is shared across calls, and each getView sets it before use, so it only holds
	 * meaning inside the call that set it.
	 */
	private ViewHolder holder;

	public MySXAdapter(List<MySmsModel.MySms.Sms> list) {
		this.list = list;
	}

	/**
	 * Keeps the given list by reference and redraws.
	 */
	public void rest(List<MySmsModel.MySms.Sms> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIUtils.inflate(R.layout.item_my_sx);
			holder.iv_sx_head = (ImageView) convertView.findViewById(R.id.iv_sx_head);
			holder.iv_sx_point = (ImageView) convertView.findViewById(R.id.iv_sx_point);
			holder.tv_sx_name = (TextView) convertView.findViewById(R.id.tv_sx_name);
			holder.tv_sx_time = (TextView) convertView.findViewById(R.id.tv_sx_time);
			holder.tv_sx_content = (TextView) convertView.findViewById(R.id.tv_sx_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).logo, holder.iv_sx_head, UIUtils.getOptions());
		holder.tv_sx_name.setText(list.get(position).anchorname);
		holder.tv_sx_time.setText(list.get(position).createtime);
		holder.tv_sx_content.setText(list.get(position).content);
		// Both branches are needed because rows are recycled: without them a reused row would keep
		// the previous letter's dot. INVISIBLE keeps the dot's space, so the text does not shift
		// between read and unread rows.
		if (list.get(position).answerisread == -1) {
			holder.iv_sx_point.setVisibility(View.VISIBLE);
		} else {
			holder.iv_sx_point.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_sx_head;
		private ImageView iv_sx_point;
		private TextView tv_sx_name;
		private TextView tv_sx_time;
		private TextView tv_sx_content;
	}
}
