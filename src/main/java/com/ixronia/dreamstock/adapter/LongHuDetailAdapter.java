/*
 * Feeds a sticky-header list of trading branches, split into buy-side and sell-side groups.
 * getHeaderId returns each row's flag, and getHeaderView labels the header from that value.
 * getView alternates row backgrounds and grays out a buy or sell figure that reads "--".
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.ShopBaseInfo;
import com.ixronia.dreamstock.stickyoullheaderview.StickyListHeadersAdapter;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * Besides the usual list methods, it supplies header views and header ids for the sticky header
 * list.
 */
public class LongHuDetailAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
	private Context context;// 上下文
	private List<ShopBaseInfo> iteList;

	
	/**
	 * Replaces the list by reference and redraws. Header groups follow the new rows' flags.
	 */
	public void rest(List<ShopBaseInfo> iteList) {
		this.iteList = iteList;
		notifyDataSetChanged();
	}

	public LongHuDetailAdapter(Context context, List<ShopBaseInfo> iteList) {
		this.context = context;
		this.iteList = iteList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be drawn before data arrives.
		return iteList != null ? iteList.size() : 0;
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
		ItemContentHolder contentHolder;
		if (convertView == null) {
			contentHolder = new ItemContentHolder();
			convertView = UIUtils.inflate(R.layout.item_lh_content_detail325);
			contentHolder.tv_company_name = (TextView) convertView
					.findViewById(R.id.tv_company_name);
			contentHolder.tv_jiaoyisuo_name = (TextView) convertView
					.findViewById(R.id.tv_jiaoyisuo_name);
			contentHolder.tv_buy = (TextView) convertView
					.findViewById(R.id.tv_buy);
			contentHolder.tv_sell = (TextView) convertView
					.findViewById(R.id.tv_sell);
			convertView.setTag(contentHolder);
		} else {
			contentHolder = (ItemContentHolder) convertView.getTag();
		}
		
		// Even rows are white and odd rows use the alternate background. The color is set on every
		// bind so that recycled rows do not keep the wrong one.
		if ((position % 2) == 0) {
			convertView.setBackgroundColor(UIUtils.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundColor(UIUtils.getResources().getColor(R.color.newbacground));
		}

		contentHolder.tv_company_name.setText(iteList.get(position).companyname);
		contentHolder.tv_jiaoyisuo_name.setText(iteList.get(position).shopname);
		contentHolder.tv_buy.setText(iteList.get(position).buy);
		contentHolder.tv_sell.setText(iteList.get(position).sell);
		
		// The literal "--" marks a missing value and is drawn in gray. Any other text uses the
		// normal color, and the sell column below follows the same rule.
		if("--".equals(iteList.get(position).buy)){
			contentHolder.tv_buy.setTextColor(UIUtils.getColor(R.color.huice));
		}else{
			contentHolder.tv_buy.setTextColor(UIUtils.getColor(R.color.text323));
		}
		if("--".equals(iteList.get(position).sell)){
			contentHolder.tv_sell.setTextColor(UIUtils.getColor(R.color.huice));
		}else{
			contentHolder.tv_sell.setTextColor(UIUtils.getColor(R.color.text323));
		}
		return convertView;
	}

	/**
	 * Builds or reuses a header view and fills it from the header id of the given row.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ItemHeadHolder headHolder;
		if (convertView == null) {
			convertView = UIUtils.inflate(R.layout.item_lh_head_detail325);
			headHolder = new ItemHeadHolder();
			headHolder.tv_buyorsell = (TextView) convertView
					.findViewById(R.id.tv_buyorsell);
			headHolder.v_flag = convertView.findViewById(R.id.v_flag);
			convertView.setTag(headHolder);
		} else {
			headHolder = (ItemHeadHolder) convertView.getTag();
		}

		// A flag of 1 gives the buy-branch label with the up color; any other flag gives the
		// sell-branch label with green.
		if (getHeaderId(position) == 1) {
			headHolder.tv_buyorsell.setText("买入营业部");
			headHolder.v_flag.setBackgroundColor(UIUtils.getResources().getColor(R.color.font_up));
		} else {
			headHolder.tv_buyorsell.setText("卖出营业部");
			headHolder.v_flag.setBackgroundColor(UIUtils.getResources().getColor(R.color.font_green));
		}
		return convertView;
	}

	/**
	 * The row's flag is used directly as its group id.
	 */
	@Override
	public long getHeaderId(int position) {
		return iteList.get(position).flag;
	}

	private class ItemContentHolder {
		public TextView tv_company_name;
		public TextView tv_jiaoyisuo_name;
		public TextView tv_buy;
		public TextView tv_sell;
	}

	private class ItemHeadHolder {
		private TextView tv_buyorsell;
		private View v_flag;
	}

}
