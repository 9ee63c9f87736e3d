/*
 * Lets the user reorder and delete entries of a watchlist passed in as JSON, then saves the result
 * to the server or locally. initView reads the JSON extra and wires the controls, and initData
 * relies on that, parsing the JSON into list and handing it to a DragListAdapter whose selection
 * map drives deletion. After a confirmation dialog, deletion either posts the joined mysids to the
 * server or removes local entries, depending on whether a "loantoken" cache value exists; both
 * paths prune list and reset the adapter and selection UI. Completing sends the new order the same
 * two ways and closes the screen.
 */
package com.ixronia.dreamstock.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.BaseActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.LocalStock;
import com.ixronia.dreamstock.bean.OptionMyChoce;
import com.ixronia.dreamstock.bean.OptionMyChoceModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.RequestUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.mylist.DragListAdapter;
import com.ixronia.dreamstock.weight.mylist.DragListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditMyChoiceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Raw watchlist JSON from the launching intent; parsed only when non-empty, so a missing extra
	 * leaves list null and no adapter is created.
	 */
	private String json;
	/**
	 * Mirrors the select-all radio; flipped on each tap and forced back to false after any
	 * successful deletion so icon and flag stay in step.
	 */
	private boolean is_choice_all = false;
	private DragListView dlv_edit;
	private ImageView iv_radio;
	/**
	 * Backing list handed to the adapter; deletions remove from it and then pass it back through
	 * adapter.rest.
	 */
	private List<OptionMyChoce> list;
	private TextView tv_delte;
	private TextView tv_complete,tv_name;
	private DragListAdapter adapter;
	/**
	 * Reusable buffer filled by bianLi; each call clears it, so a returned list holds only the
	 * latest selection.
	 */
	private List<OptionMyChoce> deleteList;
	private AsyncHttpClient ahc;
	/**
	 * Guards the complete button while an order request is in flight; set false before posting and
	 * set back to true in every response branch.
	 */
	private boolean isClick=true; 

	@Override
	public void initView() {
		ahc = new AsyncHttpClient();
		setContentView(R.layout.activity_edit_my_choice);
		json = getIntent().getStringExtra(ParameterConfig.json);
		dlv_edit = (DragListView) findViewById(R.id.edit_my_choice_list);
		iv_radio = (ImageView) findViewById(R.id.iv_radio);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		tv_delte = (TextView) findViewById(R.id.tv_delete);
		tv_name=(TextView) findViewById(R.id.title4name);
		tv_name.setText("编辑自选");
		tv_complete.setVisibility(View.VISIBLE);
		iv_radio.setOnClickListener(this);
		tv_delte.setOnClickListener(this);
		tv_complete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_radio:
			if (is_choice_all) {
				iv_radio.setBackgroundResource(R.drawable.no_select);
				adapter.cancleSelectAll();
				is_choice_all = false;
			} else {
				
				iv_radio.setBackgroundResource(R.drawable.have_select);
				adapter.setChoiceAll();
				is_choice_all = true;
			}
			break;
		case R.id.tv_delete:
			MobclickAgent.onEvent(UIUtils.getContext(),"beself_add_edit_delete");
			if(adapter!=null){
				Map<String, OptionMyChoce> hashMap = adapter.getHashMap();
				// An empty selection opens no dialog, so tapping delete with nothing checked only
				// records the analytics event.
				if (hashMap.size() != 0) {
					showMyDialog(hashMap);
				}
			}
			break;
		case R.id.tv_complete:
			if(isClick){
				// Without a login token the edited order is saved locally instead of on the
				// server, and the screen closes there.
				String loginToken = CachUtils.getStringCache("loantoken",UIUtils.getContext());
				if(TextUtils.isEmpty(loginToken)){
					dealNoLogin();
					return;
				}
				isClick=false;
				List<OptionMyChoce> list = adapter.getList();
				String changeThanList = listToString(list);
				changeOrder(changeThanList);
			}else{
				Toast.makeText(UIUtils.getContext(), "请不要重复点击", Toast.LENGTH_SHORT).show();
			}
		default:
			break;
		}
	}
	
	/**
	 * Joins mysids in list order, each followed by a comma, so mysids 12 and 7 give "12,7," and an
	 * empty list gives an empty string; this is the string posted as the new order.
	 */
	private String listToString(List<OptionMyChoce> list){
		String orderString = "";
		for(int i=0;i<list.size();i++){
			orderString += list.get(i).mysid+",";
	
		}
		return orderString;
	}

	private void SelectAllStocks()
	{
		if (is_choice_all)
		{
			is_choice_all = false;
			iv_radio.setImageResource(R.drawable.no_select);
			adapter.cancleSelectAll();
		}
		else
		{
			is_choice_all = true;
			iv_radio.setImageResource(R.drawable.have_select);
			adapter.setChoiceAll();
		}
	}

	@Override
	public void initData() {
		if(!TextUtils.isEmpty(json)){
			Gson gson=new Gson();
			OptionMyChoceModel fromJson = gson.fromJson(json, OptionMyChoceModel.class);
			list = fromJson.data;
		}
		if(list!=null){
			if (adapter == null) {
				
				adapter = new DragListAdapter(this,
						list);
				dlv_edit.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
		}
		setDeleteNum();
	}
	/**
	 * Posts the token and the mysid order; codes "1" and "2" both count as saved and close the
	 * screen with a slide animation, while any other code keeps it open and re-enables the
	 * complete button.
	 */
	public void changeOrder(String changeThanList){
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.loantoken, CachUtils.getStringCache("loantoken",UIUtils.getContext()));
		params.put(ParameterConfig.mysids, changeThanList);
		ahc.post(URLConfig.ORDER_STOCK_URL, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String code = GsonUtils.code(content, "code");
				if("1".equals(code)){
				}else if("2".equals(code)){
				}else{
					Toast.makeText(UIUtils.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
					isClick=true;
					return;
				}
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out) ;
				isClick=true;
			}
			@Override
			public void onFailure(Throwable error) {
				// Unlike a rejected code, a network failure still closes the screen after the
				// toast.
				Toast.makeText(UIUtils.getContext(), "网络异常,请检查网络是否连接正常", Toast.LENGTH_SHORT).show();
				isClick=true;
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out) ;
				super.onFailure(error);
			}
		});
	}


	/**
	 * mysid is a comma-joined list such as "12,7"; splitting it on commas gives the ids removed
	 * locally when the reply code is "1" or "2".
	 */
	private void cleanStock(String mysid) {
		RequestParams params = new RequestParams();
		params.put(ParameterConfig.mysid, mysid);
		params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken", UIUtils.getContext()));
		final List<String> ids = Arrays.asList(mysid.split(","));
		ahc.post(URLConfig.DEAL_STOCK_URL, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String code = GsonUtils.code(content, "code");
						if ("1".equals(code)) {
							removeByMysid(ids);
							// Nothing stays selected after removal, so the radio, flag and delete
							// label return to their unselected state.
							iv_radio.setBackgroundResource(R.drawable.no_select);
							is_choice_all = false;
							tv_delte.setText("删除");
						}else if("2".equals(code)){
							removeByMysid(ids);
							iv_radio.setBackgroundResource(R.drawable.no_select);
							is_choice_all = false;
							tv_delte.setText("删除");
						}else{
							Toast.makeText(UIUtils.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFailure(Throwable error) {
						Toast.makeText(UIUtils.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
						super.onFailure(error);
					}
				});
	}

	/**
	 * Each row's mysid is turned into text before lookup because ids holds split strings; the
	 * selection map is cleared before the adapter gets the pruned list.
	 */
	private void removeByMysid(List<String> ids) {
		Iterator<OptionMyChoce> iter = list.iterator();
		while (iter.hasNext()) {
			if (ids.contains(iter.next().mysid + "")) {
				iter.remove();
			}
		}
		adapter.cleanHashMap();
		adapter.rest(list);
	}

	public void showMyDialog(final Map<String, OptionMyChoce> hashMap) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您确定删除选中个股？");
		// The positive button is labelled cancel and does nothing, while the negative button,
		// labelled confirm, performs the deletion.
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						//判断有么有登陆
						String loginToken = CachUtils.getStringCache("loantoken",UIUtils.getContext());
						// Without a login token only local storage is changed; otherwise mysids
						// are joined without a trailing comma, e.g. "12,7", and sent to
						// cleanStock.
						if(TextUtils.isEmpty(loginToken)){
							deleteNoLogin(hashMap);
						}else{
							List<OptionMyChoce> bianLi = bianLi(hashMap);
							tv_delte.setClickable(false);
							String mysid=null;
							if(bianLi!=null){
								for(int i=0;i<bianLi.size();i++){
									//每条添加进去
									if(TextUtils.isEmpty(mysid)){
										mysid = bianLi.get(i).mysid+"";
									}else{
										mysid = mysid +","+ bianLi.get(i).mysid;
									}
								}
								cleanStock(mysid);
							}
							
							// Clickability returns as soon as the request is queued, not when its
							// reply arrives.
							tv_delte.setClickable(true);
						}
					}
				});
		builder.show();
	}

	/**
	 * Copies the map's values in its iteration order; never returns null, and an empty map gives
	 * an empty list.
	 */
	public List<OptionMyChoce> bianLi(Map<String, OptionMyChoce> map) {
		if (deleteList == null) {
			deleteList = new ArrayList<OptionMyChoce>();
		} else {
			deleteList.clear();
		}
		Iterator<Map.Entry<String, OptionMyChoce>> iter = map
				.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, OptionMyChoce> entry = iter
					.next();
			entry.getKey();
			OptionMyChoce val = entry.getValue();
			deleteList.add(val);
		}
		return deleteList;
	}
	
	/**
	 * With 3 rows selected the label reads "删除(3)"; with none it reads "删除".
	 */
	public void setDeleteNum() {
		if(adapter!=null && adapter.getHashMap() != null){
				if (adapter.getHashMap().size() == 0) {
					tv_delte.setText("删除");
				} else {
					int size = adapter.getHashMap().size();
					tv_delte.setText("删除("+size+")");
				}
		}
	}

	/**
	 * Each selected row becomes a LocalStock carrying only type and stock id for
	 * RequestUtils.delteStock; the same objects are then dropped from list and the UI reset as on
	 * the server path.
	 */
	public void deleteNoLogin(Map<String, OptionMyChoce> hashMap){
		List<OptionMyChoce> bianLi = bianLi(hashMap);
		if(bianLi!=null){
			for(int i=0;i<bianLi.size();i++){
				LocalStock ls=new LocalStock();
				ls.type=bianLi.get(i).typetid+"";
				ls.stockid = bianLi.get(i).stockid+"";
				RequestUtils.delteStock(ls);
			}
			list.removeAll(bianLi);
			adapter.cleanHashMap();
			adapter.rest(list);
			iv_radio.setBackgroundResource(R.drawable.no_select);
			is_choice_all = false;
			tv_delte.setText("删除");
		}
	}

	/**
	 * After adapter.copyList, RequestUtils.delteAllStock runs once and each row is then copied
	 * field by field into a LocalStock and added in the adapter's order, typetid converted to
	 * text; the screen finishes without the slide animation.
	 */
	private void dealNoLogin() {
		adapter.copyList();
		List<OptionMyChoce> list = adapter.getList();
		List<LocalStock> lsl=new ArrayList<LocalStock>();
		RequestUtils.delteAllStock();
		for(int i=0;i<list.size();i++){
			LocalStock ls=new LocalStock();
			ls.lastclose= list.get(i).lastclose;
			ls.newPrice=list.get(i).newprice;
			ls.stockid=list.get(i).stockid;
			ls.stockname=list.get(i).stockname;
			ls.stockZhangFu = list.get(i).zhangfu;
			ls.tingpai=list.get(i).tingpai;
			ls.totalprice=list.get(i).totalprice;
			ls.type=list.get(i).typetid+"";
			ls.zhange=list.get(i).zhange;
			RequestUtils.addStock(ls);
		}
		finish();
	}

}
