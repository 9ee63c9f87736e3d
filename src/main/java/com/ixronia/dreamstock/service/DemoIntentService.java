/*
 * Turns messages from the push SDK into screen navigation. onReceiveMessageData decodes the
 * payload as JSON and first brings MainActivity forward. It then picks a target activity from the
 * "type" field. Most types launch at once with the "id" value as an extra. app_mall, app_info,
 * bbs_pms and bbs_threads first post to the server and launch from the asynchronous response. The
 * client id and login token pass through CachUtils, and the SDK's command results are routed by
 * action code to helpers that only log a localized description.
 */
package com.ixronia.dreamstock.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.R;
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

/**
 * Runs as the SDK's intent service, so each callback gets a Context that is not an activity. Every
 * launch therefore sets FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity
 * from outside an activity.
 */
public class DemoIntentService extends GTIntentService{

	private static final String TAG = "GetuiSdkDemo";

	/**
	 * Set only by getLiveInfo's success handler from the parsed response; followNum stays 0 until
	 * that handler runs.
	 */
	private LivePersonTopMode lpTopMode;
	private int followNum=0;
	/**
	 * Re-read from CachUtils before each dispatch or request rather than read once, so a token
	 * cached after login is used by the next message.
	 */
	private String loantoken;
	/**
	 * Assigned only in initPostToken; onReceiveMessageData, onReceiveClientId and the notification
	 * callbacks declare locals named cid that shadow this field.
	 */
	private String cid;
	/**
	 * Each request helper assigns a fresh client here; reassigning the field leaves a request
	 * already posted on the previous instance running with its own handler.
	 */
	private AsyncHttpClient httpClient;

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		Log.d(TAG, "onReceiveServicePid -> " + pid);
	}

	private static int cnt;
	
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();
		
		// 第三方回执调用接口
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
		Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);
		
		// A null payload is only logged: no activity is started, not even MainActivity.
		if (payload == null) {
			Log.e(TAG, "receiver payload = null");
		} else {
			// Decoded with the platform default charset; the JSON must carry "type" and usually
			// carries "id".
			String data = new String(payload);
			
			try {
				JSONObject json=new JSONObject(data);
				// getString throws JSONException when "type" is absent, which jumps to the catch
				// before MainActivity or any target is started.
				String type=json.getString("type");
				// The "id" value is reused under different meanings by type: anchor id, treasure
				// id, sms id, page address or news index id. It is read from the raw string
				// through GsonUtils rather than from json.
				String anchorid=GsonUtils.code(data, "id");
				loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
				
				// MainActivity is started before the target so that it lies beneath it in the
				// task. CLEAR_TOP with SINGLE_TOP reuses an existing instance and clears what is
				// above it instead of stacking a second copy.
				Intent intentMain=new Intent(context, MainActivity.class);
				intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intentMain);
				// Types are tested in order and the first match wins; any unrecognised type falls
				// to the final else, which opens MainActivity again.
				if(type.equals("live_viewpoint")){
					//直播观点
					System.out.println("直播观点------service");
					// This branch alone builds the intent from UIUtils' context instead of the
					// callback's context; neither has a task, so the NEW_TASK flag is still
					// needed.
					Intent intent = new Intent(UIUtils.getContext(),
							HostPageActivity.class);
					
						intent.putExtra("loantoken", loantoken);
						intent.putExtra("anchorid",
								anchorid);
					
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					UIUtils.getContext().startActivity(intent);
				}else if(type.equals("live_sms")){
					//直播简评
					Intent intent = new Intent(context,
							HostPageActivity.class);
					
					intent.putExtra("loantoken", loantoken);
					intent.putExtra("anchorid",
							anchorid);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// The extra "code" with value 2 is what separates this launch from the
					// live_viewpoint one, which otherwise sends the same class and extras.
					intent.putExtra("code", 2);
					context.startActivity(intent);
				}else if(type.equals("live_mytreasure")){
					//我的宝藏
					Intent intent = new Intent(context,
							BXYMDetailActivity.class);
					
					intent.putExtra("loantoken", loantoken);
					// The same id goes under a different key for each target: treasureid here,
					// smsid for live_mysms, newguid for app_newstock and url for url.
					intent.putExtra("treasureid",
							anchorid);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}else if(type.equals("live_myask")){
					//我的问答
					Intent intent = new Intent(context,
							MyAskActivity.class);
					
					// live_myask sends only the token; no id is passed on.
					intent.putExtra("loantoken", loantoken);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}else if(type.equals("live_mysms")){
					//我的简评
					Intent intent = new Intent(context,
							SXDetailActivity.class);
					
					intent.putExtra("loantoken", loantoken);
					intent.putExtra("smsid",
							anchorid);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}else if(type.equals("app_mall")){
					//商城详情
					goDetail(anchorid, type);
					
				}else if(type.equals("url")){
					//网页连接
					Intent intent = new Intent(context,
							PushDefultActivity.class);
					intent.putExtra("loantoken", loantoken);
					// For type url the id field holds the page address itself, which
					// PushDefultActivity receives under "url".
					intent.putExtra("url", anchorid);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}else if(type.equals("homepage")){
					//主页
					Intent intent = new Intent(context,
							MainActivity.class);
					
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}else if(type.equals("app_xms")){
					//小秘书
					Intent intent = new Intent(context,
							XiaomishuActivity.class);
					
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}else if(type.equals("app_newstock")){
					//新股
					Intent intent = new Intent(context,
							XgrlDetailActivity.class);
					
					intent.putExtra("loantoken", loantoken);
					intent.putExtra("newguid", anchorid);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}else if(type.equals("app_info")){
					//资讯详情
					goJueceDetail(anchorid);
				}else if(type.equals("bbs_pms")){
					//讨论区 私信
					getBbsData(type, anchorid);
				} else if (type.equals("bbs_threads")) {
					//讨论区 贴子
					getBbsData(type, anchorid);
				}else{
					//默认跳转主页
					Intent intent = new Intent(context,
							MainActivity.class);
					
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
			} catch (JSONException e) {
				// A malformed payload ends handling with only this stack trace; no toast or
				// fallback screen is shown.
				e.printStackTrace();
			}
		}
		
		Log.d(TAG, "---service推送-------------------------------------------------------------------------------------------");
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
		
		String cid=clientid;
		// The client id is saved under "cid" so that initPostToken can later send it to the server
		// as apptoken.
		CachUtils.setStringCache("cid", cid, UIUtils.getContext());
		System.out.println(cid+"=========service获取cid");
	}

	/**
	 * 获取push 跳转url
	 * @param anchorid
	 * @param type
	 */
	private void goDetail(final String anchorid,final String type) {
		// Posts loantoken, id and the push type to PUSH_DETAIL_PARAM. getBbsData uses the same
		// endpoint and parameters and differs only in how it routes the response.
		RequestParams params=new RequestParams();
		httpClient = new AsyncHttpClient();
		loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
		params.put(ParameterConfig.loantoken, loantoken);
		params.put("id", anchorid);
		params.put("type", type);

		httpClient.post(URLConfig.PUSH_DETAIL_PARAM, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// The empty-string test runs first; "".equals(null) is false, so a null
						// content passes it and is then stopped by the null check without an
						// exception.
						if (!"".equals(content) && content != null) {
							int code = GsonUtils.code2(content, "code");
							String message = GsonUtils.code(content, "message");
							int datasize = GsonUtils.code2(content, "datasize");
							// A code of -1 or a datasize of 0 means there is nothing to open, and
							// the server's message is shown as a toast. For example, a response
							// with code 1 and datasize 0 shows the toast and starts nothing.
							if (code == -1 || datasize == 0) {
								Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT)
										.show();
							} else {
								Gson gson = new Gson();
								PushDetailBean339 fromJson = gson.fromJson(content,
										PushDetailBean339.class);
								// Routing here uses data.type from the response, not the push
								// type. "stock" opens ArticDetailActivity, "art" opens
								// MyShangchengDetailActivity, and any other value opens nothing
								// beyond the MainActivity already started.
								if("stock".equals(fromJson.data.type)){
									Intent intent = new Intent(UIUtils.getContext(),
											ArticDetailActivity.class);
									intent.putExtra("url", fromJson.data.link);
									intent.putExtra("title", fromJson.data.title);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
											| Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
									UIUtils.getContext().startActivity(intent);
								}else if("art".equals(fromJson.data.type)){
									Intent intent = new Intent(UIUtils.getContext(),
											MyShangchengDetailActivity.class);
									intent.putExtra("url", fromJson.data.link);
									intent.putExtra("title", fromJson.data.title);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
											| Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_SINGLE_TOP);
									UIUtils.getContext().startActivity(intent);
								}
								
							}

						}
					};

					// A network failure is passed to the base handler and nothing else happens, so
					// the user sees only MainActivity.
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}
	
	/**
	 * 讨论区 私信 貼子
	 * @param type
	 * @param id
	 */
	public void getBbsData(final String type,final String id){
		RequestParams params=new RequestParams();
		httpClient = new AsyncHttpClient();
		// The token is read again here so that a bbs push uses the current login even if the field
		// was filled earlier.
		loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
		params.put(ParameterConfig.loantoken, loantoken);
		params.put("id", id);
		params.put("type", type);

		httpClient.post(URLConfig.PUSH_DETAIL_PARAM, params,
				new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (!"".equals(content) && content != null) {
					int code = GsonUtils.code2(content, "code");
					String message = GsonUtils.code(content, "message");
					int datasize = GsonUtils.code2(content, "datasize");
					if (code == -1 || datasize == 0) {
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT)
								.show();
					} else {
						Gson gson = new Gson();
						PushDetailBean339 fromJson = gson.fromJson(content,
								PushDetailBean339.class);
						// Routing uses the push type captured from the caller, not data.type.
						// bbs_pms opens the message page with the link under "url"; any other
						// type, in practice bbs_threads, opens the thread page with link, tid and
						// fid.
						if("bbs_pms".equals(type)){
							Intent intent = new Intent(
									UIUtils.getContext(),
									DuanxiaoxiDetailActivity_339.class);
							intent.putExtra("url",
									fromJson.data.link);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
									| Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							UIUtils.getContext()
									.startActivity(intent);
						}else{
							
								Intent intent = new Intent(
										UIUtils.getContext(),
										CommunityTieDetailActivity.class);
								intent.putExtra("webUrl",
										fromJson.data.link);
								intent.putExtra("tid",
										fromJson.data.tid);
								intent.putExtra("fid",
										fromJson.data.fid);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
										| Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								UIUtils.getContext()
										.startActivity(intent);
								
						}
					}

				}
			};

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}
	
	/**
	 * Fetches a news item by indexid and opens HostTieDetailActivity with its share URL, web URL,
	 * summary, title, type id and type. Each launch from here sets flag 1.
	 */
	public void goJueceDetail(final String anchorid){
		RequestParams params=new RequestParams();
		httpClient = new AsyncHttpClient();
		loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
		params.put(ParameterConfig.loantoken, loantoken);
		params.put("indexid", anchorid);
		
		// This address is a string literal, while the other requests take theirs from URLConfig
		// constants.
		httpClient.post("https://app.stocknews.example/news/info/detail", params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (!"".equals(content) && content != null) {
							int code = GsonUtils.code2(content, "code");
							String message = GsonUtils.code(content, "message");
							// Only code -1 counts as an error here; unlike goDetail and
							// getBbsData, this handler does not read datasize.
							if (code == -1) {
								Toast.makeText(UIUtils.getContext(), message,
										Toast.LENGTH_SHORT).show();
							} else {
								Gson gson = new Gson();
								JuceDetailBean fromJson = gson.fromJson(
										content, JuceDetailBean.class);
								Intent intent = new Intent(UIUtils
										.getContext(),
										HostTieDetailActivity.class);
								intent.putExtra("flag", 1);
								intent.putExtra("shareUrl",
										fromJson.data.shareurl);
							 	intent.putExtra("webIntent",
										fromJson.data.webviewurl);
								intent.putExtra("content",
										fromJson.data.summary);
								intent.putExtra("title", fromJson.data.title);
								// The extra "id" carries data.typeid from the response rather than
								// the indexid that was sent.
								intent.putExtra("id", fromJson.data.typeid);
								intent.putExtra(ParameterConfig.type,
										fromJson.data.type);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
										| Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								UIUtils.getContext().startActivity(intent);
							}
							
						}
					};

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}
	
	
	
	
	/**
	 * Requests the anchor's live-room header from LIVE_TWO_TOP_URL and opens HostPageActivity with
	 * the anchor id, title and uv. Unlike the other helpers, it reads code as a string and
	 * overrides the one-argument onSuccess and onFailure.
	 */
	private void getLiveInfo(final String anchorid){
		RequestParams params = new RequestParams();
		
		httpClient = new AsyncHttpClient();
		
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache(
				"loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		
		httpClient.post(URLConfig.LIVE_TWO_TOP_URL, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						String code = GsonUtils.code(content,
								"code");
						String datasize = GsonUtils.code(content,
								"datasize");
						String message = GsonUtils.code(content,
								"message");

						// Codes "1" and "2" both count as success. With either code, a datasize
						// other than "1" opens nothing and shows no toast; any other code shows
						// the server message.
						if ("1".equals(code) || "2".equals(code)) {
							if ("1".equals(datasize)) {
								
								//直播间
								System.out.println("=======service直播间跳转");
								Gson gson = new Gson();
								lpTopMode = gson.fromJson(content, LivePersonTopMode.class);
								// followNum is stored in the field but is not put into the intent
								// below.
								followNum = lpTopMode.data.followtotal;
								
								Intent intent = new Intent(UIUtils.getContext(),
										HostPageActivity.class);
								// This uses the loantoken field, which this method does not
								// refresh; it holds whatever the last dispatch or request stored.
								intent.putExtra("loantoken", loantoken);
								intent.putExtra("anchorid",
										anchorid);
								intent.putExtra(ParameterConfig.anchorname,
										lpTopMode.data.title);
								// The empty-string concatenation makes the num extra a String.
								intent.putExtra(ParameterConfig.num, lpTopMode.data.uv+"");
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
										| Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								UIUtils.getContext().startActivity(intent);
								 

							} 
						} else {
							Toast.makeText(
									UIUtils.getContext(), message,
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}

				});
	}

	
	/**
	 * 上传push  cid
	 */
	public void initPostToken() {
		// A local client is used here, so the httpClient field is left unchanged. The request
		// sends the cached loantoken, the cid stored by onReceiveClientId and the fixed device
		// "android" to START_APP, and the response is only printed.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		loantoken=CachUtils.getStringCache("loantoken", UIUtils.getContext());
		cid = CachUtils.getStringCache("cid", UIUtils.getContext());
		params.put("loantoken", loantoken);
		params.put("apptoken", cid);
		params.put("device", "android");

		httpClient.post(URLConfig.START_APP, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						System.out.println(content);
					};

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}
	
	
	
	
	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

		// The action value picks the subtype of the command result, and each branch casts to the
		// message class its helper takes. Any other action is only logged by the line above.
		int action = cmdMessage.getAction();
		
		if (action == 10009) {
			setTagResult((SetTagCmdMessage) cmdMessage);
		} else if ((action == 10010)) {
			bindAliasResult((BindAliasCmdMessage) cmdMessage);
		} else if ((action == 10011)) {
			unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
		} else if ((action == 10006)) {
			feedbackResult((FeedbackCmdMessage) cmdMessage);
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
		// Notifications shown by the SDK are only logged here; navigation comes from transmitted
		// data messages in onReceiveMessageData.
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();

		Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
		// A tap on an SDK-shown notification is only logged, so this class opens no screen for it.
		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();
		String title = msg.getTitle();
		String content = msg.getContent();

		Log.d(TAG, "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
	}

	/**
	 * Maps the set-tag result code to a string resource used only in a log line. Codes not listed
	 * keep the unknown-exception default, and 20005 selects that same text explicitly.
	 */
	private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
		String sn = setTagCmdMsg.getSn();
		String code = setTagCmdMsg.getCode();
		
		int text = R.string.add_tag_unknown_exception;
		// Integer.valueOf parses the code string and the switch unboxes it; a code that is not
		// numeric makes valueOf throw NumberFormatException. Example: "20003" selects
		// add_tag_error_repeat.
		switch (Integer.valueOf(code)) {
			case 0:
				text = R.string.add_tag_success;
				break;
		
			case 20001:
				text = R.string.add_tag_error_count;
				break;
		
			case 20002:
				text = R.string.add_tag_error_frequency;
				break;
		
			case 20003:
				text = R.string.add_tag_error_repeat;
				break;
		
			case 20004:
				text = R.string.add_tag_error_unbind;
				break;
		
			case 20005:
				text = R.string.add_tag_unknown_exception;
				break;
		
			case 20006:
				text = R.string.add_tag_error_null;
				break;
		
			case 20008:
				text = R.string.add_tag_error_not_online;
				break;
		
			case 20009:
				text = R.string.add_tag_error_black_list;
				break;
		
			case 20010:
				text = R.string.add_tag_error_exceed;
				break;
		
			default:
				break;
		}

		// getResources is available because the service itself is a Context; the resolved text is
		// logged and never shown to the user.
		Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
	}

	/**
	 * Follows the same pattern as setTagResult for the 30001–30008 range; 30004 and unlisted codes
	 * both give the unknown-exception text.
	 */
	private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
		String sn = bindAliasCmdMessage.getSn();
		String code = bindAliasCmdMessage.getCode();

		int text = R.string.bind_alias_unknown_exception;
		switch (Integer.valueOf(code)) {
			case 0:
				text = R.string.bind_alias_success;
				break;
		
			case 30001:
				text = R.string.bind_alias_error_frequency;
				break;
		
			case 30002:
				text = R.string.bind_alias_error_param_error;
				break;
		
			case 30003:
				text = R.string.bind_alias_error_request_filter;
				break;
		
			case 30004:
				text = R.string.bind_alias_unknown_exception;
				break;
		
			case 30005:
				text = R.string.bind_alias_error_cid_lost;
				break;
		
			case 30006:
				text = R.string.bind_alias_error_connect_lost;
				break;
		
			case 30007:
				text = R.string.bind_alias_error_alias_invalid;
				break;
		
			case 30008:
				text = R.string.bind_alias_error_sn_invalid;
				break;
		
			default:
				break;
		}

		Log.d(TAG, "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
	}

	/**
	 * Matches bindAliasResult case for case but uses the unbind string resources.
	 */
	private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
		String sn = unBindAliasCmdMessage.getSn();
		String code = unBindAliasCmdMessage.getCode();

		int text = R.string.unbind_alias_unknown_exception;
		switch (Integer.valueOf(code)) {
			case 0:
				text = R.string.unbind_alias_success;
				break;
		
			case 30001:
				text = R.string.unbind_alias_error_frequency;
				break;
		
			case 30002:
				text = R.string.unbind_alias_error_param_error;
				break;
		
			case 30003:
				text = R.string.unbind_alias_error_request_filter;
				break;
		
			case 30004:
				text = R.string.unbind_alias_unknown_exception;
				break;
		
			case 30005:
				text = R.string.unbind_alias_error_cid_lost;
				break;
		
			case 30006:
				text = R.string.unbind_alias_error_connect_lost;
				break;
		
			case 30007:
				text = R.string.unbind_alias_error_alias_invalid;
				break;
		
			case 30008:
				text = R.string.unbind_alias_error_sn_invalid;
				break;
		
			default:
				break;
		}

		Log.d(TAG, "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
	}
	
	/**
	 * Logs the feedback fields only; nothing is sent back and no field of the service changes.
	 */
	private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
	}
}
