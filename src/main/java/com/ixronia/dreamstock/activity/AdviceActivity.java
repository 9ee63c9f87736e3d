/*
 * Collects feedback text of 5 to 800 characters and an optional picture, and posts them to the
 * feedback endpoint. A TextWatcher enables and recolours the "发送" button as the length changes.
 * onClick checks the uploading flag and the length again before calling postUp. Picking a picture
 * starts the system crop for a 115×115 preview while the picked file itself is uploaded;
 * resolveJson keeps the upload reply in image, whose pic field postUp sends as imgurl. On a
 * confirmed success the keyboard is hidden and the activity finishes.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.ImageBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈界面
 */
public class AdviceActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton back;
	private TextView title, send, align;
	private ImageView del;
	private EditText content;
	private TextView num_tv;
	private View v_seven_dp;
	/**
	 * Upper length limit shared by the watcher and the send check; the "/800" counter text and the
	 * range toast repeat the same number as literals.
	 */
	private int maxnum = 800;
	/**
	 * Text captured in beforeTextChanged; every length check in this class, the send handler
	 * included, reads this field rather than the watcher's arguments, and it stays null until the
	 * first edit, which onClick treats as empty.
	 */
	private CharSequence temp;
	private ImageLoader loader;
	private Bitmap bitmap;
	private ImageView add;
	private String yijian_img = "yijian_temp.png";
	/**
	 * Request codes for startActivityForResult; CAMERA also serves as the default for the code
	 * extra read in initView.
	 */
	private static final int CAMERA = 1;
	private static final int GALLERY = 2;
	private static final int RESULT = 3;
	private File file;
	private ImageBean image;
	private String imgurl;
	private String username;
	private String mobile;
	private String loantoken;
	private TextView tv_jue_che;
	private int code=CAMERA;
	private String type;
	private String filePath;
	/**
	 * True while a picture upload is in flight; onClick refuses to send until a callback or the
	 * catch block clears it.
	 */
	private boolean uploading;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// A missing extra yields CAMERA (1), which selects feedback type "app" and hides
		// tv_jue_che; any other value selects "reference".
		code=getIntent().getIntExtra(ParameterConfig.code, CAMERA);
		
		setContentView(R.layout.activity_advice);
		v_seven_dp = findViewById(R.id.v_seven_dp);
		tv_jue_che = (TextView) findViewById(R.id.tv_jue_che);
		if (code == CAMERA) {
			v_seven_dp.setVisibility(View.VISIBLE);
			tv_jue_che.setVisibility(View.GONE);
			type = "app";
		} else {
			v_seven_dp.setVisibility(View.GONE);
			tv_jue_che.setVisibility(View.VISIBLE);
			type = "reference";
		}
		title = (TextView) findViewById(R.id.title4name);
		title.setText("意见反馈");
		back = (ImageButton) findViewById(R.id.title4_left_btn);
		back.setVisibility(View.VISIBLE);
		getback(back);
		send = (TextView) findViewById(R.id.hot_news_edit);
		send.setOnClickListener(this);
		send.setVisibility(View.VISIBLE);
		send.setText("发送");
		send.setClickable(false);
		send.setTextColor(getResources().getColor(R.color.gray_text));
		align = (TextView) findViewById(R.id.align);
		num_tv = (TextView) findViewById(R.id.checknum);
		content = (EditText) findViewById(R.id.advice_content);
		content.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;

			// Enables send and darkens it when the text has between 5 and 800 characters (5
			// enables it, 4 does not). Any non-empty text within the limit hides the over-limit
			// hint align.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(temp)
						&& temp.length() <= maxnum) {
					content.setCursorVisible(true);
					if (temp.length() >= 5) {
						send.setClickable(true);
						send.setTextColor(getResources()
								.getColor(R.color.text323));
					}
					align.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(temp)) {

				} else {

				}
				content.setTextColor(getResources().getColor(
						R.color.content_color));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
				// Each edit first disables send; onTextChanged re-enables it during the same edit
				// if the length still qualifies.
				send.setClickable(false);

			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();
				// The counter shows the current length against a fixed 800, e.g. "812/800" when
				// over the limit.
				num_tv.setText(number + "/800");
				selectionStart = content.getSelectionStart();
				selectionEnd = content.getSelectionEnd();
				// Covers deletions: going from 5 to 4 characters greys out and disables send
				// again.
				if (temp.length() < 5) {
					send.setTextColor(getResources().getColor(R.color.gray_text));
					send.setClickable(false);
				}
				// Over the limit the text is not cut: the counter turns red, align is shown and a
				// toast warns, and the send handler rejects the text until it is shortened.
				if (temp.length() > maxnum) {
					num_tv.setTextColor(getResources().getColor(R.color.text_red));
					align.setVisibility(View.VISIBLE);
					Toast.makeText(AdviceActivity.this, "超过字数限制", Toast.LENGTH_SHORT).show();
					int tempSelection = selectionEnd;
					content.setSelection(tempSelection);
				}


			}
		});
		add = (ImageView) findViewById(R.id.addimg);
		add.setOnClickListener(this);
		del = (ImageView) findViewById(R.id.del_img);
		del.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				// The crop starts before the path lookup, so the cropped bitmap only feeds the
				// preview, while getImgUrl uploads the original picked file.
				crop(uri);
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = managedQuery(uri, proj, null, null,
						null);
				// A null cursor or a null DATA path stops here without uploading, although the
				// crop request above has already been launched.
				if (actualimagecursor == null) {
					return;
				}
				int actual_image_column_index = actualimagecursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				actualimagecursor.moveToFirst();
				String img_path = actualimagecursor
						.getString(actual_image_column_index);
				if (img_path == null) {
					return;
				}
				file = new File(img_path);
				getImgUrl(file);
			}

		} else if (requestCode == CAMERA) {
			if (hasSdcard()) {
				// Uses the fixed file yijian_temp.png at the external storage root and crops it;
				// without mounted storage only a toast is shown.
				file = new File(Environment.getExternalStorageDirectory(),
						yijian_img);
				crop(Uri.fromFile(file));
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
						.show();
			}

		} else if (requestCode == RESULT) {
			// The bitmap comes back in the "data" extra because crop() sets return-data. A null
			// result Intent throws inside the try and is only logged, leaving the preview
			// unchanged.
			try {
				bitmap = data.getParcelableExtra("data");
				add.setImageBitmap(bitmap);
				del.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Storage counts as usable only when the state is exactly MEDIA_MOUNTED, so read-only or
	 * removed media count as absent.
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Asks the system crop action for a 115×115 PNG returned inline in the result Intent, which
	 * onActivityResult receives under RESULT.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 115);
		intent.putExtra("outputY", 115);
		intent.putExtra("outputFormat", "png");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT);
	}

	/**
	 * 上传图片
	 * 
	 * @param file
	 */

	public void getImgUrl(File file) // 请求上传图片的网络，传回图片地址。
	{
		// Posts the file as field pic together with fixed app and key fields. The reply arrives
		// asynchronously and only resolveJson stores it.
		try {
			AsyncHttpClient ahc = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("app", "news");
			params.put("key", "YOUR_UPLOAD_KEY");
			if (file == null) {
				file = new File(file.getAbsolutePath());
			}
			params.put("pic", file);
			uploading = true;
			ahc.post(URLConfig.UP_IMG_URL_ADVICE, params,
					new AsyncHttpResponseHandler() {

						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							uploading = false;
							resolveJson(content);

						};

						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							uploading = false;
							System.out.println(content + "---failurecontent--");
							Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
									Toast.LENGTH_SHORT).show();
						};

					});

		} catch (Exception e) {
			e.printStackTrace();
			uploading = false;
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Keeps the parsed reply only when its code is 1. Otherwise image keeps its earlier value,
	 * possibly null, and postUp then sends no imgurl.
	 */
	private void resolveJson(String content) {

		Gson gson = new Gson();
		ImageBean fromJson = gson.fromJson(content, ImageBean.class);
		if (fromJson != null) {
			if (fromJson.code == 1) {
				image = fromJson;
			}
		}
	}

	/**
	 * Sends the text, the feedback type, the cached username, mobile and loantoken, and imgurl
	 * when a picture upload succeeded. Success needs both code 1 and the exact message "反馈成功"; any
	 * other reply is ignored and the screen stays open.
	 */
	public void postUp() {
		username = CachUtils.getStringCache("username",
				AdviceActivity.this);
		mobile = CachUtils.getStringCache("mobile",
				AdviceActivity.this);
		loantoken = CachUtils.getStringCache("loantoken",
				AdviceActivity.this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		if (image != null) {
			params.put("imgurl", image.pic);
		}
		params.put("loantoken", loantoken);
		params.put(ParameterConfig.type, type);
		params.put("content", content.getText().toString());
		params.put("username", username);
		params.put("mobile", mobile);
		ahc.post(URLConfig.ADVICE, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject json = new JSONObject(content);
					int code = json.getInt("code");
					String message = json.getString("message");
					if (code == 1 && message.equals("反馈成功")) {
						Toast.makeText(AdviceActivity.this, "意见反馈成功",
								Toast.LENGTH_SHORT).show();
						InputMethodManager manager = ((InputMethodManager) AdviceActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE));
						// Hides the keyboard only when a focused view with a window token exists,
						// so the hide call never gets a null token.
						if (AdviceActivity.this.getCurrentFocus() != null
								&& AdviceActivity.this.getCurrentFocus()
										.getWindowToken() != null) {
							manager.hideSoftInputFromWindow(AdviceActivity.this
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						AdviceActivity.this.finish();
						AdviceActivity.this.content.setText("");
						temp = "";
						del.setVisibility(View.GONE);
						Bitmap b = BitmapFactory.decodeResource(AdviceActivity.this.getResources(),
								R.drawable.add);
						add.setImageBitmap(b);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.addimg:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, GALLERY);
			break;
		// Removing the picture clears image, so postUp leaves out imgurl, and restores the add
		// icon.
		case R.id.del_img:
			image = null;
			del.setVisibility(View.GONE);
			Bitmap b = BitmapFactory.decodeResource(getResources(),
					R.drawable.add);
			add.setImageBitmap(b);
			break;
		// Checks run in order: an upload in flight blocks sending first, then empty text, then the
		// 5–800 range. For example, 3 or 801 characters get the range toast and postUp is not
		// called.
		case R.id.hot_news_edit:
			if (uploading) {
				Toast.makeText(this, "图片上传中，请稍候", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(temp)) {
				Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			} else if (temp.length() >= 5
					&& temp.length() <= maxnum) {
				postUp();

			} else {
				Toast.makeText(this, "请将内容控制在5-800字以内", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
