/*
 * Binds post entries into list rows showing each post's title and time. getView follows the holder
 * pattern: it inflates the row layout once, caches its two text views in the view's tag, and on
 * later calls only rebinds the recycled row. A null list reports zero rows instead of throwing.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.GuYouZhuYeBean;

import java.util.List;

public class GuYouTieAdapter extends BaseAdapter {


	private Context context;
	private List<GuYouZhuYeBean.ZhuYe.XinXiItem> list;

	public GuYouTieAdapter(Context context, List<GuYouZhuYeBean.ZhuYe.XinXiItem> list) {
		super();
		this.context = context;
		this.list = list;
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
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodlerGuYou viewHodlerGuYou;
		// A null convertView means there is no recycled row to reuse; otherwise the holder stored
		// by setTag on first inflation is fetched back, so the tag must always be set before a row
		// can be recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.guyouzhuye_item, null);
			viewHodlerGuYou = new ViewHodlerGuYou();

			viewHodlerGuYou.content = (TextView) convertView
					.findViewById(R.id.item_title);
			viewHodlerGuYou.riqi = (TextView) convertView
					.findViewById(R.id.item_riqi);

			convertView.setTag(viewHodlerGuYou);
		} else {
			viewHodlerGuYou = (ViewHodlerGuYou) convertView.getTag();
		}

		// Both texts are set on every call, because a recycled row still shows the previous post's
		// values.
		viewHodlerGuYou.content.setText(list.get(position).posttitle);
		viewHodlerGuYou.riqi.setText(list.get(position).posttime);
		return convertView;
	}


}
