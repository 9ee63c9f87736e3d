/*
 * Builds one reply row view of a comment thread from a GenTie record each time it is asked,
 * keeping nothing. buildSubFloor inflates comment_sub_floor, shows its content section and fills
 * avatar, time, user name and a content text with clickable keyword spans, then sets the owner
 * badge and talk icon from the record's flags. buildSubHideFloor inflates the same layout but
 * shows only the hidden placeholder section with its progress bar gone. The two patterns and the
 * lazily created Handler belong to the instance and are reused by every call.
 */
package com.ixronia.dreamstock.factory;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.bean.GenTie;
import com.ixronia.dreamstock.utils.UIUtils;
import com.ixronia.dreamstock.weight.HeadImageView;
import com.ixronia.dreamstock.weight.MyTextView;

import java.util.regex.Pattern;

/**
 * 生成回复评论工厂，不需要保存
 * 通过数据生成楼层视图
 *
 */
public class SubFloorFactory   {
	
	/**
	 * Matches a span such as "#Foo Bar(123456)#": word characters or spaces, then exactly six
	 * digits in parentheses, between two #.
	 */
	private final Pattern stockP = Pattern.compile("#[\\w\\s]*?\\(\\d{6}\\)#");
	/**
	 * Matches a reply prefix such as "回复@abc:", one or more word characters between @ and the
	 * colon.
	 */
	private final Pattern stockN = Pattern.compile("回复@\\w+:");
	
	/**
	 * Created on the first buildSubFloor call and bound to that thread's Looper, then handed to
	 * every content view for its keyword clicks.
	 */
	private  Handler handler;
	
	  public  View buildSubFloor(GenTie cmt,ViewGroup parent ){
		 
		  if(handler==null){
			  handler = new Handler();
		  }
		  
		  View view =null;
		  final Context context = parent.getContext();
		  LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // Inflated with no parent, so the caller is responsible for adding the view to parent.
		  view =inflater.inflate(R.layout.comment_sub_floor, null);
		  RelativeLayout show=(RelativeLayout) view.findViewById(R.id.show_sub_floor_content);
		  RelativeLayout hide=(RelativeLayout) view.findViewById(R.id.hide_sub_floor_content);
		  show.setVisibility(View.VISIBLE);
		  hide.setVisibility(View.GONE);
		
		  
		  TextView floortime =(TextView) view.findViewById(R.id.sub_floor_time);
		  TextView username =(TextView) view.findViewById(R.id.sub_floor_username);
		  MyTextView content =(MyTextView) view.findViewById(R.id.sub_floor_content);
			ImageView iv_talk=(ImageView) view.findViewById(R.id.iv_talk);
		  
			HeadImageView sub_floor_hiv=(HeadImageView) view.findViewById(R.id.sub_floor_hiv);
		  ImageView iv_flag1=(ImageView) view.findViewById(R.id.iv_flag1);
			// The avatar loads asynchronously into the head view using UIUtils.getOptions5.
			ImageLoader.getInstance().displayImage(cmt.avatar, sub_floor_hiv, UIUtils.getOptions5());
			
		  floortime.setText(cmt.createtime);
		  username.setText(cmt.username);
		  
			//stock
		  content.setKeyWordClickable(handler, new SpannableStringBuilder(cmt.content), stockN,stockP);
		  
			// 股主显示已选作者字条，否则隐藏
			if ("1".equals(cmt.isowner)) {
				// The constant is on the left of equals, so a null isowner simply hides the badge.
				iv_flag1.setVisibility(View.VISIBLE);
			} else {
				iv_flag1.setVisibility(View.GONE);
			}
			// INVISIBLE hides the talk icon while keeping its space, so the last row lines up with
			// the others.
			if(1 == cmt.lastOne){
				iv_talk.setVisibility(View.INVISIBLE);
			}else{
				iv_talk.setVisibility(View.VISIBLE);
			}
			
		  return view;
	  }
	  
	  /**
	   * The record is not read; the row only shows the hidden section of the shared layout.
	   */
	  public  View buildSubHideFloor(GenTie cmt,ViewGroup parent ){
		 
		  View view =null;
		  final Context context = parent.getContext();
		  LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  view =inflater.inflate(R.layout.comment_sub_floor, null);
		  RelativeLayout show=(RelativeLayout) view.findViewById(R.id.show_sub_floor_content);
		  RelativeLayout hide=(RelativeLayout) view.findViewById(R.id.hide_sub_floor_content);
		  show.setVisibility(View.GONE);
		  hide.setVisibility(View.VISIBLE);
		  TextView view2 =(TextView) view.findViewById(R.id.hide_text);
		  // The progress bar is turned off, leaving only the placeholder text.
		  view.findViewById(R.id.hide_pb).setVisibility(View.GONE);
		  
		  return view;
	  }
 
}
