/*
 * Binds notification items to list rows, choosing each row's icon and whether its bottom block and
 * divider show from the item's type string, then filling title, time and content. Rows are
 * recycled through a ViewHolder kept in the view's tag, and each of the five type branches resets
 * the icon and both visibilities.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.TongzhiBean;

import java.util.List;

/**
 * 盘中小秘书ListView的上面的Item的adapter
 * */
public class XiaomishuAdapter extends BaseAdapter {
	private List<TongzhiBean.Tongzhi.ItemTongzhi> itemTongzhis;
	private Context context;
	private ImageLoader loader;

	public XiaomishuAdapter(Context context, List<TongzhiBean.Tongzhi.ItemTongzhi> itemTongzhis) {
		super();
		this.context = context;
		this.itemTongzhis = itemTongzhis;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// One row per item; an empty list gives no rows.
		return itemTongzhis.size();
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
		// A fresh row gets a new holder; a recycled one returns the holder stored in its tag.
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflated without a parent view.
			convertView = View.inflate(context, R.layout.item_xiaomishu,null);
			vh.tv_tongzhi_time = (TextView) convertView.findViewById(R.id.tv_tongzhi_time);
			vh.tv_tongzhi_content = (TextView) convertView.findViewById(R.id.tv_tongzhi_content);
			vh.rl_xiaomishu_bottom = (RelativeLayout) convertView.findViewById(R.id.rl_xiaomishu_bottom);
			vh.iv_xiaomishu_logo = (ImageView) convertView.findViewById(R.id.iv_xiaomishu_logo);
			vh.tv_xiaomishu_title = (TextView) convertView.findViewById(R.id.tv_xiaomishu_title);
			vh.line_xiaomishu = (TextView) convertView.findViewById(R.id.line_xiaomishu);
			convertView.setTag(vh);
		} else {
			vh = (XiaomishuAdapter.ViewHolder) convertView.getTag();
		}
		
		/**
		 * 1、anchor(服务到期)；2、coupon(优惠券到期)；3、reference(盘中小秘书推荐)；4、inform(消息通知)；5、feedback(意见反馈),只有在anchor、coupon、reference中才显示第二行
		 * */
		if (itemTongzhis.get(position).type.equals("anchor")) {
			// The type is compared by calling equals on it, so a null type throws; a type matching
			// none of the five leaves a recycled row's earlier icon and visibility unchanged.
			vh.rl_xiaomishu_bottom.setVisibility(View.VISIBLE);
			vh.line_xiaomishu.setVisibility(View.VISIBLE);
			vh.iv_xiaomishu_logo.setBackgroundResource(R.drawable.message_vip);
		} else if (itemTongzhis.get(position).type.equals("coupon")) {
			vh.rl_xiaomishu_bottom.setVisibility(View.VISIBLE);
			vh.line_xiaomishu.setVisibility(View.VISIBLE);
			vh.iv_xiaomishu_logo.setBackgroundResource(R.drawable.message_quan);
		} else if (itemTongzhis.get(position).type.equals("reference")) {
			vh.rl_xiaomishu_bottom.setVisibility(View.VISIBLE);
			vh.line_xiaomishu.setVisibility(View.VISIBLE);
			vh.iv_xiaomishu_logo.setBackgroundResource(R.drawable.message_neican);
		} else if (itemTongzhis.get(position).type.equals("inform")) {
			// Types inform and feedback collapse the bottom block and divider with GONE, freeing
			// their space.
			vh.rl_xiaomishu_bottom.setVisibility(View.GONE);
			vh.line_xiaomishu.setVisibility(View.GONE);
			vh.iv_xiaomishu_logo.setBackgroundResource(R.drawable.message_xiaoxi);
		} else if (itemTongzhis.get(position).type.equals("feedback")) {
			vh.rl_xiaomishu_bottom.setVisibility(View.GONE);
			vh.line_xiaomishu.setVisibility(View.GONE);
			vh.iv_xiaomishu_logo.setBackgroundResource(R.drawable.message_fankui);
		}

		// title must be non-null, as it is trimmed before display.
		vh.tv_xiaomishu_title.setText(itemTongzhis.get(position).title.trim());
		vh.tv_tongzhi_time.setText(itemTongzhis.get(position).createtime);
		vh.tv_tongzhi_content.setText(itemTongzhis.get(position).content);
		return convertView;
	}

	/**
	 * Views found once at inflation and reused while the row is recycled.
	 */
	class ViewHolder {
		public ImageView iv_xiaomishu_logo;
		public TextView tv_xiaomishu_title;
		public TextView tv_tongzhi_time;
		public TextView tv_tongzhi_content;
		public RelativeLayout rl_xiaomishu_bottom;
		public TextView line_xiaomishu;
	}
}
