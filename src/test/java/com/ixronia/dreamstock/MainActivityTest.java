/*
 * Drives MainActivity under Robolectric against the HTTP server of the StandIn rule, whose answers
 * are written per path before the activity starts. The live-list answer from @Before gives the
 * live tab a known host name, and the first test waits for that name before it checks any tab. The
 * per-test answer to index/checktoken then chooses between a normal start and the forced logout.
 * Tab visibility is read from the static fragments ShowFragmentFactory holds, which the rule sets
 * to null before each test.
 */
package com.ixronia.dreamstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ixronia.dreamstock.factory.ShowFragmentFactory;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** The bottom-bar shell, its tabs and the forced logout on a token clash. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Before
	public void answers() throws Exception {
		// Code 2 with one data row; its title is the text the first test waits for as a sign that
		// the live list arrived and was drawn.
		server.answer("v335/index/live_info", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":[{\"anchorid\":\"7\","
				+ "\"title\":\"Host Seven\",\"content\":\"Banks lead\",\"showtime\":\"09:30\",\"vip\":\"0\"}]}");
	}

	/**
	 * Returns the single tab that is not hidden, or null when every created tab is hidden. A null
	 * array entry is a tab never created and is skipped. The assertion fails as soon as a second
	 * visible tab turns up.
	 */
	private static Fragment shown() {
		Fragment[] tabs = { ShowFragmentFactory.messaFragment, ShowFragmentFactory.liveFragment,
				ShowFragmentFactory.jueceFragment, ShowFragmentFactory.mineFragment, ShowFragmentFactory.communityFragment };
		Fragment visible = null;
		for (Fragment tab : tabs) {
			if (tab != null && !tab.isHidden()) {
				assertEquals("one tab at a time", null, visible);
				visible = tab;
			}
		}
		return visible;
	}

	/**
	 * Idling the main Looper after the click runs the fragment transactions the click posted, so
	 * shown() sees the new visibility.
	 */
	private static void tap(MainActivity main, int slot) {
		main.findViewById(slot).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensOnTheLiveTabAndEachSlotShowsTheTabItsHandlerNames() throws Exception {
		server.answer("index/checktoken", "{\"code\":2,\"token\":true}");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The host name appears only after the live answer is parsed, by which point liveFragment
		// exists and is shown.
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StandIn.shows(main.getWindow().getDecorView(), "Host Seven");
			}
		});
		assertEquals(ShowFragmentFactory.liveFragment, shown());

		// Slot ids and tab fields don't pair by name (all_optional gives communityFragment,
		// all_market gives messaFragment, all_mine gives jueceFragment), so each pair pins the
		// mapping the click handlers use.
		tap(main, R.id.all_optional);
		assertEquals(ShowFragmentFactory.communityFragment, shown());
		tap(main, R.id.all_market);
		assertEquals(ShowFragmentFactory.messaFragment, shown());
		tap(main, R.id.all_mine);
		assertEquals(ShowFragmentFactory.jueceFragment, shown());
		tap(main, R.id.all_mine_339);
		assertEquals(ShowFragmentFactory.mineFragment, shown());
		tap(main, R.id.all_live);
		assertEquals(ShowFragmentFactory.liveFragment, shown());
		// the hot slot calls option(), tab 1011, which the factory has no case for
		tap(main, R.id.all_hot);
		assertEquals(null, shown());
		// MainActivity.num is static, so it still holds the last tab id the bar asked for even
		// though no fragment is visible.
		assertEquals(1011, MainActivity.num);
		// Lets requests started by the tabs be answered and handled before the rule stops the
		// server.
		server.settle();
	}

	@Test
	public void tokenClashLogsOut() throws Exception {
		// A cached token gives the logout something to clear, which the test checks at the end.
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		// Code 1 with token false is the answer that forces the logout.
		server.answer("index/checktoken", "{\"code\":1,\"token\":false}");
		Robolectric.buildActivity(MainActivity.class).setup();
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog text is matched as a substring of any visible TextView under the dialog's
		// decor view.
		assertTrue(StandIn.shows(dialog.getWindow().getDecorView(), "您的账号曾在其他设备登录"));
		// After the logout the token is expected to read back as the empty string.
		assertEquals("", CachUtils.getStringCache("loantoken", RuntimeEnvironment.getApplication()));
		server.settle();
	}
}
