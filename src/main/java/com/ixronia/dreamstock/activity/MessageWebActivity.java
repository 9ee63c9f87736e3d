/*
 * Shows a web page, whose address comes from the launching intent's "messageUrl" extra, in a
 * WebView with a back button. initView builds the screen and configures the WebView. It then
 * replaces all stored cookies with one auth cookie built from a cached token and loads the page.
 * The cookie is set before loadUrl, so the first request can already carry it. The on-screen back
 * button and the hardware back key both step back through the WebView's history and close the
 * activity only when none is left.
 */
package com.ixronia.dreamstock.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;

public class MessageWebActivity extends BaseActivity implements View.OnClickListener {

	private WebView com_message_web;
	private ImageButton iv_back_tie;
	
	private WebSettings setting;
	private  String messageUrl;	
	
	
	/**
	 * Address under which setCookie stores the auth cookie before the page loads.
	 */
	private String rootUrl=".forum.example";
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_messageweb);
		
		com_message_web= (WebView) findViewById(R.id.com_message_web);
		iv_back_tie = (ImageButton) findViewById(R.id.iv_back_tie);
		
		iv_back_tie.setOnClickListener(this);
		
		messageUrl = getIntent().getStringExtra("messageUrl");		
		com_message_web.setWebViewClient(new MyWebViewClient());
		
		setting = com_message_web.getSettings(); 		
		setting.setJavaScriptEnabled(true);// 设置使支持javascript脚本 
		setting.setBlockNetworkImage(false);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setAllowFileAccess(false);
		setting.setAppCacheEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setBuiltInZoomControls(false);
		setting.setSupportZoom(false); 		
		
	    setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	    setting.setUseWideViewPort(true);
        setting.setSaveFormData(true);
        setting.setDomStorageEnabled(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setDatabaseEnabled(true);	
        // Every load goes to the network rather than the cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setCookie(rootUrl);
		com_message_web.loadUrl(messageUrl);
		
	}

	@Override
	public void initData() {
		
	}
	
	private class MyWebViewClient extends WebViewClient {    
        
		 @Override    
	     public boolean shouldOverrideUrlLoading(WebView view, String url) {    
			 // The default result lets this WebView load followed links itself instead of passing
			 // them to another app.
			 return super.shouldOverrideUrlLoading(view, url);
		 
	        }   
		 @Override
	        public void onPageFinished(WebView view, String url) {
	            view.getSettings().setJavaScriptEnabled(true);
	            super.onPageFinished(view, url);
	        }
	 
	    }
	
	
	private  void setCookie(String valueUrl) {
		  CookieManager  cookieManager=CookieManager.getInstance();
		  cookieManager.setAcceptCookie(true); 
		  // Clears every cookie first, so the auth cookie below is the only one left.
		  cookieManager.removeAllCookie();					    
		  String url =valueUrl;
		  // The value is the token cached under ProjectConfig.bbstoken.
		  String value="cdb2_auth="+CachUtils.getStringCache(ProjectConfig.bbstoken, UIUtils.getContext());
		  cookieManager.setCookie(url,value);		    
		  cookieManager.getCookie(url); 
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.iv_back_tie:
			// Goes back one page in history, or closes the screen when there is none.
			if (com_message_web.canGoBack()) {
				com_message_web.goBack();
			} else {
				finish();
			}
			
		 break;
		}
	}
	
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
	         // With history, the key is consumed here; otherwise the activity finishes and the
	         // event still reaches the superclass.
	         if ((keyCode == KeyEvent.KEYCODE_BACK)&& com_message_web.canGoBack()) {
	        	 com_message_web.goBack();
	                return true;
	            }else{
	             if (keyCode == KeyEvent.KEYCODE_BACK) finish();
	             result = super.onKeyDown(keyCode, event);
	         }
	         return result;
	    }

}
