/*
 * Hosts a bottom bar whose taps each swap one fragment into R.id.ll_fragment through
 * ShowFragmentFactory, while recording the chosen tab in static fields. onCreate builds the UI on
 * the live tab, starts analytics, push and share services, clears the DAO data, then checks the
 * login token with the server, deletes an outdated cached APK and asks for storage permission. The
 * back key needs two presses within 2 seconds to quit. While the activity is resumed, InnerHandler
 * and InnerRunnable loop every 5 seconds as long as UIUtils.isInTime() holds, and onPause cancels
 * that loop.
 */
package com.ixronia.dreamstock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.db.DAO;
import com.ixronia.dreamstock.factory.ShowFragmentFactory;
import com.ixronia.dreamstock.service.DemoIntentService;
import com.ixronia.dreamstock.service.PushDemoService;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.MultiDex;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.BottomView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class MainActivity extends FragmentActivity {
	// Static, so it belongs to the class rather than an instance and is reassigned on each
	// onCreate; every tab method sets its highlight.
	public static BottomView btm_bar;
	public static FragmentManager fm;
	// Each tab method sets this: option 1, market 2, live and shequ 3, hot 4, mine 5; it starts at
	// 3 to match the live tab shown in onCreate.
	public static int showflag = 3;
	// Stays true from the first back press until message 1 arrives 2000 ms later, so only a second
	// press inside that window quits.
	private static boolean isExit = false;
	private DAO mDao;
	// Holds the ProjectConfig number of the fragment last shown, starting at the live one.
	public static int num = ProjectConfig.live_num;
	private InnerHandler ihandler;
	public View bottom_zhegai;
	private AsyncHttpClient ahc;
	private String loantoken;
	private String cid;
	private String uid;
	// Last "token" value read from the check response; if parsing throws, it keeps its previous
	// value.
	public boolean ischeck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ahc = new AsyncHttpClient();
		setContentView(R.layout.activity_main);
		MobclickAgent.openActivityDurationTrack(false);
		MultiDex.install(this);
		bottom_zhegai = findViewById(R.id.bottom_zhegai);
		btm_bar = (BottomView) findViewById(R.id.btm_bar);
		// Starts on the live tab: this highlight and the ShowFragment call below both use the live
		// entry, matching the initial showflag and num.
		btm_bar.setLivePer();
		fm = getSupportFragmentManager();
		setBottomBarListener();
		ShowFragmentFactory.ShowFragment(ProjectConfig.live_num, fm, R.id.ll_fragment);
		mDao = new DAO(this);
		// Deletes all DAO data on every creation of this activity.
		mDao.deleteAllDate();
		PushManager.getInstance().initialize(getApplicationContext(),
				PushDemoService.class);
		PushManager.getInstance().registerPushIntentService(
				getApplicationContext(), DemoIntentService.class);
		UMShareAPI.get(this);
		// These three run only after the views and fragment manager are set up.
		checkPostToken();
		delCacheApk();
		cheakPermission();
	}

	// Posts the cached cid as apptoken, the cached uid and device "android" to
	// URLConfig.CHECK_TOKEN, using a new local client rather than the field ahc.
	public void checkPostToken() {
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		cid = CachUtils.getStringCache("cid", this);
		uid = CachUtils.getStringCache("uid", this);
		params.put("apptoken", cid);
		params.put("uid", uid);
		params.put("device", "android");
		ahc.post(URLConfig.CHECK_TOKEN, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				System.out.println(content + "-----live");
				JSONObject json;
				int code;
				if (content != null) {
					// The code comes from GsonUtils, while the boolean "token" is parsed
					// separately with JSONObject.
					code = GsonUtils.code2(content, "code");
					try {
						json = new JSONObject(content);
						ischeck = json.getBoolean("token");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Forces logout only when the code is 1 and the token flag is false; for
					// example, a response with code 1 and token false clears the login and shows
					// the dialog.
					if (code == 1 && !ischeck) {
						// Runs before the dialog, so the cached login is already cleared whichever
						// button is pressed.
						exitLogin();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MainActivity.this);
						builder.setTitle("提示");
						builder.setMessage("您的账号曾在其他设备登录，请重新登录");
						builder.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												UIUtils.getContext(),
												LoginActivity.class);
										startActivity(intent);
									}
								});
						// This button only dismisses the dialog.
						builder.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						builder.show();
					}

				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});

	}

	// Broadcasts "login_success", sets result 34092 with the launching intent, then blanks the
	// cached login strings.
	private void exitLogin() {
		Intent intent = new Intent();
		intent.setAction("login_success");
		sendBroadcast(intent);
		Intent intent2 = getIntent();
		setResult(34092, intent2);
		CachUtils.setStringCache("loantoken", "", MainActivity.this);
		CachUtils.setStringCache("uid", "", MainActivity.this);
		CachUtils.setStringCache("avatar", "", MainActivity.this);
		CachUtils.setStringCache("loginUseName", "", UIUtils.getContext());
		CachUtils.setStringCache("loginUsePassword", "", UIUtils.getContext());
		CachUtils.setStringCache("info", "", MainActivity.this);
		// These four long values are reset to 1, not cleared.
		CachUtils.setLongChache("app_vip", 1, UIUtils.getContext());
		CachUtils.setLongChache("app_ask", 1, UIUtils.getContext());
		CachUtils.setLongChache("app_letter", 1, UIUtils.getContext());
		CachUtils.setLongChache("app_treasure", 1, UIUtils.getContext());
		CachUtils.setStringCache("pwd", "", UIUtils.getContext());
		CachUtils.setStringCache("ishost", "", UIUtils.getContext());
		CachUtils.setStringCache("anchorid", "", UIUtils.getContext());
		CachUtils.setStringCache("host_content", "", UIUtils.getContext());
		CachUtils.setStringCache("host_pic", "", UIUtils.getContext());
		CachUtils.setStringCache(ProjectConfig.bbstoken, "", UIUtils.getContext());
	}

	// 删除缓存apk
	public void delCacheApk() {
		// Looks for a downloaded APK at a fixed path under external storage.
		String filepath = Environment.getExternalStorageDirectory().getPath()
				+ "/dreamstockCache/apk/dreamstock.apk";
		PackageInfo searchapk = getPackageManager().getPackageArchiveInfo(
				filepath, PackageManager.GET_ACTIVITIES);

		if (searchapk != null) {
			int versioncode = searchapk.versionCode;
			// Deletes the file when it is not newer than the installed app: a cached versionCode 5
			// against an installed 5 is removed, while 6 is kept.
			if (versioncode <= UIUtils.getVersionCode(MainActivity.this)) {	
				File filedir = new File(filepath);
				filedir.delete();
			}
		}
	}

	// 底部按钮事件的监听
	private void setBottomBarListener() {
		// Wiring of bar callbacks to tab methods: option to shequ, market to market, live to live,
		// hot to option, mine to hot, and mine_339 to mine.
		btm_bar.allOptionSetOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shequ();
			}
		});
		btm_bar.allMarketSetOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				market();
			}
		});
		btm_bar.allLiveSetOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				live();
			}
		});
		btm_bar.allHotSetOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				option();
			}
		});
		btm_bar.allMineSetOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hot();
			}
		});
		btm_bar.allMineSetOnclickListener_339(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mine();
			}
		});
	}

	// First call arms isExit and shows a toast; a call while isExit is still true records the kill
	// with analytics, finishes and ends the process.
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(UIUtils.getContext(), "再按一次退出",
					Toast.LENGTH_SHORT).show();
			// Created lazily because sendMsg may have created it already.
			if (ihandler == null) {
				ihandler = new InnerHandler();
			}
			// Message 1 clears isExit after 2000 ms.
			ihandler.sendEmptyMessageDelayed(1, 2000);

		} else {
			MobclickAgent.onKillProcess(UIUtils.getContext());
			finish();
			System.exit(0);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always goes to exit() and returns false, so the default back handling never
		// runs; other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CachUtils.setCache("live_last_one", false, UIUtils.getContext());
			exit();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// Restarts the 5-second loop that onPause cancelled.
		sendMsg();
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		if (ihandler != null) {

			// Removes both the pending exit reset and the timed loop.
			ihandler.removeCallbacksAndMessages(null);

		}

		super.onPause();
	}

	// Each tab method logs an analytics event, stores the tab number in num, highlights its bar
	// item, shows its fragment and sets showflag.
	public void market() {
		MobclickAgent.onEvent(MainActivity.this, "index_asking");
		num = ProjectConfig.market_num;
		btm_bar.setMarketPer();
		ShowFragmentFactory.ShowFragment(ProjectConfig.market_num, fm, R.id.ll_fragment);
		showflag = 2;
	}

	public void option() {
		MobclickAgent.onEvent(MainActivity.this, "index_quotation");
		btm_bar.setHotPer();
		num = ProjectConfig.option_num;
		ShowFragmentFactory.ShowFragment(ProjectConfig.option_num, fm, R.id.ll_fragment);
		showflag = 1;
	}

	public void live() {
		MobclickAgent.onEvent(MainActivity.this, "index_cctv");
		btm_bar.setLivePer();
		num = ProjectConfig.live_num;
		ShowFragmentFactory.ShowFragment(ProjectConfig.live_num, fm, R.id.ll_fragment);
		showflag = 3;
	}

	public void hot() {
		MobclickAgent.onEvent(MainActivity.this, "index_decision");
		showflag = 4;
		num = ProjectConfig.hot_num;
		btm_bar.setMinePer();
		ShowFragmentFactory.ShowFragment(ProjectConfig.hot_num, fm, R.id.ll_fragment);
	}

	public void mine() {
		MobclickAgent.onEvent(MainActivity.this, "index_my");
		showflag = 5;
		num = ProjectConfig.mine_num;
		btm_bar.setMinePer_339();
		ShowFragmentFactory.ShowFragment(ProjectConfig.mine_num, fm, R.id.ll_fragment);

	}

	// Logs no analytics event and reuses showflag 3, the same value as live.
	public void shequ() {
		showflag = 3;
		num = ProjectConfig.she_qu;
		btm_bar.setOptionPer();
		ShowFragmentFactory.ShowFragment(ProjectConfig.she_qu, fm, R.id.ll_fragment);
	}

	/**
	 * 在 UIUtils.isInTime() 为真时每5秒定时发送消息
	 */
	private void sendMsg() {
		// Reuses one handler so the loop and the exit reset share its queue.
		if (ihandler == null) {
			ihandler = new InnerHandler();
		} else {
			ihandler.removeMessages(0);
		}
		if (UIUtils.isInTime()) {
			// InnerRunnable fires after 5000 ms and sends message 0, whose handling posts the next
			// InnerRunnable, forming the loop.
			ihandler.postDelayed(new InnerRunnable(), 5 * 1000);
		} else {
			ihandler.removeMessages(0);
		}
	}

	/**
	 * 处理定时消息(0)和退出标志复位(1)
	 * */
	private class InnerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The loop continues only while UIUtils.isInTime() is true.
				if (UIUtils.isInTime()) {
					ihandler.postDelayed(new InnerRunnable(), 5 * 1000);
				} else {
					// Outside the time window, it clears all pending messages and callbacks,
					// ending the loop.
					ihandler.removeCallbacksAndMessages(null);
				}
				break;
			case 1:
				isExit = false;
				break;
			default:
				break;
			}
		}
	}

	// Only sends message 0 back to the handler, which decides whether to reschedule.
	private class InnerRunnable implements Runnable {
		@Override
		public void run() {
			ihandler.sendEmptyMessage(0);

		}
	}
	
	// On API 23 and above, asks for WRITE_EXTERNAL_STORAGE with request code 1 if it is not yet
	// granted.
	public void cheakPermission(){
		if (Build.VERSION.SDK_INT >= 23) {
			int hasAccessWriteExternalStorage = ContextCompat.checkSelfPermission(this,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (hasAccessWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		}
	}
}
