/*
 * Shows one of three data tables (current holdings, trade records, recent results) or a single
 * notice row for viewers who may not see the data. One adapter-wide type field picks the mode for
 * every row: getItemViewType returns it for all positions, and rest changes it and refreshes.
 * getView casts the raw list to the typed list for the current mode, builds or reuses the matching
 * holder, and fills it, showing the title bar only on the first row. For notice types 3 and 4 a
 * button sends the user to login, or to GetTeacherActivity with the anchor id.
 */
package com.ixronia.dreamstock.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.GetTeacherActivity;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.bean.DangQianChiCangModel;
import com.ixronia.dreamstock.bean.JiaoYiJiluModel;
import com.ixronia.dreamstock.bean.ZuiJinZhanJiModel;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 实盘操作
 *
 */
public class HostActorListAdapter extends BaseAdapter {

	/**
	 * Raw list shared by all modes. Its elements must match the current type, because getView
	 * casts it unchecked and then reads that element type's fields; a mismatch throws
	 * ClassCastException when a field is read.
	 */
	private List<?> list;
	/**
	 * These typed lists are reassigned from list in getView for the current type and are the same
	 * object as list, only viewed with a concrete element type.
	 */
	private List<DangQianChiCangModel.DangQianChiCangItem> dqList;//当前持仓 的数据源
	private List<JiaoYiJiluModel.JiaoYiItem> jyList;//交易记录 的数据源
	private List<ZuiJinZhanJiModel.ZuiJinZhanJi.ZuiJinZhanJiItem> zxList;//最近战绩 的数据源
	private Activity activity;
	//0当前持仓  1交易记录  2最近战绩  3、4非vip提示  5、6未购买提示
	private int type;
	/**
	 * Passed as an extra to GetTeacherActivity when a notice row's button is tapped.
	 */
	private String anchorid;

	public HostActorListAdapter(List<?> list, Activity activity, int type, String anchorid) {
		this.list = list;
		this.activity = activity;
		this.type = type;
		this.anchorid = anchorid;
	}

	
	/**
	 * Changes both the data and the mode, so callers can pair a new list with its matching type in
	 * one refresh.
	 */
	public void rest(List<?> list, int type) {
		this.list = list;
		this.type = type;
		notifyDataSetChanged();
	}
	/**
	 * Changes only the mode and keeps the old list. Switching to types 0 to 2 this way needs the
	 * old list's elements to already fit that type.
	 */
	public void rest(int type) {
		this.type = type;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Types 3 to 6 always give exactly one row, the notice. Types 0 to 2 give the list size,
		// or one row when the list is null or empty, and getView hides that row. For example, type
		// 1 with 5 records gives 5 rows, type 1 with an empty list gives 1, and type 4 with 5
		// records gives 1.
		return (type != 3 && type != 4 && type != 5 && type != 6) && list != null && list.size() != 0 ? list
				.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Equals the field type for every position, since getItemViewType returns the field.
		int type = getItemViewType(position);
		DangQianChiCangHolder dqHolder = null;
		JiaoYiJiluHolder jyHolder=null;
		ZuiJinZhanJiHolder zjHolder=null;
		NoVipHolder nvHolder=null;
		
		// Only the list for the current mode is refreshed; the casts are unchecked, so element
		// types are checked only when fields are read below.
		if(type == 0){
			dqList  = (List<com.ixronia.dreamstock.bean.DangQianChiCangModel.DangQianChiCangItem>) list;
		}else if(type == 1){
			jyList  = (List<com.ixronia.dreamstock.bean.JiaoYiJiluModel.JiaoYiItem>) list;
		}else if(type == 2){
			zxList = (List<com.ixronia.dreamstock.bean.ZuiJinZhanJiModel.ZuiJinZhanJi.ZuiJinZhanJiItem>) list;
		}
		
		// A non-null convertView is cast to the holder for the current type. This relies on the
		// ListView handing back only views recycled under the same view type.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = UIUtils.inflate(R.layout.item_actorhost331_style1);
				dqHolder = new DangQianChiCangHolder();
				dqHolder.ll_title331 = (LinearLayout) convertView.findViewById(R.id.ll_title331);
				dqHolder.tv_stock_cangwei331 = (TextView) convertView.findViewById(R.id.tv_stock_cangwei331);
				dqHolder.tv_stock_code331 = (TextView) convertView.findViewById(R.id.tv_stock_code331);
				dqHolder.tv_stock_name331 = (TextView) convertView.findViewById(R.id.tv_stock_name331);
				dqHolder.tv_stock_price_buy331 = (TextView) convertView.findViewById(R.id.tv_stock_price_buy331);
				dqHolder.tv_stock_price_now331 = (TextView) convertView.findViewById(R.id.tv_stock_price_now331);
				dqHolder.tv_stock_yingkui331 = (TextView) convertView.findViewById(R.id.tv_stock_yingkui331);
				convertView.setTag(dqHolder);
				break;
			case 1:
				convertView = UIUtils.inflate(R.layout.item_actorhost331_style2);
				jyHolder = new JiaoYiJiluHolder();
				jyHolder.ll_title331 = (LinearLayout) convertView.findViewById(R.id.ll_title331);
				jyHolder.tv_data331 = (TextView) convertView.findViewById(R.id.tv_data331);
				jyHolder.tv_stock_code331 = (TextView) convertView.findViewById(R.id.tv_stock_code331);
				jyHolder.tv_stock_name331 = (TextView) convertView.findViewById(R.id.tv_stock_name331);
				jyHolder.tv_stock_price_buy331 = (TextView) convertView.findViewById(R.id.tv_stock_price_buy331);
				jyHolder.tv_stock_buyorsell331 = (TextView) convertView.findViewById(R.id.tv_stock_buyorsell331);
				jyHolder.tv_time331 = (TextView) convertView.findViewById(R.id.tv_time331);
				jyHolder.tv_stock_num331 = (TextView) convertView.findViewById(R.id.tv_stock_num331);
				convertView.setTag(jyHolder);
				break;
			case 2:
				convertView = UIUtils.inflate(R.layout.item_actorhost331_style3);
				zjHolder = new ZuiJinZhanJiHolder();
				zjHolder.ll_title331 = (LinearLayout) convertView.findViewById(R.id.ll_title331);
				zjHolder.tv_stock_holdlong331 = (TextView) convertView.findViewById(R.id.tv_stock_holdlong331);
				zjHolder.tv_stock_code331 = (TextView) convertView.findViewById(R.id.tv_stock_code331);
				zjHolder.tv_stock_name331 = (TextView) convertView.findViewById(R.id.tv_stock_name331);
				zjHolder.tv_stock_yingkui331 = (TextView) convertView.findViewById(R.id.tv_stock_yingkui331);
				convertView.setTag(zjHolder);
				break;
			// Cases 3 to 6 inflate the same layout and holder; they differ only in the message and
			// button handling set further down.
			case 3:
				//普通用户点击看当前持仓
				convertView = UIUtils.inflate(R.layout.item_actor_vip_mind331);
				nvHolder = new NoVipHolder();
				nvHolder.iv_bs331 = (ImageView) convertView.findViewById(R.id.iv_bs331);
				nvHolder.tv_chicang_jilu = (TextView) convertView.findViewById(R.id.tv_chicang_jilu);
				convertView.setTag(nvHolder);
				break;
			case 4:
				//普通用户点击看历史交易记录
				convertView = UIUtils.inflate(R.layout.item_actor_vip_mind331);
				nvHolder = new NoVipHolder();
				nvHolder.iv_bs331 = (ImageView) convertView.findViewById(R.id.iv_bs331);
				nvHolder.tv_chicang_jilu = (TextView) convertView.findViewById(R.id.tv_chicang_jilu);
				convertView.setTag(nvHolder);
				break;
			case 5:
				//未购买用户点击看当前持仓
				convertView = UIUtils.inflate(R.layout.item_actor_vip_mind331);
				nvHolder = new NoVipHolder();
				nvHolder.iv_bs331 = (ImageView) convertView.findViewById(R.id.iv_bs331);
				nvHolder.tv_chicang_jilu = (TextView) convertView.findViewById(R.id.tv_chicang_jilu);
				convertView.setTag(nvHolder);
				break;
			case 6:
				//未购买用户点击看历史交易记录
				convertView = UIUtils.inflate(R.layout.item_actor_vip_mind331);
				nvHolder = new NoVipHolder();
				nvHolder.iv_bs331 = (ImageView) convertView.findViewById(R.id.iv_bs331);
				nvHolder.tv_chicang_jilu = (TextView) convertView.findViewById(R.id.tv_chicang_jilu);
				convertView.setTag(nvHolder);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				dqHolder = (DangQianChiCangHolder) convertView.getTag();
				break;
			case 1:
				jyHolder = (JiaoYiJiluHolder) convertView.getTag();
				break;
			case 2:
				zjHolder = (ZuiJinZhanJiHolder) convertView.getTag();
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				nvHolder = (NoVipHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}

		// hasRows keeps the three data branches from indexing into a null or empty list; those
		// cases fall through to the final branch.
		boolean hasRows = list != null && list.size() != 0;
		// Visibility is reset first, because a recycled view may have been made invisible by the
		// final branch on an earlier bind.
		convertView.setVisibility(View.VISIBLE);
		if(type == 0 && hasRows){
			// The column title shows only on the first row, so the header appears once at the top;
			// both states are set because views are recycled.
			if(position == 0){
				dqHolder.ll_title331.setVisibility(View.VISIBLE);
			}else{
				dqHolder.ll_title331.setVisibility(View.GONE);
			}
			dqHolder.tv_stock_name331.setText(dqList.get(position).stockname);
			dqHolder.tv_stock_code331.setText(dqList.get(position).stockcode);
			dqHolder.tv_stock_price_buy331.setText(dqList.get(position).costprice);
			dqHolder.tv_stock_price_now331.setText(dqList.get(position).newprice);
			dqHolder.tv_stock_cangwei331.setText(dqList.get(position).cangwei);
			dqHolder.tv_stock_yingkui331.setText(dqList.get(position).yingli);
			// Color rule: exactly "0.00%" gets the stop_pai_background color; otherwise a "+"
			// anywhere in the text gives font_up, and anything else gives font_green. So "+3.20%"
			// is drawn in the up color and "-1.05%" in green.
			if("0.00%".equals(dqList.get(position).yingli)){
				dqHolder.tv_stock_yingkui331.setTextColor(UIUtils.getColor(R.color.stop_pai_background));
			}else{
				if(dqList.get(position).yingli.contains("+")){
					dqHolder.tv_stock_yingkui331.setTextColor(UIUtils.getColor(R.color.font_up));
				}else{
					dqHolder.tv_stock_yingkui331.setTextColor(UIUtils.getColor(R.color.font_green));
				}
			}
		}else if(type == 1 && hasRows){
			if(position == 0){
				jyHolder.ll_title331.setVisibility(View.VISIBLE);
			}else{
				jyHolder.ll_title331.setVisibility(View.GONE);
			}
			// tradetime must contain a space. The part before the first space fills the date view,
			// and the part after it, up to any second space, fills the time view.
			if(!TextUtils.isEmpty(jyList.get(position).tradetime)){
				String[] split = jyList.get(position).tradetime.split(" ");
				jyHolder.tv_data331.setText(split[0]);
				jyHolder.tv_time331.setText(split[1]);
			}else{
				jyHolder.tv_data331.setText("");
				jyHolder.tv_time331.setText("");
			}
			
			jyHolder.tv_stock_buyorsell331.setText(jyList.get(position).tradetype);
			jyHolder.tv_stock_name331.setText(jyList.get(position).stockname);
			jyHolder.tv_stock_code331.setText(jyList.get(position).stockcode);
			jyHolder.tv_stock_price_buy331.setText(jyList.get(position).tradeprice);
			jyHolder.tv_stock_num331.setText(jyList.get(position).tragenum);
			// Only the exact tradetype "买入" colors the trade type, quantity and price in font_up;
			// every other value, including null, uses font_green for all three.
			if("买入".equals(jyList.get(position).tradetype)){
				jyHolder.tv_stock_buyorsell331.setTextColor(UIUtils.getColor(R.color.font_up));
				jyHolder.tv_stock_num331.setTextColor(UIUtils.getColor(R.color.font_up));
				jyHolder.tv_stock_price_buy331.setTextColor(UIUtils.getColor(R.color.font_up));
			}else{
				jyHolder.tv_stock_buyorsell331.setTextColor(UIUtils.getColor(R.color.font_green));
				jyHolder.tv_stock_num331.setTextColor(UIUtils.getColor(R.color.font_green));
				jyHolder.tv_stock_price_buy331.setTextColor(UIUtils.getColor(R.color.font_green));
			}
			
		}else if(type == 2 && hasRows){
			if(position == 0){
				zjHolder.ll_title331.setVisibility(View.VISIBLE);
			}else{
				zjHolder.ll_title331.setVisibility(View.GONE);
			}
			zjHolder.tv_stock_name331.setText(zxList.get(position).stockname);
			zjHolder.tv_stock_code331.setText(zxList.get(position).stockcode);
			// The holding period is shown as starttime and endtime joined by a hyphen.
			zjHolder.tv_stock_holdlong331.setText(zxList.get(position).starttime+"-"+zxList.get(position).endtime);
			zjHolder.tv_stock_yingkui331.setText(zxList.get(position).rate);
			// Uses the same zero, plus and otherwise color rule as the holdings rows.
			if("0.00%".equals(zxList.get(position).rate)){
				zjHolder.tv_stock_yingkui331.setTextColor(UIUtils.getColor(R.color.stop_pai_background));
			}else{
				if(zxList.get(position).rate.contains("+")){
					zjHolder.tv_stock_yingkui331.setTextColor(UIUtils.getColor(R.color.font_up));
				}else{
					zjHolder.tv_stock_yingkui331.setTextColor(UIUtils.getColor(R.color.font_green));
				}
			}
		}else if(type == 3){//普通用户点击看当前持仓
			nvHolder.tv_chicang_jilu.setText("只有vip用户才可以查看播主持仓哦");
			nvHolder.iv_bs331.setVisibility(View.VISIBLE);
			// A fresh listener is set on every bind and replaces any earlier one on a recycled
			// view. On tap, a missing or empty "loantoken" cache entry opens LoginActivity.
			// Otherwise it records the "baishi_2" analytics event, then opens GetTeacherActivity
			// with anchorid and a slide-left transition.
			nvHolder.iv_bs331.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean b = TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()));
					if(b){
						Intent intent = new Intent(UIUtils.getContext(),LoginActivity.class);
						activity.startActivity(intent);
					}else{
						MobclickAgent.onEvent(UIUtils.getContext(), "baishi_2");
						Intent intent = new Intent(UIUtils.getContext(), GetTeacherActivity.class);
						intent.putExtra(ParameterConfig.anchorid, anchorid);
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				}
			});
		}else if(type == 4){//普通用户点击看历史交易记录
			// Same click handling as type 3; only the message differs.
			nvHolder.iv_bs331.setVisibility(View.VISIBLE);
			nvHolder.tv_chicang_jilu.setText("只有vip用户才可以查看交易记录哦");
			nvHolder.iv_bs331.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean b = TextUtils.isEmpty(CachUtils.getStringCache("loantoken", UIUtils.getContext()));
					if(b){
						Intent intent = new Intent(UIUtils.getContext(),LoginActivity.class);
						activity.startActivity(intent);
					}else{
						MobclickAgent.onEvent(UIUtils.getContext(), "baishi_2");
						Intent intent = new Intent(UIUtils.getContext(), GetTeacherActivity.class);
						intent.putExtra(ParameterConfig.anchorid, anchorid);
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
					
				}
			});
		}else if(type == 5){//未购买用户点击看当前持仓
			// Types 5 and 6 hide the button, so these notice rows offer no action; a GONE view
			// receives no taps even if an older listener is still attached.
			nvHolder.iv_bs331.setVisibility(View.GONE);
			nvHolder.tv_chicang_jilu.setText("已购买用户才可以查看当前持仓哦");
		}else if(type == 6){//未购买用户点击看历史交易记录
			nvHolder.iv_bs331.setVisibility(View.GONE);
			nvHolder.tv_chicang_jilu.setText("已购买用户才可以查看交易记录哦");
		}else{
			// Any type outside 0 to 6, or types 0 to 2 with no rows, leaves the row blank but
			// keeps its space in the list.
			convertView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	

	/**
	 * Seven kinds cover type values 0 to 6, each with its own recycled views. getItemViewType must
	 * stay within 0 to 6 for the ListView recycler.
	 */
	@Override
	public int getViewTypeCount() {
		return 7;
	}
	
	@Override
	public int getItemViewType(int position) {
		return type;
	}
	
	/**
	 * Each holder caches the views of one layout and is stored in that view's tag; the cast in the
	 * reuse branch depends on the tag having been set by the matching case.
	 */
	private class DangQianChiCangHolder {
		private LinearLayout ll_title331;
		private TextView tv_stock_cangwei331,tv_stock_code331,tv_stock_name331,tv_stock_price_buy331
		,tv_stock_price_now331,tv_stock_yingkui331;
	}
	private class JiaoYiJiluHolder {
		private LinearLayout ll_title331;
		private TextView tv_data331, tv_stock_buyorsell331, tv_stock_code331, tv_stock_name331
		,tv_stock_num331,tv_stock_price_buy331,tv_time331;
	}
	private class ZuiJinZhanJiHolder {
		private LinearLayout ll_title331;
		private TextView tv_stock_code331, tv_stock_name331, tv_stock_holdlong331, tv_stock_yingkui331;
	}
	/**
	 * Shared by notice types 3 to 6: the message text and the optional button image.
	 */
	private class NoVipHolder {
		private ImageView iv_bs331;
		private TextView tv_chicang_jilu;
	}
}
