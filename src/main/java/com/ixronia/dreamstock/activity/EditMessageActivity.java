/*
 * Hosts one text editor that serves several modes, chosen by the integer extra read into code and
 * compared against ProjectConfig request codes. initView binds the views and builds seven emoji
 * pages that all write into et_message, and initData then sets the title, hint and button label
 * for the mode. The complete button checks the trimmed text and routes it to one of the post
 * methods. For review modes it first opens a level picker, whose result returns through
 * onActivityResult. The emoji panel and stock bar are shown or hidden in step with the soft
 * keyboard, which onLayoutChange detects from changes in the root layout's bottom, and clickfalg
 * carries the emoji button's request across that layout pass.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyBqPagerAdapter;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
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
import com.ixronia.dreamstock.parser.WebClickSpan;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.TextViewFixTouchConsume;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑私聊信息
 *
 */
@SuppressLint("NewApi")
public class EditMessageActivity extends BaseActivity implements OnClickListener, TextWatcher,OnLayoutChangeListener, OnPageChangeListener {

	private EditText et_message;
	/**
	 * Mode selector from the live_key_code extra, -1 when the extra is absent; initData, onClick,
	 * sendZTHF, afterTextChanged and onLayoutChange all branch on it.
	 */
	private int code;
	private TextView tv_complete;
	private TextView title4name;
	private TextView tv_cancel;
	private AsyncHttpClient ahc;
	private LinearLayout ll_root;
	/**
	 * Sent as the anchorid parameter by sendSXMessage; null if the launching intent did not carry
	 * it.
	 */
	private String anchorid;
	private ViewPager vp;
	private ImageView iv_bq;
	/**
	 * Seven emoji pages, where page index n matches dot iv_point_(n+1) in changePoint.
	 */
	private List<DetailBasePager> pagerList;
	private ImageView iv_biaoqing_delete;
	private ImageView iv_jinghao;
	private RelativeLayout rl_bq;
	/**
	 * Created anew by each showTagDialog call; kept in a field so the dialog's button listeners
	 * can reach it.
	 */
	private Dialog mobile_dialog;
	private ImageView iv_point_1;
	private ImageView iv_point_2;
	private ImageView iv_point_3;
	private ImageView iv_point_4;
	private ImageView iv_point_5;
	private ImageView iv_point_6;
	private ImageView iv_point_7;
	private LinearLayout ll_point;
	/**
	 * Matches a stock tag as inserted by onActivityResult: '#', a lazy run of word or space
	 * characters, six digits in parentheses, '#'. For example "#ABC(600000)#" matches. By Java's
	 * default \w covers only ASCII letters, digits and underscore.
	 */
	private final Pattern stockP = Pattern.compile("#[\\w\\s]*?\\(\\d{6}\\)#");
	private LinearLayout ll_stock;
	private int screenHeight = 0; // 屏幕高度
	/**
	 * onLayoutChange treats a change in the root's bottom larger than this as the keyboard opening
	 * or closing; it stays 0 in the shown code, so any nonzero change counts.
	 */
	private int keyHeight = 0; // 软件盘弹起后所占高度阀值
	private int flag;
	/**
	 * Set when the emoji button hides the keyboard, so that the next keyboard-closed layout pass
	 * re-shows the emoji panel; onLayoutChange clears it.
	 */
	private boolean clickfalg = false;

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		setContentView(R.layout.activity_sx_or_hd);

		ahc = new AsyncHttpClient();
		anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);

		title4name = (TextView) findViewById(R.id.title4name);
		et_message = (EditText) findViewById(R.id.et_input);
		tv_cancel = (TextView) findViewById(R.id.title5_left_btn);
		tv_complete = (TextView) findViewById(R.id.title5_right_complete);
		ll_stock = (LinearLayout) findViewById(R.id.ll_stock);
		// -1 when the extra is missing; that value selects none of the initData branches unless a
		// ProjectConfig code also equals -1.
		code = getIntent().getIntExtra("live_key_code", -1);
		ll_root = (LinearLayout) findViewById(R.id.ll_root);
		vp = (ViewPager) findViewById(R.id.vp_bq);
		iv_bq = (ImageView) findViewById(R.id.iv_biaoqing);
		iv_jinghao = (ImageView) findViewById(R.id.iv_jinghao);
		rl_bq = (RelativeLayout) findViewById(R.id.rl_bq);
		iv_biaoqing_delete = (ImageView) findViewById(R.id.iv_biaoqing_delete);
		ll_point = (LinearLayout) findViewById(R.id.ll_point);
		iv_point_1 = (ImageView) findViewById(R.id.iv_point_1);
		iv_point_2 = (ImageView) findViewById(R.id.iv_point_2);
		iv_point_3 = (ImageView) findViewById(R.id.iv_point_3);
		iv_point_4 = (ImageView) findViewById(R.id.iv_point_4);
		iv_point_5 = (ImageView) findViewById(R.id.iv_point_5);
		iv_point_6 = (ImageView) findViewById(R.id.iv_point_6);
		iv_point_7 = (ImageView) findViewById(R.id.iv_point_7);
		// Built only once per instance. Each page receives et_message, so emoji taps on any page
		// insert into the same editor.
		if (pagerList == null) {
			pagerList = new ArrayList<DetailBasePager>();
			pagerList.add(new BqPager(this,et_message));
			pagerList.add(new BqPager2(this,et_message));
			pagerList.add(new BqPager3(this,et_message));
			pagerList.add(new BqPager4(this,et_message));
			pagerList.add(new BqPager5(this,et_message));
			pagerList.add(new BqPager6(this,et_message));
			pagerList.add(new BqPager7(this,et_message));
		}

		getback(tv_cancel);
		tv_complete.setOnClickListener(this);
		iv_bq.setOnClickListener(this);
		iv_jinghao.setOnClickListener(this);
		iv_biaoqing_delete.setOnClickListener(this);
		et_message.addTextChangedListener(this);
		ll_root.addOnLayoutChangeListener(this);

		vp.setAdapter(new MyBqPagerAdapter(pagerList));
		vp.setOnPageChangeListener(this);

	}

	@Override
	public void initData() {
		// Only the title, hint and button label change per mode. ll_stock is made visible for
		// every listed mode except HD_REQUEST_CODE and BX_PL_CODE, which keep the layout's own
		// visibility.
		if (code == ProjectConfig.SX_REQUEST_CODE) {
			et_message.setHint("私信播主...");
			title4name.setText("私信"+getIntent().getStringExtra(ParameterConfig.actorName));
			tv_complete.setText("发送");
			ll_stock.setVisibility(View.VISIBLE);
		} else if (code == ProjectConfig.HD_REQUEST_CODE) {
			et_message.setHint("互动交流...");
			title4name.setText("股友互动");
			tv_complete.setText("发送");
		} else if (code == ProjectConfig.BX_PL_CODE) {
			title4name.setText("宝箱评价");
			et_message.setHint("写评论...");
			tv_complete.setText("发送");
		}else if(code==ProjectConfig.JC_FT_CODE){
			title4name.setText("发帖");
			et_message.setHint("快来说两句吧~~");
			tv_complete.setText("发送");
			ll_stock.setVisibility(View.VISIBLE);
		}else if(code==ProjectConfig.JC_HFZT_CODE){
			title4name.setText("评论"+getIntent().getStringExtra(ParameterConfig.username));
			et_message.setHint("说说你的看法~~");
			tv_complete.setText("发送");
			ll_stock.setVisibility(View.VISIBLE);
		}else if(code==ProjectConfig.JC_HFFT_CODE){
			title4name.setText("评论"+getIntent().getStringExtra(ParameterConfig.username));
			et_message.setHint("回复@"+getIntent().getStringExtra(ParameterConfig.username));
			tv_complete.setText("发送");
			ll_stock.setVisibility(View.VISIBLE);
		} else if(code==ProjectConfig.ZHUIWEN_CODE){
			title4name.setText("追问");
			et_message.setHint("快来说两句吧~~");
			tv_complete.setText("发布");
			ll_stock.setVisibility(View.VISIBLE);
		}else if(code==ProjectConfig.COMMUNITY_PL){
			title4name.setText("评论");
			et_message.setHint("说说你的看法~~");
			tv_complete.setText("发送");
			ll_stock.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_biaoqing_delete://删除
			// Deletes backwards from the cursor: one emoji token if one ends there, else one
			// character. For example, with '[' at index 2 and the cursor at 6, if the four
			// characters from 2 to 6 equal an entry of biaoQingStr, all four are removed.
			int selectionStart = et_message.getSelectionStart();// 获取光标所在位置
			if (selectionStart > 0) {
				String body = et_message.getText().toString();
				if (!TextUtils.isEmpty(body)) {
					String tempStr = body.substring(0, selectionStart);// 截取光标所在位置前面的字符,有可能是emoj表情，也有可能是普通文字
					int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
					if (i != -1) {
						CharSequence cs = tempStr.subSequence(i, selectionStart);
						for (int j = 0; j < ProjectConfig.biaoQingStr.length; j++) {
							if (cs.equals(ProjectConfig.biaoQingStr[j])) {
								et_message.getEditableText().delete(i, selectionStart);
								return;
							}
						}
					}
					// tempStr has length selectionStart, so this deletes exactly the single
					// character before the cursor.
					et_message.getEditableText().delete(tempStr.length() - 1, selectionStart);
				}
			}
			break;
		case R.id.iv_jinghao:
			// The result comes back with request code 3101 and is turned into a stock tag in
			// onActivityResult.
			Intent intent2=new Intent(UIUtils.getContext(),SearchStockActivity.class);
			intent2.putExtra(ParameterConfig.addOrWg,10);
			startActivityForResult(intent2, 3101);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		break;
		case R.id.iv_biaoqing:
			// Opening the panel hides the keyboard first. The layout pass that follows sees the
			// root grow and uses clickfalg to keep the panel visible.
			if (rl_bq.getVisibility() == View.GONE) {
				clickfalg = true;
				iv_bq.setBackgroundResource(R.drawable.jl_keyboard);
				shouHui();
				rl_bq.setVisibility(View.VISIBLE);
				vp.setVisibility(View.VISIBLE);
			} else {
				vp.setVisibility(View.GONE);
				rl_bq.setVisibility(View.GONE);
				iv_bq.setBackgroundResource(R.drawable.show_emoji);
				// toggleSoftInput flips the keyboard state; here it is expected to bring the
				// keyboard back after the panel closes.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}

			break;
		case R.id.title5_right_complete:
			// Private-message and interaction modes share sendSXMessage in the outer else. Every
			// other mode picks its own sender below.
			if (code != ProjectConfig.SX_REQUEST_CODE && code != ProjectConfig.HD_REQUEST_CODE) {
			if(code==ProjectConfig.JC_FT_CODE){//直通 -发帖 子版块添加
				if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
					Toast.makeText(UIUtils.getContext(), "请输入帖子内容", Toast.LENGTH_SHORT).show();
					return;
				}else{
					sendTie(et_message.getText().toString().trim());
				}
			}else if(code==ProjectConfig.JC_HFZT_CODE){//直通 -发布内容回复 子版块添加
				if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
					Toast.makeText(UIUtils.getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
					return;
				}else{
					// The 2000 limit is counted in chars of the trimmed text and applies only to
					// the two reply modes and the follow-up mode.
					if(et_message.getText().toString().trim().length()>2000){
						Toast.makeText(UIUtils.getContext(), "字数不能超过2000字", Toast.LENGTH_SHORT).show();
						return;
					}
					// Replying to a post sends an empty cid; replying to a comment passes the cid
					// extra instead.
					sendZTHF(et_message.getText().toString().trim(),getIntent().getStringExtra(ParameterConfig.pid),"");
				}
			}else if(code==ProjectConfig.JC_HFFT_CODE){//直通 -回复评论回复 子版块添加
				if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
					Toast.makeText(UIUtils.getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
					return;
				}else{
					if(et_message.getText().toString().trim().length()>2000){
						Toast.makeText(UIUtils.getContext(), "字数不能超过2000字", Toast.LENGTH_SHORT).show();
						return;
					}
					sendZTHF(et_message.getText().toString().trim(),getIntent().getStringExtra(ParameterConfig.pid),getIntent().getStringExtra(ParameterConfig.cid));
				}
			}else if(code==ProjectConfig.ZHUIWEN_CODE){// 直通追问内容
				if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
					Toast.makeText(UIUtils.getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
					return;
				}else{
					if(et_message.getText().toString().trim().length()>2000){
						Toast.makeText(UIUtils.getContext(), "字数不能超过2000字", Toast.LENGTH_SHORT).show();
						return;
					}
					zhuiWen(getIntent().getStringExtra("askid"),et_message.getText().toString().trim());
				}
			}else{
				// Reached by BX_PL_CODE, COMMUNITY_PL and any other unlisted code. It only opens
				// the level picker, and onActivityResult sends the review only when code is
				// BX_PL_CODE.
				if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
					Toast.makeText(UIUtils.getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
					return;
				} else {
					Intent intent = new Intent(UIUtils.getContext(), PLStateSelectActivity.class);
					startActivityForResult(intent, ProjectConfig.SEND_BX_PL_CODE);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
			}else{
				if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
					Toast.makeText(UIUtils.getContext(), "请输入私信内容", Toast.LENGTH_SHORT).show();
					return;
				} else {
					sendSXMessage(et_message.getText().toString().trim());
				}
			}
			// Runs only when no branch above returned early on empty or too-long input.
			UIUtils.showJp(et_message, false);
			
			break;

		default:
			break;
		}
	}
	
	//直通追问
	private void zhuiWen(String askid,String content){
		// Posts the follow-up question. A reply code of "-1" shows the server message, and any
		// other code counts as success and closes the screen.
		RequestParams params=new RequestParams();
		params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.askid,askid);
		params.put(ParameterConfig.content,content);
		ahc.post("https://app.forum.example/live/live/askinputps", params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				String code=GsonUtils.code(content, "code");
				String message=GsonUtils.code(content, "message");
				if("-1".equals(code)){
					Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(UIUtils.getContext(), "追问成功", Toast.LENGTH_SHORT).show();
					EditMessageActivity.this.finish();
				}
				super.onSuccess(statusCode, content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
			
		});
	}

	public void sendSXMessage(String message) {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		params.put(ParameterConfig.anchorid, anchorid);
		params.put(ParameterConfig.content, message);
		// A "-1" code with message "404" opens the phone-binding dialog instead of a toast. On
		// success, the first send with neither isPl nor isPlSx cached sets isPlSx and shows the
		// rating dialog, so later successful sends finish the screen directly.
		ahc.post(URLConfig.OUT_SX_URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				String code = GsonUtils.code(content, "code");
				String message = GsonUtils.code(content, "message");
				if ("-1".equals(code)) {
					if("404".equals(message)){
						showTagDialog();
					}else{
						Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(UIUtils.getContext(), "发送成功", Toast.LENGTH_SHORT).show();
					if (CachUtils.getCache(ProjectConfig.isPl, UIUtils.getContext())) {
						EditMessageActivity.this.finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					} else if (CachUtils.getCache(ProjectConfig.isPlSx, UIUtils.getContext())) {
						EditMessageActivity.this.finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					} else {
						CachUtils.setCache(ProjectConfig.isPlSx, true, UIUtils.getContext());
						UIUtils.showPLDialog(EditMessageActivity.this);
					}

				}

				super.onSuccess(statusCode, content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
			}

		});
	}

	private void showTagDialog() {
		// Builds a centred dialog that cannot be dismissed by touching outside it, offering to
		// leave for the binding screen.
		mobile_dialog=new Dialog(EditMessageActivity.this, R.style.mobile_dialog);
		mobile_dialog.setContentView(R.layout.dialog_bangding_340);
		mobile_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		mobile_dialog.show();
		mobile_dialog.setCanceledOnTouchOutside(false);
		WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        LayoutParams lp = mobile_dialog.getWindow().getAttributes();
        // The width is 80% of the display width, truncated to int; for example 1080 px gives 864.
        lp.width = (int) (display.getWidth() * 0.8);
        mobile_dialog.getWindow().setAttributes(lp);
        Button cancle=(Button) mobile_dialog.findViewById(R.id.cancel);
        Button sure=(Button) mobile_dialog.findViewById(R.id.ok);
        cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mobile_dialog.cancel();
			}
		});
       sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {//绑定手机号
				// The dialog is dismissed and this activity finished before the binding screen
				// starts, so returning does not land back in the editor.
				Intent intent=new Intent(EditMessageActivity.this,BangdingActivity_340.class);
				mobile_dialog.dismiss();
				EditMessageActivity.this.finish();
				startActivity(intent);
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both handled request codes require RESULT_OK; a cancelled picker or search changes
		// nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3101) {
				// Builds a tag in the form stockP expects, e.g. name ABC with id 600000 gives
				// "#ABC(600000)#".
				String s = "#" + data.getStringExtra(ParameterConfig.stockname) + "(" + data.getStringExtra(ParameterConfig.stockid) + ")#";
				// Trimming first drops any trailing spaces before the tag is appended, so "hi "
				// plus a tag becomes "hi#ABC(600000)#".
				String ss = et_message.getText().toString().trim() + s;
				// The whole text is rebuilt as a new SpannableString, so every tag already in it
				// gets its span reapplied, not only the new one.
				setKeyWordClickable2(et_message, new SpannableString(ss), stockP);
				Editable etext = et_message.getText();
				int position = etext.length();
				// Moves the cursor to the end, after the inserted tag.
				Selection.setSelection(etext, position);
			} else if (requestCode == ProjectConfig.SEND_BX_PL_CODE && code == ProjectConfig.BX_PL_CODE) {
				// The picker's chosen level arrives in the code extra, with 1 if it is absent.
				sendBoxPL(data.getIntExtra(ParameterConfig.code, 1));
			}
		}

	}

	//宝箱评价：选好等级后发送，同 PingjiaActivity
	private void sendBoxPL(int evaluate) {
		RequestParams params = new RequestParams();
		// The review text is read again from et_message at send time, not captured when the picker
		// opened.
		params.put("evaluate", evaluate + "");
		params.put(ParameterConfig.treasureid, getIntent().getStringExtra(ParameterConfig.treasureid));
		params.put(ParameterConfig.comment, et_message.getText().toString().trim());
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		ahc.post("https://app.forum.example/live/live/t_commentinput", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				// Only reply codes "1" and "2" count as success; the caller gets RESULT_OK and the
				// screen closes.
				if ("1".equals(code) || "2".equals(code)) {
					Toast.makeText(UIUtils.getContext(), "评论发送成功", Toast.LENGTH_SHORT).show();
					EditMessageActivity.this.setResult(RESULT_OK);
					EditMessageActivity.this.finish();
				} else {
					Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	//发帖 ，子版块添加
	private void sendTie(String str) {
		RequestParams params =new RequestParams();
	     params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
         params.put(ParameterConfig.content, str);
         ahc.post("https://app.forum.example/reference/index/dialogueadd", params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code=GsonUtils.code(content, "code");
				String message=GsonUtils.code(content, "message");
				// Same success rule as sendBoxPL: "1" or "2" sets RESULT_OK and finishes, and any
				// other code toasts the server message.
				if("1".equals(code)||"2".equals(code)){
				    Toast.makeText(UIUtils.getContext(), "发帖成功", Toast.LENGTH_SHORT).show();
				    EditMessageActivity.this.setResult(RESULT_OK);
				    EditMessageActivity.this.finish();
				}else{
					Toast.makeText(UIUtils.getContext(),message, Toast.LENGTH_SHORT).show();
				}	
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
        	 
         });
	}
	
	
	//直通帖子回复，评论回复，子版块添加
	private void sendZTHF(String str,String pid,String cid){
		RequestParams params =new RequestParams();
	     params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
	     params.put(ParameterConfig.pid, pid);
	     // The type parameter distinguishes a reply to a post ("comment") from a reply to a
	     // comment ("reply"); every code other than JC_HFZT_CODE sends "reply".
	     if(code==ProjectConfig.JC_HFZT_CODE){
	    	 params.put(ParameterConfig.type, "comment");
	     }else{
	    	 params.put(ParameterConfig.type, "reply");
	     }
	     params.put(ParameterConfig.cid, cid);
         params.put(ParameterConfig.content, str);
         ahc.post("https://app.forum.example/reference/index/commentadd", params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code=GsonUtils.code(content, "code");
				String message=GsonUtils.code(content, "message");
				if("2".equals(code)||"1".equals(code)){
				    Toast.makeText(UIUtils.getContext(), "回复成功", Toast.LENGTH_SHORT).show();
				    EditMessageActivity.this.setResult(RESULT_OK);
				    EditMessageActivity.this.finish();
				}else{
					Toast.makeText(UIUtils.getContext(),message, Toast.LENGTH_SHORT).show();
				}	
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(UIUtils.getContext(), "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
        	 
         });
	}
	
	
	 @Override
	    protected void onResume() {
		super.onResume();
		// Toggling on each resume flips the keyboard's current state, so coming back from the
		// stock search or picker changes its visibility.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	} 

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The complete button's colour tracks whether the trimmed text is empty; the follow-up
		// mode uses its own non-empty colour.
		if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
			tv_complete.setTextColor(getResources().getColor(R.color.k_area_fq));
		} else if(code == ProjectConfig.ZHUIWEN_CODE){
			tv_complete.setTextColor(getResources().getColor(R.color.new_text_blue));
		}else{
			tv_complete.setTextColor(getResources().getColor(R.color.text323));
		}
	}

	
	private void setKeyWordClickable2(TextView tv,SpannableString ss,Pattern p){
		// Each regex match gets its own span on the same SpannableString before the final setText.
		// With no match the text is set plain.
		Matcher matcher=p.matcher(ss.toString());
		while (matcher.find()) {
			final String key = matcher.group();
			if (TextUtils.isEmpty(key))
				continue;
			
				setClickText(tv, ss, matcher.start(), matcher.end());

		}
		tv.setText(ss);
	}
		private void setClickText(TextView tv,SpannableString ss,int start,int end){
			
			// The span only colours the tag blue; its click handler does nothing.
			ss.setSpan(new WebClickSpan(new WebClickSpan.OnTextViewClickListener() {
				@Override
				public void setStyle(TextPaint ds) {
					ds.setColor(UIUtils.getResources().getColor(R.color.new_text_blue));
				}
				@Override
				public void clickTextView() {

				}
			}), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(ss);
			// Needed for the span to receive touches inside the text view.
			tv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance_2());
		}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		
		// The root's bottom moved up, which is read as the keyboard opening. In the four listed
		// modes the emoji panel closes, the stock bar shows and the emoji icon resets; other modes
		// are left alone.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
          if(code == ProjectConfig.JC_FT_CODE||code == ProjectConfig.JC_HFFT_CODE||code == ProjectConfig.JC_HFZT_CODE||code==ProjectConfig.SX_REQUEST_CODE){
  			if(rl_bq.getVisibility() == View.VISIBLE){
  				vp.setVisibility(View.GONE);
  				rl_bq.setVisibility(View.GONE);
  				ll_stock.setVisibility(View.GONE);
  			} 		
          		ll_stock.setVisibility(View.VISIBLE);	
  				iv_bq.setBackgroundResource(R.drawable.show_emoji);
  			}
		}else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)){
			if(code == ProjectConfig.JC_FT_CODE||code == ProjectConfig.JC_HFFT_CODE||code == ProjectConfig.JC_HFZT_CODE||code==ProjectConfig.SX_REQUEST_CODE){
				// When the emoji button caused this close, the panel is shown here and the flag is
				// consumed so later closes do not reopen it.
				if(clickfalg){
					rl_bq.setVisibility(View.VISIBLE);
					vp.setVisibility(View.VISIBLE);
					clickfalg=false;
				}			
				// With the keyboard gone and no emoji panel, the stock bar is hidden too.
				if(rl_bq.getVisibility() == View.GONE){
					ll_stock.setVisibility(View.GONE);
				}
			}
		}
		
	}
	public void shouHui(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hiding needs a window token from the focused view; with no focus, nothing is done.
		if(this.getCurrentFocus()!=null&&this.getCurrentFocus().getWindowToken()!=null){
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		changePoint(position);
		
	}
	/**
	 * Resets all seven dots, then marks the one for position. A position outside 0 to 6 leaves
	 * every dot unselected.
	 */
	private void changePoint(int position){
		iv_point_1.setBackgroundResource(R.drawable.unxuan);
		iv_point_2.setBackgroundResource(R.drawable.unxuan);
		iv_point_3.setBackgroundResource(R.drawable.unxuan);
		iv_point_4.setBackgroundResource(R.drawable.unxuan);
		iv_point_5.setBackgroundResource(R.drawable.unxuan);
		iv_point_6.setBackgroundResource(R.drawable.unxuan);
		iv_point_7.setBackgroundResource(R.drawable.unxuan);
		if(position==0){
			iv_point_1.setBackgroundResource(R.drawable.xuan);
		}else if(position==1){
			iv_point_2.setBackgroundResource(R.drawable.xuan);
		}else if(position==2){
			iv_point_3.setBackgroundResource(R.drawable.xuan);
		}else if(position==3){
			iv_point_4.setBackgroundResource(R.drawable.xuan);
		}else if(position==4){
			iv_point_5.setBackgroundResource(R.drawable.xuan);
		}else if(position==5){
			iv_point_6.setBackgroundResource(R.drawable.xuan);
		}else if(position==6){
			iv_point_7.setBackgroundResource(R.drawable.xuan);
		}
	}
}
