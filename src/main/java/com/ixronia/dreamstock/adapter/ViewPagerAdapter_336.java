/*
 * Shows an endlessly swipeable banner pager: the count is Integer.MAX_VALUE and each position maps
 * to position % itemLiveTops.size(). Items of type ad load their image through ImageLoader and
 * open WebActivity618_3406 with the item's webviewurl; others get the UIUtils live-top image plus
 * content text and open HostPageActivity with the item's anchorid. Each page view is added to the
 * container when created, returned as its own key, and removed on destroy.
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
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.activity.WebActivity618_3406;
import com.ixronia.dreamstock.bean.LiveTopBean_336;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * 新热股直播间的广告位
 */
public class ViewPagerAdapter_336 extends PagerAdapter {
    DisplayImageOptions options;
    private List<LiveTopBean_336.ChildLiveTop.ItemLiveTop> itemLiveTops;
    private Context context;
    ImageLoader loader;

    public ViewPagerAdapter_336(Context context,
                                List<LiveTopBean_336.ChildLiveTop.ItemLiveTop> itemLiveTops) {
        super();
        this.context = context;
        this.itemLiveTops = itemLiveTops;
        // Caches in memory and on disk, clears the view before loading, applies EXIF orientation,
        // and shows the banner drawable while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true).considerExifParams(true)
                .showImageOnLoading(R.drawable.banner).showImageForEmptyUri(R.drawable.banner)
                .showImageOnFail(R.drawable.banner).build();
        loader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // With 3 items, position 7 maps to 7 % 3 = 1, the second item; an empty list makes the
        // modulo throw ArithmeticException.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent and added to the container at the end.
        View v = View.inflate(context, R.layout.viewpager_item, null);
        ImageView vp_imageView = (ImageView) v.findViewById(R.id.vp_imageView);
        TextView vp_textview = (TextView) v.findViewById(R.id.vp_textview);


        // A null type falls through to the else branch.
        if ("ad".equals(itemLiveTops.get(position % itemLiveTops.size()).type)) {
            loader.displayImage(itemLiveTops.get(position % itemLiveTops.size()).img,
                    vp_imageView, options);
            vp_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebActivity618_3406.class);
                    // Passed under the extra key url.
                    intent.putExtra("url", itemLiveTops.get(position %
                            itemLiveTops.size()).webviewurl);
                    context.startActivity(intent);
                }
            });
        } else {
            UIUtils.setLiveTopImg(vp_imageView);
            vp_textview.setText(itemLiveTops.get(position % itemLiveTops.size()).content);
            vp_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HostPageActivity.class);
                    intent.putExtra(ProjectConfig.anchorid, itemLiveTops.get(position %
                            itemLiveTops.size()).anchorid);
                    context.startActivity(intent);
                }
            });
        }

        // Pairs with removeView in destroyItem.
        container.addView(v);
        return v;
    }
}
