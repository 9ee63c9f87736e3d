/*
 * Shows a web page whose address and title come from the url and title intent extras, and links
 * clicks in the page back to native screens. After each page load finishes, two scripts are
 * injected. One reports clicks inside the lists element to the imagelistner2 bridge. The other
 * makes the pay element call the imagelistner bridge with its goodsid, which opens
 * ShangchengQuerenActivity_340. MyWebViewClient handles every navigation itself: nativeclick:
 * links open LoginActivity, and other links without space are passed to UIUtils.loadSameSite
 * together with the starting url. The hardware back key and the back button both step back through
 * the WebView history before leaving the screen.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.utils.UIUtils;

public class MyShangchengDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton iv_back_mysc;
    private WebView myshangcheng_webview;

    private WebSettings setting;
    private String url;
    /**
     * Set true in onResume and cleared by openStock on the first non-empty title it receives.
     */
    private boolean flag;
    private String title;
    private TextView tv_title_scdetail;
    private String from;

    @Override
    public void initData() {

    }


    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        setContentView(R.layout.activity_myshangchengdetail);

        myshangcheng_webview = (WebView) findViewById(R.id.myshangcheng_webview);
        iv_back_mysc = (ImageButton) findViewById(R.id.iv_back_mysc);
        tv_title_scdetail = (TextView) findViewById(R.id.tv_title_scdetail);

        iv_back_mysc.setOnClickListener(this);
        // A missing url extra leaves url null, and that same value is later passed to
        // UIUtils.loadSameSite as the starting address.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        from = getIntent().getStringExtra("from");

        myshangcheng_webview.loadUrl(url);

        tv_title_scdetail.setText(title);

        // The bridge names must match the window.imagelistner2 and window.imagelistner calls in
        // the injected scripts.
        myshangcheng_webview.addJavascriptInterface(new JavascriptInterface2(this), "imagelistner2");
        myshangcheng_webview.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");

        // Installed so that navigation goes through shouldOverrideUrlLoading and each finished
        // load triggers the script injection.
        myshangcheng_webview.setWebViewClient(new MyWebViewClient());

        setting = myshangcheng_webview.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true);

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
        // LOAD_NO_CACHE makes every load fetch from the network even though app cache and database
        // storage are enabled above.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);


    }

    /**
     * Attaches one click listener to the element with id lists. The title passed on comes from a
     * clicked IMG's title, from a TD's row title unless the cell's data-type is stock_art, or from
     * a SPAN's grandparent title; for any other element it stays empty. If the page has no lists
     * element, the script stops with an error and no listener is added.
     */
    private void addStockClickListner1() {
        myshangcheng_webview.loadUrl("javascript:(function(){" +
                "document.getElementById(\"lists\").addEventListener(\"click\",function(e) {" +
                "if(e.target) {" +
                "var title = '';" +
                "switch(e.target.nodeName){" +
                "case \"IMG\":" +
                "title = e.target.getAttribute('title');" +
                "break;" +
                "case \"TD\":" +
                "title = e.target.getAttribute('data-type')=='stock_art'?'':e.target.parentNode.getAttribute('title');" +
                "break;" +
                "case \"SPAN\":" +
                "title = e.target.parentNode.parentNode.getAttribute('title');" +
                "break;" +
                "default:" +
                "}" +
                "window.imagelistner2.openStock(title);" +
                "}" +
                "});" +
                "})()");


    }


    /**
     * Assigning onclick replaces any earlier handler, so injecting this again on a later load does
     * not stack calls.
     */
    private void addImageClickListner() {
        // 给 id 为 pay 的元素添加 onclick 函数，点击时调用本地 java 接口并传递 goodsid 过去
        myshangcheng_webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementById(\"pay\");     " +
                "objs.onclick=function()      " +
                "{          " +
                "window.imagelistner.openQueren(this.getAttribute('goodsid'));      }  " +
                "})()");

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and only falls through to the default
        // handling when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myshangcheng_webview.canGoBack()) {
            myshangcheng_webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Empty urls are ignored, and a url containing space is neither opened nor forwarded.
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("nativeclick:")) {
                    Intent intent = new Intent(MyShangchengDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (!url.contains("space")) {
                    UIUtils.loadSameSite(view, url, MyShangchengDetailActivity.this.url);
                }
            }
            // Returning true for every url stops the WebView from loading anything on its own; a
            // link only has an effect through loadSameSite or the login screen.
            return true;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onPageFinished(WebView view, String url) {

            WebSettings webSettings = view.getSettings();
            // JavaScript is switched on again before the scripts below are injected, since both
            // scripts rely on it.
            webSettings.setJavaScriptEnabled(true);

            super.onPageFinished(view, url);

            addStockClickListner1();
            addImageClickListner();
        }

    }


    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context ctx) {
            this.context = ctx;
        }

        /**
         * Runs when the pay element is clicked; id is the element's goodsid attribute and is
         * passed on under the goodid extra.
         */
        @android.webkit.JavascriptInterface
        public void openQueren(String id) {
            Intent intent = new Intent(MyShangchengDetailActivity.this, ShangchengQuerenActivity_340.class);
            intent.putExtra("goodid", id);
            context.startActivity(intent);
        }


    }

    public class JavascriptInterface2 {
        private Context context;

        public JavascriptInterface2(Context ctx) {
            this.context = ctx;
        }

        /**
         * The only effect is on flag: a non-empty title after onResume clears it, and later titles
         * change nothing.
         */
        public void openStock(String title) {

            if (!TextUtils.isEmpty(title) && flag) {
                flag = false;
            }

        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_mysc:

                // The back button acts only when UIUtils.isFastClick_3401() returns true;
                // otherwise the click is dropped.
                if (UIUtils.isFastClick_3401()) {
                    if (myshangcheng_webview.canGoBack()) {
                        myshangcheng_webview.goBack();
                    } else {
                        finish();
                    }
                }

                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        // Re-arms flag each time the screen returns to the foreground.
        flag = true;
        super.onResume();
    }
}
