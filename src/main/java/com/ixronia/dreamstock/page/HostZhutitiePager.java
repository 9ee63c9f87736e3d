/*
 * Fetches pages of 20 entries for the anchor id from the launching Intent and shows them with
 * HostTieListAdapter. Each request posts the cached login token, offset, page size and anchor id,
 * and replies go to resolveJson. resolveJson only accepts a reply whose top-level datasize is 1
 * and whose body code is 2. onRefresh and onLoadMore set the offset and one flag and clear the
 * other before requesting, and resolveJson replaces or appends rows to match. A load-more that
 * fails, or that returns no data, steps the offset back by 20. Tapping a row opens
 * HostTieDetailActivity with that entry's fields.
 */
package com.ixronia.dreamstock.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.activity.HostTieDetailActivity;
import com.ixronia.dreamstock.adapter.HostTieListAdapter;
import com.ixronia.dreamstock.adapter.NoAdapter333;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.HostTieziBean;
import com.ixronia.dreamstock.bean.HostZhibiaoBean_333;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyListView;
import com.ixronia.dreamstock.weight.MyScrollView;
import com.ixronia.dreamstock.weight.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 话题
 */
public class HostZhutitiePager extends DetailBasePager implements XListView.IXListViewListener {
    private String anchorid;
    private AsyncHttpClient ahc;
    private int offset = 0;
    private boolean isRefresh = false;
    private boolean isLoad = false;
    /**
     * A third mode read by resolveJson: the next accepted reply replaces the list and binds the
     * adapter straight away.
     */
    private boolean isBack;
    private List<HostZhibiaoBean_333.ZhibiaoData.ItemZhibiao> list;
    private String loantoken;
    private View view;
    public MyListView xlv_host_tie;
    private NoAdapter333 noAdapter;
    private MyScrollView scroll;
    private HostTieListAdapter adapter;
    /**
     * Holds the data section of the latest accepted reply.
     */
    private HostTieziBean.HostTiezi hsHostTiezi;
    /**
     * The rows backing the adapter and read by the row click listener at tap time.
     */
    private List<HostTieziBean.HostTiezi.ItemHostTiezi> itemHostTiezis;
    private String name;
    private String headimg;

    public HostZhutitiePager(Activity activity) {
        super(activity);
    }

    public HostZhutitiePager(Activity activity, MyScrollView scroll) {
        super(activity);
        this.scroll = scroll;
    }

    @Override
    public View initView() {
        anchorid = mActivity.getIntent().getStringExtra(ParameterConfig.anchorid);
        ahc = new AsyncHttpClient();
        view = UIUtils.inflate(R.layout.pager_zhutitie);
        xlv_host_tie = (MyListView) view.findViewById(R.id.xlv_host_tie);
        getData();
        return view;
    }

    private void getData() {
        // The token is read from the cache on every request, so a login made after the page opened
        // is sent.
        loantoken = CachUtils.getStringCache("loantoken", mActivity);
        RequestParams params = new RequestParams();
        params.put(ParameterConfig.loantoken, loantoken);// 登录凭证
        params.put("offset", offset + "");//起始条数
        params.put("pagesize", "20");//每页条数
        params.put("anchorid", anchorid);//主播ID
        ahc.post("https://api.example/bbs/index/anchorthread", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        ((HostPageActivity) mActivity).pb_x.setVisibility(View.GONE);
                        // Only a non-empty body reaches resolveJson.
                        if (!"".equals(content) && content != null) {
                            resolveJson(content);

                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ((HostPageActivity) mActivity).pb_x.setVisibility(View.GONE);
                        // A failed load-more moves offset back 20 and clears its flag, so the next
                        // onLoadMore asks for the same page.
                        if (isLoad) {
                            isLoad = false;
                            offset -= 20;
                        }
                    }
                });
    }

    private void resolveJson(String content) {
        // code2 yields a number here. When datasize is not 1, a pending load-more is undone by
        // moving offset back 20; otherwise placeholder type 8 replaces the list.
        if (1 == GsonUtils.code2(content, "datasize")) {
            Gson gson = new Gson();
            HostTieziBean fromJson = gson.fromJson(content, HostTieziBean.class);
            // Only body code 2 changes the rows; with any other code the list and flags stay as
            // they were, though the click listener below is still attached.
            if (fromJson != null && fromJson.code == 2) {
                hsHostTiezi = fromJson.data;
                // The first accepted reply takes its list directly.
                if (itemHostTiezis == null) {
                    itemHostTiezis = fromJson.data.list;
                } else {
                    if (isRefresh) {
                        itemHostTiezis = fromJson.data.list;
                        isRefresh = false;
                    } else if (isLoad) {
                        isLoad = false;
                        // Rows are appended unless the top-level datasize is "0"; isLoad is
                        // cleared either way.
                        if (!("0".equals(fromJson.datasize))) {
                            itemHostTiezis.addAll(fromJson.data.list);
                        }
                    } else if (isBack) {
                        itemHostTiezis = fromJson.data.list;
                        isBack = false;
                        if (adapter == null) {
                            adapter = new HostTieListAdapter(mActivity, itemHostTiezis);
                            xlv_host_tie.setAdapter(adapter);
                        } else {
                            adapter.rest(itemHostTiezis);
                        }
                    }
                }

                // The adapter is built once and later given the list through rest; a null or empty
                // list puts in placeholder type 8 and drops the adapter.
                if (itemHostTiezis != null && itemHostTiezis.size() != 0) {
                    if (adapter == null) {
                        adapter = new HostTieListAdapter(mActivity, itemHostTiezis);
                        xlv_host_tie.setAdapter(adapter);
                    } else {
                        adapter.rest(itemHostTiezis);
                    }
                } else {
                    setNoAdapter(8);
                }
                // notifyUI(6, false, false) is called only when the scroll view's selected
                // position is 6.
                if (scroll != null
                        && scroll.selectPosition == 6) {
                    scroll.notifyUI(6, false, false);
                }

            }
            // The listener is set again on each reply with datasize 1. It reads itemHostTiezis
            // when tapped, so it sees the current rows.
            xlv_host_tie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Taps on positions outside the current list are ignored.
                    if (itemHostTiezis != null && position >= 0 && position < itemHostTiezis.size()) {
                        // An analytics event is logged before the detail screen opens.
                        MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_article_on");
                        Intent intent = new Intent(mActivity, HostTieDetailActivity.class);
                        intent.putExtra("webIntent", itemHostTiezis.get(position).webviewurl);
                        intent.putExtra("id", itemHostTiezis.get(position).tid);
                        intent.putExtra("title", itemHostTiezis.get(position).title);
                        intent.putExtra("content", itemHostTiezis.get(position).content);
                        intent.putExtra("shareUrl", itemHostTiezis.get(position).shareurl);
                        intent.putExtra(ParameterConfig.iscollect, itemHostTiezis.get(position).isfav);
                        mActivity.startActivity(intent);
                    }
                }
            });
        } else if (isLoad) {
            isLoad = false;
            offset -= 20;
        } else {
            setNoAdapter(8);
        }
    }

    private void setNoAdapter(int point) {
        noAdapter = new NoAdapter333(mActivity, point);
        adapter = null;
        xlv_host_tie.setAdapter(noAdapter);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Clearing isLoad makes the reply replace the list, and a failure will not step offset
        // back.
        isLoad = false;
        offset = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Clearing isRefresh makes the reply append to the list rather than replace it.
        isRefresh = false;
        isLoad = true;
        offset += 20;
        getData();
    }
}
