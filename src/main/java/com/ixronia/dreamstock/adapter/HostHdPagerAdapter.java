/*
 * Binds a list of LiveHdItem chat entries to rows of item_host_hd, one row per item. The caller
 * hands over the list through a constructor and later swaps it with rest, which also asks the list
 * view to redraw. Each getView call first resets the reusable parts of a row, then picks one of
 * two layouts by isself: a left-hand bubble for entries by others, or a right-hand bubble for the
 * user's own. Message text goes through MyTextView.setKeyWordClickable with the shared handler and
 * both patterns. Tapping the left avatar hands "@name " and the comment id back to
 * HostPageActivity.
 */
package com.ixronia.dreamstock.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.bean.LiveHdItem;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MyTextView;

import java.util.List;
import java.util.regex.Pattern;

public class HostHdPagerAdapter extends BaseAdapter{
	
	/**
	 * 匹配股票
	 */
	private final Pattern stockP = Pattern.compile("#(\\w|\\s)*?\\(\\d{6}\\)#");
	/**
	 * 匹配用户名称
	 */
	private final Pattern stockN = Pattern.compile("@\\w+\\s+");
	/**
	 * The cached "ishost" value is read once, at construction. Only the exact string "yes" makes
	 * own entries render in the host style, so a later change to the cache shows only in a new
	 * adapter.
	 */
	private String host_s;
	private List<LiveHdItem> list;
	float x,y;
	/**
	 * Created on the thread that builds the adapter and passed to every setKeyWordClickable call.
	 */
	private Handler handler;
	private Activity activity;
	private DetailBasePager page;
	/**
	 * Not kept per row: getView overwrites it on every call with the holder of the row being
	 * bound, so it only means something inside a single getView call.
	 */
	private ViewHolder holder;
	private String anchorid;//播主ID
	
   /**
    * The activity passed here must be a HostPageActivity, because the avatar click listener set in
    * getView casts it to one. The "ishost" flag is read from the cache here as well.
    */
   public HostHdPagerAdapter(List<LiveHdItem> list,Activity activity,DetailBasePager page,String ancid) {
		this.list = list;
		this.activity = activity;
		handler = new Handler();
		this.page = page;
		this.anchorid = ancid;
		host_s = CachUtils.getStringCache("ishost", UIUtils.getContext());
	}
   /**
    * Sets only the list, the handler and the host flag; activity, page and anchorid stay null.
    */
   public HostHdPagerAdapter(List<LiveHdItem> list) {
		this.list = list;
		handler = new Handler();
		host_s = CachUtils.getStringCache("ishost", UIUtils.getContext());
	}
   /**
    * Replaces the backing list reference rather than copying into it, then notifies so that
    * visible rows rebind. Passing null makes getCount return 0.
    */
   public void rest(List<LiveHdItem> list) {
		this.list = list;
		this.notifyDataSetChanged();
   }
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Builds or rebinds one row. Child views are looked up only when a row is first inflated and
	 * are kept in a ViewHolder stored as the view's tag; later calls reuse them.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) { 
			convertView = UIUtils.inflate(R.layout.item_host_hd);
			holder = new ViewHolder(); 
			holder.tv_hd_time= (TextView) convertView.findViewById(R.id.tv_hd_time);
			holder.tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);  
			holder.tv_teacher_content =(MyTextView) convertView.findViewById(R.id.tv_teacher_content); 
			holder.iv_is_bozhu = (ImageView) convertView.findViewById(R.id.iv_is_bozhu); 
			holder.iv_state_vip_student_up =(ImageView) convertView.findViewById(R.id.iv_state_vip_student_up);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content); 
			holder.ll_bottom_content = (LinearLayout) convertView.findViewById(R.id.ll_bottom_content); 
			holder.logo_host = (ImageView) convertView.findViewById(R.id.logo_host);  
			holder.tv_student_name = (TextView) convertView.findViewById(R.id.tv_student_name);  
			holder.tv_student_content = (MyTextView) convertView.findViewById(R.id.tv_student_content);  
			holder.hiv = (HeadImageView) convertView.findViewById(R.id.hd_hiv);   
			holder.hiv_student = (HeadImageView) convertView.findViewById(R.id.hd_student);  
			holder.rl_bz_or_xt = (RelativeLayout) convertView.findViewById(R.id.rl_bz_or_xt);  
			holder.rl_student = (RelativeLayout) convertView.findViewById(R.id.rl_student);  
			holder.iv_sj = (ImageView) convertView.findViewById(R.id.iv_sj);  
			holder.iv_fsj = (ImageView) convertView.findViewById(R.id.iv_fsj);  
			holder.iv_state_vip_student = (ImageView) convertView.findViewById(R.id.iv_state_vip_student);  
			holder.iv_system_vip = (ImageView) convertView.findViewById(R.id.iv_system_vip); 
			holder.tv_system_message = (TextView) convertView.findViewById(R.id.tv_system_message);  
			holder.tv_more_image_mine = (TextView) convertView.findViewById(R.id.tv_more_image_mine);  
			holder.ll_host_image_mine = (LinearLayout) convertView.findViewById(R.id.ll_host_image_mine);
			holder.ll_host_image = (LinearLayout) convertView.findViewById(R.id.ll_host_image);
			holder.iv_gd_image_mine = (ImageView) convertView.findViewById(R.id.iv_gd_image_mine);
			holder.iv_gd_image = (ImageView) convertView.findViewById(R.id.iv_gd_image);
			holder.tv_more_image = (TextView) convertView.findViewById(R.id.tv_more_image);
			holder.tv_more_image_mine = (TextView) convertView.findViewById(R.id.tv_more_image_mine);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//还原值
		holder.tv_teacher_content.setSuperStart(0); 
		holder.tv_student_content.setSuperStart(0);
		holder.tv_student_content.setSuperColor(R.color.font_forget);
		holder.iv_system_vip.setVisibility(View.GONE);
		holder.ll_host_image_mine.setVisibility(View.GONE);
		holder.ll_host_image.setVisibility(View.GONE);
		holder.iv_gd_image.setVisibility(View.GONE);
		holder.iv_gd_image_mine.setVisibility(View.GONE);
		holder.tv_more_image.setVisibility(View.GONE);
		holder.tv_more_image_mine.setVisibility(View.GONE);
		
		//赋值
		if(TextUtils.isEmpty(list.get(position).createtime))
			holder.tv_hd_time.setVisibility(View.INVISIBLE);
		else{
			holder.tv_hd_time.setVisibility(View.VISIBLE);
			holder.tv_hd_time.setText(list.get(position).createtime);
		}
		// An isself of -1 selects the left-hand layout for entries by others. Any other value goes
		// to the own-entry layout further down.
		if(-1==list.get(position).isself)//bu是自己的
		{
			holder.iv_state_vip_student_up.setVisibility(View.INVISIBLE);
			holder.rl_bz_or_xt.setVisibility(View.VISIBLE);
			holder.rl_student.setVisibility(View.GONE);
			
			holder.tv_system_message.setVisibility(View.GONE);
			holder.tv_teacher_content.setSuperStart(0);
			holder.tv_student_content.setSuperStart(0);
			holder.tv_teacher_content.setSuperColor(R.color.font_forget);
			//是否是播主角色 0否  1是
			//播主
			holder.iv_is_bozhu.setVisibility(View.INVISIBLE);
			 
			// The sender's logo is loaded into the left avatar even for system entries, whose left
			// container is hidden below.
			ImageLoader.getInstance().displayImage(list.get(position).logo, holder.hiv, UIUtils.getOptions5());
			holder.tv_teacher_content.setTextColor(UIUtils.getResources().getColor(R.color.font_forget));
			// isanchor "1" marks a host entry. Any other string, null included, takes the
			// ordinary-user branch.
			if("1".equals(list.get(position).isanchor))
			{
				holder.ll_content.setBackgroundResource(R.drawable.dui_hua_corner);
				holder.iv_sj.setBackgroundResource(R.drawable.icon_sj_dui);
				// A uid of 0 marks a system message: the whole left bubble is hidden, and only the
				// plain content text is shown, with no keyword links.
				if(0==list.get(position).uid)
				{
					holder.rl_bz_or_xt.setVisibility(View.GONE);
					holder.tv_system_message.setVisibility(View.VISIBLE);
					holder.tv_system_message.setText(list.get(position).content);
				}else{
					holder.tv_system_message.setVisibility(View.GONE);
					holder.rl_bz_or_xt.setVisibility(View.VISIBLE);
					holder.iv_is_bozhu.setVisibility(View.VISIBLE);
					holder.iv_sj.setBackgroundResource(R.drawable.icon_sj_dui);
					holder.tv_teacher_name.setText("播主 | "+list.get(position).username);
					holder.iv_system_vip.setVisibility(View.INVISIBLE);
					holder.ll_content.setBackgroundResource(R.drawable.dui_hua_corner);
				}
				
				// Any commentid other than "0", null included, is treated as a reply and shows the
				// raw content. The highlight color is font_up only when isreply is not "-1" and
				// isreplyme is not -1; either -1 case falls back to font_forget.
				if(!"0".equals(list.get(position).commentid))
					{
						if("-1".equals(list.get(position).isreply)){
							holder.tv_teacher_content.setSuperColor(R.color.font_forget);
							holder.tv_teacher_content.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).content),stockN,stockP); 	
						}else if(-1==list.get(position).isreplyme){
							holder.tv_teacher_content.setSuperColor(R.color.font_forget);
							holder.tv_teacher_content.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).content),stockN,stockP); 	
						}else{
							holder.tv_teacher_content.setSuperColor(R.color.font_up);
							holder.tv_teacher_content.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).content),stockN,stockP); 	
						}
		        }else{
			        	// A commentid of "0" is an original viewpoint. vip 1 adds the "[vip观点]"
			        	// prefix and colors the text by actionalert: 0 gives the plain color and
			        	// any other value gives jue_che_point. Any other vip value gets the
			        	// "[直播观点]" prefix in the plain color.
			        	if(1==list.get(position).vip)//是  vip
			        	{
			        		if(0==(list.get(position).actionalert))  
			        		{
			        			//action为0时表示观点只需要vip才可以看的，不需要直播时间限定
			        			holder.tv_teacher_content.setTextColor(UIUtils.getResources().getColor(R.color.font_forget));  
			        		}else{
			        			//action为1时表示观点需要直播时间之内和vip条件才显示
			        			holder.tv_teacher_content.setTextColor(UIUtils.getResources().getColor(R.color.jue_che_point));  
			        		}
			        		holder.tv_teacher_content.setKeyWordClickable(handler,new SpannableStringBuilder("[vip观点]"+"   "+list.get(position).content),stockN,stockP); 
			        	}else{
			        		holder.tv_teacher_content.setTextColor(UIUtils.getResources().getColor(R.color.font_forget));
			        		holder.tv_teacher_content.setKeyWordClickable(handler,new SpannableStringBuilder("[直播观点]"+"   "+list.get(position).content),stockN,stockP); 
			        	}
	        			holder.tv_teacher_content.setSuperColor(R.color.font_forget);
		        		// Only the first image is displayed, and the "more" label appears when
		        		// there are two or more. A list of three shows image 0 plus the label, a
		        		// single image shows alone, and a null or empty list hides the whole
		        		// block.
		        		if(null!=list.get(position).imglist&&list.get(position).imglist.size()>0){
		        			holder.ll_host_image.setVisibility(View.VISIBLE);
		        			holder.iv_gd_image.setVisibility(View.VISIBLE);
		        			if(list.get(position).imglist.size()>1){
		        				holder.tv_more_image.setVisibility(View.VISIBLE);
		        			}else{
		        				holder.tv_more_image.setVisibility(View.GONE);
		        			}
		        			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_gd_image, UIUtils.getOptionsNoPic());
		        		}else{
		        			holder.ll_host_image.setVisibility(View.GONE);
		        			holder.iv_gd_image.setVisibility(View.GONE);
		        			holder.tv_more_image.setVisibility(View.GONE);
		        		}
	               } 
			}else{
				// An ordinary user's entry shows the plain name and uses the same reply coloring
				// rule as the host branch, with no prefix tags and no images.
				holder.ll_content.setBackgroundResource(R.drawable.dui_hua_corner);
				holder.iv_sj.setBackgroundResource(R.drawable.icon_sj_dui);
				holder.tv_teacher_name.setText(list.get(position).username);
				holder.tv_teacher_content.setSuperColor(R.color.font_forget);
				holder.tv_system_message.setVisibility(View.GONE);
				 
				if("-1".equals(list.get(position).isreply)){
					holder.tv_teacher_content.setSuperColor(R.color.font_forget);
					holder.tv_teacher_content.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).content),stockN,stockP); 	
				}else if(-1==list.get(position).isreplyme){
					holder.tv_teacher_content.setSuperColor(R.color.font_forget);
					holder.tv_teacher_content.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).content),stockN,stockP); 	
				}else{
					holder.tv_teacher_content.setSuperColor(R.color.font_up);
					holder.tv_teacher_content.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).content),stockN,stockP); 	
				}
				//是否vip角色，按等级显示图标
				if("0".equals(list.get(position).isstudent))
				{
					// isstudent picks the badge: "0" hides it, "1" to "3" map to the three level
					// icons, and anything else, null included, shows icon_state_vip_hg.
					holder.iv_state_vip_student_up.setVisibility(View.INVISIBLE);
				}else if("1".equals(list.get(position).isstudent)){
					holder.iv_state_vip_student_up.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student_up.setBackgroundResource(R.drawable.icon_state_vip_1);
				}
				else if("2".equals(list.get(position).isstudent)){
					holder.iv_state_vip_student_up.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student_up.setBackgroundResource(R.drawable.icon_state_vip_2);
				}
				else if("3".equals(list.get(position).isstudent)){
					holder.iv_state_vip_student_up.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student_up.setBackgroundResource(R.drawable.icon_state_vip_3);
				}else{
					holder.iv_state_vip_student_up.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student_up.setBackgroundResource(R.drawable.icon_state_vip_hg);
				}
			}
		}else{
			//自己发表的话
			holder.tv_system_message.setVisibility(View.GONE);
			//是否是播主角色 0否  1是
			holder.iv_is_bozhu.setVisibility(View.INVISIBLE); 
			// An own entry is drawn in the host style only when the cached "ishost" is exactly
			// "yes". A null, empty or other value uses the plain own-entry layout in the else.
			if(!TextUtils.isEmpty(host_s)&&host_s.equals("yes"))//我是播主
			{
				// The host's avatar comes from the cached "avatar" value, not from the item's
				// logo.
				String headimg=CachUtils.getStringCache("avatar", UIUtils.getContext());
				// Shown here, then set again by the image check below, which hides it when the
				// item has no images.
				holder.ll_host_image_mine.setVisibility(View.VISIBLE);
				holder.ll_bottom_content.setBackgroundResource(R.drawable.dui_hua_corner);
				holder.logo_host.setVisibility(View.VISIBLE);
				holder.iv_fsj.setBackgroundResource(R.drawable.icon_fsj_dui);
				holder.rl_bz_or_xt.setVisibility(View.GONE);
				holder.rl_student.setVisibility(View.VISIBLE);
				holder.tv_student_name.setText("播主 | "+list.get(position).username);
				// Unlike the left side, the prefix depends only on commentid "0" and vip.
				// actionalert and the reply flags are not consulted, and no highlight color is set
				// beyond the font_forget reset at the top.
				if("0".equals(list.get(position).commentid))
	        	{
		        	if(1==list.get(position).vip)//是 vip
		        	{
		        		holder.tv_student_content.setKeyWordClickable(handler,new SpannableStringBuilder("[vip观点]"+"   "+list.get(position).content),stockN,stockP); 
					}else{
	        			holder.tv_student_content.setKeyWordClickable(handler,new SpannableStringBuilder("[直播观点]"+"   "+list.get(position).content),stockN,stockP); 
	        		}
	        	}else{
	        		holder.tv_student_content.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).content),stockN,stockP); 
	        	}
				ImageLoader.getInstance().displayImage(headimg, holder.hiv_student, UIUtils.getOptionsWg());
				//是否vip角色，按等级显示图标
				if("0".equals(list.get(position).isstudent))
				{
					// Uses the same isstudent mapping as the left layout, applied to the
					// right-hand badge; null again falls through to icon_state_vip_hg.
					holder.iv_state_vip_student.setVisibility(View.INVISIBLE);
				}else if("1".equals(list.get(position).isstudent)){
					holder.iv_state_vip_student.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student.setBackgroundResource(R.drawable.icon_state_vip_1);
				}
				else if("2".equals(list.get(position).isstudent)){
					holder.iv_state_vip_student.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student.setBackgroundResource(R.drawable.icon_state_vip_2);
				}
				else if("3".equals(list.get(position).isstudent)){
					holder.iv_state_vip_student.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student.setBackgroundResource(R.drawable.icon_state_vip_3);
				}else{
					holder.iv_state_vip_student.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student.setBackgroundResource(R.drawable.icon_state_vip_hg);
				}
				
				// Applies the same first-image-plus-label rule as the left layout to the own-entry
				// views.
				if( null!=list.get(position).imglist&&list.get(position).imglist.size()>0){
        			holder.ll_host_image_mine.setVisibility(View.VISIBLE);
        			holder.iv_gd_image_mine.setVisibility(View.VISIBLE);
        			if(list.get(position).imglist.size()>1){
        				holder.tv_more_image_mine.setVisibility(View.VISIBLE);
        			}else{
        				holder.tv_more_image_mine.setVisibility(View.GONE);
        			}
        			ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0), holder.iv_gd_image_mine, UIUtils.getOptionsNoPic());
				}else{
        			holder.ll_host_image_mine.setVisibility(View.GONE);
        			holder.iv_gd_image_mine.setVisibility(View.GONE);
        			holder.tv_more_image_mine.setVisibility(View.GONE);
        		}
			}else{
				// For a non-host own entry, the host logo is made INVISIBLE, so it still takes its
				// space. The content is never prefixed, and the avatar comes from the item's logo.
				holder.ll_bottom_content.setBackgroundResource(R.drawable.dui_hua_corner);
				holder.logo_host.setVisibility(View.INVISIBLE);
				holder.iv_fsj.setBackgroundResource(R.drawable.icon_fsj_dui);
				holder.rl_bz_or_xt.setVisibility(View.GONE);
				holder.rl_student.setVisibility(View.VISIBLE);
				holder.tv_student_name.setText(list.get(position).username);
	        	holder.tv_student_content.setKeyWordClickable(handler,new SpannableStringBuilder(list.get(position).content),stockN,stockP); 
				ImageLoader.getInstance().displayImage(list.get(position).logo, holder.hiv_student, UIUtils.getOptionsWg());
				//是否vip角色，按等级显示图标
				if("0".equals(list.get(position).isstudent))
				{
					// Uses the same isstudent badge mapping as the host case above.
					holder.iv_state_vip_student.setVisibility(View.INVISIBLE);
				}else if("1".equals(list.get(position).isstudent)){
					holder.iv_state_vip_student.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student.setBackgroundResource(R.drawable.icon_state_vip_1);
				}
				else if("2".equals(list.get(position).isstudent)){
					holder.iv_state_vip_student.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student.setBackgroundResource(R.drawable.icon_state_vip_2);
				}
				else if("3".equals(list.get(position).isstudent)){
					holder.iv_state_vip_student.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student.setBackgroundResource(R.drawable.icon_state_vip_3);
				}else{
					holder.iv_state_vip_student.setVisibility(View.VISIBLE);
					holder.iv_state_vip_student.setBackgroundResource(R.drawable.icon_state_vip_hg);
				}
			}
		}
		
		// The listener is replaced on every bind so that its captured position matches the item
		// now shown in this row. A tap passes "@" + username + " " along with the item's
		// commentid; for username bob the text is "@bob ", which stockN matches.
		holder.hiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((HostPageActivity)activity).setMessage("@"+list.get(position).username+" ",list.get(position).commentid);//设置默认内容
			}
		});
		// Every row is returned with its tag holder set, which is what lets a later call reuse it.
		return convertView;
	}
	
 /**
  * Holds the child-view lookups of one inflated row. It is created once per new row and fetched
  * from the view's tag when the row is reused.
  */
 private class ViewHolder {  
	    private TextView tv_hd_time;
	    private TextView tv_teacher_name;
	    private MyTextView tv_teacher_content;
	    private TextView tv_student_name;
		private MyTextView tv_student_content;
	    private ImageView iv_is_bozhu;
	    private LinearLayout ll_content;	
	    private LinearLayout ll_bottom_content;	
		private HeadImageView hiv;
		private HeadImageView hiv_student;
		private RelativeLayout rl_bz_or_xt;
		private RelativeLayout rl_student;
		private ImageView logo_host;
		private ImageView iv_sj;
		private ImageView iv_fsj;
		private ImageView iv_state_vip_student_up;
		private ImageView iv_state_vip_student;
		private TextView tv_system_message;
		private ImageView iv_system_vip;
		private TextView tv_more_image_mine;
		private LinearLayout ll_host_image_mine;
		private LinearLayout ll_host_image;
		private ImageView iv_gd_image_mine;
		private ImageView iv_gd_image;
		private TextView tv_more_image;
		
 }
}
