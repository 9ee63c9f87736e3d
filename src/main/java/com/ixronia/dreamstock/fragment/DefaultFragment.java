/*
 * Placeholder fragment whose view is just the fragment_default layout, inflated through UIUtils
 * rather than the supplied inflater or container.
 */
package com.ixronia.dreamstock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.utils.UIUtils;

/**
 * 默认Fragment 
 */
public class DefaultFragment extends BaseFragment {

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return UIUtils.inflate(R.layout.fragment_default);
	}

}
