/*
 * Binds a list of update records to list rows, each showing a time, a text, an attachment marker
 * and up to nine thumbnails laid out in a three-by-three grid. When the list is null or empty, the
 * adapter reports a single row and returns a placeholder view instead. rest swaps in a new list
 * and asks the attached list view to redraw. getView reuses rows through a ViewHolder stored as
 * the view tag, hides every grid cell, then reveals cells by image count and loads them through
 * the shared ImageLoader. Tapping a cell opens ShowImageActivity with the record's whole image
 * list and the tapped index.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.ShowImageActivity;
import com.ixronia.dreamstock.bean.BXHaveBuyInfo;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

//宝箱详情更新adapter
public class BXYMAdapter extends BaseAdapter{

	/**
	 * The reference is stored as given, so later changes to the caller's list appear on the next
	 * notify. Null and empty are treated alike by getCount and getView.
	 */
	private List<BXHaveBuyInfo.Updata> list;

	/**
	 * Accepts null, which yields the single placeholder row until rest supplies data.
	 */
	public BXYMAdapter(List<BXHaveBuyInfo.Updata> list) {
		this.list = list;
	}

	/**
	 * Replaces the backing list and triggers a redraw, so getCount and getView run again against
	 * the new data. Passing null or an empty list switches the view to the placeholder row.
	 */
	public void rest(List<BXHaveBuyInfo.Updata> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty or null list still reports one row so the placeholder can be shown. For
		// example, null gives 1 and a three-record list gives 3, so a one-record list and an empty
		// list both report 1.
		if(list == null || list.size() == 0){
			return 1;
		}else{
			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed; getView reads records straight from list by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Shared across calls and reassigned on every data-row bind before use. The click listeners
	 * capture position and list, not this field, so a later bind does not redirect earlier
	 * listeners.
	 */
	private ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if(list == null || list.size() == 0){
			// The placeholder is inflated fresh on every call and convertView is ignored. Its tag
			// is not a ViewHolder, so if it is later recycled into a data row the check below
			// forces a new data layout.
			view = UIUtils.inflate(R.layout.item_bx_no_pl);
			ImageView iv = (ImageView)view.findViewById(R.id.iv);
			TextView tv = (TextView)view.findViewById(R.id.tv);
			iv.setBackgroundResource(R.drawable.icon_no_gx);
			tv.setText("暂无更新");
		}else{
			// The instanceof test rejects recycled placeholder views, whose layout lacks these
			// ids, and also rejects views with no tag at all.
			if(convertView == null || !(convertView.getTag() instanceof ViewHolder)){
				holder = new ViewHolder();
				convertView = UIUtils.inflate(R.layout.item_bx_ym);
				holder.tv_update_time = (TextView)convertView.findViewById(R.id.tv_update_time);
				holder.tv_updata_content = (TextView)convertView.findViewById(R.id.tv_updata_content);
				holder.tv_have_file = (TextView)convertView.findViewById(R.id.tv_have_file);
				holder.ll_ivs1 = (LinearLayout)convertView.findViewById(R.id.ll_ivs1);
				holder.ll_ivs2 = (LinearLayout)convertView.findViewById(R.id.ll_ivs2);
				holder.ll_ivs3 = (LinearLayout)convertView.findViewById(R.id.ll_ivs3);
				holder.iv_1_1 = (ImageView) convertView.findViewById(R.id.iv_1_1);
				holder.iv_1_2 = (ImageView) convertView.findViewById(R.id.iv_1_2);
				holder.iv_1_3 = (ImageView) convertView.findViewById(R.id.iv_1_3);
				holder.iv_2_1 = (ImageView) convertView.findViewById(R.id.iv_2_1);
				holder.iv_2_2 = (ImageView) convertView.findViewById(R.id.iv_2_2);
				holder.iv_2_3 = (ImageView) convertView.findViewById(R.id.iv_2_3);
				holder.iv_3_1 = (ImageView) convertView.findViewById(R.id.iv_3_1);
				holder.iv_3_2 = (ImageView) convertView.findViewById(R.id.iv_3_2);
				holder.iv_3_3 = (ImageView) convertView.findViewById(R.id.iv_3_3);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			//显示数据
			holder.tv_update_time.setText(list.get(position).createtime);
			// Position is always a valid index here because getCount returns list.size() whenever
			// the list is non-empty.
			holder.tv_updata_content.setText(list.get(position).content);

			//判断是否有附件
			if(list.get(position).file == -1){
				// Only the value -1 hides the marker; every other value, including 0, shows it.
				holder.tv_have_file.setVisibility(View.GONE);
			}else {
				holder.tv_have_file.setVisibility(View.VISIBLE);
			}
			//默认将三行图片隐藏
			holder.ll_ivs1.setVisibility(View.GONE);
			// Every row and cell is reset because recycled rows keep the visibility left by their
			// previous item. For example, a row that showed nine images and is reused for two
			// would otherwise keep cells three to nine visible, still holding old pictures.
			holder.ll_ivs2.setVisibility(View.GONE);
			holder.ll_ivs3.setVisibility(View.GONE);
			holder.iv_1_1.setVisibility(View.GONE);
			holder.iv_1_2.setVisibility(View.GONE);
			holder.iv_1_3.setVisibility(View.GONE);
			holder.iv_2_1.setVisibility(View.GONE);
			holder.iv_2_2.setVisibility(View.GONE);
			holder.iv_2_3.setVisibility(View.GONE);
			holder.iv_3_1.setVisibility(View.GONE);
			holder.iv_3_2.setVisibility(View.GONE);
			holder.iv_3_3.setVisibility(View.GONE);

			//            显示图片
			if(list.get(position).imglist.size() == 1){//显示一张图片
				// Unused cells in a shown grid row are set INVISIBLE, not GONE, so they keep their
				// layout space and the visible thumbnails do not shift position. Each branch maps
				// image index i to grid row i/3+1 and column i%3+1.
				holder.ll_ivs1.setVisibility(View.VISIBLE);
				holder.iv_1_1.setVisibility(View.VISIBLE);
				holder.iv_1_2.setVisibility(View.INVISIBLE);
				holder.iv_1_3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0),holder.iv_1_1 ,UIUtils.getOptions());
			}else if(list.get(position).imglist.size() == 2){//显示2章图片
				holder.ll_ivs1.setVisibility(View.VISIBLE);
				holder.iv_1_1.setVisibility(View.VISIBLE);
				holder.iv_1_2.setVisibility(View.VISIBLE);
				holder.iv_1_3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0),holder.iv_1_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1),holder.iv_1_2 ,UIUtils.getOptions());
			}else if(list.get(position).imglist.size() == 3){//显示3章图片
				holder.ll_ivs1.setVisibility(View.VISIBLE);
				holder.iv_1_1.setVisibility(View.VISIBLE);
				holder.iv_1_2.setVisibility(View.VISIBLE);
				holder.iv_1_3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0),holder.iv_1_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1),holder.iv_1_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2),holder.iv_1_3 ,UIUtils.getOptions());
			}else if(list.get(position).imglist.size() == 4){//显示1行+1个
				// Four images fill row one and put index 3 at row two, column one (3/3+1 = 2,
				// 3%3+1 = 1); the other two cells of row two stay INVISIBLE.
				holder.ll_ivs1.setVisibility(View.VISIBLE);
				holder.ll_ivs2.setVisibility(View.VISIBLE);
				holder.iv_1_1.setVisibility(View.VISIBLE);
				holder.iv_1_2.setVisibility(View.VISIBLE);
				holder.iv_1_3.setVisibility(View.VISIBLE);
				holder.iv_2_1.setVisibility(View.VISIBLE);
				holder.iv_2_2.setVisibility(View.INVISIBLE);
				holder.iv_2_3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0),holder.iv_1_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1),holder.iv_1_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2),holder.iv_1_3 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3),holder.iv_2_1 ,UIUtils.getOptions());
			}else if(list.get(position).imglist.size() == 5){//显示1行+2个
				holder.ll_ivs1.setVisibility(View.VISIBLE);
				holder.ll_ivs2.setVisibility(View.VISIBLE);
				holder.iv_1_1.setVisibility(View.VISIBLE);
				holder.iv_1_2.setVisibility(View.VISIBLE);
				holder.iv_1_3.setVisibility(View.VISIBLE);
				holder.iv_2_1.setVisibility(View.VISIBLE);
				holder.iv_2_2.setVisibility(View.VISIBLE);
				holder.iv_2_3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0),holder.iv_1_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1),holder.iv_1_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2),holder.iv_1_3 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3),holder.iv_2_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(4),holder.iv_2_2 ,UIUtils.getOptions());
			}else if(list.get(position).imglist.size() == 6){//显示1行+3个
				holder.ll_ivs1.setVisibility(View.VISIBLE);
				holder.ll_ivs2.setVisibility(View.VISIBLE);
				holder.iv_1_1.setVisibility(View.VISIBLE);
				holder.iv_1_2.setVisibility(View.VISIBLE);
				holder.iv_1_3.setVisibility(View.VISIBLE);
				holder.iv_2_1.setVisibility(View.VISIBLE);
				holder.iv_2_2.setVisibility(View.VISIBLE);
				holder.iv_2_3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0),holder.iv_1_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1),holder.iv_1_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2),holder.iv_1_3 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3),holder.iv_2_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(4),holder.iv_2_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(5),holder.iv_2_3 ,UIUtils.getOptions());
			}else if(list.get(position).imglist.size() == 7){//显示2行+1个
				// Seven images need all three rows. Index 6 lands at row three, column one, and
				// the two cells after it stay INVISIBLE.
				holder.ll_ivs1.setVisibility(View.VISIBLE);
				holder.ll_ivs2.setVisibility(View.VISIBLE);
				holder.ll_ivs3.setVisibility(View.VISIBLE);
				holder.iv_1_1.setVisibility(View.VISIBLE);
				holder.iv_1_2.setVisibility(View.VISIBLE);
				holder.iv_1_3.setVisibility(View.VISIBLE);
				holder.iv_2_1.setVisibility(View.VISIBLE);
				holder.iv_2_2.setVisibility(View.VISIBLE);
				holder.iv_2_3.setVisibility(View.VISIBLE);
				holder.iv_3_1.setVisibility(View.VISIBLE);
				holder.iv_3_2.setVisibility(View.INVISIBLE);
				holder.iv_3_3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0),holder.iv_1_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1),holder.iv_1_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2),holder.iv_1_3 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3),holder.iv_2_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(4),holder.iv_2_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(5),holder.iv_2_3 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(6),holder.iv_3_1 ,UIUtils.getOptions());
			}else if(list.get(position).imglist.size() == 8){//显示2行+2个
				holder.ll_ivs1.setVisibility(View.VISIBLE);
				holder.ll_ivs2.setVisibility(View.VISIBLE);
				holder.ll_ivs3.setVisibility(View.VISIBLE);
				holder.iv_1_1.setVisibility(View.VISIBLE);
				holder.iv_1_2.setVisibility(View.VISIBLE);
				holder.iv_1_3.setVisibility(View.VISIBLE);
				holder.iv_2_1.setVisibility(View.VISIBLE);
				holder.iv_2_2.setVisibility(View.VISIBLE);
				holder.iv_2_3.setVisibility(View.VISIBLE);
				holder.iv_3_1.setVisibility(View.VISIBLE);
				holder.iv_3_2.setVisibility(View.VISIBLE);
				holder.iv_3_3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0),holder.iv_1_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1),holder.iv_1_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2),holder.iv_1_3 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3),holder.iv_2_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(4),holder.iv_2_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(5),holder.iv_2_3 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(6),holder.iv_3_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(7),holder.iv_3_2 ,UIUtils.getOptions());
			}else if(list.get(position).imglist.size() >= 9){//显示3行
				holder.ll_ivs1.setVisibility(View.VISIBLE);
				holder.ll_ivs2.setVisibility(View.VISIBLE);
				holder.ll_ivs3.setVisibility(View.VISIBLE);
				holder.iv_1_1.setVisibility(View.VISIBLE);
				holder.iv_1_2.setVisibility(View.VISIBLE);
				holder.iv_1_3.setVisibility(View.VISIBLE);
				holder.iv_2_1.setVisibility(View.VISIBLE);
				holder.iv_2_2.setVisibility(View.VISIBLE);
				holder.iv_2_3.setVisibility(View.VISIBLE);
				holder.iv_3_1.setVisibility(View.VISIBLE);
				holder.iv_3_2.setVisibility(View.VISIBLE);
				holder.iv_3_3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(0),holder.iv_1_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(1),holder.iv_1_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(2),holder.iv_1_3 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(3),holder.iv_2_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(4),holder.iv_2_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(5),holder.iv_2_3 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(6),holder.iv_3_1 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(7),holder.iv_3_2 ,UIUtils.getOptions());
				ImageLoader.getInstance().displayImage(list.get(position).imglist.get(8),holder.iv_3_3 ,UIUtils.getOptions());
			}else{
				// Reached only when the record has no images, because sizes one through nine and
				// above are all handled earlier; the whole grid stays hidden.
				holder.ll_ivs1.setVisibility(View.GONE);
				holder.ll_ivs2.setVisibility(View.GONE);
				holder.ll_ivs3.setVisibility(View.GONE);
			}


			// Listeners are replaced on every bind, so a recycled cell always opens the images of
			// the row it now shows. A cell left GONE or INVISIBLE does not receive taps, so
			// imglist.get(0) here is reached only when at least one image exists.
			holder.iv_1_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blank entries do not open the viewer.
					if(!TextUtils.isEmpty(list.get(position).imglist.get(0))){
						Intent it = new Intent(UIUtils.getContext(), ShowImageActivity.class);
						// The ParameterConfig.num extra carries the index of the tapped image; it
						// matches the display order, so cell 1_1 always sends 0.
						it.putExtra(ParameterConfig.num,0);
						// The cast requires imglist to be an ArrayList at runtime; any other List
						// type would raise a ClassCastException at this point. The "info" extra
						// carries the complete list, not only the visible nine.
						it.putStringArrayListExtra("info",(ArrayList)list.get(position).imglist);
						// UIUtils.getContext() is not shown to be an Activity, and starting an
						// activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK or
						// the platform throws.
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(it);
					}
				}
			});
			holder.iv_1_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cell 1_2 is visible only when there are at least two images, so index 1
					// exists whenever this runs.
					if(!TextUtils.isEmpty(list.get(position).imglist.get(1))){
						Intent it = new Intent(UIUtils.getContext(), ShowImageActivity.class);
						it.putExtra(ParameterConfig.num,1);
						it.putStringArrayListExtra("info",(ArrayList)list.get(position).imglist);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(it);
					}
				}
			});
			holder.iv_1_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(list.get(position).imglist.get(2))){
						Intent it = new Intent(UIUtils.getContext(), ShowImageActivity.class);
						it.putExtra(ParameterConfig.num,2);
						it.putStringArrayListExtra("info",(ArrayList)list.get(position).imglist);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(it);
					}
				}
			});
			holder.iv_2_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Row two starts at index 3, so this cell opens the viewer at the fourth
					// image.
					if(!TextUtils.isEmpty(list.get(position).imglist.get(3))){
						Intent it = new Intent(UIUtils.getContext(), ShowImageActivity.class);
						it.putExtra(ParameterConfig.num,3);
						it.putStringArrayListExtra("info",(ArrayList)list.get(position).imglist);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(it);
					}
				}
			});
			holder.iv_2_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(list.get(position).imglist.get(4))){
						Intent it = new Intent(UIUtils.getContext(), ShowImageActivity.class);
						it.putExtra(ParameterConfig.num,4);
						it.putStringArrayListExtra("info",(ArrayList)list.get(position).imglist);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(it);
					}
				}
			});
			holder.iv_2_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(list.get(position).imglist.get(5))){
						Intent it = new Intent(UIUtils.getContext(), ShowImageActivity.class);
						it.putExtra(ParameterConfig.num,5);
						it.putStringArrayListExtra("info",(ArrayList)list.get(position).imglist);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(it);
					}
				}
			});
			holder.iv_3_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Row three starts at index 6; this cell is visible only for seven or more
					// images.
					if(!TextUtils.isEmpty(list.get(position).imglist.get(6))){
						Intent it = new Intent(UIUtils.getContext(), ShowImageActivity.class);
						it.putExtra(ParameterConfig.num,6);
						it.putStringArrayListExtra("info",(ArrayList)list.get(position).imglist);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(it);
					}
				}
			});
			holder.iv_3_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(list.get(position).imglist.get(7))){
						Intent it = new Intent(UIUtils.getContext(), ShowImageActivity.class);
						it.putExtra(ParameterConfig.num,7);
						it.putStringArrayListExtra("info",(ArrayList)list.get(position).imglist);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(it);
					}
				}
			});
			// Cell 3_3 is the ninth cell and sends index 8. It is visible only when the record has
			// nine or more images.
			holder.iv_3_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(list.get(position).imglist.get(8))){
						Intent it = new Intent(UIUtils.getContext(), ShowImageActivity.class);
						it.putExtra(ParameterConfig.num,8);
						it.putStringArrayListExtra("info",(ArrayList)list.get(position).imglist);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UIUtils.getContext().startActivity(it);
					}
				}
			});
			// For data rows the bound, possibly recycled convertView is what gets returned; for
			// the empty case view already holds the new placeholder.
			view = convertView;
		}
		return view;
	}

	/**
	 * Caches the child lookups of the data-row layout so that recycled rows skip findViewById.
	 * Instances are attached with setTag and recognised by the instanceof check in getView.
	 */
	private class ViewHolder {
		private TextView tv_update_time,tv_updata_content;
		private TextView tv_have_file;
		/**
		 * The three grid rows, each holding three thumbnail cells named iv_row_column.
		 */
		private LinearLayout ll_ivs1;
		private LinearLayout ll_ivs2;
		private LinearLayout ll_ivs3;
		private ImageView iv_1_1;
		private ImageView iv_1_2;
		private ImageView iv_1_3;
		private ImageView iv_2_1;
		private ImageView iv_2_2;
		private ImageView iv_2_3;
		private ImageView iv_3_1;
		private ImageView iv_3_2;
		private ImageView iv_3_3;
	}
}
