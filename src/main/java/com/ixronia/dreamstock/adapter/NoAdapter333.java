/*
 * Builds the single placeholder row shown when a list has no content, choosing layout, icon and
 * message from an integer point code given at construction. getView inflates one of three layouts
 * by code and, for most codes, registers the adapter itself as the image's click listener. onClick
 * then routes taps to HostPageActivity for the live-room codes. Because onClick casts the stored
 * context, the adapter must be created with a HostPageActivity context whenever point is 3, 4 or
 * 5.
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
import com.ixronia.dreamstock.activity.HostPageActivity;

public class NoAdapter333 extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Fixed for the adapter's life. Both getView and onClick branch on it, so the same code
     * decides what is shown and what a tap on the image does.
     */
    private int point;

    public NoAdapter333(Context context, int point) {
        this.context = context;
        this.point = point;
    }

    @Override
    public int getCount() {
        // Exactly one row, so getView is asked only for position 0 and the placeholder fills the
        // list.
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

        // Every branch discards convertView and inflates a new view. Codes 1, 2, 7, 9 and 11 use
        // item_no_333, codes 3 to 5 use item_noadapter_336, and codes 6 and 8 use item_no_hd. All
        // three layouts are read through the same iv_mine and tv_mine ids.
        if (point == 1) {
            convertView = View.inflate(context, R.layout.item_no_333, null);
            ImageView iv_mine = convertView.findViewById(R.id.iv_mine);
            TextView tv_mine = convertView.findViewById(R.id.tv_mine);
            // Registering the listener has no visible effect for codes 1 and 2, since onClick
            // ignores them; only codes 3, 4 and 5 act on a tap.
            iv_mine.setOnClickListener(this);
            iv_mine.setBackgroundResource(R.drawable.no_zb_icon_333);
            tv_mine.setText("暂无指标");
        } else if (point == 2) {
            convertView = View.inflate(context, R.layout.item_no_333, null);
            ImageView iv_mine = convertView.findViewById(R.id.iv_mine);
            TextView tv_mine = convertView.findViewById(R.id.tv_mine);
            iv_mine.setOnClickListener(this);
            iv_mine.setBackgroundResource(R.drawable.no_zh_icon_333);
            tv_mine.setText("暂无组合");
        } else if (point == 11) {
            convertView = View.inflate(context, R.layout.item_no_333, null);
            ImageView iv_mine = convertView.findViewById(R.id.iv_mine);
            TextView tv_mine = convertView.findViewById(R.id.tv_mine);
            iv_mine.setOnClickListener(this);
            iv_mine.setBackgroundResource(R.drawable.no_zh_icon_333);
            tv_mine.setText("暂无推荐");
        } else if (point == 3) {
            // Codes 3 and 4 share an image and differ only in text. A tap on their image opens the
            // history view through onClick.
            convertView = View.inflate(context, R.layout.item_noadapter_336, null);
            ImageView iv_mine = convertView.findViewById(R.id.iv_mine);
            TextView tv_mine = convertView.findViewById(R.id.tv_mine);
            iv_mine.setOnClickListener(this);
            iv_mine.setBackgroundResource(R.drawable.wangqizhibo_icon_336);
            tv_mine.setText("播主暂未发布观点");
        } else if (point == 4) {
            convertView = View.inflate(context, R.layout.item_noadapter_336, null);
            ImageView iv_mine = convertView.findViewById(R.id.iv_mine);
            TextView tv_mine = convertView.findViewById(R.id.tv_mine);
            iv_mine.setOnClickListener(this);
            iv_mine.setBackgroundResource(R.drawable.wangqizhibo_icon_336);
            tv_mine.setText("播主暂未发布VIP观点");
        } else if (point == 5) {
            // Code 5 shows the join prompt, and a tap on its image calls toBaishi on the host
            // activity.
            convertView = View.inflate(context, R.layout.item_noadapter_336, null);
            ImageView iv_mine = convertView.findViewById(R.id.iv_mine);
            TextView tv_mine = convertView.findViewById(R.id.tv_mine);
            iv_mine.setOnClickListener(this);
            iv_mine.setBackgroundResource(R.drawable.wbaishi_icon_336);
            tv_mine.setText("您还不是直播间的VIP用户，快来加入吧！");
        } else if (point == 6) {
            convertView = View.inflate(context, R.layout.item_no_hd, null);
            ImageView iv_mine = convertView.findViewById(R.id.iv_mine);
            TextView tv_mine = convertView.findViewById(R.id.tv_mine);
            iv_mine.setOnClickListener(this);
            iv_mine.setBackgroundResource(R.drawable.no_zwhd_336);
            tv_mine.setText("暂无消息");
        } else if (point == 8) {
            convertView = View.inflate(context, R.layout.item_no_hd, null);
            ImageView iv_mine = convertView.findViewById(R.id.iv_mine);
            TextView tv_mine = convertView.findViewById(R.id.tv_mine);
            iv_mine.setOnClickListener(this);
            iv_mine.setBackgroundResource(R.drawable.no_zwztt_336);
            tv_mine.setText("暂无主题帖");
        } else if (point == 7) {
            // Code 7 is the only branch that sets no click listener, so its image does not respond
            // to taps.
            convertView = View.inflate(context, R.layout.item_no_333, null);
            ImageView iv_mine = convertView.findViewById(R.id.iv_mine);
            TextView tv_mine = convertView.findViewById(R.id.tv_mine);
            iv_mine.setBackgroundResource(R.drawable.no_zh_icon_333);
            tv_mine.setText("暂未发布观点");
        }else if(point == 9){
            convertView = View.inflate(context, R.layout.item_no_333, null);
            ImageView iv_mine = convertView.findViewById(R.id.iv_mine);
            TextView tv_mine = convertView.findViewById(R.id.tv_mine);
            iv_mine.setOnClickListener(this);
            iv_mine.setBackgroundResource(R.drawable.no_zwztt_336);
            tv_mine.setText("暂无问股");
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the placeholder image reaches here. Codes 3 and 4 call toHistory and code 5 calls
        // toBaishi; the two checks are separate ifs, but no single code satisfies both. For every
        // other code the click ends with no action.
        switch (v.getId()) {
            case R.id.iv_mine:
                if (point == 3 || point == 4) {
                    ((HostPageActivity) context).toHistory();
                }
                if (point == 5) {
                    ((HostPageActivity) context).toBaishi();
                }
                break;
        }
    }
}
