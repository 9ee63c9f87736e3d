/*
 * Receives broadcasts from the push SDK and turns a pushed JSON payload into navigation. For a
 * payload with a readable "type", MainActivity is brought to the front first, and then the type
 * picks a detail screen. Some types open a screen at once using the payload "id". Others first
 * post that id to a server and open a screen from the parsed reply inside the asynchronous
 * callback. The SDK's client id is cached for initPostToken to send later. The httpClient and
 * loantoken fields are shared state that each request helper overwrites.
 */
package com.ixronia.dreamstock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.activity.ArticDetailActivity;
import com.ixronia.dreamstock.activity.BXYMDetailActivity;
import com.ixronia.dreamstock.activity.CommunityTieDetailActivity;
import com.ixronia.dreamstock.activity.DuanxiaoxiDetailActivity_339;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.activity.HostTieDetailActivity;
import com.ixronia.dreamstock.activity.MyAskActivity;
import com.ixronia.dreamstock.activity.MyShangchengDetailActivity;
import com.ixronia.dreamstock.activity.PushDefultActivity;
import com.ixronia.dreamstock.activity.SXDetailActivity;
import com.ixronia.dreamstock.activity.XgrlDetailActivity;
import com.ixronia.dreamstock.activity.XiaomishuActivity;
import com.ixronia.dreamstock.bean.JuceDetailBean;
import com.ixronia.dreamstock.bean.LivePersonTopMode;
import com.ixronia.dreamstock.bean.PushDetailBean339;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver {
	/**
	 * Each helper replaces this with a new client, so it only ever refers to the most recently
	 * started request's client.
	 */
	private AsyncHttpClient httpClient;
	/**
	 * Set from the cache on every payload and again in most helpers. getLiveInfo's callback reads
	 * this field rather than its own request value, so it carries whatever was cached last.
	 */
	private String loantoken;
	/**
	 * Only initPostToken writes this field. The 10002 branch stores the id through a local
	 * variable of the same name instead.
	 */
	private String cid;
	private LivePersonTopMode lpTopMode;
	/**
	 * Starts at 0 and is overwritten with the reply's followtotal on each successful getLiveInfo
	 * lookup.
	 */
	private int followNum=0;

	/**
	 * Static, so it keeps collecting payloads, one per line, across every receiver instance for
	 * the life of the process. Nothing in this class clears it.
	 */
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// Dispatch on the SDK's integer action code. Codes not listed fall to default and do
		// nothing.
		switch (bundle.getInt("action")) {
		case 10001:
			// The token is re-read on every push so the screens started below carry the login
			// token that is current when the push arrives.
			loantoken = CachUtils.getStringCache("loantoken",UIUtils.getContext());
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			// 第三方回执调用接口
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// Sends a receipt for this task and message back through PushManager. The result is
			// only printed and does not affect navigation.
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			// A push with no payload skips parsing, navigation and logging, but the receipt above
			// has already been sent.
			if (payload != null) {
				// Decodes the bytes with the platform default charset.
				String data = new String(payload);
				try {
					JSONObject jlist=new JSONObject(data);
					// If "type" is absent, getString throws JSONException. The catch below
					// swallows it, so not even MainActivity is opened, but the payload is still
					// logged and appended.
					String type=jlist.getString("type");
					
					// The same "id" value is reused per type as an anchor id, treasure id, sms id,
					// url, stock guid or index id.
					String anchorid=GsonUtils.code(data, "id");
					Intent intentMain=new Intent(context,MainActivity.class);
					intentMain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					// Started before any branch so detail screens open on top of it. CLEAR_TOP
					// with SINGLE_TOP reuses an existing instance rather than stacking another.
					// NEW_TASK is required because a receiver's context is not an activity.
					context.startActivity(intentMain);
					
					// live_viewpoint first fetches the anchor's title and viewer count before
					// opening HostPageActivity. live_sms opens the same screen at once with only
					// the id and code 2.
					if(type.equals("live_viewpoint")){
						getLiveInfo(anchorid);
					}else if(type.equals("live_sms")){
						Intent intentHp=new Intent(context,HostPageActivity.class);
						intentHp.putExtra("loantoken", loantoken);
						intentHp.putExtra("anchorid", anchorid);
						intentHp.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						intentHp.putExtra("code", 2);
						context.startActivity(intentHp);
					}else if(type.equals("live_mytreasure")){
						Intent intentHp=new Intent(context,BXYMDetailActivity.class);
						intentHp.putExtra("loantoken", loantoken);
						intentHp.putExtra("treasureid", anchorid);
						intentHp.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentHp);
					}else if(type.equals("live_myask")){
						Intent intentAsk=new Intent(context,MyAskActivity.class);
						intentAsk.putExtra("loantoken", loantoken);
						intentAsk.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentAsk);
					}else if(type.equals("live_mysms")){
						Intent intentSms=new Intent(context,SXDetailActivity.class);
						intentSms.putExtra("loantoken", loantoken);
						intentSms.putExtra("smsid", anchorid);
						intentSms.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentSms);
					}else if(type.equals("app_mall")){
						// app_mall resolves the id on the server, and the reply's own type, not
						// this one, then chooses the screen.
						goDetail(anchorid,type);
					}else if(type.equals("url")){
						System.out.println(anchorid+"---解析--");
						Intent intentShop=new Intent(context,PushDefultActivity.class);
						intentShop.putExtra("loantoken", loantoken);
						intentShop.putExtra("url", anchorid);
						intentShop.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentShop);
					}else if(type.equals("homepage")){//主页
						// homepage and any unlisted type start MainActivity again, and the flags
						// reuse the instance started just above.
						Intent intent2=new Intent(context,MainActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
					}else if(type.equals("app_xms")){
						Intent intent2=new Intent(context,XiaomishuActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
					}else if(type.equals("app_newstock")){
						Intent intent2=new Intent(context,XgrlDetailActivity.class);
						intent2.putExtra("loantoken", loantoken);
						intent2.putExtra("newguid", anchorid);
						intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
					}else if(type.equals("app_info")){//聚宝内容
						// app_info uses a separate endpoint keyed by indexid instead of id and
						// type.
						goJueceDetail(anchorid);
					}else if (type.equals("bbs_pms")){//短消息内容
						// Both bbs types share one request, and getBbsData branches on the type
						// again in its callback.
						getBbsData(type,anchorid);
					}else if(type.equals("bbs_threads")){//帖子内容
						getBbsData(type,anchorid);
					}else{
						Intent intent2=new Intent(context,MainActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Log.d("GetuiSdkDemo", "receiver payload : " + data);
				// Runs after the try block, so payloads whose JSON failed to parse are logged and
				// appended too.
				payloadData.append(data);
				payloadData.append("\n");
			}

			break;
		case 10002:
			// 获取ClientID(CID)
			System.out.println("获取cid");
			String cid = bundle.getString("clientid");
			// Cached under "cid" so that initPostToken can send it as apptoken.
			CachUtils.setStringCache("cid", cid, UIUtils.getContext());
			System.out.println("cid------receiver:  "+cid);	
			break;
		case 10006:
			System.out.println("feedback");
			
			break;
		default:
			break;
		}
	}
	/**
	 * Posts the id and push type to the push-detail endpoint. On a usable reply it opens
	 * ArticDetailActivity when the reply's data type is "stock", or MyShangchengDetailActivity
	 * when it is "art", passing link and title. Any other data type opens nothing.
	 */
	private void goDetail(final String anchorid,final String type) {
		RequestParams params = new RequestParams();
		httpClient = new AsyncHttpClient();
		loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
		params.put(ParameterConfig.loantoken, loantoken);
		params.put("id", anchorid);
		params.put("type", type);
		httpClient.post(URLConfig.PUSH_DETAIL_PARAM, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// An empty body does nothing, not even a toast.
						if (!"".equals(content)&& content!=null) {
							int code=GsonUtils.code2(content, "code");
							String message=GsonUtils.code(content, "message");
							int datasize=GsonUtils.code2(content,"datasize");
							// Both checks must pass. For example, code 1 with datasize 0 shows the
							// server's message instead of navigating, and code -1 does the same
							// whatever datasize is.
							if (code != -1&& datasize!=0) {
								Gson gson = new Gson();
								PushDetailBean339 fromJson = gson.fromJson(
										content, PushDetailBean339.class);
								if("stock".equals(fromJson.data.type)){
									Intent smsIntent=new Intent(UIUtils.getContext(),ArticDetailActivity.class);
									smsIntent.putExtra("url", fromJson.data.link);
									smsIntent.putExtra("title", fromJson.data.title);
									smsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				    				UIUtils.getContext().startActivity(smsIntent);
								}else if("art".equals(fromJson.data.type)){
									Intent smsIntent=new Intent(UIUtils.getContext(),MyShangchengDetailActivity.class);
									smsIntent.putExtra("url", fromJson.data.link);
									smsIntent.putExtra("title", fromJson.data.title);
									smsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				    				UIUtils.getContext().startActivity(smsIntent);
								}
							
			    				
							} else {
								Toast.makeText(UIUtils.getContext(), message,
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Network failures go only to the base handler, so the user sees nothing.
						super.onFailure(error, content);
					}
				});

	}
	/**
	 * Uses the same request and success test as goDetail, but the screen is chosen by the push
	 * type passed in, not by the reply. bbs_pms opens DuanxiaoxiDetailActivity_339 with the link,
	 * and any other type opens CommunityTieDetailActivity with link, tid and fid.
	 */
	public void getBbsData(final String type,String id) {
		RequestParams params = new RequestParams();
		httpClient = new AsyncHttpClient();
		loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
		params.put(ParameterConfig.loantoken, loantoken);
		params.put("id", id);
		params.put("type", type);
		httpClient.post(URLConfig.PUSH_DETAIL_PARAM, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (!"".equals(content)&& content!=null) {
							int code=GsonUtils.code2(content, "code");
							String message=GsonUtils.code(content, "message");
							int datasize=GsonUtils.code2(content,"datasize");
							if (code != -1&& datasize!=0) {
								Gson gson = new Gson();
								PushDetailBean339 fromJson = gson.fromJson(
										content, PushDetailBean339.class);
								if ("bbs_pms".equals(type)) {
									Intent qahqIntent=new Intent(UIUtils.getContext(),DuanxiaoxiDetailActivity_339.class);
				    				qahqIntent.putExtra("url", fromJson.data.link);
				    				qahqIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				    				UIUtils.getContext().startActivity(qahqIntent);
								} else {
									Intent qahqIntent=new Intent(UIUtils.getContext(),CommunityTieDetailActivity.class);
			    					// This screen receives the link under "webUrl" rather than
			    					// "url".
			    					qahqIntent.putExtra("webUrl", fromJson.data.link);
			    					qahqIntent.putExtra("tid", fromJson.data.tid);
			    					qahqIntent.putExtra("fid", fromJson.data.fid);
			    					qahqIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			    					UIUtils.getContext().startActivity(qahqIntent);
								}
							} else {
								Toast.makeText(UIUtils.getContext(), message,
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});

	}
	/**
	 * Fetches an item by indexid from a fixed endpoint and opens HostTieDetailActivity with the
	 * reply's share url, web view url, summary, title, type id and type, always with flag 1.
	 */
	public void goJueceDetail(String anchorid) {
		RequestParams params = new RequestParams();
		httpClient = new AsyncHttpClient();
		loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
		params.put(ParameterConfig.loantoken, loantoken);
		params.put("indexid", anchorid);
		httpClient.post("https://app.stocknews.example/news/info/detail", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (!"".equals(content)&& content!=null) {
							int code=GsonUtils.code2(content, "code");
							String message=GsonUtils.code(content, "message");
							// Unlike the other lookups, datasize is not checked here, so any code
							// other than -1 navigates.
							if(code!=-1){
								Gson gson = new Gson();
								JuceDetailBean fromJson = gson.fromJson(
										content, JuceDetailBean.class);
									Intent xinwenIntent=new Intent(UIUtils.getContext(),HostTieDetailActivity.class);
									xinwenIntent.putExtra("flag", 1);
									xinwenIntent.putExtra("shareUrl", fromJson.data.shareurl);
									xinwenIntent.putExtra("webIntent", fromJson.data.webviewurl);
									xinwenIntent.putExtra("content", fromJson.data.summary);
									xinwenIntent.putExtra("title", fromJson.data.title);
									xinwenIntent.putExtra("id", fromJson.data.typeid);
									xinwenIntent.putExtra(ParameterConfig.type,fromJson.data.type);
									xinwenIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
									UIUtils.getContext().startActivity(xinwenIntent);
								
							}else{
								Toast.makeText(UIUtils.getContext(), message,
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}
	/**
	 * Looks up an anchor's profile and opens HostPageActivity with its title and uv count. This
	 * handler overrides the single-argument onSuccess and reads code and datasize as strings
	 * rather than integers.
	 */
	private void getLiveInfo(final String anchorid) {
		RequestParams params=new RequestParams();
		httpClient=new AsyncHttpClient();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		httpClient.post(URLConfig.LIVE_TWO_TOP_URL, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String code=GsonUtils.code(content, "code");
				String datasize=GsonUtils.code(content, "datasize");
				String message=GsonUtils.code(content, "message");
				// Both "1" and "2" count as success, but only datasize "1" navigates. For example,
				// code "2" with datasize "0" neither navigates nor toasts, while any other code
				// shows the message.
				if("1".equals(code)||"2".equals(code)){
					if("1".equals(datasize)){
						Gson gson=new Gson();
						lpTopMode=gson.fromJson(content, LivePersonTopMode.class);
						followNum=lpTopMode.data.followtotal;
						Intent intent=new Intent(UIUtils.getContext(),HostPageActivity.class);
						// This is the field value last cached by onReceive, not the value read
						// into the request params above.
						intent.putExtra("loantoken", loantoken);
						intent.putExtra("anchorid", anchorid);
						intent.putExtra(ParameterConfig.anchorname, lpTopMode.data.title);
						// uv is passed as a String extra, not as a number.
						intent.putExtra(ParameterConfig.num, lpTopMode.data.uv+"");
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(intent);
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
	/**
	 * Posts the cached login token, the cached push client id stored by the 10002 branch, and the
	 * fixed device "android" to the start-app endpoint, and the reply is only printed. It uses a
	 * local client, leaving the httpClient field alone, but it overwrites the loantoken and cid
	 * fields.
	 */
	public  void  initPostToken(){
		AsyncHttpClient httpClient=new AsyncHttpClient();
    	RequestParams params=new RequestParams();
    	loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
    	cid=CachUtils.getStringCache("cid", UIUtils.getContext());
    	params.put("loantoken",loantoken);
    	params.put("apptoken",cid);
    	params.put("device","android");
    	httpClient.post(URLConfig.START_APP, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				System.out.println(content);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
    		
    	});	
	}
}
