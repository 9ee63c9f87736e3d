/*
 * Lists articles and marks the ones already opened. For each row it loads the click records stored
 * under type "wenzhang_339" through DAO and grays the title if the row's id appears among them.
 * Tapping a row stores a new click record and starts ArticDetailActivity with the article's
 * webviewurl as the "url" extra, so the next redraw shows that row as read. Views are recycled
 * through a ViewHolder, and rest replaces the list and redraws.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.ArticDetailActivity;
import com.ixronia.dreamstock.bean.ArtticBean_340;
import com.ixronia.dreamstock.bean.ClickNews;
import com.ixronia.dreamstock.db.DAO;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class ArticAdapter_340 extends BaseAdapter {
	
	private List<ArtticBean_340.ArticData.ItemArticData> itemArticDatas;
	private Context context;
	private LinearLayout ll_content;
	/**
	 * Created once per adapter on the application context; it is used both to read click records
	 * in getView and to write them on click.
	 */
	private DAO mDao;
	
	public ArticAdapter_340(Context context,
			List<ArtticBean_340.ArticData.ItemArticData> itemArticDatas) {
		super();
		this.context = context;
		this.itemArticDatas = itemArticDatas;
		mDao = new DAO(UIUtils.getContext());
	}

	@Override
	public int getCount() {

		return itemArticDatas.size();
	}
	
	public void rest(List<ArtticBean_340.ArticData.ItemArticData> itemArticDatas){
		this.itemArticDatas = itemArticDatas;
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
		if(convertView == null){
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_artic_340, null);
			vh.tv_title_artic = (TextView) convertView.findViewById(R.id.tv_title_artic);
			vh.tv_time_artic = (TextView) convertView.findViewById(R.id.tv_time_artic);
			vh.tv_from_artic = (TextView) convertView.findViewById(R.id.tv_from_artic);
			vh.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Click records are read again from storage on every getView call.
		List<ClickNews> clickBeans = mDao.getClickNewsList("wenzhang_339");
		if(clickBeans != null && clickBeans.size() > 0){
			// Each non-matching record sets the normal color, and the first match sets gray and
			// ends the loop. The final color is therefore gray exactly when some record's infoid
			// equals this row's id as a string.
			for(int i = 0; i < clickBeans.size(); i++){
				if(String.valueOf(itemArticDatas.get(position).id).equals(clickBeans.get(i).infoid)){
					vh.tv_title_artic.setTextColor(UIUtils.getContext().getResources().getColor(R.color.new_text_gray));
					break;
				}else{
					vh.tv_title_artic.setTextColor(UIUtils.getContext().getResources().getColor(R.color.context_text_333));
				}
			}
		}
		
		vh.tv_title_artic.setText(itemArticDatas.get(position).title);
		vh.tv_time_artic.setText(itemArticDatas.get(position).showtime);
		vh.tv_from_artic.setText(itemArticDatas.get(position).wherefrom);
		
		// A new listener is set on each bind, so the captured position matches the row this
		// recycled view now shows.
		vh.ll_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ClickNews clickNews = new ClickNews();
				clickNews.type = "wenzhang_339";
				clickNews.infoid = itemArticDatas.get(position).id + "";
				mDao.insertClick(clickNews);
				
				Intent i = new Intent(UIUtils.getContext(),ArticDetailActivity.class);
				i.putExtra("url", itemArticDatas.get(position).webviewurl);
				context.startActivity(i);
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{
		public TextView tv_title_artic;
		public TextView tv_time_artic;
		public TextView tv_from_artic;
		public LinearLayout ll_content;
	}


}
