package com.ixronia.dreamstock.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

/**
 * Pages of a host's home page: each page is one tab's list (viewpoints, VIP, interaction, ...).
 */
public class PaAdapter extends PagerAdapter {

	private List<ListView> listViews;

	public PaAdapter(List<ListView> listViews) {
		this.listViews = listViews;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ListView lv = listViews.get(position);
		// Each list is found in its tab pager's own layout; it is shown here on its own, so it
		// leaves that layout first.
		if (lv.getParent() != null) {
			((ViewGroup) lv.getParent()).removeView(lv);
		}
		container.addView(lv);
		return lv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
