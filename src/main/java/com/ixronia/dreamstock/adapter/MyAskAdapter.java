/*
 * Lists the user's questions, each row showing title, content, creation time and a reply status.
 * Row views are inflated from the Context passed in and recycled through a ViewHolder kept in the
 * view's tag. The isreply and isread flags decide which of three indicators is visible: the state
 * label, the reply-time block or the unread icon. rest swaps the list and redraws.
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
import com.ixronia.dreamstock.bean.MyAskModel;

import java.util.List;

public class MyAskAdapter extends BaseAdapter{

	/**
	 * Used only to inflate item_my_ask; rows are built with this context, not with the parent's.
	 */
	private Context context;
	private List<MyAskModel.MyAskAndReply.MyAsk> myAsks;
	public MyAskAdapter(Context context, List<MyAskModel.MyAskAndReply.MyAsk> myAsks) {
		super();
		this.context = context;
		this.myAsks = myAsks;
	}

	@Override
	public int getCount() {
		
		return myAsks.size();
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
	 * Keeps the given list reference and asks the ListView to rebind every visible row.
	 */
	public void rest(List<MyAskModel.MyAskAndReply.MyAsk> list){
		myAsks = list;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		ViewHolder vh;
		// Looks up all nine child views once per inflated row. Recycled rows take them back from
		// the tag, so later binds skip findViewById.
		if(convertView ==null){
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_my_ask, null);
			vh.my_ask_title = (TextView) convertView.findViewById(R.id.my_ask_title);
			vh.my_ask_point = (ImageView) convertView.findViewById(R.id.my_ask_point);
			vh.my_ask_state = (TextView) convertView.findViewById(R.id.my_ask_state);
			vh.my_ask_content = (TextView) convertView.findViewById(R.id.my_ask_content);
			vh.my_ask_time = (TextView) convertView.findViewById(R.id.my_ask_time);
			vh.stock_name_rl = (RelativeLayout) convertView.findViewById(R.id.stock_name_rl);
			vh.ll_time_my = (LinearLayout) convertView.findViewById(R.id.ll_time_my);
			vh.iv_uncheck = (ImageView) convertView.findViewById(R.id.iv_uncheck);
			vh.tv_time_my = (TextView) convertView.findViewById(R.id.tv_time_my);
			
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.my_ask_title.setText(myAsks.get(position).stocktitle);
		vh.my_ask_content.setText(myAsks.get(position).content);
		vh.my_ask_time.setText(myAsks.get(position).createtime);
		
		//判断是否回复
		if(myAsks.get(position).isreply==1&&myAsks.get(position).isread==1){
			vh.my_ask_state.setVisibility(View.INVISIBLE);
			vh.ll_time_my.setVisibility(View.VISIBLE);
			vh.tv_time_my.setText(myAsks.get(position).dotime);
			vh.iv_uncheck.setVisibility(View.INVISIBLE);
		}else if(myAsks.get(position).isreply==1&&myAsks.get(position).isread==-1){
			vh.my_ask_state.setVisibility(View.INVISIBLE);
			vh.ll_time_my.setVisibility(View.INVISIBLE);
			vh.iv_uncheck.setVisibility(View.VISIBLE);
		}else if(myAsks.get(position).isreply==-1){
			vh.my_ask_state.setVisibility(View.VISIBLE);
			vh.ll_time_my.setVisibility(View.INVISIBLE);
			vh.iv_uncheck.setVisibility(View.INVISIBLE);
		}
		
		vh.stock_name_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		return convertView;
	}
	
	
	 /**
	  * Non-static inner class holding the row's views; one instance is created per inflated row
	  * and stored as that view's tag.
	  */
	 class ViewHolder {
		public TextView my_ask_title;
		public ImageView my_ask_point;
		public TextView my_ask_state;
		public TextView my_ask_content;
		public TextView my_ask_time;
		public RelativeLayout stock_name_rl;
		public LinearLayout ll_time_my;
		public ImageView iv_uncheck;
		public TextView tv_time_my;
	}
}
