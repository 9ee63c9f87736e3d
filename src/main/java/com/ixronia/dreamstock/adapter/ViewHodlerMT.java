/*
 * Package-private holder of one ImageView, two TextViews and one ImageButton, with no behaviour.
 */
package com.ixronia.dreamstock.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class	ViewHodlerMT {
		ImageView img_head;
		TextView tv_data,tv_name;
		ImageButton img_xuding;
	}
