/*
 * Shows a list of stock rows in a ListView, with one extra header row at position 0. The header's
 * right-hand label depends on flag. For every later position, getView reads list element position
 * - 1. flag also picks the number in the last column: huanshou for 2, zhangfu otherwise. rest
 * swaps list and flag together and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.MarketDetailFootModel;
import com.ixronia.dreamstock.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 市场-全部A股 listview的适配器
 */
public class MarketDetailAdapter extends BaseAdapter {
	private List<MarketDetailFootModel.MarketDetailFoot> list;
	private int flag;

	public MarketDetailAdapter(List<MarketDetailFootModel.MarketDetailFoot> list, int flag) {
		this.list = list;
		this.flag = flag;
	}

	/**
	 * Sets both fields before notifyDataSetChanged, so the redrawn header label and the row values
	 * come from the same flag.
	 */
	public void rest(List<MarketDetailFootModel.MarketDetailFoot> list, int flag) {
		this.list = list;
		this.flag = flag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra slot is kept for the header, so an empty list still shows the header alone.
		return list.size() + 1;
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
	public View getView(int position, View holdview, ViewGroup arg2) {
		// holdview is never read; header and item rows use different layouts, and inflating fresh
		// each time means a recycled header is never bound as an item.
		View view = null;

		if (position == 0) {// 第一条是头
			view = View.inflate(UIUtils.getContext(),
					R.layout.other_listview_headview, null);

			TextView tv = (TextView) view.findViewById(R.id.item_gu_zu_right);
			// Any flag other than 0 or 1 falls to the third label, the one matching the flag-2
			// rows below.
			if (flag == 0) {
				tv.setText("涨幅");
			} else if (flag == 1) {
				tv.setText("跌幅");
			} else {
				tv.setText("换手率");
			}

		} else {// 其他是item
			MarketHolder holder = new MarketHolder();

			view = View.inflate(UIUtils.getContext(),
					R.layout.item_rose_diezhang, null);

			holder.stock_name = (TextView) view
					.findViewById(R.id.add_gu_stockname);
			holder.stock_id = (TextView) view.findViewById(R.id.add_gu_stockid);
			holder.stock_price = (TextView) view
					.findViewById(R.id.add_gu_price);
			holder.stock_zhangfu = (TextView) view
					.findViewById(R.id.add_gu_zhangfu);

			DecimalFormat df = new DecimalFormat("##0.00");

			if (flag != 2) {// 不等于2表示 不是换手率
				// Zero counts as a gain here. 0 prints "+0.00%" in font_up, 0.05 prints "+5.00%",
				// and -0.012 prints "-1.20%" in font_green, with DecimalFormat supplying the minus
				// sign.
				if (list.get(position - 1).zhangfu >= 0) {
					holder.stock_zhangfu.setText("+"
							+ df.format(list.get(position - 1).zhangfu * 100)
							+ "%");
					holder.stock_zhangfu.setTextColor(UIUtils.getResources()
							.getColor(com.ixronia.dreamstock.R.color.font_up));

				} else {
					holder.stock_zhangfu.setText(df.format(list
							.get(position - 1).zhangfu * 100)
							+ "%");
					holder.stock_zhangfu
							.setTextColor(UIUtils.getResources().getColor(
									com.ixronia.dreamstock.R.color.font_green));

				}
			} else {// 2就是换手率
				holder.stock_zhangfu.setText(df.format(list.get(position - 1).huanshou * 100) + "%");
				holder.stock_zhangfu.setTextColor(UIUtils.getResources()
						.getColor(com.ixronia.dreamstock.R.color.font_forget));

			}

			holder.stock_name.setText(list.get(position - 1).stockname);
			holder.stock_id.setText(list.get(position - 1).stockid);
			holder.stock_price.setText(df
					.format(list.get(position - 1).newprice));
		}

		return view;
	}

	private class MarketHolder {
		TextView stock_name;
		TextView stock_id;
		TextView stock_price;
		TextView stock_zhangfu;
	}
}
