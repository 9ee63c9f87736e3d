package com.ixronia.dreamstock.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronia.dreamstock.BaseApplication;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.BangdingActivity_340;
import com.ixronia.dreamstock.activity.GetTeacherActivity;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.activity.MyMoneyActivity;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * UI helpers shared by the whole app: the application context and its resources, dp to px,
 * inflating, the image loader's display options, the soft keyboard, the dialogs that send the
 * user to recharge, bind a phone, take a teacher or rate the app, and small picture helpers.
 */
public class UIUtils {

	/** Time of the last click let through by isFastClick / isFastClick_3401. */
	private static long lastClickTime;
	private static long lastClickTime_3401;

	public static Context getContext() {
		return BaseApplication.getContext();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static int getColor(int colorId) {
		return getResources().getColor(colorId);
	}

	public static Drawable getDrawable(int drawableId) {
		return getResources().getDrawable(drawableId);
	}

	public static int dip2px(float dip) {
		float density = getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	public static View inflate(int layoutId) {
		return View.inflate(getContext(), layoutId, null);
	}

	/** Runs r on the main thread after delayMillis. */
	public static void postDelayed(Runnable r, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
	}

	/** Now, as shown by the lists' "last refreshed" line. */
	public static String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 32 lower-case hex digits of the MD5 of the UTF-8 bytes of s. */
	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				int b = digest[i] & 0xff;
				if (b < 0x10) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * True while the stock market trades: Monday to Friday, 9:30 to 11:30 and 13:00 to 15:00.
	 */
	public static boolean isInTime() {
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
			return false;
		}
		int minutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		return (minutes >= 9 * 60 + 30 && minutes <= 11 * 60 + 30)
				|| (minutes >= 13 * 60 && minutes <= 15 * 60);
	}

	/** True when at least a second has passed since the last click it let through. */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime >= 1000) {
			lastClickTime = now;
			return true;
		}
		return false;
	}

	/** The same filter as isFastClick, with its own clock. */
	public static boolean isFastClick_3401() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime_3401 >= 1000) {
			lastClickTime_3401 = now;
			return true;
		}
		return false;
	}

	/** Opens the login screen. */
	public static void goLogin() {
		Intent intent = new Intent(getContext(), LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
		return api.isWXAppInstalled() && api.isWXAppSupportedAPI();
	}

	/** Shows (show true) or hides the soft keyboard for et. */
	public static void showJp(EditText et, boolean show) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (show) {
			et.setFocusable(true);
			et.setFocusableInTouchMode(true);
			et.requestFocus();
			imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	/** Hides the soft keyboard of the activity's focused view, if any. */
	public static void point(Activity activity, InputMethodManager manager) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Slides v up into place from distance pixels below. */
	public static void moveToUpToAsk(View v, int distance) {
		TranslateAnimation animation = new TranslateAnimation(0, 0, distance, 0);
		animation.setDuration(500);
		v.startAnimation(animation);
	}

	/** The anchor page's header image: full screen width, half as high. */
	public static void setTopImage(View v) {
		setHeight(v, getScreenWidth() / 2);
	}

	/** A live-room banner page: full screen width, 2:5 high. */
	public static void setLiveTopImg(View v) {
		setHeight(v, getScreenWidth() * 2 / 5);
	}

	/** The picture area of a live-room grid cell: half the screen wide (two columns), 4:3. */
	public static void setLiveGridImg(View v) {
		setHeight(v, getScreenWidth() / 2 * 3 / 4);
	}

	private static int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	private static void setHeight(View v, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp != null) {
			lp.height = height;
			v.setLayoutParams(lp);
		}
	}

	/** Degrees a photo must be turned to stand upright, read from its EXIF orientation. */
	public static int getBitmapDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** bm turned by degree; bm itself when there is nothing to turn. */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		if (bm == null || degree == 0) {
			return bm;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	/**
	 * Loads url in view when it is on pageUrl's host. A link to any other site opens outside the
	 * app, so that its pages never reach the view's script bridge.
	 */
	public static void loadSameSite(WebView view, String url, String pageUrl) {
		String host = Uri.parse(url).getHost();
		if (pageUrl != null && host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
			view.loadUrl(url);
			return;
		}
		try {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the image at url into dreamstockCache/image on the external storage, named by the
	 * MD5 of the url, and tells the user where it went.
	 */
	public static void down(final String url) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				File dir = new File(Environment.getExternalStorageDirectory().getPath()
						+ "/dreamstockCache/image/");
				dir.mkdirs();
				File file = new File(dir, md5(url) + ".jpg");
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(file);
					loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.fromFile(file)));
					Toast.makeText(getContext(), "图片已保存至" + file.getAbsolutePath(),
							Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Not enough gold: shows message and offers the recharge screen. */
	public static void showCzDialog(final Activity activity, String message) {
		final Dialog dialog = showTagDialog(activity, message, "立即充值");
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				activity.startActivity(new Intent(activity, MyMoneyActivity.class));
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	/** No phone bound yet: shows message and offers the binding screen in place of this one. */
	public static void showToBang(final Activity activity, String message) {
		final Dialog dialog = showTagDialog(activity, message, "确定");
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				Intent intent = new Intent(activity, BangdingActivity_340.class);
				activity.finish();
				activity.startActivity(intent);
			}
		});
	}

	/** Private letters are for the anchor's students: offers to take the anchor as teacher. */
	public static void showCzBs(final Activity activity, final String anchorid) {
		final Dialog dialog = showTagDialog(activity, "拜师后才能给老师发私信", "立即拜师");
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				Intent intent = new Intent(activity, GetTeacherActivity.class);
				intent.putExtra(ParameterConfig.anchorid, anchorid);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	/**
	 * Asks the user to rate the app. Going to rate opens the app's store page and caches isPl, so
	 * the callers ask no more.
	 */
	public static void showPLDialog(final Activity activity) {
		final Dialog dialog = showTagDialog(activity, "喜欢我们的话，给个好评吧", "去评价");
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				CachUtils.setCache(ProjectConfig.isPl, true, getContext());
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + activity.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					activity.startActivity(intent);
				} catch (android.content.ActivityNotFoundException e) {
					Toast.makeText(getContext(), "没有找到应用市场", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * The prompt dialog (dialog_bangding_340) at 0.8 of the screen width, showing text, with
	 * okText on its ok button and a cancel button that just closes it.
	 */
	private static Dialog showTagDialog(Activity activity, String text, String okText) {
		final Dialog dialog = new Dialog(activity, R.style.mobile_dialog);
		dialog.setContentView(R.layout.dialog_bangding_340);
		dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		dialog.getWindow().setAttributes(lp);
		((TextView) dialog.findViewById(R.id.tv_tag)).setText(text);
		((Button) dialog.findViewById(R.id.ok)).setText(okText);
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		return dialog;
	}

	/* Display options of Universal Image Loader, named by what they show. */

	/** Avatars. */
	public static DisplayImageOptions getOptions() {
		return options(R.drawable.avatars);
	}

	/** Small pictures: gifts, post images. */
	public static DisplayImageOptions getOptions1() {
		return options(R.drawable.newfairl);
	}

	/** A picture shown alone, full screen. */
	public static DisplayImageOptions getOptions2() {
		return options(R.drawable.newfairl);
	}

	/** Avatars and gift logos of the anchor page. */
	public static DisplayImageOptions getOptions3() {
		return options(R.drawable.avatars);
	}

	/** Teacher and student avatars. */
	public static DisplayImageOptions getOptions4() {
		return options(R.drawable.avatars);
	}

	/** Avatars of posts and comments. */
	public static DisplayImageOptions getOptions5() {
		return options(R.drawable.avatars);
	}

	/** Goods pictures of the order screen. */
	public static DisplayImageOptions getOptions11() {
		return options(R.drawable.newfairl);
	}

	/** Pictures of subscriptions and news. */
	public static DisplayImageOptions getOptionsDy() {
		return options(R.drawable.newfairl);
	}

	public static DisplayImageOptions getOptionsDy_340() {
		return options(R.drawable.newfairl);
	}

	/** Large pictures of lists, with the failed-picture image. */
	public static DisplayImageOptions getOptionsFairlBig() {
		return options(R.drawable.newfairl);
	}

	/** The start screen's advert: the welcome picture stands in while there is none. */
	public static DisplayImageOptions getOptionsNoGG() {
		return options(R.drawable.welcome);
	}

	/** Pictures with no stand-in image. */
	public static DisplayImageOptions getOptionsNoPic() {
		return options(0);
	}

	/** Avatars of the ask-a-stock lists. */
	public static DisplayImageOptions getOptionsWg() {
		return options(R.drawable.avatars);
	}

	/** Cached in memory and on disk; stub (0 for none) shown while loading, when empty or failed. */
	private static DisplayImageOptions options(int stub) {
		return new DisplayImageOptions.Builder().showImageOnLoading(stub)
				.showImageForEmptyUri(stub).showImageOnFail(stub).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** A rate's integer part: "12.50%" gives "12"; a rate without a "." ("5%") gives all of it, "%" dropped. */
	public static String integerPart(String rate) {
		return rate.indexOf(".") < 0 ? rate.replace("%", "") : rate.substring(0, rate.indexOf("."));
	}
}
