/*
 * Lets the user compose and publish a forum post with a title, body text containing emoji codes,
 * an optional category tag and up to nine pictures. initData posts the forum id from the launching
 * intent and gets back the category tags, building one selectable TextView per tag. Tapping a tag
 * stores its bbstypeid. Pictures come from the camera or gallery through onActivityResult, are
 * downscaled, rotated and compressed into one temp file, then uploaded by getImgUrl. resolveJson
 * appends each returned URL to pauseList, which drives the thumbnail strip and MyClick removal.
 * onLayoutChange infers keyboard open/close from root height changes to swap the emoji panel, and
 * postUp sends pauseList with the text fields.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyBqPagerAdapter;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.CommunityPublishTag;
import com.ixronia.dreamstock.bean.ImageBean;
import com.ixronia.dreamstock.config.ParameterConfig;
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
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.PictureUtil;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.LineBreakLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's NewApi check is suppressed for the whole class, so calls needing a higher API level than
 * the project minimum are not flagged anywhere in it.
 */
@SuppressLint("NewApi")
public class PublicTieActivity extends BaseActivity implements OnClickListener, OnLayoutChangeListener, OnPageChangeListener {
private EditText et_content_tie;
private EditText et_title;
private TextView tv_cancel; //取消
private TextView tv_title_name; //发布贴子
private TextView tv_right;      //发表
private ImageButton ib_biaoqing;    //表情
private ImageButton ib_left;
private RelativeLayout rl_bq_host, rl_tags;  //表情页面
private LineBreakLayout lbl_publish; 
private LinearLayout ll_bar_host, ll_point_host, ll_publish_tie;
private ImageView iv_biaoqing_delete_host; //表情页面删除键
private HorizontalScrollView scrollview_host;
private	ViewPager vp_bq_host;
private TextView tv_pic_num;
/**
 * Seven emoji pages, each given the body EditText so a tapped emoji is written into it; built once
 * in initView.
 */
private List<DetailBasePager> pagerList;
/**
 * Body length limit in characters, checked by the text watcher and again by the publish button
 * before postUp.
 */
private int maxnum=2000;
/**
 * Forum id from the launching intent, sent with both the tag request and the new post.
 */
private String fid;
/**
 * Stays null until a tag is tapped, and postUp sends whatever it holds at that moment.
 */
private String bbstypeid;
/**
 * Shared client used only by initData; getImgUrl and postUp each build their own.
 */
private AsyncHttpClient ahc = new AsyncHttpClient();
/**
 * Index i here matches index i in textViews and the Integer tag set on each tag view.
 */
private List<CommunityPublishTag.ItemCommunityPublishTag> iteCommunityPublishTags = new ArrayList<CommunityPublishTag.ItemCommunityPublishTag>();

@Override
public void initData() {
	  Intent intent=getIntent();
	  fid=intent.getStringExtra("fid");
	  RequestParams params=new RequestParams();
	  params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
	  params.put("fid", fid);
	  // Sends the cached login token and the forum id. Server codes "1" and "2" count as success;
	  // any other code hides the tag area and toasts the server message.
	  ahc.post("https://app.forum.example/v336/index/type_list", params, new AsyncHttpResponseHandler(){
		  @Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			  String code = GsonUtils.code(content, "code");
			  String message = GsonUtils.code(content, "message");
			  if (!"1".equals(code)&&!"2".equals(code)) {
				rl_tags.setVisibility(View.GONE);
				Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
			}else {
				// Code "1" with message "103" sends the user to log in and returns before any tag
				// view is built.
				if ("1".equals(code)&&"103".equals(message)) {
					UIUtils.goLogin();
					return;
				}
				String datasize = GsonUtils.code(content, "datasize");
				// Only a datasize of exactly "1" continues to parsing; missing or any other value
				// hides the tag row.
				if (TextUtils.isEmpty(datasize)||!datasize.equals("1")) {
					rl_tags.setVisibility(View.GONE);
				}else {
					Gson gson=new Gson();
					// Gson maps the whole response onto CommunityPublishTag, and its data list
					// replaces the field's initial empty list.
					CommunityPublishTag fromJson = gson.fromJson(content, CommunityPublishTag.class);
					iteCommunityPublishTags = fromJson.data;
					if (iteCommunityPublishTags.size()==0) {
						rl_tags.setVisibility(View.GONE);
					}else {
						rl_tags.setVisibility(View.VISIBLE);
					}
					// One fixed 200x100 pixel TextView per tag. Its Integer tag is its index, so
					// the shared click logic can find both its own tag object and its sibling
					// views.
					for (int i = 0; i < iteCommunityPublishTags.size(); i++) {
						TextView tv=new TextView(PublicTieActivity.this);
						LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(200,100);
						tv.setTag(i);
						tv.setBackgroundResource(R.drawable.fenleixuankuang_a337);
						tv.setTextSize(12);
						tv.setTextColor(getResources().getColor(R.color.text_gray327));
						tv.setText(iteCommunityPublishTags.get(i).type);
						tv.setGravity(Gravity.CENTER);
						tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Resets every tag view to the unselected style before
								// highlighting the tapped one, so at most one tag looks selected
								// at a time.
								for (int i = 0; i < iteCommunityPublishTags.size(); i++) {
									textViews.get(i).setBackgroundResource(R.drawable.fenleixuankuang_a337);
									textViews.get(i).setTextColor(getResources().getColor(R.color.text_gray327));
								}
								int position=(Integer) v.getTag();
								textViews.get(position).setBackgroundResource(R.drawable.fenleixuankuang_b337);
								textViews.get(position).setTextColor(getResources().getColor(R.color.white));
								// Tapping another tag replaces the stored id; there is no way to
								// clear it once set.
								bbstypeid = iteCommunityPublishTags.get(position).bbstypeid;
							}
						});
						// Views are added in tag order, keeping textViews.get(i) aligned with
						// iteCommunityPublishTags.get(i).
						textViews.add(tv);
						lbl_publish.addView(tv, lp);
					}
				}
			  }
		}
	// A network failure shows nothing and leaves the tag area's visibility as the layout set it.
	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);

	}
	});
}

@Override
public void initView() {
	setContentView(R.layout.activity_publictie);
	rl_tags = (RelativeLayout)findViewById(R.id.rl_tags);
	lbl_publish = (LineBreakLayout) findViewById(R.id.lbl_publish);
	et_content_tie = (EditText) findViewById(R.id.et_content_tie);
	et_title = (EditText) findViewById(R.id.et_title);
	tv_right = (TextView) findViewById(R.id.tv_right);
	// The publish button is shown and routed to onClick's tv_right case.
	tv_right.setVisibility(View.VISIBLE);
	tv_right.setOnClickListener(this);
	tv_cancel = (TextView) findViewById(R.id.tv_cancel); //取消发贴
	ib_left = (ImageButton) findViewById(R.id.ib_left);
	tv_title_name = (TextView) findViewById(R.id.tv_title_name);
	ib_biaoqing = (ImageButton) findViewById(R.id.ib_biaoqing);
	rl_bq_host = (RelativeLayout) findViewById(R.id.rl_bq_host);
	ll_point_host = (LinearLayout) findViewById(R.id.ll_point_host);
	iv_biaoqing_delete_host = (ImageView) findViewById(R.id.iv_biaoqing_delete_host);
	iv_point_1_host	= (ImageView) findViewById(R.id.iv_point_1_host);
	iv_point_2_host = (ImageView) findViewById(R.id.iv_point_2_host);
	iv_point_3_host = (ImageView) findViewById(R.id.iv_point_3_host);
	iv_point_4_host = (ImageView) findViewById(R.id.iv_point_4_host);
	iv_point_5_host = (ImageView) findViewById(R.id.iv_point_5_host);
	iv_point_6_host = (ImageView) findViewById(R.id.iv_point_6_host);
	iv_point_7_host = (ImageView) findViewById(R.id.iv_point_7_host);
	vp_bq_host = (ViewPager) findViewById(R.id.vp_bq_host);
	tv_title_name.setText("发新帖");
	// The back arrow is hidden; the cancel text takes its place and closes the screen.
	ib_left.setVisibility(View.INVISIBLE);
	tv_cancel.setVisibility(View.VISIBLE);	
	tv_cancel.setOnClickListener(this);
	
	ib_biaoqing.setOnClickListener(this);
	iv_biaoqing_delete_host.setOnClickListener(this);
	host_tp = (ImageView) findViewById(R.id.host_tp);
	host_tp.setOnClickListener(this);
	tv_pic_num = (TextView) findViewById(R.id.tv_pic_num);
	loader = ImageLoader.getInstance();
	// One Dialog is reused for every picture-source picker; its content view is set again each
	// time onClick shows it.
	dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	select_pic_host = (LinearLayout) findViewById(R.id.select_pic_host);
	picnum_host = (TextView) findViewById(R.id.picnum_host);
	// ivs and ivscancel were built from fields that are still null, so these assignments are what
	// fill the arrays with real views. Slot j in both arrays belongs to picture j of pauseList.
	ivs[0] = (ImageView) findViewById(R.id.host_picture0);
	ivs[1] = (ImageView) findViewById(R.id.host_picture1);
	ivs[2] = (ImageView) findViewById(R.id.host_picture2);
	ivs[3] = (ImageView) findViewById(R.id.host_picture3);
	ivs[4] = (ImageView) findViewById(R.id.host_picture4);
	ivs[5] = (ImageView) findViewById(R.id.host_picture5);
	ivs[6] = (ImageView) findViewById(R.id.host_picture6);
	ivs[7] = (ImageView) findViewById(R.id.host_picture7);
	ivs[8] = (ImageView) findViewById(R.id.host_picture8);	
	// Each cancel icon is later given a MyClick carrying its slot index.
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
	ll_add = (LinearLayout) findViewById(R.id.ll_add);
	host_add2 = (ImageView) findViewById(R.id.host_add2);
	host_add2.setOnClickListener(this);
	scrollview_host = (HorizontalScrollView) findViewById(R.id.scrollview_host);
	host_tp = (ImageView) findViewById(R.id.host_tp);
	host_tp.setOnClickListener(this);
	host_add.setOnClickListener(this);
	// 点击输入框时隐藏表情页面
	et_content_tie.setOnClickListener(this);
	// 显示图片
	if (pauseList.size()<9&&pauseList.size()!=0) {
		host_add.setVisibility(View.VISIBLE);
		host_add2.setVisibility(View.INVISIBLE);
		tv_pic_num.setVisibility(View.VISIBLE);
		tv_pic_num.setText(pauseList.size()+"");
	}else {
		host_add.setVisibility(View.GONE);
	}
	// Shows thumbnail and cancel icon per picture. The count texts end at the last index plus one,
	// so 3 pictures leave "3/9" and "3".
	for (int j = 0; j < pauseList.size(); j++) {
		ivs[j].setVisibility(View.VISIBLE);
		ivscancel[j].setVisibility(View.VISIBLE);
		loader.displayImage(pauseList.get(j), ivs[j]);
		picnum_host.setText((j+1)+"/9");
		tv_pic_num.setVisibility(View.VISIBLE);
		tv_pic_num.setText((j+1)+"");
		ivscancel[j].setOnClickListener(new MyClick(j));
	}
	// 每次添加图片都滑到最后
	scrollview_host.postDelayed(new Thread() {
	@Override
	public void run() {
		scrollview_host.smoothScrollTo(5000, 0);
		super.run();
		}
	   }, 200);
	
	// manager is used by shouHui and the keyboard toggles; it is assigned again further down.
	manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	// 监听弹窗取消操作
	dialog.setOnCancelListener(new OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			// Backing out of the picker with no pictures hides the picture panel after 100 ms,
			// shows host_tp again and toggles the keyboard. Any other cancel just re-arms flag to
			// true for the next time.
			if (flag&&pauseList.size()==0) {
				//如果没有选图片，点击取消，输入法会弹起
				et_content_tie.postDelayed(new Thread() {
					@Override
					public void run() {
						super.run();
						select_pic_host.setVisibility(View.GONE);
						host_tp.setVisibility(View.VISIBLE);
						manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}, 100);
			}else {
				flag=true;
			}
		}
		});
	ll_bar_host = (LinearLayout) findViewById(R.id.ll_bar_host);
	ll_publish_tie = (LinearLayout) findViewById(R.id.ll_publish_tie);
	ll_publish_tie.addOnLayoutChangeListener(this);
	// temp is captured in beforeTextChanged, so it holds the text as it was before each edit when
	// onTextChanged and afterTextChanged read it.
	et_content_tie.addTextChangedListener(new TextWatcher() {
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Non-empty text within maxnum turns the publish button blue and clickable.
			if (!TextUtils.isEmpty(temp) && temp.length()<=maxnum) {
				et_content_tie.setCursorVisible(true);
				if (temp.length() >= 1) {
					tv_right.setClickable(true);
					tv_right.setTextColor(getResources()
							.getColor(R.color.text_lan325));
				}
			}
			if (TextUtils.isEmpty(temp)) {
				et_content_tie.setTextColor(getResources().getColor(
						R.color.new_text_black_content));
			} else {
				et_content_tie.setTextColor(getResources().getColor(
						R.color.new_text_black_content));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
			// Every edit makes the button clickable first; afterTextChanged may then disable it
			// again.
			tv_right.setClickable(true);
		}

		@Override
		public void afterTextChanged(Editable s) {
			int lenght = s.length();
			selectionStart = et_content_tie.getSelectionStart();
			selectionEnd = et_content_tie.getSelectionEnd();
			// Empty text greys out the publish button and disables it.
			if (temp.length() < 1) {
				tv_right.setTextColor(getResources().getColor(
						R.color.gray_text));
				tv_right.setClickable(false);
			} 
			// Over the limit only a toast is shown and the cursor moved to the selection end.
			// Nothing is trimmed here; the tv_right case rejects over-long text.
			if (temp.length() > maxnum) {
				Toast.makeText(PublicTieActivity.this, "输入内容不能超过2000字", Toast.LENGTH_SHORT).show();
				et_content_tie.setSelection(selectionEnd);
			}

		}
	});
	
	// 表情
	if (pagerList == null) {
		pagerList = new ArrayList<DetailBasePager>();
		pagerList.add(new BqPager(this, et_content_tie));
		pagerList.add(new BqPager2(this, et_content_tie));
		pagerList.add(new BqPager3(this, et_content_tie));
		pagerList.add(new BqPager4(this, et_content_tie));
		pagerList.add(new BqPager5(this, et_content_tie));
		pagerList.add(new BqPager6(this, et_content_tie));
		pagerList.add(new BqPager7(this, et_content_tie));
	}
	manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	// Page changes reach onPageSelected, which moves the highlighted dot.
	vp_bq_host.setAdapter(new MyBqPagerAdapter(pagerList));
	vp_bq_host.setOnPageChangeListener(this);

}

/**
 * @des 收回输入法
 */
public void shouHui() {
	// hideSoftInputFromWindow needs a window token, so nothing is done when no view has focus.
	if (getCurrentFocus() != null
			&& getCurrentFocus().getWindowToken() != null) {
		manager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}

	@Override
	public void onClick(View v) {
		// Every click inflates the picker layout and builds screen-width params, even for cases
		// that never show the dialog. The width makes the bottom sheet span the whole screen.
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		View view=View.inflate(this, R.layout.dialog_change_headimg_host, null);
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (v.getId()) {
		// With pictures already added this opens the strip scrolled to the right end; with none it
		// opens the camera/gallery picker.
		case R.id.host_tp:
			// 隐藏表情页面
			rl_bq_host.setVisibility(View.GONE);
			// 如果图片不为0
			if (pauseList.size() != 0) {
				// 滑到最右边
				scrollview_host.postDelayed(new Thread() {
				@Override
				public void run() {
					scrollview_host.fullScroll(View.FOCUS_RIGHT);
					super.run();
					}
				   }, 200);

				// 展示选择图片的布局
				select_pic_host.setVisibility(View.VISIBLE);
				// 隐藏主页面上的图片
				host_tp.setVisibility(View.GONE);
				host_add2.setVisibility(View.INVISIBLE);
			} else {
				// The dialog is shown before its content and window gravity are set, and the three
				// option views are looked up from the new content each time.
				dialog.show();
				dialog.setContentView(view,params);
				dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
				dialog.getWindow().setBackgroundDrawableResource(R.drawable.photo_bg);
				camera = (TextView) dialog.findViewById(R.id.dialog_camera_host);
				select = (TextView) dialog.findViewById(R.id.dialog_select_host);
				cancel = (TextView) dialog.findViewById(R.id.dialog_cancel_host);
				camera.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing flag keeps the onCancel handler from restoring the empty-state
						// layout when the camera is launched.
						flag = false;
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 创建存储照片的文件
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
						// 打开本地相册
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");
						startActivityForResult(intent, GALLERY);
						dialog.cancel();
					}
				});

				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Setting flag true lets onCancel restore host_tp and the keyboard when no
						// picture exists.
						flag = true;
						dialog.cancel();
					}
				});
			
			}
			// The keyboard is hidden after either branch.
			shouHui();
			break;
		case R.id.iv_biaoqing_delete_host:
			//获取EditText光标位置
			int selectionStart = et_content_tie.getSelectionStart();
			// A cursor at position 0 deletes nothing.
			if (selectionStart>0) {
				String body = et_content_tie.getText().toString();
				if (!TextUtils.isEmpty(body)) {
					// 截取出删除位置前面的字符
					String tempStr = body.substring(0, selectionStart);
					// 查找是否有表情
					int i = tempStr.lastIndexOf("[");
					if (i != -1) {
						CharSequence cs = tempStr.subSequence(i, selectionStart);
						for (int j = 0; j<ProjectConfig.biaoQingStr.length; j++) {
							// 存在这个表情
							if (cs.equals(ProjectConfig.biaoQingStr[j])) {
								// 删除表情
								et_content_tie.getEditableText()
										.delete(i, selectionStart);
								// Returning ends onClick right away; nothing follows the switch,
								// so this matches break.
								return;
							}
						}
					}
					// 不存在这个表情
					et_content_tie.getEditableText().delete(
							tempStr.length() - 1, selectionStart);
				}
			}
			break;
		// Same picker as host_tp's empty case; layoutParams and w keep references to the dialog
		// window's attributes and window.
		case R.id.host_add: 
			dialog.show();
			dialog.setContentView(view,params);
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
					flag=false;
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 创建存储照片的文件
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
					// 打开本地相册
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, GALLERY);
					flag=false;
					dialog.cancel();
				}
			});

			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					flag=true;
					dialog.cancel();
				}
			});
			break;
			
		// Same picker again. Here the camera option leaves the dialog open, and onActivityResult's
		// request code 1 branch cancels it when the photo returns.
		case R.id.host_add2:
			dialog.show();
			dialog.setContentView(view,params);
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
					// 创建存储照片的文件
					creatDirOrFile();
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));
					startActivityForResult(intent, 1);
					flag= false;
				}
			});

			select.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开本地相册
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, GALLERY);
					flag= false;
					dialog.cancel();
				}
			});

			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					flag=true;
					dialog.cancel();
				}
			});

			break;
		// Closes the screen and hides the keyboard if a focused view exists.
		case R.id.tv_cancel:
			finish();
			InputMethodManager manager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager1.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		// Tapping the body hides the emoji panel and its dots so only the keyboard remains.
		case R.id.et_content_tie:
				rl_bq_host.setVisibility(View.GONE);
				ll_point_host.setVisibility(View.GONE);
			break;
		// Toggles between the emoji panel and the keyboard. bq_flag lets onLayoutChange re-show
		// the panel once the keyboard's collapse makes the layout taller.
		case R.id.ib_biaoqing:
			if (rl_bq_host.getVisibility() == View.GONE) {
				rl_bq_host.setVisibility(View.VISIBLE);
				iv_biaoqing_delete_host.setVisibility(View.VISIBLE);
				bq_flag = true;
				shouHui();
				ib_biaoqing.setImageResource(R.drawable.jl_keyboard);
			} else {
				rl_bq_host.setVisibility(View.GONE);
				iv_biaoqing_delete_host.setVisibility(View.GONE);
				ll_point_host.setVisibility(View.GONE);
				manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		// Rejects empty or longer-than-maxnum body text with a toast; the title is not checked.
		// Otherwise postUp sends the post.
		case R.id.tv_right:
			if (TextUtils.isEmpty(et_content_tie.getText().toString())) {
				Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}else if(et_content_tie.getText().toString().length()>maxnum){
				Toast.makeText(this, "请将内容控制在5-2000字以内", Toast.LENGTH_SHORT).show();
				return;
			}else {
				postUp();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled camera or gallery results fall through with no change.
		if (resultCode == Activity.RESULT_OK) {
			// 判断请求码
			// 调用相机给返回的图片处理
			if (requestCode == 1) {
				bitmap = PictureUtil.getSmallBitmap_dynamic(file
						.getAbsolutePath());
				int bitmapDegree = UIUtils.getBitmapDegree(file
						.getAbsolutePath());
				Bitmap rotateBitmapByDegree = UIUtils.rotateBitmapByDegree(
						bitmap, bitmapDegree);
				try {
					PictureUtil.saveBitmapToFile(rotateBitmapByDegree,
							Environment.getExternalStorageDirectory()
									.getPath() + "/mybitmap/", linshi_image);
				} catch (IOException e) {
					e.printStackTrace();
				}
				dialog.cancel();
				select_pic_host.setVisibility(View.VISIBLE);
				host_tp.setVisibility(View.GONE);
				// Upload happens only if compression reported success; the strip is shown either
				// way.
				if (PictureUtil.compressBmpToFile(rotateBitmapByDegree, file, 80)) {
					// 调用上传服务器的接口
					getImgUrl(file);
				}
			} else if (requestCode == GALLERY) {
				// Resets file to the temp path before copying the picked image into it.
				creatDirOrFile();
				if (data != null) {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver()
							.query(selectedImage, filePathColumn, null, null,
									null);
					// An unresolvable Uri or an empty cursor closes the cursor, dismisses the
					// dialog and stops.
					if (cursor == null || !cursor.moveToFirst()) {
						if (cursor != null) {
							cursor.close();
						}
						dialog.cancel();
						return;
					}

					// Reads the picked image's file path from the DATA column and closes the
					// cursor before any decoding.
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = cursor.getString(columnIndex);
					cursor.close();
					Bitmap bitmap = PictureUtil
							.getSmallBitmap_dynamic(picturePath);
					int bitmapDegree = UIUtils.getBitmapDegree(picturePath);
					Bitmap rotateBitmapByDegree = UIUtils.rotateBitmapByDegree(
							bitmap, bitmapDegree);

					try {
						PictureUtil.saveBitmapToFile(rotateBitmapByDegree,
								Environment.getExternalStorageDirectory()
										.getPath() + "/mybitmap/",
								linshi_image);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// small_file refers to the same temp File object as file.
					small_file = file;
					boolean saved = PictureUtil.compressBmpToFile(rotateBitmapByDegree, small_file, 80);
					select_pic_host.setVisibility(View.VISIBLE);
					host_tp.setVisibility(View.GONE);
					if (saved) {
						getImgUrl(small_file);
					}
				}
				dialog.cancel();
			} else if (requestCode == 3) {
				select_pic_host.setVisibility(View.VISIBLE);
				host_tp.setVisibility(View.GONE);
				dialog.cancel();
			}
		}

	}

	/**
	 * @param file2
	 * @des 获取上传图片后返回的图片地址
	 * @return void
	 */
	public void getImgUrl(File file2) {
		// Multipart POST of the image with fixed app and key fields. Success hands the body to
		// resolveJson, and failure is ignored. Exceptions thrown while building the request are
		// printed and the upload is skipped.
		try {
			AsyncHttpClient ahc = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("app", "live");
			params.put("key", "YOUR_UPLOAD_KEY");
			params.put("pic", file2);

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
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Malformed JSON or a null result returns silently. Only code 1 adds a picture.
	 */
	private void resolveJson(String content) {
		Gson gson = new Gson();
		ImageBean imageBean;
		try {
			imageBean = gson.fromJson(content, ImageBean.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return;
		}
		if (imageBean == null) {
			return;
		}
		if (imageBean.code == 1) {
			// The returned pic path is appended to a fixed image host to form the stored URL.
			String imgUrl = "http://img.forum.example/" + imageBean.pic;
			pauseList.add(imgUrl);
			// Reaching nine pictures hides the add tile; below nine it stays visible.
			if (pauseList.size() == 9) {
				host_add.setVisibility(View.GONE);
			} else {
				host_add.setVisibility(View.VISIBLE);
				host_add2.setVisibility(View.INVISIBLE);
			}
			// 显示图片
			for (int i = 0; i < pauseList.size(); i++) {
				ivs[i].setVisibility(View.VISIBLE);
				ivscancel[i].setVisibility(View.VISIBLE);
				loader.displayImage(pauseList.get(i), ivs[i]);
				picnum_host.setText((i + 1) + "/9");
				tv_pic_num.setVisibility(View.VISIBLE);
				tv_pic_num.setText((i+1)+"");
				ivscancel[i].setOnClickListener(new MyClick(i));
			}
			scrollview_host.postDelayed(new Thread() {
				@Override
				public void run() {
					scrollview_host.fullScroll(View.FOCUS_RIGHT);
					super.run();
				}
			}, 200);
		}
	}

	/**
	 * @des 创建存储照片的目录和文件
	 * @return void
	 */
	public void creatDirOrFile() {
		// mkdir creates only the last path level. file is reassigned to the same name on each
		// call, so each capture or pick overwrites the previous temp image.
		File filePathString = new File(Environment
				.getExternalStorageDirectory().getPath()
				+ "/mybitmap/");
		if (!filePathString.exists()) {
			filePathString.mkdir();
		}
		file = new File(filePathString, linshi_image);
	}

	/**
	 * @des 发布帖子
	 * @return void
	 */
	public void postUp() {

		// Joins picture URLs each followed by "|": ["u1","u2"] becomes "u1|u2|", and no pictures
		// sends an empty string.
		StringBuffer sb = new StringBuffer();
		String loantoken = CachUtils.getStringCache("loantoken", this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		for (int i = 0; i < pauseList.size(); i++) {
			String s1 = pauseList.get(i);
			sb.append(s1 + "|");
		}
		params.put("imgs", sb.toString());
		params.put("loantoken", loantoken);
		params.put("fid", fid);
		params.put("subject", et_title.getText().toString());
		params.put("content", et_content_tie.getText().toString());
		// bbstypeid is sent as null when no tag was tapped.
		params.put("bbstypeid", bbstypeid);
		ahc.post("https://app.forum.example/bbs/forum/newthread", params, new AsyncHttpResponseHandler() {
	    	@Override
	    	public void onSuccess(int statusCode, String content) {
	    		super.onSuccess(statusCode, content);
	    		try {
	    			JSONObject json=new JSONObject(content);
	    			int code=json.getInt("code");
	    			String message=json.getString("message");
	    			System.out.println(content+"=-========发帖");
	    			// Code 1 toasts, hides the keyboard and closes the screen. Code -1 with
	    			// message "404" opens the binding dialog, and any other code toasts the
	    			// message.
	    			if (code==1) {
	    				Toast.makeText(PublicTieActivity.this, message, Toast.LENGTH_SHORT).show();
	    				InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    				if (getCurrentFocus() != null
	    						&& getCurrentFocus().getWindowToken() != null) {
	    					manager.hideSoftInputFromWindow(
	    							getCurrentFocus().getWindowToken(),
	    							InputMethodManager.HIDE_NOT_ALWAYS);
	    				}
	    				finish();
	    			}else {
	    				if (code==-1&&"404".equals(message)) {
	    					//弹框，点击去绑定
	    					showTagDialog();
						}else {
	    					Toast.makeText(PublicTieActivity.this, message, Toast.LENGTH_SHORT).show();
						}
	    			}
	    		} catch (JSONException e) {
	    			e.printStackTrace();
	    			Toast.makeText(PublicTieActivity.this, "发帖失败，请稍后重试", Toast.LENGTH_SHORT).show();
	    		}
	    	}
	    	@Override
	    	public void onFailure(Throwable error) {
	    		super.onFailure(error);
	    		Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT).show();
			}
        	
        });
	}
/*************************************绑定布局***************************************************************/
	private void showTagDialog() {
		  // Centered, not cancelable by outside touches. Its width is set after show to 80% of
		  // screen width, e.g. 1080 px becomes 864 px.
		  mobile_dialog = new Dialog(PublicTieActivity.this,R.style.mobile_dialog);
		  mobile_dialog.setContentView(R.layout.dialog_bangding_340);
		  mobile_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		  mobile_dialog.show();
		  mobile_dialog.setCanceledOnTouchOutside(false);
		  //获取屏幕宽度
		  WindowManager windowManager = getWindowManager();
		  Display display = windowManager.getDefaultDisplay();
		  WindowManager.LayoutParams lp = mobile_dialog.getWindow().getAttributes();
		  lp.width = (int)(display.getWidth()*0.8);
		  mobile_dialog.getWindow().setAttributes(lp);
	 
		  Button cancle=(Button) mobile_dialog.findViewById(R.id.cancel);
		  Button sure=(Button) mobile_dialog.findViewById(R.id.ok);

		  		  cancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mobile_dialog.cancel();
					}
				});
		  		
		  		// Confirming closes this screen and opens BangdingActivity_340; the draft post is
		  		// not kept.
		  		sure.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PublicTieActivity.this,BangdingActivity_340.class);
						finish();
						startActivity(intent);
					}
				});
	  }

	/**
	 * Removes the picture at the slot index captured when the listener was made.
	 */
	public class MyClick implements OnClickListener {
		int i;

		public MyClick(int i) {
			this.i = i;
		}

		@Override
		public void onClick(View v) {

			// Example: pictures [A,B,C] and cancel at index 1 leaves [A,C]. All nine slots are
			// then hidden, and slots 0 and 1 are redrawn with fresh listeners for indices 0 and 1.
			pauseList.remove(i);
			
			// The add tile is hidden first and shown again below only if pictures remain.
			host_add.setVisibility(View.GONE);
			// 当有图片的时候，才执行
			
			if (pauseList.size() != 0) {
				host_add2.setVisibility(View.INVISIBLE);
				/**
				 * 初始化
				 */
				for (int i = 0; i < ivscancel.length; i++) {
					ivscancel[i].setVisibility(View.GONE);
				    ivs[i].setVisibility(View.GONE);
				}
				/*
				 * 图片显示，显示图片的张数
				 */
				for (int j = 0; j < pauseList.size(); j++) {
					ivs[j].setVisibility(View.VISIBLE);
					ivscancel[j].setVisibility(View.VISIBLE);
					loader.displayImage(pauseList.get(j), ivs[j]);
					picnum_host.setText((j + 1) + "/9");
					tv_pic_num.setVisibility(View.VISIBLE);
					tv_pic_num.setText((j+1)+"");
					ivscancel[j].setOnClickListener(new PublicTieActivity.MyClick(j));
				}
				host_add.setVisibility(View.VISIBLE);
				host_add2.setVisibility(View.INVISIBLE);
				select_pic_host.setVisibility(View.VISIBLE);
				host_tp.setVisibility(View.GONE);
			} else {
				/**
				 * 当图片为0的时候；
				 */
					select_pic_host.setVisibility(View.GONE);
					host_tp.setVisibility(View.VISIBLE);
					tv_pic_num.setVisibility(View.INVISIBLE);
				}
			}

	}

	/**
	 * 判断是否显示表情弹出键盘
	 */
	private int keyHeight = 0;
	/**
	 * Set when the user asks for emoji, so the panel appears after the keyboard finishes
	 * collapsing.
	 */
	boolean bq_flag = false;
	private boolean flag = true;
	private List<TextView> textViews = new ArrayList<TextView>();
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// A shrinking layout (e.g. bottom 1800 to 1000) means the keyboard opened: the emoji panel
		// hides and the emoji icon resets. A growing one means it closed, and the panel shows once
		// if bq_flag was set.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
			if (rl_bq_host.getVisibility() == View.VISIBLE) {
				rl_bq_host.setVisibility(View.GONE);
				iv_biaoqing_delete_host.setVisibility(View.GONE);
				ll_point_host.setVisibility(View.GONE);
			}
			ib_biaoqing.setImageResource(R.drawable.com_publish_bq337);
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom > keyHeight)) {
			System.out.println(oldBottom + "========" + bottom + "====" + bq_flag);
			if (bq_flag) {
				bq_flag = false;
				iv_biaoqing_delete_host.setVisibility(View.VISIBLE);
				ll_point_host.setVisibility(View.VISIBLE);
				rl_bq_host.setVisibility(View.VISIBLE);
			}
		}
	}
	// 表情radio_button
	private ImageView iv_point_1_host,iv_point_2_host,iv_point_3_host,iv_point_4_host,
					  iv_point_5_host,iv_point_6_host,iv_point_7_host;
	//主页面上的显示图片的imageview
	private ImageView host_tp,host_picture0,host_picture1,host_picture2,host_picture3,host_picture4,
	host_picture5,host_picture6,host_picture7,host_picture8;
	//取消图片
	private ImageView cancel0,cancel1,cancel2,cancel3,cancel4,cancel5,cancel6,cancel7,cancel8;
	private ImageView[] ivs={host_picture0,host_picture1,host_picture2,host_picture3,host_picture4,
			host_picture5,host_picture6,host_picture7,host_picture8};
	private ImageView[] ivscancel={cancel0,cancel1,cancel2,cancel3,cancel4,cancel5,cancel6,cancel7,cancel8};
	private ImageView host_add,host_add2;
	private Dialog dialog;
	private LinearLayout ll_add,select_pic_host;
	private TextView picnum_host,camera,select,cancel;
	private ImageLoader loader;
	InputMethodManager manager;
	DisplayImageOptions options;
	// 图片的文件名称
	private String linshi_image = "paizhao_temp_community.png";
	private File file;
	File small_file;
	WindowManager.LayoutParams layoutParams;
	/**
	 * Gallery request code; the camera uses the literal 1.
	 */
	private static final int GALLERY = 2;
	/**
	 * Uploaded picture URLs in display order; slot i of ivs and ivscancel shows entry i.
	 */
	private List<String> pauseList = new ArrayList<String>();
	Bitmap bitmap;
	private CharSequence temp;
	Window w;
	private String tempurl;
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	/**
	 * Keeps the seven dots in step with the emoji page.
	 */
	@Override
	public void onPageSelected(int position) {
		changePoint(position);
	}

	/**
	 * Resets all seven dots, then marks the one for position; a position outside 0 to 6 leaves
	 * every dot unselected.
	 */
	private void changePoint(int position) {
		iv_point_1_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_2_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_3_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_4_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_5_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_6_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_7_host.setBackgroundResource(R.drawable.unxuan);
		if(position==0){
			iv_point_1_host.setBackgroundResource(R.drawable.xuan);
		}else if (position==1) {
			iv_point_2_host.setBackgroundResource(R.drawable.xuan);
		}else if (position==2) {
			iv_point_3_host.setBackgroundResource(R.drawable.xuan);
		}else if (position==3) {
			iv_point_4_host.setBackgroundResource(R.drawable.xuan);
		}else if (position==4) {
			iv_point_5_host.setBackgroundResource(R.drawable.xuan);
		}else if (position==5) {
			iv_point_6_host.setBackgroundResource(R.drawable.xuan);
		}else if (position==6) {
			iv_point_7_host.setBackgroundResource(R.drawable.xuan);
		}
	}
	private Dialog mobile_dialog;
	/**
	 * A touch-down that reaches the activity, i.e. not consumed by a child view, hides the
	 * keyboard; the event still goes to super.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);	
	}

}
