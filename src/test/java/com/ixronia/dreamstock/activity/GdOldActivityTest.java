/*
 * Drives one host's list of earlier viewpoints. It answers live/index/historyattention with two
 * entries, waits for the last one to show and checks the anchorid that was sent. It then clicks
 * the second entry's row and inspects the intent that click started.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A host's earlier viewpoints; a row opens the viewpoint with its comments. */
@RunWith(RobolectricTestRunner.class)
public class GdOldActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Test
	public void listsTheEarlierViewpointsAndOpensOne() throws Exception {
		// The answer is set before the screen is built, since setup sends the request.
		server.answer("live/index/historyattention", "{\"code\":\"2\",\"message\":\"ok\",\"data\":{\"total\":2,"
				+ "\"offset\":0,\"pagesize\":20,\"list\":[{\"id\":\"31\",\"content\":\"Buy the dip\",\"createtime\":"
				+ "\"06-01\"},{\"id\":\"32\",\"content\":\"Hold cash\",\"createtime\":\"06-02\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GdOldActivity.class)
				.putExtra(ParameterConfig.anchorid, "7");
		GdOldActivity old = Robolectric.buildActivity(GdOldActivity.class, intent).setup().get();
		final View root = old.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "Hold cash"));
		assertTrue(StandIn.shows(root, "Buy the dip"));
		assertTrue(server.requests("live/index/historyattention").get(0).contains("anchorid=7"));

		ListView xlv = (ListView) old.findViewById(R.id.xlv);
		// the pull-to-refresh header comes first
		xlv.getAdapter().getView(2, null, xlv).performClick();
		// Position 2 is the second entry, id 32: the refresh header takes position 0 and the first
		// entry position 1.
		Intent opened = shadowOf(old).getNextStartedActivity();
		assertEquals(TodayGdDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("32", opened.getStringExtra(ParameterConfig.id));
		// The integer flag extra tells the detail screen which list opened it, and this list sends
		// 3; a 0 here would mean the extra was absent, since 0 is the default read back.
		assertEquals(3, opened.getIntExtra(ParameterConfig.flag, 0));
	}
}
