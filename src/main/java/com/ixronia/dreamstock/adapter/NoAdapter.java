/*
 * Supplies a one-row list adapter that stands in for an empty list. getView inflates the
 * item_close layout and fills its image and text from the point code passed to the constructor.
 * The list gets 1 from getCount and asks getView for that single row, which is built fresh on each
 * call.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;

public class NoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Selects which empty message to show. Codes 1 to 7 are handled, and any other value leaves
     * the layout's own image and text unchanged.
     */
    private int point;

    public NoAdapter(Context context, int point) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is ignored, which costs little
        // because getCount reports a single row.
        View view = View.inflate(context, R.layout.item_close, null);

        ImageView iv = view.findViewById(R.id.iv);
        TextView tv = view.findViewById(R.id.tv);
        if (point == 1) {
            iv.setBackgroundResource(R.drawable.icon_no_gd);
            tv.setText("暂无关注直播间");
        } else if (point == 2) {
            iv.setBackgroundResource(R.drawable.icon_no_wg);
            tv.setText("暂无问股信息");
        } else if (point == 3) {
            iv.setBackgroundResource(R.drawable.icon_no_bx);
            tv.setText("暂无购买宝箱");
        } else if (point == 4) {
            iv.setBackgroundResource(R.drawable.icon_no_bx);
            tv.setText("暂无本周推荐信息");
        } else if (point == 5) {
            iv.setBackgroundResource(R.drawable.icon_no_bx);
            tv.setText("暂无问股达人信息");
        } else if (point == 6) {
            iv.setBackgroundResource(R.drawable.icon_no_bx);
            tv.setText("暂无人气榜单信息");
        } else if (point == 7) {
            iv.setBackgroundResource(R.drawable.icon_no_gd);
            tv.setText("您关注的播主暂无观点");
        }

        return view;
    }
}
