/*
 * Lists CheapPager coupons in item_yhq_340 rows and shows a check image on the ones whose cuid
 * matches a given value. The constructor walks the list once, setting isSelect true on matching
 * items and false on all others, and getView then reads only that flag. rest replaces the list
 * without repeating that marking, so a new list keeps whatever isSelect values its items already
 * hold.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.CheapPagerModel;

import java.util.List;

public class YouhuiquanAdapter_340 extends BaseAdapter {
	private Context context;
	private List<CheapPagerModel.CheapPager> iteCheapPagers;
	private String cuid;

	public YouhuiquanAdapter_340(Context context,
			List<CheapPagerModel.CheapPager> itCheapPagers, String cuid) {
		super();
		this.context = context;
		this.iteCheapPagers = itCheapPagers;
		this.cuid = cuid;
		// Each item's cuid is compared with equals against the argument, so duplicates are all
		// marked. For example, with item cuids a, b, a and argument a, rows 0 and 2 are selected
		// and row 1 is not. With no match, every row ends up unselected.
		for (int i = 0; i < itCheapPagers.size(); i++) {
			if (iteCheapPagers.get(i).cuid.equals(cuid)) {
				itCheapPagers.get(i).isSelect = true;
			} else {
				iteCheapPagers.get(i).isSelect = false;
			}
		}
	}

	public void rest(List<CheapPagerModel.CheapPager> itemCheapPagers) {
		this.iteCheapPagers = itemCheapPagers;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return iteCheapPagers.size();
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
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_yhq_340, null);
			vh.tv_use_area = (TextView) convertView
					.findViewById(R.id.tv_use_area);
			vh.tv_use_data = (TextView) convertView
					.findViewById(R.id.tv_use_data);
			vh.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			vh.iv_select = (ImageView) convertView
					.findViewById(R.id.iv_select);
			vh.ll_content = (LinearLayout) convertView
					.findViewById(R.id.ll_content);
			vh.tv_canpay = (TextView) convertView.findViewById(R.id.tv_canpay);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Range and validity get fixed label prefixes, and the validity joins starttime and
		// overtime with a hyphen; diamond and limitprice are shown exactly as stored.
		vh.tv_use_area.setText("使用范围："+iteCheapPagers.get(position).range);
		vh.tv_use_data.setText("使用期限："+iteCheapPagers.get(position).starttime
				+ "-" + iteCheapPagers.get(position).overtime);
		vh.tv_money.setText(iteCheapPagers.get(position).diamond);
		vh.tv_canpay.setText(iteCheapPagers.get(position).limitprice);

		// INVISIBLE hides the check but keeps its space, so selected and unselected rows keep the
		// same layout.
		if (iteCheapPagers.get(position).isSelect) {
			vh.iv_select.setVisibility(View.VISIBLE);
		} else {
			vh.iv_select.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView tv_canpay;
		public TextView tv_use_area;
		public TextView tv_use_data;
		public TextView tv_money;
		public ImageView iv_select;
		public LinearLayout ll_content;
	}
}
