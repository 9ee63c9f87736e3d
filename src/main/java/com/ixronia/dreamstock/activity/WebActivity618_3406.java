/*
 * Shows a web page in a WebView and turns the special "idealwealth:" links clicked inside it into
 * native screens, sending users without a stored loantoken to login instead. initView builds the
 * WebView and appends the cached loantoken to the start URL only for http(s) hosts under
 * stocks.example; it also prepares the rules dialog. onResume resets the WebView cookies so they
 * carry the same token. MyWebViewClient intercepts each navigation, toggles the rules button and
 * records ordinary URLs in loadUrl. The back key and the back button read loadUrl to choose
 * between WebView history and closing the activity.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.IsBuyBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.ShareUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

public class WebActivity618_3406 extends BaseActivity  implements View.OnClickListener{

	private WebView webview618;
	/**
	 * Start URL from the launching intent; onResume also tests it for "goodslist" to set the rules
	 * button.
	 */
	private String url;
	private ImageButton iv_back_web618;
	private TextView iv_guize;
	private AsyncHttpClient httpClient;
	private Dialog guize_dialog;
	/**
	 * Last ordinary URL loaded through MyWebViewClient, null until the first such link. Back
	 * handling skips WebView history while it contains "goodslist".
	 */
	private String loadUrl;
	private TextView tv_color_text;
	private View title_tv;
	private WebSettings setting;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_web618);
		httpClient=new AsyncHttpClient();
		
		webview618 = (WebView) findViewById(R.id.webview618);
		iv_back_web618 = (ImageButton) findViewById(R.id.iv_back_web618);
		iv_guize = (TextView) findViewById(R.id.iv_guize);
		title_tv = findViewById(R.id.title);
		
		iv_guize.setOnClickListener(this);
		iv_back_web618.setOnClickListener(this);
		// 获取传递过来的url
		url = getIntent().getStringExtra("url");

		// The token is joined as raw text onto the end of the URL. For any other host an empty
		// string is appended, so the cached token is added only for stocks.example hosts.
		String token = isOwnHost(url) ? CachUtils.getStringCache("loantoken", UIUtils.getContext()) : "";
		webview618.loadUrl(url+token);
		webview618.setWebViewClient(new MyWebViewClient());
		
		//　开启js交互
		setting = webview618.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setBlockNetworkImage(false);
		//　可以打开新窗口
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		//　可以读取文件缓存（manifest生效）
		setting.setAllowFileAccess(true);
		//　设置缓存可用
		setting.setAppCacheEnabled(true);
		 // 设置为true  
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
	    //关闭内置缩放控件  
        setting.setBuiltInZoomControls(false);  
        //不支持缩放  
        setting.setSupportZoom(false);   
        //窄列布局  
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);   
        //自适应屏幕  
        setting.setUseWideViewPort(true);   
        //保存表单数据  
        setting.setSaveFormData(true);  
        
        //支持 DomStorage  
        setting.setDomStorageEnabled(true);
          
        // 支持自动加载图片  
        setting.setLoadsImagesAutomatically(true);   

        setting.setDatabaseEnabled(true);
        // LOAD_NO_CACHE sends each load to the network even though app cache, database and DOM
        // storage are enabled.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		guize_dialog = new Dialog(this, R.style.mobile_dialog);
		guize_dialog.setContentView(R.layout.dialog_guize_618);
		guize_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);  
        WindowManager m = this.getWindowManager();  
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
        android.view.WindowManager.LayoutParams p = guize_dialog.getWindow().getAttributes();  //获取对话框当前的参数值  
        // The dialog width is 80% of the display width, e.g. 1080 px gives 864 px. The height
        // stays as the layout sets it.
        p.width = (int) (d.getWidth() * 0.8);    //宽度为屏幕的0.8
        guize_dialog.getWindow().setAttributes(p);     //设置生效 
		guize_dialog.setCanceledOnTouchOutside(true);
		tv_color_text = (TextView) guize_dialog.findViewById(R.id.tv_color_text);
		tv_color_text.setTextColor(getResources().getColor(R.color.gray_guuize));
		
		SpannableString spanCenter = new SpannableString("助力砍价用户获得的7天VIP体验券仅在活动期间使用；");
		// Start 9 and exclusive end 17 cover the characters "7天VIP体验券", painting that phrase in
		// the highlight color while the rest keeps the gray set above.
		spanCenter.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4729")), 9, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tv_color_text.setText(spanCenter);
	}

	@Override
	public void initData() {
	}

	private boolean isOwnHost(String u) {
		if (u == null) {
			return false;
		}
		Uri uri = Uri.parse(u);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		// Locale.US keeps the lowercasing independent of the device locale, so letters such as the
		// Turkish dotless i cannot change the comparison.
		host = host.toLowerCase(Locale.US);
		return host.equals("stocks.example") || host.endsWith(".stocks.example");
	}

	/**
	 * Posts the cached loantoken to the IS_BUY endpoint. A response code of -1 shows the server
	 * message as a toast; otherwise a nonzero datasize parses the body as IsBuyBean.
	 */
	private void getData(){
		RequestParams params=new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		httpClient.post(URLConfig.IS_BUY, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				int code = GsonUtils.code2(content, "code");
				String message = GsonUtils.code(content, "message");
				int datasize = GsonUtils.code2(content, "datasize");
				if(code!=-1){
					if(datasize!=0){
						Gson gson=new Gson();
						IsBuyBean bean = gson.fromJson(content, IsBuyBean.class);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history unless the last link loaded by the client contains
		// "goodslist". In that case, or when there is no history, the base handling runs. Going
		// back also shows the rules button again.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview618.canGoBack()&&(loadUrl == null || !loadUrl.contains("goodslist"))) {
			webview618.goBack(); // goBack()表示返回WebView的上一页面
			iv_guize.setVisibility(View.VISIBLE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		String loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
		switch (v.getId()) {
		case R.id.iv_back_web618:
			// Same rule as onKeyDown, but when WebView history cannot be used the activity is
			// finished directly.
			if(webview618.canGoBack()&&(loadUrl == null || !loadUrl.contains("goodslist"))){
				webview618.goBack();
				iv_guize.setVisibility(View.VISIBLE);
			}else{
				finish();
			}
			break;

		case R.id.iv_guize://618规则说明
			guize_dialog.show();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println(url+"==============uuuuu");
		// Visibility here follows only the starting URL, so returning to the screen resets the
		// button regardless of the page currently shown.
		if(url.contains("goodslist")){
			iv_guize.setVisibility(View.VISIBLE);
		}else{
			iv_guize.setVisibility(View.GONE);
		}
		setCookie(".stocks.example");
	}
	
	/**
	 * Clears every cookie in the WebView cookie store, then sets loantoken=<cached token> for the
	 * given domain. Pages under that domain therefore see the current token after each resume.
	 */
	private void setCookie(String url){
		CookieManager cm = CookieManager.getInstance();  
		cm.setAcceptCookie(true);    
		cm.removeAllCookie();
		String myloantoken="loantoken="+CachUtils.getStringCache("loantoken", UIUtils.getContext());
		cm.setCookie(url, myloantoken);
		
		String cookies = cm.getCookie(url); 
	}
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println(url+"===========================back");
			// The rules button is shown only while the intercepted URL contains "goodslist",
			// including for the special schemes handled below.
			if(url.contains("goodslist")){
				iv_guize.setVisibility(View.VISIBLE);
			}else{
				iv_guize.setVisibility(View.GONE);
			}
			// Branch order matters because the later tests use contains. "idealwealth:treasureold"
			// must be tested before "idealwealth:treasure", and "idealwealth:malllist" before
			// "idealwealth:mall", or the shorter prefix would catch them. Each scheme except login
			// needs a non-empty cached loantoken and otherwise opens LoginActivity.
			if (!TextUtils.isEmpty(url) && url.equals("idealwealth:login")) {
				Intent intent_login = new Intent(WebActivity618_3406.this, LoginActivity.class);
				startActivity(intent_login);
			}else if (!TextUtils.isEmpty(url)&& url.contains("idealwealth:treasureold")) {
				String loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
				if (!"".equals(loantoken)&&loantoken!=null) {
					String ss = new String(url);
					// Expects at least four "|"-separated parts: scheme, treasure id, type and the
					// URL-encoded title. For example "idealwealth:treasureold|12|1|A%20B" opens
					// BXDetailActivity with id "12" and title "A B". Any type other than "1" opens
					// ZuHeDetailActivity.
					String[] urls = ss.split("\\|");
					String type = urls[2];
					final String treasureid = urls[1];
					URLDecoder d_treasuretitle=new URLDecoder();
					try {
						String treasuretitle=d_treasuretitle.decode(urls[3], "UTF-8");
						if("1".equals(type)){//type(0.组合1标准)
							Intent intent = new Intent(UIUtils.getContext(), BXDetailActivity.class);
							intent.putExtra(ParameterConfig.treasureid, treasureid);
							intent.putExtra("treasuretitle", treasuretitle);
							startActivity(intent);
						}else{
							Intent intent = new Intent(UIUtils.getContext(),ZuHeDetailActivity.class);
							intent.putExtra(ParameterConfig.treasureid, treasureid);
							intent.putExtra("treasuretitle", treasuretitle);
							startActivity(intent);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else{
					Intent intent_login = new Intent(WebActivity618_3406.this, LoginActivity.class);
					startActivity(intent_login);
				}
			}else if (!TextUtils.isEmpty(url)&& url.contains("idealwealth:anchor")) {
				String loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
				if (!"".equals(loantoken)&&loantoken!=null) {			
					String ss = new String(url);
					// Part 1 is the anchor id, e.g. "idealwealth:anchor|42" passes "42" to
					// HostPageActivity.
					String[] urls = ss.split("\\|");
					String anchorid = urls[1];
					Intent hostiList = new Intent(WebActivity618_3406.this,HostPageActivity.class);//主播个人页面
					hostiList.putExtra("anchorid", anchorid);
					startActivity(hostiList);
				}else{
					Intent intent_login = new Intent(WebActivity618_3406.this, LoginActivity.class);
					startActivity(intent_login);
				}
			}else if (!TextUtils.isEmpty(url)&& url.contains("idealwealth:malllist")) {
				String loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
				if (!"".equals(loantoken)&&loantoken!=null) {			
					Intent intent_db = new Intent(WebActivity618_3406.this,MyShangchengActivity.class);
					startActivity(intent_db);
				}else{
					Intent intent_login = new Intent(WebActivity618_3406.this, LoginActivity.class);
					startActivity(intent_login);
				}
			}else if (!TextUtils.isEmpty(url)&& url.contains("idealwealth:mall")) {
				String loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
				if (!"".equals(loantoken)&&loantoken!=null) {
					String ss = new String(url);
					// The parts after the scheme are page URL, 618 item id and good id, in that
					// order, passed on with tag "618".
					String[] urls = ss.split("\\|");
					final String weburl = urls[1];
					final String id = urls[2];
					final String goodid = urls[3];
				Intent intent_mall_dt = new Intent(WebActivity618_3406.this,ShangchengDetailActivity.class);
				intent_mall_dt.putExtra("goodid", goodid);
				intent_mall_dt.putExtra("good618_id", id);
				intent_mall_dt.putExtra("url", weburl);
				intent_mall_dt.putExtra("tag", "618");
				startActivity(intent_mall_dt);
				}else{
					Intent intent_login = new Intent(WebActivity618_3406.this, LoginActivity.class);
					startActivity(intent_login);
				}
			}else if (!TextUtils.isEmpty(url)&& url.contains("idealwealth:treasure")) {
				String loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
				if (!"".equals(loantoken)&&loantoken!=null) {
					String ss = new String(url);
					// Here the type comes first: the parts are type, 618 item id and treasure id.
					// Type "1" opens Zhibiao618_Activity; anything else opens the combination
					// detail with tag "618".
					String[] urls = ss.split("\\|");
					final String type = urls[1];
					final String id  = urls[2];
					final String treasureid = urls[3];
					if("1".equals(type)){//type(0.组合1标准)
						Intent intent = new Intent(UIUtils.getContext(),Zhibiao618_Activity.class);// 标准
						intent.putExtra(ParameterConfig.treasureid, treasureid);
						intent.putExtra("good618_id", id);
						startActivity(intent);
					}else{
						Intent intent = new Intent(UIUtils.getContext(),ZuHeDetailActivity.class);
						intent.putExtra(ParameterConfig.treasureid, treasureid);
						intent.putExtra("good618_id", id);
						intent.putExtra("tag", "618");
						startActivity(intent);
					}
				}else{
					Intent intent_login = new Intent(WebActivity618_3406.this, LoginActivity.class);
					startActivity(intent_login);
				}
				
			}else if (!TextUtils.isEmpty(url)&& url.contains("idealwealth:share")) {
				String loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
				if (!"".equals(loantoken)&&loantoken!=null) {
					URLDecoder decoder=new URLDecoder();
					String ss = new String(url);
					// The parts are share URL, URL-encoded title and URL-encoded content. If
					// decoding throws, shareTitle and shareContent keep whatever the previous
					// share left in them.
					String[] urls = ss.split("\\|");
					String shareurl = urls[1];
					
					try {
						shareTitle=decoder.decode(urls[2], "UTF-8");
						shareContent=decoder.decode(urls[3], "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					ShareUtils.showMyDialog(WebActivity618_3406.this, shareurl, shareTitle, shareContent);
				}else{
					Intent intent_login = new Intent(WebActivity618_3406.this, LoginActivity.class);
					intent_login.putExtra("tag", "618");
					startActivity(intent_login);
				}
			}else {
				// Ordinary links are loaded here and remembered in loadUrl for the back handling.
				// Returning true for every URL means the WebView never navigates on its own.
				loadUrl=url;
				view.loadUrl(url);
			}
			return true;
		}

		@SuppressLint("SetJavaScriptEnabled") @Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is set on again after each page finishes, the same setting made in
			// initView.
			view.getSettings().setJavaScriptEnabled(true);//支持js
			super.onPageFinished(view, url);
		}

	}

	/**
	 * Share text decoded from the last idealwealth:share link and handed to the share dialog.
	 */
	String shareTitle;
	String shareContent;
}
