/*
 * Feeds a ViewPager with banner pages built from tops. getCount reports a huge count, and
 * instantiateItem maps each position back into the list by modulo, inflates a fresh page, loads
 * its image and title and wires a tap to ShangchengDetailActivity. destroyItem removes the page,
 * and pages are never reused.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.ShangchengDetailActivity;
import com.ixronia.dreamstock.bean.ShangchengBean_3408;

import java.util.List;

/**
 * Banner carousel at the top of the mall (商城). Positions wrap by modulo so paging feels endless;
 * a banner opens its goods detail.
 */
public class ViewPagerAdapter_3408 extends PagerAdapter {
	private Context context;
	private List<ShangchengBean_3408.ShangchengData_3408.Item_3408> tops;
	private DisplayImageOptions options;
	private ImageLoader loader;

	public ViewPagerAdapter_3408(Context context, List<ShangchengBean_3408.ShangchengData_3408.Item_3408> tops) {
		this.context = context;
		this.tops = tops;
		// While loading, for an empty address and after a failed load, the banner drawable is
		// shown; the view is cleared first, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.resetViewBeforeLoading(true).considerExifParams(true)
				.showImageOnLoading(R.drawable.banner).showImageForEmptyUri(R.drawable.banner)
				.showImageOnFail(R.drawable.banner).build();
		loader = ImageLoader.getInstance();
	}

	/**
	 * Effectively unbounded while there are banners; none gives no pages.
	 */
	@Override
	public int getCount() {
		// Returning 0 for a null or empty list also keeps instantiateItem from taking a modulo by
		// zero.
		return tops == null || tops.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With three banners, position 7 gives 7 % 3 = 1, the second banner; top is final so that
		// the tap listener opens this page's item.
		final ShangchengBean_3408.ShangchengData_3408.Item_3408 top = tops.get(position % tops.size());
		View v = View.inflate(context, R.layout.viewpager_item, null);
		ImageView vp_imageView = (ImageView) v.findViewById(R.id.vp_imageView);
		TextView vp_textview = (TextView) v.findViewById(R.id.vp_textview);
		loader.displayImage(top.img, vp_imageView, options);
		vp_textview.setText(top.title);
		vp_imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, ShangchengDetailActivity.class);
				intent.putExtra("url", top.webviewurl);
				intent.putExtra("goodid", top.goodsid);
				intent.putExtra("title", top.title);
				context.startActivity(intent);
			}
		});
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
