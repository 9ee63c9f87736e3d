/*
 * Runs the account settings screen: it shows the cached user name and phone number, opens
 * sub-screens for name, password, push settings, about and feedback, and measures and clears the
 * image and app cache directories. The avatar flow goes camera or gallery, then onActivityResult,
 * then a crop that writes to the shared file field, then getImgUrl uploads it. resolveJson caches
 * the address and calls postUp, and getShowData with resolveJson2 reloads and shows the avatar.
 * Changing the phone number first checks the password with isPwd, which posts message 1 to the
 * handler to open the change screen. Login state is the loantoken field, re-read from the cache in
 * initData.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MineMessageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the gallery picker; the camera uses 1 and both crop requests use 3, and
	 * onActivityResult tells them apart by these values.
	 */
	private static final int GALLERY = 2;
	private ImageView back;
	private TextView title;
	private TextView username_tv;
	private TextView mobile_tv;
	private TextView tv_size;
	private ImageLoader loader;
	private LinearLayout ll_setPassword;
	private LinearLayout ll_clear;
	private LinearLayout ll_about_me;
	private ImageView head;
	private String imgurl;
	private String username;
	private LinearLayout ll_back;
	private LinearLayout ll;
	private Dialog dialog;
	private String cid;
	private TextView camera;
	private TextView select;
	private TextView cancel;
	private File file;
	/**
	 * File name shared by the camera output, the rotated copy and the crop output, so each new
	 * avatar overwrites the previous temporary image.
	 */
	private String linshi_image = "paizhao_temp.png";
	private String loantoken;
	private File sizeFile;
	/**
	 * Running byte total filled by getFileSize; callers reset it to 0 before each recount.
	 */
	private long size;
	private ImageBean image;
	private String uid;
	private RelativeLayout rlImage;
	private Dialog mobile_dialog;
	private String mobile;
	private String avatar;
	private LinearLayout ll_evaluate;
	private String filePath;
	private LinearLayout ll_push;
	private RelativeLayout rl_phone;
	private String phoneNum;
	private EditText phone;
	private ImageUserBean.ItemImgUserBean itemUserBean;
	private LinearLayout layout_username;
	DisplayImageOptions options;
	Bitmap bitmap;
	/**
	 * Reloads the cached name, phone and token on every return to this screen, so changes made in
	 * sub-screens such as the name editor show up without recreating the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
		MobclickAgent.onResume(this);
		imgurl=CachUtils.getStringCache("avatar", this);
	}

	/**
	 * Message 1 comes only from the password-check callback in isPwd; it closes the phone dialog
	 * and opens the phone-change screen.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				mobile_dialog.cancel();
				Intent intent = new Intent(MineMessageActivity.this,
						ChageMobileActivity.class);
				startActivity(intent);
				break;
			}

		}
	};

	@Override
	public void initData() {
		loantoken = CachUtils.getStringCache("loantoken", this);
		uid = CachUtils.getStringCache("uid", this);
		username = CachUtils.getStringCache("username", this);
		mobile = CachUtils.getStringCache("mobile", this);
		username_tv.setText(username);
		// An empty or missing cached phone shows the "not bound" label instead of a blank field.
		if (!TextUtils.isEmpty(mobile))
			mobile_tv.setText(mobile);
		else {
			mobile_tv.setText("未绑定");
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_mine_message);
		// One untitled dialog is created here and reused for every avatar choice; the click
		// handler fills its content each time.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		title = (TextView) findViewById(R.id.title4name);
		title.setText("设置");
		back = (ImageView) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		rlImage = (RelativeLayout) findViewById(R.id.ll_headImage);
		rlImage.setOnClickListener(this);
		ll = (LinearLayout) findViewById(R.id.chage_img_dialog);
		head = (ImageView) findViewById(R.id.head_img);
		layout_username=(LinearLayout) findViewById(R.id.act_minemsg_tv_username);
		layout_username.setOnClickListener(this);
		imgurl=CachUtils.getStringCache("avatar", this);
		loader=ImageLoader.getInstance();
		// Asks the image loader's disc cache for the file that would hold the cached avatar URL,
		// and uses that path to decide whether to show it.
		filePath= loader.getDiscCache().get(imgurl).getPath();
		avatar = getIntent().getStringExtra("avatar");
		// The avatar is shown only when the intent's avatar extra is not the empty string and the
		// disc cache gives a non-empty path; a null extra also passes the first test.
		if (!"".equals(avatar)&&filePath!=null&&!filePath.equals("")) {
	          loader.displayImage(imgurl,head);
		}

		// Registers this activity in a static list kept by ProjectConfig.
		ProjectConfig.setList.add(this);
		username_tv = (TextView) findViewById(R.id.username);
		mobile_tv = (TextView) findViewById(R.id.mobile);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		rl_phone.setOnClickListener(this);

		ll_setPassword = (LinearLayout) findViewById(R.id.tv_setPassword);
		ll_about_me = (LinearLayout) findViewById(R.id.tv_about_me);
		ll_push=(LinearLayout)findViewById(R.id.tv_pushset);
		ll_push.setOnClickListener(this);
		// title and back are looked up a second time; the second setText replaces the earlier
		// title text, so the screen shows this one.
		title = (TextView) findViewById(R.id.title4name);
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		title.setText("个人信息");
		ll_about_me.setOnClickListener(this);
		ll_setPassword.setOnClickListener(this);
		back.setOnClickListener(this);
		ll_back = (LinearLayout) findViewById(R.id.tv_ideaback);
		ll_back.setOnClickListener(this);
		ll_clear = (LinearLayout) findViewById(R.id.tv_clear);
		ll_clear.setOnClickListener(this);
		tv_size = (TextView) findViewById(R.id.size_tv);

		// The shown cache size is the sum of the image loader's cache directory and the app's own
		// cache directory, both added into the size field after it is zeroed.
		sizeFile = StorageUtils.getCacheDirectory(this);
		size = 0;
		getFileSize(sizeFile);
		File sizeFile2 = new File("/data/data/" + getPackageName() + "/cache/");
		getFileSize(sizeFile2);
		tv_size.setText(getSize(size + ""));

	}

	/**
	 * Walks a directory tree depth-first and adds each regular file's length to the size field; a
	 * path that does not exist adds nothing, and nothing is reset here.
	 */
	public void getFileSize(File f) {
		if (f.exists()) {
			if (f.isDirectory()) {
				File flist[] = f.listFiles();
				for (int i = 0; i < flist.length; i++) {
					getFileSize(flist[i]);
				}
			} else {
				this.size += f.length();
			}
		}

	}

	/**
	 * Turns a byte count given as a decimal string into a label truncated, not rounded, to two
	 * decimals. For example 1536 gives 1.5k and 5000000 gives 4.76M, because 476.8 is cut to 476.
	 * Text that is not a number returns an empty string.
	 */
	public static String getSize(String size) {
		String baseSize = "";
		try {
			long _size = Long.valueOf(size);
			if (_size < 1024 * 1024) {
				baseSize = String.valueOf((int) (_size / 1024.0 * 100) / 100.0)
						+ "k";
			} else if (_size < 1024 * 1024 * 1024) {
				baseSize = String.valueOf((int) (_size / 1048576.0 * 100) / 100.0)
						+ "M";
			} else {
				baseSize = String
						.valueOf((int) (_size / 1073741824.0 * 100) / 100.0)
						+ "G";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return "";
		}
		return baseSize;
	}

	/**
	 * Deletes every regular file under the path recursively but leaves the directories in place.
	 */
	public void clearCache(File f) {

		if (f.exists()) {
			if (f.isDirectory()) {
				File flist[] = f.listFiles();
				for (int i = 0; i < flist.length; i++) {
					clearCache(flist[i]);
				}
			} else {
				f.delete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_headImage:// 未登录时提示登录

			// A null or empty token means no login, so the avatar row sends the user to the login
			// screen instead of opening the picker.
			if (loantoken == null || "".equals(loantoken)) {

				UIUtils.goLogin();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			} else {
				// The picker dialog is sized to the full screen width with wrap-content height and
				// pinned to the bottom of the window.
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				View v1 = View
						.inflate(this, R.layout.dialog_change_headimg, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.show();
				dialog.setContentView(v1, params);

				WindowManager.LayoutParams layoutParams = dialog.getWindow()
						.getAttributes();

				layoutParams.gravity = Gravity.BOTTOM;

				Window w = dialog.getWindow();
				w.setBackgroundDrawableResource(R.drawable.photo_bg);

				camera = (TextView) dialog.findViewById(R.id.dialog_camera);
				select = (TextView) dialog.findViewById(R.id.dialog_select);
				cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
				dialog.getWindow().setWindowAnimations(
						R.style.dialog_anim_style);
				camera.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						// creatDirOrFile must run before the capture intent so that file points at
						// the temporary image the camera writes to.
						creatDirOrFile();
						intent.putExtra("output", Uri.fromFile(file));
						startActivityForResult(intent, 1);
						dialog.cancel();

					}
				});
				select.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent("android.intent.action.PICK");
						intent.setType("image/*");
						startActivityForResult(intent, GALLERY);
						dialog.cancel();

					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();

					}
				});
			}
			break;
		case R.id.act_minemsg_tv_username:
			Intent changeNameIntent=new Intent(this,SetUserNameActivity.class);
			startActivity(changeNameIntent);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.rl_phone:// 修改手机号

			// Builds a new password dialog on each tap, centred vertically and 80 percent of the
			// display width; on a 1080-pixel-wide display that is 864 pixels.
			mobile_dialog = new Dialog(this, R.style.mobile_dialog);
			mobile_dialog.setContentView(R.layout.dialog_view);
			Window window = mobile_dialog.getWindow();
			window.setGravity(Gravity.CENTER_VERTICAL);
			mobile_dialog.show();
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = mobile_dialog.getWindow()
					.getAttributes();
			lp.width = (int) (display.getWidth() * 0.8);
			mobile_dialog.getWindow().setAttributes(lp);
			Button cancle = (Button) mobile_dialog.findViewById(R.id.cancel);
			Button sure = (Button) mobile_dialog.findViewById(R.id.ok);
			phone = (EditText) mobile_dialog.findViewById(R.id.et_text);
			cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mobile_dialog.cancel();
				}
			});
			sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 判断用户输入的密码是否正确
					if (TextUtils.isEmpty(phone.getText().toString())) {
						Toast.makeText(MineMessageActivity.this, "请输入密码", Toast.LENGTH_SHORT)
								.show();
					} else {
						isPwd();
					}

				}
			});

			break;

		case R.id.tv_setPassword:
			if (loantoken == null || "".equals(loantoken)) {

				UIUtils.goLogin();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			} else {
				Intent intent = new Intent(this, SetPasswordActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.tv_pushset:
			if ("".equals(loantoken) || loantoken == null) {
				UIUtils.goLogin();
			} else {
				Intent intentset = new Intent(this, PushSetActivity.class);
				startActivity(intentset);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.tv_clear:
			// Deletes the files, then recounts both directories from zero, so the label shows
			// whatever is left instead of assuming zero.
			clearCache(sizeFile);
			File f2 = new File("/data/data/" + getPackageName() + "/cache/");
			clearCache(f2);
			size = 0;
			getFileSize(sizeFile);
			getFileSize(f2);
			tv_size.setText(getSize(size + ""));

			Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_about_me:
			Intent intent3 = new Intent(this, AboutmeActivity.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.tv_ideaback:
			Intent intent4 = new Intent(this, AdviceActivity.class);
			intent4.putExtra(ParameterConfig.code, 1);
			startActivity(intent4);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;

		case R.id.btn_exit_login:// 退出清除apptoken
			// clearApp sends the logout request with the token field before exitLogin blanks the
			// cached values; exitLogin does not change the field, so the toast check below still
			// sees the token from before logout.
			clearApp();
			exitLogin();
			if (!(loantoken == null || "".equals(loantoken))) {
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
	 * Sends the typed text as the password together with the token. Only code 1 with the exact
	 * success message counts as correct: it hides the keyboard, caches the MD5 of the password
	 * under "pwd" and hands over to the handler. Any other reply clears the input, and bad JSON is
	 * only printed.
	 */
	public void isPwd() {
		phoneNum = phone.getText().toString();
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", loantoken);
		params.put("pwd", phoneNum);
		ahc.post(URLConfig.ISPWD, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject json = new JSONObject(content);
					int code = json.getInt("code");
					String message = json.getString("message");
					System.out.println(content + "=======moblie");
					if (code == 1 && message.equals("密码正确")) {
						// 如果是密码正确就可以跳转到修改手机号界面
						InputMethodManager	manager=(InputMethodManager) MineMessageActivity.this.getSystemService(INPUT_METHOD_SERVICE);
						if(MineMessageActivity.this.getCurrentFocus()!=null&&MineMessageActivity.this.getCurrentFocus().getWindowToken()!=null){
									manager.hideSoftInputFromWindow(MineMessageActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
									}
						CachUtils.setStringCache("pwd",
								UIUtils.md5(phoneNum), MineMessageActivity.this);
						handler.sendEmptyMessage(1);

					} else {
						Toast.makeText(MineMessageActivity.this, "密码错误请重新输入",
								Toast.LENGTH_SHORT).show();
						phone.setText("");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}

	// 退出清除apptoken
	public void clearApp() {

		// Sends the logout request with the token, the push client id cached under "cid" and the
		// device type; the reply is not read.
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		cid = CachUtils.getStringCache("cid", this);
		params.put("loantoken", loantoken);
		params.put("apptoken", cid);
		params.put("device", "android");
		ahc.post(URLConfig.CLEAR_APP, params, new AsyncHttpResponseHandler() {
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

	/**
	 * Blanks the cached identity strings, sets four long flags to 1, returns result code 1 to the
	 * caller and closes the screen.
	 */
	private void exitLogin() {
		CachUtils.setStringCache("username", "", this);
		CachUtils.setStringCache("loantoken", "", this);
		CachUtils.setStringCache("uid", "", this);

		CachUtils.setStringCache("avatar", "", this);
		CachUtils.setStringCache("loginUseName", "", UIUtils.getContext());
		CachUtils.setStringCache("loginUsePassword", "", UIUtils.getContext());
		CachUtils.setStringCache("info", "", this);
		CachUtils.setLongChache("app_vip", 1, UIUtils.getContext());
		CachUtils.setLongChache("app_ask", 1, UIUtils.getContext());
		CachUtils.setLongChache("app_letter", 1, UIUtils.getContext());
		CachUtils.setLongChache("app_treasure", 1, UIUtils.getContext());
		setResult(1);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	// 修改服务器的图片字符串
	public void postUp(ImageBean image) {
		// Sends the uploaded picture's server path as the new avatar; success here is code 2 with
		// the exact message, and only then is the profile fetched again.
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
								Toast.makeText(MineMessageActivity.this,
										"头像修改成功", Toast.LENGTH_SHORT).show();
								getShowData();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
								Toast.LENGTH_SHORT).show();

					}
				});
	}

	// 重新获取一遍avatar
	public void getShowData() {
		// Fetches the profile with the token and the cached "time" value; a null or empty reply
		// body is not parsed.
		long time = CachUtils.getLongCache("time", this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("loantoken", loantoken);
		params.put("time", time + "");
		ahc.post(URLConfig.MINE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (!"".equals(content) && content != null) {
					resolveJson2(content);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
						Toast.LENGTH_SHORT).show();

			}
		});
	}

	// 解析json数据并更新头像
	private void resolveJson2(String content) {
		Gson gson = new Gson();
		MineBean fromJson = gson.fromJson(content, MineBean.class);
		// Only a reply with code 1 updates the cached avatar and the field; an empty avatar leaves
		// the current image.
		if (fromJson != null && fromJson.code == 1) {
			MineBean.ItemMine itemMine = fromJson.data;
			CachUtils.setStringCache("avatar", itemMine.avatar,
					UIUtils.getContext());
			avatar = itemMine.avatar;
			if (!"".equals(avatar)) {
				// Appending "?" makes the URI string differ from the plain URL, so the image
				// loader does not reuse an entry cached under the plain URL.
				loader.displayImage(avatar+"?", head);
			}

		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				 // The camera image is scaled down, rotated by the angle from getBitmapDegree, and
				 // saved back over the same temporary file before cropping that file.
				 bitmap=PictureUtil.getSmallBitmap_dynamic(file.getAbsolutePath());
				int i = UIUtils.getBitmapDegree(file.getAbsolutePath());
				Bitmap bm=UIUtils.rotateBitmapByDegree(bitmap, i);
				try {
					PictureUtil.saveBitmapToFile(bm, Environment.getExternalStorageDirectory().getPath()+"/mybitmap/", linshi_image);
				} catch (IOException e) {
					e.printStackTrace();
				}

				dialog.cancel();
				startActivityForResult(getCropImage(), 3);

			} else if (requestCode == GALLERY) {
				// The gallery result needs file set before crop writes to it; with no data nothing
				// is cropped, but the dialog is still closed.
				creatDirOrFile();
				if (data != null) {
					Uri uri = data.getData();
					crop(uri);
					
				}
				dialog.cancel();

			} else if (requestCode == 3) {

				// The crop wrote into file, so it is shown locally at once and then uploaded.
				loader.displayImage("file://" + file.getAbsolutePath(), head);
				getImgUrl(file);

				dialog.cancel();

			}
		}
	}

	/**
	 * Crops the picked image to a 250 by 250 square and writes the result to file under request
	 * code 3.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "png");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		intent.putExtra("output", Uri.fromFile(file));
		startActivityForResult(intent, 3);

	}

	/**
	 * Creates only the last level of the folder if it is missing, then points file at the
	 * temporary image in it; the file itself is not created here.
	 */
	public void creatDirOrFile() {
		File f = new File(Environment.getExternalStorageDirectory().getPath()+"/mybitmap/");
		if (!f.exists()) {
			f.mkdir();
		}
		file = new File(f, linshi_image);

	}

	/**
	 * Crop request for the camera image: the source and destination are the same temporary file,
	 * cropped to a 100 by 100 square, with no bitmap returned in the result.
	 */
	public Intent getCropImage() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputY", 100);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		intent.putExtra("output", uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		return intent;
	}

	// 发送请求到服务器上传头像
	public void getImgUrl(File file) {
		// Uploads the file as a multipart post with the token, the app and key fields and the uid;
		// any exception while building the request is printed and no upload happens.
		try {
			AsyncHttpClient ahc = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("loantoken", loantoken);
			params.put("app", "avatar");
			params.put("key", "YOUR_UPLOAD_KEY");
			params.put("uid", uid);
			params.put("pic", file);
			ahc.post(URLConfig.UP_IMG_URL, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							resolveJson(content);

						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Toast.makeText(UIUtils.getContext(), "网络异常，头像修改失败",
									Toast.LENGTH_SHORT).show();

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 解析上传结果并缓存头像地址
	private void resolveJson(String content) {
		Gson gson = new Gson();
		ImageBean fromJson = gson.fromJson(content, ImageBean.class);
		// On code 1 the cached avatar becomes a full address (a fixed host prefix plus pic), while
		// postUp sends only the raw pic path.
		if (fromJson != null && fromJson.code == 1) {
			image = fromJson;
			CachUtils.setStringCache("avatar", "http://img.host.example/"
					+ image.pic, UIUtils.getContext());
			CachUtils.getStringCache("avatar", UIUtils.getContext());
			postUp(image);
		}

	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
