/*
 * Shows a two-tab screen whose tabs are backed by MyDyPager_3408 and MyWzPager_3408 views inside a
 * ScrollViewPager, and also holds an XListView that getData can fill from a network list request.
 * initView binds the views and listeners. initData builds the two pagers and the pager adapter,
 * and it needs ns_vp_myjuece to be bound already. Tab clicks and page swipes both write curentlay
 * and go through changeView, which recolours the tabs, shows one underline and moves the pager, so
 * the header and the pager stay in step. getData posts the cached loantoken and, depending on the
 * response, puts either MyShangchengAdapter or an empty-state adapter on the list.
 */
package com.ixronia.dreamstock.activity;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.MyShangchengAdapter;
import com.ixronia.dreamstock.adapter.NoAdapterWhite_339;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.MyShangpinBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.page.MyDyPager_3408;
import com.ixronia.dreamstock.page.MyWzPager_3408;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.ScrollViewPager;
import com.ixronia.dreamstock.weight.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Override")
public class MyShangchengActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private MyShangchengAdapter adapter;


    /**
     * Created once in initView and reused for every request made by getData.
     */
    private AsyncHttpClient ahc;

    private int offset = 20;

    private LinearLayout ll_mysc_340;

    /**
     * Rows from the latest successful response; each successful response with datasize 1 replaces
     * the list instead of appending to it.
     */
    private List<MyShangpinBean.ItemMyShangcheng> itemShangchengDatas;

    private MyNeicanAdapter neicanAdapter;

    private TextView tv_my_dy;

    private TextView tv_my_wz;

    private TextView view_1;

    private TextView view_2;

    private ScrollViewPager ns_vp_myjuece;

    /**
     * Index 0 holds dyPager and index 1 holds wzPager; these positions match curentlay, the tab
     * ids handled in onClick and the cases in onPageSelected.
     */
    private List<DetailBasePager> pagerlist;

    private MyDyPager_3408 dyPager;

    private MyWzPager_3408 wzPager;


    @Override
    public void initView() {
        setContentView(R.layout.activity_myshangcheng);
        ahc = new AsyncHttpClient();

        tv_my_dy = (TextView) findViewById(R.id.tv_my_dy);
        tv_my_wz = (TextView) findViewById(R.id.tv_my_wz);
        view_1 = (TextView) findViewById(R.id.view_1);
        view_2 = (TextView) findViewById(R.id.view_2);
        ns_vp_myjuece = (ScrollViewPager) findViewById(R.id.ns_vp_myjuece);


        iv_back_shangcheng = (ImageButton) findViewById(R.id.iv_back_shangcheng);
        xlv_my_shangcheng = (XListView) findViewById(R.id.xlv_my_shangcheng);

        mysc_top_340 = (TextView) findViewById(R.id.mysc_top_340);
        ll_mysc_340 = (LinearLayout) findViewById(R.id.ll_mysc_340);

        xlv_my_shangcheng.setXListViewListener(this);
        // The refresh and load-more indicators start hidden, and onRefresh and onLoadMore do
        // nothing here, so pulling the list starts no reload.
        xlv_my_shangcheng.mHeaderView.hideRefreshView();
        xlv_my_shangcheng.mFooterView.hideLoadMoreView();


        tv_my_dy.setOnClickListener(this);
        tv_my_wz.setOnClickListener(this);

        getback(iv_back_shangcheng);

    }


    @Override
    public void initData() {

        // A fresh list is built on each call, but the pagers are only created when null, so a
        // second initData reuses the same pager objects and their views.
        pagerlist = new ArrayList<DetailBasePager>();
        if (dyPager == null) {
            dyPager = new MyDyPager_3408(this);
            // Both pagers receive the same curentlay, which is 0 unless it was set before initData
            // runs.
            dyPager.setWhichPager(curentlay);
        }

        if (wzPager == null) {
            wzPager = new MyWzPager_3408(this);
            wzPager.setWhichPager(curentlay);
        }
        pagerlist.add(dyPager);
        pagerlist.add(wzPager);

        neicanAdapter = new MyNeicanAdapter();
        ns_vp_myjuece.setAdapter(neicanAdapter);
        ns_vp_myjuece.setCurrentItem(curentlay);

        // Registered after the initial setCurrentItem, so that first jump does not reach
        // onPageSelected.
        ns_vp_myjuece.addOnPageChangeListener(this);

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Swipes update curentlay the same way tab clicks do; positions other than 0 and 1 are
        // ignored, matching the two entries in pagerlist.
        switch (position) {
            case 0:

                curentlay = 0;
                changeView(tv_my_dy, view_1, curentlay);

                break;
            case 1:

                curentlay = 1;
                changeView(tv_my_wz, view_2, curentlay);

                break;


        }

    }


    /**
     * Resets both tabs to the normal colour and hides both underlines before highlighting the
     * chosen pair, so exactly one tab looks active; tv and tv_line must be a matching pair and num
     * their page index (0 for tv_my_dy with view_1, 1 for tv_my_wz with view_2).
     */
    private void changeView(TextView tv, TextView tv_line, int num) {

        tv_my_dy.setTextColor(UIUtils.getResources().getColor(R.color.context_text_333));
        tv_my_wz.setTextColor(UIUtils.getResources().getColor(R.color.context_text_333));

        view_1.setVisibility(View.INVISIBLE);
        view_2.setVisibility(View.INVISIBLE);

        tv.setTextColor(UIUtils.getResources().getColor(R.color.pay_red));
        tv_line.setVisibility(View.VISIBLE);
        // When called from onPageSelected the pager is already on num, so this step only moves the
        // pager for tab clicks.
        ns_vp_myjuece.setCurrentItem(num);

    }

    /**
     * Serves the ready-made mView of each DetailBasePager; no views are inflated here.
     */
    public class MyNeicanAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            DetailBasePager dbp = pagerlist.get(position);

            View v = dbp.mView;

            container.addView(v);

            // Returning the view as the key lets destroyItem cast the object straight back to a
            // View.
            return dbp.mView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only detaches the view; the pager object and its mView stay in pagerlist and
            // instantiateItem adds them back.
            container.removeView((View) object);

        }
    }


    /**
     * Index of the active tab and page: 0 for the dy tab, 1 for the wz tab.
     */
    public int curentlay = 0;


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_my_dy:

                curentlay = 0;
                changeView(tv_my_dy, view_1, curentlay);


                break;
            case R.id.tv_my_wz:

                curentlay = 1;
                changeView(tv_my_wz, view_2, curentlay);

                break;


            default:
                break;
        }

    }


    // 初始化网络请求数据
    private void getData() {

        xlv_my_shangcheng.setRefreshTime(UIUtils.getTime());

        RequestParams params = new RequestParams();

        // Only the cached loantoken is sent, with no offset or page size, so each call fetches one
        // whole list.
        params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken", UIUtils.getContext()));

        ahc.post(URLConfig.MY_SHANGCHENG_LIST, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);

                        String code = GsonUtils.code(content, "code");

                        String message = GsonUtils.code(content, "message");

                        // datasize is read as a number here; only the value 1 leads to showing
                        // rows.
                        int datasize = GsonUtils.code2(content, "datasize");


                        // Codes 1 and 2 both count as success; any other code shows the server
                        // message in a toast.
                        if ("1".equals(code) || "2".equals(code)) {
                            Gson gson = new Gson();
                            MyShangpinBean fromJson = gson.fromJson(content, MyShangpinBean.class);

                            // With datasize 1 the rows are shown on the dcolor background and the
                            // top text is hidden. Any other value, for example 0, switches to a
                            // white background, shows mysc_top_340 and installs the empty-state
                            // adapter.
                            if (datasize == 1) {


                                ll_mysc_340.setBackgroundColor(getResources().getColor(R.color.dcolor));
                                mysc_top_340.setVisibility(View.GONE);

                                if (itemShangchengDatas == null || itemShangchengDatas.size() == 0) {
                                    itemShangchengDatas = fromJson.data;
                                } else {
                                    itemShangchengDatas = fromJson.data;

                                }

                                // A new adapter is built on every success, replacing whatever the
                                // list held, including an earlier empty-state adapter.
                                adapter = new MyShangchengAdapter(MyShangchengActivity.this,
                                        itemShangchengDatas);

                                xlv_my_shangcheng.setAdapter(adapter);
                                xlv_my_shangcheng.setPullLoadEnable(true);


                            } else {


                                ll_mysc_340.setBackgroundColor(getResources().getColor(R.color.white));
                                mysc_top_340.setVisibility(View.VISIBLE);


                                setNoAdapter(6);

                            }


                        } else {
                            Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Re-enables pull-to-load after a failed request, then lets the superclass
                        // handler run.
                        xlv_my_shangcheng.setPullLoadEnable(true);
                        super.onFailure(error);
                    }
                });
    }

    private TextView mysc_top_340;
    private NoAdapterWhite_339 noAdapter;
    private ImageButton iv_back_shangcheng;
    private XListView xlv_my_shangcheng;

    /**
     * Replaces the list's adapter with NoAdapterWhite_339 and passes point through unchanged.
     */
    private void setNoAdapter(int point) {

        noAdapter = new NoAdapterWhite_339(MyShangchengActivity.this, point);
        xlv_my_shangcheng.setAdapter(noAdapter);

    }

    private boolean isRefresh;
    private boolean isLoad;


    @Override
    public void onRefresh() {

    }


    @Override
    public void onLoadMore() {

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

}
