/*
 * Lays out a list of gifts as pages of six cells in a pager, two rows of three, and reports the
 * tapped gift to the host activity. getCount derives the page count, instantiateItem inflates a
 * fresh page and fills only the cells that have a gift through setRlVisible, and each cell's click
 * handler marks one gift as selected across the whole list. After a click, notifyDataSetChanged
 * and getItemPosition work together so the pager rebuilds its pages and the selection marker is
 * redrawn from the gifts' select flags.
 */
package com.ixronia.dreamstock.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.bean.GiftListModel;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class MyGiftAdapter extends PagerAdapter {
	/**
	 * The select flag on each element is the only selection state; it is read when a page is
	 * filled and written when a cell is clicked.
	 */
	List<GiftListModel.GiftList.Gift> list;
	/**
	 * Must be a HostPageActivity, since every click handler casts it to that type to deliver the
	 * chosen gift.
	 */
	Activity activity;

	public MyGiftAdapter(List<GiftListModel.GiftList.Gift> list, Activity activity) {
		super();
		this.list = list;
		this.activity = activity;
	}

	/**
	 * Pages still to be answered with POSITION_NONE after a data change; set in
	 * notifyDataSetChanged and counted down in getItemPosition.
	 */
	private int mChildCount = 0;

	/**
	 * Rounds the list size up to whole pages of six: 12 gifts give 2 pages, 14 give 14/6 = 2 plus
	 * 1 for the remainder, so 3, and a null list gives 0.
	 */
	@Override
	public int getCount() {
		int page = 0;
		if (list == null) {
			return 0;
		} else if (list.size() % 6 == 0) {
			page = list.size() / 6;
		} else {
			page = list.size() / 6 + 1;
		}
		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	/**
	 * Each call inflates a new page view, so selection markers start from the layout's defaults
	 * and only flagged gifts turn theirs on.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = UIUtils.inflate(R.layout.vp_biaoqing_item329);
		ImageView iv_gift11 = (ImageView) view.findViewById(R.id.iv_gift11);
		ImageView iv_gift12 = (ImageView) view.findViewById(R.id.iv_gift12);
		ImageView iv_gift13 = (ImageView) view.findViewById(R.id.iv_gift13);

		ImageView iv_gift21 = (ImageView) view.findViewById(R.id.iv_gift21);
		ImageView iv_gift22 = (ImageView) view.findViewById(R.id.iv_gift22);
		ImageView iv_gift23 = (ImageView) view.findViewById(R.id.iv_gift23);

		TextView tv_gift_name11 = (TextView) view.findViewById(R.id.tv_gift_name11);
		TextView tv_gift_name12 = (TextView) view.findViewById(R.id.tv_gift_name12);
		TextView tv_gift_name13 = (TextView) view.findViewById(R.id.tv_gift_name13);
		TextView tv_gift_name21 = (TextView) view.findViewById(R.id.tv_gift_name21);
		TextView tv_gift_name22 = (TextView) view.findViewById(R.id.tv_gift_name22);
		TextView tv_gift_name23 = (TextView) view.findViewById(R.id.tv_gift_name23);
		TextView tv_gift_price11 = (TextView) view.findViewById(R.id.tv_gift_price11);
		TextView tv_gift_price12 = (TextView) view.findViewById(R.id.tv_gift_price12);
		TextView tv_gift_price13 = (TextView) view.findViewById(R.id.tv_gift_price13);
		TextView tv_gift_price21 = (TextView) view.findViewById(R.id.tv_gift_price21);
		TextView tv_gift_price22 = (TextView) view.findViewById(R.id.tv_gift_price22);
		TextView tv_gift_price23 = (TextView) view.findViewById(R.id.tv_gift_price23);

		ImageView iv_select11 = (ImageView) view.findViewById(R.id.iv_select11); // select
		ImageView iv_select12 = (ImageView) view.findViewById(R.id.iv_select12); // select
		ImageView iv_select13 = (ImageView) view.findViewById(R.id.iv_select13); // select
		ImageView iv_select21 = (ImageView) view.findViewById(R.id.iv_select21); // select
		ImageView iv_select22 = (ImageView) view.findViewById(R.id.iv_select22); // select
		ImageView iv_select23 = (ImageView) view.findViewById(R.id.iv_select23); // select

		RelativeLayout rl11 = (RelativeLayout) view.findViewById(R.id.rl11);
		RelativeLayout rl12 = (RelativeLayout) view.findViewById(R.id.rl12);
		RelativeLayout rl13 = (RelativeLayout) view.findViewById(R.id.rl13);
		RelativeLayout rl21 = (RelativeLayout) view.findViewById(R.id.rl21);
		RelativeLayout rl22 = (RelativeLayout) view.findViewById(R.id.rl22);
		RelativeLayout rl23 = (RelativeLayout) view.findViewById(R.id.rl23);

		// All five arrays share one cell order, top row left to right then bottom row, so index i
		// is the same cell everywhere and maps to gift position * 6 + i.
		final RelativeLayout rls[] = { rl11, rl12, rl13, rl21, rl22, rl23 };
		final ImageView imgSelects[] = { iv_select11, iv_select12, iv_select13, iv_select21, iv_select22, iv_select23 };
		final ImageView imgs[] = { iv_gift11, iv_gift12, iv_gift13, iv_gift21, iv_gift22, iv_gift23 };
		final TextView tvNames[] = { tv_gift_name11, tv_gift_name12, tv_gift_name13, tv_gift_name21, tv_gift_name22,
				tv_gift_name23 };
		final TextView tvPrices[] = { tv_gift_price11, tv_gift_price12, tv_gift_price13, tv_gift_price21, tv_gift_price22,
				tv_gift_price23 };
		
		// Picks how many cells this page fills: full pages take six and the last takes the rest.
		// With 14 gifts, page 2 gives (2 + 1) * 6 = 18 and 14 equals 18 - 4, so two cells show
		// gifts 12 and 13.
		if (list.size() >= (position + 1) * 6) {
			setRlVisible(rls, imgs, imgSelects, tvNames, tvPrices, position, 6);
				
		} else if (list.size() == (position + 1) * 6 - 1) {
			setRlVisible(rls, imgs, imgSelects, tvNames, tvPrices, position, 5);

		} else if (list.size() == (position + 1) * 6 - 2) {
			setRlVisible(rls, imgs, imgSelects, tvNames, tvPrices, position, 4);

		} else if (list.size() == (position + 1) * 6 - 3) {
			setRlVisible(rls, imgs, imgSelects, tvNames, tvPrices, position, 3);

		} else if (list.size() == (position + 1) * 6 - 4) {
			setRlVisible(rls, imgs, imgSelects, tvNames, tvPrices, position, 2);

		} else if (list.size() == (position + 1) * 6 - 5) {
			setRlVisible(rls, imgs, imgSelects, tvNames, tvPrices, position, 1);

		} 
		
		// Clearing every flag first keeps at most one gift selected across all pages; the handler
		// then flags this cell's gift, hands it to the activity and refreshes the pager so the
		// marker moves.
		rl11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).select = false;
				}
				list.get(position * 6 + 0).select = true;
				((HostPageActivity) activity).getGift(list.get(position * 6 + 0));
				notifyDataSetChanged();
			}
		});
		rl12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).select = false;
				}
				list.get(position * 6 +1).select = true;
				((HostPageActivity) activity).getGift(list.get(position * 6 + 1));
				notifyDataSetChanged();
			}
		});
		rl13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).select = false;
				}
				list.get(position * 6 + 2).select = true;
				((HostPageActivity) activity).getGift(list.get(position * 6 + 2));
				notifyDataSetChanged();
			}
		});
		rl21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).select = false;
				}
				list.get(position * 6 +3).select = true;
				((HostPageActivity) activity).getGift(list.get(position * 6 + 3));
				notifyDataSetChanged();
			}
		});
		rl22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).select = false;
				}
				list.get(position * 6 +4).select = true;
				((HostPageActivity) activity).getGift(list.get(position * 6 + 4));
				notifyDataSetChanged();
			}
		});
		rl23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).select = false;
				}
				list.get(position * 6 +5).select = true;
				((HostPageActivity) activity).getGift(list.get(position * 6 + 5));
				notifyDataSetChanged();
			}
		});
		// The view itself is the key object returned to the pager, which is why isViewFromObject
		// compares by identity and destroyItem removes it directly.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private void setImageVisible(ImageView imgs[], ImageView iv) {
		for (int i = 0; i < imgs.length; i++) {
			imgs[i].setVisibility(View.GONE);
		}
		if (iv != null) {
			iv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the first num cells of a page with gifts starting at position * 6; num must not exceed
	 * the gifts left from that index.
	 */
	private void setRlVisible(RelativeLayout rls[], ImageView imgs[],ImageView imgSelects[], TextView tvNames[], TextView tvPrices[],int position, int num) {
		// Unused cells are INVISIBLE rather than GONE, so they keep their space and a short last
		// page keeps the grid shape.
		for (int i = 0; i < rls.length; i++) {
			rls[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < num; i++) {
			rls[i].setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.get(position*6+i).logo, imgs[i], UIUtils.getOptions1());
			tvNames[i].setText(list.get(position*6+i).title);
			tvPrices[i].setText(list.get(position*6+i).price+"颗金钻");
			if(list.get(position*6+i).select){
				imgSelects[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Recording the page count before the base call gives getItemPosition a budget of one
	 * POSITION_NONE per page.
	 */
	@Override
	public void notifyDataSetChanged() {
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	/**
	 * While the budget lasts each page is reported as changed, so the pager destroys and
	 * re-creates it; after that the default answer applies.
	 */
	@Override
	public int getItemPosition(Object object) {
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

}
