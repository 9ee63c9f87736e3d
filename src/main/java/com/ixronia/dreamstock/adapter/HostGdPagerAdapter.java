/*
 * Renders a timeline of live commentary posts, each row showing text, a time, up to three
 * thumbnails and a type marker, and routes taps to a post detail, image viewer, login or follow-up
 * screen. The constructor chosen sets the mode: tag 1 adds date headers between days, and
 * anchorid, set only by the String constructor, is passed on when a tap opens GetTeacherActivity.
 * Each bind first resets the row's marker, labels and visibilities, then applies the item's
 * values, so a recycled row does not keep an earlier item's state. The list is replaced through
 * rest, which redraws, and a null list shows no rows.
 */
package com.ixronia.dreamstock.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.GdDetailActivity;
import com.ixronia.dreamstock.activity.GetTeacherActivity;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.activity.ShowImageActivity;
import com.ixronia.dreamstock.bean.LivePersonGDModel.LivePersonGD;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.MyTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 说股
 */
public class HostGdPagerAdapter extends BaseAdapter {

	private List<LivePersonGD> list;
	/**
	 * Reassigned on every bind; it only points at the holder of the row currently being bound.
	 */
	private ViewHolder holder;
	private Activity activity;
	/**
	 * A value of 1 turns on date headers; only the int constructor sets it, so it stays 0
	 * otherwise.
	 */
	private int tag;
	/**
	 * Passed to GetTeacherActivity when a tap leads there; only the String constructor sets it.
	 */
	private String anchorid;
	/**
	 * Matches a stock tag such as "#abc(123456)#": a hash, word or space characters taken lazily,
	 * six digits in parentheses, then a closing hash.
	 */
	private final Pattern stockP = Pattern
			.compile("#(\\w|\\s)*?\\(\\d{6}\\)#");
	/**
	 * Matches a reply prefix: the literal 回复@, one or more word characters, then a colon.
	 */
	private final Pattern stockN = Pattern.compile("回复@\\w+:");
	/**
	 * Matches the literal text 拜师; it is used only for VIP posts whose actionalert is not 0.
	 */
	private final Pattern PbaiShi = Pattern.compile("拜师");

	public HostGdPagerAdapter(List<LivePersonGD> list) {
		this.list = list;
	}

	public HostGdPagerAdapter(List<LivePersonGD> list, Activity activity,
			int tag) {
		this.list = list;
		this.activity = activity;
		this.tag = tag;
	}

	public HostGdPagerAdapter(List<LivePersonGD> list, Activity activity,
			String anchorid) {
		this.list = list;
		this.activity = activity;
		this.anchorid = anchorid;
	}

	public void rest(List<LivePersonGD> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(final int position, View contentView,
			ViewGroup parent) {
		// The ViewHolder is stored in the row's tag, so the many findViewById lookups run only
		// when a row is first inflated.
		if (contentView == null) {
			contentView = UIUtils.inflate(R.layout.item_host_gd);
			holder = new ViewHolder();
			holder.mtv_gd_content = (MyTextView) contentView
					.findViewById(R.id.mtv_gd_content);
			holder.tv_gd_time = (TextView) contentView
					.findViewById(R.id.tv_gd_time);
			holder.tv_gd_type = (TextView) contentView
					.findViewById(R.id.tv_gd_type);
			holder.iv_gd_vip = (ImageView) contentView
					.findViewById(R.id.iv_gd_vip);
			holder.iv_gd_image1 = (ImageView) contentView
					.findViewById(R.id.iv_gd_image1);
			holder.iv_gd_image2 = (ImageView) contentView
					.findViewById(R.id.iv_gd_image2);
			holder.iv_gd_image3 = (ImageView) contentView
					.findViewById(R.id.iv_gd_image3);
			holder.ll_host_image = (LinearLayout) contentView
					.findViewById(R.id.ll_host_image);
			holder.ll_img1 = (LinearLayout) contentView
					.findViewById(R.id.ll_img1);
			holder.ll_img2 = (LinearLayout) contentView
					.findViewById(R.id.ll_img2);
			holder.ll_img3 = (LinearLayout) contentView
					.findViewById(R.id.ll_img3);
			holder.v_gai329 = contentView.findViewById(R.id.v_gai329);
			holder.iv_gd_type = (ImageView) contentView
					.findViewById(R.id.iv_gd_type);
			holder.tv_year_month_day = (TextView) contentView
					.findViewById(R.id.tv_year_month_day);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// With tag 1 the date header shows on the first row and on any row whose showtime differs
		// from the row above; for showtimes A, A, B it appears at positions 0 and 2. The
		// comparison calls equals on the current item's showtime, so that value must be non-null
		// for positions after 0.
		if (tag == 1) {
			holder.tv_year_month_day.setText(list.get(position).showtime);
			if (position == 0) {
				holder.tv_year_month_day.setVisibility(View.VISIBLE);
			} else {
				if (list.get(position).showtime
						.equals(list.get(position - 1).showtime)) {
					holder.tv_year_month_day.setVisibility(View.GONE);
				} else {
					holder.tv_year_month_day.setVisibility(View.VISIBLE);
				}
			}
		} else {
			holder.tv_year_month_day.setVisibility(View.GONE);
		}

		// These resets are needed because the row may be recycled: without putting the marker back
		// to red, a gray marker from a system message would stay on a later post.
		holder.iv_gd_vip.setVisibility(View.GONE);
		holder.tv_gd_type.setVisibility(View.GONE);
		holder.iv_gd_type.setBackgroundResource(R.drawable.timeline_red329);
		// Only the first row shows this view; INVISIBLE elsewhere keeps its space in the layout.
		if (position == 0) {
			holder.v_gai329.setVisibility(View.VISIBLE);
		} else {
			holder.v_gai329.setVisibility(View.INVISIBLE);
		}
		if (TextUtils.isEmpty(list.get(position).content)) {
			holder.mtv_gd_content.setVisibility(View.GONE);
		} else {
			holder.mtv_gd_content.setVisibility(View.VISIBLE);
		}

		// A vip of 1 shows the VIP icon instead of the type label; within it, actionalert 0 gets
		// the reply and stock patterns and any other value only the 拜师 pattern. Null content
		// becomes an empty builder, so MyTextView always receives non-null text.
		if (list.get(position).vip == 1) {
			holder.tv_gd_type.setVisibility(View.GONE);
			holder.iv_gd_vip.setVisibility(View.VISIBLE);
			holder.mtv_gd_content.setTextColor(UIUtils.getResources().getColor(
					R.color.font_forget));
			if (list.get(position).actionalert == 0) {
				holder.mtv_gd_content.setKeyWordClickable(new Handler(),
						new SpannableStringBuilder(list.get(position).content == null
								? "" : list.get(position).content),
						stockN, stockP);
			} else {
				holder.mtv_gd_content.matchBaiShi(PbaiShi,
						new SpannableStringBuilder(list.get(position).content == null
								? "" : list.get(position).content));
			}
		} else {
			holder.tv_gd_type.setVisibility(View.VISIBLE);
			holder.iv_gd_vip.setVisibility(View.GONE);
			// A uid of "0" gets the gray marker, the 系统消息 label and its own text color; any other
			// uid gets the red marker and the 直播观点 label.
			if ("0".equals(list.get(position).uid)) {
				holder.iv_gd_type
						.setBackgroundResource(R.drawable.timeline_gray329);
				holder.tv_gd_type.setText("系统消息");
				holder.mtv_gd_content.setTextColor(UIUtils.getResources()
						.getColor(R.color.textcolor329));
				holder.mtv_gd_content.setKeyWordClickable(new Handler(),
						new SpannableStringBuilder(list.get(position).content == null
								? "" : list.get(position).content),
						stockN, stockP);
			} else {
				holder.tv_gd_type.setText("直播观点");
				holder.mtv_gd_content.setTextColor(UIUtils.getResources()
						.getColor(R.color.font_forget));
				holder.mtv_gd_content.setKeyWordClickable(new Handler(),
						new SpannableStringBuilder(list.get(position).content == null
								? "" : list.get(position).content),
						stockN, stockP);
			}
		}
		// An empty time is hidden with INVISIBLE rather than GONE, so the field keeps its space in
		// the row.
		if (TextUtils.isEmpty(list.get(position).createtime)) {
			holder.tv_gd_time.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_gd_time.setVisibility(View.VISIBLE);
			holder.tv_gd_time.setText(list.get(position).createtime);
		}

		// One or two images hide the unused slots with INVISIBLE, which keeps their space in the
		// layout; three or more show only the first three, loaded with getOptions1 rather than
		// getOptionsNoPic. With no images, the whole strip and all three slots are GONE.
		if (list.get(position).imglist != null
				&& list.get(position).imglist.size() != 0) {
			holder.ll_host_image.setVisibility(View.VISIBLE);
			if (list.get(position).imglist.size() == 1) {
				holder.ll_img1.setVisibility(View.VISIBLE);
				holder.ll_img2.setVisibility(View.INVISIBLE);
				holder.ll_img3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(
						list.get(position).imglist.get(0),
						holder.iv_gd_image1, UIUtils.getOptionsNoPic());
			} else if (list.get(position).imglist.size() == 2) {
				holder.ll_img1.setVisibility(View.VISIBLE);
				holder.ll_img2.setVisibility(View.VISIBLE);
				holder.ll_img3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(
						list.get(position).imglist.get(0),
						holder.iv_gd_image1, UIUtils.getOptionsNoPic());
				ImageLoader.getInstance().displayImage(
						list.get(position).imglist.get(1),
						holder.iv_gd_image2, UIUtils.getOptionsNoPic());
			} else {
				holder.ll_img1.setVisibility(View.VISIBLE);
				holder.ll_img2.setVisibility(View.VISIBLE);
				holder.ll_img3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						list.get(position).imglist.get(0),
						holder.iv_gd_image1, UIUtils.getOptions1());
				ImageLoader.getInstance().displayImage(
						list.get(position).imglist.get(1),
						holder.iv_gd_image2, UIUtils.getOptions1());
				ImageLoader.getInstance().displayImage(
						list.get(position).imglist.get(2),
						holder.iv_gd_image3, UIUtils.getOptions1());
			}
		} else {
			holder.ll_host_image.setVisibility(View.GONE);
			holder.ll_img1.setVisibility(View.GONE);
			holder.ll_img2.setVisibility(View.GONE);
			holder.ll_img3.setVisibility(View.GONE);
		}

		// Taps route by item: vip -1 or actionalert 0 opens the post detail with talkid and uid;
		// otherwise an empty cached "loantoken" sends the user to login, and a present one opens
		// GetTeacherActivity with anchorid. Example: vip 1 and actionalert 1 with a stored token
		// opens GetTeacherActivity.
		contentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(UIUtils.getContext(), "cctv_homepage_cctv_card");
				if (list.get(position).vip == -1) {
					Intent intent = new Intent(UIUtils.getContext(),
							GdDetailActivity.class);
					intent.putExtra(ParameterConfig.talkid,
							list.get(position).talkid);
					intent.putExtra(ParameterConfig.uid,
							list.get(position).uid);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else if (list.get(position).actionalert == 0) {
					Intent intent = new Intent(UIUtils.getContext(),
							GdDetailActivity.class);
					intent.putExtra(ParameterConfig.talkid,
							list.get(position).talkid);
					intent.putExtra(ParameterConfig.uid,
							list.get(position).uid);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				} else {
					// The token is read at tap time, so logging in after the list was drawn takes
					// effect on the next tap without a rebind.
					if (TextUtils.isEmpty(CachUtils.getStringCache("loantoken",
							UIUtils.getContext()))) {
						Intent intent = new Intent(UIUtils.getContext(),
								LoginActivity.class);
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					} else {
						Intent intent = new Intent(UIUtils.getContext(),
								GetTeacherActivity.class);
						intent.putExtra(ParameterConfig.anchorid, anchorid);
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}

				}

			}
		});
		// Each thumbnail opens the image viewer at its own index (0, 1 or 2) with the whole image
		// list; the cast requires imglist to be an ArrayList at runtime.
		holder.iv_gd_image1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(),
						ShowImageActivity.class);
				intent.putExtra(ParameterConfig.num, 0);
				intent.putStringArrayListExtra("info",
						(ArrayList<String>) list.get(position).imglist);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		holder.iv_gd_image2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(),
						ShowImageActivity.class);
				intent.putExtra(ParameterConfig.num, 1);
				intent.putStringArrayListExtra("info",
						(ArrayList<String>) list.get(position).imglist);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		holder.iv_gd_image3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(),
						ShowImageActivity.class);
				intent.putExtra(ParameterConfig.num, 2);
				intent.putStringArrayListExtra("info",
						(ArrayList<String>) list.get(position).imglist);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		return contentView;

	}

	/**
	 * Holds the row's view references; it is created once per inflated row and read back from the
	 * tag whenever the row is reused.
	 */
	private class ViewHolder {
		private TextView tv_gd_time, tv_gd_type;
		private MyTextView mtv_gd_content;
		private ImageView iv_gd_vip, iv_gd_image1, iv_gd_image2,
				iv_gd_image3, iv_gd_type;
		private LinearLayout ll_host_image, ll_img1, ll_img2, ll_img3;
		private View v_gai329;
		private TextView tv_year_month_day;
	}

}
