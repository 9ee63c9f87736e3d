/*
 * Checks binding a phone number with an SMS code on BangdingActivity_340, opened with no intent
 * extras. Each test starts logged in through LoginActivityTest.loggedIn and has the new number
 * already typed before any tap; toast and type also come from LoginActivityTest.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.LoginActivityTest.toast;
import static com.ixronia.dreamstock.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Bind the phone with an SMS code, opened with no extras as the asking screens open it. */
@RunWith(RobolectricTestRunner.class)
public class BangdingActivity_340Test {

	@Rule
	public StandIn server = new StandIn();

	private BangdingActivity_340 bind;

	@Before
	public void open() throws Exception {
		// The request and cache checks below expect the token tok42 and the cached mobile
		// 13800000000 that this login leaves.
		LoginActivityTest.loggedIn();
		bind = Robolectric.buildActivity(BangdingActivity_340.class).setup().get();
		type(bind, R.id.login_act_phoneNum, "13700000000");
	}

	@Test
	public void bindsThePhoneWithTheSmsCode() throws Exception {
		server.answer("index/smscode", "{\"code\":1,\"message\":\"验证码已发送\"}");
		server.answer("index/editmobile", "{\"code\":1,\"message\":\"绑定成功\"}");
		bind.findViewById(R.id.getcode).performClick();
		toast("验证码已发送");
		// Only the fixed start of the smscode request is matched, because the value of its code
		// field isn't set by this test.
		assertTrue(server.requests("index/smscode").get(0).contains("mobile=13700000000 type=oauth code="));
		type(bind, R.id.login_act_phonePassword, "1357");
		bind.findViewById(R.id.bt_bangding).performClick();
		toast("绑定成功");
		// The new number goes out as newmobile and the typed code as content, with type=change.
		assertEquals("POST /index/editmobile loantoken=tok42 newmobile=13700000000 content=1357 type=change -> 200",
				server.requests("index/editmobile").get(0));
		// A successful bind writes the new number into the cache and closes the screen.
		assertEquals("13700000000", CachUtils.getStringCache("mobile", RuntimeEnvironment.getApplication()));
		assertTrue(bind.isFinishing());
	}

	@Test
	public void aRefusedCodeKeepsTheScreenAndTheOldPhone() throws Exception {
		// No smscode answer is written, because this test never taps getcode.
		server.answer("index/editmobile", "{\"code\":-1,\"message\":\"验证码错误\"}");
		type(bind, R.id.login_act_phonePassword, "0000");
		bind.findViewById(R.id.bt_bangding).performClick();
		toast("验证码错误");
		assertFalse(bind.isFinishing());
		// A refused code leaves the cached number as the login set it.
		assertEquals("13800000000", CachUtils.getStringCache("mobile", RuntimeEnvironment.getApplication()));
	}
}
