/*
 * Lets the user write a post of up to 2000 characters with emoji and up to nine pictures, then
 * sends it to URLConfig.HOST_PUBLISH as an ordinary or VIP post chosen by the "isvip" extra.
 * initView restores any saved draft text and picture URLs into the editor and the nine thumbnail
 * slots, and wires up the emoji pager, the picture chooser dialog and the text watcher. Each
 * picture from the camera or gallery is downscaled, rotated upright, written to one shared temp
 * file and uploaded at once; resolveJson appends the returned address to pauseList and redraws the
 * slots. pauseList is the single source for the thumbnails, the picture draft and the publish
 * request. Leaving with unsent content asks whether to save or clear the draft for the current
 * mode.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyBqPagerAdapter;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.ImageBean;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.page.BqPager;
import com.ixronia.dreamstock.page.BqPager2;
import com.ixronia.dreamstock.page.BqPager3;
import com.ixronia.dreamstock.page.BqPager4;
import com.ixronia.dreamstock.page.BqPager5;
import com.ixronia.dreamstock.page.BqPager6;
import com.ixronia.dreamstock.page.BqPager7;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.PictureUtil;
import com.ixronia.dreamstock.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for ll_ll layout changes, view clicks and emoji page changes, so
 * onLayoutChange, onClick and onPageSelected all share the fields below.
 */
@SuppressLint("NewApi")
public class HostPublishActivity extends BaseActivity implements
		OnLayoutChangeListener, OnClickListener, OnItemClickListener,
		OnPageChangeListener {
	private HorizontalScrollView scrollview_host;
	private RelativeLayout rl_bq_host;
	private ViewPager vp_bq_host;
	private ImageView host_bq;
	private ImageView host_tp;
	private LinearLayout ll_point_host;
	private ImageView iv_point_1_host;
	private ImageView iv_point_2_host;
	private ImageView iv_point_3_host;
	private ImageView iv_point_4_host;
	private ImageView iv_point_5_host;
	private ImageView iv_point_6_host;
	private ImageView iv_point_7_host;
	private ImageView iv_biaoqing_delete_host;
	private TextView host_title;
	private LinearLayout select_pic_host;
	/**
	 * Looked up at the end of initView; shouHui and the keyboard toggles rely on it being set by
	 * then.
	 */
	InputMethodManager manager;
	DisplayImageOptions options;
	private TextView host_cancel;
	private ImageView host_add;
	private ImageView host_add2;
	private LinearLayout ll_add;
	private LinearLayout ll_ll;
	private ImageView host_picture0;
	private ImageView host_picture1;
	private ImageView host_picture2;
	private ImageView host_picture3;
	private ImageView host_picture4;
	private ImageView host_picture5;
	private ImageView host_picture6;
	private ImageView host_picture7;
	private ImageView host_picture8;
	private ImageView cancel0;
	private ImageView cancel1;
	private ImageView cancel2;
	private ImageView cancel3;
	private ImageView cancel4;
	private ImageView cancel5;
	private ImageView cancel6;
	private ImageView cancel7;
	private ImageView cancel8;
	private TextView picnum_host;
	/**
	 * Main editor; the emoji pages are built with it, the emoji delete key edits it, and its text
	 * becomes the "content" parameter.
	 */
	private EditText et_input_host;
	private int screenHeight = 0;
	/**
	 * Minimum change in ll_ll's bottom edge, in pixels, that onLayoutChange reads as the soft
	 * keyboard opening or closing; at 0 any change counts.
	 */
	private int keyHeight = 0;
	/**
	 * One Dialog is reused by host_tp, host_add and host_add2; each of those clicks replaces its
	 * content view and rebinds its three buttons, and its cancel listener reads flag.
	 */
	private Dialog dialog;
	private TextView camera;
	private TextView select;
	private TextView cancel;
	/**
	 * Set by creatDirOrFile; the camera writes into it, and both camera and gallery results are
	 * compressed into it before upload.
	 */
	private File file;
	File small_file;
	/**
	 * Every capture and gallery pick reuses this one name, so each new picture overwrites the
	 * previous temp image.
	 */
	private String linshi_image = "paizhao_temp_host.png";
	/**
	 * Request code for the gallery pick; the camera uses 1 and crop uses 3, and onActivityResult
	 * branches on these three values.
	 */
	private static final int GALLERY = 2;
	private ImageLoader loader;
	Bitmap bitmap;
	WindowManager.LayoutParams layoutParams;
	Window w;
	/**
	 * The initializer copies fields that are still null, so ivs holds only nulls until initView
	 * fills each slot with findViewById; slot j shows pauseList.get(j).
	 */
	private ImageView[] ivs = { host_picture0, host_picture1, host_picture2,
			host_picture3, host_picture4, host_picture5, host_picture6,
			host_picture7, host_picture8 };
	/**
	 * Parallel to ivs: ivscancel[j] is the remove button for the picture in slot j and gets a new
	 * MyClick(j) each time the slots are redrawn.
	 */
	private ImageView[] ivscancel = { cancel0, cancel1, cancel2, cancel3,
			cancel4, cancel5, cancel6, cancel7, cancel8 };

	private TextView host_publish;
	private LinearLayout ll_bar_host;

	private TextView tv_pic_num;
	private String contentcache;
	private String picturecache;
	/**
	 * The CharSequence last passed to beforeTextChanged; the other two watcher callbacks read its
	 * length to set the publish button and show the length warning.
	 */
	private CharSequence temp;
	private String tempurl;
	/**
	 * Character limit used by the watcher's warning and by the publish click, which refuses text
	 * longer than 2000 characters.
	 */
	private int maxnum = 2000;
	private String contentcache_vip;
	private String picturecache_vip;
	/**
	 * Read from the "isvip" extra with default 3; only the value 1 selects the VIP title and the
	 * "_vip" draft keys, and the value is sent unchanged as the "vip" parameter.
	 */
	private int is_vip;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// Must run before any findViewById below, since every lookup depends on the inflated
		// layout.
		setContentView(R.layout.activity_host_publish);

		is_vip = getIntent().getIntExtra("isvip", 3);

		host_title = (TextView) findViewById(R.id.host_title);
		if (is_vip == 1) {
			host_title.setText("发表VIP观点");
		} else {
			host_title.setText("发表观点");
		}

		tv_pic_num = (TextView) findViewById(R.id.tv_pic_num);
		loader = ImageLoader.getInstance();
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		et_input_host = (EditText) findViewById(R.id.et_input_host);
		// Drafts are kept separately for the two modes: ordinary posts under host_content and
		// host_pic, VIP posts under the same keys with a "_vip" suffix. Both pairs are read here,
		// but only the pair matching is_vip is applied below.
		contentcache = CachUtils.getStringCache("host_content", this);
		picturecache = CachUtils.getStringCache("host_pic", this);

		contentcache_vip = CachUtils.getStringCache("host_content_vip", this);
		picturecache_vip = CachUtils.getStringCache("host_pic_vip", this);

		host_publish = (TextView) findViewById(R.id.host_publish);
		host_publish.setOnClickListener(this);
		host_cancel = (TextView) findViewById(R.id.host_cancel);
		host_cancel.setOnClickListener(this);
		host_publish.setOnClickListener(this);

		ll_bar_host = (LinearLayout) findViewById(R.id.ll_bar_host);
		ll_bar_host.setVisibility(View.VISIBLE);

		ll_ll = (LinearLayout) findViewById(R.id.ll_ll);
		// 监听是否有软键盘弹出

		ll_ll.addOnLayoutChangeListener(this);

		rl_bq_host = (RelativeLayout) findViewById(R.id.rl_bq_host);
		vp_bq_host = (ViewPager) findViewById(R.id.vp_bq_host);
		host_bq = (ImageView) findViewById(R.id.host_bq);

		host_bq.setOnClickListener(this);
		host_tp = (ImageView) findViewById(R.id.host_tp);

		host_tp.setOnClickListener(this);
		ll_point_host = (LinearLayout) findViewById(R.id.ll_point_host);

		iv_point_1_host = (ImageView) findViewById(R.id.iv_point_1_host);
		iv_point_2_host = (ImageView) findViewById(R.id.iv_point_2_host);
		iv_point_3_host = (ImageView) findViewById(R.id.iv_point_3_host);
		iv_point_4_host = (ImageView) findViewById(R.id.iv_point_4_host);
		iv_point_5_host = (ImageView) findViewById(R.id.iv_point_5_host);
		iv_point_6_host = (ImageView) findViewById(R.id.iv_point_6_host);
		iv_point_7_host = (ImageView) findViewById(R.id.iv_point_7_host);
		iv_biaoqing_delete_host = (ImageView) findViewById(R.id.iv_biaoqing_delete_host);
		iv_biaoqing_delete_host.setOnClickListener(this);
		select_pic_host = (LinearLayout) findViewById(R.id.select_pic_host);

		picnum_host = (TextView) findViewById(R.id.picnum_host);

		// Replace the null slots with the real views; every later use of ivs and ivscancel depends
		// on this.
		ivs[0] = (ImageView) findViewById(R.id.host_picture0);
		ivs[1] = (ImageView) findViewById(R.id.host_picture1);
		ivs[2] = (ImageView) findViewById(R.id.host_picture2);
		ivs[3] = (ImageView) findViewById(R.id.host_picture3);
		ivs[4] = (ImageView) findViewById(R.id.host_picture4);
		ivs[5] = (ImageView) findViewById(R.id.host_picture5);
		ivs[6] = (ImageView) findViewById(R.id.host_picture6);
		ivs[7] = (ImageView) findViewById(R.id.host_picture7);
		ivs[8] = (ImageView) findViewById(R.id.host_picture8);

		ivscancel[0] = (ImageView) findViewById(R.id.cancel0);
		ivscancel[1] = (ImageView) findViewById(R.id.cancel1);
		ivscancel[2] = (ImageView) findViewById(R.id.cancel2);
		ivscancel[3] = (ImageView) findViewById(R.id.cancel3);
		ivscancel[4] = (ImageView) findViewById(R.id.cancel4);
		ivscancel[5] = (ImageView) findViewById(R.id.cancel5);
		ivscancel[6] = (ImageView) findViewById(R.id.cancel6);
		ivscancel[7] = (ImageView) findViewById(R.id.cancel7);
		ivscancel[8] = (ImageView) findViewById(R.id.cancel8);
		host_add = (ImageView) findViewById(R.id.host_add);
		host_add.setOnClickListener(this);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		host_add2 = (ImageView) findViewById(R.id.host_add2);
		host_add2.setOnClickListener(this);
		scrollview_host = (HorizontalScrollView) findViewById(R.id.scrollview_host);

		et_input_host.setOnClickListener(this);
		// The picture draft is a JSON array of URL strings, as written by fastjson in the exit
		// prompt and in MyClick; for example ["a","b"] yields two entries in pauseList. A
		// malformed string is logged and leaves pauseList empty.
		if (is_vip == 1) {
			if (!TextUtils.isEmpty(contentcache_vip)) {
				et_input_host.setText(contentcache_vip);
			} else {
				et_input_host.setText("");
			}
			if (!TextUtils.isEmpty(picturecache_vip)) {
				try {
					JSONArray array = new JSONArray(picturecache_vip);
					for (int i = 0; i < array.length(); i++) {
						pauseList.add(array.optString(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else {
			if (!TextUtils.isEmpty(contentcache)) {
				et_input_host.setText(contentcache);
			} else {
				et_input_host.setText("");
			}
			if (!TextUtils.isEmpty(picturecache)) {
				try {
					JSONArray array = new JSONArray(picturecache);
					for (int i = 0; i < array.length(); i++) {
						pauseList.add(array.optString(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// host_add is hidden when there are no pictures or no room left (nine or more); otherwise
		// it is the add tile, host_add2 is made invisible, and the badge shows the count.
		if (pauseList.size() >= 9 || pauseList.size() == 0) {

			host_add.setVisibility(View.GONE);

		} else {
			host_add.setVisibility(View.VISIBLE);
			host_add2.setVisibility(View.INVISIBLE);
			tv_pic_num.setVisibility(View.VISIBLE);
			tv_pic_num.setText(pauseList.size() + "");
		}

		// Draws one slot per stored URL and hands loading to ImageLoader; after the loop
		// picnum_host reads "n/9" and tv_pic_num reads "n", for example "3/9" and "3" for three
		// pictures.
		for (int j = 0; j < pauseList.size(); j++) {
			ivs[j].setVisibility(View.VISIBLE);
			ivscancel[j].setVisibility(View.VISIBLE);
			loader.displayImage(pauseList.get(j), ivs[j]);
			picnum_host.setText((j + 1) + "/9");
			tv_pic_num.setVisibility(View.VISIBLE);
			tv_pic_num.setText((j + 1) + "");
			ivscancel[j].setOnClickListener(new MyClick(j));

		}
		// The Thread is only used as a Runnable, so run executes on the UI thread after 200 ms,
		// once the strip has laid out its thumbnails; HorizontalScrollView clamps x=5000 to its
		// maximum scroll, so the strip ends at its right edge.
		scrollview_host.postDelayed(new Thread() {
			@Override
			public void run() {
				scrollview_host.smoothScrollTo(5000, 0);
				super.run();
			}
		}, 200);

		// Initial publish button state: grey and not clickable for empty text, active colour
		// otherwise, matching what the watcher keeps up afterwards.
		if (TextUtils.isEmpty(et_input_host.getText().toString())) {
			host_publish.setClickable(false);
			host_publish.setTextColor(getResources()
					.getColor(R.color.gray_text));
		} else {
			host_publish.setClickable(true);
			host_publish.setTextColor(getResources().getColor(
					R.color.font_forget));
		}
		// Keeps the publish button in step with the text. beforeTextChanged makes it clickable on
		// every edit, onTextChanged gives it the active colour for 1 to 2000 characters, and
		// afterTextChanged turns it grey and unclickable again when the length drops below 1.
		et_input_host.addTextChangedListener(new TextWatcher() {

			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only non-empty text within maxnum shows the cursor and the active colour; longer
				// text keeps whatever state the button already had.
				if (!TextUtils.isEmpty(temp)) {
					if (temp.length() <= maxnum) {
						et_input_host.setCursorVisible(true);
						if (temp.length() >= 1) {
							host_publish.setClickable(true);
							host_publish.setTextColor(getResources().getColor(
									R.color.font_forget));
						}
					}
				}

				// Runs on every edit, whatever the length.
				et_input_host
						.setTextColor(getResources()
								.getColor(R.color.new_text_black_content));

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Stored for the other two callbacks; making the button clickable here is undone
				// in afterTextChanged if the text ends up empty.
				temp = s;
				host_publish.setClickable(true);

			}

			@Override
			public void afterTextChanged(Editable s) {
				/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */

				selectionStart = et_input_host.getSelectionStart();

				selectionEnd = et_input_host.getSelectionEnd();

				// For example, deleting the last character leaves length 0, so publishing is
				// disabled again.
				if (temp.length() < 1) {
					host_publish.setTextColor(getResources().getColor(
							R.color.gray_text));
					host_publish.setClickable(false);
				}
				// Over the limit, only a toast is shown and the cursor is put back at the
				// selection end. The text is not trimmed, which is why the publish click checks
				// the length again.
				if (temp.length() > maxnum) {
					Toast.makeText(HostPublishActivity.this, "输入内容不能超过2000字",
							Toast.LENGTH_SHORT).show();

					int tempSelection = selectionEnd;

					et_input_host.setSelection(tempSelection);
				}

			}
		});
		// The seven emoji pages are built only while pagerList is null, so a later initView call
		// reuses the same pages.
		if (pagerList == null) {
			pagerList = new ArrayList<DetailBasePager>();
			pagerList.add(new BqPager(this, et_input_host));
			pagerList.add(new BqPager2(this, et_input_host));
			pagerList.add(new BqPager3(this, et_input_host));
			pagerList.add(new BqPager4(this, et_input_host));
			pagerList.add(new BqPager5(this, et_input_host));
			pagerList.add(new BqPager6(this, et_input_host));
			pagerList.add(new BqPager7(this, et_input_host));
		}

		// Page changes drive the seven indicator dots through onPageSelected and changePoint.
		vp_bq_host.setAdapter(new MyBqPagerAdapter(pagerList));
		vp_bq_host.setOnPageChangeListener(this);
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The chooser is also cancelled in code right after the camera or gallery is launched;
		// those paths set flag to false first, so that cancel only resets flag and leaves the
		// picture strip open. A user cancel with flag true and no pictures closes the strip and
		// toggles the soft keyboard after 100 ms.
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (flag && pauseList.size() == 0) {
					et_input_host.postDelayed(new Thread() {
						@Override
						public void run() {
							super.run();

							select_pic_host.setVisibility(View.GONE);

							manager.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}, 100);

				} else {
					flag = true;
				}
			}
		});
	}

	/**
	 * 监听到有软键盘弹起
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Compares ll_ll's old and new bottom edges and ignores zero values, as on the first
		// layout pass. A shrink larger than keyHeight means the keyboard opened, so the emoji
		// panel, its delete key and the dots are hidden and host_bq shows the emoji icon again.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			if (rl_bq_host.getVisibility() == View.VISIBLE) {
				rl_bq_host.setVisibility(View.GONE);
				iv_biaoqing_delete_host.setVisibility(View.GONE);
				ll_point_host.setVisibility(View.GONE);
			}
			host_bq.setBackgroundResource(R.drawable.show_emoji);

		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom) > keyHeight) {
			System.out.println(oldBottom + "========" + bottom + "===="
					+ bq_flag);
			if (bq_flag) {
				bq_flag = false;
				iv_biaoqing_delete_host.setVisibility(View.VISIBLE);
				ll_point_host.setVisibility(View.VISIBLE);
				rl_bq_host.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * URLs of uploaded pictures in slot order, at most nine in normal use; the thumbnails, the
	 * picture draft and the "img" parameter are all built from it.
	 */
	private List<String> pauseList = new ArrayList<String>();
	private List<DetailBasePager> pagerList;
	/**
	 * True unless the chooser is being closed because the camera or gallery was just launched; the
	 * dialog's cancel listener reads it and sets it back to true.
	 */
	private boolean flag = true;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// While the emoji panel is open, host_bq is reset to the emoji icon and hidden.
		if (rl_bq_host.getVisibility() == View.VISIBLE) {
			host_bq.setBackgroundResource(R.drawable.show_emoji);
			host_bq.setVisibility(View.GONE);

		}
	}

	/**
	 * Hides the soft keyboard for whichever view has focus; the null checks cover the case where
	 * nothing is focused or it has no window token.
	 */
	public void shouHui() {
		if (getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		// The metrics and the inflated chooser layout are built on every click but used only by
		// the three picture cases, where the dialog content spans the full screen width and wraps
		// its height.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		View v1 = View
				.inflate(HostPublishActivity.this,
						R.layout.dialog_change_headimg_host, null);
		android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (v.getId()) {
		// Publishing needs non-empty text within maxnum; pictures are optional.
		case R.id.host_publish:
			if (TextUtils.isEmpty(et_input_host.getText().toString())) {
				Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}
			if (et_input_host.getText().toString().length() > maxnum) {
				Toast.makeText(this, "请将内容控制在5-2000字以内", Toast.LENGTH_SHORT).show();
				return;
			}

			postUp();
			break;
		// Empty text and no pictures finish at once; otherwise the user chooses between saving and
		// clearing the draft for the current mode. The back key in onKeyDown follows the same
		// logic.
		case R.id.host_cancel:
			final String s = et_input_host.getText().toString();
			// With no pictures fastjson writes "[]", which is not empty, so Save still overwrites
			// the picture draft.
			final String ss = JSON.toJSONString(pauseList);
			if (TextUtils.isEmpty(s) && pauseList.size() == 0) {
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HostPublishActivity.this);
				builder.setMessage("您将退出此次编辑，是否保存草稿");

				builder.setPositiveButton(
						"保存",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Save writes only non-empty values, so empty text leaves any
								// earlier content draft for this mode in place.
								if (!TextUtils.isEmpty(s)) {
									if (is_vip == 1) {
										// VIP

										CachUtils.setStringCache(
												"host_content_vip", s,
												HostPublishActivity.this);
									} else {
										CachUtils.setStringCache(
												"host_content", s,
												HostPublishActivity.this);
									}

								}
								if (!TextUtils.isEmpty(ss)) {
									if (is_vip == 1) {
										CachUtils.setStringCache("host_pic_vip",
												ss, HostPublishActivity.this);
									} else {
										CachUtils.setStringCache("host_pic",
												ss, HostPublishActivity.this);
									}

								}
								finish();
							}
						});

				builder.setNegativeButton("不保存",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Discard blanks both draft keys for the current mode, so the next
								// visit opens empty.
								if (is_vip == 1) {
									// VIP
									CachUtils.setStringCache(
											"host_content_vip", "",
											HostPublishActivity.this);
									CachUtils.setStringCache("host_pic_vip",
											"", HostPublishActivity.this);
								} else {
									CachUtils.setStringCache("host_content",
											"", HostPublishActivity.this);
									CachUtils.setStringCache("host_pic", "",
											HostPublishActivity.this);
								}

								finish();

							}
						});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();

			}
			break;
		// Tapping the editor closes the emoji panel, the picture strip and the dots.
		case R.id.et_input_host:
			rl_bq_host.setVisibility(View.GONE);
			select_pic_host.setVisibility(View.GONE);
			ll_point_host.setVisibility(View.GONE);
			break;
		case R.id.host_bq:
			// To open emoji, bq_flag is set and the keyboard hidden; the panel appears only when
			// onLayoutChange sees the layout grow. To close, the panel is hidden here and the
			// keyboard toggled back.
			if (rl_bq_host.getVisibility() == View.GONE) {
				bq_flag = true;
				shouHui();
				select_pic_host.setVisibility(View.GONE);
				host_bq.setBackgroundResource(R.drawable.jl_keyboard);
			} else {
				rl_bq_host.setVisibility(View.GONE);
				iv_biaoqing_delete_host.setVisibility(View.GONE);
				ll_point_host.setVisibility(View.GONE);
				manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}

			break;
		case R.id.host_tp:
			rl_bq_host.setVisibility(View.GONE);
			// With no pictures yet, the chooser dialog opens at once, anchored to the bottom; with
			// some, the existing strip is shown and scrolled to its right end instead.
			if (pauseList.size() == 0) {
				dialog.show();
				dialog.setContentView(v1, params);

				WindowManager.LayoutParams layoutParams2 = dialog.getWindow()
						.getAttributes();
				layoutParams2.gravity = Gravity.BOTTOM;
				dialog.getWindow().setBackgroundDrawableResource(
						R.drawable.photo_bg);
				camera = (TextView) dialog.findViewById(R.id.dialog_camera_host);
				select = (TextView) dialog
						.findViewById(R.id.dialog_select_host);
				cancel = (TextView) dialog.findViewById(R.id.dialog_cancel_host);
				camera.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Set before cancel() so the cancel listener does not close the picture
						// strip.
						flag = false;
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Must run before the intent is built: the camera is told to write into
						// file, and onActivityResult reads the result from the same field.
						creatDirOrFile();
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(file));
						startActivityForResult(intent, 1);
						dialog.cancel();
					}
				});
				select.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						flag = false;
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setType("image/*");

						startActivityForResult(intent, GALLERY);
						dialog.cancel();
					}
				});

				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						flag = true;
						dialog.cancel();
					}
				});
			} else {
				scrollview_host.postDelayed(new Thread() {
					@Override
					public void run() {
						scrollview_host.fullScroll(View.FOCUS_RIGHT);
						super.run();
					}
				}, 200);
				select_pic_host.setVisibility(View.VISIBLE);
				host_add2.setVisibility(View.INVISIBLE);
			}

			// Runs in both branches, so the keyboard is hidden whether the dialog or the strip is
			// shown.
			shouHui();
			break;
		case R.id.iv_biaoqing_delete_host:
			// Emoji-aware backspace. With text "ab[x]" and the cursor at 5, tempStr is "ab[x]",
			// the last "[" is at 2 and cs is "[x]". If cs equals an entry of
			// ProjectConfig.biaoQingStr, the whole token from 2 to 5 is removed; otherwise only
			// the character before the cursor is. A cursor at 0 does nothing.
			int selectionStart = et_input_host.getSelectionStart();
			if (selectionStart > 0) {
				String body = et_input_host.getText().toString();
				if (TextUtils.isEmpty(body)) {
					return;
				}
				String tempStr = body.substring(0, selectionStart);
				int i = tempStr.lastIndexOf("[");
				if (i != -1) {
					CharSequence cs = tempStr.subSequence(i, selectionStart);
					for (int j = 0; j < ProjectConfig.biaoQingStr.length; j++) {
						if (cs.equals(ProjectConfig.biaoQingStr[j])) {
							et_input_host.getEditableText().delete(i,
									selectionStart);
							return;
						}
					}
					// No matching token, or no "[" before the cursor: tempStr.length() - 1 equals
					// selectionStart - 1, so exactly one character is removed.
					et_input_host.getEditableText().delete(
							tempStr.length() - 1, selectionStart);
				} else {
					et_input_host.getEditableText().delete(
							tempStr.length() - 1, selectionStart);
				}
			}
			break;
		// Opens the same chooser as the empty-strip case of host_tp; host_add2 below does the
		// same.
		case R.id.host_add:
			dialog.show();
			dialog.setContentView(v1, params);
			layoutParams = dialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			w = dialog.getWindow();
			w.setBackgroundDrawableResource(R.drawable.photo_bg);
			camera = (TextView) dialog.findViewById(R.id.dialog_camera_host);
			select = (TextView) dialog.findViewById(R.id.dialog_select_host);
			cancel = (TextView) dialog.findViewById(R.id.dialog_cancel_host);
			camera.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					flag = false;
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					creatDirOrFile();
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));
					startActivityForResult(intent, 1);
					dialog.cancel();
				}
			});
			select.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setType("image/*");
					startActivityForResult(intent, GALLERY);
					flag = false;
					dialog.cancel();

				}
			});

			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					flag = true;
					dialog.cancel();
				}
			});
			break;
		case R.id.host_add2:
			dialog.show();
			dialog.setContentView(v1, params);
			layoutParams = dialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			w = dialog.getWindow();
			w.setBackgroundDrawableResource(R.drawable.photo_bg);
			camera = (TextView) dialog.findViewById(R.id.dialog_camera_host);
			select = (TextView) dialog.findViewById(R.id.dialog_select_host);
			cancel = (TextView) dialog.findViewById(R.id.dialog_cancel_host);
			camera.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					creatDirOrFile();
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));
					startActivityForResult(intent, 1);
					flag = false;
					dialog.cancel();

				}
			});
			select.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setType("image/*");
					startActivityForResult(intent, GALLERY);
					flag = false;
					dialog.cancel();

				}
			});

			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					flag = true;
					dialog.cancel();
				}
			});
			break;
		}
	}

	/**
	 * Message 1 is sent by postUp after a successful publish and finishes the activity on the UI
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finish();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Set when the emoji button asks for the panel while the keyboard is up; onLayoutChange uses
	 * it once the keyboard has closed.
	 */
	boolean bq_flag = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled camera or gallery returns without touching
		// pauseList or the views.
		if (resultCode == RESULT_OK) {
			// The camera has already written the full image into file. It is decoded small,
			// rotated by the angle from UIUtils.getBitmapDegree, saved under mybitmap, then
			// compressed at quality 80 back into file and uploaded only if that write succeeded.
			if (requestCode == 1) {
				bitmap = PictureUtil.getSmallBitmap_dynamic(file.getAbsolutePath());
				int i = UIUtils.getBitmapDegree(file.getAbsolutePath());
				Bitmap bm = UIUtils.rotateBitmapByDegree(bitmap, i);
				try {
					PictureUtil.saveBitmapToFile(bm, Environment.getExternalStorageDirectory().getPath()+"/mybitmap/",linshi_image);
				} catch (IOException e) {
					e.printStackTrace();
				}
				dialog.cancel();
				select_pic_host.setVisibility(View.VISIBLE);
				if (PictureUtil.compressBmpToFile(bm, file, 80)) {
					getImgUrl(file);
				}
			} else if (requestCode == GALLERY) {
				// The picked URI is resolved to a file path through the MediaStore DATA column;
				// when no row or column is found, the dialog is cancelled and nothing is uploaded.
				// creatDirOrFile runs first so file points at the temp path that receives the
				// compressed copy.
				creatDirOrFile();
				if (data != null) {
					Uri uri = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri,
							filePathColumn, null, null, null);
					String picturePath = null;
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							if (columnIndex != -1) {
								picturePath = cursor.getString(columnIndex);
							}
						}
						cursor.close();
					}
					if (picturePath == null) {
						dialog.cancel();
						return;
					}
					Bitmap bitmap2 = PictureUtil.getSmallBitmap_dynamic(picturePath);
					int i = UIUtils.getBitmapDegree(picturePath);
					Bitmap bm = UIUtils.rotateBitmapByDegree(bitmap2, i);
					try {
						PictureUtil.saveBitmapToFile(bm, Environment.getExternalStorageDirectory().getPath()+"/mybitmap/",linshi_image);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// small_file is the temporary picture file, and the compressed bitmap is
					// written to it before upload.
					small_file = file;
					boolean saved = PictureUtil.compressBmpToFile(bm, small_file, 80);
					select_pic_host.setVisibility(View.VISIBLE);
					if (saved) {
						getImgUrl(small_file);
					}
				}
				dialog.cancel();
			} else if (requestCode == 3) {
				select_pic_host.setVisibility(View.VISIBLE);
				dialog.cancel();
			}
		}
	}

	/**
	 * Points file at linshi_image inside mybitmap on external storage, creating the folder if it
	 * is absent; called before every camera launch and at the start of each gallery result.
	 */
	public void creatDirOrFile() {
		File dir = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/mybitmap/");
		if (!dir.exists()) {
			dir.mkdir();
		}
		file = new File(dir, linshi_image);
	}

	/**
	 * Builds a square 100 by 100 PNG crop of file that writes its output back into the same file
	 * rather than returning data in the intent.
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
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		return intent;
	}

	/**
	 * Starts a square 250 by 250 crop of uri with its output directed to file; the result comes
	 * back with request code 3.
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "png");// 返回格式
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 3);
	}

	/**
	 * Sends the text, the mode and the picture list together with the cached loantoken. img joins
	 * the URLs, each followed by "|": ["a","b"] gives "a|b|", and no pictures gives "".
	 */
	public void postUp() {
		StringBuffer sb = new StringBuffer();
		String loantoken = CachUtils.getStringCache("loantoken", this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		for (int i = 0; i < pauseList.size(); i++) {
			String s = pauseList.get(i);
			sb.append(s + "|");
		}
		params.put("img", sb.toString());
		params.put("loantoken", loantoken);
		params.put("vip", is_vip + "");
		params.put("content", et_input_host.getText().toString());
		ahc.post(URLConfig.HOST_PUBLISH, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject json = new JSONObject(content);
					int code = json.getInt("code");
					String message = json.getString("message");
					// Code 1 means published: the draft for the current mode is cleared, the
					// server message shown, the keyboard hidden, and the activity finished through
					// handler. Any other code only shows the message; a body that is not JSON is
					// logged and ignored.
					if (code == 1) {
						if (is_vip == 1) {
							CachUtils.setStringCache("host_content_vip", "",
									HostPublishActivity.this);
							CachUtils.setStringCache("host_pic_vip", "",
									HostPublishActivity.this);
						} else {
							CachUtils.setStringCache("host_content", "",
									HostPublishActivity.this);
							CachUtils.setStringCache("host_pic", "",
									HostPublishActivity.this);
						}
						Toast.makeText(HostPublishActivity.this, message, Toast.LENGTH_SHORT)
								.show();
						InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
						if (getCurrentFocus() != null
								&& getCurrentFocus().getWindowToken() != null) {
							manager.hideSoftInputFromWindow(
									getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						handler.sendEmptyMessage(1);
					} else {
						Toast.makeText(HostPublishActivity.this, message, Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**弹出软键盘 */
	public void openInputMethod(EditText editText) {
		// Shows the soft keyboard for et_input_host 200 ms later, run on the Timer's own thread;
		// editText only supplies the Context used to look up the service.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_input_host, 0);
			}
		}, 200);
	}

	/**
	 * Uploads one picture as the multipart field "pic" with fixed "app" and "key" fields. On
	 * success the response goes to resolveJson; on failure a toast is shown and pauseList is
	 * unchanged. Exceptions thrown while building the request are logged.
	 */
	public void getImgUrl(File file) {
		try {
			AsyncHttpClient ahc = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("app", "live");
			params.put("key", "YOUR_UPLOAD_KEY");
			params.put("pic", file);
			ahc.post(URLConfig.UP_IMG_URL_ADVICE, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							resolveJson(content);
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT)
									.show();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the response with Gson into ImageBean; a null result or a code other than 1 changes
	 * nothing. On success the returned pic name is prefixed with the image host and appended,
	 * every slot is redrawn from index 0, and the strip is scrolled to its right end.
	 */
	private void resolveJson(String content) {
		Gson gson = new Gson();
		ImageBean fromJson = gson.fromJson(content, ImageBean.class);
		if (fromJson != null) {
			if (fromJson.code == 1) {
				pauseList.add("http://img.stockforum.example/" + fromJson.pic);
				// Exactly nine hides the add tile; below nine it stays available and host_add2 is
				// made invisible.
				if (pauseList.size() == 9) {

					host_add.setVisibility(View.GONE);
				} else {
					host_add.setVisibility(View.VISIBLE);
					host_add2.setVisibility(View.INVISIBLE);
				}
				for (int i = 0; i < pauseList.size(); i++) {
					ivs[i].setVisibility(View.VISIBLE);
					ivscancel[i].setVisibility(View.VISIBLE);
					loader.displayImage(pauseList.get(i), ivs[i]);
					picnum_host.setText((i + 1) + "/9");
					tv_pic_num.setVisibility(View.VISIBLE);
					tv_pic_num.setText((i + 1) + "");
					ivscancel[i].setOnClickListener(new MyClick(i));
				}
				// Delayed so the new thumbnail is laid out before fullScroll(FOCUS_RIGHT) brings
				// it into view.
				scrollview_host.postDelayed(new Thread() {
					@Override
					public void run() {
						scrollview_host.fullScroll(View.FOCUS_RIGHT);
						super.run();
					}
				}, 200);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/*** 页面开始滑动,定点切换 */
	@Override
	public void onPageSelected(int position) {
		changePoint(position);
	}

	/**
	 * Resets all seven dots, then marks the one for position: positions 0 to 6 map to dots 1 to 7,
	 * and any other position leaves them all unmarked.
	 */
	private void changePoint(int position) {
		/*** 设置全部为不选中状态 */
		iv_point_1_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_2_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_3_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_4_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_5_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_6_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_7_host.setBackgroundResource(R.drawable.unxuan);
		/* 改变点背景 */
		if (position == 0) {
			iv_point_1_host.setBackgroundResource(R.drawable.xuan);
		} else if (position == 1) {
			iv_point_2_host.setBackgroundResource(R.drawable.xuan);
		} else if (position == 2) {
			iv_point_3_host.setBackgroundResource(R.drawable.xuan);
		} else if (position == 3) {
			iv_point_4_host.setBackgroundResource(R.drawable.xuan);
		} else if (position == 4) {
			iv_point_5_host.setBackgroundResource(R.drawable.xuan);
		} else if (position == 5) {
			iv_point_6_host.setBackgroundResource(R.drawable.xuan);
		} else if (position == 6) {
			iv_point_7_host.setBackgroundResource(R.drawable.xuan);
		}
	}

	/**
	 * Remove handler for one thumbnail slot; i is the index in pauseList at the time the slots
	 * were last drawn.
	 */
	public class MyClick implements OnClickListener {
		int i;

		public MyClick(int i) {
			this.i = i;
		}

		@Override
		public void onClick(View v) {
			// remove(int) deletes by index and shifts later URLs left, so every slot is hidden and
			// redrawn with fresh MyClick indices. For example, removing index 1 of three pictures
			// leaves two: slots 0 and 1 are shown and slot 2 is hidden.
			pauseList.remove(i);
			// After the last picture is removed, every slot and the badge are hidden, host_add2
			// becomes the entry point again, and the counter resets to 0/9.
			if (pauseList.size() == 0) {

				for (int i = 0; i < ivscancel.length; i++) {
					ivscancel[i].setVisibility(View.GONE);
					ivs[i].setVisibility(View.GONE);

				}
				tv_pic_num.setVisibility(View.INVISIBLE);
				host_add.setVisibility(View.GONE);
				host_add2.setVisibility(View.VISIBLE);
				picnum_host.setText("0/9");

			} else {
				host_add2.setVisibility(View.INVISIBLE);
				for (int i = 0; i < ivscancel.length; i++) {
					ivscancel[i].setVisibility(View.GONE);
					ivs[i].setVisibility(View.GONE);
				}
				for (int i = 0; i < pauseList.size(); i++) {
					ivs[i].setVisibility(View.VISIBLE);
					ivscancel[i].setVisibility(View.VISIBLE);
					loader.displayImage(pauseList.get(i), ivs[i]);
					picnum_host.setText((i + 1) + "/9");
					tv_pic_num.setVisibility(View.VISIBLE);
					tv_pic_num.setText((i + 1) + "");
					ivscancel[i].setOnClickListener(new MyClick(i));
				}
				host_add.setVisibility(View.VISIBLE);
				host_add2.setVisibility(View.INVISIBLE);
				select_pic_host.setVisibility(View.VISIBLE);

			}
			// The picture draft is rewritten on every removal, so it is kept even if the exit
			// prompt is never answered.
			String ss = JSON.toJSONString(pauseList);
			if (is_vip == 1) {
				CachUtils.setStringCache("host_pic_vip", ss,
						HostPublishActivity.this);
			} else {
				CachUtils.setStringCache("host_pic", ss,
						HostPublishActivity.this);
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks the same save-or-discard question as host_cancel and finishes directly only
		// when both the text and pauseList are empty.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			final String s = et_input_host.getText().toString();
			final String ss = JSON.toJSONString(pauseList);
			if (TextUtils.isEmpty(s) && pauseList.size() == 0) {
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HostPublishActivity.this);
				builder.setMessage("您将退出此次编辑，是否保存草稿");

				builder.setPositiveButton(
						"保存",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (!TextUtils.isEmpty(s)) {
									if (is_vip == 1) {
										// VIP

										CachUtils.setStringCache(
												"host_content_vip", s,
												HostPublishActivity.this);
									} else {
										CachUtils.setStringCache(
												"host_content", s,
												HostPublishActivity.this);
									}

								}
								if (!TextUtils.isEmpty(ss)) {
									if (is_vip == 1) {
										CachUtils.setStringCache("host_pic_vip",
												ss, HostPublishActivity.this);
									} else {
										CachUtils.setStringCache("host_pic",
												ss, HostPublishActivity.this);
									}

								}
								finish();
							}
						});

				builder.setNegativeButton("不保存",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (is_vip == 1) {
									// VIP
									CachUtils.setStringCache(
											"host_content_vip", "",
											HostPublishActivity.this);
									CachUtils.setStringCache("host_pic_vip",
											"", HostPublishActivity.this);
								} else {
									CachUtils.setStringCache("host_content",
											"", HostPublishActivity.this);
									CachUtils.setStringCache("host_pic", "",
											HostPublishActivity.this);
								}

								finish();
							}
						});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();

			}
		}
		// Returns false for every key, back included.
		return false;
	}
}
