/*
 * Checks that the viewpoint detail screen, opened with a talkid and a uid extra, asks
 * live/liveinfo/showtalk for that talkid and lays out the answer's title, content, time and
 * pictures. The reply is registered before the activity is built, and the test waits on the idle
 * loop for the content text because the fetch lands after setup returns.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** One viewpoint fetched by talkid, shown above its pictures. */
@RunWith(RobolectricTestRunner.class)
public class GdDetailActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Test
	public void showsTheViewpointFetchedByTalkidWithItsPictures() throws Exception {
		// The answer is set before the screen is built because setup already fires the request;
		// its two image URLs fit in a single picture row.
		server.answer("live/liveinfo/showtalk", "{\"code\":2,\"message\":\"ok\",\"data\":{\"title\":\"Host Seven\","
				+ "\"content\":\"Banks lead\",\"logo\":\"\",\"createtime\":\"09:30\",\"shareurl\":\"http://s/1\","
				+ "\"imglist\":[\"http://i/1.png\",\"http://i/2.png\"]}}");
		// as HostGdPagerAdapter opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GdDetailActivity.class)
				.putExtra(ParameterConfig.talkid, "55").putExtra(ParameterConfig.uid, "7");
		GdDetailActivity detail = Robolectric.buildActivity(GdDetailActivity.class, intent).setup().get();
		final View root = detail.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "Banks lead"));
		assertTrue(StandIn.shows(root, "Host Seven"));
		assertTrue(StandIn.shows(root, "09:30"));
		ListView lv = (ListView) detail.findViewById(R.id.lv);
		// the header and one row of up to three pictures
		assertEquals(2, lv.getAdapter().getCount());
		// Only the first logged request is checked, and the talkid extra must reach it as
		// talkid=55.
		assertTrue(server.requests("live/liveinfo/showtalk").get(0).contains("talkid=55"));
	}
}
