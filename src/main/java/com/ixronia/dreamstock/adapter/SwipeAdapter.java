/*
 * Backs a watched-stock list whose rows show name, code, price and one switchable figure, plus a
 * fixed-width right panel whose clicks go to onRightItemClickListener. The adapter-wide flag picks
 * the figure, and setdata copies that field from each stock into mList and relabels the header
 * TextView. getView reads mList by position, so mList is rebuilt whenever list is replaced.
 * Tapping any row's figure switches the whole list to the next figure.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.OptionMyChoce;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自选ListView的adapter
 * */
public class SwipeAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<OptionMyChoce> list;
	private int flag = 0;
	
	/**
	 * tv and mList must exist before setdata runs, since setdata fills mList and writes the header
	 * label.
	 */
	public SwipeAdapter(Context ctx,List<OptionMyChoce> list,TextView tv,int rightWidth) {
		mContext = ctx;
		this.list = list;
		mRightWidth = rightWidth;
		this.tv = tv;
		mList = new ArrayList<Double>();
		setdata();
		anima = new AlphaAnimation(0.6f,1.0f);
		anima.setDuration(1000);
		anima.setFillAfter(false);
	}
	
	/**
	 * Rebuilds mList from the new list so the two stay the same length.
	 */
	public void rest(List<OptionMyChoce> l){
		this.list = l;
		setdata();
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Two decimals, e.g. 3.14159 becomes 3.14 and 0.5 becomes 0.50.
		DecimalFormat df = new DecimalFormat("##0.00");
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_option_mine, parent, false);
			holder=new ViewHolder();
			holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
			holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
			holder.tv_stockName = (TextView) convertView.findViewById(R.id.add_gu_stockname);
			holder.tv_stockId = (TextView) convertView.findViewById(R.id.add_gu_stockid);	
			holder.tv_stockPrice = (TextView) convertView.findViewById(R.id.add_gu_price);
			holder.tv_stockZhangFu = (TextView) convertView.findViewById(R.id.add_gu_zhangfu);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Reset on every bind because rows are recycled; the right panel is mRightWidth pixels
		// wide.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_left.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(lp2);
		
		holder.tv_stockName.setText(list.get(position).stockname);
		holder.tv_stockId.setText(list.get(position).stockid);
		// Only stockrange 1 or -1 fades the figure in from 60% opacity.
		if (list.get(position).stockrange==1) {	
			holder.tv_stockZhangFu.startAnimation(anima);
		}else if (list.get(position).stockrange==-1) {
			holder.tv_stockZhangFu.startAnimation(anima);
		}
		// In modes 0 and 1 the figure reads 停牌; in mode 2 it shows market value, e.g. totalprice
		// 2.5E9 / 1E8 = 25 gives 25.00亿.
		if (list.get(position).tingpai==1) {
			holder.tv_stockZhangFu.setBackgroundResource(R.drawable.item_option_corner_stop);
			if (flag==0||flag==1) {				
				holder.tv_stockZhangFu.setText("停牌");
			}else{
				holder.tv_stockZhangFu.setText(df.format(mList.get(position)/100000000)+"亿");
			}
			// A newprice of 0 falls back to lastclose.
			if (list.get(position).newprice==0) {
				holder.tv_stockPrice.setText(df.format(list.get(position).lastclose));				
			}else{
				holder.tv_stockPrice.setText(df.format(list.get(position).newprice));
			}
		} else {
			holder.tv_stockPrice.setText(df.format(list.get(position).newprice));
			// Background and + sign follow zhangfu whatever mode is shown; mode 0 turns 0.0123
			// into +1.23%, mode 1 prints zhange as is, and mode 2 prints -- for typetid 1,
			// otherwise the market value.
			if ((list.get(position).zhangfu)>0) {
				holder.tv_stockZhangFu.setBackgroundResource(R.drawable.item_option_corner);
				if (flag==0) {
					holder.tv_stockZhangFu.setText("+"+df.format((mList.get(position)*100))+"%");	
				}else if (flag==1) {
					holder.tv_stockZhangFu.setText("+"+df.format((mList.get(position))));					
				}else{
					if (list.get(position).typetid==1) {
						holder.tv_stockZhangFu.setText("--");
					}else{
						holder.tv_stockZhangFu.setText(df.format((mList.get(position)/100000000))+"亿");
					}
				}
			}else{
				// No + is added here, so a negative value keeps DecimalFormat's minus sign, e.g.
				// -0.02 in mode 0 shows -2.00%.
				if (list.get(position).zhangfu==0) {
					holder.tv_stockZhangFu.setBackgroundResource(R.drawable.item_option_corner_stop);
				}else{
					holder.tv_stockZhangFu.setBackgroundResource(R.drawable.item_option_corner_down);
				}

				if (flag==0) {
					holder.tv_stockZhangFu.setText(df.format((mList.get(position)*100))+"%");
				}else if (flag==1) {
					holder.tv_stockZhangFu.setText(df.format((mList.get(position))));				
				}else{
					if (list.get(position).typetid==1) {
						holder.tv_stockZhangFu.setText("--");
					}else{
						holder.tv_stockZhangFu.setText(df.format((mList.get(position)/100000000))+"亿");
					}
				}
			}
		}
		// Cycles flag 0 → 1 → 2 → 0; setdata then refills mList and calls notifyDataSetChanged, so
		// the list redraws in the new mode.
		holder.tv_stockZhangFu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag == 0) {
					flag = 1;
					setdata();
				} else if (flag == 1) {
					flag = 2;
					setdata();
				} else if (flag == 2) {
					flag = 0;
					setdata();
				}
			}
		});
		// Passes the clicked view and row position to the listener, if one is set.
		holder.item_right.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {			
				if (mListener!=null) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
		return convertView;
	}
	private int mRightWidth = 0;
	public interface onRightItemClickListener {
		void onRightItemClick(View v,int position);
	}
	private onRightItemClickListener mListener = null;
	public void setOnRightItemClickListener(onRightItemClickListener listener){
		mListener = listener;
	}
	static class ViewHolder {
		RelativeLayout item_left;
		RelativeLayout item_right;
		private TextView tv_stockName;
		private TextView tv_stockPrice;
		private TextView tv_stockZhangFu;
		private TextView tv_stockId;
	}
	private TextView tv;
	/**
	 * Index i holds the flag-chosen field of list item i.
	 */
	private List<Double> mList;
	/**
	 * Refills mList with zhangfu, zhange or totalprice for flag 0, 1 or any other value, sets the
	 * header label to match, then redraws the list.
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
		}else {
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
	public int getFlag() {
		return flag;
	}
	private AlphaAnimation anima;
}
