/*
 * Shows a list of image URLs as rows of three. The constructor groups the URLs into ThreeImages
 * triples once. getView draws one triple per row, and each image opens the full-image activity at
 * its index in the flat list. With no images getCount still returns 1, and that single row is made
 * invisible.
 */
package com.ixronia.dreamstock.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.activity.ShowImageActivity;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行显示三张图片的适配器
 */
public class GdDetailAdapter extends BaseAdapter {

	private List<ThreeImages> threeList = new ArrayList<ThreeImages>();
	/**
	 * Flat URL list passed whole to the full-image activity. The click handlers cast it to
	 * ArrayList, so it must be one at runtime.
	 */
	private List<String> list;

	public GdDetailAdapter(List<String> list) {
		this.list = list;
		getThreeImgList(list);
	}

	@Override
	public int getCount() {
		return threeList != null && threeList.size() != 0 ? threeList.size()
				: 1;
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
		// A new row view is inflated on every call. Slots left null in the last triple are
		// skipped, so those images keep the layout's empty state.
		View view = UIUtils.inflate(R.layout.item_gd_detail);
		ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
		ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
		ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);
		if (threeList == null || threeList.size() == 0) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
			if (threeList.get(position).model[0] != null) {
				ImageLoader.getInstance()
						.displayImage(threeList.get(position).model[0], iv1,
								UIUtils.getOptions1());
			}
			if (threeList.get(position).model[1] != null) {
				ImageLoader.getInstance()
						.displayImage(threeList.get(position).model[1], iv2,
								UIUtils.getOptions1());
			}
			if (threeList.get(position).model[2] != null) {
				ImageLoader.getInstance()
						.displayImage(threeList.get(position).model[2], iv3,
								UIUtils.getOptions1());
			}
		}
		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(),
						ShowImageActivity.class);
				// The flat index is position * 3 plus the slot; for example, the first image of
				// row 2 is index 6. This slot needs no bounds check because every triple has its
				// first slot set.
				intent.putExtra(ParameterConfig.num, position * 3 + 0);
				intent.putStringArrayListExtra("info", (ArrayList<String>) list);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UIUtils.getContext().startActivity(intent);
			}
		});
		iv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(),
						ShowImageActivity.class);
				// The second and third slots can be empty in the last row, so a tap whose index is
				// past the end of list does nothing.
				if (position * 3 + 1 >= list.size()) {
					return;
				}
				intent.putExtra(ParameterConfig.num, position * 3 + 1);
				intent.putStringArrayListExtra("info", (ArrayList<String>) list);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UIUtils.getContext().startActivity(intent);
			}
		});
		iv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(),
						ShowImageActivity.class);
				if (position * 3 + 2 >= list.size()) {
					return;
				}
				intent.putExtra(ParameterConfig.num, position * 3 + 2);
				intent.putStringArrayListExtra("info", (ArrayList<String>) list);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UIUtils.getContext().startActivity(intent);
			}
		});
		return view;
	}

	// 将图片列表按每三张一组拆分
	private List<ThreeImages> getThreeImgList(List<String> imageList) {
		if (imageList != null) {
			int size = imageList.size();
			ThreeImages bean = null;
			int loadIndex = 0;
			for (int i = 0; i < size; i++) {
				loadIndex = i % 3;
				if (loadIndex == 0) {
					bean = new ThreeImages();
				}
				bean.model[loadIndex] = imageList.get(i);
				if (loadIndex == 2) {
					threeList.add(bean);
					bean = null;
				}
			}
			if (bean != null) {
				threeList.add(bean);
			}
			return threeList;
		}
		return null;
	}

	/**
	 * Up to three URLs in slot order; unfilled slots stay null.
	 */
	class ThreeImages {
		String model[] = new String[3];

		private int getSize() {
			return model.length;
		}
	}
}
