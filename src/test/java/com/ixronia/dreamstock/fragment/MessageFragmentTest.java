/*
 * Opens MainActivity's all_market tab and taps its five rows, checking the class and the "tag"
 * extra of each screen started. A logged-out row opens LoginActivity instead. Setup only answers
 * the token check as valid; each test sets loantoken before openTab builds the activity. openTab
 * clears the starts made while building, so tap reads only what its row started.
 */
package com.ixronia.dreamstock.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.activity.DuanxiaoxiActivity_339;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.activity.MyAttentionPeopleActivity_339;
import com.ixronia.dreamstock.activity.MyAttentionTieActivity_339;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The messages tab and its five entries, as MainActivity's bottom bar shows it. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

	@Rule
	public StandIn server = new StandIn();

	private MainActivity main;

	@Before
	public void messagesTab() throws Exception {
		server.answer("index/checktoken", "{\"code\":2,\"token\":true}");
	}

	private void openTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.all_market).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Building the activity and switching tab may start screens; clearing them leaves the
		// queue to the rows' taps.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	private Intent tap(int row) {
		main.findViewById(row).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Compares the tag extra too; getStringExtra gives null when the row sets none.
	 */
	private void assertOpens(int row, Class<?> screen, String tag) {
		Intent intent = tap(row);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(tag, intent.getStringExtra("tag"));
	}

	@Test
	public void eachEntryOpensItsList() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		openTab();
		// The rl_duanxiaoxi row sends no tag, so null is expected.
		assertOpens(R.id.rl_duanxiaoxi, DuanxiaoxiActivity_339.class, null);
		// Two rows share each screen and differ only in tag: "mineadd" or "mine".
		assertOpens(R.id.rl_guanzhuzhuti, MyAttentionTieActivity_339.class, "mineadd");
		assertOpens(R.id.rl_wodezhuti, MyAttentionTieActivity_339.class, "mine");
		assertOpens(R.id.rl_huanzhudeyonghu, MyAttentionPeopleActivity_339.class, "mineadd");
		assertOpens(R.id.rl_wodefensi, MyAttentionPeopleActivity_339.class, "mine");
		server.settle();
	}

	@Test
	public void loggedOutEntryAsksToLogIn() throws Exception {
		// With an empty token, tapping a row opens LoginActivity instead of its list.
		CachUtils.setStringCache("loantoken", "", RuntimeEnvironment.getApplication());
		openTab();
		assertEquals(LoginActivity.class.getName(), tap(R.id.rl_wodefensi).getComponent().getClassName());
		server.settle();
	}
}
