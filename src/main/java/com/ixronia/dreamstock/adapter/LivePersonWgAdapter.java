/*
 * Shows questions asked in a live room, each with its reply when one exists, and lets the user
 * like a reply. getView binds one question per row and finds its reply with compareId by matching
 * askid. Tapping the like icon resets the icon, then getGreate posts a support request; on a
 * success code the icon switches to the liked image and getGreateAnima plays a float-up effect.
 * When flag is 1, tapping the reply area opens HostPageActivity for that question's anchor.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rndchina.http.AsyncHttpClient;
import com.rndchina.http.AsyncHttpResponseHandler;
import com.rndchina.http.RequestParams;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.bean.LivePersonWGModel.LivePersonWG.Ask;
import com.ixronia.dreamstock.bean.LivePersonWGModel.LivePersonWG.Askreply;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.URLConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.GsonUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.XListView;

import java.util.List;

public class LivePersonWgAdapter extends BaseAdapter {

	private List<Ask> ask;
	private List<Askreply> askreply;
	private ViewHolder holder;
	/**
	 * Used only to read the first visible position when working out which row's like icon was
	 * tapped.
	 */
	private XListView xlv;
	/**
	 * Set only by the constructor that takes an anchor id; it is sent with every like request.
	 */
	private String anchorid;
	private AsyncHttpClient httpClient;
	public LivePersonWgAdapter(String anchorid, List<Ask> ask,
			List<Askreply> askreply, XListView xlv) {
		this.ask = ask;
		this.askreply = askreply;
		this.xlv = xlv;
		this.anchorid = anchorid;
		this.httpClient = new AsyncHttpClient();
	}
	/**
	 * Set by the second constructor. A value of 1 turns the reply area into a link to the anchor's
	 * host page; otherwise that tap does nothing.
	 */
	private int flag = 0;
	public LivePersonWgAdapter(List<Ask> ask, List<Askreply> askreply, XListView xlv,int flag) {
		this.ask = ask;
		this.askreply = askreply;
		this.xlv = xlv;
		this.flag = flag;
		this.httpClient = new AsyncHttpClient();
	}
	/**
	 * Swaps both lists by reference and redraws. Replies are found again by askid on the next
	 * getView, so the two lists need no shared order.
	 */
	public void rest(List<Ask> ask, List<Askreply> askreply) {
		this.ask = ask;
		this.askreply = askreply;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ask.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIUtils.inflate(R.layout.item_live_wg);
			holder.v_k = convertView.findViewById(R.id.v_k);
			holder.iv_head_item = (ImageView) convertView.findViewById(R.id.iv_head_item);
			holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
			holder.ll_repy = (LinearLayout) convertView.findViewById(R.id.ll_repy);
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_ask_time = (TextView) convertView.findViewById(R.id.tv_ask_time);
			holder.tv_stock_xx = (TextView) convertView.findViewById(R.id.tv_stock_xx);
			holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
			holder.tv_item_actor = (TextView) convertView.findViewById(R.id.tv_item_actor);
			holder.repy_time = (TextView) convertView.findViewById(R.id.repy_time);
			holder.tv_repy_content = (TextView) convertView.findViewById(R.id.tv_repy_content);
			holder.iv_line_wg = (ImageView) convertView.findViewById(R.id.iv_line_wg);
			holder.iv_greate = (ImageView) convertView.findViewById(R.id.iv_greate);
			holder.iv_hzx = (ImageView) convertView.findViewById(R.id.iv_hzx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows keep their old visibility, so both branches set it explicitly. INVISIBLE
		// keeps the badge's space in the layout.
		if(this.ask.get(position).choose == 1){
			holder.iv_hzx.setVisibility(View.VISIBLE);
		}else{
			holder.iv_hzx.setVisibility(View.INVISIBLE);
		}
		// The reply block and its divider start hidden on every bind, and are shown again below
		// only when a matching reply exists.
		holder.ll_repy.setVisibility(View.GONE);
		holder.iv_line_wg.setVisibility(View.INVISIBLE);
		ImageLoader.getInstance().displayImage(this.ask.get(position).logo, holder.iv_head_item, UIUtils.getOptions());
		// An isstudent value of 1 shows the VIP badge; any other value removes it with GONE.
		if (this.ask.get(position).isstudent == 1) {
			holder.iv_vip.setVisibility(View.VISIBLE);
		} else {
			holder.iv_vip.setVisibility(View.GONE);
		}
		holder.tv_item_name.setText(this.ask.get(position).username);

		// Title and price are joined with two spaces. For example, title "ABC" and price 12.5 give
		// "ABC  12.5".
		holder.tv_stock_xx.setText(this.ask.get(position).stocktitle + "" + "  "+this.ask.get(position).price);
		holder.tv_question.setText(this.ask.get(position).content);
		holder.tv_ask_time.setText(this.ask.get(position).createtime);
		// Final so the like listener below can reach the matched reply's askid. When there is no
		// match it is -1.
		final int compareId = compareId(this.ask.get(position).askid);
		if (compareId != -1) {
			holder.ll_repy.setVisibility(View.VISIBLE);
			holder.iv_line_wg.setVisibility(View.VISIBLE);
			// The anchor name comes first and the title is the fallback. If both are null, the
			// text left from the row's earlier binding stays.
			if(askreply.get(compareId).anchor!=null){
				holder.tv_item_actor.setText(askreply.get(compareId).anchor);
			}else if(askreply.get(compareId).title!=null){
				holder.tv_item_actor.setText(askreply.get(compareId).title);
			}
			
			holder.repy_time.setText(askreply.get(compareId).replytime);
			holder.tv_repy_content.setText(askreply.get(compareId).reply);
			// For the user's own question (isself 1) the like icon shows and the spacer v_k is
			// removed; for other questions the spacer takes its place.
			if(this.ask.get(position).isself == 1){
				holder.iv_greate.setVisibility(View.VISIBLE);
				holder.v_k.setVisibility(View.GONE);
			}else{
				holder.iv_greate.setVisibility(View.GONE);
				holder.v_k.setVisibility(View.VISIBLE);
			}
			// A result of 2 selects the already-liked image; any other value selects the plain
			// one.
			if(askreply.get(compareId).result == 2){
				holder.iv_greate.setBackgroundResource(R.drawable.icon_have_greate);
			}else{
				holder.iv_greate.setBackgroundResource(R.drawable.icon_greate);
			}
		}
		// A new listener is attached on every bind, replacing the old one, so it holds this bind's
		// position and compareId.
		holder.iv_greate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int firstVisiblePosition = xlv.getFirstVisiblePosition();
				// Finds the tapped row among the list's children from its adapter position. For
				// example, position 5 with first visible position 2 gives child index 6, whose
				// like icon is reset before the request is sent.
				View vc = parent.getChildAt(position+3 - firstVisiblePosition).findViewById(R.id.iv_greate);
				vc.setBackgroundResource(R.drawable.icon_greate);
				getGreate(askreply.get(compareId).askid,vc);
			}
		});
		// Reads ask again when tapped, so it uses whatever list rest last set at this position.
		holder.ll_repy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flag == 1){
					Intent intent = new Intent(UIUtils.getContext(),HostPageActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("anchorid", ask.get(position).anchorid);
					UIUtils.getContext().startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Scans the whole reply list, so the last reply with the same askid wins. An empty askid
	 * returns -1.
	 */
	private int compareId(String askid) {
		int idPosition = -1;
		for (int i = 0; i < askreply.size(); i++) {
			if (!TextUtils.isEmpty(askid)
					&& !TextUtils.isEmpty(askreply.get(i).askid)
					&& askid.equals(askreply.get(i).askid)) {
				idPosition = i;
			}
		}
		return idPosition;
	}
	
	
	/**
	 * Plays once and does not keep its end state, so the icon returns to normal after the effect.
	 */
	private void getGreateAnima(View iv){
		// Moves the view up 100 pixels while it grows from 0 to 1.5 times its size around its
		// centre and fades from opaque to clear. All three parts run for 1500 ms and share one
		// interpolator.
		Animation a_pos = new TranslateAnimation(0, 0, 0, -100);
		Animation a_scale = new ScaleAnimation(0, 1.5f, 0, 1.5f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		Animation a_alpha = new AlphaAnimation(1,0);
		a_pos.setDuration(1500);
		a_scale.setDuration(1500);
		a_alpha.setDuration(1500);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(a_pos);
		set.addAnimation(a_scale);
		set.addAnimation(a_alpha);
		set.setFillAfter(false);
		set.setFillEnabled(false);
		iv.startAnimation(set);
	}
	
	/**
	 * 提交点赞请求
	 * @param askId  回复的问题ID
	 */
	private void getGreate(String askId,final View vc) {
		// A new client is made for each request, replacing the one created by the constructor.
		httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
        // The token is read from the cache each time, so a login that happens after the adapter is
        // built is still used.
        params.put(ParameterConfig.loantoken,CachUtils.getStringCache("loantoken", UIUtils.getContext()));
        params.put(ParameterConfig.anchorid,anchorid);
        params.put(ParameterConfig.askid,askId);
        params.put(ParameterConfig.type,"support");
        // The callback gets the icon view captured at tap time and changes only that view.
        httpClient.post(URLConfig.LIVE_DZ_URL, params, new AsyncHttpResponseHandler() {
        	@Override
        	public void onSuccess(int statusCode, String content) {
        		super.onSuccess(statusCode, content);
        		String code = GsonUtils.code(content, "code");
        		String message = GsonUtils.code(content, "message");
        		// Codes "1" and "2" show the server message, set the liked icon and play the
        		// animation, while "-1" only shows the message. Any other code, or a failed
        		// request, shows nothing.
        		if("2".equals(code)||"1".equals(code)){
        			Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
        			vc.setBackgroundResource(R.drawable.icon_have_greate);
        			getGreateAnima(vc);
        		}
        		if("-1".equals(code)){
        			Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
        		}
        	}
        	
        	@Override
        	public void onFailure(Throwable error) {
        		super.onFailure(error);
        	}
        });
	}
	
	/**
	 * Holds the row's child views. It is stored in the row's tag and read back when the row is
	 * recycled.
	 */
	private class ViewHolder {
		private View v_k;
		private LinearLayout ll_repy;
		private TextView tv_item_name;
		private TextView tv_question;
		private TextView tv_ask_time;
		private TextView tv_stock_xx;
		private TextView tv_item_actor;
		private TextView repy_time;
		private TextView tv_repy_content;
		private ImageView iv_head_item;
		private ImageView iv_vip;
		private ImageView iv_hzx;
		private ImageView iv_line_wg;
		private ImageView iv_greate;
		private ImageView iv_greate_anm;
	}
}
