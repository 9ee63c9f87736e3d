/*
 * Fills the first page of an emoji picker with a 20-cell grid whose cells show
 * ProjectConfig.biaoQingImg entries 0 to 19. Tapping a cell appends the matching
 * ProjectConfig.biaoQingStr entry to the EditText given to the constructor and moves the cursor to
 * the end.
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
 * 表情1
 */
public class BqPager extends DetailBasePager {

	private GridView gv;
	private View view;

	public BqPager(Activity activity, EditText et) {
		super(activity,et);
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.item_bq, null);
		gv = (GridView) view.findViewById(R.id.gv);
		gv.setAdapter(new MyAdapter(et));
		return view;
	}

	private class MyAdapter extends BaseAdapter {

		/**
		 * Set from the et handed over in initView; every cell's click listener writes into it.
		 */
		private EditText et;

		public MyAdapter(EditText et){
			this.et=et;
		}
		@Override
		public int getCount() {
			// Fixed at 20 cells, so both arrays need entries 0 through 19 for this page.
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

			// A new cell is inflated on every call and convertView is not reused, so each listener
			// is bound to this call's position.
			View view = View.inflate(mActivity, R.layout.item_bq_item, null);

			Fsgifview iv = (Fsgifview) view.findViewById(R.id.iv);

			iv.setImageResource(ProjectConfig.biaoQingImg[position]);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Leading and trailing spaces are dropped before the code is appended and the
					// whole text is replaced; for example " hi " plus code X becomes "hiX".
					String say=et.getText().toString().trim();
					et.setText(say+ProjectConfig.biaoQingStr[position]);
					//定位小标到文本最后
					Editable etext = et.getText();
					// From here position names the text length, shadowing the cell position used
					// in the lookup above; selecting at that length puts the cursor after the
					// appended code.
					int position = etext.length();
					Selection.setSelection(etext, position);
				}
			});
			return view;
		}

	}

}
