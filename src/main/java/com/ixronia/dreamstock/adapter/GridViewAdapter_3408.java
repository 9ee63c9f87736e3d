/*
 * Binds a list of shop items into grid cells. Each getView call inflates a fresh cell, loads the
 * item's image through the shared ImageLoader with display options from UIUtils, and sets the
 * item's title. It also attaches a click listener that opens ShangchengDetailActivity with the
 * item's webview url and goods id as extras. The list is held by reference, so the count follows
 * whatever the caller's list holds, and a null list makes getCount throw.
 */
package com.ixronia.dreamstock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.ShangchengDetailActivity;
import com.ixronia.dreamstock.bean.ShangchengBean_3408;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

@SuppressLint("ViewHolder")
public class GridViewAdapter_3408 extends BaseAdapter {
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader loader;
	public GridViewAdapter_3408(Context context,List<ShangchengBean_3408.ShangchengData_3408.Item_3408> item_3408s) {
		super();
		this.context = context;
		this.item_3408s = item_3408s;
		options = UIUtils.getOptions5();
		loader = ImageLoader.getInstance();
	}
	private List<ShangchengBean_3408.ShangchengData_3408.Item_3408> item_3408s;
	@Override
	public int getCount() {
		return item_3408s.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new view is inflated for every position, so recycled cells
		// are never reused; the SuppressLint annotation on the class silences the lint warning for
		// this.
		View view = View.inflate(context, R.layout.item_header_3408, null);
		ImageView item_grid_iv = (ImageView) view.findViewById(R.id.item_grid_iv);
		TextView item_grid_name = (TextView) view.findViewById(R.id.item_grid_name);
		LinearLayout ll_griditem = (LinearLayout) view.findViewById(R.id.ll_griditem);
		loader.displayImage(item_3408s.get(position).img,item_grid_iv,options);
		item_grid_name.setText(item_3408s.get(position).title);
		
		
		ll_griditem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ShangchengDetailActivity.class);
				// The listener reads the list at click time through the captured final position,
				// so it sends the fields of whichever item sits at that index when the user taps.
				intent.putExtra("url", item_3408s.get(position).webviewurl);
				intent.putExtra("goodid", item_3408s.get(position).goodsid);
				context.startActivity(intent);
			}
		});
		
		
		return view;
	}
	

}
