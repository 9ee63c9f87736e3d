/*
 * Binds a list of collected items to list-view rows and lets the user cancel each collection on
 * the server. getView inflates or reuses a row, fills it from the model at that position and
 * attaches a cancel click handler. The handler picks an endpoint and request fields from the
 * item's type string and posts them asynchronously. On an accepted reply it removes the item from
 * the shared list, toggles the empty-state layout and refreshes through rest. The list, login
 * token, HTTP client and image loader are held for the adapter's lifetime and shared by all rows.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.CollectionBean.Collection.CollectionModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionAdapter extends BaseAdapter{
	Context context;
	/**
	 * Held by reference, not copied, so removals after a cancel change the caller's list too;
	 * getCount reads its size on every call.
	 */
	List<CollectionModel> iteCollectionModels;
	/**
	 * Empty-state layout owned by the caller; shown when a removal leaves the list empty and
	 * hidden after any removal that leaves items.
	 */
	private LinearLayout ll_noStore;
	// imageload 配置
	DisplayImageOptions options_head,options_img_small,options_img_big;
	private ImageLoader loader;
	/**
	 * One client instance serves every cancel request from every row.
	 */
	private AsyncHttpClient ahc;
	/**
	 * Read from the cache once in the constructor, so every cancel request sends the token cached
	 * at construction, even if the cache changes later.
	 */
	private String loantoken;
	public MyCollectionAdapter(Context context,
			List<CollectionModel> iteCollectionModels,
			LinearLayout ll_noStore) {
		super();
		this.context = context;
		this.iteCollectionModels = iteCollectionModels;
		this.ll_noStore=ll_noStore;
		// Display options are built once here and reused for every row rather than rebuilt on each
		// getView call.
		options_head = UIUtils.getOptions5();
		options_img_small=UIUtils.getOptions1();
		options_img_big=UIUtils.getOptionsFairlBig();
		loader=ImageLoader.getInstance();
		loantoken=CachUtils.getStringCache("loantoken", context);
		ahc=new AsyncHttpClient();
	}
	@Override
	public int getCount() {
		// The constructor and rest must receive a non-null list or this call throws.
		return iteCollectionModels.size();
	}
	/**
	 * Swaps in the given list reference and asks the list view to redraw; the cancel handlers pass
	 * the same list after a removal only to trigger that redraw.
	 */
	public void rest(List<CollectionModel> iteCollectionModels) {
		this.iteCollectionModels = iteCollectionModels;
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
		// Child views are looked up only for a newly inflated row; a recycled row reuses the
		// holder stored as its tag.
		if(convertView==null){
			vh= new ViewHolder();
			convertView=View.inflate(context, R.layout.item_my_collection, null);
			vh.rl_collection_top=(RelativeLayout) convertView.findViewById(R.id.rl_collection_top);
			vh.iv_collection_head=(ImageView) convertView.findViewById(R.id.iv_collection_head);
			vh.tv_collection_title=(TextView) convertView.findViewById(R.id.tv_collection_title);
			vh.tv_collection_from=(TextView) convertView.findViewById(R.id.tv_collection_from);
			vh.tv_collection_time=(TextView) convertView.findViewById(R.id.tv_collection_time);
			vh.ll_collection_paiming=(LinearLayout) convertView.findViewById(R.id.ll_collection_paiming);
			vh.tv_collection_paiming=(TextView) convertView.findViewById(R.id.tv_collection_paiming);
			vh.tv_collection_content=(TextView) convertView.findViewById(R.id.tv_collection_content);
			vh.rl_collection_pic=(RelativeLayout) convertView.findViewById(R.id.rl_collection_pic);
			vh.iv_collection_pic=(ImageView) convertView.findViewById(R.id.iv_collection_pic);
			vh.tv_collection_content_detail=(TextView) convertView.findViewById(R.id.tv_collection_content_detail);
			vh.ll_collection_zhangdieban=(LinearLayout) convertView.findViewById(R.id.ll_collection_zhangdieban);
			vh.tv_collection_gentie=(TextView) convertView.findViewById(R.id.tv_collection_gentie);
			vh.iv_collection_store=(ImageView) convertView.findViewById(R.id.iv_collection_store);
			vh.ll_shangzhanggupiaoshu_collection=(LinearLayout) convertView.findViewById(R.id.ll_shangzhanggupiaoshu_collection);
			vh.ll_bankuaizhangfu_collection=(LinearLayout) convertView.findViewById(R.id.ll_bankuaizhangfu_collection);
			vh.ll_zijinjingliuru_collection=(LinearLayout) convertView.findViewById(R.id.ll_zijinjingliuru_collection);
			vh.tv_shangzhanggupiaoshu_collection=(TextView) convertView.findViewById(R.id.tv_shangzhanggupiaoshu_collection);
			vh.tv_bankuaizhnagfu_collection=(TextView) convertView.findViewById(R.id.tv_bankuaizhnagfu_collection);
			vh.tv_zijinjingliuru_collection=(TextView) convertView.findViewById(R.id.tv_zijinjingliuru_collection);
			vh.ll_collection_cancel=(LinearLayout) convertView.findViewById(R.id.ll_collection_cancel);
			// The else branch reads this tag back, so it must be set before the row can be reused.
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		// type must be non-null or this throws. Only data_info_index rows show the summary and the
		// gentie text; every other type hides the summary and makes gentie INVISIBLE so it still
		// takes its space.
		if(iteCollectionModels.get(position).type.equals("data_info_index")){
			vh.tv_collection_content_detail.setVisibility(View.VISIBLE);
			vh.tv_collection_gentie.setVisibility(View.VISIBLE);
			loader.displayImage(iteCollectionModels.get(position).label_logo, vh.iv_collection_head, options_head);
			vh.tv_collection_title.setText(iteCollectionModels.get(position).label_title);
			vh.tv_collection_from.setText(iteCollectionModels.get(position).label_author);
			vh.tv_collection_time.setText(iteCollectionModels.get(position).datetime);
			vh.tv_collection_content.setText(iteCollectionModels.get(position).title);
			// A recycled row keeps its previous visibility, so it is set on both paths: a row
			// reused from an item with a summary would otherwise keep showing that text for an
			// item whose summary is empty.
			if(TextUtils.isEmpty(iteCollectionModels.get(position).summary)){
				vh.tv_collection_content_detail.setVisibility(View.GONE);
			}else{
				vh.tv_collection_content_detail.setVisibility(View.VISIBLE);
				vh.tv_collection_content_detail.setText(iteCollectionModels.get(position).summary);
			}
			// The picture container collapses when there is no image URL, so an empty or null img
			// leaves no gap.
			if(!TextUtils.isEmpty(iteCollectionModels.get(position).img)){
				vh.rl_collection_pic.setVisibility(View.VISIBLE);
				loader.displayImage(iteCollectionModels.get(position).img, vh.iv_collection_pic, options_img_big);
			}else{
				vh.rl_collection_pic.setVisibility(View.GONE);
			}
		}else{
			vh.tv_collection_content_detail.setVisibility(View.GONE);
			vh.tv_collection_gentie.setVisibility(View.INVISIBLE);
			loader.displayImage(iteCollectionModels.get(position).label_logo, vh.iv_collection_head, options_head);
			vh.tv_collection_title.setText(iteCollectionModels.get(position).label_title);
			vh.tv_collection_from.setText(iteCollectionModels.get(position).label_author);
			vh.tv_collection_time.setText(iteCollectionModels.get(position).datetime);
			vh.tv_collection_content.setText(iteCollectionModels.get(position).title);
			// The text is set but stays hidden, because the view was made GONE at the start of
			// this branch.
			vh.tv_collection_content_detail.setText(iteCollectionModels.get(position).summary);
			if(!TextUtils.isEmpty(iteCollectionModels.get(position).img)){
				vh.rl_collection_pic.setVisibility(View.VISIBLE);
				loader.displayImage(iteCollectionModels.get(position).img, vh.iv_collection_pic, options_img_big);
			}else{
				vh.rl_collection_pic.setVisibility(View.GONE);
			}
		}
		
		// Cancels the collection on the server; request and endpoint depend on the item type
		vh.ll_collection_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks the item up at click time using the position captured at bind time;
				// removal later goes by object, so the same item is removed even if other rows
				// were removed before the reply arrives.
				final CollectionModel item = iteCollectionModels.get(position);
				// Each branch picks its endpoint and fields from the item's type; any type the
				// first four branches do not match falls through to the generic store-or-cancel
				// request.
				if(iteCollectionModels.get(position).type.equals("blog")){
					RequestParams params=new RequestParams();
					params.put(ParameterConfig.loantoken, loantoken);
					// This endpoint takes the id under the name biid, not the infoid parameter
					// name used by the stock branch.
					params.put("biid",iteCollectionModels.get(position).infoid);
					params.put("type", "cancel");
					ahc.post(URLConfig.SHOUCANG_XR, params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							// Empty or null bodies are ignored with no toast; the comparison with
							// the empty string is false for null, so the null check still guards
							// the parse.
							if (!"".equals(content) && content != null) {
								JSONObject jsonObject;
								int code;
								String msg;
								try {
									jsonObject = new JSONObject(content);
									code = jsonObject.getInt("code");
									msg = jsonObject.getString("message");
									// Only code 1 counts as success; any other code shows the
									// server's message and leaves the list unchanged. A body that
									// is not JSON or lacks code or message is only logged.
									if (code == 1) {
										iteCollectionModels.remove(item);
										Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
										// Whether the empty-state layout appears depends on the
										// size after removal: removing the only item leaves 0 and
										// shows it, while removing one of three leaves 2 and hides
										// it.
										if(iteCollectionModels.size()==0){
											ll_noStore.setVisibility(View.VISIBLE);
											rest(iteCollectionModels);
										}else{
											ll_noStore.setVisibility(View.GONE);
											rest(iteCollectionModels);
										}
									}else{
										Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) 
								{
									e.printStackTrace();
								}
							}
						}
						// Failures show a fixed network toast and keep the item in the list.
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
						}
					});
				}else if(iteCollectionModels.get(position).type.equals("stock")){
					RequestParams params=new RequestParams();
					params.put(ParameterConfig.loantoken, loantoken);
					params.put(ParameterConfig.infoid,iteCollectionModels.get(position).infoid);
					params.put(ParameterConfig.type, "cancel");
					ahc.post("https://api.example/stock/news/collection", params, new AsyncHttpResponseHandler(){
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode,content);
							// Reads code as a string. Both 1 and 2 are accepted; anything else,
							// including a missing code, shows the server message and returns
							// before the list is touched.
							String code=GsonUtils.code(content, "code");
							if(!"1".equals(code) && !"2".equals(code)){
								Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
								return;
							}
							iteCollectionModels.remove(item);
							if(iteCollectionModels.size()==0){
								ll_noStore.setVisibility(View.VISIBLE);
								rest(iteCollectionModels);
							}else{
								ll_noStore.setVisibility(View.GONE);
								rest(iteCollectionModels);
							}
							// Here the success toast comes after the refresh and uses the context
							// from UIUtils rather than the adapter's context.
							Toast.makeText(UIUtils.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
						}
						// Transport failures on this request show nothing and keep the item.
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
						}
					});
				}else if(iteCollectionModels.get(position).type.equals("data_info_index")){
					RequestParams params=new RequestParams();
					params.put(ParameterConfig.loantoken, loantoken);
					// Cancels with id, a fixed type and status -1, on the same endpoint as the
					// bbs_cdb_threads branch.
					params.put("id",iteCollectionModels.get(position).infoid);
					params.put(ParameterConfig.type, "data_info_index");
					params.put("status", "-1");
					ahc.post("https://api.example/news/info/fav", params, new AsyncHttpResponseHandler(){
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode,content);
							String code=GsonUtils.code(content, "code");
							String message=GsonUtils.code(content, "message");
							// The server's message is shown whether or not the code is accepted;
							// only codes 1 and 2 remove the item.
							if("1".equals(code) ||"2".equals(code)){
								iteCollectionModels.remove(item);
								if(iteCollectionModels.size()==0){
									ll_noStore.setVisibility(View.VISIBLE);
									rest(iteCollectionModels);
								}else{
									ll_noStore.setVisibility(View.GONE);
									rest(iteCollectionModels);
								}
								Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
							}
						}
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
						}
					});
				}else if(iteCollectionModels.get(position).type.equals("bbs_cdb_threads")){
					// Same request as the data_info_index branch, except that type carries
					// bbs_cdb_threads.
					RequestParams params=new RequestParams();
					params.put(ParameterConfig.loantoken, loantoken);
					params.put("id",iteCollectionModels.get(position).infoid);
					params.put(ParameterConfig.type, "bbs_cdb_threads");
					params.put("status", "-1");
					ahc.post("https://api.example/news/info/fav", params, new AsyncHttpResponseHandler(){
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode,content);
							String code=GsonUtils.code(content, "code");
							String message=GsonUtils.code(content, "message");
							if("1".equals(code) ||"2".equals(code)){
								iteCollectionModels.remove(item);
								if(iteCollectionModels.size()==0){
									ll_noStore.setVisibility(View.VISIBLE);
									rest(iteCollectionModels);
								}else{
									ll_noStore.setVisibility(View.GONE);
									rest(iteCollectionModels);
								}
								Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
							}
						}
						// Failures go to the base handler only, with no toast.
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
						}
					});
				}else{
					RequestParams params=new RequestParams();
					params.put(ParameterConfig.loantoken, loantoken);
					params.put("id",iteCollectionModels.get(position).infoid);
					// Sends the item's own type string, so this one endpoint serves every
					// remaining type; status here is the word cancel, not -1.
					params.put("type", iteCollectionModels.get(position).type);
					params.put("status", "cancel");
					ahc.post(URLConfig.STORE_OR_CANCEL, params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							if (!"".equals(content) && content != null) {
								JSONObject jsonObject;
								int code;
								String msg;
								try {
									jsonObject = new JSONObject(content);
									code = jsonObject.getInt("code");
									msg = jsonObject.getString("message");
									// Same success rule and empty-state handling as the blog
									// branch: only code 1 removes the item.
									if (code == 1) {
										iteCollectionModels.remove(item);
										Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
										if(iteCollectionModels.size()==0){
											ll_noStore.setVisibility(View.VISIBLE);
											rest(iteCollectionModels);
										}else{
											ll_noStore.setVisibility(View.GONE);
											rest(iteCollectionModels);
										}
									}else{
										Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) 
								{
									e.printStackTrace();
								}
							}
						}
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
		// When recycling, this is the same row object that was passed in, now rebound to this
		// position and given a new cancel listener.
		return convertView;
	}
	/**
	 * Caches a row's child views so findViewById runs once per inflated row; getView assigns only
	 * some of these fields.
	 */
	public class ViewHolder{
		public TextView tv_line;
		public RelativeLayout rl_collection_top;
		public ImageView iv_collection_head;
		public TextView tv_collection_title;
		public TextView tv_collection_from;
		public TextView tv_collection_time;
		public LinearLayout ll_collection_paiming;
		public TextView tv_collection_paiming;
		public TextView tv_collection_content;
		public RelativeLayout rl_collection_pic;
		public ImageView iv_collection_pic;
		public TextView tv_collection_content_detail;
		public LinearLayout ll_collection_zhangdieban;
		public LinearLayout ll_collection_gentie;
		public TextView tv_collection_gentie;
		public ImageView iv_collection_store;
		public LinearLayout ll_shangzhanggupiaoshu_collection;
		public LinearLayout ll_bankuaizhangfu_collection;
		public LinearLayout ll_zijinjingliuru_collection;
		public TextView tv_shangzhanggupiaoshu_collection;
		public TextView tv_bankuaizhnagfu_collection;
		public TextView tv_zijinjingliuru_collection;
		public LinearLayout ll_collection_pl1;
		public TextView tv_collection_pl1;
		public LinearLayout ll_collection_pl2;
		public TextView tv_collection_pl2;
		public LinearLayout ll_collection_pl3;
		public TextView tv_collection_pl3;
		public TextView tv_collection_more;
		public LinearLayout ll_collection_pinglun;
		/**
		 * The tappable area whose click listener sends the cancel request for this row.
		 */
		public LinearLayout ll_collection_cancel;
	}
}
