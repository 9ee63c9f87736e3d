/*
 * Binds reply posts to rows showing avatar, name, time, keyword-scanned content, an owner badge
 * and a nested FloorView of quoted replies. A null or empty list still yields one row, which shows
 * the ll2 block instead of ll1. Each item's showflag is set when its floor is clicked and passed
 * to FloorView.init on later binds. Row clicks on items with canreply 1 go to the hosting
 * activity, which must be TodayGdDetailActivity or HostTieDetailActivity for anything to happen.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostTieDetailActivity;
import com.ixronia.dreamstock.activity.TodayGdDetailActivity;
import com.ixronia.dreamstock.bean.GdTie;
import com.ixronia.dreamstock.bean.SubComments;
import com.ixronia.dreamstock.factory.SubFloorFactory;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.FloorView;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MyTextView;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 盘中跟帖和直播跟帖的调用的Adapater
 * */
public class TodayGdTieAdapter extends BaseAdapter{
	private List<GdTie> list;
	private Context ctx;
	/**
	 * Matches tags such as #ABC(600000)#: text between hashes ending in exactly six digits in
	 * parentheses.
	 */
	private final Pattern stockP = Pattern.compile("#([\\w\\s]*?)\\(\\d{6}\\)#");
	/**
	 * Matches text such as 回复@abc:, passed with stockP to setKeyWordClickable.
	 */
	private final Pattern stockN = Pattern.compile("回复@\\w+:");
	/**
	 * Built in the constructor, so it uses that thread's Looper.
	 */
	private Handler handler;
	public TodayGdTieAdapter(Context ctx, List<GdTie> list) {
		this.list = list;
		this.ctx = ctx;
		handler = new Handler();
	}

	public void rest(List<GdTie> gdlist) {
		this.list = gdlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns one placeholder row when there is no data.
		if (list!=null&&list.size()!=0) {
			return list.size();
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = UIUtils.inflate(R.layout.item_floor_root);
			holder = new ViewHolder();
			holder.hiv_new = (HeadImageView) convertView.findViewById(R.id.hiv_new);
			holder.tv_name_new = (TextView) convertView.findViewById(R.id.tv_name_new);
			holder.tv_time_new = (TextView) convertView.findViewById(R.id.tv_time_new);
			holder.tv_content_new = (MyTextView) convertView.findViewById(R.id.tv_content_new);
			holder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
			holder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			holder.floor = (FloorView) convertView.findViewById(R.id.floor);
			holder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// ll1 holds the post; ll2 is the empty-list row.
		if (list!=null&&list.size()!=0) {
			holder.ll1.setVisibility(View.VISIBLE);
			holder.ll2.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(list.get(position).avatar, holder.hiv_new, UIUtils.getOptions5());
			holder.tv_name_new.setText(list.get(position).username);
			holder.tv_time_new.setText(list.get(position).createtime);
			holder.tv_content_new.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).content), stockN, stockP);
			
			// Constant-first equals tolerates a null isowner.
			if ("1".equals(list.get(position).isowner)){
				holder.iv_flag.setVisibility(View.VISIBLE);
			}else{
				holder.iv_flag.setVisibility(View.GONE);
			}
			// The recycled floor is emptied before refilling so quotes from another post are
			// cleared; init runs after comments, factory and context are set.
			if (list.get(position).quote!=null&&list.get(position).quote.size()>0) {
				holder.floor.setVisibility(View.VISIBLE);
				holder.floor.removeAllViews();
				SubComments cmts = new SubComments(list.get(position).quote);
				holder.floor.setComments(cmts,position);
				holder.floor.setFactory(new SubFloorFactory());
				holder.floor.setContent(ctx);
				holder.floor.init(list.get(position).showflag);
			}else{
				holder.floor.setVisibility(View.GONE);
				holder.floor.removeAllViews();
			}
		}else {
			holder.ll1.setVisibility(View.GONE);
			holder.ll2.setVisibility(View.VISIBLE);
		}
		// Setting showflag on the item means the next bind passes true to init.
		holder.floor.setOnFloorClickListener(new FloorView.onFloorClickListener() {
			@Override
			public void onFloorClick() {
				list.get(position).showflag = true;
			}
		});
		// For HostTieDetailActivity, show() is called before setShowJp; other contexts ignore the
		// click.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list!=null&&list.size()!=0) {
					if (ctx  instanceof TodayGdDetailActivity) {
						if (list.get(position).canreply==1) {
							((TodayGdDetailActivity)ctx).setShowJp(list.get(position), position);
						}
					}else if (ctx instanceof HostTieDetailActivity) {
						if (list.get(position).canreply==1) {
							((HostTieDetailActivity)ctx).show();
							((HostTieDetailActivity)ctx).setShowJp(list.get(position), position);
						}
					}
				}
			}
		});
		return convertView;
	}
	/**
	 * Reassigned on each getView; the click listeners do not read it.
	 */
	private ViewHolder holder;
	private class ViewHolder{
		private HeadImageView hiv_new;
		private TextView tv_name_new;
		private TextView tv_time_new;
		private MyTextView tv_content_new;
		private LinearLayout ll1;
		private LinearLayout ll2;
		private FloorView floor;
		private ImageView iv_flag;
	}
}
