/*
 * Loads a list of entries from a server into a ListView and lets the user pick at most one,
 * returning the picked entry's cuid, or "-1" when none is picked, as the activity result. initView
 * reads the goodsid, sid, month and cuid extras and wires the list. initData posts these with a
 * cached token and parses the reply with Gson into the adapter. onItemClick toggles isSelect flags
 * on the shared iteCheapPagers list, hands that list back to the adapter and sets the result on
 * every tap.
 */
package com.ixronia.dreamstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.adapter.YouhuiquanAdapter_340;
import com.ixronia.dreamstock.bean.CheapPagerModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class YouhuiQuanActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private ImageButton iv_back_youhuiquan;
    private AsyncHttpClient ahc;
    private ListView lv_youhuiquan;
    private YouhuiquanAdapter_340 adapter_340;
    private int offset = 0;
    private int pagesize = 20;
    private List<CheapPagerModel.CheapPager> iteCheapPagers;
    /**
     * Index of the last tapped row; read after the flags are updated to decide which result to
     * set.
     */
    private int selectNum = 0;
    private String goodsid;
    private String sid;
    private String month;
    /**
     * Only passed to the adapter constructor; it is not sent with the request.
     */
    private String cuid;

    @Override
    public void initView() {
        setContentView(R.layout.activity_youhuiquan);
        iv_back_youhuiquan = (ImageButton) findViewById(R.id.iv_back_youhuiquan);
        getback(iv_back_youhuiquan);
        // initData posts through this client, so initView must run before initData.
        ahc = new AsyncHttpClient();
        goodsid = getIntent().getStringExtra("goodsid");
        sid = getIntent().getStringExtra("sid");  
        month = getIntent().getStringExtra("month"); 
        cuid = getIntent().getStringExtra("cuid");   
        lv_youhuiquan = (ListView) findViewById(R.id.lv_youhuiquan);
        lv_youhuiquan.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        // The token is read from the cache under the "loantoken" key and sent under the key held
        // in ParameterConfig.
        params.put(ParameterConfig.loantoken,
                CachUtils.getStringCache("loantoken",
                        UIUtils.getContext()));
        params.put("coupontype", "mall");
        params.put("goodsid", goodsid);
        params.put("sid", sid);
        params.put("month", month);
        ahc.post("https://app.couponhost.example/live/live/couponlist", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // All three fields are pulled as strings from the raw reply before any
                        // Gson parsing.
                        String code = GsonUtils.code(content, "code");
                        String message = GsonUtils.code(content, "message");
                        String datasize = GsonUtils.code(content, "datasize");
                        System.out.println(goodsid + "======" + month
                                + "========" + sid
                                + "=======================优惠券");
                        // Codes "1" and "2" are both handled as success; any other code only shows
                        // the server message.
                        if ("1".equals(code) || "2".equals(code)) {
                            // Only a datasize of "1" leads to parsing the list; other values show
                            // the message instead.
                            if ("1".equals(datasize)) {
                                Gson gson = new Gson();
                                CheapPagerModel pagerModel = gson.fromJson(
                                        content, CheapPagerModel.class);
                                iteCheapPagers = pagerModel.data;
                                // A null or empty data list leaves the ListView as it was.
                                if ((iteCheapPagers != null)
                                        && (iteCheapPagers.size() != 0)) {
                                    // The first usable reply creates and attaches the adapter;
                                    // later replies hand the new list to the existing one.
                                    if (adapter_340 == null) {
                                        adapter_340 = new YouhuiquanAdapter_340(
                                                YouhuiQuanActivity.this,
                                                iteCheapPagers,cuid);
                                        lv_youhuiquan.setAdapter(adapter_340);
                                    } else {
                                         adapter_340.rest(iteCheapPagers);
                                    }
                                }
                            } else {
                                Toast.makeText(YouhuiQuanActivity.this,
                                        message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                           Toast.makeText(YouhuiQuanActivity.this,
                                    message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (iteCheapPagers != null) {
            // Clearing every other row keeps at most one entry selected.
            for (int i = 0; i < iteCheapPagers.size(); i++) {
                if (i != position) {
                    iteCheapPagers.get(i).isSelect = false;
                }
            }
            // Tapping a selected row again deselects it; for example, tapping row 2 twice sets it
            // true and then false, so the result becomes "-1".
            if (iteCheapPagers.get(position).isSelect) {
                iteCheapPagers.get(position).isSelect = false;
            } else {
                iteCheapPagers.get(position).isSelect = true;
            }
            selectNum = position;
        }
        // The adapter receives the same list objects whose flags were just changed.
        adapter_340.rest(iteCheapPagers);
        // The result is set on every tap without finishing, so the caller receives whatever the
        // last tap set.
        if (iteCheapPagers.get(selectNum).isSelect) {
            Intent intent = new Intent();
            intent.putExtra(ParameterConfig.cuid_340,
                    iteCheapPagers.get(selectNum).cuid);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent();
            // "-1" is the value returned when no row is selected.
            intent.putExtra(ParameterConfig.cuid_340, "-1");
            setResult(RESULT_OK, intent);
        }

    }

}
