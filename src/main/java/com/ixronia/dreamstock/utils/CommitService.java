/*
 * Sends locally cached values to the server as asynchronous POSTs whose parameters are read
 * through CachUtils. One method uploads the joined "dingyue" and "dingyuetuijian" caches and
 * clears them once the server accepts them. The other sends the cached "loantoken" and "cid"
 * together with a fixed device name.
 */
package com.ixronia.dreamstock.utils;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;

public class CommitService {
	/**
	 * 向服务器上传新闻关注行业、个股数据
	 */
	public static void commitDingYueCacheToWebService() {
		String loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
		// The two cached strings are joined with no separator, so any delimiter must already be
		// part of the stored values. If neither key is set, the id is the empty string.
		String id = CachUtils.getStringCache("dingyue", UIUtils.getContext()) + CachUtils.getStringCache("dingyuetuijian", UIUtils.getContext());
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken,  loantoken);
		params.put("type",  "data_info_label");
		params.put("id",  id);
		params.put("status",  "1");
		ahc.post("https://api.stock-app.example/news/info/fav",  params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				int code = GsonUtils.code2(content, "code");
				GsonUtils.code(content, "message");
				// Both caches are cleared only for code 1 or 2. Any other code, including -1 for
				// an empty body, and any failure leave them in place for the next upload.
				if (code == 2 || code == 1) {
					CachUtils.setStringCache("dingyue", "", UIUtils.getContext());
					CachUtils.setStringCache("dingyuetuijian", "", UIUtils.getContext());
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);

			}

		});
	}

	public static void initPostToken() {
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
		String cid = 	CachUtils.getStringCache("cid", UIUtils.getContext()); 
		params.put("loantoken", loantoken);
		params.put("apptoken", cid);
		params.put("device", "android");
		ahc.post(URLConfig.START_APP ,params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}
}
