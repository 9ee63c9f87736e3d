/*
 * Drives the message screens under Robolectric and checks three things: what each screen shows,
 * which activity a tap starts with which extras, and which requests went out. The StandIn rule
 * answers each endpoint with fixed JSON. Every test caches a login token first and builds the
 * screen from an intent. It then waits with StandIn.idleUntil until the reply reaches the views,
 * because rows and counts only exist after the asynchronous load binds them. Started activities
 * are read back from the shadow of the screen that launched them, so each check happens after the
 * tap that caused it.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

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

/**
 * The messages screen, short messages, one short message, my or followed threads, and my fans or
 * followed users.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/**
	 * Shared by every test in the class; answers registered on it before a screen is built are
	 * what that screen's first load receives.
	 */
	@Rule
	public StandIn server = new StandIn();

	@Before
	public void loggedIn() {
		// The screens read the token from this cache key, so it is set before setup() runs the
		// first request during creation.
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
	}

	/**
	 * Runs the screen through create, start and resume with the tag extra attached; a null tag
	 * still puts the extra on the intent, just with a null value.
	 */
	private static <T extends Activity> T open(Class<T> screen, String tag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tag", tag);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the view with id in the first row of the list. */
	private static Intent tapRow(Activity screen, int list, int id) {
		((ListView) screen.findViewById(list)).getChildAt(1).findViewById(id).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so each tap's intent is
		// read once; a null result means the click started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void messagesShowTheUnreadCountAndOpenTheFans() throws Exception {
		server.answer("v337/message/get_sms_num", "{\"code\":1,\"datasize\":1,\"data\":{\"sms_num\":\"12\"}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity_339.class).putExtra("messageNum", "12");
		MessageActivity_339 messages = Robolectric.buildActivity(MessageActivity_339.class, intent).setup().get();
		// The tap below comes only after this wait, so the screen has finished binding its
		// get_sms_num reply before its rows are clicked.
		StandIn.idleUntil(() -> StandIn.shows(messages.findViewById(R.id.messagenum_tv), "···"));
		messages.findViewById(R.id.rl_wodefensi).performClick();
		Intent fans = shadowOf(messages).getNextStartedActivity();
		assertEquals(MyAttentionPeopleActivity_339.class.getName(), fans.getComponent().getClassName());
		assertEquals("mine", fans.getStringExtra("tag"));
	}

	@Test
	public void shortMessagesListAndOpenOne() throws Exception {
		// One unread row (isread -1) whose link is what the detail screen must receive as its url
		// extra.
		server.answer("v337/message/msg", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":[{\"title\":\"Welcome aboard\","
				+ "\"username\":\"Admin\",\"showtime\":\"08:00\",\"link\":\"http://f/pm/1\",\"isread\":-1}]}");
		DuanxiaoxiActivity_339 list = open(DuanxiaoxiActivity_339.class, null);
		// The row text exists only after the reply is parsed and bound to the list, so the tap on
		// the row waits for it.
		StandIn.idleUntil(() -> StandIn.shows(list.getWindow().getDecorView(), "Welcome aboard"));
		Intent one = tapRow(list, R.id.xlv_duanxiaoxi, R.id.ll_duanxiaoxi);
		assertEquals(DuanxiaoxiDetailActivity_339.class.getName(), one.getComponent().getClassName());
		assertEquals("http://f/pm/1", one.getStringExtra("url"));
	}

	@Test
	public void noShortMessagesShowTheEmptyNote() throws Exception {
		// A reply with datasize 0 and no data array is the empty case; the screen reveals
		// duanxiaoxi_top_339 instead of adding rows.
		server.answer("v337/message/msg", "{\"code\":1,\"message\":\"none\",\"datasize\":0}");
		DuanxiaoxiActivity_339 list = open(DuanxiaoxiActivity_339.class, null);
		StandIn.idleUntil(() -> list.findViewById(R.id.duanxiaoxi_top_339).getVisibility() == View.VISIBLE);
	}

	@Test
	public void shortMessageLinkOpensTheHostItNames() throws Exception {
		// The reply gives anchorid as the number 7, while the host page below receives it as the
		// string "7".
		server.answer("v337/index/view", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{\"uid\":\"9\",\"anchorid\":7}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuanxiaoxiDetailActivity_339.class)
				.putExtra("url", "http://f/pm/1");
		DuanxiaoxiDetailActivity_339 one = Robolectric.buildActivity(DuanxiaoxiDetailActivity_339.class, intent).setup().get();
		WebView web = (WebView) one.findViewById(R.id.com_duanxiaoxi_web);
		// The detail screen loads the url extra straight into its WebView.
		assertEquals("http://f/pm/1", shadowOf(web).getLastLoadedUrl());
		// Page scripts reach the app through the object registered as "imagelistner"; WebView only
		// exposes methods marked @JavascriptInterface to scripts, which the reflection check
		// confirms for openImage.
		Object js = shadowOf(web).getJavascriptInterface("imagelistner");
		assertTrue(js.getClass().getMethod("openImage", String.class, String.class)
				.isAnnotationPresent(android.webkit.JavascriptInterface.class));
		((DuanxiaoxiDetailActivity_339.JavascriptInterface) js).openImage("", "9");
		// peek leaves the intent queued so the next line can still take it with
		// getNextStartedActivity.
		StandIn.idleUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
		Intent host = shadowOf(one).getNextStartedActivity();
		assertEquals(HostPageActivity.class.getName(), host.getComponent().getClassName());
		assertEquals("7", host.getStringExtra("anchorid"));
	}

	@Test
	public void myThreadsListAndOpenOneMarkingItRead() throws Exception {
		// The row carries both a webviewurl and a tid; the thread screen and the read mark are
		// both keyed on tid 91.
		server.answer("v337/message/my_attention", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{\"list\":[{\"title\":\"Banks\","
				+ "\"forum\":\"Trading\",\"status\":\"open\",\"fid\":\"3\",\"tid\":\"91\",\"webviewurl\":\"http://f/91\",\"isread\":-1}]}}");
		MyAttentionTieActivity_339 mine = open(MyAttentionTieActivity_339.class, "mine");
		StandIn.idleUntil(() -> StandIn.shows(mine.getWindow().getDecorView(), "Trading"));
		// The "mine" tag makes this screen ask my_attention with type=own_thread.
		assertTrue(server.requests("v337/message/my_attention").get(0).contains("type=own_thread"));
		Intent thread = tapRow(mine, R.id.xlv_zhutitie_339, R.id.ll_mytie_339);
		assertEquals(CommunityTieDetailActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("91", thread.getStringExtra("tid"));
		// Marking the thread read is a separate request sent after the tap, so the test waits
		// until exactly one read_reply is recorded before reading it.
		StandIn.idleUntil(() -> server.requests("v337/message/read_reply").size() == 1);
		assertTrue(server.requests("v337/message/read_reply").get(0).contains("tid=91"));
	}

	@Test
	public void myFansListAndOpenOne() throws Exception {
		server.answer("v337/message/my_attention", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{\"list\":["
				+ "{\"uid\":\"8\",\"username\":\"Lin\",\"fans\":\"12\"}]}}");
		MyAttentionPeopleActivity_339 fans = open(MyAttentionPeopleActivity_339.class, "mine");
		// The fans field "12" is rendered into this label text.
		StandIn.idleUntil(() -> StandIn.shows(fans.getWindow().getDecorView(), "粉丝12人"));
		// The same my_attention endpoint serves people when the people screen asks with type=fans.
		assertTrue(server.requests("v337/message/my_attention").get(0).contains("type=fans"));
		Intent user = tapRow(fans, R.id.xlv_yonghu_339, R.id.ll_fans_339);
		assertEquals(PersonalActivity_339.class.getName(), user.getComponent().getClassName());
		assertEquals("8", user.getStringExtra("uid"));
	}
}
