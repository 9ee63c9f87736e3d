/*
 * Pairs a drag image view with an arbitrary payload object.
 */
package com.ixronia.dreamstock.weight.mylist;

import android.widget.ImageView;

public class ItemInfo{

	public ImageView dragImgView;
	public Object obj;
		
}
