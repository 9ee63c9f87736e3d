package com.ixronia.dreamstock.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixronia.dreamstock.baseclass.DetailBasePager;

import java.util.List;

/**
 * Pages of the emoji (表情) panel, one per BqPager, and of the forum boards: each page shows its
 * pager's view.
 */
public class MyBqPagerAdapter extends PagerAdapter {

	private List<? extends DetailBasePager> pagerList;

	public MyBqPagerAdapter(List<? extends DetailBasePager> pagerList) {
		this.pagerList = pagerList;
	}

	@Override
	public int getCount() {
		return pagerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		DetailBasePager dbp = pagerList.get(position);
		container.addView(dbp.mView);
		return dbp.mView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
