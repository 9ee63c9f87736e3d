/*
 * Checks the overlay activity after onCreate alone: its box view must already carry an animation,
 * and a tap on the root layout finishes it.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixronia.dreamstock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The box image slides in; a tap anywhere closes the overlay. */
@RunWith(RobolectricTestRunner.class)
public class TSLiveActivityTest {

	@Test
	public void slidesTheBoxInAndClosesOnATap() {
		// Only create() is run, so the animation must be set up in onCreate, not in a later
		// lifecycle step.
		TSLiveActivity overlay = Robolectric.buildActivity(TSLiveActivity.class).create().get();
		assertNotNull(overlay.findViewById(R.id.box).getAnimation());
		assertFalse(overlay.isFinishing());
		// The tap target is the whole overlay layout, not the box itself.
		overlay.findViewById(R.id.ll_live).performClick();
		assertTrue(overlay.isFinishing());
	}
}
