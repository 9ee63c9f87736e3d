/*
 * Shows live rooms as a list with a letter heading at the start of each group, in one of two
 * layouts chosen by mode. getView picks the layout, decides whether a row shows the letter heading
 * by comparing getSectionForPosition with getPositionForSection, and draws the online state.
 * updateListView swaps in a new list and redraws, and getList hands that same list back to
 * callers.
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
import com.ixronia.dreamstock.bean.LiveSearchBean.ItemLiveSearch.CharItemLiveSearch;

import java.util.List;

public class LiveSearchAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each entry's head must be non-empty, because its first character sets the letter group.
	 */
	private List<CharItemLiveSearch> charItemLiveSearchs;
	private LinearLayout ask_right;
	/**
	 * 1 shows the ask layout and hides the right-side info block; any other value does the
	 * reverse.
	 */
	private int mode;
	
	public LiveSearchAdapter(Context context,
			List<CharItemLiveSearch> charItemLiveSearchs,int mode) {
		super();
		this.context = context;
		this.charItemLiveSearchs = charItemLiveSearchs;
		this.mode = mode;
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List<CharItemLiveSearch> getList(){
		return charItemLiveSearchs;
	}
	
	/**
	 * Replaces the list by reference and redraws. Letter headings are worked out again for the new
	 * list.
	 */
	public void updateListView(List<CharItemLiveSearch> charItemLiveSearchs) {
		this.charItemLiveSearchs = charItemLiveSearchs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return charItemLiveSearchs.size();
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
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_live_search,
					null);
			vh.llTag = (LinearLayout) convertView
					.findViewById(R.id.item_search_tag);
			vh.tvLetter = (TextView) convertView
					.findViewById(R.id.item_search_letter);
			vh.tvTitle = (TextView) convertView
					.findViewById(R.id.item_search_title);
			vh.state = (ImageView) convertView.findViewById(R.id.search_state);
			vh.count = (TextView) convertView.findViewById(R.id.search_count);
			vh.ask_right = (LinearLayout) convertView.findViewById(R.id.search_ask_right);
			vh.item_search_right = (RelativeLayout) convertView.findViewById(R.id.item_search_right);
			vh.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			vh.iv_is_online = (ImageView) convertView.findViewById(R.id.iv_is_online);
			vh.tv_is_line = (TextView) convertView.findViewById(R.id.tv_is_line);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Each branch sets all three views, so a recycled row never keeps the layout of the other
		// mode.
		if(mode == 1){
			vh.ask_right.setVisibility(View.VISIBLE);
			vh.item_search_right.setVisibility(View.GONE);
			vh.ll.setVisibility(View.VISIBLE);
		}else{
			vh.ll.setVisibility(View.GONE);
			vh.ask_right.setVisibility(View.GONE);
			vh.item_search_right.setVisibility(View.VISIBLE);
		}
		 
		// The section is the character code of the first character of head. For example, head "B"
		// gives 66.
		int section = getSectionForPosition(position);
		// The letter heading shows only on the first row of the list with that section, so
		// grouping depends on the list being sorted by head.
		if (position == getPositionForSection(section)) {
			vh.llTag.setVisibility(View.VISIBLE);
			vh.tvLetter.setText(charItemLiveSearchs.get(position).head);
		} else {
			vh.llTag.setVisibility(View.GONE);
		}
		String title = charItemLiveSearchs.get(position).title;
		vh.tvTitle.setText(title);
		// Online rooms show their uv count in red. Other rooms show "---" in gray, and the icon
		// changes to match.
		if(charItemLiveSearchs.get(position).online.equals("1")){
			vh.state.setBackgroundResource(R.drawable.icon_live_online);
			vh.count.setText(charItemLiveSearchs.get(position).uv+"");
			vh.count.setTextColor(context.getResources().getColor(R.color.text_red));
		}else{
			vh.state.setBackgroundResource(R.drawable.icon_live_close);
			vh.count.setText("---");
			vh.count.setTextColor(context.getResources().getColor(R.color.gray_text));
		}
		return convertView;
	}

	/**
	 * Returns the first character of head as an int, without changing its case.
	 */
	public int getSectionForPosition(int position) {
		return charItemLiveSearchs.get(position).head.charAt(0);
	}

	/**
	 * Walks the list from the start and returns the first index whose upper-cased head starts with
	 * the section character, or -1. For example, heads "A","B","B" with section 66 return 1.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = charItemLiveSearchs.get(i).head;
			// Only the first character takes part in the match, after upper-casing.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		LinearLayout llTag;
		TextView tvLetter, tvTitle, count;
		ImageView state;
		LinearLayout ask_right;
		RelativeLayout item_search_right;
		LinearLayout ll;
		ImageView iv_is_online;
		TextView tv_is_line;
	}

}
