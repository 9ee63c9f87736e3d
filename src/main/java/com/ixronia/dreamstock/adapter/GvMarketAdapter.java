/*
 * Fills grid cells with market index quotes showing name, latest price, change and percent change.
 * A cell is drawn red with a red state background when zhangfu is positive, and green otherwise.
 * rest swaps in a new list and calls notifyDataSetChanged so the grid rebinds. Cells are inflated
 * from the context given by UIUtils and reused through a ViewHolder kept in each cell's tag.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.MarketFirstModel;
import com.ixronia.dreamstock.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.List;

public class GvMarketAdapter extends BaseAdapter {
	
	/**
	 * Caches one cell's views so a recycled cell is rebound without repeating findViewById.
	 */
	class ViewHolder{
		private ImageView market_state;
		private TextView market_title_name;
		private TextView market_money;
		private TextView market_left_tv;
		private TextView market_right_tv;
		private View v_heng;
	}
	
	private List<MarketFirstModel.MarketFirst.Indexinfo> mList;
	
	public GvMarketAdapter(List<MarketFirstModel.MarketFirst.Indexinfo> indexList) {
		super();
		mList = indexList;
	}
	
	/**
	 * Replaces the list reference and asks the grid to redraw; passing null makes the next
	 * getCount throw.
	 */
	public void rest(List<MarketFirstModel.MarketFirst.Indexinfo> indexList){
		mList = indexList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The pattern always gives two decimals and at least one integer digit: 3245.678 becomes
		// "3245.68" and 0.5 becomes "0.50".
		DecimalFormat df = new DecimalFormat("##0.00");

		ViewHolder holder ;
		if(convertView == null){
			convertView = View.inflate(UIUtils.getContext(), R.layout.item_market_gv, null);
			holder = new ViewHolder();
			holder.market_state = (ImageView) convertView.findViewById(R.id.stork_state);//涨跌文字背后背景
			holder.market_title_name = (TextView) convertView.findViewById(R.id.stork_name);//名字
			holder.market_money = (TextView) convertView.findViewById(R.id.stork_money);//钱数
			holder.market_left_tv = (TextView) convertView.findViewById(R.id.stork_left_text);
			holder.market_right_tv = (TextView) convertView.findViewById(R.id.stork_right_text);
			holder.v_heng =  convertView.findViewById(R.id.v_heng);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the first two positions hide the v_heng divider. Both branches set visibility
		// because a recycled cell keeps whatever state its previous position left.
		if(position == 0||position == 1){
			holder.v_heng.setVisibility(View.GONE);
		}else{
			holder.v_heng.setVisibility(View.VISIBLE);
		}
		
		// A zhangfu of exactly zero takes the else branch and is shown green with no plus sign. In
		// the else branch a negative value keeps the minus sign from DecimalFormat.
		if(mList.get(position).zhangfu>0){//涨的
			
			holder.market_state.setBackgroundResource(R.drawable.state_red);
			holder.market_money.setTextColor(UIUtils.getResources().getColor(R.color.font_up));
			holder.market_money.setText(new StringBuilder().append(df.format(mList.get(position).newprice)).toString());
			holder.market_left_tv.setText("+"+df.format(mList.get(position).zhange));
			// zhangfu is a fraction scaled by 100: 0.0123 is shown as "+1.23%", and in the else
			// branch -0.0123 is shown as "-1.23%".
			holder.market_right_tv.setText("+"+df.format(mList.get(position).zhangfu*100)+"%");
			
		}else{
			holder.market_state.setBackgroundResource(R.drawable.state_green);
			holder.market_money.setTextColor(UIUtils.getResources().getColor(R.color.font_green));
			holder.market_money.setText(new StringBuilder().append(df.format(mList.get(position).newprice)).toString());
			holder.market_left_tv.setText(new StringBuilder().append(df.format(mList.get(position).zhange)).toString());
			holder.market_right_tv.setText(new StringBuilder().append(df.format(mList.get(position).zhangfu*100)).append("%").toString());
		}
		

		holder.market_title_name.setText(mList.get(position).stockname);
		
		return convertView;
	}

}
