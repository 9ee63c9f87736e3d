/*
 * Screen where a host writes a text reply to a stock question, with a seven-page emoji panel, a
 * cached draft and a publish request. initView reads the intent extras and fills the input from
 * either the passed content or a cached draft. It also ties the publish button's state to a text
 * watcher and builds the emoji pages. The emoji button, the soft keyboard and the panel take
 * turns: the button hides the keyboard and sets falg, and onLayoutChange shows the panel once the
 * root layout grows back, or hides it when the layout shrinks. Publishing goes through postUp,
 * whose success response posts a Handler message that finishes the activity, while cancel and BACK
 * offer to save or drop the draft under the key "host" plus askid.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.page.BqPager;
import com.ixronia.dreamstock.page.BqPager2;
import com.ixronia.dreamstock.page.BqPager3;
import com.ixronia.dreamstock.page.BqPager4;
import com.ixronia.dreamstock.page.BqPager5;
import com.ixronia.dreamstock.page.BqPager6;
import com.ixronia.dreamstock.page.BqPager7;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.ToastUtil;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") public class HostAskStockActivity extends BaseActivity
        implements View.OnClickListener, View.OnLayoutChangeListener, AdapterView.OnItemClickListener,
        ViewPager.OnPageChangeListener {

    // 键盘高度
    private int screenHeight = 0; // 屏幕高度
    /**
     * Minimum change in the root layout's bottom edge, in pixels, that onLayoutChange treats as
     * the keyboard opening or closing; smaller layout moves are ignored.
     */
    private int keyHeight = 0; // 软件盘弹起后所占高度阀值


    /**
     * Removes one emoji token or one character before the cursor; it is shown and hidden together
     * with the emoji panel.
     */
    private ImageView iv_biaoqing_delete_host_ask;

    // 最底层的布局
    private LinearLayout ll_host_ask_stock;
    // 返回按钮
    private TextView host_cancel_ask;
    private ImageView host_ask_bq;
    /**
     * Publish button; its clickability and colour follow whether the field holds text.
     */
    private TextView host_publish_ask;
    /**
     * Reply text field; its content is what postUp sends and what a saved draft stores.
     */
    private EditText et_input_host_ask;
    //表情布局
    private RelativeLayout rl_bq_host_ask;
    // 表情容器
    private ViewPager vp_bq_host_ask;

    /**
     * Row of seven page-indicator dots; changePoint marks the one matching the current emoji page.
     */
    private LinearLayout ll_point_host_ask;
    // 点的imageview
    private ImageView iv_point_1_host_ask;
    private ImageView iv_point_2_host_ask;
    private ImageView iv_point_3_host_ask;
    private ImageView iv_point_4_host_ask;
    private ImageView iv_point_5_host_ask;
    private ImageView iv_point_6_host_ask;
    private ImageView iv_point_7_host_ask;

    // 所有表情page的集合
    private List<DetailBasePager> pagerList;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The layout must be set before the findViewById calls below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_host_ask);
        ll_host_ask_stock = (LinearLayout) findViewById(R.id.ll_host_ask_stock);
        // Watching the root layout's bounds is how the keyboard opening and closing is detected;
        // see onLayoutChange.
        ll_host_ask_stock.addOnLayoutChangeListener(this);
        host_ask_bq = (ImageView) findViewById(R.id.host_ask_bq);
        et_input_host_ask = (EditText) findViewById(R.id.et_input_host_ask);
        rl_bq_host_ask = (RelativeLayout) findViewById(R.id.rl_bq_host_ask);
        vp_bq_host_ask = (ViewPager) findViewById(R.id.vp_bq_host_ask);
        host_ask_bq.setOnClickListener(this);
        et_input_host_ask.setOnClickListener(this);
        host_publish_ask = (TextView) findViewById(R.id.host_publish_ask);
        host_cancel_ask = (TextView) findViewById(R.id.host_cancel_ask);
        host_cancel_ask.setOnClickListener(this);

        host_publish_ask.setOnClickListener(this);


        ll_point_host_ask = (LinearLayout) findViewById(R.id.ll_point_host_ask);
        iv_point_1_host_ask = (ImageView) findViewById(R.id.iv_point_1_host_ask);
        iv_point_2_host_ask = (ImageView) findViewById(R.id.iv_point_2_host_ask);
        iv_point_3_host_ask = (ImageView) findViewById(R.id.iv_point_3_host_ask);
        iv_point_4_host_ask = (ImageView) findViewById(R.id.iv_point_4_host_ask);
        iv_point_5_host_ask = (ImageView) findViewById(R.id.iv_point_5_host_ask);
        iv_point_6_host_ask = (ImageView) findViewById(R.id.iv_point_6_host_ask);
        iv_point_7_host_ask = (ImageView) findViewById(R.id.iv_point_7_host_ask);

        iv_biaoqing_delete_host_ask = (ImageView) findViewById(R.id.iv_biaoqing_delete_host_ask);
        iv_biaoqing_delete_host_ask.setOnClickListener(this);
        // These three extras configure the screen: isZhuiwen picks the endpoint in postUp, askid
        // keys both the draft and the request, and from selects how the field is prefilled and how
        // cancel and BACK behave. from must be present, since the equals calls on it throw on
        // null.
        isZhuiwen = getIntent().getStringExtra("isZhuiwen");
        askid = getIntent().getStringExtra("askid");
        from = getIntent().getStringExtra("from");
        // For "change" the field starts with the content passed in; for "ask" it starts with the
        // cached draft, e.g. askid "42" reads key "host42", or empty text when none was saved. Any
        // other value leaves the field as the layout defines it.
        if (from.equals("change")) {
            content = getIntent().getStringExtra("content");
            et_input_host_ask.setText(content);
        }
        else if (from.equals("ask")) {
            contentcache_ask = CachUtils.getStringCache("host" + askid, HostAskStockActivity.this);
            if (!TextUtils.isEmpty(contentcache_ask)) {
                et_input_host_ask.setText(contentcache_ask);

            }
            else {
                et_input_host_ask.setText("");
            }
        }
        // Publish starts disabled and grey for an empty field and enabled in the highlight colour
        // otherwise, so a restored draft or passed content can be sent at once.
        if (TextUtils.isEmpty(et_input_host_ask.getText().toString())) {
            host_publish_ask.setClickable(false);
            host_publish_ask.setTextColor(getResources().getColor(R.color.gray_text));
        }
        else {
            host_publish_ask.setClickable(true);
            host_publish_ask.setTextColor(getResources().getColor(R.color.font_forget));

        }

        // temp is set in beforeTextChanged, so the checks in onTextChanged and afterTextChanged
        // look at the length the text had before the current edit, compared against maxnum.
        et_input_host_ask.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-enables publish while the earlier text was between 1 and maxnum characters.
                if (!TextUtils.isEmpty(temp) && temp.length() <= maxnum) {
                    et_input_host_ask.setCursorVisible(true);
                    if (temp.length() >= 1) {
                        host_publish_ask.setClickable(true);
                        host_publish_ask.setTextColor(getResources().getColor(R.color.font_forget));
                    }

                }
                TextUtils.isEmpty(temp);
                et_input_host_ask.setTextColor(getResources().getColor(R.color.new_text_black_content));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the pre-edit text for the other two callbacks, which run after this one
                // for the same edit.
                temp = s;
                host_publish_ask.setClickable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                s.length();
                selectionStart = et_input_host_ask.getSelectionStart();
                selectionEnd = et_input_host_ask.getSelectionEnd();
                // An empty earlier text turns publish grey and unclickable again.
                if (temp.length() < 1) {
                    host_publish_ask.setTextColor(getResources().getColor(R.color.gray_text));
                    host_publish_ask.setClickable(false);

                }
                // Over the limit only a toast is shown and the cursor is put back at the selection
                // end; the text itself is not trimmed here.
                if (temp.length() > maxnum) {
                    ToastUtil.showToast(HostAskStockActivity.this, "输入内容不能超过200字");
                    int tempSelection = selectionEnd;
                    et_input_host_ask.setSelection(tempSelection);
                }

            }

        });

        // 表情部分

        if (pagerList == null) {
            // The seven pages are built only once, and each receives the activity and the input
            // field. Their order is the page index used by changePoint, so adding or removing a
            // page also needs a matching dot.
            pagerList = new ArrayList<>();
            pagerList.add(new BqPager(HostAskStockActivity.this, et_input_host_ask));
            pagerList.add(new BqPager2(HostAskStockActivity.this, et_input_host_ask));
            pagerList.add(new BqPager3(HostAskStockActivity.this, et_input_host_ask));
            pagerList.add(new BqPager4(HostAskStockActivity.this, et_input_host_ask));
            pagerList.add(new BqPager5(HostAskStockActivity.this, et_input_host_ask));
            pagerList.add(new BqPager6(HostAskStockActivity.this, et_input_host_ask));
            pagerList.add(new BqPager7(HostAskStockActivity.this, et_input_host_ask));
        }
        // The adapter shows pagerList in list order; the page listener set next keeps the dots in
        // step.
        vp_bq_host_ask.setAdapter(new MyBqPagerAdapter(pagerList));

        // pager的切换监听，为了更改上面的点的状态
        vp_bq_host_ask.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 表情删除按钮
            case R.id.iv_biaoqing_delete_host_ask:
                // The delete key removes an emoji token as a unit when the text right before the
                // cursor is one. Example: body "hi[ab]" with the cursor at 6 gives i = 2 and cs
                // "[ab]"; if "[ab]" is an entry of ProjectConfig.biaoQingStr, characters 2 to 6
                // are deleted, otherwise only character 5.
                int selectionStart = et_input_host_ask.getSelectionStart();// 获取光标位置
                // At position 0 there is nothing before the cursor, so nothing is deleted.
                if (selectionStart > 0) {
                    String body = et_input_host_ask.getText().toString();// 获取内容
                    if (!TextUtils.isEmpty(body)) {
                        String tempStr = body.substring(0, selectionStart);// 获取光标前面的内容
                        int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                        if (i != -1) {
                            CharSequence cs = tempStr.subSequence(i, selectionStart);
                            for (int j = 0; j < ProjectConfig.biaoQingStr.length; j++) {
                                if (cs.equals(ProjectConfig.biaoQingStr[j])) {
                                    et_input_host_ask.getEditableText().delete(i, selectionStart);
                                    // Returning right after the token delete keeps the
                                    // single-character delete below from also running.
                                    return;
                                }
                            }
                        }
                        // tempStr.length() equals selectionStart, so this deletes exactly the one
                        // character before the cursor.
                        et_input_host_ask.getEditableText().delete(tempStr.length() - 1, selectionStart);// 删除单个文字或数字
                    }
                }
                break;
            case R.id.host_publish_ask:
                // The draft for this question is cleared before validation, so a rejected attempt
                // also drops the saved draft.
                CachUtils.setStringCache("host" + askid, "", HostAskStockActivity.this);
                // Blank text after trimming and text longer than maxnum are both refused with the
                // same toast; only non-blank text of at most 200 characters reaches postUp.
                if (TextUtils.isEmpty(et_input_host_ask.getText().toString().trim())) {
                    ToastUtil.showToast(HostAskStockActivity.this, "输入内容不能超过200字");
                }
                else if (et_input_host_ask.getText().toString().length() > maxnum) {
                    ToastUtil.showToast(HostAskStockActivity.this, "输入内容不能超过200字");

                }
                else {
                    postUp();
                }

                break;

            case R.id.host_cancel_ask:
                // Cancel mirrors the BACK handling in onKeyDown. For "ask" with non-empty text the
                // user chooses to keep the text as the draft or clear it, and each exit hides the
                // keyboard before finish. For "change" the screen closes without touching the
                // cache.
                if (from.equals("ask")) {
                    String s = et_input_host_ask.getText().toString();

                    if (!TextUtils.isEmpty(s)) {
                        // Leaving waits for a dialog button; dismissing the dialog without a
                        // choice keeps the screen open.
                        AlertDialog.Builder builder = new AlertDialog.Builder(HostAskStockActivity.this);
                        builder.setMessage("您将退出此次编辑，是否保存草稿");
                        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // s holds the text as it was when cancel was pressed; it is not
                                // read again when the button is tapped.
                                CachUtils.setStringCache("host" + askid, s, HostAskStockActivity.this);
                                InputMethodManager manager = ((InputMethodManager) getSystemService(
                                  INPUT_METHOD_SERVICE));
                                // getCurrentFocus can be null when no view holds focus, so both it
                                // and its window token are checked before hiding the keyboard.
                                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                      InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                finish();
                            }
                        });
                        builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CachUtils.setStringCache("host" + askid, "", HostAskStockActivity.this);
                                InputMethodManager manager = ((InputMethodManager) getSystemService(
                                  INPUT_METHOD_SERVICE));
                                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                      InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                finish();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    else {
                        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                              InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        finish();
                    }
                }
                else if (from.equals("change")) {
                    InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                          InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    finish();
                }
                break;



            // Tapping the input closes only the emoji panel container.
            case R.id.et_input_host_ask:
                rl_bq_host_ask.setVisibility(View.GONE);
                break;
            case R.id.host_ask_bq:
                // With the panel hidden, falg is set so the next layout growth shows the panel,
                // the keyboard is hidden and the icon becomes a keyboard symbol. With the panel
                // shown, the panel, delete key and dots are hidden, the emoji icon returns and the
                // soft keyboard is toggled.
                if (rl_bq_host_ask.getVisibility() == View.GONE) {
                    falg = true;
                    shouHui();
                    host_ask_bq.setBackgroundResource(R.drawable.jl_keyboard);
                }
                else {
                    rl_bq_host_ask.setVisibility(View.GONE);
                    host_ask_bq.setBackgroundResource(R.drawable.show_emoji);
                    iv_biaoqing_delete_host_ask.setVisibility(View.GONE);
                    ll_point_host_ask.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Endpoint chosen anew on each postUp call.
     */
    private String url;
    private String contentcache_ask;
    private String from;
    private String askid;
    private String content;
    /**
     * Text before the latest edit, written by the TextWatcher.
     */
    private CharSequence temp;
    /**
     * The string "yes" selects the follow-up reply endpoint in postUp; any other value, or none,
     * selects the plain reply endpoint.
     */
    private String isZhuiwen;


    /**
     * Sends the reply as post parameters: the cached loantoken, askid and the field's full
     * untrimmed text. The response body must be JSON with an int "code" and a string "message",
     * and code 1 counts as success.
     */
    public void postUp() {
        String loantoken = CachUtils.getStringCache("loantoken", HostAskStockActivity.this);
        AsyncHttpClient ahc = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(isZhuiwen) && isZhuiwen.equals("yes")) {
            url = "https://app.stockhost.example/live/anchor/askreplyps";
        }
        else {
            url = "https://app.stockhost.example/live/anchor/askreply";
        }
        params.put("loantoken", loantoken);
        params.put("askid", askid);
        params.put("content", et_input_host_ask.getText().toString());

        ahc.post(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject json = new JSONObject(content);
                    int code = json.getInt("code");
                    String message = json.getString("message");
                    // On success the message is shown, the keyboard is hidden and the activity is
                    // finished through the handler. Any other code only shows the message and
                    // leaves the text in place for another try.
                    if (code == 1) {
                        Toast.makeText(HostAskStockActivity.this, message, Toast.LENGTH_SHORT).show();
                        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                              InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        handler.sendEmptyMessage(1);
                    }
                    else {
                        Toast.makeText(HostAskStockActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(java.lang.Throwable error) {
                super.onFailure(error);
                // Network failures show a fixed toast through the application context, and the
                // screen stays open.
                Toast.makeText(UIUtils.getContext(), "网络异常，请检查网络连接是否正确", Toast.LENGTH_SHORT)
                  .show();
            }
        });

    }

    /**
     * Finishes the activity when message 1 arrives; postUp sends it after a successful reply. The
     * handler is created with the activity on the main thread, so finish runs on that thread's
     * looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                finish();
            }
        }
    };

    /**
     * Hides the soft keyboard for the focused view; it does nothing when no view has focus.
     */
    public void shouHui() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Maximum reply length in characters, matching the 200 in the toast text.
     */
    private int maxnum = 200;
    /**
     * Set when the emoji button is pressed with the panel hidden; onLayoutChange uses it once to
     * show the panel, then clears it.
     */
    boolean falg = false;

    /**
     * Resets the emoji icon and hides the button entirely.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        host_ask_bq.setBackgroundResource(R.drawable.show_emoji);
        host_ask_bq.setVisibility(View.GONE);
    }


    /**
     * Worked example with keyHeight k: bottom moving from 1800 to 1000 is a drop of 800, so if 800
     * > k the panel, delete key and dots are hidden and the icon is reset. Bottom moving from 1000
     * back to 1800 shows them only when falg is set. A zero old or new bottom is skipped, since it
     * is not a real resize.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
      int oldBottom) {
        // 软键盘弹起时收起表情面板，软键盘收起后按需显示表情面板
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            if (rl_bq_host_ask.getVisibility() == View.VISIBLE) {

                rl_bq_host_ask.setVisibility(View.GONE);
                iv_biaoqing_delete_host_ask.setVisibility(View.GONE);
                ll_point_host_ask.setVisibility(View.GONE);
            }
            host_ask_bq.setBackgroundResource(R.drawable.show_emoji);

        }
        else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight && falg) {

            // Cleared first so later keyboard closes do not reopen the panel.
            falg = false;
            rl_bq_host_ask.setVisibility(View.VISIBLE);
            iv_biaoqing_delete_host_ask.setVisibility(View.VISIBLE);
            ll_point_host_ask.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the dots in step with the visible emoji page.
        changePoint(arg0);
    }

    /**
     * Resets all seven dots, then marks the one for page. For example, page 2 marks the third dot,
     * and a page outside 0 to 6 leaves all unmarked.
     */
    private void changePoint(int page) {
        iv_point_1_host_ask.setBackgroundResource(R.drawable.unxuan);
        iv_point_2_host_ask.setBackgroundResource(R.drawable.unxuan);
        iv_point_3_host_ask.setBackgroundResource(R.drawable.unxuan);
        iv_point_4_host_ask.setBackgroundResource(R.drawable.unxuan);
        iv_point_5_host_ask.setBackgroundResource(R.drawable.unxuan);
        iv_point_6_host_ask.setBackgroundResource(R.drawable.unxuan);
        iv_point_7_host_ask.setBackgroundResource(R.drawable.unxuan);
        if (page == 0) {
            iv_point_1_host_ask.setBackgroundResource(R.drawable.xuan);
        }
        else if (page == 1) {
            iv_point_2_host_ask.setBackgroundResource(R.drawable.xuan);
        }
        else if (page == 2) {

            iv_point_3_host_ask.setBackgroundResource(R.drawable.xuan);
        }
        else if (page == 3) {
            iv_point_4_host_ask.setBackgroundResource(R.drawable.xuan);
        }
        else if (page == 4) {
            iv_point_5_host_ask.setBackgroundResource(R.drawable.xuan);
        }
        else if (page == 5) {
            iv_point_6_host_ask.setBackgroundResource(R.drawable.xuan);
        }
        else if (page == 6) {
            iv_point_7_host_ask.setBackgroundResource(R.drawable.xuan);
        }
    }

    /**
     * BACK follows the same draft rules as the cancel button, with s declared final for the dialog
     * listeners. Every key, BACK or not, returns false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            // For "ask", non-empty text opens the save-or-discard dialog and empty text closes at
            // once. Any other value of from gives BACK no effect here besides returning false.
            if (from.equals("ask")) {
                final String s = et_input_host_ask.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HostAskStockActivity.this);
                    builder.setMessage("您将退出此次编辑，是否保存草稿");
                    builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CachUtils.setStringCache("host" + askid, s, HostAskStockActivity.this);
                            InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                  InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            finish();
                        }
                    });
                    builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CachUtils.setStringCache("host" + askid, "", HostAskStockActivity.this);

                            InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                  InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            finish();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                else {
                    InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                          InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    finish();
                }
            }
            else if (from.equals("change")) {
                // For "change" nothing is cached; the keyboard is hidden and the screen closes.
                InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                      InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();

            }

            return false;
        }
        return false;

    }
}
