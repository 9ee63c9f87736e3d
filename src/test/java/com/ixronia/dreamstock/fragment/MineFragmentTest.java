/*
 * Logs in through LoginActivityTest.loggedIn and answers the token check and live/my/myinfo. It
 * then builds MainActivity, keeping its controller, and opens the all_mine_339 tab. Setup waits
 * until have_money shows the gold count from the myinfo body, so the profile is bound. Tests check
 * the profile and the wallet button, and the settings logout, whose result 34092 is fed back to
 * MainActivity. The last test checks that destroying the activity while a token check is still
 * pending does not crash.
 */
package com.ixronia.dreamstock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.activity.LoginActivityTest;
import com.ixronia.dreamstock.activity.MineMessageSetActivity;
import com.ixronia.dreamstock.activity.MyQianbaoActivity;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** The Mine tab, and its settings screen with the logout it hands back. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	@Rule
	public StandIn server = new StandIn();

	private MainActivity main;
	/**
	 * Kept so that the last test can drive pause, stop and destroy.
	 */
	private ActivityController<MainActivity> controller;

	@Before
	public void openMineTab() throws Exception {
		// Stores the user the tests expect: token tok42 and name Lin.
		LoginActivityTest.loggedIn();
		server.answer("index/checktoken", "{\"code\":2,\"token\":true}");
		// gold 35 is the number shown in have_money, and havesign 1 marks the user as already
		// signed in.
		server.answer("live/my/myinfo", "{\"code\":1,\"datasize\":\"1\",\"data\":{\"gold\":\"35\",\"havesign\":1,\"issms\":1}}");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		main.findViewById(R.id.all_mine_339).performClick();
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StandIn.shows(main.findViewById(R.id.have_money), "35颗金钻");
			}
		});
	}

	@Test
	public void showsTheProfileAndOpensTheWallet() throws Exception {
		assertTrue(StandIn.shows(main.findViewById(R.id.tv_username), "Lin"));
		assertTrue(main.findViewById(R.id.sx_point).isShown());
		// The profile request carries the stored token.
		assertTrue(server.requests("live/my/myinfo").get(0).contains("loantoken=tok42"));
		main.findViewById(R.id.ll_money).performClick();
		assertEquals(MyQianbaoActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		server.settle();
	}

	@Test
	public void loggingOutInSettingsComesBackAsResult34092() throws Exception {
		main.findViewById(R.id.ll_set).performClick();
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(MineMessageSetActivity.class.getName(), settings.getComponent().getClassName());
		// Built from the very intent main started, so that its result can be matched back to main.
		MineMessageSetActivity set = Robolectric.buildActivity(MineMessageSetActivity.class, settings).setup().get();
		set.findViewById(R.id.btn_exit_login).performClick();
		assertTrue(set.isFinishing());
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("", CachUtils.getStringCache("loantoken", app));
		// Logout empties the token locally before the eliminatetoken request is settled, and sets
		// result 34092.
		assertEquals(34092, shadowOf(set).getResultCode());
		server.settle();
		// The eliminatetoken request still carries the old token, tok42.
		assertTrue(server.requests("index/eliminatetoken").get(0).contains("loantoken=tok42"));

		// Fed back with the settings intent, as main's result handler expects.
		shadowOf(main).receiveResult(settings, 34092, shadowOf(set).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		ImageView sign = (ImageView) main.findViewById(R.id.iv_qiandao);
		// After logout the sign icon is reset to no_sign_icon, although myinfo had reported
		// havesign 1.
		assertEquals(R.drawable.no_sign_icon, shadowOf(sign.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void leavingBeforeTheTokenCheckAnswersDoesNotCrash() throws Exception {
		main.findViewById(R.id.all_live).performClick();
		server.settle();
		// The next check answers code 1 with token false.
		server.answer("index/checktoken", "{\"code\":1,\"token\":false}");
		int checks = server.requests("index/checktoken").size();
		main.findViewById(R.id.all_mine_339).performClick();
		// Runs the tab switch now, so that its token check is sent before the activity goes away.
		main.getSupportFragmentManager().executePendingTransactions();
		controller.pause().stop().destroy();
		// Settling after destroy delivers the check's answer to a destroyed activity.
		server.settle();
		// Exactly one more check was sent, so the answer that arrived after destroy really belongs
		// to that request.
		assertEquals(checks + 1, server.requests("index/checktoken").size());
	}
}
