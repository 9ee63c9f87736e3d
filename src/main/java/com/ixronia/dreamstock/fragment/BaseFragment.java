package com.ixronia.dreamstock.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the main screen's tab fragments, which ShowFragmentFactory keeps and shows or hides.
 */
public class BaseFragment extends Fragment {
}
