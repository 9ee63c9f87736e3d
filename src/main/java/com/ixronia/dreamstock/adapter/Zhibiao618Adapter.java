/*
 * Shows a list of BXPL comments, each with an avatar loaded through the shared ImageLoader, a user
 * name, a time, the comment text, and a tag image chosen by the evaluate string. With a null or
 * empty list it reports one row and fills it with the item_bx_no_pl placeholder instead. Every
 * getView call inflates a new row, and convertView is not reused.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.BXPLModel;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;

import java.util.List;

public class Zhibiao618Adapter extends BaseAdapter{
	
	public List<BXPLModel.BXPL> list;
	
	public Zhibiao618Adapter(List<BXPLModel.BXPL> list) {
		this.list = list;
	}

	public void rest(List<BXPLModel.BXPL> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Returning 1 when there is no data reserves the single placeholder row that getView
		// builds in that case.
		return list == null || list.size() == 0 ? 1 : list.size();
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
		View view = null;
		if(list == null || list.size() == 0){
			view = UIUtils.inflate(R.layout.item_bx_no_pl);			
		}else{
			view  = UIUtils.inflate(R.layout.item_bx_pl618);
			HeadImageView iv = (HeadImageView) view.findViewById(R.id.iv_head);
			ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
			TextView  tv_name = (TextView)view.findViewById(R.id.tv_name);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			
			ImageLoader.getInstance().displayImage(list.get(position).avatar, iv, UIUtils.getOptions());
			tv_name.setText(list.get(position).username);
			tv_time.setText(list.get(position).commenttime);
			tv_content.setText(list.get(position).comment);
			
			// Only the exact strings for good, neutral and bad ratings pick a tag; any other value
			// leaves iv_state with the layout's own background. Because rows are inflated fresh
			// each time, no earlier row's tag can carry over.
			if("好评".equals(list.get(position).evaluate)){
				iv_state.setBackgroundResource(R.drawable.hao_biaoqian);
			}else if("中评".equals(list.get(position).evaluate)){
				iv_state.setBackgroundResource(R.drawable.zhon_biaoqian);
			}else if("差评".equals(list.get(position).evaluate)){
				iv_state.setBackgroundResource(R.drawable.cha_biaoqian);
			}
			
		}

		
		return view;
	}
	
}
