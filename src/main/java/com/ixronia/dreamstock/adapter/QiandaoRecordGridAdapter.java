/*
 * Fills a month calendar grid of sign-in records for the year and month given at construction.
 * Each item supplies a day number, a currentmonth marker, a signed flag and a weekday name.
 * getView hides cells marked as outside the month and shows a drawable for signed days. It
 * highlights today by comparing the device date with year and month, and otherwise draws the day
 * number with weekends greyed. reset swaps the item list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.QiandaoRecordBean.QiandaoRecrd.ItemQindaoRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QiandaoRecordGridAdapter extends BaseAdapter {
	private Context context;
	private List<ItemQindaoRecord> itemQindaoRecords;
	/**
	 * month must be 1-based to match the unpadded "M" field parsed in getView.
	 */
	private int year, month;

	public QiandaoRecordGridAdapter(Context context, List<ItemQindaoRecord> itemQindaoRecords, int year, int month) {
		this.context = context;
		this.itemQindaoRecords = itemQindaoRecords;
		this.year = year;
		this.month = month;
	}

	@Override
	public int getCount() {
		// itemQindaoRecords must be non-null; unlike the two other adapters, there is no null
		// guard.
		return itemQindaoRecords.size();
	}

	public void reset(List<ItemQindaoRecord> itemQindaoRecords) {
		this.itemQindaoRecords = itemQindaoRecords;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return itemQindaoRecords.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.qiandao_item_grid_myrecord, null);
			vh.tv_myrecord = (TextView) convertView.findViewById(R.id.tv_myrecord);
			vh.ll_myrecord = (LinearLayout) convertView.findViewById(R.id.ll_myrecord);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Set before branching so a recycled cell never keeps a previous day; the signed branch
		// then clears it.
		vh.tv_myrecord.setText(itemQindaoRecords.get(position).day + "");
		if (itemQindaoRecords.get(position).currentmonth == -1) {
			// INVISIBLE rather than GONE keeps the cell's slot, so the padding cells still push
			// day 1 into its weekday column.
			vh.ll_myrecord.setVisibility(View.INVISIBLE);
		} else {
			vh.ll_myrecord.setVisibility(View.VISIBLE);
			if (itemQindaoRecords.get(position).issign == 1) {
				vh.tv_myrecord.setText("");
				vh.tv_myrecord.setBackgroundResource(R.drawable.singed_3409);
			} else {
				if (itemQindaoRecords.get(position).issign != 1) {
					Date date = new Date();
					// The pattern has no zero padding, so splitting on "-" gives year, month and
					// day strings that parse straight to ints comparable with year, month and day;
					// for example, the fifth of March gives month 3 and day 5.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
					String currentDate = sdf.format(date);
					int year_c = Integer.parseInt(currentDate.split("-")[0]);
					int month_c = Integer.parseInt(currentDate.split("-")[1]);
					int day_c = Integer.parseInt(currentDate.split("-")[2]);
					if (year_c == year && month_c == month
							&& day_c == itemQindaoRecords.get(position).day) {
						vh.tv_myrecord.setBackgroundResource(R.drawable.is);
						vh.tv_myrecord.setTextColor(context.getResources().getColor(R.color.qd_titlebar));
					} else {
						vh.tv_myrecord.setText(itemQindaoRecords.get(position).day + "");
						// Clears any background left by a signed or today cell that this view
						// showed before.
						vh.tv_myrecord.setBackgroundResource(0);
						// "日" and "六" name Sunday and Saturday; those cells get the grey text
						// colour, and all other days the normal text colour.
						if (itemQindaoRecords.get(position).week.equals("日")
								|| itemQindaoRecords.get(position).week.equals("六")) {
							vh.tv_myrecord.setTextColor(context.getResources().getColor(R.color.calender_gray));
						} else {
							vh.tv_myrecord.setTextColor(context.getResources().getColor(R.color.context_text_333));
						}
					}
				}
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_myrecord;
		public LinearLayout ll_myrecord;
	}
}
