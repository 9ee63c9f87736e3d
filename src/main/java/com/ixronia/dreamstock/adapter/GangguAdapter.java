/*
 * Shows a list of items with a title and time each. A title turns grey when the item's id appears
 * among the click records the DAO holds for this adapter's type. rest swaps the list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.ClickNews;
import com.ixronia.dreamstock.bean.ItemJueceBean;
import com.ixronia.dreamstock.db.DAO;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class GangguAdapter extends BaseAdapter {

	private Context context;
	private List<ItemJueceBean> itemJueceBeans;
	private DisplayImageOptions options_img_big;
	private ImageLoader loader;
	private DAO mDao;
	/**
	 * Key passed to the DAO to select which click records apply to this list.
	 */
	private String type;

	public GangguAdapter(Context context,
			List<ItemJueceBean> itemJueceBeans,String type) {
		this.context = context;
		this.itemJueceBeans = itemJueceBeans;
		this.type = type;
		options_img_big = UIUtils.getOptionsDy();
		loader = ImageLoader.getInstance();
		mDao = new DAO(UIUtils.getContext());
	}

	@Override
	public int getCount() {
		return itemJueceBeans.size();
	}

	public void rest(List<ItemJueceBean> itemJueceBeans) {
		this.itemJueceBeans = itemJueceBeans;
		notifyDataSetChanged();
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
		ViewHolder viewHolder = null;
		// A row is inflated only when there is none to recycle; otherwise its holder comes from
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_ganggu, null);

			viewHolder.tv_ganggu_title = (TextView) convertView
					.findViewById(R.id.tv_ganggu_title);
			viewHolder.tv_ganggu_time = (TextView) convertView
					.findViewById(R.id.tv_ganggu_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_ganggu_time.setText(itemJueceBeans.get(position).showtime);
		viewHolder.tv_ganggu_title.setText(itemJueceBeans.get(position).title);
		// 已点击过的条目标题显示为灰色
		List<ClickNews> clickBeans = mDao.getClickNewsList(type);
		// The click records are read from the DAO on every bind. Each record's infoid is compared
		// with the item's indexid as a string. The title turns black on each non-match and grey on
		// the first match, where the loop stops. Example: records "5" and "9" with indexid 9 end
		// grey, while indexid 7 ends black. With no records the title colour is left as it was.
		if (clickBeans != null && clickBeans.size() > 0) {
			for (int i = 0; i < clickBeans.size(); i++) {
				if (String.valueOf(itemJueceBeans.get(position).indexid)
						.equals(clickBeans.get(i).infoid)) {
					viewHolder.tv_ganggu_title.setTextColor(UIUtils
							.getContext().getResources()
							.getColor(R.color.new_text_gray));
					break;
				}else{
					viewHolder.tv_ganggu_title.setTextColor(UIUtils
							.getContext().getResources()
							.getColor(R.color.new_text_black));
				}
			}
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView tv_ganggu_title;
		public TextView tv_ganggu_time;
	}
}
