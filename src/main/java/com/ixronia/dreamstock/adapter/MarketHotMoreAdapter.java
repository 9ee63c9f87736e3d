/*
 * Shows a list of items, each with a banner name, a stock name and a change percentage. Row views
 * are recycled through a holder kept in each view's tag. Only the percentage cell is formatted:
 * its color and sign come from zhangfu. rest replaces the list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.HotJobModel;
import com.ixronia.dreamstock.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 首页-点击更多-返回listview的适配器
 */
public class MarketHotMoreAdapter extends BaseAdapter {
	private List<HotJobModel.HotJob> list;
	/**
	 * Shared across calls and reassigned on every getView, so it only describes the row currently
	 * being bound.
	 */
	private ViewHolder holder;

	public MarketHotMoreAdapter(List<HotJobModel.HotJob> list) {
		this.list = list;
	}

	public void rest(List<HotJobModel.HotJob> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View holdView, ViewGroup arg2) {
		View view = null;

		holder = new ViewHolder();

		// New rows inflate item_more_hot and cache three TextViews. Recycled rows reuse the holder
		// from the view's tag, replacing the one created just above.
		if (holdView == null) {
			view = View.inflate(UIUtils.getContext(),
					R.layout.item_more_hot, null);
			holder.tv_ban_name = (TextView) view
					.findViewById(R.id.add_gu_stockbanname);
			holder.tv_zhangdie = (TextView) view
					.findViewById(R.id.add_gu_stockname);
			holder.tv_stock_name = (TextView) view
					.findViewById(R.id.add_gu_zhangdie);

			view.setTag(holder);
		} else {
			view = holdView;
			holder = (ViewHolder) view.getTag();
		}

		DecimalFormat df = new DecimalFormat("##0.00");

		// Zero and positive zhangfu take this branch: 0.05 prints "+5.00%" in font_up, and 0
		// prints "+0.00%".
		if (list.get(position).zhangfu >= 0) {
			holder.tv_zhangdie.setTextColor(UIUtils.getResources().getColor(
					R.color.font_up));
			holder.tv_zhangdie
					.setText("+" + df.format(list.get(position).zhangfu * 100)
							+ "%");
		} else if (list.get(position).zhangfu == 0) {
			holder.tv_zhangdie.setTextColor(UIUtils.getResources().getColor(
					R.color.btn_login));
			holder.tv_zhangdie
					.setText("+" + df.format(list.get(position).zhangfu * 100)
							+ "%");
		} else {
			// Negative zhangfu lands here: -0.012 becomes "-1.20%" in font_green, the minus coming
			// from DecimalFormat.
			holder.tv_zhangdie.setTextColor(UIUtils.getResources().getColor(
					R.color.font_green));
			holder.tv_zhangdie.setText(df
					.format(list.get(position).zhangfu * 100) + "%");
		}

		// Both names are rewritten on every bind, so a recycled row shows nothing from its
		// previous item.
		holder.tv_ban_name.setText(list.get(position).stockbanname);
		holder.tv_stock_name.setText(list.get(position).stockname);
		return view;
	}

	private class ViewHolder {
		TextView tv_ban_name;
		TextView tv_zhangdie;
		TextView tv_stock_name;
	}
}
