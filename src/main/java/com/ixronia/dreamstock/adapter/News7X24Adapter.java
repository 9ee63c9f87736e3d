/*
 * Renders a 7x24 news feed in which each row shows a time, the message text, an optional picture
 * and, for long messages, an expand/collapse control. Expanded state lives in each item's flag
 * field: a tap flips the flag and calls notifyDataSetChanged, and the next getView pass redraws
 * the text from it, so recycled rows show the right state. Tapping the picture opens
 * BigImageActivity with the image address, and rest swaps in a new list.
 */
package com.ixronia.dreamstock.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.BigImageActivity;
import com.ixronia.dreamstock.bean.News7x24Model;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * Description:7x24小时新闻
 */
 public class News7X24Adapter extends BaseAdapter {
    private Activity mActivity;
    private List<News7x24Model.News7> list;

    public News7X24Adapter(Activity mActivity, List<News7x24Model.News7> list) {
        this.mActivity = mActivity;
        this.list = list;
    }

    public void rest(List<News7x24Model.News7> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * NewApi is suppressed for the setRotation calls on the arrow icon below.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.item_724_news);
            // The holder field is overwritten on each call, so it refers only to the row being
            // bound during this method; the click listeners below do not use it.
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.divider = convertView.findViewById(R.id.v);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_zhanshou = (TextView) convertView.findViewById(R.id.tv_zhanshou);
            holder.iv_gd_image1 = (ImageView) convertView.findViewById(R.id.iv_gd_image1);
            holder.iv_zhanshou = (ImageView) convertView.findViewById(R.id.iv_zhanshou);
            holder.ll_zhanshou = (LinearLayout) convertView.findViewById(R.id.ll_zhanshou);
            holder.ll_host_image = (LinearLayout) convertView.findViewById(R.id.ll_host_image);
            holder.ll_img1 = (LinearLayout) convertView.findViewById(R.id.ll_img1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_time.setText(list.get(position).time);//设置时间
        // Only the first row shows the divider view.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // Without an image the whole image area is removed from layout; with one, the picture is
        // loaded using UIUtils options.
        if (TextUtils.isEmpty(list.get(position).img)) {
            holder.ll_host_image.setVisibility(View.GONE);
            holder.ll_img1.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_host_image.setVisibility(View.VISIBLE);
            holder.ll_img1.setVisibility(View.VISIBLE);
            //设置图片
                ImageLoader.getInstance().displayImage(list.get(position).img, holder.iv_gd_image1, UIUtils.getOptions1());
        }
        //配置显示的字数；
        if (list.get(position).msg.length() > 180) {
            holder.ll_zhanshou.setVisibility(View.VISIBLE);
            if (list.get(position).flag) {//展开
                holder.tv_zhanshou.setText("收回");
                holder.iv_zhanshou.setRotation(180);
                holder.tv_content.setText(list.get(position).msg);
            } else {//收回
                holder.tv_zhanshou.setText("展开");
                holder.iv_zhanshou.setRotation(0);
                holder.tv_content.setText(list.get(position).msg.subSequence(0, 180));
            }
        } else {
            holder.ll_zhanshou.setVisibility(View.GONE);
            holder.tv_content.setText(list.get(position).msg);
        }
        // A tap only flips the flag of the item at this position and redraws the list; it changes
        // no views directly.
        holder.ll_zhanshou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).flag) {//展开
                    list.get(position).flag = false;
                } else {//收回
                    list.get(position).flag = true;
                }
                notifyDataSetChanged();
            }
        });
        holder.ll_img1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BigImageActivity.class);
                //需要有大图的地址
                intent.putExtra(ParameterConfig.imageUrl, list.get(position).img);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Shared by every getView call rather than kept per row; each row's own holder lives in its
     * view tag.
     */
    private ViewHolder holder;

    private class ViewHolder {
        private TextView tv_time, tv_content, tv_zhanshou;
        private ImageView iv_gd_image1, iv_zhanshou;
        private LinearLayout ll_zhanshou, ll_host_image, ll_img1;
        private View divider;
    }
}
