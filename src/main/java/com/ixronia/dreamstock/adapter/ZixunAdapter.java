/*
 * Binds news items to list rows that show a title, source, time, an optional recommend tag and an
 * optional image. getView reuses rows through a ViewHolder and grays titles whose id is in the
 * DAO's "yaowen" click list. After layout, a one-shot listener shows the white spacer views when
 * the title fits on one line beside an image, and stores that row in select for later getView
 * calls to compare against. rest swaps the backing list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.ClickNews;
import com.ixronia.dreamstock.bean.ItemJueceBean;
import com.ixronia.dreamstock.db.DAO;
import com.ixronia.dreamstock.page.JuecePager;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 资讯
 */
public class ZixunAdapter extends BaseAdapter {

    private Context context;
    private List<ItemJueceBean> itemJueceBeans;
    private JuecePager pager;
    private String contentstr1 = null;
    private String contentstr2 = null;
    private String from;
    Handler handler = new Handler();
    private ImageLoader loader;
    private DisplayImageOptions options;
    private DAO mDao;
    public class ViewHolder {
        public TextView tv_zixun_content;
        public TextView zixun_from;
        public TextView zixun_time;
        public ImageView iv_tag_zixun;
        public ImageView iv_img_zixun;
        public TextView top_white;
        public TextView bottom_white;
        public LinearLayout ll_text_content1;
        public LinearLayout ll_zixun;
    }
    /**
     * Matches word characters or spaces between two '#' signs that end in a six-digit code in
     * parentheses, such as "#abc(600000)#"; the lazy quantifier stops at the first such close.
     */
    private final Pattern stockP = Pattern
            .compile("#(\\w+|\\s)*?\\(\\d{6}\\)#");
    private final Pattern stockN = Pattern
            .compile("回复@\\w+:");
    /**
     * Leaves pager null. The DAO is opened on UIUtils.getContext(), not on the passed context.
     */
    public ZixunAdapter(Context context, List<ItemJueceBean> itemJueceBeans,String from) {
        this.context = context;
        this.itemJueceBeans = itemJueceBeans;
        this.from=from;
        loader=ImageLoader.getInstance();
        options= UIUtils.getOptionsDy();
        mDao=new DAO(UIUtils.getContext());
    }

    public ZixunAdapter(Context context, List<ItemJueceBean> itemJueceBeans,
                        JuecePager pager,String from) {
        this.context = context;
        this.itemJueceBeans = itemJueceBeans;
        this.pager = pager;
        this.from=from;
        loader=ImageLoader.getInstance();
        options= UIUtils.getOptionsDy();
        mDao=new DAO(UIUtils.getContext());
    }

    @Override
    public int getCount() {
        // size() is called directly, so the list given here or to rest must not be null.
        return itemJueceBeans.size();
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
     * Keeps the caller's list reference instead of copying it; notifyDataSetChanged makes the
     * ListView rebind its visible rows.
     */
    public  void rest(List<ItemJueceBean> itemJueceBeans){
        this.itemJueceBeans=itemJueceBeans;
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder = null;
        final View view;
        // A new row looks up each child once and stores the holder as its tag; recycled rows read
        // it back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_zixun_adapter, null);
            viewHolder.tv_zixun_content = (TextView) view.findViewById(R.id.tv_zixun_content);
            viewHolder.zixun_from = (TextView) view.findViewById(R.id.zixun_from);
            viewHolder.zixun_time = (TextView) view.findViewById(R.id.zixun_time);
            viewHolder.iv_tag_zixun = (ImageView) view.findViewById(R.id.iv_tag_zixun);
            viewHolder.iv_img_zixun = (ImageView) view.findViewById(R.id.iv_img_zixun);
            viewHolder.top_white = (TextView) view.findViewById(R.id.top_white);
            viewHolder.bottom_white= (TextView) view.findViewById(R.id.bottom_white);
            viewHolder.ll_text_content1 = (LinearLayout) view.findViewById(R.id.ll_text_content1);
            viewHolder.ll_zixun = (LinearLayout) view.findViewById(R.id.ll_zixun);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The click list is read from the database on every getView call. A title turns gray when
        // its indexid, as a string, equals an entry's infoid, and the break keeps a later
        // non-match from turning it black again. With a null or empty list, no color is set here.
        List<ClickNews> clickNewsList = mDao.getClickNewsList("yaowen");
        if(clickNewsList!=null&&clickNewsList.size()>0){
            for (int i1 = 0; i1 < clickNewsList.size(); i1++){
                if(String.valueOf(itemJueceBeans.get(position).indexid).equals(clickNewsList.get(i1).infoid)){
                    viewHolder.tv_zixun_content.setTextColor(UIUtils.getContext().getResources().getColor(R.color.new_text_gray));
                    break;
                }else{
                    viewHolder.tv_zixun_content.setTextColor(UIUtils.getContext().getResources().getColor(R.color.new_text_black));
                }
            }
        }

        // select starts at 0, so row 0 shows its spacers until a layout callback records another
        // row; the listener below then sets the final visibility.
        if (position==select) {
            viewHolder.top_white.setVisibility(View.VISIBLE);
            viewHolder.bottom_white.setVisibility(View.VISIBLE);
        }else{
            viewHolder.top_white.setVisibility(View.GONE);
            viewHolder.bottom_white.setVisibility(View.GONE);
        }
        if(itemJueceBeans.get(position).isrecommend==1){
            viewHolder.iv_tag_zixun.setVisibility(View.VISIBLE);
            viewHolder.iv_tag_zixun.setBackgroundResource(R.drawable.tuijian_xbq_333);
        }else{
            viewHolder.iv_tag_zixun.setVisibility(View.GONE);
        }
        // A null or empty img hides both the image and its container; otherwise ImageLoader loads
        // img asynchronously into the reused ImageView.
        if (TextUtils.isEmpty(itemJueceBeans.get(position).img)){
            viewHolder.iv_img_zixun.setVisibility(View.GONE);
            viewHolder.ll_zixun.setVisibility(View.GONE);
        }else{
            viewHolder.iv_img_zixun.setVisibility(View.VISIBLE);
            viewHolder.ll_zixun.setVisibility(View.VISIBLE);
            loader.displayImage(itemJueceBeans.get(position).img,viewHolder.iv_img_zixun, options);
        }


        // Final copies let the anonymous listener reach these views, because viewHolder is
        // reassigned and is not effectively final.
        final TextView  temp_tv=viewHolder.tv_zixun_content;
        final TextView top=viewHolder.top_white;
        final TextView bottom=viewHolder.bottom_white;
        final LinearLayout ll_text_content1=viewHolder.ll_text_content1;

        viewHolder.tv_zixun_content.setText(itemJueceBeans.get(position).title);
        viewHolder.tv_zixun_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Example: a title that wraps gives getLineCount() 2, so the spacers hide; a
                // one-line title with an image shows them and makes this position the new select.
                if (temp_tv.getLineCount() == 1&&!TextUtils.isEmpty(itemJueceBeans.get(position).img)) {
                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                    setItem(position);
                }else{
                    top.setVisibility(View.GONE);
                    bottom.setVisibility(View.GONE);
                }
                // Removing the listener makes it run once; otherwise each rebind of a recycled row
                // would add another listener that fires on every layout pass.
                temp_tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        viewHolder.zixun_from.setText(itemJueceBeans.get(position).fromwhere);
        viewHolder.zixun_time.setText(itemJueceBeans.get(position).showtime);
        return view;
    }

    private int select;
    public void setItem(int position){
        select=position;
    }
}
