/*
 * Binds indicator items into item_host_zhibiao rows, showing each item's title, a last-updated
 * label, its own logo and teacher name. A marker image appears only when showinfo is -1. Tapping a
 * row's content area opens BXDetailActivity with that item's anchorid, treasureid and title. The
 * image loader and display options are fetched once in the constructor and reused for every row.
 * rest() replaces the list and refreshes the view.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.BXDetailActivity;
import com.ixronia.dreamstock.bean.HostZhibiaoBean_333;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

/**
 * 主播指标适配器
 */
public class HostZhibiaoAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader loader;
    private DisplayImageOptions options;
    private List<HostZhibiaoBean_333.ZhibiaoData.ItemZhibiao> itemZhibiaos;
    private String name;//主播名称
    private String logo;

    public HostZhibiaoAdapter(Context context, List<HostZhibiaoBean_333.ZhibiaoData.ItemZhibiao> itemZhibiaos,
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
        // The list must be non-null, both from the constructor and after rest(), since its size is
        // read directly.
        return itemZhibiaos.size();
    }

    public void rest(List<HostZhibiaoBean_333.ZhibiaoData.ItemZhibiao> list){
        this.itemZhibiaos = list;
        notifyDataSetChanged();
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
        ViewHolder vh = null;
        // A new row view gets its child views looked up once and stored as its tag; a recycled
        // view reuses that holder.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_host_zhibiao, null);
            vh.hostzb_tv_title = (TextView) convertView.findViewById(R.id.hostzb_tv_title);
            vh.hostzb_img = (ImageView) convertView.findViewById(R.id.hostzb_img);
            vh.hostzb_tv_name = (TextView) convertView.findViewById(R.id.hostzb_tv_name);
            vh.hostzb_tv_time = (TextView) convertView.findViewById(R.id.hostzb_tv_time);
            vh.hostzb_iv_xiajia = (ImageView) convertView.findViewById(R.id.hostzb_iv_xiajia);
            vh.ll_zhibiao_content = (LinearLayout) convertView.findViewById(R.id.ll_zhibiao_content);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.hostzb_tv_title.setText(itemZhibiaos.get(position).title);
        // The update time is appended to the fixed label text as-is, with no formatting.
        vh.hostzb_tv_time.setText("最后更新"+itemZhibiaos.get(position).updatetime);
        // Uses each item's own logo, not the logo given to the constructor.
        loader.displayImage(itemZhibiaos.get(position).logo,vh.hostzb_img,options);
        vh.hostzb_tv_name.setText(itemZhibiaos.get(position).teacher);

        // Only -1 shows the marker; any other value makes it INVISIBLE, which keeps its space.
        // Both branches are needed because a recycled view may still show the marker from an
        // earlier row.
        if (itemZhibiaos.get(position).showinfo == -1){
            vh.hostzb_iv_xiajia.setVisibility(View.VISIBLE);
        }else {
            vh.hostzb_iv_xiajia.setVisibility(View.INVISIBLE);
        }
        // The click goes on the content layout, not the whole row, and is set again on each bind
        // so it uses this row's position.
        vh.ll_zhibiao_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), BXDetailActivity.class);
                intent.putExtra(ParameterConfig.anchorid, itemZhibiaos.get(position).anchorid);
                intent.putExtra(ParameterConfig.treasureid, itemZhibiaos.get(position).treasureid);
                intent.putExtra(ParameterConfig.treasuretitle, itemZhibiaos.get(position).title);
                // Started from the constructor's context with no new-task flag, so that context
                // has to be one that can start activities directly.
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one row; ll_zhibiao_content is the click target.
     */
    public class  ViewHolder{
        public TextView hostzb_tv_title;
        public ImageView hostzb_img;
        public TextView hostzb_tv_name;
        public TextView hostzb_tv_time;
        public ImageView hostzb_iv_xiajia;

        private LinearLayout ll_zhibiao_content;
    }
}
