/*
 * Shows a grid of gifts to pick from and forwards the pick to SendGiftSureActivity. initView binds
 * the grid and the title bar, and initData creates the HTTP client and posts one request for the
 * gift list. The response fills the list field, which both the adapter and onItemClick read. Taps
 * made before the list arrives are ignored.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.SendGiftAdapter;
import com.ixronia.dreamstock.bean.GiftListModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 礼物商店：选择要赠送的礼物
 */
public class SendGiftActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private GridView xlv_li_wu;
    private ImageButton title4_left_btn;
    private TextView title4name;

    private AsyncHttpClient httpClient;
    /**
     * Sent as the page offset of the single request made in initData; nothing here changes it from
     * 0.
     */
    private int offset = 0;

    /**
     * Set from the first parsed response and shared by the adapter and onItemClick, so grid
     * positions index this list.
     */
    private List<GiftListModel.GiftList.Gift> list;
    private SendGiftAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_song_li);

        xlv_li_wu = (GridView) findViewById(R.id.lv_li_wu);
        title4name = (TextView) findViewById(R.id.title4name);
        title4_left_btn = (ImageButton) findViewById(R.id.title4_left_btn);

        title4name.setText("礼物商店");
        title4_left_btn.setVisibility(View.VISIBLE);

        getback(title4_left_btn);
        xlv_li_wu.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // The client must be created before getGiftListData, which posts with it.
        httpClient = new AsyncHttpClient();
        getGiftListData(offset);
    }

    private void getGiftListData(int page) {
        RequestParams params = new RequestParams();
        params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",
                UIUtils.getContext()));
        // The anchor id and the page size are fixed values in this request; neither is taken from
        // the intent.
        params.put(ParameterConfig.anchorid, "6");
        params.put(ParameterConfig.offset, page + "");
        params.put(ParameterConfig.pagesize, "100");
        httpClient.post(URLConfig.LIVE_GIFT_LIST_URL, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {

                        super.onSuccess(statusCode, content);

                        // An empty body is ignored. Otherwise the JSON is parsed, and list is
                        // filled only if it is still null, so a later response would not replace
                        // it.
                        if (!TextUtils.isEmpty(content)) {
                            Gson gson = new Gson();
                            GiftListModel fromJson = gson.fromJson(content,
                                    GiftListModel.class);
                            if (list == null) {
                                list = fromJson.data.list;
                            }
                            setAdapterMethod();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                        super.onFailure(error);
                        // A failure shows a toast and leaves any earlier list in place.
                        Toast.makeText(SendGiftActivity.this, "礼物列表加载失败，请检查网络",
                                Toast.LENGTH_SHORT).show();

                    }

                });

    }

    /**
     * Creates the adapter on the first call and afterwards passes the list through rest.
     */
    private void setAdapterMethod() {
        if (adapter == null) {
            adapter = new SendGiftAdapter(list);
            xlv_li_wu.setAdapter(adapter);
        } else {
            adapter.rest(list);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The analytics event is logged for every tap, before the empty-list check.
        MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_gift_list");
        if (list == null || list.size() == 0) {
            return;
        }
        Intent intent = new Intent(UIUtils.getContext(), SendGiftSureActivity.class);
        intent.putExtra(ParameterConfig.giftid, list.get(position).giftid);// 礼物ID
        intent.putExtra(ParameterConfig.logo, list.get(position).logo);// logo
        // The anchor name and id are passed through from the intent that opened this screen, while
        // the gift fields come from the tapped list entry.
        intent.putExtra(ParameterConfig.actorName, getIntent()
                .getStringExtra(ParameterConfig.actorName));// 主播名字
        intent.putExtra(ParameterConfig.giftName, list.get(position).title);// 礼物名字
        intent.putExtra(ParameterConfig.message, list.get(position).message);// 礼物简介
        intent.putExtra("price", list.get(position).price);// 价格
        intent.putExtra(ParameterConfig.anchorid, getIntent()
                .getStringExtra(ParameterConfig.anchorid));// 主播ID

        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
