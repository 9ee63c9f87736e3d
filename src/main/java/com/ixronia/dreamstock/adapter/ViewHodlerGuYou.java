/*
 * Package-private holder of two TextView references, content and riqi, with no behaviour.
 */
package com.ixronia.dreamstock.adapter;

import android.widget.TextView;

class ViewHodlerGuYou {
		TextView content,riqi;
	}
