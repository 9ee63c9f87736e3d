/*
 * Hosts the placeholder fragment in a plain FragmentActivity and checks that its view is a layout
 * with no children.
 */
package com.ixronia.dreamstock.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The placeholder tab; nothing in the code shows it, so a plain host adds it. */
@RunWith(RobolectricTestRunner.class)
public class DefaultFragmentTest {

	@Test
	public void showsAnEmptyPage() {
		// A bare FragmentActivity gives the fragment a container without any app screen around it.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DefaultFragment fragment = new DefaultFragment();
		// The fragment is added to the activity's content frame.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the commit at once; without this getView would still be null below.
		host.getSupportFragmentManager().executePendingTransactions();
		// The fragment's root view is a ViewGroup with zero children.
		assertEquals(0, ((ViewGroup) fragment.getView()).getChildCount());
	}
}
