/*
 * Screen for writing a reply to a community thread, with a text box, a seven-page emoji panel and
 * up to nine attached pictures. initView reads the thread ids from the intent and wires every
 * view. A picture comes from the camera or the gallery through a bottom dialog and arrives in
 * onActivityResult. There it is shrunk, rotated and written to one shared temp file. getImgUrl
 * uploads that file, and resolveJson appends the returned URL to pauseList and redraws the
 * thumbnail strip. postUp sends the text with the URLs joined by "|", and on success handler opens
 * the thread detail screen. The fields `file`, `pauseList`, `flag` and `bq_flag` carry state
 * between these callbacks.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.view.Display;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 回复发布
 */
@SuppressLint("NewApi")
public class CommunityPublishActivity_337 extends BaseActivity implements OnLayoutChangeListener,
		OnClickListener, OnItemClickListener, OnPageChangeListener {
	/**
	 * Bottom-sheet chooser for camera or gallery. It is created once in initView, and each click
	 * that opens it installs a freshly inflated content view before wiring its three buttons.
	 */
	private Dialog dialog;
	private TextView host_title;
	private EditText et_input_host;
	private LinearLayout ll_bar_host;
	private ImageView host_add2;
	private ImageView cancel0;
	private ImageView cancel1;
	private ImageView cancel2;
	private ImageView cancel3;
	private ImageView cancel4;
	private ImageView cancel5;
	private ImageView cancel6;
	private ImageView cancel7;
	private ImageView cancel8;
	private ImageView host_add;
	/**
	 * Holds the CharSequence last passed to beforeTextChanged. onTextChanged and afterTextChanged
	 * read its length to toggle the publish button and to warn above maxnum.
	 */
	private CharSequence temp;
	private int screenHeight = 0;
	/**
	 * Stays 0 here, so onLayoutChange counts any nonzero change in ll_ll's bottom edge as the
	 * keyboard opening or closing.
	 */
	private int keyHeight = 0;
	private TextView host_publish;
	private TextView host_cancel;
	private TextView tv_pic_num;
	private LinearLayout ll_ll;
	private LinearLayout ll_add;
	/**
	 * Target file set by creatDirOrFile under /mybitmap/ with the name linshi_image. The camera
	 * writes here, and both result paths write the compressed upload here, so each new picture
	 * overwrites the previous one.
	 */
	private File file;
	private LinearLayout select_pic_host;
	private ImageView host_picture0;
	private ImageView host_picture1;
	private ImageView host_picture2;
	private ImageView host_picture3;
	private ImageView host_picture4;
	private ImageView host_picture5;
	private ImageView host_picture6;
	private ImageView host_picture7;
	private ImageView host_picture8;
	private TextView picnum_host;
	private Dialog mobile_dialog;
	private HorizontalScrollView scrollview_host;
	/**
	 * fid and tid identify the thread being replied to. Both are posted with the reply and handed
	 * on to the detail screen after success.
	 */
	private String fid;
	private TextView cancel;
	private TextView select;
	private TextView camera;
	/**
	 * Request code for the gallery picker. The camera uses the literal 1, and onActivityResult
	 * also handles 3.
	 */
	private static final int GALLERY = 2;
	private String tempurl;
	private String tid;
	private String url;
	private ImageLoader loader;
	DisplayImageOptions options;
	Bitmap bitmap;
	File small_file;
	private ImageView host_tp;
	private ImageView host_bq;
	private InputMethodManager manager;
	private RelativeLayout rl_bq_host;
	private ViewPager vp_bq_host;
	private List<DetailBasePager> pagerList;
	private LinearLayout ll_point_host;
	private ImageView iv_point_1_host;
	private ImageView iv_point_2_host;
	private ImageView iv_point_3_host;
	private ImageView iv_point_4_host;
	private ImageView iv_point_5_host;
	private ImageView iv_point_6_host;
	private ImageView iv_point_7_host;
	private ImageView iv_biaoqing_delete_host;
	WindowManager.LayoutParams layoutParams;
	Window w;
	/**
	 * Single file name used for both the camera output and the saved bitmap copy, so every capture
	 * or pick lands at the same path.
	 */
	private String linshi_image="paizhao_temp_host.png";
	/**
	 * Thumbnail slots. The initializer copies fields that are still null, so the entries only
	 * point at real views after initView assigns each index. Slot i always shows pauseList.get(i)
	 * after a redraw.
	 */
	private ImageView[] ivs = new ImageView[] { host_picture0, host_picture1,
			host_picture2, host_picture3, host_picture4, host_picture5,
			host_picture6, host_picture7, host_picture8 };
	/**
	 * Delete buttons, paired by index with ivs. Each one gets a MyClick bound to its own index
	 * whenever the strip is redrawn.
	 */
	private ImageView[] ivscancel = new ImageView[] { cancel0, cancel1, cancel2, cancel3,
			cancel4, cancel5, cancel6, cancel7, cancel8 };

	/**
	 * Character limit for the reply. afterTextChanged warns past it, and the publish click refuses
	 * to post past it.
	 */
	private int maxnum=2000 ;
	/**
	 * URLs of uploaded pictures, in display order. Reaching nine hides the add tile, and postUp
	 * sends the whole list.
	 */
	private List<String> pauseList=new ArrayList<String>();
	/**
	 * When true, cancelling the chooser dialog with no pictures hides the picture strip and
	 * toggles the keyboard. Choosing camera or gallery sets it false, so the cancel that follows a
	 * choice only resets it to true.
	 */
	private boolean flag=true;
	/**
	 * Set when the emoji button closes the keyboard. onLayoutChange consumes it to open the emoji
	 * panel once the layout grows back.
	 */
	boolean bq_flag = false;
	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_community_publish);
		// webUrl is not used on this screen except to be passed to the detail activity after a
		// successful post.
		fid = getIntent().getStringExtra("fid");
		tid = getIntent().getStringExtra("tid");
		url = getIntent().getStringExtra("webUrl");
		host_title=(TextView) findViewById(R.id.host_title);
		host_title.setText("回复");
		tv_pic_num = (TextView) findViewById(R.id.tv_pic_num);
		loader=ImageLoader.getInstance();
		// The dialog has no title bar. Its content is supplied on each show by onClick.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		et_input_host = (EditText) findViewById(R.id.et_input_host);
		host_publish = (TextView) findViewById(R.id.host_publish);
		host_publish.setOnClickListener(this);
		host_cancel = (TextView) findViewById(R.id.host_cancel);
		host_cancel.setOnClickListener(this);
		host_publish.setOnClickListener(this);
		ll_bar_host = (LinearLayout) findViewById(R.id.ll_bar_host);
		ll_bar_host.setVisibility(View.VISIBLE);
		ll_ll = (LinearLayout) findViewById(R.id.ll_ll);
		// Watching ll_ll's layout changes is how the screen detects the soft keyboard appearing or
		// disappearing (see onLayoutChange).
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
		
		select_pic_host  = (LinearLayout) findViewById(R.id.select_pic_host);
	
		picnum_host = (TextView) findViewById(R.id.picnum_host);
		
		 // Replaces the null placeholders in both arrays with the inflated views. Every later loop
		 // over ivs or ivscancel depends on this step.
		 ivs[0] = (ImageView)findViewById(R.id.host_picture0);
		 ivs[1] = (ImageView)findViewById(R.id.host_picture1);
		 ivs[2] = (ImageView)findViewById(R.id.host_picture2);
		 ivs[3] = (ImageView)findViewById(R.id.host_picture3);
		 ivs[4] = (ImageView)findViewById(R.id.host_picture4);
		 ivs[5] = (ImageView)findViewById(R.id.host_picture5);
		 ivs[6] = (ImageView)findViewById(R.id.host_picture6);
		 ivs[7] = (ImageView)findViewById(R.id.host_picture7);
		 ivs[8] = (ImageView)findViewById(R.id.host_picture8);
		 ivscancel[0] = (ImageView)findViewById(R.id.cancel0);
		 ivscancel[1] = (ImageView)findViewById(R.id.cancel1);
		 ivscancel[2] = (ImageView)findViewById(R.id.cancel2);
		 ivscancel[3] = (ImageView)findViewById(R.id.cancel3);
		 ivscancel[4] = (ImageView)findViewById(R.id.cancel4);
		 ivscancel[5] = (ImageView)findViewById(R.id.cancel5);
		 ivscancel[6] = (ImageView)findViewById(R.id.cancel6);
		 ivscancel[7] = (ImageView)findViewById(R.id.cancel7);
		 ivscancel[8] = (ImageView)findViewById(R.id.cancel8);	
		 
		 host_add = (ImageView)findViewById(R.id.host_add);
		 host_add.setOnClickListener(this);

		 ll_add = (LinearLayout) findViewById(R.id.ll_add);
		 host_add2 = (ImageView)findViewById(R.id.host_add2);
		 host_add2.setOnClickListener(this);


		scrollview_host = (HorizontalScrollView) findViewById(R.id.scrollview_host);
	
        et_input_host.setOnClickListener(this);
        // An empty list or a full list of nine hides the host_add tile. Any count from 1 to 8
        // shows the tile together with the count badge.
        if(pauseList.size()>=9||pauseList.size()==0){
          host_add.setVisibility(View.GONE);
        }else{
          host_add.setVisibility(View.VISIBLE);
          host_add2.setVisibility(View.INVISIBLE);
          tv_pic_num.setVisibility(View.VISIBLE);
          tv_pic_num.setText(pauseList.size()+"");
        }
        // picnum_host is rewritten on each pass, so after the loop it reads size/9. For example,
        // three pictures leave "3/9" and the badge "3".
        for (int i = 0; i < pauseList.size(); i++) {
			
			ivs[i].setVisibility(View.VISIBLE);
			ivscancel[i].setVisibility(View.VISIBLE);
			loader.displayImage(pauseList.get(i), ivs[i]);
			picnum_host.setText((i+1)+"/9");
			tv_pic_num.setVisibility(View.VISIBLE);
			tv_pic_num.setText((i+1)+"");
			ivscancel[i].setOnClickListener(new MyClick(i)); 
		}
        // The Thread is only posted as a Runnable, so run executes on the UI thread and no thread
        // is started. The 200 ms delay lets the strip lay out before scrolling to x=5000, which
        // brings the newest thumbnail into view.
        scrollview_host.postDelayed(new Thread(){

    		@Override
    		public void run() {
    			scrollview_host.smoothScrollTo(5000, 0);
    			super.run();
    		}
    		
    	}, 200);
        // Initial state of the publish button: grey and unclickable while the box is empty.
        if(TextUtils.isEmpty(et_input_host.getText().toString())){
        	host_publish.setClickable(false);
        	host_publish.setTextColor(getResources().getColor(R.color.gray_text));
        }else{
        	host_publish.setClickable(true);
        	host_publish.setTextColor(getResources().getColor(R.color.font_forget));
        }
		et_input_host.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;
			//编辑框内容改变的时候会执行该方法
			@Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {  
				// Re-enables publish in the accent color when temp is non-empty and within maxnum.
				// The text color is reset on every change regardless.
				if(!TextUtils.isEmpty(temp)&&temp.length()<=maxnum){
					et_input_host.setCursorVisible(true);//设置输入框中的光标可见
					if(temp.length()>=1){
						host_publish.setClickable(true);
						host_publish.setTextColor(getResources().getColor(R.color.font_forget));
					}
					
				}
				et_input_host.setTextColor(getResources().getColor(R.color.new_text_black_content));
				
			}  
			//编辑框内容改变之前会执行该方法
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
				// Every edit first makes publish clickable. afterTextChanged turns it off again if
				// temp is empty.
				host_publish.setClickable(true);
			}
			//编辑框内容改变之后会执行该方法
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = et_input_host.getSelectionStart();
				    selectionEnd = et_input_host.getSelectionEnd(); 
					// An empty temp greys out and disables publish.
					if( temp.length()<1){
						host_publish.setTextColor(getResources().getColor(R.color.gray_text));
						host_publish.setClickable(false);
					
					}
				    
				// Over the limit the handler only shows a toast and moves the cursor to the
				// selection end. The text is kept, so the length check in the publish click is
				// what stops an oversized post.
				if( temp.length()>maxnum){
						
					Toast.makeText(CommunityPublishActivity_337.this, "输入内容不能超过2000字", Toast.LENGTH_SHORT).show();
					int tempSelection = selectionEnd;
					et_input_host.setSelection(tempSelection);
					
					}
			}
			
			
		});
		 // Seven emoji pages, each given the EditText to insert into. The null check keeps the
		 // list from being rebuilt if initView runs again.
		 if(pagerList==null){
	        	pagerList = new ArrayList<DetailBasePager>();
					pagerList.add(new BqPager(CommunityPublishActivity_337.this, et_input_host));
					pagerList.add(new BqPager2(CommunityPublishActivity_337.this, et_input_host));
					pagerList.add(new BqPager3(CommunityPublishActivity_337.this, et_input_host));
					pagerList.add(new BqPager4(CommunityPublishActivity_337.this, et_input_host));
					pagerList.add(new BqPager5(CommunityPublishActivity_337.this, et_input_host));
					pagerList.add(new BqPager6(CommunityPublishActivity_337.this, et_input_host));
					pagerList.add(new BqPager7(CommunityPublishActivity_337.this, et_input_host));
	        }
		
		
	        
	        vp_bq_host.setAdapter(new MyBqPagerAdapter(pagerList));

	        // Page changes are routed to onPageSelected, which moves the highlighted dot.
	        vp_bq_host.setOnPageChangeListener(this);
			manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			dialog.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					// Runs for every dialog.cancel(), including the ones the camera and gallery
					// handlers trigger. Only a real dismissal with no pictures (flag still true)
					// hides the strip. Any other cancel just restores flag to true for the next
					// opening.
					if(flag&&pauseList.size()==0){
		        		
		           		// Posted as a Runnable with a 100 ms delay, so the strip is hidden and the
		           		// keyboard toggled on the UI thread after the dialog has closed.
		           		et_input_host.postDelayed(new Thread(){

		        			@Override
		        			public void run() {
		        				super.run();
		        				select_pic_host.setVisibility(View.GONE);
		        				manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		        			}
		        			
		        		}, 100);
		        		
		        	}else {
						flag=true;
					}
				}
			});
	        // Raises the keyboard 200 ms after setup, once the EditText can take input.
	        openInputMethod(et_input_host);
	}

	/**
	 * @des 判断手机软键盘是否弹出：弹出时关闭表情，收起时按需显示表情
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {

		// old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值

		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {

			// 键盘弹出：关闭表情

			if (rl_bq_host.getVisibility() == View.VISIBLE) {
				rl_bq_host.setVisibility(View.GONE);
				iv_biaoqing_delete_host.setVisibility(View.GONE);
				ll_point_host.setVisibility(View.GONE);
				
			}

			// 表情按钮恢复原始皮肤
			host_bq.setBackgroundResource(R.drawable.com_publish_bq337);
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom > keyHeight)) {
			
			// 键盘收起：如果是点击表情按钮收起的，显示表情
			
			System.out.println(oldBottom + "========" + bottom+"===="+bq_flag);
			// Only a keyboard close started by the emoji button opens the panel. Clearing the flag
			// stops a later close, such as one from the back key, from opening it again.
			if(bq_flag){
				
			bq_flag = false;
			iv_biaoqing_delete_host.setVisibility(View.VISIBLE);
			ll_point_host.setVisibility(View.VISIBLE);
			rl_bq_host.setVisibility(View.VISIBLE);

			}
		}

	}
	/**
	 * @des 表情显示时隐藏表情按钮
	 */
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(rl_bq_host.getVisibility()==View.VISIBLE){
			host_bq.setBackgroundResource(R.drawable.com_publish_bq337);
			host_bq.setVisibility(View.GONE);
		}
	}

	/**
	 * @des 收起软键盘
	 */
	
	public void shouHui() {
		// getCurrentFocus() returns null when no view has focus, so both checks guard the hide
		// call.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(CommunityPublishActivity_337.this
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
	@Override
	public void onClick(View v) {
		// Screen metrics, a fresh dialog view and full-width layout params are built on every
		// click. Only the picture cases use them, to fill the chooser dialog.
		DisplayMetrics dm = new DisplayMetrics();  
		  getWindowManager().getDefaultDisplay().getMetrics(dm);  
		  View dialogView = View.inflate(CommunityPublishActivity_337.this, R.layout.dialog_change_headimg_host, null);
		  ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (v.getId()) {
		case R.id.host_publish:
			// Empty text only gets a prompt. Only the upper bound maxnum is checked numerically,
			// so any non-empty text up to 2000 characters reaches postUp.
			if(TextUtils.isEmpty(et_input_host.getText().toString())){
				Toast.makeText(CommunityPublishActivity_337.this, "请输入内容", Toast.LENGTH_SHORT).show();
			}else{
				if(et_input_host.getText().toString().length()>maxnum){
					Toast.makeText(CommunityPublishActivity_337.this, "请将内容控制在5-2000字以内", Toast.LENGTH_SHORT).show();
				}else{
						postUp();	
					}
			}		
			break;
		case R.id.host_cancel:
			// finish() does not leave this method, so the keyboard is still hidden after the
			// activity is marked finishing.
			finish();
			InputMethodManager manager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager1.hideSoftInputFromWindow(CommunityPublishActivity_337.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.et_input_host:// 输入框

			// Tapping the input box closes the emoji panel, its dots and the picture strip, making
			// way for the keyboard.
			rl_bq_host.setVisibility(View.GONE);
			select_pic_host.setVisibility(View.GONE);
			
			ll_point_host.setVisibility(View.GONE);
			break;
		case R.id.host_bq:// 表情
			// Opening the emoji panel is two-step: bq_flag is set and the keyboard hidden, then
			// onLayoutChange shows the panel when the layout grows. The button icon switches to a
			// keyboard glyph meanwhile.
			if (rl_bq_host.getVisibility() == View.GONE) {
				bq_flag = true;
				// 收起键盘，键盘收起后弹出表情
				shouHui();
				select_pic_host.setVisibility(View.GONE);
				host_bq.setBackgroundResource(R.drawable.jl_keyboard);
				
			} else {
				// 判断表情处于显示状态，直接弹出键盘
				rl_bq_host.setVisibility(View.GONE);
				iv_biaoqing_delete_host.setVisibility(View.GONE);
				ll_point_host.setVisibility(View.GONE);
				// When the panel is already visible, it is hidden and the keyboard is toggled back
				// on directly.
				manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			}
			break;
		case R.id.host_tp:// 图片 相册
			rl_bq_host.setVisibility(View.GONE);
			
			// With pictures attached, the strip is shown and scrolled fully right after 200 ms.
			// With none, the chooser dialog opens. The keyboard is hidden in both cases at the end
			// of the case.
			if (pauseList.size() != 0) {// 有图片时显示已选图片，没有图片时弹出选择对话框
				scrollview_host.postDelayed(new Thread(){

					@Override
					public void run() {
						scrollview_host.fullScroll(ScrollView.FOCUS_RIGHT);

						super.run();
					}
					
				}, 200);
				

				select_pic_host.setVisibility(View.VISIBLE);
				host_add2.setVisibility(ImageView.INVISIBLE);
			} else {

			// The dialog is shown before its content and bottom gravity are set. Gravity is
			// applied by changing the window's attribute object in place.
			dialog.show();
			dialog.setContentView(dialogView, params);
			dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
			dialog.getWindow()
				.setBackgroundDrawableResource(R.drawable.photo_bg);
			camera = (TextView) dialog.findViewById(R.id.dialog_camera_host);

			select = (TextView) dialog.findViewById(R.id.dialog_select_host);
			cancel = (TextView) dialog.findViewById(R.id.dialog_cancel_host);
			camera.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Clearing flag makes the dialog.cancel() below take onCancel's else branch,
					// so the strip is not hidden while the camera is open.
					flag=false;
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机

					// Creates file before Uri.fromFile reads it. The camera saves its full image
					// there under request code 1.
					creatDirOrFile();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

					startActivityForResult(intent, 1);
					dialog.cancel();
				}
			});

				select.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					flag=false;
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
						// GALLERY routes the pick to the gallery branch of onActivityResult.
						startActivityForResult(intent, GALLERY);
					dialog.cancel();
				}
			});
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					flag=true;
					dialog.cancel();
				}
			});

			}
			// Runs for both branches of host_tp, so the keyboard is closed whether the strip or
			// the dialog appears.
			shouHui();
			break;
		case R.id.iv_biaoqing_delete_host:// 表情删除响应
			// Deletes backward from the cursor, treating a known emoji tag as one unit. For
			// "ab[xy]" with the cursor at 6, the last "[" is at 2. "[xy]" is removed whole if it
			// appears in ProjectConfig.biaoQingStr; otherwise only "]" is removed.
			int selectionStart = et_input_host.getSelectionStart();
			// With the cursor at 0 there is nothing before it, so nothing is deleted.
			if (selectionStart > 0) {
				String body = et_input_host.getText().toString();
				if (!TextUtils.isEmpty(body)) {
					String tempStr = body.substring(0, selectionStart);
					int i = tempStr.lastIndexOf("[");
					if (i != -1) {
						CharSequence cs = tempStr.subSequence(i, selectionStart);
						for (int j = 0; j < ProjectConfig.biaoQingStr.length; j++) {
							if (cs.equals(ProjectConfig.biaoQingStr[j])) {
								et_input_host.getEditableText().delete(i, selectionStart);
								return;
							}
						}
						// Text after the last "[" that is not a known tag loses only the one
						// character before the cursor.
						et_input_host.getEditableText().delete(tempStr.length() - 1, selectionStart);
					} else {
						et_input_host.getEditableText().delete(tempStr.length() - 1, selectionStart);
					}
				}

			}
			break;
		case R.id.host_add:
			// The add tile opens the same chooser as host_tp does with no pictures, whatever the
			// current count.
			dialog.show();
			dialog.setContentView(dialogView, params);
			layoutParams = dialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			w = dialog.getWindow();
			w.setBackgroundDrawableResource(R.drawable.photo_bg);
			camera = (TextView) dialog.findViewById(R.id.dialog_camera_host);

			select = (TextView) dialog.findViewById(R.id.dialog_select_host);
			cancel = (TextView) dialog.findViewById(R.id.dialog_cancel_host);
			camera.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					flag=false;
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
					creatDirOrFile();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
					startActivityForResult(intent, 1);
					dialog.cancel();

				}
			});
			select.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
				
						startActivityForResult(intent, GALLERY);
					flag=false;
						dialog.cancel();
				}
			});
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					flag=true;
					dialog.cancel();
				}
			});
			break;
		case R.id.host_add2:

			// Same chooser again. Here the camera choice does not cancel the dialog itself; after
			// a successful shot, onActivityResult's dialog.cancel() closes it with flag already
			// false.
			dialog.show();
			dialog.setContentView(dialogView, params);
			layoutParams = dialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.BOTTOM;
			w = dialog.getWindow();
			w.setBackgroundDrawableResource(R.drawable.photo_bg);
			camera = (TextView) dialog.findViewById(R.id.dialog_camera_host);

			select = (TextView) dialog.findViewById(R.id.dialog_select_host);
			cancel = (TextView) dialog.findViewById(R.id.dialog_cancel_host);
			camera.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
					creatDirOrFile();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
					startActivityForResult(intent, 1);
					flag=false;
				}
			});
			select.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");

				startActivityForResult(intent, GALLERY);
					flag=false;
					dialog.cancel();
				}
			});
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					flag=true;
					dialog.cancel();
				}
			});

			break;

		default:
			break;
		}
	}


	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. A cancelled capture or pick leaves the list and the
		// views unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Camera branch: decodes a reduced bitmap from file and rotates it by the angle
				// UIUtils.getBitmapDegree reports, so the upload is upright.
				bitmap=PictureUtil.getSmallBitmap_dynamic(file.getAbsolutePath());
				int degree = UIUtils.getBitmapDegree(file.getAbsolutePath());
			
				Bitmap bm = UIUtils.rotateBitmapByDegree(bitmap,
						degree);
					
				try {
					// Writes to the same /mybitmap/ directory and file name that creatDirOrFile
					// gave to file. compressBmpToFile below then rewrites file with quality
					// argument 80, and that version is what gets uploaded.
					PictureUtil.saveBitmapToFile(bm,Environment.getExternalStorageDirectory().getPath()+"/mybitmap/", linshi_image);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// Closes the chooser if it is still open. onCancel sees flag false and resets it.
				dialog.cancel();
				select_pic_host.setVisibility(View.VISIBLE);
				// Upload starts only if compression reports success. Otherwise the strip is shown
				// with no new picture.
				if (PictureUtil.compressBmpToFile(bm, file, 80)) {//压缩
					getImgUrl(file);
				}
			} else if (requestCode == GALLERY) {
				// Ensures file points at the temp path, since no camera shot may have set it this
				// session.
				creatDirOrFile();
				if (data != null) {
					Uri uri = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					// Reads the MediaStore DATA column of the returned content Uri to get a file
					// path the bitmap decoder can open.
					Cursor cursor = getContentResolver().query(uri,
							filePathColumn, null, null, null);
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = cursor.getString(columnIndex); // 图片在的路径  
					cursor.close();
					Bitmap  smallBitmap = PictureUtil.getSmallBitmap_dynamic(picturePath);

					int degree = UIUtils.getBitmapDegree(picturePath);
					
					Bitmap bm = UIUtils.rotateBitmapByDegree(smallBitmap,
							degree);
						
					try {
						PictureUtil.saveBitmapToFile(bm,Environment.getExternalStorageDirectory().getPath()+"/mybitmap/", linshi_image);
					} catch (IOException e) {
						e.printStackTrace();
					}
					 // small_file is the same File object as file, so the gallery picture is
					 // compressed into the shared temp path too.
					 small_file = file;
					 boolean saved = PictureUtil.compressBmpToFile(bm, small_file, 80);//压缩

					 select_pic_host.setVisibility(View.VISIBLE);
					 if (saved) {
						 getImgUrl(small_file);
					 }
				}
				
				dialog.cancel();
			}else if (requestCode == 3) {
				select_pic_host.setVisibility(View.VISIBLE);
				dialog.cancel();
			}
		}
	}

	/**
	 * Creates only the final /mybitmap directory level, then points file at linshi_image inside
	 * it. The file itself is created later by whoever writes to it.
	 */
	public void creatDirOrFile() {
		File f = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/mybitmap/");
		if (!f.exists()) {
			f.mkdir();
		}
		/** 创建文件 */

		file = new File(f, linshi_image);
	}
	/** 剪切图片方法 */
	public Intent getCropImage() {
		// Builds a crop request that reads file and writes back to the same Uri: a 1:1 aspect,
		// 100×100 output, PNG format, with the result returned in the file rather than as data.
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

	public void postUp() {

		// Picture URLs are joined with a trailing "|" each. Two URLs give "u1|u2|", and an empty
		// list sends an empty string.
		StringBuffer sb = new StringBuffer();
		// loantoken is read from the local cache and sent with the reply, alongside fid and tid
		// from the intent.
		String loantoken = CachUtils.getStringCache("loantoken", CommunityPublishActivity_337.this);
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		for (int i = 0; i < pauseList.size(); i++) {
			String pic = pauseList.get(i);
			sb.append(pic+"|");
		}
		params.put("fid", fid);
		params.put("tid", tid);
		params.put("img", sb.toString());
		params.put("loantoken", loantoken);
		params.put("content", et_input_host.getText().toString());
		System.out.println(fid + "=====" + tid + "=====" + sb.toString());
		ahc.post(URLConfig.COMMUNITY_TIE_REPLY, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						System.out.println(content + "=======con");
						try {
							JSONObject json = new JSONObject(content);
							int code = json.getInt("code");
							String message = json.getString("message");
							// Any code other than -1 is treated as success: the server message is
							// shown, the keyboard hidden, and message 1 sent to handler. A code of
							// -1 with message "404" opens the binding dialog. Other -1 replies
							// only show their message.
							if (code != -1) {
								Toast.makeText(CommunityPublishActivity_337.this, 
										message, Toast.LENGTH_SHORT).show();
								InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								if (getCurrentFocus() != null
										&& getCurrentFocus().getWindowToken() != null) {
									manager.hideSoftInputFromWindow(CommunityPublishActivity_337.this
											.getCurrentFocus().getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
								}
					    
                               handler.sendEmptyMessage(1);
								
							}else if(code==-1&&"404".equals(message)){
								showTagDialog();
								
							}else{
								
								Toast.makeText(CommunityPublishActivity_337.this, 
										message, Toast.LENGTH_SHORT).show();
								
							}
						} catch (JSONException e) {

							// A reply without "code" or "message" only prints the stack trace; the
							// user sees nothing.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						System.out.println(error + "========error");
						// The failure toast uses the application context from UIUtils rather than
						// this activity.
						Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
								Toast.LENGTH_SHORT).show();
					}

				});
	}
	/**
	 * Message 1 opens the thread detail with the same fid, tid and webUrl, then finishes this
	 * screen with a left-slide transition. Other message codes are ignored.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				Intent intent1 = new Intent(
						CommunityPublishActivity_337.this,
						CommunityTieDetailActivity.class);
				intent1.putExtra("fid", fid);
				intent1.putExtra("webUrl", url);
				intent1.putExtra("tid", tid);
				startActivity(intent1);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	};
	/**
	 * Centered dialog, 80% of the screen width, that cannot be dismissed by touching outside.
	 * "Cancel" closes it; "OK" finishes this screen and starts BangdingActivity_340.
	 */
	private void showTagDialog() {

		// 这里可以在给tag 这句代码添加参数，用style引进另外的theme中的属性

		mobile_dialog = new Dialog(CommunityPublishActivity_337.this,

		R.style.mobile_dialog);

		mobile_dialog.setContentView(R.layout.dialog_bangding_340);

		mobile_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		mobile_dialog.show();

		// 点击dialog之外的区域时dialog不消失

		mobile_dialog.setCanceledOnTouchOutside(false);

		WindowManager m = getWindowManager();

		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

		WindowManager.LayoutParams p = mobile_dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值

		// For example, a 1080-pixel-wide display gives a dialog width of 864 pixels.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8

		mobile_dialog.getWindow().setAttributes(p); // 设置生效

		Button cancle = (Button) mobile_dialog.findViewById(R.id.cancel);

		Button sure = (Button) mobile_dialog.findViewById(R.id.ok);

		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mobile_dialog.cancel();
			}
		});

		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CommunityPublishActivity_337.this,
						BangdingActivity_340.class);
				finish();
				startActivity(intent);

			}
		});

	}

	/**
	 * 打开输入法
	 * 
	 * @param editText
	 */
	public void openInputMethod(final EditText editText) {
		// The Timer runs the task on its own thread after 200 ms. It always shows the keyboard for
		// et_input_host; the editText parameter only supplies the Context used to get the input
		// manager.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_input_host, 0);
			}

		}, 200);
	}
	/**
	 * Delete handler bound to one strip position. After removal, every slot is hidden and the
	 * remaining items are redrawn with new handlers bound to their new positions. For example,
	 * deleting index 0 of three shifts the others to slots 0 and 1, hides slot 2 and shows "2/9".
	 */
	public class MyClick  implements OnClickListener{
				int i;

			public MyClick(int i) {
					this.i = i;
			}

			@Override
			public void onClick(View v) {
				pauseList.remove(i);
				// The last picture removed: every slot is hidden, the count resets to "0/9", and
				// host_add2 replaces the add tile as the way to pick again.
				if(pauseList.size()==0){
					for (int j = 0; j < ivscancel.length; j++) {	
						ivscancel[j].setVisibility(View.GONE);		
						ivs[j].setVisibility(View.GONE);
						
					}
					tv_pic_num.setVisibility(View.INVISIBLE);
					host_add.setVisibility(View.GONE);
					host_add2.setVisibility(View.VISIBLE);
					picnum_host.setText("0/9");
				}else{
				
					host_add2.setVisibility(View.INVISIBLE);
					for (int j = 0; j < ivscancel.length; j++) {
						
						ivscancel[j].setVisibility(View.GONE);		
						ivs[j].setVisibility(View.GONE);
						
					}
					for (int j = 0; j < pauseList.size(); j++) {
					
						ivs[j].setVisibility(View.VISIBLE);
						ivscancel[j].setVisibility(View.VISIBLE);
						loader.displayImage(pauseList.get(j), ivs[j]);
						picnum_host.setText((j+1)+"/9");
						tv_pic_num.setVisibility(View.VISIBLE);
						tv_pic_num.setText((j+1)+"");
						ivscancel[j].setOnClickListener(new MyClick(j)); 
					}
					host_add.setVisibility(View.VISIBLE);
					host_add2.setVisibility(View.INVISIBLE);
					select_pic_host.setVisibility(View.VISIBLE);
				}
				JSON.toJSONString(pauseList);
			
			}
	}
	/**
	 * Multipart upload of one picture file with fixed "app" and "key" fields. A successful
	 * response goes to resolveJson, and a failure shows the network toast. Exceptions from
	 * building the request are only printed.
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
							Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确",
									Toast.LENGTH_SHORT).show();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses the upload reply into ImageBean and continues only when code is 1. A null parse or
	 * any other code returns without adding anything.
	 */
	private void resolveJson(String content) {
		Gson gson = new Gson();

		ImageBean fromJson = gson.fromJson(content,
				ImageBean.class);
		if (fromJson != null) {
			if (fromJson.code == 1) {

			} else {

				return;
			}
		} else {

			return;
		}
		// The returned pic path is prefixed with a fixed image host to form the URL stored in
		// pauseList.
		pauseList.add("http://img.example/"+fromJson.pic);
		
		// At nine pictures the add tile is hidden, which caps how many can be added from it. Below
		// nine it is shown and host_add2 is hidden.
		if(pauseList.size()==9){
			host_add.setVisibility(View.GONE);
			
		}else{	
   			host_add.setVisibility(View.VISIBLE);
			host_add2.setVisibility(View.INVISIBLE);
		}
	
		
		// Redraws every slot from pauseList and rebinds each delete button to its index, as
		// initView and MyClick do. The counters end at size/9.
		for (int i = 0; i < pauseList.size(); i++) {

			ivs[i].setVisibility(View.VISIBLE);
			ivscancel[i].setVisibility(View.VISIBLE);
			loader.displayImage(pauseList.get(i), ivs[i]);
			picnum_host.setText((i + 1) + "/9");
			tv_pic_num.setVisibility(View.VISIBLE);
			tv_pic_num.setText((i + 1) + "");
			ivscancel[i].setOnClickListener(new MyClick(i));
		}
		// Posted as a Runnable on the UI thread. After 200 ms the strip is scrolled to its right
		// end to reveal the newly added thumbnail.
		scrollview_host.postDelayed(new Thread() {

			@Override
			public void run() {
				scrollview_host.fullScroll(ScrollView.FOCUS_RIGHT);

				super.run();
			}

		}, 200);

	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		changePoint(position);
		
	}
	/**
	 * Resets all seven dots, then marks the one for position 0–6. Any other position leaves no dot
	 * marked.
	 */
	private void changePoint(int position) {
		iv_point_1_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_2_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_3_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_4_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_5_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_6_host.setBackgroundResource(R.drawable.unxuan);
		iv_point_7_host.setBackgroundResource(R.drawable.unxuan);

		
		if(position == 0){
			//第0个对应第一个点
			iv_point_1_host.setBackgroundResource(R.drawable.xuan);
		}else if(position == 1){
			iv_point_2_host.setBackgroundResource(R.drawable.xuan);
		}else if(position == 2){
			iv_point_3_host.setBackgroundResource(R.drawable.xuan);
		}else if(position == 3){
			iv_point_4_host.setBackgroundResource(R.drawable.xuan);
		}else if(position == 4){
			iv_point_5_host.setBackgroundResource(R.drawable.xuan);
		}else if(position == 5){
			iv_point_6_host.setBackgroundResource(R.drawable.xuan);
		}else if(position == 6){
			iv_point_7_host.setBackgroundResource(R.drawable.xuan);
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键关闭页面并收起键盘
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back finishes the screen and hides the keyboard if a focused window exists. The
			// method returns false for every key, reporting it as not handled.
			finish();
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(CommunityPublishActivity_337.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return false;

	}
}
