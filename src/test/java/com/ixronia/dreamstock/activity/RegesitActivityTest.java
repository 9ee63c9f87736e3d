/*
 * Drives the registration and password-recovery screens with Robolectric, always starting from a
 * real login screen so the intent sent by the login link is part of what is tested. A StandIn rule
 * replies to each endpoint with scripted JSON and records each request as one line, which the
 * tests compare exactly or by substring. Each flow goes screen by screen: the intent one activity
 * starts is handed to the next buildActivity call. The type, toast and started helpers come from
 * LoginActivityTest, and answers are scripted before the clicks that send their requests.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.LoginActivityTest.started;
import static com.ixronia.dreamstock.activity.LoginActivityTest.toast;
import static com.ixronia.dreamstock.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Registration and password recovery, reached through the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class RegesitActivityTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own StandIn
	 * with its own answers and request log.
	 */
	@Rule
	public StandIn server = new StandIn();

	/** The registration screen as the login screen's link (id) opens it. */
	private RegesitActivity openFromLogin(int link) {
		// setup() runs create, start and resume, so the link's click listener exists before the
		// click below.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(link).performClick();
		// The screen is built from the intent that the click actually started, so the extras
		// chosen by each login link decide what the screen becomes, as the two different titles
		// show.
		return Robolectric.buildActivity(RegesitActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	@Test
	public void registersWithPhoneAndCodeThenNameAndPasswordThenOpensTheCouponPage() throws Exception {
		// All three answers are scripted first; here code 1 leads on to the next step, while the
		// wrong-code test shows that -1 stops the flow.
		server.answer("index/sendcode", "{\"code\":1}");
		server.answer("index/checkcontent", "{\"code\":1,\"message\":\"ok\"}");
		// This answer supplies the loantoken later found in the cache and the couponurl the coupon
		// page must load.
		server.answer("index/register", "{\"code\":1,\"datasize\":1,\"message\":\"ok\",\"data\":{\"uid\":\"9\","
				+ "\"username\":\"Mei\",\"mobile\":\"13900000000\",\"avatar\":\"\",\"loantoken\":\"tok9\","
				+ "\"couponurl\":\"http://app.stockapp.example/coupon/new\"}}");
		RegesitActivity regesit = openFromLogin(R.id.tv_login_regist);
		assertEquals("注册", ((TextView) regesit.findViewById(R.id.title4name)).getText().toString());
		type(regesit, R.id.regist_edit_username, "13900000000");
		regesit.findViewById(R.id.regist_text_getcode).performClick();
		toast("验证码发送成功");
		// The recorded line lists the method, path, form fields in order and the status;
		// type=register is what the recovery send replaces with type=change.
		assertEquals("POST /index/sendcode mobile=13900000000 type=register appkey=YOUR_APP_KEY -> 200",
				server.requests("index/sendcode").get(0));
		type(regesit, R.id.regist_edit_code, "5678");
		// Next checks the phone and code against index/checkcontent, and on success starts the
		// second step, which later sends that same phone and code.
		regesit.findViewById(R.id.regist_btn_next).performClick();
		Intent sure = started(regesit);
		assertEquals(RegesitSureActivity.class.getName(), sure.getComponent().getClassName());

		RegesitSureActivity set = Robolectric.buildActivity(RegesitSureActivity.class, sure).setup().get();
		type(set, R.id.regist_edit_username, "Mei");
		type(set, R.id.regist_edit_password, "secret1");
		type(set, R.id.regist_edit_password_sure, "secret1");
		set.findViewById(R.id.regist_btn_complete).performClick();
		Intent ticket = started(set);
		// The register request repeats the phone and code from the first screen, so they have to
		// travel along in the intent.
		assertTrue(server.requests("index/register").get(0).contains("mobile=13900000000 content=5678"));
		assertEquals("tok9", CachUtils.getStringCache("loantoken", RuntimeEnvironment.getApplication()));
		// Both steps finish, so neither form stays on the back stack behind the coupon page.
		assertTrue(regesit.isFinishing() && set.isFinishing());

		GetTicketWebActivity coupon = Robolectric.buildActivity(GetTicketWebActivity.class, ticket).setup().get();
		// Robolectric's WebView shadow records the last loaded URL, which must equal the couponurl
		// from the register answer.
		assertEquals("http://app.stockapp.example/coupon/new",
				shadowOf((WebView) coupon.findViewById(R.id.web_get_ticket)).getLastLoadedUrl());
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		// A code of -1 from checkcontent must keep the user on the first step and show the error
		// toast.
		server.answer("index/checkcontent", "{\"code\":-1}");
		RegesitActivity regesit = openFromLogin(R.id.tv_login_regist);
		type(regesit, R.id.regist_edit_username, "13900000000");
		type(regesit, R.id.regist_edit_code, "0000");
		regesit.findViewById(R.id.regist_btn_next).performClick();
		toast("验证码或手机号错误");
		// Null means no activity was started, so the wrong code stops the flow before the second
		// step.
		assertEquals(null, shadowOf(regesit).getNextStartedActivity());
	}

	@Test
	public void theNoticeOpensTheAgreementPage() {
		RegesitActivity regesit = openFromLogin(R.id.tv_login_regist);
		regesit.findViewById(R.id.regist_text_notice).performClick();
		NoticeWebViewActivity notice = Robolectric.buildActivity(NoticeWebViewActivity.class,
				shadowOf(regesit).getNextStartedActivity()).setup().get();
		// Only the path suffix is checked, which leaves the host out of the assertion.
		assertTrue(shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/page/appagreement"));
	}

	@Test
	public void recoversThePasswordAfterTheCodeCheck() throws Exception {
		// sendcode answers -1, so its error toast appears, but the flow goes on because Next
		// depends only on the checkcontent answer.
		server.answer("index/sendcode", "{\"code\":-1}");
		server.answer("index/checkcontent", "{\"code\":1,\"message\":\"ok\"}");
		server.answer("index/retrievepwd", "{\"code\":1}");
		RegesitActivity regesit = openFromLogin(R.id.tv_login_forget);
		assertEquals("找回密码", ((TextView) regesit.findViewById(R.id.title4name)).getText().toString());
		type(regesit, R.id.regist_edit_username, "13900000000");
		regesit.findViewById(R.id.regist_text_getcode).performClick();
		toast("手机号错误或还未注册");
		assertTrue(server.requests("index/sendcode").get(0).contains("type=change"));
		type(regesit, R.id.regist_edit_code, "5678");
		regesit.findViewById(R.id.regist_btn_next).performClick();
		Intent next = started(regesit);
		assertEquals(FindBackActivity.class.getName(), next.getComponent().getClassName());

		FindBackActivity findBack = Robolectric.buildActivity(FindBackActivity.class, next).setup().get();
		type(findBack, R.id.regist_edit_password, "newpass1");
		// With the two entries differing, the mismatch toast must appear; the recovery request is
		// checked only after the confirmation is corrected.
		type(findBack, R.id.regist_edit_password_sure, "newpass2");
		findBack.findViewById(R.id.regist_btn_complete).performClick();
		assertEquals("两次输入密码不相同", ShadowToast.getTextOfLatestToast());
		type(findBack, R.id.regist_edit_password_sure, "newpass1");
		findBack.findViewById(R.id.regist_btn_complete).performClick();
		toast("修改密码成功");
		assertTrue(server.requests("index/retrievepwd").get(0).contains("mobile=13900000000 content=5678"));
		// After a successful reset both the recovery screen and the first step finish.
		assertTrue(findBack.isFinishing() && regesit.isFinishing());
	}
}
