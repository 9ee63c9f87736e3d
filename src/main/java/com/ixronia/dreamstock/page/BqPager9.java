/*
 * Shows a grid of 4 Fsgifview cells whose images come from ProjectConfig.biaoQingImg. Tapping a
 * cell appends the biaoQingStr entry at the same index to et's text. initView inflates the layout
 * and attaches the adapter, and each cell's listener captures its own position.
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

public class BqPager9 extends DetailBasePager {
	private View view;
	private GridView gv;
	
	
	public BqPager9(Activity activity,EditText text) {
		super(activity,text);
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.item_bq, null);
		gv = (GridView) view.findViewById(R.id.gv);
		MyAdapter adapter=new MyAdapter();
		gv.setAdapter(adapter);
		return view;
	}
	
	
	
	
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count is fixed at 4. With the offset of 160 used in getView, positions 0 to 3
			// read indices 160 to 163, so both arrays need at least 164 entries.
			return 4;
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
			View view=View.inflate(mActivity, R.layout.item_bq_item, null);
			Fsgifview iv = (Fsgifview) view.findViewById(R.id.iv);
			// The image here and the string in onClick use the same position+160 index, which
			// keeps picture and inserted text paired; position 2 reads index 162 in both.
			iv.setImageResource(ProjectConfig.biaoQingImg[position+160]);
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The existing text is trimmed before the append, so trailing spaces are
					// dropped. The selection is then moved to the new length so the cursor sits
					// after the inserted entry.
					String text = et.getText().toString().trim();
					et.setText(text+ProjectConfig.biaoQingStr[position+160]);
					Editable etext = et.getText();
					int index = etext.length();
					Selection.setSelection(etext, index);
				}
			});
			return view;
		}
		
	}
	
	
}
