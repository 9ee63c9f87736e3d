/*
 * Binds a list of items to rows showing an image, title, summary, time and a count badge, and
 * opens a detail screen when a row is tapped. getView inflates item_myshangcheng only when no row
 * is recycled, caches its views in a ViewHolder, and rebinds every field on each call. The tap
 * target depends on the item's type: "stock" items open a screen given a URL, all others open a
 * screen given a goods id.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.MyShangchengDetailActivity;
import com.ixronia.dreamstock.activity.MyVIPDetailActivity_340;
import com.ixronia.dreamstock.bean.MyShangpinBean;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * 我的-商城列表适配器
 */

public class MyShangchengAdapter extends BaseAdapter {

	/**
	 * Must not be null; getCount calls size on it directly.
	 */
	private List<MyShangpinBean.ItemMyShangcheng> itemShangchengDatas;
	private Context context;
	private ImageLoader loader;
	private DisplayImageOptions options_img;

	public MyShangchengAdapter(Context context,List<MyShangpinBean.ItemMyShangcheng> itemShangchengDatas) {
		this.context = context;
		this.itemShangchengDatas = itemShangchengDatas;
		options_img = UIUtils.getOptionsDy();
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return itemShangchengDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches the row's child views on the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		public ImageView iv_myshangcheng;
		public TextView tv_title_myshangcheng;
		public TextView tv_content_myshangcheng;
		public TextView my_shangcheng_time;
		public TextView my_shangcheng_num_tv;
		private RelativeLayout ll_item_myshangcheng;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_myshangcheng, null);
			vh = new ViewHolder();
			vh.iv_myshangcheng = (ImageView) convertView.findViewById(R.id.iv_myshangcheng);
			vh.tv_title_myshangcheng = (TextView) convertView.findViewById(R.id.tv_title_myshangcheng);
			vh.tv_content_myshangcheng = (TextView) convertView.findViewById(R.id.tv_content_myshangcheng);
			vh.my_shangcheng_time = (TextView) convertView.findViewById(R.id.my_shangcheng_time);
			vh.my_shangcheng_num_tv = (TextView) convertView.findViewById(R.id.my_shangcheng_num_tv);
			vh.ll_item_myshangcheng = (RelativeLayout) convertView.findViewById(R.id.ll_item_myshangcheng);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		loader.displayImage(itemShangchengDatas.get(position).img, vh.iv_myshangcheng, options_img);
		vh.tv_title_myshangcheng.setText(itemShangchengDatas.get(position).title);
		vh.tv_content_myshangcheng.setText(itemShangchengDatas.get(position).summary);
		vh.my_shangcheng_time.setText(itemShangchengDatas.get(position).showtime);
	
		// A zero count hides the badge; visibility is set in both branches because a recycled row
		// may still carry the state of the item it showed before.
		if(itemShangchengDatas.get(position).smsnum==0){
			vh.my_shangcheng_num_tv.setVisibility(View.GONE);
		} else {
			vh.my_shangcheng_num_tv.setVisibility(View.VISIBLE);
		}
		
		// The count text is set even when the badge is hidden.
		vh.my_shangcheng_num_tv.setText(itemShangchengDatas.get(position).smsnum+"");
		
		// Re-registered on every bind so, after recycling, the tap uses the item at the current
		// position.
		vh.ll_item_myshangcheng.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							// A null or empty type falls to the else branch, as does any value
							// other than "stock".
							if(!TextUtils.isEmpty(itemShangchengDatas.get(position).type)&&itemShangchengDatas.get(position).type.equals("stock")){
								
									Intent intent = new Intent(context, MyShangchengDetailActivity.class);
									intent.putExtra("url", itemShangchengDatas.get(position).webviewurl);
									context.startActivity(intent);
							}else{
								
									Intent intent = new Intent(context, MyVIPDetailActivity_340.class);
									intent.putExtra("goodsid", itemShangchengDatas.get(position).goodsid);
									context.startActivity(intent);
							}
					}
				});

		return convertView;
	}

}
