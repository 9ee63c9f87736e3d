/*
 * Checks BXDetailActivity, which loads one box and its comments from the StandIn server, shows a
 * countdown and opens its intro screen, and refuses a buy when the offer has ended. tall and next
 * are static helpers; BuyBxActivityTest imports next.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The indicator box, its intro and the bought box's contents. */
@RunWith(RobolectricTestRunner.class)
public class BXDetailActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/** Lays list out tall enough that all its rows are children. */
	static ListView tall(ListView list) {
		// Measuring at exactly 480 by 4000 pixels and then laying out makes the list create child
		// views for as many rows as fit that height.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	static Intent next(Activity activity) {
		// The activity argument isn't read: the application's shadow is asked, which sees starts
		// from any context in the app, and each call removes the intent it returns.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void showsTheBoxWithCountdownAndCommentsAndOpensItsIntro() throws Exception {
		// The box comes from the treasure data file and its comments from the t_comment one.
		server.serve("live/live/treasure", "live/live/t_comment");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BXDetailActivity.class)
				.putExtra("anchorid", "1001").putExtra("treasureid", "501")
				.putExtra("treasuretitle", "Breakout Indicator");
		BXDetailActivity box = Robolectric.buildActivity(BXDetailActivity.class, intent).setup().get();
		waitFor(box, "Clear signals, worth it");
		waitFor(box, "Signals on volume breakouts");
		// shows matches substrings, so the day field passes when its text contains "1".
		assertTrue(StandIn.shows(box.findViewById(R.id.tv_day), "1"));
		// The first comment page is asked from offset 0 with page size 1.
		assertEquals("POST /live/live/t_comment treasureid=501 offset=0 pagesize=1 -> 200",
				server.requests("live/live/t_comment").get(0));

		box.findViewById(R.id.tv_host_bx_jianjie).performClick();
		Intent intro = next(box);
		// Flag 1 is the extra the intro screen is started with.
		assertEquals(1, intro.getIntExtra("flag", 0));
		BxJJDetailActivity jj = Robolectric.buildActivity(BxJJDetailActivity.class, intro).setup().get();
		assertTrue(StandIn.shows(jj.getWindow().getDecorView(), "指标简介"));
		server.settle();
	}

	@Test
	public void endedOfferRefusesToSubscribe() throws Exception {
		// A timeremaining of 0 is what marks the offer as ended.
		server.answer("live/live/treasure", "{\"code\":2,\"data\":[{\"title\":\"Old Box\",\"timeremaining\":0}]}");
		BXDetailActivity box = Robolectric.buildActivity(BXDetailActivity.class,
				new Intent().putExtra("treasureid", "502")).setup().get();
		// The fixed label appears once the box answer has been drawn.
		waitFor(box, "查看详情");
		box.findViewById(R.id.tv_buy).performClick();
		assertEquals("已下架", ShadowToast.getTextOfLatestToast());
		// The refusal must start no screen, so next finds nothing.
		assertEquals(null, next(box));
		server.settle();
	}
}
