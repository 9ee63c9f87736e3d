/*
 * Fifth emoji picker page: 20 grid cells shifted by 80 into ProjectConfig.biaoQingImg and
 * biaoQingStr, so cell 0 shows entry 80 and cell 19 shows entry 99. A tap appends the matching
 * string to et's trimmed content and leaves the cursor at the end of the text.
 */
package com.ixronia.dreamstock.page;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.baseclass.DetailBasePager;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.weight.Fsgifview;

/**
 * 表情5
 */
public class BqPager5 extends DetailBasePager {

	private GridView gv;
	private View view;
	public BqPager5(Activity activity, EditText et) {

		super(activity,et);
	}

	@Override
	public View initView() {

		view = View.inflate(mActivity, R.layout.item_bq, null);
		gv = (GridView) view.findViewById(R.id.gv);
		gv.setAdapter(new MyAdapter());

		return view;
	}

	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// With offset 80, both arrays need at least 100 entries.
			return 20;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Inflated anew on every call and convertView is unused, so the listener captures
			// exactly this cell's position.
			View view=View.inflate(mActivity, R.layout.item_bq_item, null);
			Fsgifview iv=(Fsgifview) view.findViewById(R.id.iv);
			iv.setImageResource(ProjectConfig.biaoQingImg[position+80]);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both ends of the text are trimmed before the append; for example "go " plus
					// code X becomes "goX".
					String say = et.getText().toString().trim();
					et.setText(say + ProjectConfig.biaoQingStr[position+80]);
					//定位小标到文本最后
					Editable etext = et.getText();
					// From here position is the text length, not the cell index, so the cursor is
					// placed after the appended code.
					int position = etext.length();
					Selection.setSelection(etext, position);
				}
			});

			return view;
		}

	}

}
