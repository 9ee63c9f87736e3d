/*
 * Holds the child views of one portfolio row so ZuHeAdapter can rebind recycled rows without
 * looking them up again.
 */
package com.ixronia.dreamstock.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.weight.HeadImageView;

class ZuHeViewHodler {
	ImageButton zuhe_pingjia_btn;
	ImageView green_img;
	TextView zongshouyi_tv;
	TextView title_tv;
	TextView zhoushouyi_tv;
	TextView name__tv;
	TextView time_tv;
	HeadImageView head_img;
}
