/*
 * Shows one user's profile page: a header with the user's name, avatar, follower and following
 * counts, a section of pinned threads, and a paged list of that user's posts. initView must run
 * before initData, because initData uses the headView and client that initView creates. initView
 * builds the list and its four header views, then starts the profile request (getHeaderMsg) that
 * fills the header through setHead. initData posts for one page of posts at the current offset,
 * and the isRefresh and isLoad flags decide whether the page replaces the list or is added to it.
 * While the list scrolls, the title bar fades in by how far the header has moved, measured against
 * headHeight, and Dingyue flips the follow state held in isDy.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.CommunityAdapter;
import com.ixronia.dreamstock.adapter.NoAdapter333;
import com.ixronia.dreamstock.bean.CommunityTypeItem;
import com.ixronia.dreamstock.bean.HostTieziBean;
import com.ixronia.dreamstock.bean.ItemCommunityTypeBean;
import com.ixronia.dreamstock.bean.PersonalMessageBean_339;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MyTextView;
import com.ixronia.dreamstock.weight.ParallaxListView;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PersonalActivity_339 extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener, XListView.IXListViewListener {
    /**
     * Id of the profile owner, read from the "uid" intent extra and sent with every request on
     * this screen.
     */
    private String uid;
    private AsyncHttpClient ahc;
    private CommunityAdapter adapter;
    private ParallaxListView xlv_host_tie;
    private View headView;
    private RelativeLayout rl_host_tie;
    private RelativeLayout rl_host_title;
    private ImageButton ib_title_back;
    private ImageView iv;
    private TextView tv_hosttie_name;
    private TextView tv_hosttie_gz_num;
    private TextView tv_host_wg_num;
    private HeadImageView hosttie_logo_iv;
    private TextView tv_title_name;
    private RelativeLayout ll_top;
    /**
     * Paging offset in steps of 20, matching the "pagesize" sent; onRefresh resets it to 0, and a
     * failed load-more takes the 20 back.
     */
    private int offset = 0;
    private List<ItemCommunityTypeBean> itemHostTiezis;
    private HostTieziBean.HostTiezi hsHostTiezi;
    /**
     * isRefresh, isLoad and isBack tell initData's success handler how to merge the next page;
     * each is cleared once its branch has run.
     */
    private boolean isRefresh;
    private boolean isLoad;
    private boolean hasMeasured = false;
    private boolean isBack;
    /**
     * Measured height of the profile header; it stays 0 until the first pre-draw, and until then
     * onScroll changes nothing.
     */
    private int headHeight;
    private ImageLoader loader;
    private TextView tv_num_zhuti;
    private TextView tv_num_jinghua;
    private DisplayImageOptions options;
    private ImageButton ib_title_dingyue;
    /**
     * Whether the signed-in user follows this profile; set from is_attention in setHead and
     * flipped after a successful Dingyue call.
     */
    private boolean isDy = false;
    /**
     * Cached id of the signed-in user; when it equals uid the follow button is hidden.
     */
    private String myUid;
    private String anchorid;
    private LinearLayout header2;
    private View heaser1;
    private View head4;
    private NoAdapter333 noAdapter;
    private TextView tv_more_339;
    private TextView tv_nianji;
    private TextView tv_renqi;
    private String loantoken;
    /**
     * Backing list for CommunityAdapter; each page response replaces it or has items added to it.
     */
    private List<ItemCommunityTypeBean> iteCommunityTypeItems = new ArrayList<>();
    /**
     * Pinned threads; setHeader only builds them while this list is empty, so later pages do not
     * rebuild that section.
     */
    private List<CommunityTypeItem.CommunityTypeBean.ZhidingBean> zhidingBeans = new ArrayList<>();
    /**
     * Rows and 1px separators that setHeader adds to header2, kept so the rows past the third can
     * be hidden.
     */
    private List<LinearLayout> lls = new ArrayList<>();
    private List<TextView> tvs = new ArrayList<>();
    private TextView title4name;

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        setContentView(R.layout.activity_personal339);
        // The profile owner comes from the launching intent; myUid is the signed-in user, whose id
        // may be empty when nobody is logged in.
        uid = getIntent().getStringExtra("uid");
        myUid = CachUtils.getStringCache("uid", this);
        ahc = new AsyncHttpClient();

        // 标题栏
        rl_host_title = (RelativeLayout) findViewById(R.id.rl_host_title);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        ib_title_back = (ImageButton) findViewById(R.id.ib_title_back);
        getback(ib_title_back);
        ib_title_dingyue = (ImageButton) findViewById(R.id.ib_title_dingyue);
        ib_title_dingyue.setOnClickListener(this);
        // Own profile: no follow button. An empty myUid is treated as a different user, so the
        // button stays visible.
        if (!TextUtils.isEmpty(myUid) && myUid.equals(uid)) {
            ib_title_dingyue.setVisibility(View.GONE);
        } else {
            ib_title_dingyue.setVisibility(View.VISIBLE);
        }

        // head
        xlv_host_tie = (ParallaxListView) findViewById(R.id.xlv_host_tie);

        xlv_host_tie.setXListViewListener(this);
        xlv_host_tie.setPullLoadEnable(true);
        xlv_host_tie.setOverScrollMode(View.OVER_SCROLL_NEVER);
        xlv_host_tie.setShowHead(false);
        // The list starts with refresh and its top header off, so the parallax header sits
        // directly under the title bar.
        xlv_host_tie.setcanRefresh(false);
        headView = View.inflate(this, R.layout.head_host_tie, null);

        header2 = (LinearLayout) UIUtils.inflate(R.layout.community_header2);
        heaser1 = View.inflate(this, R.layout.community_header1_339, null);
        head4 = View.inflate(this, R.layout.community_header4_339, null);

        tv_more_339 = (TextView) heaser1.findViewById(R.id.tv_more_339);
        tv_nianji = (TextView) heaser1.findViewById(R.id.tv_nianji);
        tv_renqi = (TextView) heaser1.findViewById(R.id.tv_renqi);

        iv = (ImageView) headView.findViewById(R.id.iv);

        tv_hosttie_name = (TextView) headView.findViewById(R.id.tv_hosttie_name);
        tv_hosttie_gz_num = (TextView) headView.findViewById(R.id.tv_hosttie_gz_num);
        tv_host_wg_num = (TextView) headView.findViewById(R.id.tv_host_wg_num);
        hosttie_logo_iv = (HeadImageView) headView.findViewById(R.id.hosttie_logo_iv);
        tv_num_zhuti = (TextView) headView.findViewById(R.id.tv_num_zhuti);
        tv_num_jinghua = (TextView) headView.findViewById(R.id.tv_num_jinghua);

        ib_title_back.setImageDrawable(UIUtils.getDrawable(R.drawable.icon_btn_back_white));

        rl_host_tie = (RelativeLayout) headView.findViewById(R.id.rl_host_tie);

        hosttie_logo_iv.setPaintWidth(5);

        // The parallax image is handed to the list only after the header's first layout, and the
        // listener removes itself so this happens once.
        headView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                xlv_host_tie.setParallaxImageView(iv);
                headView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Header order in the list: profile header, level and popularity row with the "more" link,
        // pinned threads (header2), then head4.
        xlv_host_tie.addHeaderView(headView);
        xlv_host_tie.addHeaderView(heaser1);
        xlv_host_tie.addHeaderView(header2);
        xlv_host_tie.addHeaderView(head4);
        xlv_host_tie.setPullLoadEnable(true);
        // Pull-to-refresh is turned off here, so new pages arrive only through load-more.
        xlv_host_tie.setPullRefreshEnable(false);
        xlv_host_tie.setOnScrollListener(this);
        // The title bar starts fully transparent and its title hidden; onScroll raises both as the
        // header moves up.
        rl_host_title.getBackground().setAlpha(0);
        tv_title_name.setAlpha(0f);

        tv_more_339.setOnClickListener(this);
        // 图片加载
        loader = ImageLoader.getInstance();
        options = UIUtils.getOptions5();
        anchorid = getIntent().getStringExtra(ParameterConfig.anchorid);
        // The profile-header request runs separately from the post-list request in initData;
        // either may finish first.
        getHeaderMsg();
    }

    @Override
    public void initData() {
        ViewTreeObserver vto = headView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself after its first frame, and the flag keeps
                // headHeight fixed at the first measured value.
                if (!hasMeasured) {
                    headHeight = headView.getMeasuredHeight();
                    hasMeasured = true;
                }
                headView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        loantoken = CachUtils.getStringCache("loantoken", this);
        RequestParams params = new RequestParams();
        params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", this));
        // Each request asks for 20 posts starting at offset, e.g. after two load-mores offset is
        // 40 and posts 41 to 60 are asked for.
        params.put("offset", offset + "");
        params.put("pagesize", "20");
        params.put("uid", uid);
        ahc.post(URLConfig.COMMUNITY_PERSONALTIE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                // Both indicators are stopped because the same handler serves refresh, load-more
                // and the first load.
                xlv_host_tie.stopRefresh();
                xlv_host_tie.stopLoadMore();
                String code = GsonUtils.code(content, "code");
                // Codes "1" and "2" both count as success; any other code shows the server message
                // and undoes a pending load-more.
                if ("1".equals(code) || "2".equals(code)) {
                    String datasize = GsonUtils.code(content, "datasize");
                    // Only datasize "1" is parsed. A "0" on load-more marks the end of the list;
                    // any other value leaves the list and header untouched.
                    if (!TextUtils.isEmpty(datasize) && datasize.equals("1")) {
                        Gson gson = new Gson();
                        CommunityTypeItem fromJson = gson.fromJson(content, CommunityTypeItem.class);
                        System.out.println(content + "============精华帖");

                        // Pinned threads are taken only from the first response that has them;
                        // later pages skip this block.
                        if (zhidingBeans == null || zhidingBeans.size() == 0) {
                            zhidingBeans = fromJson.data.topthread;
                            setHeader(zhidingBeans);
                        }

                        if (iteCommunityTypeItems == null) {

                            iteCommunityTypeItems = fromJson.data.list;
                        } else if (isRefresh) {

                            iteCommunityTypeItems = fromJson.data.list;
                            isRefresh = false;
                        } else if (isLoad) {
                            isLoad = false;
                            if ("0".equals(fromJson.datasize)) {
                                xlv_host_tie.mFooterView.setState(3);
                                xlv_host_tie.setPullLoadEnable(false);
                            } else {
                                iteCommunityTypeItems.addAll(fromJson.data.list);
                            }
                        } else if (isBack) {
                            iteCommunityTypeItems = fromJson.data.list;
                            isBack = false;
                            if (adapter == null) {
                                adapter = new CommunityAdapter(PersonalActivity_339.this, iteCommunityTypeItems, PersonalActivity_339.this);
                                xlv_host_tie.setAdapter(adapter);
                            } else {
                                adapter.reset(iteCommunityTypeItems);
                            }
                        } else {
                            // First load with no flag set: the page simply becomes the list.
                            iteCommunityTypeItems = fromJson.data.list;
                        }

                        // An empty result swaps in the NoAdapter333 placeholder and clears
                        // adapter, so the next non-empty result builds a new CommunityAdapter.
                        if (iteCommunityTypeItems.size() == 0) {
                            xlv_host_tie.mFooterView.setVisibility(View.GONE);
                            setNoAdapter(View.GONE);
                            adapter = null;
                        } else {

                            // The load-more footer shows only when at least 10 posts are listed,
                            // e.g. 7 posts hide it and 20 show it.
                            if (iteCommunityTypeItems.size() < 10) {
                                xlv_host_tie.mFooterView.setVisibility(View.GONE);
                            } else {
                                xlv_host_tie.mFooterView.setVisibility(View.VISIBLE);
                            }
                            // The adapter is created once; later pages hand it the list through
                            // reset.
                            if (adapter == null) {
                                adapter = new CommunityAdapter(PersonalActivity_339.this, iteCommunityTypeItems, PersonalActivity_339.this);
                                xlv_host_tie.setAdapter(adapter);
                            } else {
                                adapter.reset(iteCommunityTypeItems);
                            }
                        }
                    } else if (isLoad && "0".equals(datasize)) {
                        isLoad = false;
                        xlv_host_tie.mFooterView.setState(3);
                        xlv_host_tie.setPullLoadEnable(false);
                    }
                } else {
                    // Rolling the offset back makes the next load-more ask for the same page
                    // again, e.g. a failure at 40 returns offset to 20, and the retry moves it
                    // back to 40.
                    if (isLoad) {
                        isLoad = false;
                        offset -= 20;
                    }
                    Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                xlv_host_tie.stopRefresh();
                xlv_host_tie.stopLoadMore();
                // On a network failure the same rollback applies, so offset is only kept for pages
                // that arrived.
                if (isLoad) {
                    isLoad = false;
                    offset -= 20;
                }

            }
        });

    }

    private void setNoAdapter(int point) {
        // Replaces the list's adapter with a placeholder built from the given visibility value;
        // the list's own items are left unchanged.
        noAdapter = new NoAdapter333(this, point);
        xlv_host_tie.setAdapter(noAdapter);
    }

    /**
     * Uses its own client and reads the token again; the result only reaches the screen through
     * setHead when datasize is 1.
     */
    private void getHeaderMsg() {
        String loantoken = CachUtils.getStringCache("loantoken", this);
        AsyncHttpClient ahc = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loantoken", loantoken);
        params.put("uid", uid);
        System.out.println("====" + uid + "=====个人帖子列表");
        ahc.post(URLConfig.COMMUNITY_PERSONALMESSAGE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Here datasize is read as an int through code2, not as a string as in initData.
                int datasize = GsonUtils.code2(content, "datasize");
                String message = GsonUtils.code(content, "message");
                if (datasize == 1) {
                    Gson gson = new Gson();
                    PersonalMessageBean_339 personalMessageBean = gson.fromJson(content, PersonalMessageBean_339.class);
                    setHead(personalMessageBean);
                    System.out.println(content + "=======表头信息");
                } else {
                    // Any datasize other than 1 shows the server's message, and the header keeps
                    // its layout values.
                    Toast.makeText(PersonalActivity_339.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Rebuilds header2 as: a title row whose "more" opens JinghuatieActivity_339 for this uid, one
     * row per pinned thread with a separator between rows, then a bottom view.
     */
    public void setHeader(final List<CommunityTypeItem.CommunityTypeBean.ZhidingBean> zhidingBeans) {
        LinearLayout top_tag = (LinearLayout) UIUtils.inflate(R.layout.top_tag);
        LinearLayout ll_jinghua_more = (LinearLayout) top_tag.findViewById(R.id.ll_jinghua_more);
        final LinearLayout header2_bottom = (LinearLayout) UIUtils.inflate(R.layout.header2_bottom_339);
        ll_jinghua_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalActivity_339.this, JinghuatieActivity_339.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });
        if (zhidingBeans == null || zhidingBeans.size() == 0) {

            header2.setVisibility(View.VISIBLE);
            header2.setVisibility(View.GONE);

        } else {

            header2.setVisibility(View.VISIBLE);
            // Old rows and views are dropped first so a rebuild does not stack a second copy under
            // the first.
            lls.clear();
            header2.removeAllViews();
            header2.addView(top_tag);

            for (int i = 0; i < zhidingBeans.size(); i++) {
                LinearLayout ll = (LinearLayout) UIUtils.inflate(R.layout.community_jignhuatie_339);
                lls.add(ll);
                header2.addView(ll);
                // Separators go only between rows: n threads give n-1 separators, e.g. 4 threads
                // give 3.
                if (i < zhidingBeans.size() - 1) {
                    TextView tv_line = new TextView(this);
                    tv_line.setBackgroundColor(getResources().getColor(R.color.line));
                    tv_line.setGravity(Gravity.CENTER);
                    tv_line.setHeight(1);
                    // Each separator is 1px high, with 15dp margins on both sides.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                    int px = UIUtils.dip2px(15);
                    params.leftMargin = px;
                    params.rightMargin = px;
                    tvs.add(tv_line);
                    header2.addView(tv_line, params);
                }
            }
            header2.addView(header2_bottom);
            for (int i = 0; i < lls.size(); i++) {
                LinearLayout ll_header2_339 = (LinearLayout) lls.get(i).findViewById(R.id.ll_header2_339);
                // The row index is stored as the view's tag so the shared click logic can look up
                // the matching thread in zhidingBeans.
                ll_header2_339.setTag(i);
                TextView tv_top_title = (TextView) lls.get(i).findViewById(R.id.tv_jinghua_tag);
                MyTextView tv_jinghua_content = (MyTextView) lls.get(i).findViewById(R.id.tv_jinghua_content);
                ImageView iv_jinghua_headimg = (ImageView) lls.get(i).findViewById(R.id.iv_jinghua_headimg);
                TextView tv_jinghua_title = (TextView) lls.get(i).findViewById(R.id.tv_jinghua_title);
                TextView tv_jinghua_time = (TextView) lls.get(i).findViewById(R.id.tv_jinghua_time);

                if (i < lls.size()) {
                    ll_header2_339.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (Integer) v.getTag();
                            Intent intent = new Intent(UIUtils.getContext(), CommunityTieDetailActivity.class);
                            // The detail screen gets the thread's web URL, fid and tid from the
                            // entry at the tapped index.
                            intent.putExtra("webUrl", zhidingBeans.get(position).webviewurl);
                            intent.putExtra("fid", zhidingBeans.get(position).fid);
                            intent.putExtra("tid", zhidingBeans.get(position).tid);
                            startActivity(intent);
                        }
                    });
                    tv_top_title.setText(zhidingBeans.get(i).subject);
                    tv_jinghua_title.setText(zhidingBeans.get(i).author);
                    // The thread text becomes clickable where it matches stockN (a reply prefix)
                    // or stockP (a tagged name with a six-digit code).
                    tv_jinghua_content.setKeyWordClickable(new Handler(), new SpannableStringBuilder(zhidingBeans.get(i).message), stockN, stockP);
                    loader.displayImage(zhidingBeans.get(i).avatar, iv_jinghua_headimg, options);
                    tv_jinghua_time.setText(zhidingBeans.get(i).dateline);
                }
            }

            // With more than three threads only the first three rows and the two separators
            // between them stay visible, e.g. 5 threads show rows 0 to 2 and separators 0 and 1.
            if (lls.size() > 3) {
                for (int i = 0; i < lls.size(); i++) {
                    lls.get(i).setVisibility(View.GONE);
                }
                for (int j = 0; j < tvs.size(); j++) {
                    tvs.get(j).setVisibility(View.GONE);
                }
                lls.get(0).setVisibility(View.VISIBLE);
                lls.get(1).setVisibility(View.VISIBLE);
                lls.get(2).setVisibility(View.VISIBLE);
                tvs.get(0).setVisibility(View.VISIBLE);
                tvs.get(1).setVisibility(View.VISIBLE);
            } else if (lls.size() <= 3) {
                for (int i = 0; i < lls.size(); i++) {
                    lls.get(i).setVisibility(View.VISIBLE);
                }
                for (int j = 0; j < tvs.size(); j++) {
                    tvs.get(j).setVisibility(View.VISIBLE);
                }
            }
        }

    }


    /**
     * Fills both the header and the title bar from the profile data, and sets the follow icon and
     * isDy from is_attention (1 means followed); a null bean leaves everything unchanged.
     */
    public void setHead(PersonalMessageBean_339 personalMessageBean) {
        if (personalMessageBean != null) {
            tv_hosttie_name.setText(personalMessageBean.data.username);
            tv_title_name.setText(personalMessageBean.data.username);
            tv_hosttie_gz_num.setText("粉丝  " + personalMessageBean.data.fans);
            tv_host_wg_num.setText("关注  " + personalMessageBean.data.attention);
            tv_renqi.setText(personalMessageBean.data.views);
            tv_nianji.setText(personalMessageBean.data.group);
            loader.displayImage(personalMessageBean.data.logo, hosttie_logo_iv, options);

            if (personalMessageBean.data.is_attention == 1) {
                ib_title_dingyue.setImageDrawable(UIUtils.getDrawable(R.drawable.ydy_icon));
                isDy = true;

            } else {
                ib_title_dingyue.setImageDrawable(UIUtils.getDrawable(R.drawable.add_339));
                isDy = false;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_dingyue:
                // Following needs a login token; without one the login screen opens with a slide
                // animation and no request is sent.
                if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken", this))) {
                    startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                } else {
                    MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_article_add");
                    // The request type comes from the current state: "del" when already followed,
                    // "add" otherwise.
                    if (isDy) {
                        Dingyue("del");
                    } else {
                        Dingyue("add");
                    }
                }
                break;
            case R.id.load_again_btn:
                // Retry reruns initData with the current offset and flags.
                initData();
                break;
            case R.id.tv_more_339:
                Intent intent = new Intent(this, PersonalMeesageActivity_339.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Posts the follow change for uid; isDy and the icon change only when the server answers code
     * "1" or "2", so a rejected call leaves the button as it was.
     */
    public void Dingyue(String type) {
        RequestParams params = new RequestParams();
        params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));
        params.put(ParameterConfig.uid, uid);
        params.put(ParameterConfig.type, type);
        ahc.post(URLConfig.COMMUNITY_PERSONAL_ADD, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                String code = GsonUtils.code(content, "code");
                if ("1".equals(code) || "2".equals(code)) {
                    if (isDy) {
                        ib_title_dingyue.setImageDrawable(UIUtils.getDrawable(R.drawable.add_339));
                        isDy = false;
                    } else {
                        ib_title_dingyue.setImageDrawable(UIUtils.getDrawable(R.drawable.ydy_icon));
                        isDy = true;
                    }
                }
                // The server message is shown after every successful response, including ones that
                // did not change the follow state.
                Toast.makeText(UIUtils.getContext(), GsonUtils.code(content, "message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int top = headView.getTop();
        // Until headHeight has been measured the title bar stays as initView left it.
        if (headHeight > 0) {
            // The fade spans the first two-thirds of the header. With headHeight 300 the limit is
            // 200; a top of -100 gives alpha 0.5 and background alpha 127, and past 200 the bar is
            // opaque.
            if (Math.abs(top) > (headHeight * 2) / 3) {
                rl_host_title.getBackground().setAlpha(255);
                tv_title_name.setAlpha(1f);
                ib_title_back.setImageDrawable(UIUtils.getDrawable(R.drawable.icon_btn_back));
            } else {
                rl_host_title.getBackground().setAlpha((int) ((Math.abs(top) * 1.0f) / ((headHeight * 1.0f * 2) / 3) * 255));
                tv_title_name.setAlpha((Math.abs(top) * 1.0f) / ((headHeight * 1.0f * 2) / 3));
                // The white back icon appears only when the computed alpha rounds down to 0, i.e.
                // at the very top; any scroll switches to the dark icon.
                if ((int) ((Math.abs(top) * 1.0f) / ((headHeight * 1.0f * 2) / 3) * 255) == 0) {
                    ib_title_back.setImageDrawable(UIUtils.getDrawable(R.drawable.icon_btn_back_white));
                } else {
                    ib_title_back.setImageDrawable(UIUtils.getDrawable(R.drawable.icon_btn_back));
                }
            }
        }

    }

    @Override
    public void onRefresh() {
        // Refresh starts from offset 0 and sets isRefresh, so the response replaces the list.
        isRefresh = true;
        isLoad = false;
        offset = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Load-more advances offset by one page before the request; the response handlers undo
        // this if the page fails.
        isLoad = true;
        offset += 20;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Matches text between '#' marks that ends with a six-digit number in parentheses; used with
     * stockN to make thread text clickable in setHeader.
     */
    private final Pattern stockP = Pattern.compile("#(\\w|\\s)*?\\(\\d{6}\\)#");
    private final Pattern stockN = Pattern.compile("回复@\\w+:");


}
