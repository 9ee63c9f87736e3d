/*
 * Fills a list with exactly one placeholder row chosen by the point code given at construction.
 * Code 9 inflates a layout with a reload button that calls the listener, 10 and 11 inflate fixed
 * layouts, and every other code uses a shared layout. In that shared layout, codes 1 to 8 each set
 * their own icon and message.
 */
package com.ixronia.dreamstock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.EventListener;

public class LivePersonNoPointAdapter extends BaseAdapter {
	// selects which placeholder layout and message is shown
	private int point;
	
	/**
	 * The listener stays null with this constructor, so it fits every code except 9, whose button
	 * calls listener.point().
	 */
	public LivePersonNoPointAdapter(int point) {
		this.point = point;
	}
	private PointListener listener;
	public LivePersonNoPointAdapter(int point,PointListener listener) {
		this.point = point;
		this.listener = listener;
	}
	public interface PointListener extends EventListener{
		void point();
	}
	@Override
	public int getCount() {
		// Always one row, whatever the code.
		return 1;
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
		// A fresh view is inflated on every call and convertView is ignored, because the layout
		// depends on point.
		View view = null;
		if(point == 9){
			view = UIUtils.inflate(R.layout.item_no_wifi);
			Button btn_again = (Button) view.findViewById(R.id.load_again_btn);
			btn_again.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					listener.point();
				}
			});
		}else if(point == 10){
			view = UIUtils.inflate(R.layout.item_jia_zai);
		}else if(point == 11){
			view = UIUtils.inflate(R.layout.item_no_gift);
		}else{
			// Codes outside 1 to 11, such as 0, 12 or negatives, reach this branch and show the
			// layout's default icon and text, since none of the cases below match.
			view = UIUtils.inflate(R.layout.item_close);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			if(point == 1){
				iv.setBackgroundResource(R.drawable.icon_close);
				tv.setText("今日直播间关闭中...");
			}else if(point == 2){
				iv.setBackgroundResource(R.drawable.icon_no_gd);
				tv.setText("直播间暂无观点");
			}else if(point == 3){
				iv.setBackgroundResource(R.drawable.icon_no_wg);
				tv.setText("暂无问股信息");
			}else if(point == 4){
				iv.setBackgroundResource(R.drawable.icon_no_hd);
				tv.setText("暂无互动信息");
			}else if(point == 5){
				iv.setBackgroundResource(R.drawable.icon_no_teacher);
				tv.setText("您好！私信需要先拜师");
			}else if(point == 6){
				iv.setBackgroundResource(R.drawable.icon_no_sx);
				tv.setText("暂无私信内容");
			}else if(point == 7){
				iv.setBackgroundResource(R.drawable.icon_no_bx);
				tv.setText("该播主没有发布宝箱");
			}else if(point == 8){
				iv.setBackgroundResource(R.drawable.icon_no_wq_hg);
				tv.setText("暂无往期回顾");
			}
		}
		return view;
	}
	
}
