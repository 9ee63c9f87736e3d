package com.ixronia.dreamstock.stickyoullheaderview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter to be used with {@link StickyListHeadersListView}.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * @param position
	 *            The position in the list from which to get the header id.
	 * @return An id that maps to the header view that should be used for the given position.
	 */
	long getHeaderId(int position);

	/**
	 * Get a {@link android.view.View} for the row header view.
	 * 
	 * @param position
	 *            The position in the list for which to get the header view.
	 * @param convertView
	 *            The view to recycle, normally null.
	 * @param parent
	 *            The view group that contains the header view.
	 * 
	 * @return the header view to insert into the given view group.
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
