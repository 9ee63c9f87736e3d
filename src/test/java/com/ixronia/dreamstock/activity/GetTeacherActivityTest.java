/*
 * Covers taking a host as teacher. The price screen is built from live/live/teacherinfo_3, and
 * choosing a month or a coupon asks that price again. The diamond balance is checked before
 * buying, the coupon page hands a cuid back by result, and the my-teachers list is shown and
 * paged. A login token is cached before each test, so each request checked here carries
 * loantoken=t1, and the open helper waits for the computed price before any test acts.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.weight.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

/** Taking a host as teacher (months, coupon, diamonds), the coupon page, my teachers. */
@RunWith(RobolectricTestRunner.class)
public class GetTeacherActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * Runs before every test; this cached token is what the screens send as loantoken.
	 */
	@Before
	public void loggedIn() {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
	}

	/**
	 * Answers the price request with a real price of 25 and the given diamond balance, opens the
	 * screen for anchor 7 and returns once 25颗金钻 shows. The balance decides whether the recharge
	 * link appears and whether a purchase passes the local check.
	 */
	private GetTeacherActivity open(String gold) throws Exception {
		server.answer("live/live/teacherinfo_3", "{\"code\":\"2\",\"message\":\"ok\",\"datasize\":\"1\",\"data\":{"
				+ "\"anchorname\":\"Host Seven\",\"username\":\"Reader One\",\"monthname\":\"一个月\",\"endtime\":"
				+ "\"2027-01-17\",\"price\":30,\"realprice\":\"25\",\"gold\":\"" + gold + "\",\"couponcount\":\"2\","
				+ "\"couponprice\":\"-5\",\"cuid\":\"u1\",\"pricedetails\":\"原价30;1个月30\"}}");
		// as HostPageActivity opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetTeacherActivity.class)
				.putExtra(ParameterConfig.anchorid, "7");
		GetTeacherActivity teacher = Robolectric.buildActivity(GetTeacherActivity.class, intent).setup().get();
		View root = teacher.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "25颗金钻"));
		return teacher;
	}

	@Test
	public void showsThePriceAndAShortBalanceLeadsToRecharge() throws Exception {
		// A balance of 10 against a price of 25 leaves the buyer short, so the recharge link is
		// visible.
		GetTeacherActivity teacher = open("10");
		View root = teacher.getWindow().getDecorView();
		assertTrue(StandIn.shows(root, "Host Seven"));
		assertTrue(StandIn.shows(root, "2张可用"));
		assertEquals(View.VISIBLE, teacher.findViewById(R.id.tv_to_chong_zhi).getVisibility());
		// The first price request uses the default of one month and was answered normally, as its
		// log ends with -> 200.
		assertTrue(server.requests("live/live/teacherinfo_3").get(0).endsWith("anchorid=7 month=1 -> 200"));

		teacher.findViewById(R.id.ll_select).performClick();
		// Picking three months asks for the price again; that second request carries the coupon u1
		// from the first answer along with month=3.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_3_month).performClick();
		StandIn.idleUntil(() -> server.requests("live/live/teacherinfo_3").size() == 2);
		assertTrue(server.requests("live/live/teacherinfo_3").get(1).contains("cuid=u1 month=3"));
		server.settle();

		teacher.findViewById(R.id.btn).performClick();
		Dialog shortfall = ShadowDialog.getLatestDialog();
		// The shortfall is worked out on the device: a balance of 10 against a price of 25 leaves
		// 15 missing, printed with two decimals, while the balance is printed with one.
		assertTrue(StandIn.shows(shortfall.findViewById(R.id.tv_tag), "金钻剩余10.0颗，还差15.00颗"));
		shortfall.findViewById(R.id.ok).performClick();
		Intent recharge = shadowOf(teacher).getNextStartedActivity();
		assertEquals(MyMoneyActivity.class.getName(), recharge.getComponent().getClassName());
		// The recharge screen receives the missing 15 as the integer extra need, and no purchase
		// request is ever sent.
		assertEquals(15, recharge.getIntExtra("need", 0));
		assertEquals(0, server.requests("live/live/teacher").size());
	}

	@Test
	public void theServerRefusingForAShortBalanceOffersRecharge() throws Exception {
		server.answer("live/live/teacher", "{\"code\":\"-1\",\"message\":\"金钻不足\",\"datasize\":\"102\"}");
		// A balance of 25 equals the price, so the local check passes, the recharge link stays
		// hidden and the purchase reaches the server, which refuses it with code -1.
		GetTeacherActivity teacher = open("25");
		assertEquals(View.GONE, teacher.findViewById(R.id.tv_to_chong_zhi).getVisibility());
		teacher.findViewById(R.id.btn).performClick();
		// the button labelled 确定 sits in the negative slot
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The refusal dialog exists only after the server answers, hence the wait for its tag
		// view.
		StandIn.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_tag) != null);
		assertTrue(StandIn.shows(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tag), "金钻不足"));
		// The purchase sends the anchor, the month and the coupon u1 taken from the price answer.
		assertTrue(server.requests("live/live/teacher").get(0).contains("anchorid=7 month=1 cuid=u1"));
	}

	@Test
	public void theCouponPickedOnTheCouponPageIsPricedAgain() throws Exception {
		GetTeacherActivity teacher = open("10");
		teacher.findViewById(R.id.ll_bs_cheap).performClick();
		IntentForResult asked = shadowOf(teacher).getNextStartedActivityForResult();
		// The coupon page is started for a result under cheap_code, and the same intent is reused
		// below to build that page.
		assertEquals(ProjectConfig.cheap_code, asked.requestCode);

		server.answer("live/live/couponlist", "{\"code\":\"2\",\"message\":\"ok\",\"datasize\":\"1\",\"data\":["
				+ "{\"cuid\":\"u1\",\"price\":\"5\",\"range\":\"VIP\",\"starttime\":\"06-01\",\"overtime\":\"07-01\"},"
				+ "{\"cuid\":\"u2\",\"price\":\"8\",\"range\":\"VIP\",\"starttime\":\"06-01\",\"overtime\":\"08-01\"}]}");
		CheapPagerActivity cheap = Robolectric.buildActivity(CheapPagerActivity.class, asked.intent).setup().get();
		View root = cheap.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "￥8"));
		// The coupon page asks for coupons for the same anchor and month as the price screen.
		assertTrue(server.requests("live/live/couponlist").get(0).contains("anchorid=7 month=1"));
		ListView coupons = (ListView) cheap.findViewById(R.id.lv_youhuiquan);
		// Position 1 is the second coupon in the answer, u2 worth 8.
		coupons.performItemClick(null, 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(cheap).getResultCode());
		Intent result = shadowOf(cheap).getResultIntent();
		assertEquals("u2", result.getStringExtra(ParameterConfig.cuid));
		// tapping the chosen coupon again drops it
		coupons.performItemClick(null, 1, 0);
		// The result intent is replaced, and cuid -1 stands for no coupon.
		assertEquals("-1", shadowOf(cheap).getResultIntent().getStringExtra(ParameterConfig.cuid));

		// The first result, u2, is handed back, and it triggers a fresh price request naming that
		// coupon.
		shadowOf(teacher).receiveResult(asked.intent, Activity.RESULT_OK, result);
		StandIn.idleUntil(() -> server.requests("live/live/teacherinfo_3").size() == 2);
		assertTrue(server.requests("live/live/teacherinfo_3").get(1).contains("cuid=u2"));
		server.settle();
	}

	@Test
	public void myTeachersListOpensARoomAndRenews() throws Exception {
		server.answer("my/fav/teacher", "{\"code\":\"2\",\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"total\":1,"
				+ "\"offset\":0,\"pagesize\":20,\"list\":[{\"title\":\"Host Seven\",\"endtime\":\"2027-01-17\","
				+ "\"anchorid\":\"7\"}]}}");
		MyTeacherActivity mine = Robolectric.buildActivity(MyTeacherActivity.class).setup().get();
		View root = mine.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "Host Seven"));
		assertTrue(StandIn.shows(root, "2027-01-17"));
		// The list request is sent with the cached token.
		assertTrue(server.requests("my/fav/teacher").get(0).contains("loantoken=t1"));
		ListView list = (ListView) mine.findViewById(R.id.baishi_lv);
		// the pull-to-refresh header comes first
		list.performItemClick(null, 1, 0);
		// Tapping a row starts a screen for that row's anchor.
		assertEquals("7", shadowOf(mine).getNextStartedActivity().getStringExtra("anchorid"));
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.baishi_xd_img).performClick();
		// The renew icon starts its screen through the application, so the intent is read from the
		// application's shadow rather than the activity's.
		Intent renew = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GetTeacherActivity.class.getName(), renew.getComponent().getClassName());
		assertEquals("7", renew.getStringExtra(ParameterConfig.anchorid));
	}

	/** A page of my/fav/teacher from offset, of the 25 teachers there are, with one teacher. */
	private static String teacherPage(int offset, String title) {
		// With a total of 25 and a page size of 20, the page at offset 0 leaves a second page at
		// offset 20 to load.
		return "{\"code\":\"2\",\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"total\":25,\"offset\":" + offset
				+ ",\"pagesize\":20,\"list\":[{\"title\":\"" + title + "\",\"endtime\":\"2027-01-17\",\"anchorid\":\"7\"}]}}";
	}

	@Test
	public void myTeachersRefusedOrFailedLoadsEndAndTheNextLoadMoreAsksForTheSamePage() throws Exception {
		server.answer("my/fav/teacher", teacherPage(0, "Host Seven"));
		MyTeacherActivity mine = Robolectric.buildActivity(MyTeacherActivity.class).setup().get();
		View root = mine.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "Host Seven"));
		XListView list = (XListView) mine.findViewById(R.id.baishi_lv);

		// From here on every request is refused with code 1, until the answer is changed again.
		server.answer("my/fav/teacher", "{\"code\":\"1\",\"message\":\"busy\",\"datasize\":\"0\"}");
		long t = SystemClock.uptimeMillis();
		// A drag from y 50 down to 650 in steps of 30 pulls the header far enough for a refresh to
		// fire on release.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 80; y <= 650; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
		StandIn.idleUntil(() -> server.requests("my/fav/teacher").size() == 2);
		server.settle();
		// The refused refresh still returns the header to its normal state, and the first page
		// stays in the list.
		assertEquals(XListView.HeaderView.STATE_NORMAL, list.mHeaderView.getState());

		// This load-more is refused; it is the third logged request and asks for offset 20.
		list.mFooterView.performClick();
		server.settle();
		// The base address is kept so that it can be put back once the failing load is over.
		String real = System.getProperty("dreamstock.server");
		// nothing listens there: the load-more fails
		System.setProperty("dreamstock.server", "http://127.0.0.1:1");
		// This request never reaches the logged server, so the log still holds three entries and
		// only the toast shows the failure.
		list.mFooterView.performClick();
		StandIn.idleUntil(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("dreamstock.server", real);

		server.answer("my/fav/teacher", teacherPage(20, "Host Eight"));
		list.mFooterView.performClick();
		// A fourth logged request means the last load-more has been answered.
		StandIn.idleUntil(() -> server.requests("my/fav/teacher").size() == 4);
		server.settle();
		List<String> asked = server.requests("my/fav/teacher");
		assertTrue(asked.get(2).contains("offset=20"));
		// Neither the refused load nor the failed one moved the offset, so the refused request and
		// the final one both asked for offset 20.
		assertTrue(asked.get(3).contains("offset=20"));
		// the header row comes first
		assertTrue(StandIn.shows(list.getAdapter().getView(1, null, list), "Host Seven"));
		// The second page was added after the first rather than replacing it.
		assertTrue(StandIn.shows(list.getAdapter().getView(2, null, list), "Host Eight"));
	}
}
