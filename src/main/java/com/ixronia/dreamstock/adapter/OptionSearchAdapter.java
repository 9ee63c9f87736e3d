/*
 * Lists stock search results and lets the user add a result to their watch list from its row. mode
 * decides the row's trailing views: 0 shows whether the stock is already added, 10 hides them all,
 * and any other value shows only iv_search_wg. Login state comes from the cached "loantoken"
 * string. Without it, adds go to local storage through RequestUtils; with it, getData posts to the
 * add-stock URL and, on a success code, asks the hosting activity to reload the watch list. Each
 * row's tv_have_add is tagged with its item, so late responses can tell whether the row was
 * recycled.
 */
package com.ixronia.dreamstock.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.SearchStockActivity;
import com.ixronia.dreamstock.bean.LocalStock;
import com.ixronia.dreamstock.bean.SearchStock;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.RequestUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OptionSearchAdapter extends BaseAdapter {

	private List<SearchStock> list;
	/**
	 * One HTTP client serves every add request made from this adapter.
	 */
	private AsyncHttpClient ahc=new AsyncHttpClient();
	private Activity activity;
	private int mode=0;
	/**
	 * activity must be a SearchStockActivity, because getData's success handler casts it to that
	 * type to refresh the watch list after a server-side add.
	 */
	public OptionSearchAdapter(List<SearchStock> list, Activity activity, int mode) {
		this.list = list;
		this.activity = activity;
		this.mode=mode;
	}

	/**
	 * Replaces the result list and redraws; null is allowed, since getCount treats it as empty.
	 */
	public void rest(List<SearchStock> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(UIUtils.getContext(), R.layout.item_stock_search, null);
			holder.tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
			holder.tv_stock_id = (TextView) convertView.findViewById(R.id.tv_stock_id);
			holder.tv_have_add=(TextView) convertView.findViewById(R.id.tv_have_add);
			holder.ll_add = (LinearLayout) convertView.findViewById(R.id.ll_add);
			holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			holder.iv_search_wg = (ImageView) convertView.findViewById(R.id.iv_wg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_stock_name.setText(list.get(position).stockname);
		holder.tv_stock_id.setText(list.get(position).stockid);
		// The tag marks which item this recycled view currently shows; getData compares against it
		// before updating the row.
		holder.tv_have_add.setTag(list.get(position));
		if (mode==0) {
			holder.iv_search_wg.setVisibility(View.GONE);
			// TextUtils.isEmpty is true for both null and "", so a missing token counts as logged
			// out.
			if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()))) {
				//未登录时查本地自选
				if (RequestUtils.searchStock(list.get(position).stockid, list.get(position).typetid+""))
				{
					//添加过
					holder.tv_have_add.setVisibility(View.VISIBLE);
					holder.iv_add.setVisibility(View.GONE);
				}else{
					//没添加过
					holder.tv_have_add.setVisibility(View.GONE);
					holder.iv_add.setVisibility(View.VISIBLE);
				}
			}else{
				// When logged in, the server's mysid decides: the string "0" means not yet added,
				// and any other value counts as added; mysid must be non-null here.
				if (list.get(position).mysid.equals("0")) {
					//没添加过
					holder.tv_have_add.setVisibility(View.GONE);
					holder.iv_add.setVisibility(View.VISIBLE);
				}else{
					//添加过
					holder.tv_have_add.setVisibility(View.VISIBLE);
					holder.iv_add.setVisibility(View.GONE);
				}
			}
		}else if (mode==10) {
			holder.iv_search_wg.setVisibility(View.GONE);
			holder.tv_have_add.setVisibility(View.GONE);
			holder.iv_add.setVisibility(View.GONE);
		}else{
			holder.iv_search_wg.setVisibility(View.VISIBLE);
			holder.tv_have_add.setVisibility(View.GONE);
			holder.iv_add.setVisibility(View.GONE);
		}
		holder.ll_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The analytics event fires on every tap, before the login check, including taps
				// on rows already added.
				MobclickAgent.onEvent(UIUtils.getContext(), "search_add_on");
				if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()))) {
					// A local add happens only when the stock is not already stored, so a repeat
					// tap adds no duplicate.
					if (!RequestUtils.searchStock(list.get(position).stockid, list.get(position).typetid+""))
					{
					    //加入对象
						LocalStock stock = new LocalStock();
						stock.stockid = list.get(position).stockid;
						stock.stockname = list.get(position).stockname;
						// zhangfu and indexid arrive as strings and are parsed here; a non-numeric
						// value throws NumberFormatException out of the click handler.
						stock.stockZhangFu = Double.parseDouble(list.get(position).zhangfu);
						stock.type = list.get(position).typetid+"";
						stock.indexid = Integer.parseInt(list.get(position).indexid);
						stock.tingpai = list.get(position).tingpai;
						stock.lastclose = list.get(position).lastclose;
						stock.newPrice = list.get(position).newprice;
						//添加
						RequestUtils.addStock(stock);
						// Local adds update the row at once, since no request is pending.
						holder.tv_have_add.setVisibility(View.VISIBLE);
						holder.iv_add.setVisibility(View.GONE);
					}
				}else{
					// Rows whose typetid is "0" are sent by stid; every other type is sent by
					// indexid.
					if (list.get(position).typetid.equals("0")) {
						getData(ParameterConfig.stid, list.get(position).stid, holder.tv_have_add, holder.iv_add);
					}else {
						getData(ParameterConfig.indexid, list.get(position).indexid, holder.tv_have_add, holder.iv_add);
					}
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_stock_name;
		private TextView tv_stock_id;
		private TextView tv_have_add;
		private LinearLayout ll_add;
		private ImageView iv_add;
		private ImageView iv_search_wg;
	}
	
	/**
	 * 添加自选股
	 */
	private void getData(String idName,String Id,final TextView tv_have_add,final ImageView iv_add){
    	// Sends the cached token and one id, under the parameter name chosen by the caller.
    	RequestParams params=new RequestParams();
    	params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(idName, Id);
		// Captures the row's item when the request starts, because the views may be recycled for
		// another item before the reply arrives.
		final Object item = tv_have_add.getTag();
		ahc.post(URLConfig.ADD_STOCK_URL, params, new AsyncHttpResponseHandler(){

    		@Override
    		public void onSuccess(int statusCode, String content) {
    			String code=GsonUtils.code(content, "code");
    			String message=GsonUtils.code(content, "message");
    			// Both "1" and "2" count as success; any other code shows the server's message
    			// instead.
    			if ("1".equals(code)||"2".equals(code)) {
    				Toast.makeText(UIUtils.getContext(), "添加成功", Toast.LENGTH_SHORT).show();
    				// Identity check: the views change only if they still show the item that was
    				// added, so a recycled row showing another stock is left alone.
    				if (tv_have_add.getTag() == item) {
    					tv_have_add.setVisibility(View.VISIBLE);
    					iv_add.setVisibility(View.GONE);
    				}
    				//刷新自选
    				((SearchStockActivity)activity).getMyChoiceStock("up", "zhangfu");
				}else {
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
    			super.onSuccess(statusCode, content);
    		}

    		@Override
    		public void onFailure(Throwable error) {
    			// Failure only delegates to the base handler; the row stays as it was and no
    			// message is shown.
    			super.onFailure(error);
    		}
    	});
	}

}
