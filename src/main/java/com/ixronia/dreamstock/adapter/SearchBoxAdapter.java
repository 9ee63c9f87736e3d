/*
 * Shows search results as rows of a logo image and a title. The constructor builds image options
 * that cache in memory and on disk and use one drawable while loading, for an empty URI and on
 * failure. rest swaps the list and redraws, and getCount treats a null list as empty.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.SearchBox;

import java.util.List;

public class SearchBoxAdapter extends BaseAdapter {
	private List<SearchBox> searchBoxs;
	private Context context;
	private ImageLoader loader ;  
	private DisplayImageOptions options;
	
	public SearchBoxAdapter(Context context , List<SearchBox> searchBoxs ) {
		this.context = context;
		this.searchBoxs = searchBoxs;
		this.loader = ImageLoader.getInstance();
		// resetViewBeforeLoading clears a recycled row's old logo before the new one loads, so the
		// placeholder shows in its place.
		this.options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中  
		.cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中  
		.resetViewBeforeLoading(true)
		.considerExifParams(true)  // 是否考虑JPEG图像EXIF参数（旋转，翻转）  
		.showImageOnLoading(R.drawable.newfairl) //设置图片在下载期间显示的图片  
		.showImageForEmptyUri(R.drawable.newfairl)//设置图片Uri为空或是错误的时候显示的图片  
		.showImageOnFail(R.drawable.newfairl)  //设置图片加载/解码过程中错误时候显示的图片  
		.build();
	}
	
	/**
	 * The list may be null here, because getCount returns 0 for a null list.
	 */
	public void rest(List<SearchBox> list){
		this.searchBoxs = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return searchBoxs == null ? 0 : searchBoxs.size();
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
		ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_box_search, null);
			vh.item_box_logo = (ImageView) convertView.findViewById(R.id.item_box_logo);
			vh.item_box_title = (TextView) convertView.findViewById(R.id.item_box_title);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Each bind starts a load for the current item's logo into the reused ImageView, and the
		// loader shows the placeholder while the load runs.
		loader.displayImage(searchBoxs.get(position).logo, vh.item_box_logo,options);
		vh.item_box_title.setText(searchBoxs.get(position).title);
		
		return convertView;
	}

	public class ViewHolder {
		public ImageView item_box_logo;
		public TextView item_box_title;
	}
}
