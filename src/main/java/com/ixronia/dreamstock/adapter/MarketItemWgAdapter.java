/*
 * Shows stock rows using the shared item_rose_diezhang layout. The percentage cell is hidden, and
 * an up or down icon is shown in its place. Row views are recycled through a holder stored as each
 * view's tag. The price shown depends on tingpai, and the icon depends on trend. rest swaps the
 * list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.MaketItemWgModel;
import com.ixronia.dreamstock.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 市场-首页-微股团适配器
 */
public class MarketItemWgAdapter extends BaseAdapter {
	private List<MaketItemWgModel.MaketItemWg> list;

	public MarketItemWgAdapter(List<MaketItemWgModel.MaketItemWg> list) {
		this.list = list;
	}

	public void rest(List<MaketItemWgModel.MaketItemWg> list) {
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

	/**
	 * Package-visible and reassigned on every getView, so it only refers to the row being bound at
	 * that moment.
	 */
	ViewHolder holder;

	@Override
	public View getView(int position, View holdview, ViewGroup arg2) {
		View view;
		DecimalFormat df = new DecimalFormat("##0.00");

		if (holdview == null) {
			holder = new ViewHolder();
			// The layout is inflated through UIUtils.inflate rather than View.inflate with a
			// context.
			view = UIUtils.inflate(R.layout.item_rose_diezhang);
			holder.stock_name = (TextView) view
					.findViewById(R.id.add_gu_stockname);
			holder.stock_id = (TextView) view.findViewById(R.id.add_gu_stockid);
			holder.stock_price = (TextView) view
					.findViewById(R.id.add_gu_price);
			holder.stock_zhangfu = (TextView) view
					.findViewById(R.id.add_gu_zhangfu);
			holder.iv_up_or_down = (ImageView) view
					.findViewById(R.id.iv_wg_up_or_down);
			view.setTag(holder);
		} else {
			view = holdview;
			holder = (ViewHolder) view.getTag();
		}

		// Visibility is reset on every bind because the layout is shared with adapters that show
		// the percentage and never show the icon.
		holder.iv_up_or_down.setVisibility(View.VISIBLE);
		holder.stock_zhangfu.setVisibility(View.GONE);

		holder.stock_name.setText(list.get(position).stockname);
		holder.stock_id.setText(list.get(position).stockid);

		// A suspended row (tingpai 1) shows lastclose, since newprice is not used for it; any
		// other value shows newprice.
		if (list.get(position).tingpai == 1) {
			holder.stock_price.setText(df.format(list.get(position).lastclose));
		} else {
			holder.stock_price.setText(df.format(list.get(position).newprice));
		}

		// Only trend 1 gets the up icon; 0, negative or any other value shows the down icon.
		if (list.get(position).trend == 1) {
			holder.iv_up_or_down.setBackgroundResource(R.drawable.icon_wg_up);
		} else {
			holder.iv_up_or_down.setBackgroundResource(R.drawable.icon_wg_down);
		}
		return view;
	}

	private class ViewHolder {
		TextView stock_name;
		TextView stock_id;
		TextView stock_price;
		TextView stock_zhangfu;
		ImageView iv_up_or_down;
	}

}
