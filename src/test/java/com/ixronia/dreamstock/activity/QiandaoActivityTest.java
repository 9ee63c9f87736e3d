/*
 * Covers the daily sign-in screen and the monthly sign-in record. The @Before step caches the
 * token and primes signinfo with a seven-day week, plus the ranking list and today's list. The
 * sign-in screen asks all three on start, and asks signinfo again after a successful sign-in.
 * all() walks a view tree to find the number pickers and buttons of the month dialog, whose choice
 * is sent as year and month.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The daily sign-in and my sign-in record by month. */
@RunWith(RobolectricTestRunner.class)
public class QiandaoActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Before
	public void loggedIn() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		// Worked: the days run "12-10" to "12-16" with credits 1 to 7, and only the first two days
		// are signed (i < 2).
		StringBuilder week = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			week.append(i == 0 ? "" : ",").append("{\"date\":\"12-1").append(i).append("\",\"credits\":\"")
					.append(i + 1).append("\",\"issign\":").append(i < 2 ? 1 : 0).append("}");
		}
		server.answer("v342/sign/signinfo", "{\"code\":2,\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"date\":\"2026-12-17\","
				+ "\"issign\":0,\"list\":[" + week + "]}}");
		server.answer("sign/signlist", "{\"code\":2,\"message\":\"ok\",\"datasize\":\"1\",\"data\":["
				+ "{\"uid\":\"1\",\"username\":\"Early Bird\",\"days\":\"30\",\"ranking\":\"1\"}]}");
		server.answer("sign/todaylist", "{\"code\":2,\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"list\":["
				+ "{\"uid\":\"2\",\"username\":\"Night Owl\",\"createtime\":\"00:01\"}]}}");
	}

	/** The views under root that are of type. */
	static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				all(((ViewGroup) root).getChildAt(i), type, found);
			}
		}
		return found;
	}

	@Test
	public void signsInAndShowsWeekRankingAndTodaysList() throws Exception {
		// credits and msg are the fields of a successful sign-in answer.
		server.answer("v342/sign/signadd", "{\"code\":1,\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"credits\":\"+3\",\"msg\":\"连续签到3天\"}}");
		final Activity signIn = Robolectric.buildActivity(QiandaoActivity.class).setup().get();
		// Today's list is waited for first, then the ranking.
		StandIn.waitFor(signIn, "Night Owl");
		// the ranking is a request of its own
		StandIn.waitFor(signIn, "Early Bird");
		View root = signIn.getWindow().getDecorView();
		assertTrue(StandIn.shows(root, "Early Bird") && StandIn.shows(root, "30天"));
		// In the primed week the last signed day is worth 2 and the first unsigned day is worth 3,
		// the values these two views must show.
		assertTrue(StandIn.shows(signIn.findViewById(R.id.tv_num1_add), "+2"));
		assertTrue(StandIn.shows(signIn.findViewById(R.id.tv_num2_un), "+3"));
		assertTrue(StandIn.shows(signIn.findViewById(R.id.button), "签到"));

		// Re-primed so the signinfo fetched after signing says issign 1.
		server.answer("v342/sign/signinfo", "{\"code\":2,\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"issign\":1}}");
		signIn.findViewById(R.id.button).performClick();
		// The second signinfo request is the refresh after signing.
		StandIn.idleUntil(() -> server.requests("v342/sign/signinfo").size() == 2);
		server.settle();
		// The button reads "已签到" from the refreshed issign 1.
		assertTrue(StandIn.shows(signIn.findViewById(R.id.button), "已签到"));
		assertEquals("POST /v342/sign/signadd loantoken=t1 -> 200", server.requests("v342/sign/signadd").get(0));
		server.settle();

		signIn.findViewById(R.id.tv_title4_right_update).performClick();
		assertEquals(MyRecodeActivity.class.getName(),
				shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusedSignInKeepsTheButton() throws Exception {
		server.answer("v342/sign/signadd", "{\"code\":-1,\"message\":\"今日已签到\",\"datasize\":\"0\"}");
		Activity signIn = Robolectric.buildActivity(QiandaoActivity.class).setup().get();
		server.settle();
		signIn.findViewById(R.id.button).performClick();
		server.settle();
		assertTrue(StandIn.shows(signIn.findViewById(R.id.button), "签到"));
		// A refused sign-in does not refresh signinfo, so only the first request exists.
		assertEquals(1, server.requests("v342/sign/signinfo").size());
	}

	@Test
	public void signInfoRefusedWithoutDataKeepsTheScreen() throws Exception {
		// The refusal carries no data, while the other two lists still load.
		server.answer("v342/sign/signinfo", "{\"code\":-1,\"message\":\"请先登录\",\"datasize\":\"1\"}");
		Activity signIn = Robolectric.buildActivity(QiandaoActivity.class).setup().get();
		StandIn.waitFor(signIn, "Night Owl");
		server.settle();
		assertEquals(1, server.requests("v342/sign/signinfo").size());
		assertTrue(StandIn.shows(signIn.getWindow().getDecorView(), "Early Bird"));
	}

	@Test
	public void recordShowsTheMonthAndThePickerAsksAnother() throws Exception {
		server.answer("v342/sign/signrecord", "{\"code\":2,\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"allnum\":40,"
				+ "\"continuous\":3,\"total\":12,\"username\":\"Night Owl\",\"ranking\":\"8\",\"calendar\":["
				+ "{\"week\":\"一\",\"day\":1,\"issign\":0,\"currentmonth\":0},{\"week\":\"二\",\"day\":2,\"issign\":1,\"currentmonth\":0}]}}");
		Activity record = Robolectric.buildActivity(MyRecodeActivity.class).setup().get();
		// ranking "8" shows as "今日排名:8", and total 12 and allnum 40 show in their own views.
		StandIn.waitFor(record, "今日排名:8");
		assertTrue(StandIn.shows(record.findViewById(R.id.record_tv_leijiqiandao), "12"));
		assertTrue(StandIn.shows(record.findViewById(R.id.tv_record_tv_leijijinzuan), "40"));

		record.findViewById(R.id.ib_show_pick).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The first picker found is the year, the second the month.
		List<NumberPicker> wheels = all(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>());
		wheels.get(0).setValue(2025);
		wheels.get(1).setValue(3);
		// The confirm button is found by its text, "确定".
		for (Button button : all(picker.getWindow().getDecorView(), Button.class, new ArrayList<Button>())) {
			if ("确定".equals(button.getText().toString())) {
				button.performClick();
			}
		}
		StandIn.idleUntil(() -> server.requests("v342/sign/signrecord").size() == 2);
		// The new request carries year=2025 month=3, and the header must show "2025年3月".
		assertTrue(server.requests("v342/sign/signrecord").get(1).contains("year=2025 month=3"));
		assertTrue(StandIn.shows(record.findViewById(R.id.tv_year_month), "2025年3月"));
		server.settle();
	}
}
