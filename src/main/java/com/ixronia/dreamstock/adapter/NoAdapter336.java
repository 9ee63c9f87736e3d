/*
 * Shows a live room's single empty-state row with two buttons whose visibility depends on whether
 * the current user owns the room. getView reads the cached host flag and anchor id and compares
 * the id with the anchoid given at construction. It then wires the owner button to reopen the room
 * and the history button to open HistoryDetailActivity with this anchor's id and title.
 */
package com.ixronia.dreamstock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HistoryDetailActivity;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;

public class NoAdapter336 extends BaseAdapter{

    private Context context;
    private String anchoid;
    private String title;
    /**
     * Refreshed from the cache on every getView call, so it holds the cached anchor id as of the
     * last time the row was built.
     */
    private String an_id;
    public NoAdapter336(Context context, String anchoid, String title) {
        this.context = context;
        this.anchoid = anchoid;
        this.title = title;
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
        View view = View.inflate(context, R.layout.item_no_336, null);
        ImageView ivState = view.findViewById(R.id.iv_state);
        TextView tv_state = view.findViewById(R.id.tv_state);
        Button bt_host = view.findViewById(R.id.bt_host);
        Button bt_history = view.findViewById(R.id.bt_history);
        String isHost = CachUtils.getStringCache("ishost", context);
        an_id = CachUtils.getStringCache("anchorid", context);
        // The user counts as owner only when the cached ishost value is exactly "yes" and the
        // cached anchorid equals anchoid. For example, cache "yes" and "42" with anchoid "42"
        // shows the open button, while anchoid "7" falls to the viewer branch. The isEmpty checks
        // keep equals from being called on a missing cache value.
        if (!TextUtils.isEmpty(isHost) && isHost.equals("yes") && !TextUtils.isEmpty(an_id) && an_id.equals(anchoid)) {
            bt_host.setVisibility(View.VISIBLE);
            tv_state.setText("直播间关闭中···");
            bt_history.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout. The history
            // button appears only when a title was supplied, because that title is passed on as
            // the anchor name.
            bt_host.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(title)) {
                bt_history.setVisibility(View.GONE);
            } else {
                bt_history.setVisibility(View.VISIBLE);
            }
        }

        // The click requires context to be a HostPageActivity, since it casts the context to reach
        // hostGdPager.
        bt_host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置直播间开关
                ((HostPageActivity) context).hostGdPager.openRoom();
            }
        });
        bt_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), HistoryDetailActivity.class);
                intent.putExtra(ParameterConfig.anchorid, anchoid);
                intent.putExtra(ParameterConfig.anchorname, title);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
