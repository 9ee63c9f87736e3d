/*
 * Shows one question-and-answer exchange identified by the smsid extra. initView reads the extras,
 * binds the views and creates the HTTP client and Handler, and then initData posts a detail
 * request. On a success code the response is parsed into the fromJson field, which fills the ask
 * and answer text, both avatars and the title. The answer block is hidden when there is no reply
 * time. The teacher avatar click reads the same field to open that anchor's home page, so the
 * click does nothing until the response has arrived.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.SxDetailModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MyTextView;

import java.util.regex.Pattern;

public class SXDetailActivity extends BaseActivity implements View.OnClickListener {
    private HeadImageView iv_student;

    private HeadImageView iv_teacher;

    private TextView tv_time_ask;

    private MyTextView tv_ask;

    private TextView tv_time_answer;

    private MyTextView tv_answer;

    /**
     * Parsed detail response. It is null until the request succeeds, and onClick reads the anchor
     * id from it.
     */
    private SxDetailModel fromJson;

    /**
     * Created in initView and handed to both MyTextView instances when their keyword text is set.
     */
    private Handler handler;

    /**
     * Matches a token between two hash marks that ends in a six-digit code in parentheses, such as
     * "#abc(123456)#". The lazy outer loop makes the match end at the first "(dddddd)#" it can
     * reach. Passed together with stockN to both text views.
     */
    private final Pattern stockP = Pattern
            .compile("#(\\w++|\\s)*?\\(\\d{6}\\)#");

    /**
     * Matches the literal prefix 回复@ followed by a name made of word characters and a colon, for
     * example "回复@abc:".
     */
    private final Pattern stockN = Pattern.compile("回复@\\w+:");

    private AsyncHttpClient httpClient;

    private String smsid;

    private String anchorname;

    private TextView title_name;

    private ImageButton title_back;

	private LinearLayout ll_ask;

	private LinearLayout ll_answer;

    @Override
    public void initData() {
        getDetailData();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_sx_detail);
        // The client and the smsid extra must exist before initData calls getDetailData, because
        // that method reads both.
        httpClient = new AsyncHttpClient();
        handler = new Handler();

        smsid = getIntent().getStringExtra(ParameterConfig.smsid);
        anchorname = getIntent().getStringExtra(ParameterConfig.anchorname);


        iv_student = (HeadImageView) findViewById(R.id.iv_student);
        iv_teacher = (HeadImageView) findViewById(R.id.iv_teacher);

        tv_time_ask = (TextView) findViewById(R.id.tv_time_ask);
        tv_ask = (MyTextView) findViewById(R.id.tv_ask);

        tv_time_answer = (TextView) findViewById(R.id.tv_time_answer);
        tv_answer = (MyTextView) findViewById(R.id.tv_answer);
        ll_ask=(LinearLayout) findViewById(R.id.ll_ask);
        ll_answer=(LinearLayout) findViewById(R.id.ll_answer);
        title_name = (TextView) findViewById(R.id.title_name);
        title_back = (ImageButton) findViewById(R.id.title_back);
        getback(title_back);

        // Shows the anchor name from the intent right away; the response title replaces it once
        // the detail loads.
        title_name.setText(anchorname);

        iv_teacher.setOnClickListener(this);
    }

    /**
     * Posts the cached login token and the smsid. The response is applied only when its code is 1
     * or 2; any other code has its message shown as a toast.
     */
    private void getDetailData() {
        RequestParams params = new RequestParams();

        params.put(ParameterConfig.loantoken,
                CachUtils.getStringCache("loantoken", UIUtils.getContext()));
        params.put(ParameterConfig.smsid, smsid);

        httpClient.post(URLConfig.SX_DETAIL_URL, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {

                        super.onSuccess(statusCode, content);

                        String code = GsonUtils.code(content, "code");
                        String message = GsonUtils.code(content, "message");
                        if ("1".equals(code) || "2".equals(code)) {
                            Gson gson = new Gson();
                            fromJson = gson.fromJson(content,
                                    SxDetailModel.class);

                            // An empty reply time means the question has no answer yet. INVISIBLE
                            // rather than GONE keeps the space of the answer row in the layout.
                            if(TextUtils.isEmpty(fromJson.data.replytime)){
                               tv_time_answer.setVisibility(View.INVISIBLE);
                               ll_answer.setVisibility(View.INVISIBLE);

                            }else{
                                tv_time_answer.setVisibility(View.VISIBLE);
                                ll_answer.setVisibility(View.VISIBLE);
                            }
                            tv_time_ask.setText(fromJson.data.createtime);
                            // Each text is wrapped in a new SpannableStringBuilder so
                            // setKeyWordClickable receives spannable text, along with the shared
                            // handler and both patterns.
                            tv_ask.setKeyWordClickable(
                                            handler,
                                            new SpannableStringBuilder(
                                                    fromJson.data.content),
                                            stockN, stockP);

                            tv_time_answer.setText(fromJson.data.replytime);
                            tv_answer
                                    .setKeyWordClickable(
                                            handler,
                                            new SpannableStringBuilder(
                                                    fromJson.data.reply),
                                            stockN, stockP);

                            title_name.setText(fromJson.data.title);

                            // Both avatars load through the shared ImageLoader with the display
                            // options from UIUtils: logo fills iv_student beside the question, and
                            // anchorlogo fills iv_teacher.
                            ImageLoader.getInstance().displayImage(
                                    fromJson.data.logo, iv_student,
                                    UIUtils.getOptions());
                            ImageLoader.getInstance().displayImage(
                                    fromJson.data.anchorlogo, iv_teacher,
                                    UIUtils.getOptions());
                        } else {

                            Toast.makeText(UIUtils.getContext(), message,
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {

                        super.onFailure(error);
                    }

                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Opens HostPageActivity with the anchor id from the loaded detail, using a left-slide
            // transition.
            case R.id.iv_teacher:
                // 详情尚未加载时没有导师信息
                if (fromJson == null || fromJson.data == null) {
                    break;
                }
                //进入导师主页
                Intent intent = new Intent(UIUtils.getContext(),
                        HostPageActivity.class);
                intent.putExtra(ParameterConfig.anchorid,
                        fromJson.data.anchorid);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                break;

            default:
                break;
        }

    }

}
