/*
 * Binds a list of thread entries to list rows, using one of two row layouts chosen by the tag
 * given at construction: "mine" rows show forum and status, while any other tag, including null or
 * empty, shows an author logo and username. Both layouts show the title, the time and an unread
 * dot. Tapping a row opens CommunityTieDetailActivity for that entry, marks it read in memory,
 * redraws the list, and calls postData with "own_thread" or "thread" to report the read to the
 * server. reset swaps in a new list and redraws.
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
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.CommunityTieDetailActivity;
import com.ixronia.dreamstock.bean.MyAttationTieBean_339;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class MyAttationAdapter_339 extends BaseAdapter {

	public Context context;
	/**
	 * Backing list, held by reference; getCount reads its size directly, so it must be non-null
	 * before the list is shown.
	 */
	public List<MyAttationTieBean_339.MyAttationTie> iteAttationTies;
	private DisplayImageOptions options_head;
	private ImageLoader loader;

	/**
	 * Set once per adapter, so every row an adapter inflates uses the same layout, which is what
	 * lets recycled views be reused without checking which layout they hold.
	 */
	public String tag;

	public MyAttationAdapter_339(Context context, List<MyAttationTieBean_339.MyAttationTie> iteAttationTies, String tag) {
		super();
		this.context = context;
		this.iteAttationTies = iteAttationTies;
		this.tag = tag;
		this.loader = ImageLoader.getInstance();
		// The shared loader and these options are used only for the author logo in non-"mine"
		// rows.
		this.options_head = UIUtils.getOptions5();
	}

	@Override
	public int getCount() {
		return iteAttationTies.size();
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
		// New rows inflate the layout and cache their child views in a ViewHolder stored as the
		// view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			// TextUtils.isEmpty makes a null tag fall through to the else branch instead of
			// calling equals on null.
			if (!TextUtils.isEmpty(tag) && tag.equals("mine")) {
				convertView = View.inflate(context, R.layout.item_mytie_339, null);
				holder.my_title = (TextView) convertView.findViewById(R.id.my_title);
				holder.my_point339 = (ImageView) convertView.findViewById(R.id.my_point339);
				holder.my_bankuai339 = (TextView) convertView.findViewById(R.id.my_bankuai339);
				holder.my_zhuangtai339 = (TextView) convertView.findViewById(R.id.my_zhuangtai339);
				holder.my_time339 = (TextView) convertView.findViewById(R.id.my_time339);
				holder.ll_mytie_339 = (LinearLayout) convertView.findViewById(R.id.ll_mytie_339);
			} else {
				convertView = View.inflate(context, R.layout.item_myattationtie_339, null);
				holder.myattation_title = (TextView) convertView.findViewById(R.id.myattation_title);
				holder.myattation_point339 = (ImageView) convertView.findViewById(R.id.myattation_point339);
				holder.myattation_img339 = (ImageView) convertView.findViewById(R.id.myattation_img339);
				holder.myattation_name339 = (TextView) convertView.findViewById(R.id.myattation_name339);
				holder.myattation_time339 = (TextView) convertView.findViewById(R.id.myattation_time339);
				holder.ll_myattationtie_339 = (LinearLayout) convertView.findViewById(R.id.ll_myattationtie_339);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Repeats the test at inflation time, so only the holder fields filled there are read
		// here; the other group stays null.
		if (!TextUtils.isEmpty(tag) && tag.equals("mine")) {
			holder.my_title.setText(iteAttationTies.get(position).title);
			// Only isread == -1 shows the dot; 0 or 1, for example, hides it, and INVISIBLE keeps
			// its space so the row does not shift.
			if (iteAttationTies.get(position).isread == -1) {
				holder.my_point339.setVisibility(View.VISIBLE);
			} else {
				holder.my_point339.setVisibility(View.INVISIBLE);
			}
			holder.my_bankuai339.setText(iteAttationTies.get(position).forum);
			holder.my_zhuangtai339.setText(iteAttationTies.get(position).status);
			holder.my_time339.setText(iteAttationTies.get(position).showtime);

			// The listener is replaced on every bind, so a recycled row opens the entry at its
			// current position, captured through the final parameter.
			holder.ll_mytie_339.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CommunityTieDetailActivity.class);
					intent.putExtra("webUrl", iteAttationTies.get(position).webviewurl);
					intent.putExtra("fid", iteAttationTies.get(position).fid);
					intent.putExtra("tid", iteAttationTies.get(position).tid);
					context.startActivity(intent);
					// Setting isread to 1 and redrawing hides the dot at once, without waiting for
					// the server reply.
					iteAttationTies.get(position).isread = 1;
					notifyDataSetChanged();
					postData("own_thread", iteAttationTies.get(position).tid);
				}
			});
		} else {
			holder.myattation_title.setText(iteAttationTies.get(position).title);
			if (iteAttationTies.get(position).isread == -1) {
				holder.myattation_point339.setVisibility(View.VISIBLE);
			} else {
				holder.myattation_point339.setVisibility(View.INVISIBLE);
			}
			// The logo URL is loaded asynchronously into the image view.
			loader.displayImage(iteAttationTies.get(position).logo, holder.myattation_img339, options_head);
			holder.myattation_name339.setText(iteAttationTies.get(position).username);
			holder.myattation_time339.setText(iteAttationTies.get(position).showtime);

			holder.ll_myattationtie_339.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CommunityTieDetailActivity.class);
					intent.putExtra("webUrl", iteAttationTies.get(position).webviewurl);
					intent.putExtra("fid", iteAttationTies.get(position).fid);
					intent.putExtra("tid", iteAttationTies.get(position).tid);
					context.startActivity(intent);
					iteAttationTies.get(position).isread = 1;
					notifyDataSetChanged();
					// Same flow as the "mine" rows, but reported with type "thread" instead of
					// "own_thread".
					postData("thread", iteAttationTies.get(position).tid);
				}
			});
		}

		return convertView;
	}

	/**
	 * Holds views for both layouts, and each instance fills only the group for the adapter's tag.
	 */
	public class ViewHolder {
		public TextView myattation_title;
		public ImageView myattation_point339;
		public ImageView myattation_img339;
		public TextView myattation_name339;
		public TextView myattation_time339;

		public TextView my_title;
		public ImageView my_point339;
		private TextView my_bankuai339;
		private TextView my_zhuangtai339;
		private TextView my_time339;

		private LinearLayout ll_mytie_339;
		private LinearLayout ll_myattationtie_339;

	}

	/**
	 * Replaces the list by reference and redraws, so later changes to the passed list show on the
	 * next redraw.
	 */
	public void reset(List<MyAttationTieBean_339.MyAttationTie> itAttationTies) {
		this.iteAttationTies = itAttationTies;
		notifyDataSetChanged();
	}

	// Reports the opened thread as read to the server
	public void postData(String type, String tid) {
		// The token comes from the local cache and is sent with the thread id and type as post
		// parameters.
		String loantoken = CachUtils.getStringCache("loantoken", context);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("loantoken", loantoken);
		params.put("tid", tid);
		params.put("type", type);

		// The request runs asynchronously, so the click handler returns before the server
		// responds.
		ahc.post(URLConfig.COMMUNITY_POST_READ, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				GsonUtils.code2(content, "datasize");
				GsonUtils.code(content, "message");

			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}

		});

	}

}
