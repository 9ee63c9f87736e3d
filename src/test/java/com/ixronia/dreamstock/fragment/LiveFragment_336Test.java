/*
 * Builds MainActivity and reaches the live tab through the static
 * ShowFragmentFactory.liveFragment, then checks its two pages. The first is the default page, with
 * a pager of picks and a grid of hosts. The second is the page behind
 * rl_live_336_right_hidden_left, which needs a token. Setup lines up answers for the token check,
 * the live lists and the info poll, plus a todaysee body with two picks. liveTab waits until the
 * pull-to-refresh list has an adapter, and myRooms stores a token and uid first. Tests advance the
 * main looper's clock to fire the ten-second poll, then compare the request lines and the text
 * shown in the grid.
 */
package com.ixronia.dreamstock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.activity.LiveSearchActivity;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.factory.ShowFragmentFactory;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The live tab, its "live now" and "my rooms" pages. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragment_336Test {

	@Rule
	public StandIn server = new StandIn();

	private Application app;

	@Before
	public void answers() throws Exception {
		// Kept so that cache writes and the reading of started intents use the same application
		// context that the screens start from.
		app = RuntimeEnvironment.getApplication();
		server.serve("index/checktoken", "v335/index/live_info",
				"v335/index/user_live_info", "v335/index/info");
		// today's picks without the start data's campaign item
		server.answer("v340/attention/todaysee", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":{\"list\":["
				+ "{\"attentionid\":\"1\",\"anchorid\":\"1001\",\"content\":\"Example Host A: morning market view\",\"type\":\"live\"},"
				+ "{\"attentionid\":\"2\",\"anchorid\":\"1002\",\"content\":\"Example Host B: sector picks\",\"type\":\"live\"}]}}");
	}

	private View liveTab() throws Exception {
		// There is no tab click; the live fragment's view is read straight after setup.
		Robolectric.buildActivity(MainActivity.class).setup();
		final View tab = ShowFragmentFactory.liveFragment.getView();
		// The adapter is set only once the host list has been answered, so this idles the main
		// looper until it is.
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_lv)).getRefreshableView()
						.getAdapter() != null;
			}
		});
		server.settle();
		return tab;
	}

	/** The live tab of a logged-in user, turned to "my rooms". */
	private View myRooms() throws Exception {
		// Token and uid are stored before liveTab builds the activity, so the tab loads as a
		// logged-in user.
		CachUtils.setStringCache("loantoken", "t1", app);
		CachUtils.setStringCache("uid", "9", app);
		View tab = liveTab();
		tab.findViewById(R.id.rl_live_336_right_hidden_left).performClick();
		return tab;
	}

	/** The grid of hosts shown in the one row of the page's pull-to-refresh list. */
	private static GridView grid(View tab, int list) {
		// The list's single row holds the grid, found by its gv id inside the list given.
		return (GridView) tab.findViewById(list).findViewById(R.id.gv);
	}

	/** The cell laid out on screen at position (the grid does not scroll). */
	private static View cell(GridView grid, int position) {
		return grid.getChildAt(position);
	}

	private Intent started() {
		// Reads from the application's shadow and removes the intent, so each call sees a new
		// start.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void liveNowShowsTodaysPicksAndTheHostsAndOpensARoom() throws Exception {
		View tab = liveTab();
		ViewPager picks = (ViewPager) tab.findViewById(R.id.home_viewPager);
		// One radio button per pick in the todaysee body: 2 picks give 2 children.
		assertEquals(2, ((RadioGroup) tab.findViewById(R.id.home_raidogruop)).getChildCount());
		assertTrue(StandIn.shows(picks, "Example Host A: morning market view"));
		// Tapping the first page of the picks pager starts a screen with anchorid 1001, the first
		// pick's anchor.
		picks.getChildAt(0).findViewById(R.id.vp_imageView).performClick();
		assertEquals("1001", started().getStringExtra("anchorid"));
		GridView hosts = grid(tab, R.id.pull_refresh_lv);
		assertTrue(StandIn.shows(hosts, "09:10  Q and A at ten o'clock"));
		// Cell 1 is the second host, 1002; its rl_item opens HostPageActivity with that anchor.
		View second = cell(hosts, 1);
		assertTrue(StandIn.shows(second, "09:20  Chip makers lead the pre-market"));
		second.findViewById(R.id.rl_item).performClick();
		Intent opened = started();
		assertEquals(HostPageActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1002", opened.getStringExtra("anchorid"));
	}

	@Test
	public void liveNowPollsForNewsOfItsHostsEveryTenSeconds() throws Exception {
		View tab = liveTab();
		// Moving the clock by 10 s fires the first poll of the hosts' news.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		server.settle();
		// the "my rooms" page polls the same path with its own rooms
		assertTrue(server.requests("v335/index/info").contains("POST /v335/index/info loantoken= ext=1001_1,1002_1,1003_1, -> 200"));
		// A further 200 ms lets the poll's answer be drawn into the first cell.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(StandIn.shows(cell(grid(tab, R.id.pull_refresh_lv), 0), "Banks turn higher after the open"));
	}

	@Test
	public void myRoomsAsksForALoginFirst() throws Exception {
		View tab = liveTab();
		tab.findViewById(R.id.rl_live_336_right_hidden_left).performClick();
		// With no token the page switch is refused: LoginActivity starts and the pager stays on
		// page 0.
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(0, ((ViewPager) tab.findViewById(R.id.ns_vp)).getCurrentItem());
	}

	@Test
	public void searchOpensTheRoomList() throws Exception {
		View tab = liveTab();
		tab.findViewById(R.id.hiv).performClick();
		assertEquals(LiveSearchActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void myRoomsListsTheUsersRoomsAndPollsThem() throws Exception {
		// Three rooms in the order 1001, 1003, 1002; only 1002 carries a title, which is the text
		// checked in the grid.
		server.answer("v335/index/user_live_info", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":{\"type\":1,\"list\":["
				+ "{\"anchorid\":\"1001\",\"ext\":\"1001_1\"},{\"anchorid\":\"1003\",\"ext\":\"1003_1\"},"
				+ "{\"anchorid\":\"1002\",\"title\":\"Example Host B\",\"ext\":\"1002_1\"}]}}");
		View tab = myRooms();
		server.settle();
		assertEquals(1, ((ViewPager) tab.findViewById(R.id.ns_vp)).getCurrentItem());
		assertTrue(server.requests("v335/index/user_live_info").toString().contains("loantoken=t1"));
		assertTrue(StandIn.shows(grid(tab, R.id.pull_refresh_lv_right), "Example Host B"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		server.settle();
		// The poll keeps the rooms' order and carries the token: 1001_1,1003_1,1002_1, followed by
		// a trailing comma.
		assertTrue(server.requests("v335/index/info").toString().contains("loantoken=t1 ext=1001_1,1003_1,1002_1,"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(StandIn.shows(cell(grid(tab, R.id.pull_refresh_lv_right), 0), "Banks turn higher after the open"));
	}

	@Test
	public void aTokenClashOnReturningToTheTabLogsOutBackToLiveNow() throws Exception {
		View tab = myRooms();
		MainActivity main = (MainActivity) ShowFragmentFactory.liveFragment.getActivity();
		// Leaving to another tab first, so that returning to all_live runs the token check again.
		main.findViewById(R.id.all_optional).performClick();
		// code 1 with token false is the answer that makes the tab log the user out.
		server.answer("index/checktoken", "{\"code\":1,\"token\":false}");
		main.findViewById(R.id.all_live).performClick();
		server.settle();
		assertTrue(StandIn.shows(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(),
				"您的账号曾在其他设备登录"));
		// The stored token is emptied and the pager falls back to page 0.
		assertEquals("", CachUtils.getStringCache("loantoken", app));
		assertEquals(0, ((ViewPager) tab.findViewById(R.id.ns_vp)).getCurrentItem());
	}

	@Test
	public void pullingLiveNowDownReloadsTheHostsAndThePicks() throws Exception {
		View tab = liveTab();
		View pull = tab.findViewById(R.id.pull_refresh_lv);
		// A drag of 600 pixels is built from y 50 to 650 in steps of 30, with every event stamped
		// at the same time t.
		long t = android.os.SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 80; y <= 650; y += 30) {
			pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 650, 0));
		server.settle();
		// Two loads each, the first from liveTab and the second from the pull.
		assertEquals(2, server.requests("v335/index/live_info").size());
		assertEquals(2, server.requests("v340/attention/todaysee").size());
	}
}
