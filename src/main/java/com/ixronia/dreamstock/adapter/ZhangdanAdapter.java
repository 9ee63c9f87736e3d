/*
 * Renders bill records from ZhangdanBen as expandable item_zhangdan rows. Each row shows a
 * year-month header only when it starts a new group, along with the action, a signed diamond
 * amount colored by its sign, the creation time, and a detail section whose visibility follows the
 * item's flag. Tapping the detail bar flips that flag in the shared list and calls
 * notifyDataSetChanged. The expanded state therefore lives in the data items and survives row
 * recycling. reset swaps in a new list the same way.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.ZhangdanBen;

import java.util.List;

public class ZhangdanAdapter extends BaseAdapter {
	private Context context;
	private List<ZhangdanBen.ItemZhangdan> itemZhangdans;
	

	public ZhangdanAdapter(Context context, List<ZhangdanBen.ItemZhangdan> itemZhangdans) {
		super();
		this.context = context;
		this.itemZhangdans = itemZhangdans;
	}

	@Override
	public int getCount() {
		return itemZhangdans.size();
	}
	public void reset(List<ZhangdanBen.ItemZhangdan> itemZhangdans){
		this.itemZhangdans = itemZhangdans;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_zhangdan, null);
			vh.ll_biaoti = (LinearLayout) convertView.findViewById(R.id.ll_biaoti);
			vh.tv_shijianzu = (TextView) convertView.findViewById(R.id.tv_shijianzu);
			vh.tv_yongtu = (TextView) convertView.findViewById(R.id.tv_yongtu);
			vh.tv_addordec = (TextView) convertView.findViewById(R.id.tv_addordec);
			vh.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
			vh.rl_xiangqing = (RelativeLayout) convertView.findViewById(R.id.rl_xiangqing);
			vh.tv_xiangqing = (TextView) convertView.findViewById(R.id.tv_xiangqing);
			vh.iv_upordown = (ImageView) convertView.findViewById(R.id.iv_upordown);
			vh.ll_content = (LinearLayout) convertView.findViewById(R.id.ll__zhangdan_content);
			vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Position 0 always shows the header. Later rows test their yearmonth with endsWith
		// against the previous item's and hide the header when that is true, so a run of identical
		// yearmonth texts shows one header. Each path sets visibility explicitly, because a
		// recycled row may still carry GONE.
		if(position == 0){
			vh.ll_biaoti.setVisibility(View.VISIBLE);
		}
		if(position>=1){
			if(itemZhangdans.get(position).yearmonth.endsWith(itemZhangdans.get(position-1).yearmonth)){
				vh.ll_biaoti.setVisibility(View.GONE);
			}else{
				vh.ll_biaoti.setVisibility(View.VISIBLE);
			}
		}
		// A true flag means expanded, shown as an up arrow with visible content. A false flag
		// collapses the section with GONE, so the row shrinks.
		if(itemZhangdans.get(position).flag){
			vh.iv_upordown.setBackgroundResource(R.drawable.zhangdan_up);
			vh.ll_content.setVisibility(View.VISIBLE);
		}else{
			vh.iv_upordown.setBackgroundResource(R.drawable.zhangdan_down);
			vh.ll_content.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind so it captures this bind's position; a recycled
		// row's old listener is replaced rather than kept. The tap writes into the item itself,
		// and the rebind then updates the arrow and the content visibility.
		vh.rl_xiangqing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemZhangdans.get(position).flag){
					itemZhangdans.get(position).flag=false;
				}else{
					itemZhangdans.get(position).flag=true;
				}
				notifyDataSetChanged();
			}
		});
		vh.tv_shijianzu.setText(itemZhangdans.get(position).yearmonth);
		vh.tv_yongtu.setText(itemZhangdans.get(position).action);
		// The sign is read only from addorcut's first character, while the shown number comes from
		// diamond. For example, addorcut starting with "-" and diamond 5 shows "-5颗金钻" in green;
		// any other addorcut, including an empty one, shows "+5颗金钻" in orange.
		if(itemZhangdans.get(position).addorcut.startsWith("-"))
		{
			vh.tv_addordec.setTextColor(context.getResources().getColor(R.color.new_text_green));
			vh.tv_addordec.setText("-"+itemZhangdans.get(position).diamond+"颗金钻");
		}else{
			vh.tv_addordec.setTextColor(context.getResources().getColor(R.color.new_text_orange));
			vh.tv_addordec.setText("+"+itemZhangdans.get(position).diamond+"颗金钻");
		}
		
		vh.tv_createtime.setText(itemZhangdans.get(position).createtime);
		vh.tv_content.setText(itemZhangdans.get(position).content);
		return convertView;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class ViewHolder {
		public LinearLayout ll_biaoti;
		public TextView tv_shijianzu;
		public TextView tv_yongtu;
		public TextView tv_addordec;
		public TextView tv_createtime;
		public RelativeLayout rl_xiangqing;
		public TextView tv_xiangqing;
		public ImageView iv_upordown;
		public LinearLayout ll_content;
		public TextView tv_content;
	}
}
