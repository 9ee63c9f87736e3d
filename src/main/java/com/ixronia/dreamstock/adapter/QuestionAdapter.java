/*
 * Binds a list of live question rooms to rows that show a logo, a title, tags, a five-star rating,
 * a score, a last-reply time and an asker count. getView inflates a row only when no recycled view
 * is passed in, and caches the row's child views in a ViewHolder stored as the view's tag. On each
 * bind it rewrites every field from the item at that position, so nothing from the row's earlier
 * use stays on screen. A click on the row's right-hand block either shows a closed-room toast or
 * opens AskStockActivity for that room's anchor, depending on the item's online flag.
 */
package com.ixronia.dreamstock.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.AskStockActivity;
import com.ixronia.dreamstock.bean.LiveQuestionBean;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.List;

public class QuestionAdapter extends BaseAdapter{
	/**
	 * Held by reference and read by position on every bind and click, so the list must still hold
	 * an item at a position when a click on that row fires.
	 */
	private List<LiveQuestionBean.ItemLiveQuestion> itemLiveQuestions;
	private DisplayImageOptions options;
	private ImageLoader loader;
	/**
	 * Kept as an Activity rather than a plain Context, because the click handler needs
	 * startActivity followed by overridePendingTransition.
	 */
	private Activity context;
	
	/**
	 * The loader is the shared ImageLoader instance, and the display options come from UIUtils, so
	 * every row's logo uses the same caching and placeholder settings.
	 */
	public QuestionAdapter(Activity context, List<LiveQuestionBean.ItemLiveQuestion> itemLiveQuestions) {
		this.context = context;
		this.itemLiveQuestions = itemLiveQuestions;
		loader= ImageLoader.getInstance();
		options= UIUtils.getOptions();
	}
	
	@Override
	public int getCount() {
		
		return itemLiveQuestions.size();
	}

	/**
	 * Returns no item, so callers cannot get row data through the adapter; getView and the click
	 * handler read the list directly by position instead.
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The holder saves the findViewById lookups when a row is recycled, because the tag set on
		// first inflation carries the same child views back.
		ViewHolder vh;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = UIUtils.inflate(R.layout.item_live_question_stock);
			vh.head = (ImageView) convertView.findViewById(R.id.item_question_img);
			vh.title = (TextView) convertView.findViewById(R.id.item_question_title);
			vh.tag = (TextView) convertView.findViewById(R.id.item_question_tag);
			vh.star1 = (ImageView) convertView.findViewById(R.id.item_question_star1);
			vh.star2 = (ImageView) convertView.findViewById(R.id.item_question_star2);
			vh.star3 = (ImageView) convertView.findViewById(R.id.item_question_star3);
			vh.star4 = (ImageView) convertView.findViewById(R.id.item_question_star4);
			vh.star5 = (ImageView) convertView.findViewById(R.id.item_question_star5);
			vh.ask = (ImageView) convertView.findViewById(R.id.item_question_ask);
			vh.sakll=(LinearLayout) convertView.findViewById(R.id.question_right);
			vh.tv_score=(TextView) convertView.findViewById(R.id.tv_score);
			vh.tv_reply_time = (TextView) convertView.findViewById(R.id.tv_reply_time);
			vh.tv_ask_num = (TextView) convertView.findViewById(R.id.tv_ask_num);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		// The null listener means the load gives no callback; the loader alone handles
		// placeholders and failures through the options.
		loader.displayImage(itemLiveQuestions.get(position).logo, vh.head, options, null);
		vh.title.setText(itemLiveQuestions.get(position).title);
		vh.tag.setText(itemLiveQuestions.get(position).tags);
		// rage is an int copy of star, and the branches below compare against it; only the 0.5
		// test reads star itself.
		int rage=itemLiveQuestions.get(position).star;
		// These resets also serve the 0.5 case, which changes only star1 and relies on stars two
		// to five staying gray.
		vh.star1.setBackgroundResource(R.drawable.star_gray);
		vh.star2.setBackgroundResource(R.drawable.star_gray);
		vh.star3.setBackgroundResource(R.drawable.star_gray);
		vh.star4.setBackgroundResource(R.drawable.star_gray);
		vh.star5.setBackgroundResource(R.drawable.star_gray);
		// When star equals 0.5, the first star shows the half icon and none of the whole-number
		// branches in the else run.
		if (itemLiveQuestions.get(position).star==0.5) {
			vh.star1.setBackgroundResource(R.drawable.icon_banstar325);
		}else{
			// Each branch first paints all five stars gray and then colors from the left. This is
			// needed because a recycled row still carries the previous row's stars. For example, 3
			// gives stars one to three yellow and four and five gray. A value matching no branch
			// shows all five stars gray.
			if (rage == 1) {
				vh.star1.setBackgroundResource(R.drawable.star_gray);
				vh.star2.setBackgroundResource(R.drawable.star_gray);
				vh.star3.setBackgroundResource(R.drawable.star_gray);
				vh.star4.setBackgroundResource(R.drawable.star_gray);
				vh.star5.setBackgroundResource(R.drawable.star_gray);
				vh.star1.setBackgroundResource(R.drawable.star_yellow);
			}else if (rage == 1.5) {
				vh.star1.setBackgroundResource(R.drawable.star_gray);
				vh.star2.setBackgroundResource(R.drawable.star_gray);
				vh.star3.setBackgroundResource(R.drawable.star_gray);
				vh.star4.setBackgroundResource(R.drawable.star_gray);
				vh.star5.setBackgroundResource(R.drawable.star_gray);
				vh.star1.setBackgroundResource(R.drawable.star_yellow);
				vh.star2.setBackgroundResource(R.drawable.icon_banstar325);
			}else if (rage == 2) {
				vh.star1.setBackgroundResource(R.drawable.star_gray);
				vh.star2.setBackgroundResource(R.drawable.star_gray);
				vh.star3.setBackgroundResource(R.drawable.star_gray);
				vh.star4.setBackgroundResource(R.drawable.star_gray);
				vh.star5.setBackgroundResource(R.drawable.star_gray);
				vh.star1.setBackgroundResource(R.drawable.star_yellow);
				vh.star2.setBackgroundResource(R.drawable.star_yellow);
			}else if (rage == 2.5) {
				vh.star1.setBackgroundResource(R.drawable.star_gray);
				vh.star2.setBackgroundResource(R.drawable.star_gray);
				vh.star3.setBackgroundResource(R.drawable.star_gray);
				vh.star4.setBackgroundResource(R.drawable.star_gray);
				vh.star5.setBackgroundResource(R.drawable.star_gray);
				vh.star1.setBackgroundResource(R.drawable.star_yellow);
				vh.star2.setBackgroundResource(R.drawable.star_yellow);
				vh.star3.setBackgroundResource(R.drawable.icon_banstar325);
			}else if (rage == 3) {
				vh.star1.setBackgroundResource(R.drawable.star_gray);
				vh.star2.setBackgroundResource(R.drawable.star_gray);
				vh.star3.setBackgroundResource(R.drawable.star_gray);
				vh.star4.setBackgroundResource(R.drawable.star_gray);
				vh.star5.setBackgroundResource(R.drawable.star_gray);
				vh.star1.setBackgroundResource(R.drawable.star_yellow);
				vh.star2.setBackgroundResource(R.drawable.star_yellow);
				vh.star3.setBackgroundResource(R.drawable.star_yellow);
			}else if (rage == 3.5) {
				vh.star1.setBackgroundResource(R.drawable.star_gray);
				vh.star2.setBackgroundResource(R.drawable.star_gray);
				vh.star3.setBackgroundResource(R.drawable.star_gray);
				vh.star4.setBackgroundResource(R.drawable.star_gray);
				vh.star5.setBackgroundResource(R.drawable.star_gray);
				vh.star1.setBackgroundResource(R.drawable.star_yellow);
				vh.star2.setBackgroundResource(R.drawable.star_yellow);
				vh.star3.setBackgroundResource(R.drawable.star_yellow);
				vh.star4.setBackgroundResource(R.drawable.icon_banstar325);
			}else if (rage == 4) {
				vh.star1.setBackgroundResource(R.drawable.star_gray);
				vh.star2.setBackgroundResource(R.drawable.star_gray);
				vh.star3.setBackgroundResource(R.drawable.star_gray);
				vh.star4.setBackgroundResource(R.drawable.star_gray);
				vh.star5.setBackgroundResource(R.drawable.star_gray);
				vh.star1.setBackgroundResource(R.drawable.star_yellow);
				vh.star2.setBackgroundResource(R.drawable.star_yellow);
				vh.star3.setBackgroundResource(R.drawable.star_yellow);
				vh.star4.setBackgroundResource(R.drawable.star_yellow);
			}else if (rage == 4.5) {
				vh.star1.setBackgroundResource(R.drawable.star_gray);
				vh.star2.setBackgroundResource(R.drawable.star_gray);
				vh.star3.setBackgroundResource(R.drawable.star_gray);
				vh.star4.setBackgroundResource(R.drawable.star_gray);
				vh.star5.setBackgroundResource(R.drawable.star_gray);
				vh.star1.setBackgroundResource(R.drawable.star_yellow);
				vh.star2.setBackgroundResource(R.drawable.star_yellow);
				vh.star3.setBackgroundResource(R.drawable.star_yellow);
				vh.star4.setBackgroundResource(R.drawable.star_yellow);
				vh.star5.setBackgroundResource(R.drawable.icon_banstar325);
			}else if (rage == 5) {
				vh.star1.setBackgroundResource(R.drawable.star_gray);
				vh.star2.setBackgroundResource(R.drawable.star_gray);
				vh.star3.setBackgroundResource(R.drawable.star_gray);
				vh.star4.setBackgroundResource(R.drawable.star_gray);
				vh.star5.setBackgroundResource(R.drawable.star_gray);
				vh.star1.setBackgroundResource(R.drawable.star_yellow);
				vh.star2.setBackgroundResource(R.drawable.star_yellow);
				vh.star3.setBackgroundResource(R.drawable.star_yellow);
				vh.star4.setBackgroundResource(R.drawable.star_yellow);
				vh.star5.setBackgroundResource(R.drawable.star_yellow);
			}
		}
		// Concatenating with an empty string turns the numeric score into text, because setText
		// with a bare int would be read as a resource id.
		vh.tv_score.setText(itemLiveQuestions.get(position).score+"");
		// A fixed Chinese label is joined to the last reply time, which is shown as it comes from
		// the item.
		vh.tv_reply_time.setText("最近回答："+itemLiveQuestions.get(position).lastreplytime);
		// The total is followed by a fixed Chinese suffix naming the people who asked.
		vh.tv_ask_num.setText(itemLiveQuestions.get(position).total+"人问股");
		
		// A new listener is attached on every bind and replaces the one from the row's previous
		// use, so the captured final position always matches the item currently shown.
		vh.sakll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				System.out.println(position);
				// Only the exact string "1" counts as online; any other value shows the
				// closed-room toast, and a null online field throws a NullPointerException from
				// equals.
				if (!itemLiveQuestions.get(position).online.equals("1")) 
				{
					Toast.makeText(context, "直播间已关闭", Toast.LENGTH_SHORT).show();
				}
				else {
					// Code 1, the anchor id and the item title (passed as the actor name) go to
					// AskStockActivity under keys defined in ParameterConfig.
					Intent it=new Intent(context,AskStockActivity.class);
					it.putExtra(ParameterConfig.code, 1);
					it.putExtra(ParameterConfig.anchorid, itemLiveQuestions.get(position).anchorid);
					it.putExtra(ParameterConfig.actorName,itemLiveQuestions.get(position).title);
					context.startActivity(it);
					// Called right after startActivity so that the slide-in and slide-out
					// animations apply to this transition.
					context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
		return convertView;
	}
	
	
	
	/**
	 * ask is looked up and stored here, but the bind code above never sets it.
	 */
	class ViewHolder{
		public ImageView star1;
		public ImageView star2;
		public ImageView star3;
		public ImageView star4;
		public ImageView star5;
		public TextView tag;
		public TextView title;
		public ImageView head;
		public ImageView ask;
		public TextView tv_score,tv_reply_time,tv_ask_num;
		public LinearLayout sakll;
	}
	
}
