/*
 * Confirms a PC login from a scanned code. confirm() logs in through LoginActivityTest.loggedIn,
 * builds PCLoginSureActivity with the scanned address in url_login and taps the confirm button.
 * Each test primes the scan path first, then checks the toast, the posted token and whether the
 * screen finished.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Confirm a QR login on the PC; nothing in the code opens it, so it gets the Intent with url_login. */
@RunWith(RobolectricTestRunner.class)
public class PCLoginSureActivityTest {

	@Rule
	public StandIn server = new StandIn();

	private PCLoginSureActivity confirm() throws Exception {
		// loggedIn caches the token that shows in the request as loantoken=tok42.
		LoginActivityTest.loggedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PCLoginSureActivity.class)
				.putExtra("url_login", "http://app.stockapp.example/index/scan?qr=abc");
		PCLoginSureActivity sure = Robolectric.buildActivity(PCLoginSureActivity.class, intent).setup().get();
		sure.findViewById(R.id.btn_sure).performClick();
		return sure;
	}

	@Test
	public void confirmingPostsTheTokenToTheScannedUrlAndCloses() throws Exception {
		// Primed before confirm(), since confirm taps the button at once.
		server.answer("index/scan", "{\"code\":1,\"message\":\"ok\"}");
		final PCLoginSureActivity sure = confirm();
		toast("电脑端登录成功");
		assertEquals("POST /index/scan loantoken=tok42 -> 200", server.requests("index/scan").get(0));
		assertEquals(true, sure.isFinishing());
	}

	@Test
	public void anExpiredCodeShowsTheServersMessage() throws Exception {
		server.answer("index/scan", "{\"code\":-1,\"message\":\"二维码已过期\"}");
		PCLoginSureActivity sure = confirm();
		toast("二维码已过期");
		// On an expired code the screen stays open after showing the message.
		assertFalse(sure.isFinishing());
	}
}
