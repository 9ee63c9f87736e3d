/*
 * Binds a list of question rows into item_host_wg2 views, each drawn in one of two layouts chosen
 * by the row's isreply flag. A replied row shows the anchor's reply on top, with the anchor's
 * title, reply time and logo in the header. Below it sit the asker's @name and the original
 * question with its stock tag. An unanswered row shows the asker's question, name, creation time
 * and logo, with the reply block hidden. Tapping any row opens HostAskDetailActivity for that
 * askid. rest() swaps in a new list, and the one handler is shared by every keyword-text call.
 */
package com.ixronia.dreamstock.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostAskDetailActivity;
import com.ixronia.dreamstock.bean.HostWgBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MyTextView;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 微股数据适配器
 */
public class HostWgAdapter extends BaseAdapter {
    /**
     * Stock-tag pattern: a hash, word or space characters matched lazily, a six-digit code in
     * parentheses and a closing hash, e.g. "#ABC (600000)#"; used for the main content text of
     * both row kinds.
     */
    private final Pattern stockP = Pattern.compile("#(\\w|\\s)*?\\(\\d{6}\\)#");
    private final Pattern stockN = Pattern.compile("回复@\\w+:");
    /**
     * Rebuilt for each replied row in getView, so it only ever holds the pattern of the row bound
     * last.
     */
    private Pattern stockP1;
    private List<HostWgBean.HostWgModel.HostWg> list;
    /**
     * Holder of the row currently being bound; reassigned on every getView call rather than kept
     * per row.
     */
    private ViewHolder holder;
    /**
     * Used only by the click handler to set the slide transition; only the two longer constructors
     * assign it.
     */
    private Activity activity;
    /**
     * Sent as an extra on every row click; it stays null when one of the shorter constructors is
     * used.
     */
    private String anchorid;

    public HostWgAdapter(List<HostWgBean.HostWgModel.HostWg> list) {
        this.list = list;
    }
    public HostWgAdapter(List<HostWgBean.HostWgModel.HostWg> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }
    public HostWgAdapter(List<HostWgBean.HostWgModel.HostWg> list, Activity activity, String anchorid) {
        this.list = list;
        this.activity = activity;
        this.anchorid = anchorid;
    }

    /**
     * 刷新数据
     */
    public void rest(List<HostWgBean.HostWgModel.HostWg> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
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
        // Inflate and look up the child views only once per row view; recycled views get the
        // cached holder back from their tag.
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.item_host_wg2);
            holder = new ViewHolder();
            holder.tv_is_answer = (TextView) convertView.findViewById(R.id.tv_is_answer);
            holder.tv_host_content = (MyTextView) convertView.findViewById(R.id.tv_host_content);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_ask_time = (TextView) convertView.findViewById(R.id.tv_ask_time);
            holder.hiv_user = (HeadImageView) convertView.findViewById(R.id.hiv_user);
            holder.tv_time_wg = (TextView) convertView.findViewById(R.id.tv_time_wg);
            holder.ll_time_wg = (LinearLayout) convertView.findViewById(R.id.ll_time_wg);
            holder.tv_reply_content = (MyTextView) convertView.findViewById(R.id.tv_reply_content);
            holder.tv_re_name = (TextView) convertView.findViewById(R.id.tv_re_name);
            holder.ll_host_reply = (LinearLayout) convertView.findViewById(R.id.ll_host_reply);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        //微股被回复更新
        if ("1".equals(list.get(position).isreply)) {
            holder.ll_time_wg.setVisibility(View.VISIBLE);
            holder.tv_is_answer.setVisibility(View.INVISIBLE);
            holder.ll_host_reply.setVisibility(View.VISIBLE);
            holder.tv_time_wg.setText(list.get(position).dotime);

            // A null or empty reply clears the text so a recycled row does not keep the previous
            // row's reply.
            if (!TextUtils.isEmpty(list.get(position).reply)) {
                holder.tv_host_content.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).reply), stockN, stockP);
            } else {
                holder.tv_host_content.setText("");
            }
            holder.tv_re_name.setText("@" + list.get(position).username);
            // Pattern.quote makes any characters in the title, such as parentheses, match
            // literally; a null title becomes the text "null". With stocktitle "ABC(600000)" the
            // pattern matches exactly "#ABC(600000)#", the tag the next call puts in front of the
            // content.
            stockP1 = Pattern.compile("#" + Pattern.quote(String.valueOf(list.get(position).stocktitle)) + "#");
            // The question text gets its stock tag prepended, and this row's stockid is handed
            // over together with the row-specific tag pattern.
            holder.tv_reply_content.setKeyWordClickable3(handler,
                    new SpannableStringBuilder("#" + list.get(position).stocktitle + "#" + list.get(position).content), stockN, stockP1, list.get(position).stockid);
            // In replied rows the header belongs to the anchor, and the asker's name moves to the
            // @ line set above.
            holder.tv_user_name.setText(list.get(position).anchortitle);
            holder.tv_ask_time.setText(list.get(position).replytime);
            ImageLoader.getInstance().displayImage(list.get(position).anchorlogo, holder.hiv_user, UIUtils.getOptionsWg());
        } else {
            // 提问未回复
            holder.ll_time_wg.setVisibility(View.INVISIBLE);
            holder.tv_is_answer.setVisibility(View.VISIBLE);
            holder.tv_is_answer.setText("未回答");
            // GONE hides the whole reply block, so tv_reply_content is not reset here and any
            // stale text in it stays out of view.
            holder.ll_host_reply.setVisibility(View.GONE);

            holder.tv_host_content.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).content), stockN, stockP);
            holder.tv_user_name.setText(list.get(position).username);
            holder.tv_ask_time.setText(list.get(position).createtime);
            ImageLoader.getInstance().displayImage(list.get(position).logo, holder.hiv_user, UIUtils.getOptionsWg());
        }
        //微股item点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), HostAskDetailActivity.class);
                intent.putExtra(ParameterConfig.askid,list.get(position).askid);
                intent.putExtra(ParameterConfig.anchorid, anchorid);
                intent.putExtra("from", "room");
                // Android needs this flag when an activity is started from a context that is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                // Called right after startActivity so the slide animation applies to this launch.
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_user_name; //用户名称
        private TextView tv_ask_time; //提问时间
        private TextView tv_time_wg; //回复时间
        private TextView tv_is_answer; //微股是否回复
        private TextView tv_stock_num; //股票名称代码
        private ImageView  iv_is_answer;
        private LinearLayout ll_time_wg;
        private LinearLayout ll_host_reply;
        private TextView tv_re_name;

        private HeadImageView hiv_user; //用户头像
        private MyTextView tv_host_content; //微股内容
        private MyTextView tv_reply_content; //回复内容
    }
    /**
     * Handler() binds to the Looper of the thread that builds the adapter; the same instance goes
     * to every keyword setter.
     */
    Handler handler = new Handler();
}
