/*
 * Binds each Gift to a cell: the picture is loaded through the shared ImageLoader, the title is
 * shown as the name, and the price is shown with the gold unit after it. rest swaps the list and
 * redraws; a null list yields no cells.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.GiftListModel;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * Cells of the gift shop (礼物商店): each gift's picture, name and price in gold.
 */
public class SendGiftAdapter extends BaseAdapter {

	private List<GiftListModel.GiftList.Gift> list;

	public SendGiftAdapter(List<GiftListModel.GiftList.Gift> list) {
		this.list = list;
	}

	public void rest(List<GiftListModel.GiftList.Gift> list) {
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
		// A cell is inflated only when none is recycled; the holder is kept in the tag, so reuse
		// skips the lookups.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = UIUtils.inflate(R.layout.item_send_gift);
			vh.iv_gift = (ImageView) convertView.findViewById(R.id.iv_gift);
			vh.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
			vh.tv_gift_price = (TextView) convertView.findViewById(R.id.tv_gift_price);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).logo, vh.iv_gift, UIUtils.getOptions1());
		vh.tv_gift_name.setText(list.get(position).title);
		// The price is shown as sent with the unit after it, so a price of "10" reads "10颗金钻".
		vh.tv_gift_price.setText(list.get(position).price + "颗金钻");
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_gift;
		private TextView tv_gift_name;
		private TextView tv_gift_price;
	}
}
