/*
 * Lets the user search stocks and keeps a local search history. Typing switches between the
 * history panel and the live result list, and each edit posts a search; a response whose text no
 * longer matches the box is dropped. Tapping a result appends it to the history JSON kept in
 * CachUtils under ProjectConfig.saveList. When the screen was opened with a non-zero flag, the
 * chosen stock id and name are also returned to the caller with RESULT_OK. On each resume the
 * user's own stock list is fetched, its mysid values are written into the saved history, and the
 * history is redrawn.
 */
package com.ixronia.dreamstock.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.OptionSearchAdapter;
import com.ixronia.dreamstock.bean.OptionMyChoce;
import com.ixronia.dreamstock.bean.OptionMyChoceModel;
import com.ixronia.dreamstock.bean.SearchStock;
import com.ixronia.dreamstock.bean.SearchStockModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchStockActivity extends BaseActivity implements TextWatcher,
        AdapterView.OnItemClickListener, View.OnClickListener {
    private EditText et_search;
    // 股票搜索集合
    private List<SearchStock> list;
    // 已保存的搜索历史
    private List<SearchStock> saveList;
    /**
     * Shows the saved history, with footView as a delete-all footer; lv_search shows the live
     * results.
     */
    private ListView lv_option_search;
    private ListView lv_search;
    private OptionSearchAdapter adapter;
    private ImageView iv_clean_all;
    private LinearLayout ll_option_search;
    private View footView;
    private TextView tv_yxia;
    private TextView tv_back;
    private OptionSearchAdapter historyAdapter;
    /**
     * Cached history in newest-first order, or null when nothing is saved. onItemClick indexes it
     * with the history row position, so it must stay the same list the history adapter shows.
     */
    private List<SearchStock> historyList;
    /**
     * The user's own stocks from getMyChoiceStock; setdata copies their mysid onto the matching
     * history entries.
     */
    private List<OptionMyChoce> choiceList;
    /**
     * 判断是否来自 自选股或买入
     */
    private int flag = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_option_search);

        // Defaults to 0 when the extra is absent. With 0 a pick only goes into history; any other
        // value makes a pick close this screen with a result.
        flag = getIntent().getIntExtra(ParameterConfig.addOrWg, 0);
        lv_option_search = (ListView) findViewById(R.id.lv_option_search);
        lv_search = (ListView) findViewById(R.id.lv_search);
        ll_option_search = (LinearLayout) findViewById(R.id.ll_option_search);
        et_search = (EditText) findViewById(R.id.et_search);

        iv_clean_all = (ImageView) findViewById(R.id.clean_all);
        tv_back = (TextView) findViewById(R.id.title4_left_btn);
        tv_yxia = (TextView) findViewById(R.id.tv_yxia);

        footView = View.inflate(this, R.layout.option_search_delete_history,
                null);

        // Passing false for isSelectable keeps footer taps out of onItemClick, so the positions
        // there index historyList. The footer gets its own click listener in initData.
        lv_option_search.addFooterView(footView, null, false);
        iv_clean_all.setVisibility(View.INVISIBLE);

        // This activity is registered as the watcher that switches the lists and sends the search.
        // The second, anonymous watcher below handles analytics and the clear button.
        et_search.addTextChangedListener(this);
        lv_option_search.setOnItemClickListener(this);
        lv_search.setOnItemClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Logs an analytics event on every text change, clears included. The clear icon is
                // then shown only while the box has text.
                MobclickAgent.onEvent(UIUtils.getContext(), "search_add");
                if (TextUtils.isEmpty(et_search.getText())) {
                    iv_clean_all.setVisibility(View.INVISIBLE);
                } else {
                    iv_clean_all.setVisibility(View.VISIBLE);
                }
            }
        });
        getback(tv_back);
    }

    @Override
    public void initData() {
        showHistoryData();
        footView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deletData();

            }
        });
        iv_clean_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_search.setText("");

            }
        });

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Both requests are independent and asynchronous. The search reuses whatever text is in
        // the box, and the stock list request refreshes the mysid values shown in the history.
        getStockData();
        getMyChoiceStock("up", "zhangfu");
        MobclickAgent.onResume(this);
    }

    /**
     * 显示历史记录
     */
    public void showHistoryData() {

        // The cache holds a JSON array that getSaveData appends to oldest first, so reversing it
        // puts the most recent search on top. An empty string, as written by the delete dialog,
        // means there is no history.
        if (!TextUtils.isEmpty(CachUtils.getStringCache(ProjectConfig.saveList,
                UIUtils.getContext()))) {
            footView.setVisibility(View.VISIBLE);
            historyList = JSON.parseArray(
                    CachUtils.getStringCache(ProjectConfig.saveList,
                            UIUtils.getContext()), SearchStock.class);
            Collections.reverse(historyList);
        } else {
            footView.setVisibility(View.GONE);
            tv_yxia.setText("你还没有搜索记录");
            historyList = null;
        }
        // A stored empty array parses to an empty list, so this second check also hides the footer
        // in that case.
        if (historyList == null || historyList.size() == 0) {
            footView.setVisibility(View.GONE);
            tv_yxia.setText("你还没有搜索记录");

        } else {
            footView.setVisibility(View.VISIBLE);

        }
        // The adapter is created once; later calls pass the new list, possibly null, through rest.
        if (null == historyAdapter) {

            historyAdapter = new OptionSearchAdapter(historyList, this, flag);
            lv_option_search.setAdapter(historyAdapter);
        } else {
            historyAdapter.rest(historyList);
        }
    }

    /**
     * 删除所有历史记录
     */
    public void deletData() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您确定删除所有的历史记录？");

        // The positive button, labelled 取消, only closes the dialog; the clearing action sits on
        // the negative button, labelled 确定.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Writing an empty string makes the next showHistoryData take its no-history
                // branch and give the adapter a null list.
                CachUtils.setStringCache(ProjectConfig.saveList, "", UIUtils.getContext());
                showHistoryData();

                tv_yxia.setText("你还没有搜索记录");
                footView.setVisibility(View.GONE);
            }
        });
        builder.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The text is trimmed so that input of only whitespace counts as empty and brings back the
        // history panel.
        String search = et_search.getText().toString().trim();
        if (!TextUtils.isEmpty(search)) {
            ll_option_search.setVisibility(View.GONE);
            lv_search.setVisibility(View.VISIBLE);

        } else {
            ll_option_search.setVisibility(View.VISIBLE);
            lv_search.setVisibility(View.GONE);
            showHistoryData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Sends one request per edit; getStockData discards answers for older text.
        getStockData();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.lv_option_search:
                // From the history list, a pick is returned only to a caller that passed a
                // non-zero flag; with flag 0 the tap does nothing here.
                if (0 != flag) {
                    Intent intent = new Intent();
                    intent.putExtra(ParameterConfig.stockid,
                            historyList.get(position).stockid);
                    intent.putExtra(ParameterConfig.stockname,
                            historyList.get(position).stockname);
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);

                }

                break;
            case R.id.lv_search:

                // A search result is saved to history in both branches. With a non-zero flag its
                // id and name are also returned, and the screen closes with a right-slide
                // transition.
                if (0 == flag) {
                    getSaveData(position);
                } else {
                    getSaveData(position);
                    Intent intent = new Intent();
                    intent.putExtra(ParameterConfig.stockid,
                            list.get(position).stockid);
                    intent.putExtra(ParameterConfig.stockname,
                            list.get(position).stockname);
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求网络数据
     */
    public void getStockData() {

        // Captured before the request so onSuccess can compare it with the box and skip a response
        // for text that has since changed. For example, typing 6, 60 and 600 sends three requests,
        // and only the response for 600 updates the list.
        final String stockid = et_search.getText().toString().trim();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put(ParameterConfig.searchid, stockid);
        params.put(ParameterConfig.loantoken,
                CachUtils.getStringCache("loantoken", UIUtils.getContext()));
        httpClient.post(URLConfig.SEARCH_STOCK_URL, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {

                        super.onSuccess(statusCode, content);
                        String code = GsonUtils.code(content, "code");
                        if (!stockid.equals(et_search.getText().toString().trim())) {
                            return;
                        }

                        // Codes 1 and 2 count as success; any other code leaves the current result
                        // list unchanged.
                        if ("1".equals(code) || "2".equals(code)) {
                            Gson gson = new Gson();

                            SearchStockModel fromJson = gson.fromJson(
                                    content, SearchStockModel.class);

                            // list is replaced by each accepted response, and onItemClick and
                            // getSaveData index it for lv_search rows.
                            list = fromJson.data;

                            if (null == adapter) {

                                adapter = new OptionSearchAdapter(list,
                                        SearchStockActivity.this, flag);

                                lv_search.setAdapter(adapter);
                            } else {
                                adapter.rest(list);
                            }

                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {

                        super.onFailure(error);
                    }
                });
    }

    /**
     * 将选中的股票保存到搜索历史
     */
    private void getSaveData(int position) {

        // position comes from lv_search, so it indexes the latest result list.
        SearchStock stock = list.get(position);

        boolean isSave = true;
        saveList = null;

        if (!TextUtils.isEmpty(CachUtils.getStringCache(ProjectConfig.saveList,
                UIUtils.getContext()))) {
            saveList = JSON.parseArray(
                    CachUtils.getStringCache(ProjectConfig.saveList,
                            UIUtils.getContext()), SearchStock.class);
        }
        if (saveList == null) {
            saveList = new ArrayList<SearchStock>();
        }

        // A stock counts as already saved when its stockid and typetid, joined as strings, equal
        // those of a saved entry; for example 600000 and 1 give 6000001. The loop keeps scanning
        // after a hit, but isSave stays false.
        for (int i = 0; i < saveList.size(); i++) {
            if ((stock.stockid + stock.typetid).equals(saveList.get(i).stockid
                    + saveList.get(i).typetid)) {
                isSave = false;

            }

        }

        if (isSave) {
            saveList.add(stock);
        }

        // The whole list is rewritten as formatted JSON. New entries go at the end, and
        // showHistoryData reverses them for display.
        String save = JSON.toJSONString(saveList, true);
        CachUtils.setStringCache(ProjectConfig.saveList, save,
                UIUtils.getContext());

    }

    /**
     * 将历史记录保存
     */
    public void setdata() {

        // This local flag shadows the field of the same name; it only tracks whether the current
        // history entry has found a match.
        boolean flag;
        saveList = null;

        if (!TextUtils.isEmpty(CachUtils.getStringCache(ProjectConfig.saveList,
                UIUtils.getContext()))) {
            saveList = JSON.parseArray(
                    CachUtils.getStringCache(ProjectConfig.saveList,
                            UIUtils.getContext()), SearchStock.class);
        }
        if (saveList == null) {
            saveList = new ArrayList<SearchStock>();

        }

        for (int i = 0; i < saveList.size(); i++) {

            flag = false;
            // When the user has no stocks of their own, every entry gets mysid 0.
            if (choiceList == null || choiceList.size() == 0) {
                saveList.get(i).mysid = "0";
                continue;
            }
            // flag is reset for each history entry and set on a match, so later rows that don't
            // match leave the value alone. Example: choiceList A, B with only B matching gives j=0
            // writes 0, j=1 writes B's mysid, and B's mysid is the final value.
            for (int j = 0; j < choiceList.size(); j++) {

                if (choiceList.get(j).stockid.equals(saveList.get(i).stockid)
                        && (choiceList.get(j).typetid + "").equals(saveList
                        .get(i).typetid)) {

                    saveList.get(i).mysid = choiceList.get(j).mysid + "";
                    flag = true;

                }
                if (!flag) {

                    saveList.get(i).mysid = "0";
                }
            }
        }

        // Persists the merged values and redraws the history so the adapter sees the updated
        // mysid.
        String save = JSON.toJSONString(saveList, true);
        CachUtils.setStringCache(ProjectConfig.saveList, save,
                UIUtils.getContext());
        showHistoryData();
    }

    /**
     * 获取我的自选股列表
     */
    public void getMyChoiceStock(String order, String field) {

        AsyncHttpClient httpClient = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put(ParameterConfig.loantoken,
                CachUtils.getStringCache("loantoken", UIUtils.getContext()));
        // field and order are sent as given; onResume asks for "zhangfu" in "up" order.
        params.put(ParameterConfig.field, field);
        params.put(ParameterConfig.order, order);

        httpClient.post(URLConfig.MY_STOCK_URL, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {

                        super.onSuccess(statusCode, content);
                        String code = GsonUtils.code(content, "code");

                        // Code -1 is skipped explicitly. Only 1 or 2 go on to parse and merge, and
                        // any other code changes nothing.
                        if (!"-1".equals(code)) {

                            if (("1").equals(code) || ("2").equals(code)) {

                                Gson gson = new Gson();
                                OptionMyChoceModel fromJson = gson.fromJson(
                                        content, OptionMyChoceModel.class);
                                if (fromJson != null) {
                                    // choiceList must be set before setdata runs, because setdata
                                    // reads it.
                                    choiceList = fromJson.data;
                                    setdata();
                                }

                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                        super.onFailure(error);
                    }

                });

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            default:
                break;
        }
    }

}
