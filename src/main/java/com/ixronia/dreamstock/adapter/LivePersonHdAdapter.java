/*
 * Lists viewer comments, each with an avatar, a VIP badge, a name, a time and the content. Under a
 * comment it shows the host's reply whose commentid matches, found by scanning replyList. The
 * comment list alone sets the row count, so a reply with no matching comment never appears. rest
 * replaces both lists and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.LivePersonHDModel;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class LivePersonHdAdapter extends BaseAdapter {
	private List<LivePersonHDModel.LivePersonHD.Comment> commentList;
	private List<LivePersonHDModel.LivePersonHD.Reply> replyList;
	/**
	 * Scratch slot set at the start of each getView; only the value assigned in the current call
	 * is read.
	 */
	private ViewHolder holder;

	public LivePersonHdAdapter(
			List<LivePersonHDModel.LivePersonHD.Comment> commentList,
			List<LivePersonHDModel.LivePersonHD.Reply> replyList) {
		this.commentList = commentList;
		this.replyList = replyList;
	}

	public void rest(List<LivePersonHDModel.LivePersonHD.Comment> commentList,
			List<LivePersonHDModel.LivePersonHD.Reply> replyList) {
		this.commentList = commentList;
		this.replyList = replyList;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		private ImageView iv_head_item;
		private ImageView iv_vip;
		private TextView tv_item_name;
		private TextView tv_item_time;
		private TextView tv_question;
		private TextView tv_item_actor;
		private TextView tv_reply_time;
		private TextView tv_reply_content;
		private LinearLayout ll_hd; // reply
		private ImageView iv_line_hd;
	}

	@Override
	public int getCount() {
		// Rows come from comments only; replyList is consulted per row through compareId.
		return commentList.size();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIUtils.inflate(R.layout.item_live_hd_or_sx);
			holder.iv_head_item = (ImageView) convertView
					.findViewById(R.id.iv_head_item);
			holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
			holder.ll_hd = (LinearLayout) convertView.findViewById(R.id.ll_hd); // reply
			holder.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			holder.tv_item_time = (TextView) convertView
					.findViewById(R.id.tv_item_time);
			holder.tv_question = (TextView) convertView
					.findViewById(R.id.tv_question);

			holder.tv_item_actor = (TextView) convertView
					.findViewById(R.id.tv_item_actor);
			holder.tv_reply_time = (TextView) convertView
					.findViewById(R.id.tv_reply_time);
			holder.tv_reply_content = (TextView) convertView
					.findViewById(R.id.tv_reply_content);
			holder.iv_line_hd = (ImageView) convertView
					.findViewById(R.id.iv_line_hd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still show the previous row's reply, so the block is hidden first and
		// shown again only on a match.
		holder.ll_hd.setVisibility(View.GONE);
		/* 头像 */
		ImageLoader.getInstance().displayImage(commentList.get(position).logo,
				holder.iv_head_item, UIUtils.getOptions()); // 头像

		/* Vip会员 */
		if (commentList.get(position).isstudent == 1) { // 是否是Vip， 1:是
			holder.iv_vip.setVisibility(View.VISIBLE);
		} else {
			holder.iv_vip.setVisibility(View.GONE);
		}

		holder.tv_item_name.setText(commentList.get(position).username);// 用户名
		holder.tv_item_time.setText(commentList.get(position).createtime);// 时间
		holder.tv_question.setText(commentList.get(position).content);// 问题内容

		// 比较ID，找出对应回复的问题
		int flag = compareId(commentList.get(position).commentid);
		if (flag != -1) {
			holder.iv_line_hd.setVisibility(View.VISIBLE);
			holder.ll_hd.setVisibility(View.VISIBLE);
			holder.tv_item_actor.setText(replyList.get(flag).username);// 主播名
			holder.tv_reply_time.setText(replyList.get(flag).createtime);// 时间
			holder.tv_reply_content.setText(replyList.get(flag).content);// 回复内容
		} else {
			// INVISIBLE keeps the divider's space in the layout, so rows with and without a reply
			// keep the same spacing.
			holder.iv_line_hd.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Scans the whole list and keeps the last match: for replies with commentids [c1, c2, c1],
	 * askid c1 returns 2. An empty or null askid always returns -1, and replies with an empty
	 * commentid never match.
	 */
	private int compareId(String askid) {

		int compareID = -1;
		for (int i = 0; i < replyList.size(); i++) {
			if (!TextUtils.isEmpty(askid)
					&& !TextUtils.isEmpty(replyList.get(i).commentid)
					&& askid.equals(replyList.get(i).commentid)) {
				compareID = i;
			}
		}
		return compareID;
	}

}
