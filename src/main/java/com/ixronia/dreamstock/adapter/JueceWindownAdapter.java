/*
 * Shows a list of subscribable items, each with a title, a subscriber count, a logo and a toggle
 * button. The login token is read from the cache once, in the constructor. Without a token, a tap
 * flips isfav in memory, adds or removes the item's ilid in the public ids list, and writes those
 * ids to the cache as one comma-joined string. With a token, a tap goes to getAdd, which posts the
 * requested state and sets isfav only when the response code is 1 or 2.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.ItemMenuBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class JueceWindownAdapter extends BaseAdapter {

	private ImageLoader loader;
	private DisplayImageOptions options;
	private Context context;
	private List<ItemMenuBean> itemMenuBeans;
	/**
	 * Read only in the constructor, so a token cached later is not seen by this instance.
	 */
	private String loantoken;
	/**
	 * Ids the user marked while no token was cached. An id is added when its item's isfav becomes
	 * 1 and removed when it becomes -1.
	 */
	public List<String> ids = new ArrayList<String>();
	public JueceWindownAdapter(Context context, List<ItemMenuBean> itemMenuBeans) {
		this.context = context;
		this.itemMenuBeans = itemMenuBeans;
		loantoken = CachUtils.getStringCache("loantoken", context);
		loader = ImageLoader.getInstance();
		options = UIUtils.getOptions4();
	}
	
	@Override
	public int getCount() {
		return itemMenuBeans.size();
	}
	
	/**
	 * Swaps the list reference only; ids keeps what was collected from the earlier list.
	 */
	public void rest(List<ItemMenuBean> itemMenuBeans){
		this.itemMenuBeans = itemMenuBeans;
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
			convertView = View.inflate(context, R.layout.item_juece_windown, null);
			vh.iv_windown_logo = (ImageView) convertView.findViewById(R.id.iv_windown_logo);
			vh.tv_windown_title = (TextView) convertView.findViewById(R.id.tv_windown_title);
			vh.tv_windown_count = (TextView) convertView.findViewById(R.id.tv_windown_count);
			vh.iv_windown_add = (ImageView) convertView.findViewById(R.id.iv_windown_add);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_windown_title.setText(itemMenuBeans.get(position).title);
		vh.tv_windown_count.setText(itemMenuBeans.get(position).favs+"人订阅");
		loader.displayImage(itemMenuBeans.get(position).logo, vh.iv_windown_logo, options);
		// Only isfav == 1 shows the remove drawable; -1, 0 or any other value shows the add
		// drawable.
		if(itemMenuBeans.get(position).isfav == 1){
			vh.iv_windown_add.setBackgroundResource(R.drawable.tuijian_del_323);
		}else{
			vh.iv_windown_add.setBackgroundResource(R.drawable.tuijian_add_323);
		}
		// A new listener is attached on every bind, so a recycled button always acts on the
		// position it was last bound to.
		vh.iv_windown_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(loantoken) || loantoken==null){
					// Any value other than 1 becomes 1, and 1 becomes -1. A starting 0 therefore
					// turns into 1 on the first tap.
					if(itemMenuBeans.get(position).isfav == 1){
						itemMenuBeans.get(position).isfav = -1;
					}else{
						itemMenuBeans.get(position).isfav = 1;
					}
					if(itemMenuBeans.get(position).isfav == 1){
						ids.add(itemMenuBeans.get(position).ilid);
					}else{
						// List.remove(Object) drops the first equal string and does nothing if the
						// id is absent, for example for an item that was already subscribed when
						// the list loaded.
						ids.remove(itemMenuBeans.get(position).ilid);
					}
				}else{
					getAdd(position);
				}
				notifyDataSetChanged();
				// Also runs after getAdd, where ids is unchanged, so the cache is simply rewritten
				// with the same value.
				saveInCache();
			}

			// Every id is followed by a comma: ["a","b"] gives "a,b," and an empty list gives "".
			public void saveInCache() {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < ids.size(); i++) {
					buffer.append(ids.get(i)+",");
				}
				CachUtils.setStringCache("dingyuetuijian", buffer.toString(), context);
			}
		});
		return convertView;
	}
	/**
	 * One field shared by all rows. It holds whatever the latest getAdd call set; each response
	 * handler uses the value its own request sent.
	 */
	public int status;
	/**
	 * Sends the opposite of the current state: isfav 1 sends status -1 (cancel), anything else
	 * sends 1. A matching analytics event is logged before the request.
	 */
	public void getAdd(final int position){
		if(itemMenuBeans.get(position).isfav == 1){
			status = -1;
			MobclickAgent.onEvent(UIUtils.getContext(),
					"decision_recommend_cancel");
		}else{
			status = 1;
			MobclickAgent.onEvent(UIUtils.getContext(),
					"decision_column_add");
		}
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, loantoken);
		params.put("type", "data_info_label");
		params.put("id", itemMenuBeans.get(position).ilid);
		params.put("status", String.valueOf(status));
		final int sentStatus = status;
		ahc.post("https://app.stockapp.example/news/info/fav", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				// Codes 1 and 2 both count as success. isfav then takes the value that was sent,
				// and status is set to the opposite for the next tap. Any other code only shows
				// the server message and leaves isfav as it was.
				if((code==2||code==1)&&sentStatus==1){
					itemMenuBeans.get(position).isfav = 1;
					status = -1;
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}else if((code==2||code==1)&&sentStatus==-1){
					itemMenuBeans.get(position).isfav = -1;
					status = 1;
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
				// Runs for every response code, so the button redraws from isfav even when nothing
				// changed.
				notifyDataSetChanged();
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Created once per inflated row and stored as the row's tag, so findViewById runs only on
	 * inflation.
	 */
	public class ViewHolder{
		public ImageView iv_windown_logo;
		public TextView tv_windown_title;
		public TextView tv_windown_count;
		public ImageView iv_windown_add;
	}
}
