/*
 * Drives an editable list of OptionMyChoce rows that supports check marks, move-to-top and drag
 * reordering. It holds two lists. arrayTitles is the displayed list, shared by reference with the
 * caller. mCopyList is a working copy that exchangeCopy reorders and pastList writes back. Each
 * edit calls copyList so the copy matches the display again. Selection lives in each item's flag
 * and is mirrored into misdMap. getView refreshes that map as rows bind, and casts the context to
 * EditMyChoiceActivity to update its delete count. During a drag, invisilePosition, lastFlag and
 * height decide which row is blanked and which rows slide.
 */
package com.ixronia.dreamstock.weight.mylist;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.EditMyChoiceActivity;
import com.ixronia.dreamstock.bean.OptionMyChoce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragListAdapter extends BaseAdapter {
	private static final String TAG = "DragListAdapter";
	private Context context;
	private List<OptionMyChoce> arrayTitles;
	public boolean isHidden;
	/**
	 * Selected items keyed by stockid and typetid joined as strings with no separator; callers get
	 * this live map from getHashMap.
	 */
	public  Map<String, OptionMyChoce> misdMap = new HashMap<String, OptionMyChoce>();
	/**
	 * Row whose contents getView hides while it is the drop slot; -1 matches no row.
	 */
	private int invisilePosition = -1;
	/**
	 * Starts true and exchangeCopy sets it true; while true, getView applies the hiding and
	 * sliding below.
	 */
	private boolean isChanged = true;
	/**
	 * When true, the row at invisilePosition is drawn normally instead of blanked.
	 */
	private boolean ShowItem = false;
	/**
	 * Holds the same item objects as arrayTitles, so a flag change on an item shows through both
	 * lists.
	 */
	private ArrayList<OptionMyChoce> mCopyList = new ArrayList<OptionMyChoce>();
	private boolean isSameDragDirection = true;
	/**
	 * -1 means no slide, 1 slides rows after the hidden slot up, 0 slides rows before it down.
	 */
	private int lastFlag = -1;
	private int dragPosition = -1;
	/**
	 * Slide distance in pixels, used as an absolute offset by getFromSelfAnimation.
	 */
	private int height;

	public DragListAdapter(Context context, List<OptionMyChoce> arrayTitles) {
		this.context = context;
		this.arrayTitles = arrayTitles;
		copyList();
	}

	/**
	 * Keeps the caller's list itself rather than a copy, rebuilds the working copy and redraws.
	 */
	public void rest(List<OptionMyChoce> arrayTitles) {
		this.arrayTitles = arrayTitles;
		copyList();
		notifyDataSetChanged();
	}

	public void showDropItem(boolean showItem) {
		ShowItem = showItem;
	}

	public void setInvisiblePosition(int invisiblePosition) {
		this.invisilePosition = invisiblePosition;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so each listener captures the
	 * position of the row it was built for.
	 */
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final View view = View.inflate(context, R.layout.item_edit, null);
		final ImageView iv_select = (ImageView) view
				.findViewById(R.id.imageView1);
		final TextView name = (TextView) view.findViewById(R.id.edit_choice_name);
		final TextView stockId = (TextView) view
				.findViewById(R.id.edit_choice_stockId);
		final ImageView move = (ImageView) view.findViewById(R.id.edit_choice_move);
		final ImageView top = (ImageView) view.findViewById(R.id.edit_choice_top);
		top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moves the row to index 0; for position 3, rows 0 to 2 shift to 1 to 3, and
				// copyList keeps the working copy in the same order.
				OptionMyChoce s_m=arrayTitles.get(position);
				arrayTitles.remove(position);
				arrayTitles.add(0, s_m);
				copyList();
				notifyDataSetChanged();// 刷新list列表界面，更新list
			}
		});
		iv_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the item's flag; the redraw then runs getView again, which adds or removes
				// the item in misdMap.
				if (arrayTitles.get(position).isFlag() == true) {// true
																					// 已经选择
					arrayTitles.get(position)
							.setFlag(false);// 点击后变成false 未选择
					copyList();
					notifyDataSetChanged();// 刷新list列表界面，更新list

				} else {// 未选择

					arrayTitles.get(position)
							.setFlag(true);// 点击后变成  true 已经选择
					copyList();
					notifyDataSetChanged();// 刷新list列表界面，更新list

				}
			}

		});

		name.setText(arrayTitles.get(position).stockname);
		stockId.setText(arrayTitles.get(position).stockid);// 赋值 ID
		// Binding syncs misdMap with the flag, so the map reflects a toggle once the row is
		// redrawn.
		if (arrayTitles.get(position).isFlag() == true) {// true
			iv_select.setBackgroundResource(R.drawable.have_select);
			misdMap.put(arrayTitles.get(position).stockid+arrayTitles.get(position).typetid,
					arrayTitles.get(position));
		} else {// 未选择
			iv_select.setBackgroundResource(R.drawable.no_select);
			misdMap.remove(arrayTitles.get(position).stockid+arrayTitles.get(position).typetid);
		}
		((EditMyChoiceActivity)context).setDeleteNum();
		
		if (isChanged) {
			// Only the children are hidden, so the blank slot keeps its height in the list.
			if (position == invisilePosition && !ShowItem) {
				iv_select.setVisibility(View.INVISIBLE);
				name.setVisibility(View.INVISIBLE);
				move.setVisibility(View.INVISIBLE);
				stockId.setVisibility(View.INVISIBLE);
				top.setVisibility(View.INVISIBLE);
			}
			// With invisilePosition 2 and height 80, lastFlag 1 moves rows 3 and after up by 80;
			// lastFlag 0 moves rows 0 and 1 down by 80.
			if ((lastFlag != -1)) {
				if (lastFlag == 1) {
					if (position > invisilePosition) {
						Animation pt2=getFromSelfAnimation(0, -height);
						
						view.startAnimation(pt2);
					} 
				} else if (lastFlag == 0) {
					if (position < invisilePosition) {
						Animation pt1=getFromSelfAnimation(0, height);
						
						view.startAnimation(pt1);
					} 
				}
			}
		}
		return view;
	}

	 //交换位置
	 public void exchangeCopy(int item, int position) {		
		 // Moves the element at index item to index position in the copy. From [A,B,C,D,E], item 1
		 // to position 3 inserts B at 4 and then removes index 1, giving [A,C,D,B,E]. Item 3 to
		 // position 1 inserts D at 1 and then removes the old D, which is now at index 4.
		 System.out.println("exchangeCopy   item"+"   "+item+"--"+position);
		 OptionMyChoce temp =  (OptionMyChoce)getCopyItem(item);
		 
		 if (item < position) {
			  mCopyList.add(position+1, temp);
			  mCopyList.remove(item);
		 } else {
			  mCopyList.add(position, temp);
			  mCopyList.remove(item+1);
		 }
		 isChanged = true;
	 }

	public Object getCopyItem(int position) {
		return mCopyList.get(position);
	}

	public int getCount() {
		return arrayTitles.size();
	}

	/**
	 * Reads the displayed list, not the working copy.
	 */
	public Object getItem(int position) {
		return arrayTitles.get(position);
	}

	/**
	 * The row position serves as the id.
	 */
	public long getItemId(int id) {
		return id;
	}

	// 用拖动的项目替换 start 位置上的项目
	public void addDragItem(int start, Object object) {
		// Overwrites slot start in the displayed list only; mCopyList is left as it was.
		Log.i(TAG, "start" + start);
		String idstring = arrayTitles.get(start).stockname;

		arrayTitles.remove(start);
		arrayTitles.add(start,(OptionMyChoce) object);
	}

	public void copyList() {
		mCopyList.clear();
		for (OptionMyChoce item : arrayTitles) {
			mCopyList.add(item);
		}
	}

	/**
	 * Refills the displayed list in place, so the caller's list object receives the reordered
	 * items.
	 */
	public void pastList() {
		arrayTitles.clear();
		for (OptionMyChoce item : mCopyList) {
			arrayTitles.add(item);
		}
	}

	public void setIsSameDragDirection(boolean currentDirection) {
		isSameDragDirection = currentDirection;
	}

	public void setLastFlag(int flag) {
		lastFlag = flag;
	}

	public void setHeight(int height2) {
		height = height2;
	}

	public void setCurrentDragPosition(int currentDragPosition) {
		dragPosition = currentDragPosition;
	}

	/**
	 * Slides from the view's own place to the absolute offset (x, y). The second setInterpolator
	 * replaces the first, so the accelerating curve applies. setFillAfter keeps the view at the
	 * offset after the 100 ms run.
	 */
	public Animation getFromSelfAnimation(int x, int y) {
		TranslateAnimation goup = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, x,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y);
		goup.setInterpolator(new AccelerateDecelerateInterpolator());

		goup.setFillAfter(true);
		goup.setDuration(100);
		goup.setInterpolator(new AccelerateInterpolator());

		return goup;
	}

	/**
	 * The reverse of getFromSelfAnimation: it starts at offset (x, y) and ends at the view's
	 * laid-out place.
	 */
	public Animation getToSelfAnimation(int x, int y) {
		TranslateAnimation goup = new TranslateAnimation(
				Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.ABSOLUTE, y, Animation.RELATIVE_TO_SELF, 0.0f);
		goup.setInterpolator(new AccelerateDecelerateInterpolator());

		goup.setFillAfter(true);
		goup.setDuration(100);
		goup.setInterpolator(new AccelerateInterpolator());

		return goup;

	}

	//被全选 选取所有项目，点击之后出现对勾
	public void setChoiceAll(){
		// A null or empty list changes nothing and triggers no redraw.
		if (arrayTitles!=null&&arrayTitles.size()>0) {
			for(OptionMyChoce sm:arrayTitles){
				sm.setFlag(true);
				misdMap.put(sm.stockid+sm.typetid, sm);
			}
			copyList();
			notifyDataSetChanged();// 刷新list列表界面，更新list
			
		}
		
	}
	//被全选 取消选取所有项目，点击之后对勾消失
	public void cancleSelectAll(){
		// Clears every flag and drops each item's key from misdMap, then redraws.
		if (arrayTitles!=null&&arrayTitles.size()>0) {
			
			for(OptionMyChoce sm:arrayTitles){
				sm.setFlag(false);
				misdMap.remove(sm.stockid+sm.typetid);
			}
			copyList();
			notifyDataSetChanged();// 刷新list列表界面，更新list
			
		}
	}
	public Map<String, OptionMyChoce> getHashMap(){
		return misdMap;
	}
	
	/**
	 * Returns the working copy, not the displayed list; copyList keeps it in the shown order.
	 */
	public List<OptionMyChoce> getList(){
		return mCopyList;
	}
	
	public void cleanHashMap(){
		// Empties the map but leaves the item flags set, so getView puts flagged rows back when
		// they bind again.
		if (misdMap!=null&&misdMap.size()!=0) {
			misdMap.clear();
		}
	}
	
}
