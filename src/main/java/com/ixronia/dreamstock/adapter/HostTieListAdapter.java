/*
 * Shows post summaries from a list of ItemHostTiezi in item_host_ties rows: title, time, view and
 * reply counts, and either the text summary or the first image. Rows are recycled through a
 * ViewHolder kept in the view tag, and rest swaps in a new list and triggers a redraw.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.HostTieziBean;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class HostTieListAdapter extends BaseAdapter {
	private List<HostTieziBean.HostTiezi.ItemHostTiezi> itemHostTiezis;
	private Context context;
	/**
	 * The display options are fetched once, at construction; of the three, getView uses only
	 * options_img_big.
	 */
	DisplayImageOptions options_head;
	ImageLoader loader;
	DisplayImageOptions options_img_small;
	DisplayImageOptions options_img_big;
	
	public HostTieListAdapter(Context context,List<HostTieziBean.HostTiezi.ItemHostTiezi> itemHostTiezis){
		this.context=context;
		this.itemHostTiezis=itemHostTiezis;
		loader = ImageLoader.getInstance();
		options_head= UIUtils.getOptions5();
		options_img_small=UIUtils.getOptions1();
		options_img_big=UIUtils.getOptionsFairlBig();
	}
	
	@Override
	public int getCount() {
		return itemHostTiezis.size();
	}

	/**
	 * Replaces the list reference and notifies the list view, so rows rebound afterwards read from
	 * the new list.
	 */
	public void rest(List<HostTieziBean.HostTiezi.ItemHostTiezi> list){
		this.itemHostTiezis=list;
		HostTieListAdapter.this.notifyDataSetChanged();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Child views are looked up once per new row and cached in its tag. Each bind then sets every
	 * text field again, so a reused row shows no stale text.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder vh=null;
		if(convertView==null){
			 vh=new ViewHolder();
			 convertView = View.inflate(context, R.layout.item_host_ties, null);
			 vh.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			 vh.tv_zhaiyao=(TextView) convertView.findViewById(R.id.tv_zhaiyao);
			 vh.button_num=(Button)convertView.findViewById(R.id.button_num);
			 vh.tv_tie_num=(TextView)convertView.findViewById(R.id.tv_tie_num);
			 vh.tv_tie_time=(TextView)convertView.findViewById(R.id.tv_tie_time);
			 vh.iv_content=(ImageView)convertView.findViewById(R.id.iv_content);
			 convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		
		vh.tv_title.setText(itemHostTiezis.get(position).title);
		vh.tv_zhaiyao.setText(itemHostTiezis.get(position).content);
		// Each count is followed by a fixed suffix, so views of 12 gives "12浏览" and replys of 3
		// gives "3跟帖".
		vh.button_num.setText(itemHostTiezis.get(position).views+"浏览");
		vh.tv_tie_num.setText(itemHostTiezis.get(position).replys+"跟帖");
		vh.tv_tie_time.setText(itemHostTiezis.get(position).createtime);
		// With at least one image, the first one takes the place of the summary text; with none,
		// the image is hidden and the summary is shown. Both views are set on every bind because
		// rows are reused.
		if(itemHostTiezis.get(position).imglist.size()!=0){
			vh.iv_content.setVisibility(View.VISIBLE);
			vh.tv_zhaiyao.setVisibility(View.GONE);
			loader.displayImage(itemHostTiezis.get(position).imglist.get(0), vh.iv_content, options_img_big);
		}else{
			vh.iv_content.setVisibility(View.GONE);
			vh.tv_zhaiyao.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Caches the six child views of one row so that rebinding skips the findViewById calls.
	 */
	public class ViewHolder{
		 public TextView tv_title,tv_zhaiyao;
		 public Button button_num;
		 public TextView tv_tie_num,tv_tie_time;
		 public ImageView iv_content;

	 }
}
