/*
 * Supplies a one-row empty-state adapter for personal-area lists, inflating item_close_mine and
 * setting its image and text from the point code passed in. Unlike the simpler variants, each
 * branch also sets the visibility of its views. Some codes therefore show text without an image,
 * and others hide the row's content entirely.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;

public class NoAdapterMine extends BaseAdapter {

    private Context context;
    /**
     * Valid codes are 1 to 13. Any other value leaves both views as the layout defines them.
     */
    private int point;

    public NoAdapterMine(Context context, int point) {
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

        // A new view is built on every call, so the visibility and gravity changes made below
        // never carry over from one build to the next.
        View view = View.inflate(context, R.layout.item_close_mine, null);

        ImageView iv = (ImageView) view.findViewById(R.id.iv_mine);
        TextView tv = (TextView) view.findViewById(R.id.tv_mine);
        // Codes 1 to 8, 10 and 11 all follow the same pattern: both views visible, one icon and
        // one message.
        if (point == 1) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.icon_no_gd);
            tv.setText("暂无关注直播间");
        } else if (point == 2) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.icon_no_wg);
            tv.setText("暂无问股信息");
        } else if (point == 3) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.icon_no_bx);
            tv.setText("暂无购买宝箱");
        } else if (point == 4) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.icon_no_bx);
            tv.setText("暂无本周推荐信息");
        } else if (point == 5) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.icon_no_bx);
            tv.setText("暂无问股达人信息");
        } else if (point == 6) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.icon_no_bx);
            tv.setText("暂无人气榜单信息");
        } else if (point == 7) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.icon_no_bx);
            tv.setText("您关注的播主暂无观点");
        } else if (point == 8) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.no_jiaoyi);
            tv.setText("暂无交易记录");
        } else if (point == 9) {
            // Code 9 hides the image with GONE so it takes no space, and left-aligns the text
            // instead of keeping the layout's gravity.
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            tv.setGravity(Gravity.LEFT);
            tv.setText("今日暂时无人签到");
        } else if (point == 10) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.icon_no_sx);
            tv.setText("暂无私信内容");
        }else if (point == 11) {
            tv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.no_tongzhi);
            tv.setText("暂无消息通知");
        }else if (point == 12) {
            // Codes 12 and 13 hide both views, so the row is inflated but shows nothing of its
            // own. The background set first stays attached but is not drawn while the image is
            // GONE.
            iv.setBackgroundResource(R.drawable.no_jiaoyi);
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }else if(point==13){
            iv.setBackgroundResource(R.drawable.no_duanxiaoxi_icon_339);
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }

        return view;
    }
}
