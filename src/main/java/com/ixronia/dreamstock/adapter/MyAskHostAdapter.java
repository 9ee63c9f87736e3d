package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostAskStockActivity;
import com.ixronia.dreamstock.bean.MyaskHostBean;
import com.ixronia.dreamstock.weight.MyTextView;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Lists the user's questions to hosts. Each row shows the title, the content with clickable stock
 * mentions and reply prefixes, the reply state and an unread dot.
 */
public class MyAskHostAdapter extends BaseAdapter {
    private Context context;
    private List<MyaskHostBean.MyaskHostModel.ItemMyaskHost> itemMyaskHosts;
    ImageLoader loader;
    private DisplayImageOptions options;

    // Stock mention, e.g. #name(123456)#
    private final Pattern stockP = Pattern.compile("#([\\w\\s]*?)\\(\\d{6}\\)#");

    // Reply prefix, e.g. 回复@name:
    private final Pattern stockN = Pattern.compile("回复@\\w+:");
    /**
     * Created on the thread that builds the adapter and handed to MyTextView together with both
     * patterns.
     */
    Handler handler = new Handler();

    public MyAskHostAdapter(Context context, List<MyaskHostBean.MyaskHostModel.ItemMyaskHost> itemMyaskHosts) {
        super();
        this.context = context;
        this.itemMyaskHosts = itemMyaskHosts;

        this.loader = ImageLoader.getInstance();

        // Avatars are cached in memory and on disk. R.drawable.avatars shows while each one loads.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).delayBeforeLoading(1).showImageOnLoading(R.drawable.avatars).build();
    }

    @Override
    public int getCount() {
        return (itemMyaskHosts.size() == 0) ? 0 : itemMyaskHosts.size();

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_ask_host, null);
            holder.my_ask_title_host = (TextView) convertView.findViewById(R.id.my_ask_title_host);
            holder.my_ask_point_host = (ImageView) convertView.findViewById(R.id.my_ask_point_host);
            holder.my_ask_state_host = (TextView) convertView.findViewById(R.id.my_ask_state_host);
            holder.my_ask_content_host = (MyTextView) convertView.findViewById(R.id.my_ask_content_host);
            holder.my_ask_time_host = (TextView) convertView.findViewById(R.id.my_ask_time_host);
            holder.stock_name_rl_host = (RelativeLayout) convertView.findViewById(R.id.stock_name_rl_host);
            holder.my_ask_head = (ImageView) convertView.findViewById(R.id.my_ask_head);
            holder.my_ask_name = (TextView) convertView.findViewById(R.id.my_ask_name);
            holder.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time);
            holder.host_tv_time = (TextView) convertView.findViewById(R.id.host_tv_time);
            holder.tv_tab_zhuiwen = (TextView) convertView.findViewById(R.id.tv_tab_zhuiwen);
            holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.my_ask_title_host.setText(itemMyaskHosts.get(position).stocktitle);

        // A fresh SpannableStringBuilder per bind keeps spans applied for an earlier item off this
        // row. The reply-prefix pattern is passed before the stock pattern.
        holder.my_ask_content_host.setKeyWordClickable(handler,
                new SpannableStringBuilder(itemMyaskHosts.get(position).content), stockN, stockP);

        holder.my_ask_time_host.setText(itemMyaskHosts.get(position).createtime);
        System.out.println(itemMyaskHosts.get(position).isps + "===" + itemMyaskHosts.get(position).isreply);
        // isps == 1 shows tv_tab_zhuiwen. INVISIBLE rather than GONE keeps the row height the same
        // either way.
        if (itemMyaskHosts.get(position).isps == 1) {
            holder.tv_tab_zhuiwen.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tab_zhuiwen.setVisibility(View.INVISIBLE);
        }
        // A reply (isreply == 1) swaps the clickable state view for ll_time showing dotime.
        if (itemMyaskHosts.get(position).isreply == 1) {
            holder.ll_time.setVisibility(View.VISIBLE);
            holder.my_ask_state_host.setVisibility(View.INVISIBLE);
            holder.host_tv_time.setText(itemMyaskHosts.get(position).dotime);
        } else {
            holder.my_ask_state_host.setVisibility(View.VISIBLE);
            holder.ll_time.setVisibility(View.INVISIBLE);
        }
        // -1 shows the unread dot, while 0 and 1 hide it. Any other value leaves the dot as the
        // recycled row had it.
        if (itemMyaskHosts.get(position).isread == 1) {
            holder.my_ask_point_host.setVisibility(View.INVISIBLE);
        } else if (itemMyaskHosts.get(position).isread == -1) {
            holder.my_ask_point_host.setVisibility(View.VISIBLE);
        } else if(itemMyaskHosts.get(position).isread == 0){
            holder.my_ask_point_host.setVisibility(View.INVISIBLE);
        }
        holder.my_ask_name.setText(itemMyaskHosts.get(position).username);

        loader.displayImage(itemMyaskHosts.get(position).logo, holder.my_ask_head, options);

        // Reassigned on every bind so the listener uses this row's position rather than one from a
        // recycled row.
        holder.my_ask_state_host.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position >= 0) {

                    Intent intent4 = new Intent(context, HostAskStockActivity.class);
                    // All extras are strings. askid 42 is sent as "42".
                    if (itemMyaskHosts.get(position).isps == 1) {
                        intent4.putExtra("isZhuiwen", "yes");
                    } else {
                        intent4.putExtra("isZhuiwen", "no");
                    }

                    intent4.putExtra("from", "ask");
                    intent4.putExtra("askid", itemMyaskHosts.get(position).askid + "");
                    context.startActivity(intent4);
                }

            }
        });
        return convertView;
    }

    /**
     * Keeps the given list reference itself and redraws.
     */
    public void reset(List<MyaskHostBean.MyaskHostModel.ItemMyaskHost> itemMyaskHosts) {
        this.itemMyaskHosts = itemMyaskHosts;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView my_ask_title_host;
        public ImageView my_ask_point_host;
        public TextView my_ask_state_host;
        public MyTextView my_ask_content_host;
        public TextView my_ask_time_host;
        public RelativeLayout stock_name_rl_host;
        public ImageView my_ask_head;
        public TextView my_ask_name;
        public LinearLayout ll_time;
        public TextView host_tv_time;
        public TextView tv_tab_zhuiwen;
        public RelativeLayout rl_content;
    }
}
