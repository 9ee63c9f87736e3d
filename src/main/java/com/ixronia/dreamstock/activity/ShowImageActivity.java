/*
 * Shows a swipeable gallery of zoomable images from the info extra, opening at the num extra, with
 * a position/total counter. setList rewrites each URL and shifts the start index to match the kept
 * entries. The page listener keeps imagePosition on the visible page, and tapping the save label
 * downloads that page's URL.
 */
package com.ixronia.dreamstock.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.ZoomableImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
	private ViewPager vp_iv;
	private LinearLayout ll;
	private String imageUrl;
	private ArrayList<String> infoList = new ArrayList<String>();
	private TextView tv;
	private int imagePosition = 0;
	private TextView tv_save;
	private int num;
	private List<String> slist;
	@Override
	public void initData() {
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_image_show);
		infoList = getIntent().getStringArrayListExtra("info");
		num = getIntent().getIntExtra(ParameterConfig.num, 0);
		imagePosition = num;
		setList(infoList);
		// Clamps the start index into slist's range; an empty list gives 0.
		num = Math.max(0, Math.min(imagePosition, slist.size() - 1));
		imagePosition = num;
		vp_iv = (ViewPager) findViewById(R.id.vp_iv);
		ll = (LinearLayout) findViewById(R.id.ll);
		tv = (TextView) findViewById(R.id.tv);
		tv_save = (TextView) findViewById(R.id.tv_save);
		
		getback(ll);
		vp_iv.setAdapter(new MyAdapter());
		vp_iv.setCurrentItem(num);
		// The counter counts the pages shown from slist.
		tv.setText((num + 1) + "/" + slist.size());
		vp_iv.setOnPageChangeListener(this);
		tv_save.setOnClickListener(this);
	}
	
	private void setList(ArrayList<String> list) {
		if (slist ==null) {
			slist = new ArrayList<String>();
		}
		for (int i = 0; i < list.size(); i++) {
			String url = null;
			// A URL containing _01 becomes the text before its first _01, plus _02, plus the last
			// extension: a/p_01.jpg becomes a/p_02.jpg.
			if (list.get(i).contains("_01")) {
				String[] split = list.get(i).split("_01");
				String[] split2 = list.get(i).split("\\.");
				url = split[0]+"_02."+split2[split2.length-1];
			}else {
				url = list.get(i);
			}
			// Empty URLs are dropped below, so the start index becomes the position among the kept
			// URLs, e.g. 2 when one earlier URL was empty.
			if (i == num) {
				imagePosition = slist.size();
			}
			if(!TextUtils.isEmpty(url)){
				slist.add(url);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int posotion) {
		tv.setText((posotion + 1) + "/" + slist.size());
		// Kept in step with the visible page so that save downloads the image on screen.
		imagePosition = posotion;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			if (slist !=null && !TextUtils.isEmpty(slist.get(imagePosition))) {
				UIUtils.down(slist.get(imagePosition));
			}
			break;
		default:
			break;
		}
	}
	
	

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return slist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Every page builds a new view, and destroyItem removes it again, so views are not
			// reused.
			ZoomableImageView iv = new ZoomableImageView(ShowImageActivity.this);
			ImageLoader.getInstance().displayImage(slist.get(position), iv,
					UIUtils.getOptions2());
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

}
