/*
 * Builds the day cells of a month calendar grid from a list of day items. The year and month
 * passed to the constructor are used only to decide which cell is today. On each bind the cell
 * gets the red corner and white text if it is today, gray text if it is a weekend, and dark text
 * otherwise. Cells whose currentmonth is -1 are hidden, and a live icon shows when the day's
 * roomid is not "0". reset swaps in a new list and redraws the grid.
 */
package com.ixronia.dreamstock.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.HistoryCalendarBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public class RecordGridAdapter extends BaseAdapter{
	private Context context;
	private List<HistoryCalendarBean.ItemHistoryCalender> itemHistoryCalenders;
	private String anchorid;
	private String num;
	private String anchorname;
	/**
	 * year and month are compared with the current date's parts, so month must be 1-based to match
	 * the "M" pattern field.
	 */
	private int year;
	private int month;
	
	public RecordGridAdapter(Context context, List<HistoryCalendarBean.ItemHistoryCalender> itemHistoryCalenders, String anchorid,
			String num, String anchorname, int year, int month ) {
		this.context = context;
		this.itemHistoryCalenders = itemHistoryCalenders;
		this.anchorid = anchorid;
		this.num = num;
		this.anchorname = anchorname;
		this.year = year;
		this.month = month;
		
	}


	@Override
	public int getCount() {
		return itemHistoryCalenders.size();
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged, so the grid rebinds every
	 * visible cell from the new list.
	 */
	public void reset(List<HistoryCalendarBean.ItemHistoryCalender> itemHistoryCalenders){
		this.itemHistoryCalenders = itemHistoryCalenders;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return itemHistoryCalenders.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" }) @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_grid_myrecord, null);
			vh.ll_calender_corner = (LinearLayout) convertView.findViewById(R.id.ll_calender_corner);
			vh.tv_calender_day = (TextView) convertView.findViewById(R.id.tv_calender_day);
			vh.iv_calender_islive = (ImageView) convertView.findViewById(R.id.iv_calender_islive);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// The current date is read again on every cell bind, so a grid left open past midnight
		// moves its today highlight on the next redraw.
		Date date = new Date();
		// The "yyyy-M-d" pattern has no zero padding, so split("-") always yields three numeric
		// parts that parse as ints.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		String currentDate = sdf.format(date);
		int year_c = Integer.parseInt(currentDate.split("-")[0]);
		int month_c = Integer.parseInt(currentDate.split("-")[1]);
		int day_c = Integer.parseInt(currentDate.split("-")[2]);
		// The item's day must be a numeric string; parseInt throws NumberFormatException
		// otherwise.
		if(year_c == year && month_c == month && day_c == Integer.parseInt(itemHistoryCalenders.get(position).day)){
			// Background and text color are set in both branches, so a recycled cell never keeps
			// the red today style from its earlier use.
			vh.ll_calender_corner.setBackground(context.getResources().getDrawable(R.drawable.corner_calender_item_red));
			vh.tv_calender_day.setTextColor(context.getResources().getColor(R.color.white));
		}else {
			vh.ll_calender_corner.setBackground(context.getResources().getDrawable(R.drawable.corner_calender_item));
			// The weekend test matches the week field against the Chinese characters for Sunday
			// and Saturday; any other value gets the normal text color.
			if(itemHistoryCalenders.get(position).week.equals("日") || itemHistoryCalenders.get(position).week.equals("六")){
				vh.tv_calender_day.setTextColor(context.getResources().getColor(R.color.calender_gray));
			}else{
				vh.tv_calender_day.setTextColor(context.getResources().getColor(R.color.context_text_333));
			}
			
		}
		
		// INVISIBLE keeps the cell's space in the grid, so days from neighboring months leave
		// blank slots and the grid's columns stay aligned.
		if(itemHistoryCalenders.get(position).currentmonth == -1){
			vh.ll_calender_corner.setVisibility(View.INVISIBLE);
		}else{
			vh.ll_calender_corner.setVisibility(View.VISIBLE);
		}
		
		vh.tv_calender_day.setText(itemHistoryCalenders.get(position).day);
		// Only the string "0" hides the live icon; any other roomid, including an empty one, shows
		// it.
		if(itemHistoryCalenders.get(position).roomid.equals("0")){
			vh.iv_calender_islive.setVisibility(View.INVISIBLE);
		}else{
			vh.iv_calender_islive.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	public class gridClick implements View.OnClickListener{
		private LinearLayout ll_calender_corner;
		private String roomid;
		public gridClick(LinearLayout ll_calender_corner, String roomid) {
			this.ll_calender_corner = ll_calender_corner;
			this.roomid = roomid;
		}
		
		@Override
		public void onClick(View v) {
		}
	}
	
	public class ViewHolder{
		public LinearLayout ll_calender_corner;
		public TextView tv_calender_day;
		public ImageView iv_calender_islive;
	}
}
