/*
 * Settings screen for the logged-in user: it shows and changes the avatar, reports and clears
 * on-disk cache size, opens the password, push, message, about and feedback screens, and logs out.
 * Login state is the cached "loantoken", read into a field by initData on each resume, and most
 * actions branch on whether it is empty. Avatar changes run through activity results: camera (1)
 * or gallery (2) leads to a crop (3) written to the shared temp file, which is uploaded, and the
 * returned path is cached as the new "avatar" URL. Logout notifies the server, blanks cached
 * account values, resets cookies and finishes with a result.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.ImageBean;
import com.ixronia.dreamstock.bean.ImageUserBean;
import com.ixronia.dreamstock.bean.MineBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.PictureUtil;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MineMessageSetActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private TextView title;
	private LinearLayout ll_setPassword;
	private LinearLayout ll_about_me;
	private LinearLayout ll_push;
	private Button btn_exit_login;
	private LinearLayout ll_message;
	private LinearLayout ll_evaluate;
	
	/**
	 * Refreshed from the cache by initData on every resume; an empty or null loantoken means the
	 * user is logged out.
	 */
	private String uid,loantoken,cid;
	private String session;
	private TextView tv_size;
	private ImageLoader loader;
	
	private ImageView head;
	private LinearLayout ll;
	private RelativeLayout rlImage;
	private static final int GALLERY = 2;
	private Dialog dialog;
	private TextView camera,select,cancel;
	private ImageBean image;

	/**
	 * Temp image under external storage, set by creatDirOrFile; the camera, both crop intents and
	 * the upload all use this one path.
	 */
	private File file;
	private String linshi_image = "paizhao_temp.png";
	
	Bitmap bitmap;
	private File sizeFile;
	/**
	 * Byte total that getFileSize adds into, so it must be reset to 0 before each new measurement.
	 */
	private long size;
	private ImageUserBean.ItemImgUserBean itemUserBean;
	private String filePath;
	private String avatar;
	DisplayImageOptions options;
	private String imgurl;
	private LinearLayout ll_back;
	private LinearLayout ll_clear;
	
	@Override
	protected void onResume() {
		super.onResume();
		// initData runs on every resume, so the token and the logout button's visibility follow a
		// login or logout done on another screen.
		initData();
		MobclickAgent.onResume(this);
		// Re-read because an upload or logout may have changed the cached avatar URL while this
		// screen was paused.
		imgurl = CachUtils.getStringCache("avatar", this);
	}
	@Override
	public void initData() {
		//获取用户登录密令
		loantoken = CachUtils.getStringCache("loantoken", this);
		uid = CachUtils.getStringCache("uid", this);
	
		// The logout button is visible only while a non-empty token is cached.
		if (loantoken != null && !"".equals(loantoken)) {
			btn_exit_login.setVisibility(View.VISIBLE);
		} else {
			btn_exit_login.setVisibility(View.GONE);
		}
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_mine_message_set);
		// One dialog is built here and reused each time the avatar row is tapped; each tap sets
		// its content again.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		title = (TextView) this.findViewById(R.id.title4name);
		title.setText("设置");
		back = (ImageView) this.findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		
		rlImage = (RelativeLayout) this.findViewById(R.id.ll_headImage);
		rlImage.setOnClickListener(this);
		ll = (LinearLayout) this.findViewById(R.id.chage_img_dialog);
		head = (ImageView) this.findViewById(R.id.head_img);
		imgurl = CachUtils.getStringCache("avatar", this);
		loader = ImageLoader.getInstance();
		
		// Looks up where the image loader keeps its disk copy of the cached avatar URL; the avatar
		// is shown only when that path is non-empty.
		filePath = loader.getDiscCache().get(imgurl).getPath();
		avatar = getIntent().getStringExtra("avatar");
		// "".equals(avatar) is false for a null extra, so a missing extra still lets the avatar
		// load as long as the cached file path is non-empty.
		if (!"".equals(avatar) && filePath!=null && !filePath.equals("")) {
			loader.displayImage(imgurl, head);
		}
		ProjectConfig.setList.add(this);

		btn_exit_login = (Button) this.findViewById(R.id.btn_exit_login);
		ll_setPassword = (LinearLayout) this.findViewById(R.id.tv_setPassword);
		ll_about_me = (LinearLayout) this.findViewById(R.id.tv_about_me);
		ll_message = (LinearLayout) this.findViewById(R.id.ll_message);
		ll_push = (LinearLayout) this.findViewById(R.id.tv_pushset);
		ll_push.setOnClickListener(this);
		ll_message.setOnClickListener(this);
		
		title = (TextView) this.findViewById(R.id.title4name);
		back = (ImageButton) this.findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		title.setText("设置");
		
		btn_exit_login.setOnClickListener(this);
		ll_about_me.setOnClickListener(this);
		ll_setPassword.setOnClickListener(this);
		back.setOnClickListener(this);
		ll_back = (LinearLayout) findViewById(R.id.tv_ideaback);
		ll_back.setOnClickListener(this);
		ll_clear = (LinearLayout)findViewById(R.id.tv_clear);
		ll_clear.setOnClickListener(this);
		
		tv_size = (TextView) this.findViewById(R.id.size_tv);
		sizeFile = StorageUtils.getCacheDirectory(this);
		// Reset before measuring because getFileSize adds into the field; the total spans the
		// image loader's cache directory and the app's internal cache folder.
		size=0;
		getFileSize(sizeFile);
		File ff= new File("/data/data/"+getPackageName()+"/cache/");
		getFileSize(ff);
		tv_size.setText(getSize(size+""));
	}
	
	/**
	 * Walks a directory tree depth-first and adds each regular file's length to the size field. It
	 * returns nothing; callers read size afterwards. A path that does not exist adds nothing.
	 */
	public void getFileSize(File f) {
		// 判断文件是否存在
		if (f.exists()) {
			// 目录则递归统计，文件则累加其字节数
			if (f.isDirectory()) {
				// 如果下面还有文件
				File[] fs = f.listFiles();
				for (int i = 0; i < fs.length; i++) {
					getFileSize(fs[i]);
				}
			} else {
				size+=f.length();
			}
		}
	}

	

	/**
	 * Formats a byte count given as a string with three bands: under 1 MiB as k, under 1 GiB as M,
	 * otherwise G. Two decimals are kept by truncating, not rounding: 1536 gives 1536/1024 = 1.5,
	 * times 100 is 150, /100 is "1.5k"; 5,000,000 gives 4.768… times 100 truncated to 476, so
	 * "4.76M". A non-numeric string returns "".
	 */
	public static String getSize(String size) {
		String a = "";
		try {
			long sizes = Long.valueOf(size);// 获得缓存文件的大小
			if (sizes < 1024 * 1024) {
				a = ((int) (sizes / 1024d * 100) / 100d) + "k";// 计算缓存文件K的数量
			} else if (sizes < 1024 * 1024 * 1024L){
				a = ((int) (sizes / (1024d * 1024) * 100) / 100d) + "M";// 计算缓存文件M的数量
			}else {
				a = ((int) (sizes / (1024d * 1024 * 1024) * 100) / 100d) + "G";// 计算缓存文件G的数量
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return a;
	}
	/**
	 * Deletes every regular file under f and recurses into subfolders, but leaves the directories
	 * themselves, so the tree's folders remain.
	 */
	public void clearCache(File f){
		if (f.exists()) {
			if (f.isDirectory()) {
				File[] fs=f.listFiles();
				for (int i = 0; i < fs.length; i++) {
					clearCache(fs[i]);
				}
			}else{
				f.delete();
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_headImage:
			//处理修改头像
			if (loantoken != null && !"".equals(loantoken)) {
			// The screen width in pixels becomes the dialog content width, so the sheet spans the
			// display and sits at the bottom.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			View dialog_head = View.inflate(MineMessageSetActivity.this, R.layout.dialog_change_headimg, null);
			ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(dm.widthPixels,ViewGroup.LayoutParams.WRAP_CONTENT);
			// The dialog is shown before its content and window attributes are set; they are
			// applied to the window that show() has created.
			dialog.show();
			dialog.setContentView(dialog_head, p);
			dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.photo_bg);
			camera = (TextView) dialog.findViewById(R.id.dialog_camera);
			select = (TextView) dialog.findViewById(R.id.dialog_select);
			cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
			dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			camera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// creatDirOrFile must run first so that file points at the temp image the
					// camera is told to write into.
					creatDirOrFile();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
					// Request code 1 marks a camera result in onActivityResult, which then rotates
					// the photo and starts the crop.
					startActivityForResult(intent, 1);
					dialog.cancel();
				}
			});
			select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, GALLERY);// 启动所有
					dialog.cancel();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			

			} else {
				// Logged-out users are sent to login instead of getting the photo dialog.
				UIUtils.goLogin();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.tv_setPassword://设置密码
			if (loantoken != null && !"".equals(loantoken)) {
				Intent intentSetPassword = new Intent(MineMessageSetActivity.this, SetPasswordActivity.class);
				startActivity(intentSetPassword);
		        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			} else {
				UIUtils.goLogin();//跳转至登录
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
			
		case R.id.tv_pushset:
			
			if ("".equals(loantoken) || loantoken==null) {
				UIUtils.goLogin();//跳转至登录
			} else {
				Intent intentSetPush = new Intent(MineMessageSetActivity.this,PushSetActivity.class);
				startActivity(intentSetPush);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
			break;
			
		case R.id.tv_clear:
			// Clears the same two locations that initView measured, then measures again from zero
			// so the label shows what is left after deletion.
			clearCache(sizeFile);
			File ff= new File("/data/data/"+getPackageName()+"/cache/");
			clearCache(ff);
			size=0;
			getFileSize(sizeFile);
			getFileSize(ff);
			tv_size.setText(getSize(size+""));
			Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();
			break;
		//关于我们
		case R.id.tv_about_me:
			Intent intentAboutMe = new Intent(MineMessageSetActivity.this,AboutmeActivity.class);
			startActivity(intentAboutMe);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		//意见反馈
		case R.id.tv_ideaback:
			Intent intentAdvice = new Intent(MineMessageSetActivity.this,AdviceActivity.class);
			intentAdvice.putExtra(ParameterConfig.code, 1);
			startActivity(intentAdvice);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
			
		case R.id.ll_message:
			// Reads the token from the cache here instead of relying on the field, so the check
			// reflects the latest saved login.
			loantoken = CachUtils.getStringCache("loantoken", UIUtils.getContext());
			if (loantoken == null || loantoken.equals("")) {
				 Intent loginIntent = new Intent(UIUtils.getContext(),
						 LoginActivity.class);
				startActivity(loginIntent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}else{
				Intent messageIntent = new Intent(UIUtils.getContext(),
						MineMessageActivity.class);//新的消息中心
				startActivity(messageIntent);
		        overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
			
		case R.id.btn_exit_login:// 退出登录
			// clearApp runs before exitLogin so its request still carries the token; exitLogin
			// then blanks the cached token.
			clearApp();
			//清除本地账号密码
			exitLogin();
			clearCookie();
			// The field still holds the token read before logout, since exitLogin only blanks the
			// cached copy, so the toast appears only if the user was logged in.
			if (loantoken != null && !"".equals(loantoken)) {
				Toast.makeText(this, "退出成功", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.title4_left_btn:
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;

		default:
			break;
		}
	}
	/**
	 * 清除cookie方法
	 */
	public void clearCookie(){
		// Removes every WebView cookie, then stores an empty loantoken cookie for the site's
		// domain so no old token value remains there.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();
		String newCookie= "loantoken= ";
		cookieManager.setCookie(".site.example", newCookie);
	}
	
	/**
	 * Posts the token, the cached "cid" (sent as apptoken) and the device type to the clear
	 * endpoint; both handlers only call super, so the outcome does not affect logout.
	 */
	public void clearApp(){
		
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		cid = CachUtils.getStringCache("cid", this);
		System.out.println(CachUtils.getStringCache("uid", this)+"--=-=UID-====");
		params.put("loantoken", loantoken);
		params.put("apptoken", cid);
		params.put("device", "android");
		ahc.post(URLConfig.CLEAR_APP, params, new AsyncHttpResponseHandler(){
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
	
	private void exitLogin() {
		// 发送登录状态变更广播
		Intent intent = new Intent();
		// Broadcasts the "login_success" action so that receivers of it can refresh their login
		// state after logout.
		intent.setAction("login_success");
		sendBroadcast(intent);

		// 设置退出登录的返回结果
		Intent resultIntent = getIntent();
		// Returns the launching intent with a fixed result code so the caller can tell a logout
		// happened.
		setResult(34092, resultIntent);

		// 清除缓存的部分信息
		CachUtils.setStringCache("loantoken", "", this);
		CachUtils.setStringCache("uid", "", this);
		CachUtils.setStringCache("avatar", "", this);
		CachUtils.setStringCache("loginUseName", "", UIUtils.getContext());
		CachUtils.setStringCache("loginUsePassword", "", UIUtils.getContext());
		CachUtils.setStringCache("info", "", this);
		// These four long flags are reset to 1 rather than cleared like the string values.
		CachUtils.setLongChache("app_vip", 1L, UIUtils.getContext());
		CachUtils.setLongChache("app_ask", 1L, UIUtils.getContext());
		CachUtils.setLongChache("app_letter", 1L, UIUtils.getContext());
		CachUtils.setLongChache("app_treasure", 1L, UIUtils.getContext());
		CachUtils.setStringCache("pwd", "", UIUtils.getContext());
		CachUtils.setStringCache("ishost", "", UIUtils.getContext());
		CachUtils.setStringCache("anchorid", "", UIUtils.getContext());
		
		CachUtils.setStringCache("host_content", "", UIUtils.getContext());
		CachUtils.setStringCache("host_pic", "", UIUtils.getContext());
		
		CachUtils.setStringCache(ProjectConfig.bbstoken,"",UIUtils.getContext());
		
		// The screen closes itself, so the rest of onClick after exitLogin still runs on a
		// finishing activity.
		this.finish();
		this.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}
	

	/**
	 * 更新头像
	 */
	public void postUp(ImageBean image) {
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams saveParams = new RequestParams();
		saveParams.put("avatar", image.pic);
		saveParams.put("loantoken", loantoken);
		ahc.post(URLConfig.UPDATE_IMG_URL, saveParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject json = new JSONObject(content);
							int code = json.getInt("code");
							String message = json.getString("message");
							if (code == 2 && message.equals("操作成功")) {
								Toast.makeText(MineMessageSetActivity.this, "头像修改成功",Toast.LENGTH_SHORT).show();
								getShowData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 *重新获取数据
	 */
	
	public void getShowData() {
		// Posts the token together with the cached "time" value to the profile endpoint; an empty
		// or null body is ignored and any other body goes to resolveJson2.
		long time = CachUtils.getLongCache("time", this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", loantoken);
		params.put("time", time + "");
		ahc.post(URLConfig.MINE, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if ("".equals(content) || content == null) {
					
				} else {
					resolveJson2(content);
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(),"网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * On code 1, saves the server's avatar URL to the cache and the field and displays it. The
	 * appended "?" gives the image loader a URL different from the plain one, so it is fetched
	 * again.
	 */
	private void resolveJson2(String content) {
		Gson gson = new Gson();
		MineBean fromJson = gson.fromJson(content, MineBean.class);
		if (fromJson != null) {
			if (fromJson.code==1) {
				MineBean.ItemMine itemMine = fromJson.data;
				CachUtils.setStringCache("avatar", itemMine.avatar, UIUtils.getContext());
				avatar = itemMine.avatar;
				if (!"".equals(avatar)) {
					loader.displayImage(avatar + "?", head);
				}
			}
		}
	}
	
	@SuppressLint("NewApi") @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results do nothing, so a back press from the camera, gallery or crop
		// leaves the avatar unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// 照相机程序返回的,再次调用图片剪辑程序去修剪图片
				bitmap = PictureUtil.getSmallBitmap_dynamic(file.getAbsolutePath());
				int degree = UIUtils.getBitmapDegree(file.getAbsolutePath());
				Bitmap bm = UIUtils.rotateBitmapByDegree(bitmap, degree);
				try {
					PictureUtil.saveBitmapToFile(bm, Environment.getExternalStorageDirectory().getPath()+"/mybitmap/", linshi_image);
				} catch (IOException e) {
					e.printStackTrace();
				}
				dialog.cancel();
				// Request code 3 sends the crop result to the final branch, which shows and
				// uploads the file.
				startActivityForResult(getCropImage(), 3);
			} else if (requestCode == GALLERY) {
				// Sets file before cropping because crop writes its output there, and the code-3
				// branch later reads it.
				this.creatDirOrFile();
				if (data != null) {
					Uri uri = data.getData();
					crop(uri);
				}
				dialog.cancel();
			} else if (requestCode == 3) {
				// 现在头像修改完成
				loader.displayImage("file://" +file.getAbsolutePath(), head);
				getImgUrl(file);
				dialog.cancel();
			}
		}
	}
	/**
	 * 剪切生成图片
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);// 输出图片大小
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "png");
		intent.putExtra("noFaceDetection", true);// 人脸识别
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));// 将剪切的图片保存到目标Uri中
		startActivityForResult(intent, 3);
	}
	
	

	/**
	 * Creates the external "mybitmap" folder if it does not exist and points file at the fixed
	 * temp name inside it; each capture or pick overwrites the same file.
	 */
	public void creatDirOrFile() {
		File f = new File(Environment.getExternalStorageDirectory().getPath() +"/mybitmap/");
		if(!f.exists()){
			f.mkdir();
		}
		file = new File(f, linshi_image);
	}

	/**
	 * Crop for camera photos, run on the rotated file itself: square aspect, 100×100, scaled, PNG,
	 * with return-data off so the result is written back to the same path.
	 */
	public Intent getCropImage() {// 调用系统的裁剪功能
		Intent intent = new Intent("com.android.camera.action.CROP");
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("outputX", 100); // 输出图片大小
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputY", 100);
		intent.putExtra("noFaceDetection", true); // 人脸识别
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 将剪切的图片保存到目标Uri中
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		return intent;
	}
	
	/**
	 * Uploads the cropped file as multipart form data with the token, uid and app name; the reply
	 * goes to resolveJson, and a failure only shows a toast.
	 */
	public void getImgUrl(File file) {	
		try {
			AsyncHttpClient ahc = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("loantoken", loantoken);
			params.put("app", "avatar");
			params.put("key", "YOUR_UPLOAD_KEY");
			params.put("uid", uid);
			params.put("pic", file);
			ahc.post(URLConfig.UP_IMG_URL, params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					resolveJson(content);
				}
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Toast.makeText(UIUtils.getContext(), "网络异常，头像修改失败", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On code 1, keeps the upload reply and caches the avatar URL built from image.pic plus "&"
	 * and the current hh:mm:ss. The changing suffix makes each new upload's URL differ from the
	 * one before it.
	 */
	private void resolveJson(String content) {
		Gson gson = new Gson();
		ImageBean fromJson = gson.fromJson(content, ImageBean.class);
		if (fromJson != null) {
			if (fromJson.code==1) {
				image = fromJson;
				System.out.println(image +"---img---");
				CachUtils.setStringCache("avatar", "http://img.site.example" + image.pic + "&"+new SimpleDateFormat("hh:mm:ss").format(new Date()), UIUtils.getContext());
				System.out.println(CachUtils.getStringCache("avatar", this)+"--=-=AVATAR-====");
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the MobclickAgent.onResume call in onResume.
		MobclickAgent.onPause(this);
	}

}
