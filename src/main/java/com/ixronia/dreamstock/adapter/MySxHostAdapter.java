/*
 * Binds private-message items into rows of one layout. Each row shows either an unanswered message
 * with a reply button, or an answered one with the host's reply on top and the original message
 * below. getView inflates a row once, keeps its child views in a ViewHolder stored as the view
 * tag, and rebinds them on every call according to isreply. Both buttons open HostSxAskActivity
 * with extras that say whether to write a reply or edit one, and reset swaps in a new list and
 * redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostSxAskActivity;
import com.ixronia.dreamstock.bean.MySxHostBean;
import com.ixronia.dreamstock.weight.MyTextView;

import java.util.List;
import java.util.regex.Pattern;

public class MySxHostAdapter extends BaseAdapter{
	/**
	 * Matches a name between hashes followed by a six-digit code in parentheses, such as
	 * "#ABC(600000)#"; the lazy group stops at the first "(" followed by six digits.
	 */
	private final Pattern stockP = Pattern.compile("#([\\w\\s]*?)\\(\\d{6}\\)#");
	/**
	 * Matches a reply prefix of "回复@", a run of word characters and a colon, such as "回复@abc:".
	 */
	private final Pattern stockN = Pattern.compile("回复@\\w+:");
	private Context context;
	private List<MySxHostBean.MySxHost.ItemMySxHost> itemMySxHosts;
	private ImageLoader loader ;
	private DisplayImageOptions options;
	
	public MySxHostAdapter(Context context,List<MySxHostBean.MySxHost.ItemMySxHost> itemMySxHosts){
		this.context = context;
		this.itemMySxHosts = itemMySxHosts;
		loader= ImageLoader.getInstance();
		// Shared by every row: images are cached in memory and on disk, EXIF orientation is
		// applied, and the avatars drawable shows while a picture loads.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.delayBeforeLoading(1)
		.showImageOnLoading(R.drawable.avatars).build();
	}
	@Override
	public int getCount() {
		return itemMySxHosts.size();
	}
	/**
	 * Replaces the list reference instead of copying into it, so getCount then follows the
	 * caller's list.
	 */
	public void reset(List<MySxHostBean.MySxHost.ItemMySxHost> itemMySxHosts){
		this.itemMySxHosts = itemMySxHosts;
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
		ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_sx_host,null);
			
			vh.tv_top_user = (TextView) convertView.findViewById(R.id.tv_top_user);
			vh.tv_top_time = (TextView) convertView.findViewById(R.id.tv_top_time);
			vh.bt_ask_change = (Button) convertView.findViewById(R.id.bt_ask_change);
			vh.tv_top_content = (MyTextView) convertView.findViewById(R.id.tv_top_content);
			vh.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			vh.iv_sx_host = (ImageView) convertView.findViewById(R.id.iv_sx_host);
			vh.tv_bottom_user = (TextView) convertView.findViewById(R.id.tv_bottom_user);
			vh.tv_bottom_time = (TextView) convertView.findViewById(R.id.tv_bottom_time);
			vh.tv_bottom_content = (MyTextView) convertView.findViewById(R.id.tv_bottom_content);
			vh.rl_bottom = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// Only isreply values -1 and 1 are bound; -1 hides both bottom sections and fills the top
		// area with the sender's own logo, name, time and message.
		if(itemMySxHosts.get(position).isreply==-1){
			vh.ll_bottom.setVisibility(View.GONE);
			vh.rl_bottom.setVisibility(View.GONE);
			vh.bt_ask_change.setText("回复");
			// A new listener is attached on each bind because the row view may be recycled for
			// another position; the item is read at click time, so after reset a tap uses whatever
			// item now sits at that position.
			vh.bt_ask_change.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,HostSxAskActivity.class);
					intent.putExtra("user", itemMySxHosts.get(position).username);
					intent.putExtra("from", "sxask");
					intent.putExtra("sxid", itemMySxHosts.get(position).smsid);
					context.startActivity(intent);
				}
			});
			
			loader.displayImage(itemMySxHosts.get(position).logo, vh.iv_sx_host,options);
			vh.tv_top_user.setText(itemMySxHosts.get(position).username);
			vh.tv_top_time.setText(itemMySxHosts.get(position).createtime);
			vh.tv_top_content.setKeyWordClickable(handler,
					new SpannableStringBuilder(itemMySxHosts.get(position).content),
					stockN,stockP);
		}else if(itemMySxHosts.get(position).isreply==1){
			// For an answered message the top area shows the host's logo, name, reply time and
			// reply text, and the bottom area shows the sender's name, time and message.
			vh.ll_bottom.setVisibility(View.VISIBLE);
			vh.rl_bottom.setVisibility(View.VISIBLE);
			vh.bt_ask_change.setText("修改");
			vh.bt_ask_change.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,HostSxAskActivity.class);
					intent.putExtra("user", itemMySxHosts.get(position).username);
					intent.putExtra("from", "sxchange");
					intent.putExtra("sxid", itemMySxHosts.get(position).smsid);
					// Unlike the reply case, the edit intent uses from = sxchange and also carries
					// the current reply text under content.
					intent.putExtra("content", itemMySxHosts.get(position).reply);
					context.startActivity(intent);
				}
			});
			
			loader.displayImage(itemMySxHosts.get(position).anchorlogo, vh.iv_sx_host,options);
			vh.tv_top_user.setText(itemMySxHosts.get(position).anchor);
			vh.tv_top_time.setText(itemMySxHosts.get(position).replytime);
			vh.tv_top_content.setKeyWordClickable(handler,
					new SpannableStringBuilder(itemMySxHosts.get(position).reply),
					stockN,stockP);
			
			vh.tv_bottom_user.setText(itemMySxHosts.get(position).username);
			vh.tv_bottom_time.setText(itemMySxHosts.get(position).createtime);
			vh.tv_bottom_content.setKeyWordClickable(handler,
					new SpannableStringBuilder(itemMySxHosts.get(position).content),
					stockN,stockP);
		}
		return convertView;
	}
	public class ViewHolder{
		public TextView tv_top_user;
		public TextView tv_top_time;
		public Button bt_ask_change;
		public MyTextView tv_top_content;
		public LinearLayout ll_bottom;
		public ImageView iv_sx_host;
		public TextView tv_bottom_user;
		public TextView tv_bottom_time;
		public MyTextView tv_bottom_content;
		public RelativeLayout rl_bottom;
	}
	/**
	 * Created when the adapter is constructed, so it is bound to that thread's looper; the same
	 * handler goes to every MyTextView binding.
	 */
	Handler handler = new Handler();
}
