/*
 * Binds stock rows for one market page to recycled row views. Each view carries a holder in its
 * tag. The page number is fixed at construction and decides what the last cell shows. Pages 4 and
 * 5 show huanshou or zhenfu in one neutral color. Other pages show zhangfu, colored by the sign of
 * zhange. A suspended row overrides that cell afterwards and shows lastclose as the price. rest
 * swaps only the list.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.HotJobDetailMode;
import com.ixronia.dreamstock.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 市场-首页-普通ui的adapter
 */
public class MarketItemAdapter extends BaseAdapter {

	private List<HotJobDetailMode.HotJobDetail> list;
	/**
	 * Set once in the constructor; rest does not change it, so switching pages needs a new
	 * adapter.
	 */
	private int page;

	public MarketItemAdapter(List<HotJobDetailMode.HotJobDetail> list, int page) {
		this.list = list;
		this.page = page;
	}

	/**
	 * Replaces the rows but keeps page, so the new rows are formatted by the same column rule.
	 */
	public void rest(List<HotJobDetailMode.HotJobDetail> list) {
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
	public View getView(int position, View holdview, ViewGroup arg2) {
		MarketHolder holder;
		View returnview;

		// Inflation and the four lookups happen only for a new view; recycled views reuse the
		// holder saved in their tag.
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
			holder = (MarketHolder) returnview.getTag();
		}

		DecimalFormat df = new DecimalFormat("##0.00");

		// page为4是换手率, 为5是振幅
		if (page == 4 || page == 5) {
			holder.stock_zhangfu.setTextColor(UIUtils.getResources().getColor(
					com.ixronia.dreamstock.R.color.font_forget));

			if (page == 4) {
				holder.stock_zhangfu.setText(df.format(list.get(position).huanshou * 100)
						+ "%");
			} else {
				holder.stock_zhangfu.setText(df.format(list.get(position).zhenfu * 100)
						+ "%");
			}

		} else {
			// The branch is chosen by zhange, but the printed figure is zhangfu × 100. Only the
			// positive branch prepends "+", e.g. zhangfu 0.05 gives "+5.00%".
			if (list.get(position).zhange > 0) {
				holder.stock_zhangfu.setText("+"
						+ df.format(list.get(position).zhangfu * 100) + "%");
				holder.stock_zhangfu.setTextColor(UIUtils.getResources()
						.getColor(com.ixronia.dreamstock.R.color.font_up));
			} else if (list.get(position).zhange == 0) {
				holder.stock_zhangfu.setText(df.format(list.get(position).zhangfu * 100)
						+ "%");
				holder.stock_zhangfu.setTextColor(UIUtils.getResources()
						.getColor(com.ixronia.dreamstock.R.color.btn_login));
			} else {
				holder.stock_zhangfu.setText(df.format(list.get(position).zhangfu * 100)
						+ "%");
				holder.stock_zhangfu
						.setTextColor(UIUtils.getResources().getColor(
								com.ixronia.dreamstock.R.color.font_green));
			}
		}

		// Placed after the column logic so that, on every page, a suspended row's label and color
		// win.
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
		// The empty-string concatenation gives setText a String whatever stockid's type.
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
