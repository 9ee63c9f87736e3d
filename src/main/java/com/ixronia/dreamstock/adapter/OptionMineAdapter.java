/*
 * Binds a user's chosen stocks to list rows and lets the last column switch between three figures.
 * setdata copies the figure picked by flag from each OptionMyChoce into mList, in the same order
 * as list, and writes the matching caption into the header TextView passed in; getView then
 * formats mList by position. Tapping that column in any row advances the shared flag 0→1→2→0 and
 * calls setdata, so every row and the header change together. rest swaps in a new list and
 * rebuilds mList before the rows are redrawn.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.OptionMyChoce;
import com.ixronia.dreamstock.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OptionMineAdapter extends BaseAdapter {

	private List<OptionMyChoce> list;
	private TextView tv;
	/**
	 * Holds, for each position in list, the value the last column shows; setdata rebuilds it whole
	 * whenever flag or list changes, so its size matches list.
	 */
	private List<Double> mList;
	private int flag=0; //0-涨跌幅  1-涨跌额 2-总市值

	/**
	 * setdata runs at once and calls list.size() and tv.setText, so both list and mTV must be
	 * non-null here.
	 */
	public OptionMineAdapter(List<OptionMyChoce> list, TextView mTV) {
		this.list = list;
		mList = new ArrayList<Double>();
		tv = mTV;
		setdata();
	}
	public void rest(List<OptionMyChoce> list) {
		this.list = list;
		setdata();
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
		ViewHolder holder;
		// Two decimals and at least one integer digit: 0.0123 under flag 0 prints as 1.23 before
		// the percent sign, and 12345678900 under flag 2 becomes 123.46 before the unit, after
		// dividing by 100000000.
		DecimalFormat df = new DecimalFormat("##0.00");
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(UIUtils.getContext(),
					R.layout.item_option_mine, null);
			holder.tv_stockName = (TextView) convertView
					.findViewById(R.id.add_gu_stockname);
			holder.tv_stockId = (TextView) convertView
					.findViewById(R.id.add_gu_stockid);
			holder.tv_stockPrice = (TextView) convertView
					.findViewById(R.id.add_gu_price);
			holder.tv_stockZhangFu = (TextView) convertView
					.findViewById(R.id.add_gu_zhangfu);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_stockName.setText(list.get(position).stockname);
		holder.tv_stockId.setText(list.get(position).stockid);

		if (list.get(position).tingpai == 1) {//停牌
			holder.tv_stockZhangFu.setBackgroundResource(R.drawable.item_option_corner_stop);
			// Suspended rows show the suspension text for both change views, but still show market
			// value under flag 2, without the typetid check that the trading branch makes.
			if (flag==0||flag==1)
				holder.tv_stockZhangFu.setText("停牌");
			else {
				holder.tv_stockZhangFu.setText(df.format(mList.get(position)
						/ 100000000d)
						+ "亿");
			}
			// A zero newprice on a suspended stock falls back to the previous close.
			if (list.get(position).newprice == 0) {
				holder.tv_stockPrice.setText(df.format(list.get(position).lastclose));
			} else {
				holder.tv_stockPrice
						.setText(df.format(list.get(position).newprice));
			}
		} else {
			holder.tv_stockPrice
					.setText(df.format(list.get(position).newprice));
			// Sign and colour follow zhangfu even when the column shows the amount or the market
			// value; a zhangfu of exactly 0 takes the down branch and gets no plus sign.
			if (list.get(position).zhangfu > 0) {
				holder.tv_stockZhangFu
						.setBackgroundResource(R.drawable.item_option_corner);
				if (flag==0) {
					holder.tv_stockZhangFu.setText("+"
							+ df.format(mList.get(position) * 100) + "%");
				}else if (flag==1) {
					holder.tv_stockZhangFu.setText("+"
							+ df.format(mList.get(position)));
				}else{
					if (list.get(position).typetid == 1) {
						holder.tv_stockZhangFu.setText("--");
					}else {
						holder.tv_stockZhangFu.setText(df.format(mList.get(position)
								/ 100000000d)
								+ "亿");
					}
				}				
			} else {
				holder.tv_stockZhangFu
						.setBackgroundResource(R.drawable.item_option_corner_down);
				if (flag==0) {
					holder.tv_stockZhangFu.setText(df.format(mList.get(position)
							* 100) + "%");
				}else if (flag==1) {
					holder.tv_stockZhangFu.setText(df.format(mList.get(position)));
				}else{
					if (list.get(position).typetid == 1) {
						holder.tv_stockZhangFu.setText("--");
					}else {
						holder.tv_stockZhangFu.setText(df.format(mList.get(position)
								/ 100000000d)
								+ "亿");
					}
				}
			}
		}
		// A new listener is set on every bind, and all of them change the one flag field;
		// setdata's notifyDataSetChanged then redraws every row in the new column.
		holder.tv_stockZhangFu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (flag==0) {
					flag=1;
					setdata();
				}else if (flag==1) {
					flag=2;
					setdata();
				}else if (flag==2) {
					flag=0;
					setdata();
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_stockName;
		private TextView tv_stockId;
		private TextView tv_stockPrice;
		private TextView tv_stockZhangFu;
	}

	/**
	 * Clears and refills mList from list in order and sets the header caption; any flag other than
	 * 0 or 1 picks totalprice.
	 */
	private void setdata() {
		if (flag==0) {
			if (!mList.isEmpty()) {
				mList.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				mList.add(list.get(i).zhangfu);
			}
			tv.setText("涨跌幅");
		}else if (flag==1) {
			if (!mList.isEmpty()) {
				mList.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				mList.add(list.get(i).zhange);
			}
			tv.setText("涨跌额");
		}else{
			if (!mList.isEmpty()) {
				mList.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				mList.add(list.get(i).totalprice);
			}
			tv.setText("总市值");
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Reports the column currently shown: 0, 1 or 2.
	 */
	public int getFlag() {
		return flag;
	}

}
