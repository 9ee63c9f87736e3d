package com.ixronia.dreamstock.adapter;

import android.app.Activity;
import android.content.Context;

import com.ixronia.dreamstock.bean.ItemCommunityTypeBean;

import java.util.List;

/**
 * Threads of the new members' board (新人报到): the same rows as any board's thread list.
 */
public class NewJoinAdapter extends CommunityAdapter {

	public NewJoinAdapter(Context context, List<ItemCommunityTypeBean> itemCommunityTypeBeans, Activity act) {
		super(context, itemCommunityTypeBeans, act);
	}
}
