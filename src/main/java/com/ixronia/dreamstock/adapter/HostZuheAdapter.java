/*
 * Binds portfolio items into item_host_zuhe rows, showing each item's total and weekly return, its
 * title, and a marker when showinfo is -1. The anchor name and logo passed to the constructor are
 * shown on every row. Each return is colored by the sign of a number taken from its text: positive
 * red, negative green, zero or empty gray. The total return also swaps the background of
 * hostzh_ll. Tapping a row's layout opens ZuHeDetailActivity with that item's anchorid, treasureid
 * and title.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.ZuHeDetailActivity;
import com.ixronia.dreamstock.bean.HostZhibiaoBean_333;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * 主播组合适配器
 */
public class HostZuheAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader loader;
    private DisplayImageOptions options;
    private List<HostZhibiaoBean_333.ZhibiaoData.ItemZhibiao> itemZhibiaos;
    private String name;//主播名称
    private String logo;//头像

    public HostZuheAdapter(Context context, List<HostZhibiaoBean_333.ZhibiaoData.ItemZhibiao> itemZhibiaos,
                           String name,String logo) {
        this.context = context;
        this.itemZhibiaos = itemZhibiaos;
        this.name = name;
        this.logo = logo;
        this.loader = ImageLoader.getInstance();
        options = UIUtils.getOptions();
    }

    @Override
    public int getCount() {
        // The list must be non-null here and after rest(); there is no null guard.
        return itemZhibiaos.size();
    }

    public void rest(List<HostZhibiaoBean_333.ZhibiaoData.ItemZhibiao> list){
        this.itemZhibiaos = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Row views are inflated once and their child lookups cached in a tag holder, which
        // recycled views reuse.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_host_zuhe, null);
            vh.hostzh_ll = (LinearLayout) convertView.findViewById(R.id.hostzh_ll);
            vh.hostzh_zongshouyi = (TextView) convertView.findViewById(R.id.hostzh_zongshouyi);
            vh.hostzh_title = (TextView) convertView.findViewById(R.id.hostzh_title);
            vh.hostzh_img = (ImageView) convertView.findViewById(R.id.hostzh_img);
            vh.hostzh_name = (TextView) convertView.findViewById(R.id.hostzh_name);
            vh.hostzh_zhoushouyi = (TextView) convertView.findViewById(R.id.hostzh_zhoushouyi);
            vh.hostzh_yixiajia = (ImageView) convertView.findViewById(R.id.hostzh_yixiajia);
            vh.ll_host_zuhe = (LinearLayout) convertView.findViewById(R.id.ll_host_zuhe);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The sign comes from Float.parseFloat on what UIUtils.integerPart returns for the trimmed
        // text. If that returns "3", the row gets the rise_red_333 background and live_state_red
        // text; "-2" gives the green pair, and "0" gives gray. Text that does not parse throws
        // NumberFormatException out of getView.
        if (!TextUtils.isEmpty(itemZhibiaos.get(position).rate_all)) {
            String temp = itemZhibiaos.get(position).rate_all.trim();
            String value = UIUtils.integerPart(temp);
            if (Float.parseFloat(value) > 0) {
                vh.hostzh_ll.setBackgroundResource(R.drawable.rise_red_333);
                vh.hostzh_zongshouyi.setTextColor(context.getResources().getColor(R.color.live_state_red));
            } else if (Float.parseFloat(value) < 0) {
                vh.hostzh_ll.setBackgroundResource(R.drawable.fall_green_333);
                vh.hostzh_zongshouyi.setTextColor(context.getResources().getColor(R.color.font_green));
            } else {
                vh.hostzh_ll.setBackgroundResource(R.drawable.stop_gray_333);
                vh.hostzh_zongshouyi.setTextColor(context.getResources().getColor(R.color.gray_333));
            }
        } else {
            vh.hostzh_ll.setBackgroundResource(R.drawable.stop_gray_333);
            vh.hostzh_zongshouyi.setTextColor(context.getResources().getColor(R.color.gray_333));
        }
        // The weekly return uses the same sign test but only recolors its own text; the background
        // follows the total return alone.
        if (!TextUtils.isEmpty(itemZhibiaos.get(position).rate_week)) {
            String temp_w = itemZhibiaos.get(position).rate_week.trim();
            String value_w = UIUtils.integerPart(temp_w);
            if (Float.parseFloat(value_w) > 0) {
                vh.hostzh_zhoushouyi.setTextColor(context.getResources().getColor(R.color.live_state_red));
            } else if (Float.parseFloat(value_w) < 0) {
                vh.hostzh_zhoushouyi.setTextColor(context.getResources().getColor(R.color.font_green));
            } else {
                vh.hostzh_zhoushouyi.setTextColor(context.getResources().getColor(R.color.gray_333));
            }
        } else {
            vh.hostzh_zhoushouyi.setTextColor(context.getResources().getColor(R.color.gray_333));
        }

        // The raw strings are shown untrimmed; trimming above only affects the sign test.
        vh.hostzh_zongshouyi.setText(itemZhibiaos.get(position).rate_all);
        vh.hostzh_title.setText(itemZhibiaos.get(position).title);
        vh.hostzh_zhoushouyi.setText(itemZhibiaos.get(position).rate_week);
        // Every row shows the constructor's logo and name, not values from the item.
        loader.displayImage(logo,vh.hostzh_img,options);
        vh.hostzh_name.setText(name);

        // Only -1 shows the marker; other values make it INVISIBLE while keeping its space, and
        // both branches cover recycled views.
        if (itemZhibiaos.get(position).showinfo == -1){
            vh.hostzh_yixiajia.setVisibility(View.VISIBLE);
        }else {
            vh.hostzh_yixiajia.setVisibility(View.INVISIBLE);
        }
        // The listener is re-set on each bind so it captures this row's position; it starts the
        // activity from the constructor's context without a new-task flag.
        vh.ll_host_zuhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), ZuHeDetailActivity.class);
                intent.putExtra(ParameterConfig.anchorid, itemZhibiaos.get(position).anchorid);
                intent.putExtra(ParameterConfig.treasureid, itemZhibiaos.get(position).treasureid);
                intent.putExtra(ParameterConfig.treasuretitle, itemZhibiaos.get(position).title);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views; hostzh_ll carries the colored background and ll_host_zuhe
     * takes the click.
     */
    public class ViewHolder{
        public TextView hostzh_title;
        public ImageView hostzh_img;
        public TextView hostzh_name;//主播名称
        public ImageView hostzh_yixiajia;
        public TextView hostzh_zhoushouyi;
        private TextView hostzh_zongshouyi;
        private LinearLayout hostzh_ll;
        private LinearLayout ll_host_zuhe;
    }
}
