/*
 * Binds a list of CheapPager coupons into item_you_hui rows, showing price, usage range and
 * start-to-end validity, and swaps two icon backgrounds based on each coupon's isSelect flag. The
 * list is passed in at construction and can be replaced through rest, which triggers a redraw.
 * getCount reports zero for a null list, so a null list draws no rows.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.CheapPagerModel;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class YouHuiAdapter extends BaseAdapter {
	private List<CheapPagerModel.CheapPager> list;
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row bound most
	 * recently.
	 */
	private ViewHolder holder;
	public YouHuiAdapter(List<CheapPagerModel.CheapPager> cheapPagers) {
		this.list=cheapPagers;
	}

	/**
	 * 重置数据
	 * @param cheapPagers
	 */
	public void rest(List<CheapPagerModel.CheapPager> cheapPagers) {
		// Swaps in the new list reference, then notifyDataSetChanged makes the list view call
		// getCount again and rebind the visible rows.
		this.list=cheapPagers;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return  list==null?0: list.size();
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view=null;
		// A new row has its child views looked up once and cached in its tag; a recycled
		// convertView reuses that cached holder.
		if(convertView==null){
			view=UIUtils.inflate(R.layout.item_you_hui);
			holder=new ViewHolder();
			holder.iv_select=(ImageView) view.findViewById(R.id.iv_select);
			holder.iv_juan=(ImageView) view.findViewById(R.id.iv_juan);
			holder.tv_money=(TextView) view.findViewById(R.id.tv_money);
			holder.tv_use_area=(TextView) view.findViewById(R.id.tv_use_area);
			holder.tv_use_data=(TextView) view.findViewById(R.id.tv_use_data);
			view.setTag(holder);
			
		}else{
			view=convertView;
			holder=(ViewHolder) view.getTag();
		}
		holder.tv_money.setText("￥"+list.get(position).price);
		holder.tv_use_area.setText("使用范围:"+list.get(position).range);
		holder.tv_use_data.setText("使用期限:"+list.get(position).starttime+"至"+list.get(position).overtime);
		// Both branches set both icons, so a recycled row never keeps the previous coupon's
		// selection look.
		if(list.get(position).isSelect){
			holder.iv_select.setBackgroundResource(R.drawable.icon_yuan_select);
			holder.iv_juan.setBackgroundResource(R.drawable.icon_select_juan);
		}else{
			holder.iv_select.setBackgroundResource(R.drawable.icon_yuan_no_select);
			holder.iv_juan.setBackgroundResource(R.drawable.icon_no_select_juan);
		}
		
			return view;
		
	}
	private class ViewHolder{
		private  TextView tv_money;
		private  ImageView iv_select;
		private  ImageView iv_juan;
		private  TextView tv_use_area;
		private  TextView tv_use_data;
	}
}
