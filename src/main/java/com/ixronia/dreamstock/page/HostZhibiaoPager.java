/*
 * Fetches pages of 20 rows for the anchor id from the launching Intent, posting the anchor id,
 * type "k", an offset and a page size. The rows are shown with HostZhibiaoAdapter, or with
 * NoAdapter333 placeholder type 1 when none come back. onRefresh and onLoadMore set the offset and
 * a flag that the single success handler reads to replace or append rows. The container background
 * is dcolor while rows show and White with the placeholder. A failed load-more steps the offset
 * back so the same page is asked for again.
 */
package com.ixronia.dreamstock.page;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.adapter.HostZhibiaoAdapter;
import com.ixronia.dreamstock.adapter.NoAdapter333;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.HostZhibiaoBean_333;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyListView;
import com.ixronia.dreamstock.weight.MyScrollView;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

/**
 * 指标
 */
public class HostZhibiaoPager extends DetailBasePager implements XListView.IXListViewListener {
    private String anchorid;
    private AsyncHttpClient ahc;
    private HostZhibiaoAdapter adapter;
    /**
     * Start row of the next request: 0, then 20, 40 as pages load; a failed load-more undoes one
     * step.
     */
    private int offset = 0;
    private boolean isRefresh = false;
    private boolean isLoad = false;
    /**
     * Taken from the first successful reply as is, even when null or empty; later replies replace
     * or extend it.
     */
    private List<HostZhibiaoBean_333.ZhibiaoData.ItemZhibiao> list;
    private View view;
    public MyListView xlv_bang;
    private NoAdapter333 noAdapter;
    private MyScrollView scroll;
    private LinearLayout ll;
    /**
     * name and headimg are copied from the host activity's lpTopMode only when an adapter is
     * built; they stay null if lpTopMode is null at that moment.
     */
    private String name;
    private String headimg;

    public HostZhibiaoPager(Activity activity) {
        super(activity);
    }

    public HostZhibiaoPager(Activity activity, MyScrollView scroll) {
        super(activity);
        this.scroll = scroll;
    }

    @Override
    public View initView() {
        anchorid = mActivity.getIntent().getStringExtra(ParameterConfig.anchorid);
        ahc = new AsyncHttpClient();
        view = UIUtils.inflate(R.layout.pager_zhibiao);
        xlv_bang = (MyListView) view.findViewById(R.id.xlv_bang);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        // The first page is requested while the view is built, with offset 0 and both flags false.
        getData();
        return view;
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put(ParameterConfig.anchorid, anchorid);
        params.put("type", "k");
        params.put(ParameterConfig.offset, offset + "");
        params.put(ParameterConfig.pagesize, "20");
        ahc.post("http://api.example/v333/treasure/treasurelist", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        ((HostPageActivity) mActivity).pb_x.setVisibility(View.GONE);
                        String code = GsonUtils.code(content, "code");
                        GsonUtils.code(content, "message");
                        // Codes "1" and "2" are handled as data. For any other code the
                        // placeholder and White background are shown, unless a load-more was in
                        // flight, in which case the rows already shown stay and only the
                        // background is set.
                        if ("1".equals(code) || "2".equals(code)) {
                            ll.setBackgroundColor(mActivity.getResources()
                                    .getColor(R.color.dcolor));
                            Gson gson = new Gson();
                            HostZhibiaoBean_333 fromJson = gson.fromJson(content,
                                    HostZhibiaoBean_333.class);
                            // The first success takes the returned list with no datasize check.
                            if (list == null) {
                                list = fromJson.data.list;
                            } else {
                                if (isRefresh) {
                                    list = fromJson.data.list;
                                    isRefresh = false;
                                } else if (isLoad) {
                                    isLoad = false;
                                    // On a load-more, isLoad is cleared first and rows are
                                    // appended unless the top-level datasize is "0".
                                    if (!("0".equals(fromJson.datasize))) {
                                        list.addAll(fromJson.data.list);
                                    }
                                }
                            }
                            if (list != null) {
                                list.size();
                            }
                            if (list != null && list.size() != 0) {
                                ll.setBackgroundColor(mActivity.getResources()
                                        .getColor(R.color.dcolor));
                                // The adapter is built once, with the anchor's title and logo;
                                // later replies only pass the list through rest.
                                if (adapter == null) {
                                    if ((((HostPageActivity) mActivity).lpTopMode) != null) {
                                        name = (((HostPageActivity) mActivity).lpTopMode.data.title);
                                        headimg = (((HostPageActivity) mActivity).lpTopMode.data.logo);
                                    }
                                    adapter = new HostZhibiaoAdapter(mActivity, list, name, headimg);
                                    xlv_bang.setAdapter(adapter);
                                } else {
                                    adapter.rest(list);
                                }
                            } else {
                                ll.setBackgroundColor(mActivity.getResources()
                                        .getColor(R.color.White));
                                setNoAdapter(1);
                            }
                            // Runs after every handled reply, empty or not, but only when the
                            // scroll view's selected position is 5.
                            if (scroll != null
                                    && scroll.selectPosition == 5) {
                                scroll.notifyUI(5, false, false);
                            }
                        } else {
                            if (!isLoad) {
                                ll.setBackgroundColor(mActivity.getResources()
                                        .getColor(R.color.White));
                                setNoAdapter(1);
                            } else {
                                ll.setBackgroundColor(mActivity.getResources()
                                        .getColor(R.color.dcolor));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ((HostPageActivity) mActivity).pb_x.setVisibility(View.GONE);
                        // Only a load-more is undone: offset goes back 20, e.g. 40 to 20, so the
                        // next onLoadMore asks for 40 again.
                        if (isLoad) {
                            isLoad = false;
                            offset -= 20;
                        }
                    }
                });

    }

    private void setNoAdapter(int point) {
        noAdapter = new NoAdapter333(mActivity, point);
        xlv_bang.setAdapter(noAdapter);
        // Clearing the adapter makes the next non-empty reply build a new one, which reads name
        // and headimg from lpTopMode again.
        adapter = null;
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
        offset += 20;
        getData();
    }
}
