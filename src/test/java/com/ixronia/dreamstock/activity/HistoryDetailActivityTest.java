/*
 * Tests a host's past-sessions screen, its popup month calendar and the replay screen that a
 * calendar day opens. Both endpoints are answered before each test. The open helper starts the
 * screen for anchor 7, waits for the session text and settles before it returns. The calendar grid
 * is filled from v339/index/roomlist, and the chosen day's roomid goes as an extra to
 * HistoryItemActivity, whose load-more asks for the next room id named in the answer.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A host's past sessions with their month calendar, and the replay of one session. */
@RunWith(RobolectricTestRunner.class)
// 720 pixels wide, one of the two widths the code had placed its calendar for
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryDetailActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * One session page whose answer names room 40 as last and room 42 as next; the replay test
	 * relies on the 42.
	 */
	private static final String SESSION = "{\"code\":\"2\",\"data\":{\"shareurl\":\"http://s/h\",\"last\":40,\"next\":42,"
			+ "\"list\":[{\"content\":\"Opening call\",\"createtime\":\"09:30\",\"showtime\":\"06-03\",\"uid\":\"7\","
			+ "\"vip\":-1,\"total\":3}]}}";

	@Before
	public void answers() throws Exception {
		server.answer("v339/index/historytalk", SESSION);
		// Two calendar days, the second carrying room 41, so the grid gets two cells.
		server.answer("v339/index/roomlist", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":[{\"day\":\"1\",\"week\":\"六\","
				+ "\"currentmonth\":0,\"roomid\":\"0\"},{\"day\":\"2\",\"week\":\"日\",\"currentmonth\":0,\"roomid\":\"41\"}]}");
	}

	private HistoryDetailActivity open() throws Exception {
		// as HostPageActivity opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class)
				.putExtra(ParameterConfig.anchorid, "7").putExtra(ParameterConfig.anchorname, "Host Seven");
		HistoryDetailActivity history = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();
		View root = history.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "Opening call"));
		server.settle();
		return history;
	}

	/**
	 * Collects every view of the given type, depth first in child order; once a view matches, its
	 * children are not searched.
	 */
	private static void collect(View view, Class<?> type, List<View> found) {
		if (type.isInstance(view)) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	@Test
	public void listsThePastSessionsAndACalendarDayOpensItsReplay() throws Exception {
		HistoryDetailActivity history = open();
		// The first session page starts at offset 0.
		assertTrue(server.requests("v339/index/historytalk").get(0).contains("offset=0"));
		history.findViewById(R.id.calendar_3405).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_my_record);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the day with room 41, and choosing it closes the popup before the replay
		// starts.
		grid.performItemClick(null, 1, 0);
		assertTrue(!popup.isShowing());
		Intent replay = shadowOf(history).getNextStartedActivity();
		assertEquals(HistoryItemActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals("41", replay.getStringExtra(ParameterConfig.roomid));

		HistoryItemActivity item = Robolectric.buildActivity(HistoryItemActivity.class, replay).setup().get();
		View root = item.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "Opening call"));
		// The replay screen's own request sends the room id it was given.
		assertTrue(server.requests("v339/index/historytalk").get(1).contains("roomid=41"));
		// paged by room id: the next page asks for the room the answer named as next
		((com.ixronia.dreamstock.weight.XListView) item.findViewById(R.id.xlv)).mFooterView.performClick();
		// The load-more is the third historytalk request overall.
		StandIn.idleUntil(() -> server.requests("v339/index/historytalk").size() == 3);
		assertTrue(server.requests("v339/index/historytalk").get(2).contains("roomid=42"));
	}

	/**
	 * 400dp at xxhdpi is 1200 pixels, against the 720 of the class default, and the popup must
	 * still show at that width.
	 */
	@Test
	@Config(qualifiers = "w400dp-h800dp-xxhdpi")
	public void theCalendarOpensOnAScreenOfAnyWidth() throws Exception {
		HistoryDetailActivity history = open();
		history.findViewById(R.id.calendar_3405).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void aPostWithOnlyAPictureIsListedWithTheOthers() throws Exception {
		// A post with an image and no content is placed first in the list; open must still find
		// the text post, so the picture-only row must not stop the list from loading.
		server.answer("v339/index/historytalk", SESSION.replace("\"list\":[", "\"list\":[{\"imglist\":[\"file:///nowhere/chart.png\"],"
				+ "\"createtime\":\"09:20\",\"showtime\":\"06-03\",\"uid\":\"7\",\"vip\":-1,\"total\":3},"));
		open();
	}

	@Test
	public void aMonthPickedInThePickerAsksForThatMonthsCalendar() throws Exception {
		HistoryDetailActivity history = open();
		history.findViewById(R.id.calendar_3405).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.ib_show_pick).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		List<View> wheels = new ArrayList<View>();
		// The picker's wheels come back in layout order: the year wheel first, then the month
		// wheel.
		collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
		((NumberPicker) wheels.get(0)).setValue(2025);
		((NumberPicker) wheels.get(1)).setValue(3);
		List<View> buttons = new ArrayList<View>();
		collect(picker.getWindow().getDecorView(), TextView.class, buttons);
		// Every text view reading 确定 is clicked, which reaches the confirm button whatever its
		// class.
		for (View button : buttons) {
			if ("确定".equals(((TextView) button).getText().toString())) {
				button.performClick();
			}
		}
		assertTrue(!picker.isShowing());
		assertTrue(StandIn.shows(popup.findViewById(R.id.tv_year_month), "2025年3月"));
		StandIn.idleUntil(() -> server.requests("v339/index/roomlist").size() == 2);
		// The picked month asks for the calendar again with year 2025 and month 3.
		assertTrue(server.requests("v339/index/roomlist").get(1).contains("year=2025 month=3"));
		// The first calendar request used the current month counted from one, so Calendar's
		// zero-based month is shifted by one to compare.
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1 + "",
				server.requests("v339/index/roomlist").get(0).replaceAll(".*month=(\\d+).*", "$1"));
	}

	@Test
	public void aFailedLoadShowsRetryWhichAsksAgain() throws Exception {
		// A code -1 answer with null data counts as a failed load and shows the retry view.
		server.answer("v339/index/historytalk", "{\"code\":\"-1\",\"data\":null}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class)
				.putExtra(ParameterConfig.anchorid, "7").putExtra(ParameterConfig.anchorname, "Host Seven");
		HistoryDetailActivity history = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();
		View noNet = history.findViewById(R.id.no_net_ll);
		StandIn.idleUntil(() -> noNet.getVisibility() == View.VISIBLE);
		server.answer("v339/index/historytalk", SESSION);
		history.findViewById(R.id.load_again_btn).performClick();
		View root = history.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "Opening call"));
		// After the retry succeeds, the all_rl view is hidden.
		assertEquals(View.GONE, history.findViewById(R.id.all_rl).getVisibility());
	}
}
