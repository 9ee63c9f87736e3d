/*
 * Fills one row for each sign-in entry with the avatar, loaded through the shared ImageLoader, and
 * the user's name and sign-in time. rest replaces the list and redraws; getView reuses rows
 * through a ViewHolder kept in each row's tag.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.QiandaoBean.ClassQiandao.ItemQiandao;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * Who has signed in (签到) today: avatar, name and sign-in time. A null list shows no rows.
 */
public class QiandaoAdapter extends BaseAdapter {

	private Context context;
	private List<ItemQiandao> list;

	public QiandaoAdapter(Context context, List<ItemQiandao> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The adapter reads this list on each bind, so later changes to it show only after
	 * notifyDataSetChanged.
	 */
	public void rest(List<ItemQiandao> list) {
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
		ViewHolder vh;
		// A fresh row is inflated and its three views are looked up once; a recycled row skips the
		// lookups by taking the holder from its tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_qiandao, null);
			vh.iv_qiandao_head = (ImageView) convertView.findViewById(R.id.iv_qiandao_head);
			vh.tv_qiandao_name = (TextView) convertView.findViewById(R.id.tv_qiandao_name);
			vh.tv_qiandao_time = (TextView) convertView.findViewById(R.id.tv_qiandao_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Every bind sets all three views, so nothing from the row's previous entry stays visible.
		ImageLoader.getInstance().displayImage(list.get(position).avatar, vh.iv_qiandao_head, UIUtils.getOptions5());
		vh.tv_qiandao_name.setText(list.get(position).username);
		vh.tv_qiandao_time.setText(list.get(position).createtime);
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_qiandao_head;
		private TextView tv_qiandao_name;
		private TextView tv_qiandao_time;
	}
}
