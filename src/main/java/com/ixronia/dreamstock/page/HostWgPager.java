/*
 * Fetches pages of 20 rows for the anchor id taken from the launching Intent and shows them
 * through HostWgAdapter, or through a NoAdapter333 placeholder when the list is empty. Each
 * request posts the cached login token, the anchor id, an offset and a page size. onRefresh and
 * onLoadMore set the offset and a flag before calling getData, and the single success handler
 * reads that flag to decide whether to replace or extend the list. A covering layout shows loading
 * or failure: any reply hides it, a failure shows the retry area, and the retry button restores
 * loading and refreshes. initView must run first, since it creates the HTTP client and finds every
 * view.
 */
package com.ixronia.dreamstock.page;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.adapter.HostWgAdapter;
import com.ixronia.dreamstock.adapter.NoAdapter333;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.HostWgBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyListView;
import com.ixronia.dreamstock.weight.MyScrollView;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class HostWgPager extends DetailBasePager implements View.OnClickListener, XListView.IXListViewListener {
    private HostWgAdapter adapter;
    private String anchorid;
    private AsyncHttpClient ahc;
    /**
     * Start row sent with each request: 0 for the first page, then 20, 40 and so on as onLoadMore
     * steps it.
     */
    private int offset = 0;
    /**
     * Set by onRefresh so the next successful reply replaces the list; cleared once that reply is
     * applied.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore so the next successful reply appends; cleared after that reply whether or
     * not rows were added.
     */
    private boolean isLoad = false;
    /**
     * Stays null until a reply reports datasize "1"; the adapter is handed this same list.
     */
    private List<HostWgBean.HostWgModel.HostWg> list;
    private View view;
    public MyListView xlv_wg;
    private NoAdapter333 noAdapter;
    private LinearLayout ll_no_wg;
    private MyScrollView scroll;
    //加载等待ll
    private LinearLayout loading_ll;
    //失败ll
    private LinearLayout no_net_ll;
    //内容rl
    private RelativeLayout all_rl;
    private Button load_again_btn;
    public HostWgPager(Activity activity) {
        super(activity);
        scroll = scroll;
    }

    public HostWgPager(Activity activity, MyScrollView scroll) {
        super(activity);
        this.scroll = scroll;
    }

    @Override
    public View initView() {
        // The anchor id comes from an extra on the Intent that opened the host activity; if the
        // extra is absent it is null and is still sent.
        anchorid = mActivity.getIntent().getStringExtra(ParameterConfig.anchorid);
        ahc = new AsyncHttpClient();
        view = UIUtils.inflate(R.layout.pager_host_wg);
        xlv_wg = (MyListView) view.findViewById(R.id.xlv_wg);
        ll_no_wg = (LinearLayout) view.findViewById(R.id.ll_no_wg);
        load_again_btn = (Button) view.findViewById(R.id.load_again_btn);
        loading_ll = (LinearLayout) view.findViewById(R.id.loading_ll);
        no_net_ll = (LinearLayout) view.findViewById(R.id.no_net_ll);
        all_rl = (RelativeLayout) view.findViewById(R.id.all_rl);
        load_again_btn.setOnClickListener(this);
        // The first page is requested while the view is being built, with offset 0 and both flags
        // false.
        getData();
        return view;
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",
                UIUtils.getContext()));
        params.put(ParameterConfig.anchorid, anchorid);
        params.put(ParameterConfig.offset, offset + "");
        params.put(ParameterConfig.pagesize, "20");
        ahc.post("https://api.example/live/live/asklist", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        ((HostPageActivity) mActivity).pb_x.setVisibility(View.GONE);
                        // Hides the covering layout on any reply, including one whose code is an
                        // error.
                        showData();
                        String code = GsonUtils.code(content, "code");
                        String message = GsonUtils.code(content, "message");
                        String datasize = GsonUtils
                                .code(content, "datasize");
                        // Only codes "1" and "2" are handled as data; any other code just toasts
                        // the server message and leaves the list and flags unchanged.
                        if ("1".equals(code) || "2".equals(code)) {
                            Gson gson = new Gson();
                            HostWgBean fromJson = gson.fromJson(content, HostWgBean.class);
                            // On the first load the list is taken only when datasize is "1", and
                            // the empty layout is hidden. Otherwise the list stays null and the
                            // empty layout replaces the list view, so the next reply takes this
                            // branch again.
                            if (list == null) {
                                if ("1".equals(datasize)) {
                                    list = fromJson.data.list;
                                    ll_no_wg.setVisibility(View.GONE);
                                    xlv_wg.setVisibility(View.VISIBLE);
                                } else {
                                    ll_no_wg.setVisibility(View.VISIBLE);
                                    xlv_wg.setVisibility(View.GONE);
                                }
                            } else {
                                // Once a list is held, a refresh replaces it and a load-more
                                // appends only when datasize is "1". A reply with neither flag set
                                // keeps the current list and shows it again.
                                if (isRefresh) {
                                    list = fromJson.data.list;
                                    isRefresh = false;
                                } else if (isLoad) {
                                    if ("1".equals(datasize)) {
                                        list.addAll(fromJson.data.list);
                                    }
                                    isLoad = false;
                                }
                            }
                            // The adapter is built once and later given the new list through rest;
                            // a null or empty list puts in placeholder type 9 instead.
                            if (list != null && list.size() != 0) {
                                if (adapter == null) {
                                    adapter = new HostWgAdapter(list, mActivity, anchorid);
                                    xlv_wg.setAdapter(adapter);
                                } else {
                                    adapter.rest(list);
                                }
                                // Only when the scroll view's selected position is 3 is
                                // notifyUI(3, false, false) called after new rows are bound.
                                if (scroll != null
                                        && scroll.selectPosition == 3) {
                                    scroll.notifyUI(3, false, false);
                                }
                            } else {
                                setNoAdapter(9);
                            }
                        } else {
                            Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        loadDataFailed();
                        super.onFailure(error);
                    }
                });
    }

    private void setNoAdapter(int point) {
        // Dropping the adapter makes the next non-empty reply build a new HostWgAdapter rather
        // than call rest on one the list view no longer uses.
        adapter = null;
        noAdapter = new NoAdapter333(mActivity, point);
        xlv_wg.setAdapter(noAdapter);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        offset = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        isLoad = true;
        // Steps the offset by the same 20 sent as pagesize, e.g. 20 to 40, so the next page
        // follows on.
        offset += 20;
        getData();
    }

    /**
     * 请求数据之后隐藏加载图
     */
    public void showData() {
        // all_rl is the covering layout that holds both the loading and the failure areas, so
        // hiding it uncovers the content.
        all_rl.setVisibility(View.GONE);
    }

    /**
     * 加载数据失败
     */
    public void loadDataFailed() {
        loading_ll.setVisibility(View.GONE);
        no_net_ll.setVisibility(View.VISIBLE);
    }

    /**
     * 重新加载事件
     */
    public void loadAgain() {
        // Puts the covering layout back in its loading state before the retry request goes out.
        all_rl.setVisibility(View.VISIBLE);
        loading_ll.setVisibility(View.VISIBLE);
        no_net_ll.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_again_btn:
                // loadAgain runs first so loading shows, then onRefresh requests again from offset
                // 0 and replaces the list.
                loadAgain();
                onRefresh();
                break;
            default:
                break;
        }
    }
}
