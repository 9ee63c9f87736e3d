/*
 * Shows one posted item in one of two layouts, chosen by the WHICH_PAGE intent extra. initView
 * reads the intent extras, sets the layout, and finds both a static panel and a ListView with an
 * inflated header. When the flag is 1, the static panel is filled straight from the extras;
 * otherwise the header is attached to the list. initData relies on those views and either fetches
 * the item through getData (flag -1) or only loads the avatar into the static panel. Taps on the
 * author's name, time, avatar or row open HostPageActivity for anchorid, and the share button
 * hands the current share fields to ShareUtils.
 */
package com.ixronia.dreamstock.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.GdDetailAdapter;
import com.ixronia.dreamstock.bean.GdDetialModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.ShareUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MyTextView;

import java.util.regex.Pattern;

public class GdDetailActivity extends BaseActivity implements View.OnClickListener{

	private AsyncHttpClient ahc;
	private String talkid;
	private ListView lv;
	private View headView;
	private HeadImageView hiv,hiv1;
	private TextView tv_actor_name,tv_actor_name1;
	private TextView tv_time,tv_time1;
	private MyTextView tv_content;
	private TextView tv_content1;
	private LinearLayout ll1,ll;
	private String anchorid;
	private ImageButton title_share;
	private String actorLogo;
	private int flag;
	private TextView title_name;
	private ImageButton title_back;
	private String shareUrl;
	private String shareTitle;
	private String shareInfo;
	private String uid;
	private String titletext;
	private String contenttext;
	private String logo;
	
	//创建dilog
	Dialog dialog;
	private GdDetailAdapter adapter;
	private Handler handler;

	/**
	 * Matches a stock tag made of a hash, a name of word characters and spaces, a six-digit code
	 * in parentheses and a closing hash, e.g. #Name(123456)#; the lazy quantifier stops at the
	 * first closing part.
	 */
	private final Pattern stockP = Pattern.compile("#[\\w\\s]*?\\(\\d{6}\\)#");
	/**
	 * Matches the reply prefix followed by @, a run of word characters and a colon, so a reply
	 * target in the content can also be made clickable.
	 */
	private final Pattern stockN = Pattern.compile("回复@\\w+:");

	@Override
	public void onClick(View v) {

	}
	@Override
	public void initData() {
		// -1 is the default when the intent has no WHICH_PAGE extra. Only that case loads the item
		// from the server; every other flag value just shows the avatar passed in the intent.
		if(flag==-1){
			getData();
		}else{
			ImageLoader.getInstance().displayImage(actorLogo,hiv1,UIUtils.getOptions3());
		}
	}

	@Override
	public void initView() {
		//Handler
		handler = new Handler();
		//获取uid
		uid = getIntent().getStringExtra(ParameterConfig.uid);
		
		// The layout must be set before the findViewById calls below, or those lookups would
		// return null.
		setContentView(R.layout.activity_details_gd);
		
		ahc = new AsyncHttpClient();
		// Avatar in the activity's own layout. The header inflated below reuses the same id, so
		// hiv and hiv1 are different views.
		hiv1=(HeadImageView) findViewById(R.id.hiv);
		
		//获取anchorid
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
		//获取要传递的talkid
		talkid = getIntent().getStringExtra(ParameterConfig.talkid);
		//获取头像
		actorLogo = getIntent().getStringExtra(ParameterConfig.imageUrl);
		//来源页面标识
		flag= getIntent().getIntExtra(ParameterConfig.WHICH_PAGE, -1);
		
		lv = (ListView) findViewById(R.id.lv);
		//分享
		title_share = (ImageButton) findViewById(R.id.title_share);
	
		//头布局
		headView = UIUtils.inflate(R.layout.item_today_gd);
		// These lookups search only the inflated header, which the else branch adds to the list.
		hiv = (HeadImageView) headView.findViewById(R.id.hiv);
		tv_actor_name = (TextView) headView.findViewById(R.id.tv_actor_name);
		tv_time = (TextView) headView.findViewById(R.id.tv_time);
		tv_content = (MyTextView) headView.findViewById(R.id.tv_content);
		ll1 = (LinearLayout) headView.findViewById(R.id.ll);
		
		// ll and the fields ending in 1 belong to the static panel in the activity layout, which
		// is used when flag is 1.
		ll = (LinearLayout) findViewById(R.id.ll);
		tv_actor_name1 = (TextView) findViewById(R.id.tv_actor_name);
		tv_time1 = (TextView) findViewById(R.id.tv_time);
		tv_content1 = (TextView) findViewById(R.id.tv_content);
		//标题
		title_name = (TextView) findViewById(R.id.title_name);
		//返回
		title_back = (ImageButton) findViewById(R.id.title_back);
		
		title_share.setVisibility(View.VISIBLE);
		getback(title_back);
		
		// With flag 1 the item's text arrives in the extras, so the list is hidden and the static
		// panel is filled without a request; the share data also comes from the extras.
		if (flag== 1) {
			shareUrl = getIntent().getStringExtra("shareUrl");
			shareTitle = getIntent().getStringExtra(ParameterConfig.username);
			shareInfo = getIntent().getStringExtra(ParameterConfig.content);
			
			title_name.setText("详情页");
			lv.setVisibility(View.GONE);
			//设置文本
			tv_actor_name1.setText(getIntent().getStringExtra(ParameterConfig.username));
			tv_time1.setText(getIntent().getStringExtra(ParameterConfig.time));
			tv_content1.setText(getIntent().getStringExtra(ParameterConfig.content));
			
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(UIUtils.getContext(), HostPageActivity.class);
					intent.putExtra(ParameterConfig.anchorid, anchorid);
					startActivity(intent);
				}
			});
		} else {
			title_name.setText("详情页");
			lv.setVisibility(View.VISIBLE);
			// Passing false makes the header unselectable, so it does not act as a list item; taps
			// are handled by the listeners set below.
			lv.addHeaderView(headView, null, false);
			
			hiv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The anchor id may be absent from the intent; without it the tap does
					// nothing.
					if(!TextUtils.isEmpty(anchorid)){
						Intent intent=new Intent(UIUtils.getContext(), HostPageActivity.class);
						intent.putExtra(ParameterConfig.anchorid, anchorid);
						startActivity(intent);
					}
				}
			});
			tv_time.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(anchorid)){
						Intent intent=new Intent(UIUtils.getContext(), HostPageActivity.class);
						intent.putExtra(ParameterConfig.anchorid, anchorid);
						startActivity(intent);
					}
				}
			});
			
			tv_actor_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(anchorid)){
						Intent intent=new Intent(UIUtils.getContext(), HostPageActivity.class);
						intent.putExtra(ParameterConfig.anchorid, anchorid);
						startActivity(intent);
					}
				}
			});
			ll1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(anchorid)){
						Intent intent=new Intent(UIUtils.getContext(), HostPageActivity.class);
						intent.putExtra(ParameterConfig.anchorid, anchorid);
						startActivity(intent);
					}
				}
			});
		}
		
		//分享
		title_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the share fields as they are at tap time: the extras when flag is 1, or the
				// values stored by getData after a successful response, otherwise null.
				ShareUtils.showMyDialog(GdDetailActivity.this,shareUrl,shareTitle,shareInfo);
			}
		});
		
	}


	private void getData() {
		RequestParams params = new RequestParams();
		// The request sends the cached login token together with the talk id.
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.talkid, talkid);
		
		ahc.post(URLConfig.GD_DETAIL_URL, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				System.out.println(content+"--cccon--");
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				// Both 1 and 2 count as success; any other code shows the server's message as a
				// toast.
				if("1".equals(code) || "2".equals(code)){
					Gson gson = new Gson();
					GdDetialModel gdDetialModel = gson.fromJson(content, GdDetialModel.class);
					
					titletext = gdDetialModel.data.title;
					contenttext = gdDetialModel.data.content;
					logo = gdDetialModel.data.logo;
					
					//设置聊天内容--标题
					if("0".equals(uid)){
						// A uid of 0 from the intent marks a system message, shown with a fixed
						// icon and name instead of the server's logo and title.
						hiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_da_la_ba));
						tv_actor_name.setText("系统消息");
					}else{
						ImageLoader.getInstance().displayImage(gdDetialModel.data.logo, hiv, UIUtils.getOptions());
						tv_actor_name.setText(gdDetialModel.data.title);
					}
					//设置聊天内容--时间
					tv_time.setText(gdDetialModel.data.createtime);
					
					//设置聊天内容--主体
					if(TextUtils.isEmpty(gdDetialModel.data.content)){
						tv_content.setVisibility(View.GONE);
					}else{
						tv_content.setVisibility(View.VISIBLE);
						// Hands the content to MyTextView together with the handler and both
						// patterns, covering reply prefixes and stock tags.
						tv_content.setKeyWordClickable(handler, new SpannableStringBuilder(gdDetialModel.data.content), stockN,stockP);
					}
					
					//获取分享链接
					shareUrl = gdDetialModel.data.shareurl;
					shareTitle = gdDetialModel.data.title;
					shareInfo = gdDetialModel.data.content;
					
					//设置图片列表
					if(adapter==null){
						// The adapter is created only on the first successful response; later
						// responses leave the existing image list in place.
						adapter = new GdDetailAdapter(gdDetialModel.data.imglist);
						lv.setAdapter(adapter);
					}
				}else{
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
}
