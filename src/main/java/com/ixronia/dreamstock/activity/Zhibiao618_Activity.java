/*
 * Shows a live treasure item paired with a 618 promotion item: a header with title, service time,
 * abstract, anchor and user count, a list holding at most one comment, and bottom buttons that
 * change with purchase and join state. initView reads treasureid and good618_id from the intent
 * and wires every view to this activity's listeners. initData and onResume send asynchronous POSTs
 * whose handlers fill shared fields (anchorid, share texts, isBuy, isJion, flag). onClick later
 * reads those fields to choose a request, a dialog or a screen.
 */
package com.ixronia.dreamstock.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.Zhibiao618Adapter;
import com.ixronia.dreamstock.bean.BXDetailModel;
import com.ixronia.dreamstock.bean.BXPLModel;
import com.ixronia.dreamstock.bean.GoodsDetailBean_618;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.ShareUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.ArrayList;
import java.util.List;

public class Zhibiao618_Activity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	private XListView xlv_zhibiao_618;
	private ImageButton title_back_618;
	private LinearLayout ll_miaosha_618,ll_vip_xiangqing;
	private TextView tv_one ,tv_two_one,tv_two_two; //btn
	
	/**
	 * Strings filled from server responses. anchorid is written by both getBXData and get618Data,
	 * so whichever response arrives last decides the anchor sent to the buy and host screens.
	 */
	private String treasureid ,message,good618_id,
	message_618, title_618, kjUrl_618, shareTitle_618, shareContent_618 
	,anchorid,shareurl,sharetitle;
	/**
	 * Raw integers from the 618 detail response. A toBuy_618 of 1 leaves the bottom buttons as
	 * they are, and an amount_618 of 0 hides the buy button.
	 */
	private int toBuy_618, isJoin_618,amount_618;
	/**
	 * isJion and isBuy choose what tv_one and ll_vip_xiangqing do when clicked. flag is true only
	 * when the last comment request returned at least one comment, and it gates both paths to
	 * WritePLActivity. All three stay false until a response sets them.
	 */
	private boolean isJion ,isBuy,flag = false;

	
	private AsyncHttpClient ahc;
	private Zhibiao618Adapter adapter;
	
	private List<String> imageList;

	private View headView;
	private LinearLayout ll_people_num,ll_host_teacher;
	private TextView tv_host_bx_name,tv_host_bx_service_time,tv_teacher_name,
	tv_host_bx_jianjie,tv_bx_pl_num; 
	
	private List<BXPLModel.BXPL> list_618 ;

	@Override
	public void initView() {
		setContentView(R.layout.zhibiao618_activity);
		xlv_zhibiao_618 = (XListView) findViewById(R.id.xlv_zhibiao_618);
		title_back_618 = (ImageButton) findViewById(R.id.title_back_618);
		ll_miaosha_618 = (LinearLayout) findViewById(R.id.ll_miaosha_618);
		ll_vip_xiangqing = (LinearLayout) findViewById(R.id.ll_vip_xiangqing);
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_two_one = (TextView) findViewById(R.id.tv_two_one);
		tv_two_two = (TextView) findViewById(R.id.tv_two_two);
		//加载监听
		xlv_zhibiao_618.setXListViewListener(this);

		ahc = new AsyncHttpClient();
		
		// Both ids come only from the launching intent, and every request below sends them, so
		// they must be read before initData runs.
		treasureid = getIntent().getStringExtra("treasureid");
		good618_id = getIntent().getStringExtra("good618_id");

		ll_vip_xiangqing.setOnClickListener(this);
		tv_one.setOnClickListener(this);
		tv_two_one.setOnClickListener(this);
		tv_two_two.setOnClickListener(this);

		headView = UIUtils.inflate(R.layout.head_zhibiao_618);
		ll_people_num = (LinearLayout) headView.findViewById(R.id.ll_people_num);
		tv_host_bx_name = (TextView) headView.findViewById(R.id.tv_host_bx_name);
		tv_host_bx_service_time = (TextView) headView.findViewById(R.id.tv_host_bx_service_time);
		tv_teacher_name = (TextView) headView.findViewById(R.id.tv_teacher_name);
		tv_host_bx_jianjie = (TextView) headView.findViewById(R.id.tv_host_bx_jianjie);
		tv_bx_pl_num = (TextView) headView.findViewById(R.id.tv_bx_pl_num);
		ll_host_teacher = (LinearLayout) headView.findViewById(R.id.ll_host_teacher);

		// The header is added as not selectable, so taps on it do not reach the item listener; its
		// own views get click listeners at the end of this method.
		xlv_zhibiao_618.addHeaderView(headView,null,false);
		// Paging is switched off: the footer is hidden and pull-up loading is disabled, which
		// matches the empty onLoadMore.
		xlv_zhibiao_618.mFooterView.hideLoadMoreView();
		
		xlv_zhibiao_618.setPullLoadEnable(false);

		xlv_zhibiao_618.setXListViewListener(this);
		
		xlv_zhibiao_618.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// 条目点击事件
				if(flag){
					Intent intent = new Intent(UIUtils.getContext(),WritePLActivity.class);
					intent.putExtra(ParameterConfig.treasureid, treasureid);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
		});
		tv_host_bx_jianjie.setOnClickListener(this);
		ll_host_teacher.setOnClickListener(this);
		ll_people_num.setOnClickListener(this);
	}

	@Override
	public void initData() {
		getback(title_back_618);
		// The three requests run concurrently. Their handlers update separate views, except that
		// getBXData and get618Data both set anchorid.
		getBXData();
		getPLData();
		get618Data();
	}

	/**
	 * 获得宝箱数据
	 */
	private void getBXData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.treasureid, treasureid);

		//请求背景图片和文字内容
		ahc.post("https://app.server.example/live/live/treasure", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				// Any code other than "-1" is treated as success, and only the first element of
				// data is read.
				if(!"-1".equals(code)){
					Gson gson = new Gson();
					BXDetailModel model = gson.fromJson(content, BXDetailModel.class);
					if(model != null){
						message = model.data.get(0).abstractinfo;
						imageList = model.data.get(0).imglist;
						anchorid = model.data.get(0).anchorid;
						shareurl = model.data.get(0).shareurl;
						sharetitle = model.data.get(0).title;
						// An isbuy of 1 swaps the promotion bar for the details bar and sets
						// isBuy, which onClick uses to choose between the details screen and the
						// buy screen.
						if(model.data.get(0).isbuy == 1){
							//购买该直播
							ll_vip_xiangqing.setVisibility(View.VISIBLE);
							ll_miaosha_618.setVisibility(View.GONE);
							isBuy = true;
						}else{
							//没有购买该直播
							ll_vip_xiangqing.setVisibility(View.GONE);
							ll_miaosha_618.setVisibility(View.VISIBLE);
							isBuy = false;
						}
						changeView(model.data.get(0));
					}
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * 从服务器获取618商品的数据
	 */
	private void get618Data() {

		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.id, good618_id);
		System.out.println(good618_id+"===============shanpingid");
		ahc.post(URLConfig. GOODS_DETAIL_618, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				if(!"-1".equals(code)){
					Gson gson = new Gson();
					GoodsDetailBean_618 goodsBean_618 = gson.fromJson(content, GoodsDetailBean_618.class);
					if(goodsBean_618 != null){
						message_618 = goodsBean_618.message;
						title_618 = goodsBean_618.data.title;
						toBuy_618 = goodsBean_618.data.isbuy;
						isJoin_618 = goodsBean_618.data.isjoin;
						anchorid = goodsBean_618.data.anchorid;
						amount_618 = goodsBean_618.data.amount;
						kjUrl_618 = goodsBean_618.data.url;
						shareTitle_618 = goodsBean_618.data.share_title;
						shareContent_618 = goodsBean_618.data.share_digest;
						// When the item is already bought, the buttons keep whatever state they
						// had. Otherwise isjoin and amount pick one of three layouts.
						if(toBuy_618 != 1){
							if(isJoin_618 == 1){
								isJion = true;
								//已经参与活动
								if(amount_618 == 0){
									//金额为0，只能继续砍价
									tv_one.setVisibility(View.VISIBLE);
									tv_two_one.setVisibility(View.GONE);
									tv_two_two.setVisibility(View.GONE);
									tv_one.setText("继续砍价");
								}else{
									//可以用金钻购买
									tv_one.setVisibility(View.GONE);
									tv_two_one.setVisibility(View.VISIBLE);
									tv_two_two.setVisibility(View.VISIBLE);
									tv_two_one.setText(amount_618+"金钻购买");
									tv_two_two.setText("继续砍价");
								}
							}else{
								//没有参与活动
								tv_one.setVisibility(View.VISIBLE);
								tv_two_one.setVisibility(View.GONE);
								tv_two_two.setVisibility(View.GONE);
								tv_one.setText("砍价");
								isJion = false;
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * 获得宝箱需要更新的界面上的内容
	 * @param bxDetail 宝箱的详情
	 */
	private void changeView(BXDetailModel.BXDetail bxDetail){
		tv_host_bx_name.setText(bxDetail.title);
		tv_host_bx_service_time.setText("服务时间：" + bxDetail.starttime + "至" + bxDetail.endtime);
		tv_host_bx_jianjie.setTextColor(getResources().getColor(R.color.context_text_333));
		// Falls back to the full abstract when no short version exists.
		if(TextUtils.isEmpty(bxDetail.abstractinfo_min)){  
			tv_host_bx_jianjie.setText(bxDetail.abstractinfo);
		}else{
			SpannableString spString = new SpannableString(bxDetail.abstractinfo_min + "全文>");
			// Colors only the appended three-character link text. For a short text "abc", the
			// string is "abc全文>" with length 6, and the span covers positions 3 to 6.
			spString.setSpan(new ForegroundColorSpan(Color.parseColor("#1488ff")), spString.length()-3, spString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			tv_host_bx_jianjie.setText(spString);
		}
		tv_teacher_name.setText("播主：" + bxDetail.anchortitle);
		// usercount arrives as a string. "0" hides the count with INVISIBLE, which keeps its space
		// in the header layout.
		if("0".equals(bxDetail.usercount)){
			tv_bx_pl_num.setVisibility(View.INVISIBLE);
		}else{
			tv_bx_pl_num.setVisibility(View.VISIBLE);
			tv_bx_pl_num.setText("(" + bxDetail.usercount + ")");
		}
		
	}
	
	/**
	 * 获得评论
	 */
	private void getPLData() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.treasureid, treasureid);
		// Requests only the first comment (offset 0, page size 1). The result decides flag and
		// fills the list.
		params.put(ParameterConfig.offset, "0");
		params.put(ParameterConfig.pagesize, "1");

		ahc.post("http://app.server.example/live/live/t_comment", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				if (!"-1".equals(code)) {
					Gson gson = new Gson();
					BXPLModel model = gson.fromJson(content, BXPLModel.class);
					list_618 = model.data;
					// model.data may be null or empty, and both cases leave flag false.
					if(list_618 == null || list_618.size() == 0){
						flag = false;
					}else{
						flag = true;
					}
					// The adapter is created on the first response and reused through rest on
					// later ones.
					if (adapter == null) {
						adapter = new Zhibiao618Adapter(list_618);
						xlv_zhibiao_618.setAdapter(adapter);
					} else {
						//从新布局
						adapter.rest(list_618);
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * 参加618活动
	 */
	private void toJion() {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.id, good618_id);
		params.put("inajax", "-1");
		ahc.post(URLConfig.JION_618, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// code is read as an int here. Any value other than -1 opens the share dialog with
				// the bargain link and texts from get618Data, which stay null until that response
				// arrives.
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				if (code != -1) {
					// 出现分享界面
					ShareUtils.showMyDialog(Zhibiao618_Activity.this, kjUrl_618, shareTitle_618, shareContent_618);
				} else {
					Toast.makeText(Zhibiao618_Activity.this, message, Toast.LENGTH_SHORT).show();
				}
			}
			@Override			
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	/**
	 * 显示确认购买对话框
	 */
	public void showSureBuy() {
		AlertDialog.Builder builder = new  AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认购买该商品?");
		// The positive button only closes the dialog. The purchase request is sent only from the
		// negative button's handler.
		builder.setPositiveButton("取消", new  DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNegativeButton("确定" ,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				toPay();
			}
		}).show();
	}

	//购买
	private void toPay(){
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put("id", good618_id);
		ahc.post(URLConfig.PAY_618, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println(good618_id + "======" + content + "===buy");
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				String datasize = GsonUtils.code(content, "datasize");
				// Codes "1" and "2" both count as success. Otherwise the datasize field picks a
				// dialog for "400" or "101", and any other value just shows the server message.
				if("1".equals(code) || "2".equals(code)){
					Toast.makeText(UIUtils.getContext(), "购买成功", Toast.LENGTH_SHORT).show();
				}else if("400".equals(datasize)){  
					UIUtils.showCzDialog(Zhibiao618_Activity.this, message);
				}else if("101".equals(datasize)){
					UIUtils.showToBang(Zhibiao618_Activity.this, message);
				}else{
					Toast.makeText(Zhibiao618_Activity.this, message, Toast.LENGTH_SHORT).show();
				}
			}
			@Override			
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// This is the only request here whose failure is reported to the user.
				Toast.makeText(Zhibiao618_Activity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_one:		
			// Before joining, tv_one sends the join request. Once joined, it only reopens the
			// share dialog.
			if(!isJion){
				toJion();
			}else{
				ShareUtils.showMyDialog(this, kjUrl_618, shareTitle_618, shareContent_618);
			}
			break;
		case R.id.tv_two_one:	
			showSureBuy();
			break;
		case R.id.tv_two_two:	
			ShareUtils.showMyDialog(this, kjUrl_618, shareTitle_618, shareContent_618);
			break;
		case R.id.ll_vip_xiangqing:	
			// isBuy stays false until getBXData succeeds, so early taps lead to the buy screen.
			if(isBuy){
				//跳转到宝箱详情界面
				Intent intent = new Intent(UIUtils.getContext(), BXYMDetailActivity.class);
				intent.putExtra(ParameterConfig.treasureid, treasureid);
				startActivity(intent);		
			}else{
				//跳转到购买界面
				Intent intent = new Intent(UIUtils.getContext(), BuyBxActivity.class);
				intent.putExtra(ParameterConfig.anchorid, anchorid);
				intent.putExtra(ParameterConfig.treasureid, treasureid);
				startActivity(intent);
			}
			break;
		case R.id.ll_host_teacher:
			//进入该主播详情界面
			Intent intent = new Intent(UIUtils.getContext(), HostPageActivity.class);
			intent.putExtra(ParameterConfig.anchorid, anchorid);
			startActivity(intent);
			break;
		case R.id.tv_host_bx_jianjie:
			//进入宝箱简介界面
			Intent intent2 = new Intent(UIUtils.getContext(), BxJJDetailActivity.class);
			intent2.putExtra("flag", 1);
			// imageList and message are null until getBXData succeeds.
			intent2.putStringArrayListExtra("info", (ArrayList<String>) imageList);
			intent2.putExtra(ParameterConfig.message, message);
			startActivity(intent2);
			break;
		case R.id.ll_people_num:
			//写评论				
			if(flag){
				Intent intent4 = new Intent(UIUtils.getContext(),WritePLActivity.class);
				intent4.putExtra(ParameterConfig.treasureid, treasureid);
				startActivity(intent4);
			}		
			break;
		}
	}

	@Override
	protected void onResume() {	
		super.onResume();
		// The lifecycle also calls this right after creation, so these requests go out alongside
		// those from initData. On return from other screens they refresh purchase and join state;
		// comments are not refetched here.
		getBXData();
		get618Data();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads nothing. It only ends the refresh animation.
		xlv_zhibiao_618.stopRefresh();
	}

	@Override
	public void onLoadMore() {
	}
}
