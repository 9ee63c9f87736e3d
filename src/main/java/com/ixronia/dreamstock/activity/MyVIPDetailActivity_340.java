/*
 * Shows one VIP subscription's detail screen: a summary header, a block of pinned "top" articles,
 * and a paged article list in a pull-to-refresh XListView. initView stacks four header views on
 * the list, reads the goodsid extra and requests the summary. onResume then requests both the
 * summary and the current article page. The shared flags isRefresh and isLoad, set by the list
 * callbacks before initData runs, decide whether a response replaces the list, appends to it, or
 * rebuilds the screen. offset is the paging cursor that these callbacks move and that a failed
 * load-more moves back.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.ArticAdapter_340;
import com.ixronia.dreamstock.bean.ArticHeaderBean;
import com.ixronia.dreamstock.bean.ArtticBean_340;
import com.ixronia.dreamstock.bean.ClickNews;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.db.DAO;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的VIP详情
 *
 */
public class MyVIPDetailActivity_340 extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener{

	private XListView xlv_artic_list;
	private AsyncHttpClient ahc;
	/**
	 * Set by onRefresh or onLoadMore just before a request, and cleared by the response handler or
	 * stopPull so the matching list indicator is stopped once.
	 */
	private boolean isLoad,isRefresh;
	private ImageButton iv_back_vip,ib_xuding;
	private View headerView;
	private LinearLayout headerView2;
	private View headerView3;
	private View header2_nodata;
	/**
	 * Pinned articles; filled only while empty, so later responses never change it.
	 */
	private List<ArtticBean_340.ArticData.ArticTop> topArtics=new ArrayList<ArtticBean_340.ArticData.ArticTop>();
	/**
	 * Article rows shown by the adapter; null or empty means the next successful response is
	 * treated as the first load.
	 */
	private List<ArtticBean_340.ArticData.ItemArticData> itemArticDatas;
	/**
	 * Inflated rows for the pinned articles, in the same order as topArtics; their index is used
	 * as the click tag.
	 */
	private List<LinearLayout> lls=new ArrayList<LinearLayout>();
	private List<TextView> tvs=new ArrayList<TextView>();
	private ArticAdapter_340 adapter_340;
	private ImageView iv_header_artic;
	private TextView iv_header_title,iv_header_time,tv_header_xuding;
	private DisplayImageOptions options_img;
	private ImageLoader loader;
	private String title;
	private String goodsid;
	/**
	 * goodsid returned by the summary request, which the renew button passes on; it stays null
	 * until that response arrives.
	 */
	private String topGoodsid;
	private DAO mDao;
	private LinearLayout ll_headerno;
	/**
	 * offset counts items, not pages: page one starts at 0 and the second at 20.
	 */
	private int offset=0,pagesize=20;

	@Override
	public void initView() {
		setContentView(R.layout.activity_myvipdetail);
		ahc=new AsyncHttpClient();
		iv_back_vip=(ImageButton) this.findViewById(R.id.iv_back_vip);
		getback(iv_back_vip);
		options_img = UIUtils.getOptionsDy_340();
		loader = ImageLoader.getInstance();
		xlv_artic_list=(XListView) this.findViewById(R.id.xlv_artic_list);
		xlv_artic_list.setXListViewListener(this);
		// The headers appear in the order they are added below: summary, pinned-article container,
		// "no pinned articles" placeholder, then headerView3.
		headerView = View.inflate(this, R.layout.header_artic340, null);
		headerView2=(LinearLayout) View.inflate(this, R.layout.header2_artic, null);
		header2_nodata=View.inflate(this, R.layout.header2_nodata, null);
		ll_headerno=(LinearLayout) header2_nodata.findViewById(R.id.ll_headerno);
		headerView3=(LinearLayout) View.inflate(this, R.layout.header3_artic, null);
		iv_header_artic = (ImageView) headerView.findViewById(R.id.iv_header_artic);
		iv_header_title = (TextView) headerView.findViewById(R.id.iv_header_title);
		iv_header_time = (TextView) headerView.findViewById(R.id.iv_header_time);
		tv_header_xuding = (TextView) headerView.findViewById(R.id.tv_header_xuding);
		ib_xuding=(ImageButton) headerView.findViewById(R.id.ib_xuding);
		ib_xuding.setOnClickListener(this);
		xlv_artic_list.addHeaderView(headerView);
		xlv_artic_list.addHeaderView(headerView2);
		xlv_artic_list.addHeaderView(header2_nodata);
		xlv_artic_list.addHeaderView(headerView3);
		// The same goodsid is sent by both the summary and the article request.
		goodsid=getIntent().getStringExtra("goodsid");
		getHeaderData();
		mDao=new DAO(UIUtils.getContext());
	}

	private void getHeaderData() {
		RequestParams params2 = new RequestParams();
		// The login token comes from the local cache under "loantoken".
		params2.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params2.put("goodsid",goodsid);
		ahc.post(URLConfig.ARTIC_HEADER, params2, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				int datasize=GsonUtils.code2(content, "datasize");
				// Only code -1 counts as an error; any other code goes on to check datasize, and
				// only datasize 1 fills the header.
				if (code != -1) {
					if(datasize==1){
						Gson gson=new Gson();
						ArticHeaderBean articHeaderBean=gson.fromJson(content, ArticHeaderBean.class);
						setHeader(articHeaderBean);
					}else{
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put("goodsid",goodsid);
		params.put("offset",offset+"");
		params.put("pagesize",pagesize+"");
		// Requests one page of articles at the current offset; the response is handled according
		// to isRefresh and isLoad.
		ahc.post(URLConfig.DETAIL_ARTIC, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				int datasize=GsonUtils.code2(content, "datasize");
				if (code != -1) {
					if(datasize==1){
						Gson gson=new Gson();
						ArtticBean_340 artticBean_340=gson.fromJson(content, ArtticBean_340.class);
						// topArtics is taken from the first successful response only.
						if(topArtics.size()==0){
							topArtics=artticBean_340.data.list.top;
						}
						// First load: takes the page as the whole list and builds the pinned
						// block; the adapter is then created just below.
						if(itemArticDatas==null||itemArticDatas.size()==0){
							itemArticDatas=artticBean_340.data.list.list;
							setTop(topArtics);
						}else{
							if(isRefresh){
								itemArticDatas=artticBean_340.data.list.list;
								xlv_artic_list.stopRefresh();
								isRefresh=false;
							}else if(isLoad){
								System.out.println(content+"==========load");
								itemArticDatas.addAll(artticBean_340.data.list.list);
								xlv_artic_list.stopLoadMore();
								isLoad=false;
							}else{
								if(topArtics.size()!=0){
									setTop(topArtics);
								}
								if(adapter_340==null){
									adapter_340 = new ArticAdapter_340(MyVIPDetailActivity_340.this, itemArticDatas);
									xlv_artic_list.setAdapter(adapter_340);
								}else{
									adapter_340.rest(itemArticDatas);
									xlv_artic_list.setSelection(0);
								}
							}
						}
						// Runs after every branch above, so the adapter is created on first use
						// and otherwise given the current list.
						if(adapter_340==null){
							adapter_340 = new ArticAdapter_340(MyVIPDetailActivity_340.this, itemArticDatas);
							xlv_artic_list.setAdapter(adapter_340);
						}else{
							adapter_340.rest(itemArticDatas);
						}
						xlv_artic_list.setPullLoadEnable(true);
					}else{
						xlv_artic_list.setPullLoadEnable(false);
						xlv_artic_list.mFooterView.setState(3);
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
						stopPull();
					}
				}else{
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					stopPull();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// Undoes the offset step from onLoadMore so the same page is asked for again; for
				// example, 20 goes back to 0 after a failed second page.
				if(isLoad){
					offset-=pagesize;
				}
				stopPull();
			}
		});
	}

	/**
	 * Stops whichever indicator is running and clears its flag; both are checked, though only one
	 * is set at a time.
	 */
	private void stopPull() {
		if(isRefresh){
			xlv_artic_list.stopRefresh();
			isRefresh=false;
		}
		if(isLoad){
			xlv_artic_list.stopLoadMore();
			isLoad=false;
		}
	}

	/**
	 * Fills the summary header and stores the goodsid used by the renew button.
	 */
	private void setHeader(ArticHeaderBean articHeaderBean) {
		iv_header_title.setText(articHeaderBean.data.title);
		iv_header_time.setText("订阅有效期至"+articHeaderBean.data.endtime);
		loader.displayImage(articHeaderBean.data.img, iv_header_artic,options_img);
		topGoodsid=articHeaderBean.data.goodsid;
		// The renew label and button are shown only when isover is 1 and hidden for any other
		// value.
		if(articHeaderBean.data.isover==1){
			tv_header_xuding.setVisibility(View.VISIBLE);
			ib_xuding.setVisibility(View.VISIBLE);
		}else{
			tv_header_xuding.setVisibility(View.GONE);
			ib_xuding.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the pinned-article block from scratch each time, so repeated calls do not stack
	 * rows.
	 */
	private void setTop(final List<ArtticBean_340.ArticData.ArticTop> topArtics) {
		LinearLayout tag=(LinearLayout) UIUtils.inflate(R.layout.header2_artic_tag);
		// With no pinned articles, the container is hidden and the placeholder shown instead.
		if(topArtics==null||topArtics.size()==0){
			headerView2.setVisibility(View.GONE);
			ll_headerno.setVisibility(View.VISIBLE);
		}else{
			headerView2.setVisibility(View.VISIBLE);
			ll_headerno.setVisibility(View.GONE);
			// Once any pinned articles arrive, the placeholder header is removed from the list for
			// good; a later empty list only hides the container.
			xlv_artic_list.removeHeaderView(header2_nodata);
			lls.clear();
			headerView2.removeAllViews();
			headerView2.addView(tag);
			for(int i=0;i<topArtics.size();i++){
				LinearLayout ll=(LinearLayout) UIUtils.inflate(R.layout.item_artic_header2);
				lls.add(ll);
				headerView2.addView(ll);
				// Adds a one-pixel divider after every row but the last, so three articles give
				// three rows and two dividers.
				if(i<topArtics.size()-1){
					TextView tv_line=new TextView(this);
					tv_line.setBackgroundColor(getResources().getColor(R.color.line));
					tv_line.setGravity(Gravity.CENTER);
					tv_line.setHeight(1);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
					int px=UIUtils.dip2px(15);
					params.leftMargin=px;
					params.rightMargin=px;
					tvs.add(tv_line);
					headerView2.addView(tv_line,params);
				}
			}
			for(int i=0;i<lls.size();i++){
				LinearLayout ll_content_header2 = (LinearLayout) lls.get(i).findViewById(R.id.ll_content_header2);
				ll_content_header2.setTag(i);
				TextView tv_title_header2= (TextView) lls.get(i).findViewById(R.id.tv_title_header2);
				TextView tv_time_header2= (TextView) lls.get(i).findViewById(R.id.tv_time_header2);
				TextView tv_from_header2 = (TextView) lls.get(i).findViewById(R.id.tv_from_header2);
				// A title turns gray if its id is among the stored clicks of type "wenzhang_339",
				// and otherwise gets the normal text color; with no stored clicks it keeps the
				// layout's color.
				List<ClickNews> clickBeans = mDao.getClickNewsList("wenzhang_339");
				if(clickBeans!=null&&clickBeans.size()>0){
					for(int j=0;j<clickBeans.size();j++){
						if(String.valueOf(topArtics.get(i).id).equals(clickBeans.get(j).infoid)){
							tv_title_header2.setTextColor(UIUtils.getContext().getResources().getColor(R.color.new_text_gray));
							break;
						}else{
							tv_title_header2.setTextColor(UIUtils.getContext().getResources().getColor(R.color.context_text_333));
						}
					}
				}
				tv_title_header2.setText(topArtics.get(i).title);
				tv_time_header2.setText(topArtics.get(i).showtime);
				tv_from_header2.setText(topArtics.get(i).wherefrom);
				if(i<lls.size()){
					ll_content_header2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag holds the row index set above, which picks the article in
							// topArtics.
							int position=(Integer) v.getTag();
							ClickNews clickNews = new ClickNews();
							clickNews.type="wenzhang_339";
							clickNews.infoid=topArtics.get(position).id+"";
							// The click is saved before opening the article, so the title is gray
							// the next time the block is built.
							mDao.insertClick(clickNews);
							Intent intent=new Intent(UIUtils.getContext(),ArticDetailActivity.class);
							intent.putExtra("url", topArtics.get(position).webviewurl);
							startActivity(intent);
						}
					});
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume, so returning from an article or the renew screen
		// reloads the page and the header.
		initData();
		getHeaderData();
	}

	@Override
	public void onRefresh() {
		isRefresh=true;
		isLoad=false;
		offset=0;
		initData();
	}

	@Override
	public void onLoadMore() {
		isRefresh=false;
		isLoad=true;
		// Moves the cursor by 20 items, one page at the default pagesize.
		offset+=20;
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_xuding://跳转到续订页面
			Intent intent=new Intent(this,ShangchengQuerenActivity_340.class);
			// The renew screen receives the goodsid from the summary response under the key
			// "goodid".
			intent.putExtra("goodid", topGoodsid);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
