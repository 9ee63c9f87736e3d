/*
 * Package-private holder that caches a row's head image, image, name, time and title text views
 * and an image button, so they can be reused across binds.
 */
package com.ixronia.dreamstock.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronia.dreamstock.weight.HeadImageView;

class ZhiBiaoViewHodler {
	HeadImageView zb_head;
	ImageView zb_img;
	TextView zb_name;
	TextView zb_time;
	TextView zb_title;
	ImageButton pingjia_btn;
}
