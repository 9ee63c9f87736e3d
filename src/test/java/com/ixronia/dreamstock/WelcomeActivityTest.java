/*
 * Starts WelcomeActivity under Robolectric with the StandIn server answering the ad and version
 * requests, then checks which screen it opens next. Each test writes its version answer before
 * building the activity, because the requests go out during setup: a "latest" reply, no file at
 * all so the server answers 404, or an empty body. The first-run consent dialog is found through
 * ShadowDialog, and started screens are read from the application's shadow.
 */
package com.ixronia.dreamstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The splash with its ad request, version check and first-run consent. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * The application whose shadow records started intents and whose context the cache reads.
	 */
	private Application app;

	@Before
	public void noAd() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Code -1 means the splash gets no ad in any of these tests.
		server.answer("v330/adinfo/index", "{\"code\":-1,\"message\":\"no ad\"}");
	}

	private void noUpdate() throws Exception {
		// Code 1 with datasize 0 is the answer that needs no update.
		server.answer("index/checkversion", "{\"code\":1,\"message\":\"latest\",\"datasize\":0}");
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so the one found inside the condition
	 * is kept in the array instead of being read a second time.
	 */
	private Intent nextStarted() throws Exception {
		final Intent[] started = new Intent[1];
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(app).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/**
	 * Waits until a dialog has been shown and returns the latest one, which these tests treat as
	 * the consent dialog.
	 */
	private Dialog consent() throws Exception {
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void firstRunAsksConsentThenOpensMainAndSecondStartGoesStraightOn() throws Exception {
		noUpdate();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Dialog dialog = consent();
		assertTrue(dialog.isShowing());
		assertTrue(StandIn.shows(dialog.findViewById(R.id.tv_tag), "用户协议和隐私政策"));
		// Each recorded line holds method, path, form fields and status; the version field is the
		// one the app sends.
		assertEquals("POST /index/checkversion version=3.4.2 -> 200",
				server.requests("index/checkversion").get(0));

		dialog.findViewById(R.id.ok).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// This is a second start in the same test, so the cache still holds the earlier consent.
		// The latest dialog still being the first one shows that no new consent was asked.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void declineClosesWithoutTheMainScreen() throws Exception {
		noUpdate();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Declining must close the splash without starting MainActivity.
		consent().findViewById(R.id.cancel).performClick();
		assertTrue(welcome.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		// The firsttime flag is expected to read false after a decline.
		assertFalse(CachUtils.getCache("firsttime", app));
	}

	@Test
	public void failedVersionCheckGoesStraightToMain() throws Exception {
		// no answer for index/checkversion: the stand-in answers 404
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void emptyVersionAnswerStillOpensMain() throws Exception {
		// An empty answer file leaves the version check nothing to parse; MainActivity is still
		// expected to open.
		server.answer("index/checkversion", "");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}
}
