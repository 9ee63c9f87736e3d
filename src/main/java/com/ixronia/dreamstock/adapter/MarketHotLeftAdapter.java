/*
 * Binds a list of stock rows to recycled row views, using a holder stored as each view's tag so
 * lookups run once per inflated view. The change cell's color comes from the sign of zhange, and
 * its text is computed from zhange and lastclose. A suspended row (tingpai 1) then overrides that
 * cell and shows lastclose as the price. Every cell is rewritten on each bind, so nothing carries
 * over from the row a recycled view last showed. rest swaps the list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.MarketLeftModel;
import com.ixronia.dreamstock.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 市场-首页-热门板块-领涨点击返回界面 listiview的adpater
 */
public class MarketHotLeftAdapter extends BaseAdapter {
	private List<MarketLeftModel.MarketLeft> list;

	public MarketHotLeftAdapter(List<MarketLeftModel.MarketLeft> list) {
		this.list = list;
	}

	/**
	 * Keeps the new reference itself, not a copy; later changes to that list appear on the next
	 * redraw.
	 */
	public void rest(List<MarketLeftModel.MarketLeft> list) {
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
	public View getView(int position, View holdview, ViewGroup group) {
		MarketHolder holder;
		View returnview;

		// A null holdview means nothing can be recycled, so the layout is inflated and its four
		// TextViews are cached in a new holder.
		if (holdview == null) {
			// 传过来的view为null 就需要填充
			holder = new MarketHolder();

			returnview = View.inflate(UIUtils.getContext(),
					R.layout.item_rose_diezhang, null);

			holder.stock_name = (TextView) returnview
					.findViewById(R.id.add_gu_stockname);
			holder.stock_id = (TextView) returnview
					.findViewById(R.id.add_gu_stockid);
			holder.stock_price = (TextView) returnview
					.findViewById(R.id.add_gu_price);
			holder.stock_zhangfu = (TextView) returnview
					.findViewById(R.id.add_gu_zhangfu);

			returnview.setTag(holder);

		} else {
			// 不为空就直接复用
			returnview = holdview;
			// The tag was set when this view was first inflated, so it is always a MarketHolder
			// here.
			holder = (MarketHolder) returnview.getTag();
		}

		DecimalFormat df = new DecimalFormat("##0.00");

		// Percent is zhange / lastclose * 100: zhange 0.52 over lastclose 10.40 prints "+5.00%".
		// Sign and color follow zhange, and each branch checks lastclose for zero, leaving the text empty.
		holder.stock_zhangfu.setText("");
		// Positive values get an explicit "+". Zero and negative values get none; DecimalFormat
		// adds the minus, so -0.26 over 10.40 prints "-2.50%".
		if (list.get(position).zhange > 0) {
			if (list.get(position).lastclose != 0) {
				holder.stock_zhangfu.setText("+"
						+ df.format(list.get(position).zhange
								/ list.get(position).lastclose * 100) + "%");
			}
			holder.stock_zhangfu.setTextColor(UIUtils.getResources().getColor(
					com.ixronia.dreamstock.R.color.font_up));

		} else if (list.get(position).zhange == 0) {
			if (list.get(position).lastclose != 0) {
				holder.stock_zhangfu.setText(df.format(list.get(position).zhange
						/ list.get(position).lastclose * 100)
						+ "%");
			}
			holder.stock_zhangfu.setTextColor(UIUtils.getResources().getColor(
					com.ixronia.dreamstock.R.color.btn_login));
		} else {
			if (list.get(position).lastclose != 0) {
				holder.stock_zhangfu.setText(df.format(list.get(position).zhange
						/ list.get(position).lastclose * 100)
						+ "%");
			}
			holder.stock_zhangfu.setTextColor(UIUtils.getResources().getColor(
					com.ixronia.dreamstock.R.color.font_green));

		}

		// Runs after the percent branch on purpose, so a suspended row's text and color replace
		// whatever that branch set.
		if (list.get(position).tingpai == 1) {
			holder.stock_zhangfu.setText("停牌");
			holder.stock_zhangfu.setTextColor(UIUtils.getResources().getColor(
					com.ixronia.dreamstock.R.color.btn_login));
			holder.stock_price
					.setText(df.format(list.get(position).lastclose));
		} else {
			holder.stock_price.setText(df.format(list.get(position).newprice));
		}

		holder.stock_name.setText(list.get(position).stockname);
		// Concatenating an empty string turns stockid into a String whatever its declared type.
		holder.stock_id.setText(list.get(position).stockid + "");
		return returnview;
	}

	private class MarketHolder {
		TextView stock_name;
		TextView stock_id;
		TextView stock_price;
		TextView stock_zhangfu;
	}
}
