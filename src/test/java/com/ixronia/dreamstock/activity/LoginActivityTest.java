/*
 * Tests the login screen under Robolectric against the StandIn rule: the password login started
 * from the Mine tab, the watchlist sync prompt, the SMS code login, empty input, the from extra,
 * and the links to other screens. The login answer arrives after the click returns, so the helpers
 * idle the main Looper until a toast, a finish or a started screen appears. A successful login is
 * checked through the cache keys it writes and a broadcast with action "success". loggedIn writes
 * a few of those keys so other tests can start logged in.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.StartDataAnswers;
import com.ixronia.dreamstock.bean.LocalStock;
import com.ixronia.dreamstock.db.DAO;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Log in from the Mine tab, the SMS login, the extras of its callers and its links. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * The answer shared by three tests: anchorid 7 makes the cache hold ishost "yes" and anchorid
	 * "7", and app_ask 0 is kept as a long 0.
	 */
	static final String LOGIN_ANSWER = "{\"code\":1,\"message\":\"ok\",\"data\":{\"uid\":\"42\",\"username\":\"Lin\","
			+ "\"avatar\":\"\",\"mobile\":\"13800000000\",\"loantoken\":\"tok42\",\"bbstoken\":\"bbs42\","
			+ "\"anchorid\":7,\"app_vip\":1,\"app_ask\":0,\"app_letter\":1,\"app_treasure\":1}}";

	@Rule
	public StandIn server = new StandIn();

	private Application app;

	/** The cache as LoginActivity leaves it after a login. */
	public static void loggedIn() throws Exception {
		// Writes only the token, uid, username and mobile, not the host or forum keys.
		Application app = RuntimeEnvironment.getApplication();
		CachUtils.setStringCache("loantoken", "tok42", app);
		CachUtils.setStringCache("uid", "42", app);
		CachUtils.setStringCache("username", "Lin", app);
		CachUtils.setStringCache("mobile", "13800000000", app);
	}

	/** Runs the main Looper until from has started the next screen, and gives its Intent. */
	static Intent started(final android.app.Activity from) throws Exception {
		// A one-element array lets the anonymous callable hand the Intent out, as captured locals
		// must be final.
		final Intent[] next = new Intent[1];
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getNextStartedActivity pops the Intent, so it is saved as soon as it is found.
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Runs the main Looper until the latest toast says text. */
	public static void toast(final String text) throws Exception {
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Comparing from the expected text keeps a null latest toast from throwing; the
				// wait just goes on.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
	}

	/** Types text into the field as a keyboard does: an edit of the field's own text. */
	static void type(android.app.Activity screen, int id, String text) {
		EditText field = (EditText) screen.findViewById(id);
		// Replaces the whole Editable in place, from 0 to the field's length, rather than setting
		// a new text.
		field.getText().replace(0, field.length(), text);
	}

	/**
	 * Used with idleUntil to wait until a screen finishes after a successful answer.
	 */
	private static Callable<Boolean> finishing(final android.app.Activity screen) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		};
	}

	@Test
	public void logsInFromTheMineTabAndTheTabShowsTheUser() throws Exception {
		server.answer("index/login", LOGIN_ANSWER);
		// myinfo is served too, because the Mine tab asks for it once the user is logged in.
		server.answer("live/my/myinfo", "{\"code\":1,\"datasize\":\"1\",\"data\":{\"gold\":\"20\",\"havesign\":1}}");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.all_mine_339).performClick();
		// Idling lets the Mine tab show before its username entry is tapped.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.tv_username).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.username_login, "13800000000");
		type(login, R.id.et_login_password, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		StandIn.idleUntil(finishing(login));

		// The password is not sent as typed but as the fixed value shown, with an empty apptoken.
		assertEquals("POST /index/login username=13800000000 password=e5e86212b9af265ceaa0d65f329d0f32 apptoken= device=android -> 200",
				server.requests("index/login").get(0));
		assertEquals("tok42", CachUtils.getStringCache("loantoken", app));
		assertEquals("42", CachUtils.getStringCache("uid", app));
		// ishost and anchorid come from the answer's anchorid 7.
		assertEquals("yes", CachUtils.getStringCache("ishost", app));
		assertEquals("7", CachUtils.getStringCache("anchorid", app));
		assertEquals("bbs42", CachUtils.getStringCache("bbstoken", app));
		assertEquals(0L, (long) CachUtils.getLongCache("app_ask", app));
		// The first broadcast sent after the login has action "success".
		assertEquals("success", shadowOf(app).getBroadcastIntents().get(0).getAction());

		// Pausing and resuming MainActivity makes it read the new login state; the wait ends once
		// the gold from myinfo, 20, is shown.
		controller.pause().resume();
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StandIn.shows(main.findViewById(R.id.have_money), "20颗金钻");
			}
		});
		assertTrue(StandIn.shows(main.findViewById(R.id.tv_username), "Lin"));
		// Settling leaves no request pending when the test ends.
		server.settle();
	}

	@Test
	public void aFailedWatchlistSyncKeepsTheStocksOnThePhone() throws Exception {
		server.answer("index/login", LOGIN_ANSWER);
		DAO local = new DAO(app);
		LocalStock row = new LocalStock();
		row.stockid = "600000";
		row.stockname = "浦发银行";
		row.type = "0";
		// One stock is saved on the phone before the login.
		local.insertStock(row);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username_login, "13800000000");
		type(login, R.id.et_login_password, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		// After the login an alert asks about the watchlist sync; the negative button is the one
		// pressed here.
		StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StartDataAnswers.request(server, "stock/stock/mystock_upload", 0);
		// The local row is still there after the sync is answered.
		assertEquals("浦发银行", local.allStock(null).get(0).stockname);
		toast("同步失败");
	}

	@Test
	public void smsLoginSendsTheCodeAndShowsTheServersRefusal() throws Exception {
		server.answer("index/smscode", "{\"code\":1,\"message\":\"sent\"}");
		server.answer("index/login_om", "{\"code\":-1,\"message\":\"wrong code\"}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The SMS tab uses its own fields for the phone and the code.
		login.findViewById(R.id.tv_login_tab_sms).performClick();
		type(login, R.id.et_login_phone, "13800000000");
		login.findViewById(R.id.tv_login_getcode).performClick();
		toast("sent");
		// The code request carries the number with type=login.
		assertTrue(server.requests("index/smscode").get(0).contains("mobile=13800000000 type=login code="));

		type(login, R.id.et_login_code, "1234");
		login.findViewById(R.id.btn_login).performClick();
		toast("wrong code");
		// The code login sends the number, with the code as content.
		assertTrue(server.requests("index/login_om").get(0).contains("mobile=13800000000 content=1234"));
		assertFalse(login.isFinishing());
		// A refused code leaves the screen open and writes no token.
		assertEquals("", CachUtils.getStringCache("loantoken", app));
	}

	@Test
	public void emptyFieldsAreRefused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_login).performClick();
		// Empty fields are refused with a toast before any request.
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		// Settling first means a request made by the click would already be recorded.
		server.settle();
		assertTrue(server.requests("index/login").isEmpty());
	}

	@Test
	public void fromTheSignInEntryItOpensTheSignInScreen() throws Exception {
		server.answer("index/login", LOGIN_ANSWER);
		// A from of "qiandao" makes a successful login start QiandaoActivity before the screen
		// finishes.
		Intent intent = new Intent(app, LoginActivity.class).putExtra("from", "qiandao");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.username_login, "Lin");
		type(login, R.id.et_login_password, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		StandIn.idleUntil(finishing(login));
		assertEquals(QiandaoActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void linksOpenRegistrationAndPasswordRecovery() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_login_regist).performClick();
		// The register link is checked only by its go_to_activity extra.
		assertEquals("go_to_regesit", shadowOf(login).getNextStartedActivity().getStringExtra("go_to_activity"));
		login.findViewById(R.id.tv_login_forget).performClick();
		Intent findback = shadowOf(login).getNextStartedActivity();
		// The recovery link opens RegesitActivity with "go_to_findback" as its extra.
		assertEquals(RegesitActivity.class.getName(), findback.getComponent().getClassName());
		assertEquals("go_to_findback", findback.getStringExtra("go_to_activity"));
	}
}
