/*
 * Opens the host profile screen with a profile extra, checks the profile text and the fixed title
 * it shows, and checks that the title bar's back view finishes the activity.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A host's profile text; the back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class HostActorDetailActivityTest {

	@Test
	public void showsTheProfileAndCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActorDetailActivity.class)
				.putExtra(ParameterConfig.profile, "Ten years of banks");
		// No server is needed, because the screen shows only what the intent carries.
		HostActorDetailActivity detail = Robolectric.buildActivity(HostActorDetailActivity.class, intent).setup().get();
		assertTrue(StandIn.shows(detail.findViewById(R.id.tv_xq), "Ten years of banks"));
		assertTrue(StandIn.shows(detail.findViewById(R.id.title_name), "个人简介"));
		detail.findViewById(R.id.title_back).performClick();
		assertTrue(detail.isFinishing());
	}
}
