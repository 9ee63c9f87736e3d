/*
 * Shows coupons as item_myyhq_340 rows with price, limit text, usage range and validity, then
 * marks each row according to its status. Status 2 and status 3 each show the status image with
 * their own drawable and gray out the price, limit and tv_jinzuan texts. Any other status hides
 * the image and uses the normal red and dark text colors. The Context and list are fixed at
 * construction, and no method here replaces the list.
 */
package com.ixronia.dreamstock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.YouhuiquanBean;

import java.util.List;

public class YouhuiquanAdapter extends BaseAdapter {
	private Context context;
	private List<YouhuiquanBean.ItemYouhuiquan> itemYouhuiquans;
	
	public YouhuiquanAdapter(Context context, List<YouhuiquanBean.ItemYouhuiquan> itemYouhuiquans) {
		super();
		this.context = context;
		this.itemYouhuiquans = itemYouhuiquans;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked to read from it.
		return itemYouhuiquans==null?0:itemYouhuiquans.size();
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh=null; 
		if(convertView==null){
			vh=new ViewHolder();
			// Inflating with a null parent gives the row default layout params; the child lookups
			// run only for a new row, and the holder then travels in the view's tag.
			convertView=View.inflate(context, R.layout.item_myyhq_340, null);
			vh.quan_price=(TextView) convertView.findViewById(R.id.quan_price);
			vh.quan_yaoqiu=(TextView) convertView.findViewById(R.id.quan_yaoqiu);
			vh.quan_fanwei=(TextView) convertView.findViewById(R.id.quan_fanwei);
			vh.quan_qixian=(TextView) convertView.findViewById(R.id.quan_qixian);
			vh.quan_zhuangtai=(ImageView) convertView.findViewById(R.id.quan_zhuangtai);
			vh.tv_jinzuan=(TextView) convertView.findViewById(R.id.tv_jinzuan);
			convertView .setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		// Appending an empty string turns price into text; passing an int straight to setText
		// would be read as a string resource id instead.
		vh.quan_price.setText(itemYouhuiquans.get(position).price+"");
		vh.quan_yaoqiu.setText(itemYouhuiquans.get(position).limitprice);
		vh.quan_fanwei.setText("使用范围："+itemYouhuiquans.get(position).range);
		vh.quan_qixian.setText("使用期限"+itemYouhuiquans.get(position).datetime);
		// Every branch sets the status image's visibility and all three text colors, so a recycled
		// row that showed a used or expired stamp is fully reset for an active coupon.
		if(itemYouhuiquans.get(position).status == 2){
			vh.quan_zhuangtai.setVisibility(View.VISIBLE);
			vh.quan_zhuangtai.setBackgroundResource(R.drawable.shiyong_340);
			vh.quan_yaoqiu.setTextColor(context.getResources().getColor(R.color.pay_gray));
			vh.quan_price.setTextColor(context.getResources().getColor(R.color.pay_gray));
			vh.tv_jinzuan.setTextColor(context.getResources().getColor(R.color.pay_gray));
		}
		else  if(itemYouhuiquans.get(position).status == 3){
			vh.quan_zhuangtai.setVisibility(View.VISIBLE);
			vh.quan_zhuangtai.setBackgroundResource(R.drawable.guoqi_340);
			vh.quan_yaoqiu.setTextColor(context.getResources().getColor(R.color.pay_gray));
			vh.quan_price.setTextColor(context.getResources().getColor(R.color.pay_gray));
			vh.tv_jinzuan.setTextColor(context.getResources().getColor(R.color.pay_gray));
			
		}else{
			// INVISIBLE keeps the status image's space in the layout, so active rows line up with
			// stamped ones.
			vh.quan_zhuangtai.setVisibility(View.INVISIBLE);
			vh.quan_yaoqiu.setTextColor(context.getResources().getColor(R.color.context_text_333));
			vh.quan_price.setTextColor(context.getResources().getColor(R.color.pay_red));
			vh.tv_jinzuan.setTextColor(context.getResources().getColor(R.color.pay_red));
		}
		return convertView;
	}

	class ViewHolder {
		public TextView quan_price;
		public TextView quan_yaoqiu;
		public TextView quan_fanwei;
		public TextView quan_qixian;
		public ImageView quan_zhuangtai;
		public TextView tv_jinzuan;
		
	}
}
