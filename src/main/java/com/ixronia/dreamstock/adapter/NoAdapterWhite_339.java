/*
 * Supplies a one-row empty-state adapter that inflates item_no_339 and fills its image and text
 * from the point code given at construction. getCount reports one row, and getView builds a fresh
 * view for it on each call without reusing convertView.
 */
package com.ixronia.dreamstock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;

public class NoAdapterWhite_339  extends BaseAdapter {


    private Context context;
    /**
     * Codes 1 to 7 are handled. Any other value leaves the layout's default image, text and
     * visibility.
     */
    private int point;

    public NoAdapterWhite_339(Context context, int point) {
        this.context = context;
        this.point = point;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The ViewHolder lint warning is suppressed because the single row is rebuilt here each
        // time instead of being recycled.
        View view = View.inflate(context, R.layout.item_no_339, null);

        ImageView iv = view.findViewById(R.id.iv_mine_339);
        TextView tv = view.findViewById(R.id.tv_mine_339);
        // Each handled code forces both views visible before setting the icon and message, so the
        // row looks the same whatever the layout's defaults are. Codes 4 and 6 share an icon and
        // differ only in text.
        if (point == 1) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.no_fengsi_icon_339);
            tv.setText("还没有粉丝哦~");
        } else if (point == 2) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.no_guanzhuyonhu_icon_339);
            tv.setText("您还未关注任何用户");
        } else if (point == 3) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.no_guanzhuzhuti_icon_339);
            tv.setText("您还未关注任何主题");
        } else if (point == 4) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.no_fabuzhuti_icon_339);
            tv.setText("您还未发布主题");
        } else if (point == 5) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.no_duanxiaoxi_icon_339);
            tv.setText("暂无短消息");
        } else if (point == 6) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.no_fabuzhuti_icon_339);
            tv.setText("您还没购买内参");
        }else if (point == 7) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.no_history_3405);
            tv.setText("今日播主未直播");
        }

        return view;
    }
}
