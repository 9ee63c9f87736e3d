/*
 * Shows each private message of a live room as a list row, with the reply that answers it, if
 * there is one. rest swaps in new message and reply lists and redraws; getView fills one row per
 * message. getView pairs each message with a reply by calling compareId, which scans the reply
 * list for a matching smsid. Rows are recycled, so every row first hides the reply block and shows
 * it again only when a match is found.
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
import com.ixronia.dreamstock.bean.LivePersonSXModel.LivePersonSX.Sms;
import com.ixronia.dreamstock.bean.LivePersonSXModel.LivePersonSX.Smsreply;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class LivePersonSXAdapter extends BaseAdapter {

	/**
	 * One row per entry; getCount returns its size, so it must not be null when the list is drawn.
	 */
	private List<Sms> smsList;
	/**
	 * Replies kept in their own list and matched to messages by smsid, not by position, so the two
	 * lists need not have the same length or order.
	 */
	private List<Smsreply> smsreplyList;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private ViewHolder holder;

	/**
	 * Replaces both lists by reference and asks the list to redraw, so later changes to the passed
	 * lists show up on the next redraw.
	 */
	public void rest(List<Sms> smsList, List<Smsreply> smsreplyList) {
		this.smsList = smsList;
		this.smsreplyList = smsreplyList;
		notifyDataSetChanged();
	}

	public LivePersonSXAdapter(List<Sms> smsList, List<Smsreply> smsreplyList) {
		this.smsList = smsList;
		this.smsreplyList = smsreplyList;
	}

	@Override
	public int getCount() {
		return smsList.size();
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
		// Builds the view lookups once per new row and keeps them in the tag, so recycled rows
		// skip the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIUtils.inflate(R.layout.item_live_hd_or_sx);
			holder.iv_head_item = (ImageView) convertView.findViewById(R.id.iv_head_item);
			holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
			holder.ll_hd = (LinearLayout) convertView.findViewById(R.id.ll_hd);
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_item_time = (TextView) convertView.findViewById(R.id.tv_item_time);
			holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
			holder.tv_item_actor = (TextView) convertView.findViewById(R.id.tv_item_actor);
			holder.tv_reply_time = (TextView) convertView.findViewById(R.id.tv_reply_time);
			holder.tv_reply_content = (TextView) convertView.findViewById(R.id.tv_reply_content);
			holder.iv_line_hd = (ImageView) convertView.findViewById(R.id.iv_line_hd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still show a reply from the message it held before, so the reply
		// block is hidden before the new data is bound.
		holder.ll_hd.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(smsList.get(position).logo, holder.iv_head_item,  UIUtils.getOptions());
		holder.tv_item_name.setText(smsList.get(position).username);
		holder.tv_item_time.setText(smsList.get(position).createtime);
		holder.tv_question.setText(smsList.get(position).content);
		// Gives -1 when no reply matches. For example, message smsid "7" and replies with smsids
		// "3" and "7" give index 1.
		int compareId = compareId(smsList.get(position).smsid);
		if (compareId != -1) {
			holder.iv_line_hd.setVisibility(View.VISIBLE);
			holder.ll_hd.setVisibility(View.VISIBLE);
			holder.tv_item_actor.setText(smsreplyList.get(compareId).anchor);
			holder.tv_reply_time.setText(smsreplyList.get(compareId).replytime);
			holder.tv_reply_content.setText(smsreplyList.get(compareId).reply);
		} else {
			// INVISIBLE rather than GONE keeps the divider's space, so rows with and without
			// replies keep the same layout above the reply area.
			holder.iv_line_hd.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Visits every reply without stopping early, so if several replies share the id, the last
	 * one's index is returned. An empty askid, or an empty reply id, never counts as a match.
	 */
	private int compareId(String askid) {
		int idPosition = -1;
		for (int i = 0; i < smsreplyList.size(); i++) {
			if (smsreplyList != null && smsreplyList.size() != 0
					&& !TextUtils.isEmpty(askid)
					&& !TextUtils.isEmpty(smsreplyList.get(i).smsid)
					&& askid.equals(smsreplyList.get(i).smsid)) {
				idPosition = i;
			}
		}
		return idPosition;
	}

	private class ViewHolder {
		private LinearLayout ll_hd;
		private TextView tv_item_name;
		private TextView tv_item_time;
		private TextView tv_question;
		private TextView tv_item_actor;
		private TextView tv_reply_time;
		private TextView tv_reply_content;
		private ImageView iv_head_item;
		private ImageView iv_vip;
		private ImageView iv_line_hd;
	}
}
