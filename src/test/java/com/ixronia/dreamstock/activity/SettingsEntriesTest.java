/*
 * Opens the settings screen for a logged-in user and follows each entry to the screen it starts.
 * The token tok42 and the profile fields in the expected requests come from the logged-in state
 * set up by LoginActivityTest.loggedIn. The open helper clicks an entry, checks which activity the
 * click started and builds that activity from the same intent. Answers come from StandIn, and
 * until waits for a condition because requests are answered asynchronously. Password change, push
 * switches, the about pages and feedback are each checked on screen and in the recorded requests.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ToggleButton;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The entries of the settings screen (MineMessageSetActivity, as the Mine tab opens it). */
@RunWith(RobolectricTestRunner.class)
public class SettingsEntriesTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * The settings screen is rebuilt before each test, so a test that finishes it has no effect on
	 * the next one.
	 */
	private Application app;
	private MineMessageSetActivity settings;

	@Before
	public void openSettings() throws Exception {
		LoginActivityTest.loggedIn();
		app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MineMessageSetActivity.class).putExtra("avatar", "");
		settings = Robolectric.buildActivity(MineMessageSetActivity.class, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(int entry, Class<T> screen) {
		settings.findViewById(entry).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		// A wrong target fails here, before any screen is built from the intent.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Wraps idleUntil only to shorten the calls made with anonymous Callables below.
	 */
	private static void until(Callable<Boolean> condition) throws Exception {
		StandIn.idleUntil(condition);
	}

	@Test
	public void changingThePasswordLogsOut() throws Exception {
		server.answer("index/changepwd", "{\"code\":2,\"message\":\"操作成功\"}");
		SetPasswordActivity password = open(R.id.tv_setPassword, SetPasswordActivity.class);
		type(password, R.id.et_old_password, "secret1");
		// A five-character new password fails the length check, which is below 6.
		type(password, R.id.et_new_password, "new12");
		type(password, R.id.et_password_sure, "new12");
		password.findViewById(R.id.regist_btn_complete).performClick();
		assertEquals("新密码长度小于6", ShadowToast.getTextOfLatestToast());
		type(password, R.id.et_new_password, "new123");
		type(password, R.id.et_password_sure, "new123");
		password.findViewById(R.id.regist_btn_complete).performClick();
		// On success the cached token is cleared, which is the logout, and the test waits for
		// that.
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return CachUtils.getStringCache("loantoken", app).isEmpty();
			}
		});
		assertEquals("POST /index/changepwd loantoken=tok42 oldpwd=secret1 newpwd=new123 conpwd=new123 -> 200",
				server.requests("index/changepwd").get(0));
		// Both the password screen and settings finish after the logout.
		assertTrue(password.isFinishing() && settings.isFinishing());
	}

	@Test
	public void pushSwitchesShowTheServersStateAndSendAChange() throws Exception {
		// Every switch is 1 except app_ask at -1, so the ask switch, button_1, starts unchecked.
		server.answer("index/pushstatus", "{\"code\":1,\"data\":{\"app_all\":\"1\",\"app_ask\":\"-1\",\"app_letter\":\"1\","
				+ "\"app_treasure\":\"1\",\"app_vip\":\"1\",\"app_reference\":\"1\",\"app_pms\":\"1\",\"app_threads\":\"1\","
				+ "\"app_own_threads\":\"1\",\"app_user\":\"1\"}}");
		server.answer("index/pushedit", "{\"code\":1}");
		final PushSetActivity push = open(R.id.tv_pushset, PushSetActivity.class);
		// button_2 turning on shows that the pushstatus answer has been applied.
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ToggleButton) push.findViewById(R.id.button_2)).isChecked();
			}
		});
		server.settle();
		ToggleButton ask = (ToggleButton) push.findViewById(R.id.button_1);
		assertFalse(ask.isChecked());
		// The tap turns ask on, sends pushedit with type=ask status=1 and stores 1 under app_ask.
		ask.performClick();
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return CachUtils.getLongCache("app_ask", app) == 1;
			}
		});
		// The request list is turned into one string, so a match in any recorded pushedit request
		// passes.
		assertTrue(server.requests("index/pushedit").toString().contains("type=ask status=1"));
		server.settle();
	}

	@Test
	public void aboutOpensTheDisclaimerTheAgreementAndThePrivacyPages() {
		AboutmeActivity about = open(R.id.tv_about_me, AboutmeActivity.class);
		// The disclaimer is a text screen, while the agreement and the privacy entries both open
		// ProticalActivity and differ only in title and page path.
		about.findViewById(R.id.tv_no_task).performClick();
		NoResponseActivity disclaimer = Robolectric.buildActivity(NoResponseActivity.class,
				shadowOf(about).getNextStartedActivity()).setup().get();
		assertTrue(StandIn.shows(disclaimer.findViewById(R.id.title4name), "免责声明"));
		assertTrue(StandIn.shows(disclaimer.getWindow().getDecorView(), "内容仅供参考，不构成任何投资建议"));
		about.findViewById(R.id.tv_protical).performClick();
		ProticalActivity agreement = Robolectric.buildActivity(ProticalActivity.class,
				shadowOf(about).getNextStartedActivity()).setup().get();
		assertTrue(shadowOf((WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/page/appagreement"));
		about.findViewById(R.id.tv_yinsizhengce).performClick();
		ProticalActivity privacy = Robolectric.buildActivity(ProticalActivity.class,
				shadowOf(about).getNextStartedActivity()).setup().get();
		assertTrue(StandIn.shows(privacy.findViewById(R.id.title4name), "隐私条款"));
		assertTrue(shadowOf((WebView) privacy.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/page/appagreeclause"));
	}

	@Test
	public void feedbackRefusesShortTextAndSendsTheRest() throws Exception {
		server.answer("passport/index/feedbackadd", "{\"code\":1,\"message\":\"反馈成功\"}");
		final AdviceActivity advice = open(R.id.tv_ideaback, AdviceActivity.class);
		// slow has 4 characters, below the 5 to 800 range, so it is not sent, since the first
		// recorded request below is the longer text.
		type(advice, R.id.advice_content, "slow");
		advice.findViewById(R.id.hot_news_edit).performClick();
		assertEquals("请将内容控制在5-800字以内", ShadowToast.getTextOfLatestToast());
		type(advice, R.id.advice_content, "The chart is slow");
		advice.findViewById(R.id.hot_news_edit).performClick();
		// The test waits for the feedback screen to finish after the send.
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return advice.isFinishing();
			}
		});
		// The request adds username and mobile from the logged-in profile after the content.
		assertEquals("POST /passport/index/feedbackadd loantoken=tok42 type=app content=The chart is slow username=Lin "
				+ "mobile=13800000000 -> 200", server.requests("passport/index/feedbackadd").get(0));
	}
}
