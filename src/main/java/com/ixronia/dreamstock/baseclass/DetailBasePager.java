package com.ixronia.dreamstock.baseclass;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/**
 * A page that is not a fragment: its owner builds it and puts mView into a ViewPager. The
 * constructors keep their arguments and then build mView with initView, so a subclass's fields
 * looked up there are ready as soon as the page is constructed. A subclass's own field
 * initialisers run after this constructor, so a field that initView sets carries none.
 */
public abstract class DetailBasePager {
	public Activity mActivity;
	/** The page's root view, made by initView. */
	public View mView;
	/** The input that the face pages write their face codes into. */
	public EditText et;
	/** The vip flag sent with the anchor pages' requests. */
	public String vip;
	/** Index of the page its owner shows now (0 left, 1 right), as the owner last set it. */
	public int whichPager;

	public DetailBasePager(Activity activity) {
		mActivity = activity;
		mView = initView();
	}

	public DetailBasePager(Activity activity, EditText et) {
		mActivity = activity;
		this.et = et;
		mView = initView();
	}

	public DetailBasePager(Activity activity, String vip) {
		mActivity = activity;
		this.vip = vip;
		mView = initView();
	}

	public abstract View initView();

	public void setWhichPager(int whichPager) {
		this.whichPager = whichPager;
	}
}
