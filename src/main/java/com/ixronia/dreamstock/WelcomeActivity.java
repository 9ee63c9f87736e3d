/*
 * Runs the splash screen. It first requests an ad and shows its image with a skip label. It then
 * checks the server for a newer version and finally opens MainActivity, a first-run consent
 * dialog, or a five-second countdown. Control passes from onCreate to getGuangGao, whose callback
 * calls getVersion with whether an ad is shown; getVersion's callback then picks showUpDialog,
 * showTagDialog, MainActivity or myCount. The cached "firsttime" flag decides whether the consent
 * dialog appears. upDateApp downloads a package to a fixed external path and calls openApk, which
 * launches the installer only after isSignedLikeThisApp accepts the file.
 */
package com.ixronia.dreamstock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.activity.ProticalActivity;
import com.ixronia.dreamstock.bean.GuangGaoModel;
import com.ixronia.dreamstock.bean.UpdateBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class WelcomeActivity extends Activity implements OnClickListener {

	/**
	 * One client instance serves both the ad request and the version check.
	 */
	private AsyncHttpClient ahc;
	private ImageView iv_bg;
	private TextView tv_jump;
	/**
	 * Five-second timer that ticks every second; it is only started after the version check when
	 * an ad is on screen, and navigation then waits for it to finish or for the skip label to be
	 * tapped.
	 */
	MyCount myCount = new MyCount(5000, 1000);
	/**
	 * Kept in a field so the button listeners created in showTagDialog can cancel it.
	 */
	private Dialog mobile_dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ahc = new AsyncHttpClient();
		setContentView(R.layout.activity_welcome);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		tv_jump = (TextView) findViewById(R.id.tv_jump);
		tv_jump.setOnClickListener(this);
		System.out.println("欢迎页+==============");
		// Nothing navigates here; every route out of this screen starts from the network callbacks
		// this call sets off.
		getGuangGao();
	}

	private void showTagDialog() {
		mobile_dialog = new Dialog(this, R.style.mobile_dialog);
		mobile_dialog.setContentView(R.layout.firstshow);
		Window window = mobile_dialog.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		mobile_dialog.show();
		// Called after show(); outside touches no longer dismiss the dialog, so the user has to
		// press one of its two buttons.
		mobile_dialog.setCanceledOnTouchOutside(false);
		// 设置dialog的宽度
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = mobile_dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// For example, a 1080-pixel-wide display gives a dialog width of 864 pixels.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		mobile_dialog.getWindow().setAttributes(p); // 设置生效
		Button cancle = (Button) mobile_dialog.findViewById(R.id.cancel);
		Button sure = (Button) mobile_dialog.findViewById(R.id.ok);
		TextView tv_tag = (TextView) mobile_dialog.findViewById(R.id.tv_tag);

		SpannableString s = new SpannableString("感谢您使用示例社区，为了实现示例社区的基本功能，需要您同意用户协议和隐私政策方可使用，你同意并接受全部条款后方可开始使用示例社区");
		Pattern xieyi = Pattern.compile("用户协议");
		Pattern yinsi = Pattern.compile("隐私政策");
		// Each pattern is a literal term; every match gets a colour span and a clickable span over
		// the same start and end range.
		Matcher matcher1 = xieyi.matcher(s);
		Matcher matcher3 = yinsi.matcher(s);
//		如果匹配，则设置不同的Span
		while(matcher1.find()){

			//给匹配到的字符设置颜色
			int start = matcher1.start();
			int end = matcher1.end();
			s.setSpan(new ForegroundColorSpan(Color.parseColor("#1488ff")),start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			//设置匹配文字的点击事件
			ClickableSpan clickableSpanOne = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(WelcomeActivity.this, ProticalActivity.class);
					// The "tag" extra tells ProticalActivity which document to show; the second
					// loop below passes "yinsi" instead.
					intent.putExtra("tag", "xieyi");
					startActivity(intent);
				}
			};
			s.setSpan(clickableSpanOne,start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		while(matcher3.find()){

			//给匹配到的字符设置颜色
			int start = matcher3.start();
			int end = matcher3.end();
			s.setSpan(new ForegroundColorSpan(Color.parseColor("#1488ff")),start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			//设置匹配文字的点击事件
			ClickableSpan clickableSpanOne = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent_y = new Intent(WelcomeActivity.this, ProticalActivity.class);
					intent_y.putExtra("tag", "yinsi");
					startActivity(intent_y);
				}
			};
			s.setSpan(clickableSpanOne,start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
// Without LinkMovementMethod the ClickableSpans would not receive taps.
tv_tag.setMovementMethod(LinkMovementMethod.getInstance());
tv_tag.setText(s);
//去除点击时的背景颜色
tv_tag.setHighlightColor(Color.parseColor("#00000000"));
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mobile_dialog.cancel();
				finish();
				// Storing false means the next launch shows this dialog again, while the confirm
				// button stores true so later launches go straight to MainActivity.
				CachUtils.setCache("firsttime", false, UIUtils.getContext());
			}
		});

		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(UIUtils.getContext(),
						MainActivity.class));
				finish();
				CachUtils.setCache("firsttime", true, UIUtils.getContext());
			}
		});
	}

	/**
	 * Holds the package's versionName string, not its numeric code; it is sent as the "version"
	 * parameter.
	 */
	String versionCode;

	/**
	 * isHave is true only when getGuangGao received code "2" and displayed an ad image.
	 */
	public void getVersion(final boolean isHave) {

		RequestParams params = new RequestParams();
		String pName = "com.ixronia.dreamstock";
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(pName,
					PackageManager.GET_CONFIGURATIONS);
			versionCode = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		params.put("version", versionCode);

		ahc.post("http://app.server.example/index/checkversion", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						if (!"".equals(content) && content != null) {
							final String message = GsonUtils.code(content,
									"message");
							int code = GsonUtils.code2(content, "code");
							int dataSize = GsonUtils.code2(content, "datasize");
							// Code 2 means an update exists and the dialog takes over. Otherwise,
							// with no ad, the firsttime flag chooses between the consent dialog
							// and MainActivity; with an ad, the countdown starts and the timer or
							// the skip label decides when to leave.
							if (code == 2) {

								Gson gson = new Gson();
								UpdateBean fromJson = gson.fromJson(content,
										UpdateBean.class);
								final String url = fromJson.data.download;
								String version = fromJson.data.version;
								final int fsize = fromJson.data.filesize;
								 showUpDialog(url, fsize,message,isHave);

							} else {
								if (!isHave) {
									if (!CachUtils.getCache("firsttime",
											UIUtils.getContext())) {
										showTagDialog();
									} else {
										startActivity(new Intent(UIUtils
												.getContext(),
												MainActivity.class));
										finish();
									}
								}else{
									myCount.start();
								}
							}
						} else {
							// An empty reply skips the consent dialog and the countdown and opens
							// MainActivity directly.
							startActivity(new Intent(UIUtils.getContext(),
									MainActivity.class));
							finish();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

						// A failed check also goes straight to MainActivity, whether or not an ad
						// is showing.
						startActivity(new Intent(UIUtils
								.getContext(),
								MainActivity.class));
						finish();
					}

				});
	}
	 /**
	  * url and fsize are accepted but not used here. setCancelable(false) means back presses do
	  * not close the dialog, so only its buttons dismiss it.
	  */
	 public void showUpDialog(final String url,final int fsize,final String message,final boolean isHave) {
	        new AlertDialog.Builder(this).setTitle("更新提示")
	            .setMessage(message)
	            .setPositiveButton("更新",
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {

	                    	 // The market URI is built from the running package's name, so it
	                    	 // opens this app's store page.
	                    	 Uri uri = Uri.parse("market://details?id=" +getPackageName());
	                         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                         try {
	                             startActivity(intent);
	                         } catch (ActivityNotFoundException e) {
	                             e.printStackTrace();
	                         }

	                    }
	                })
	            .setNegativeButton("取消",
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.cancel();
	                        // The cancel path mirrors getVersion: with no ad it opens MainActivity
	                        // without checking the firsttime flag, and with an ad it hands off to
	                        // the countdown.
	                        if(!isHave){
								startActivity(new Intent(UIUtils.getContext(),
										MainActivity.class));
								finish();
	                        }else{
	                        	myCount.start();
	                        }
	                    }
	                }).setCancelable(false).show();

	        }
	 /**
	  * Shows a non-cancelable horizontal progress dialog while the file downloads to the fixed
	  * path that openApk reads back.
	  */
	 public void upDateApp(String url,final int fsize){
		 final ProgressDialog progressDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
		 progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		 progressDialog.setCancelable(false);
		 progressDialog.show();
		 com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		 File file = new File(Environment.getExternalStorageDirectory().getPath()+"/dreamstockCache/apk/dreamstock.apk");
		 client.get(url, new FileAsyncHttpResponseHandler(file) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, File response) {
				progressDialog.cancel();
				openApk();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable error, File response) {

			}
			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Progress is measured against the server-reported fsize, not totalSize; for
				// example, 2,500,000 bytes written of 10,000,000 gives 25.
				double count = (double)(bytesWritten) / fsize * 100;
				int progress = (int)count;
				progressDialog.setProgress(progress);
			}
		});
	 }

	 public void openApk() {

			 // Must match the path upDateApp writes to, since the downloaded file is located only
			 // by this path.
			 File apk = new File(Environment.getExternalStorageDirectory().getPath()+"/dreamstockCache/apk/dreamstock.apk");
			 // The installer is launched only when the archive's package name and signature set
			 // match the installed app.
			 if (!isSignedLikeThisApp(apk)) {
				 return;
			 }
			 Intent intent = new Intent(Intent.ACTION_VIEW);
	          // CLEAR_TASK together with NEW_TASK clears the existing task before the installer
	          // starts.
	          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	     	 intent.setDataAndType(Uri.fromFile(apk),
	                 "application/vnd.android.package-archive");
	         startActivity(intent);

	}

	/**
	 * Returns false if the archive cannot be parsed, carries no signatures, names another package,
	 * or the installed package info cannot be read.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing as sets ignores order, but both apps must have exactly the same
			// signatures; a subset does not match.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	 private boolean isFirstSetNetwork = true;
	private void getGuangGao() {
		RequestParams params = new RequestParams();

		// Sends the cached "loantoken" string under the key from ParameterConfig.
		params.put(ParameterConfig.loantoken,
				CachUtils.getStringCache("loantoken",
						UIUtils.getContext()));

		ahc.post("https://app.server.example/v330/adinfo/index", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						boolean isHave = false;
						String code = GsonUtils.code(content, "code");
						System.out.println(content + "========ad");
						// Code "2" loads the ad image and shows the skip label; "-1" shows the
						// bundled welcome drawable and hides the label. Any other code leaves
						// isHave false and the views unchanged, and every case then calls
						// getVersion.
						if("2".equals(code)){
							isHave = true;
								GuangGaoModel json2bean = GsonUtils.json2bean(
										content, GuangGaoModel.class);
									ImageLoader.getInstance().displayImage(
											json2bean.data.adsrc, iv_bg,
											UIUtils.getOptionsNoGG());
									tv_jump.setVisibility(View.VISIBLE);
						}else if("-1".equals(code)){
							isHave = false;
							iv_bg.setBackgroundResource(R.drawable.welcome);
							tv_jump.setVisibility(View.INVISIBLE);
						}
						getVersion(isHave);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						System.out.println(error + "========ad");
						// A failed ad request is treated as no ad, so the countdown never runs on
						// this path.
						getVersion(false);
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_jump:
			// Cancelling the timer stops its onFinish from starting MainActivity a second time.
			myCount.cancel();
			startActivity(new Intent(UIUtils.getContext(), MainActivity.class));
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * An inner class, so onFinish can call the activity's startActivity and finish directly.
	 */
	public class MyCount extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			startActivity(new Intent(UIUtils.getContext(), MainActivity.class));
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Integer division truncates; with 3,700 ms left the label reads "跳过3s".
			tv_jump.setText("跳过" + millisUntilFinished / 1000 + "s");
		}

	}
}
