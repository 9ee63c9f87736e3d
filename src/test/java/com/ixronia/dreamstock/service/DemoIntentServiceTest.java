/*
 * Puts payloads through PushManager.deliverPayload, which starts DemoIntentService; the test
 * builds that service with the returned intent and calls onHandleIntent itself. Setup stores token
 * t1, builds MainActivity, turns push on, settles and clears the started screens. deliver expects
 * exactly two starts, MainActivity first, and returns the other. Some payload types are routed
 * without a request; others post v337/index/push_info or news/info/detail and open what the answer
 * names. An answer with an error code shows its message as a toast, and only one screen is
 * started.
 */
package com.ixronia.dreamstock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import com.igexin.sdk.PushManager;
import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.activity.ArticDetailActivity;
import com.ixronia.dreamstock.activity.BXYMDetailActivity;
import com.ixronia.dreamstock.activity.CommunityTieDetailActivity;
import com.ixronia.dreamstock.activity.DuanxiaoxiDetailActivity_339;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.activity.HostTieDetailActivity;
import com.ixronia.dreamstock.activity.MyAskActivity;
import com.ixronia.dreamstock.activity.PushDefultActivity;
import com.ixronia.dreamstock.activity.SXDetailActivity;
import com.ixronia.dreamstock.activity.XgrlDetailActivity;
import com.ixronia.dreamstock.activity.XiaomishuActivity;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Push payloads, handed on by the push stand-in, open their screens. */
@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {

	@Rule
	public StandIn server = new StandIn();

	private Application app;

	@Before
	public void mainRegisteredThePushService() throws Exception {
		app = RuntimeEnvironment.getApplication();
		CachUtils.setStringCache("loantoken", "t1", app);
		Robolectric.buildActivity(MainActivity.class).setup();
		// push is on, as on a fresh install (the push stand-in outlives a test)
		PushManager.getInstance().turnOnPush(app);
		server.settle();
		// Clears the starts made during setup, so deliver counts only the payload's starts.
		shadowOf(app).clearNextStartedActivities();
	}

	/** Delivers a payload and returns the screen it opened after the main screen. */
	private Intent deliver(String payload) throws Exception {
		Intent sent = PushManager.getInstance().deliverPayload(app, "task1", "msg1", payload.getBytes("UTF-8"));
		assertEquals(DemoIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Calling onHandleIntent directly runs the handling on the test thread instead of a worker
		// thread.
		Robolectric.buildService(DemoIntentService.class, sent).create().get().onHandleIntent(sent);
		final List<Intent> started = new ArrayList<Intent>();
		// Each round pops every pending start. Since the most recent comes out first, inserting
		// each one at the round's start index restores start order. For example, MainActivity then
		// X give pops X and then MainActivity, which yields the list MainActivity, X.
		StandIn.idleUntil(() -> {
			// the next started screen is the last one started
			int end = started.size();
			for (Intent screen; (screen = shadowOf(app).getNextStartedActivity()) != null;) {
				started.add(end, screen);
			}
			// Stops at exactly two starts: MainActivity and the payload's screen.
			return started.size() == 2;
		});
		assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
		return started.get(1);
	}

	private static String payload(String type, String id) {
		// Builds the JSON with type and id both as strings.
		return "{\"type\":\"" + type + "\",\"id\":\"" + id + "\"}";
	}

	@Test
	public void eachPayloadTypeOpensItsScreen() throws Exception {
		String[] types = { "live_viewpoint", "live_sms", "live_mytreasure", "live_myask", "live_mysms", "url",
				"homepage", "app_xms", "app_newstock", "something_new" };
		Class<?>[] screens = { HostPageActivity.class, HostPageActivity.class, BXYMDetailActivity.class,
				MyAskActivity.class, SXDetailActivity.class, PushDefultActivity.class, MainActivity.class,
				XiaomishuActivity.class, XgrlDetailActivity.class, MainActivity.class };
		// types and screens are paired by index; the unknown type something_new, like homepage,
		// opens MainActivity.
		for (int i = 0; i < types.length; i++) {
			Intent opened = deliver(payload(types[i], "42"));
			// The type is the failure message, so a failure names the payload that went wrong.
			assertEquals(types[i], screens[i].getName(), opened.getComponent().getClassName());
		}
		// The payload id is passed on as anchorid for live_sms and as newguid for app_newstock.
		assertEquals("42", deliver(payload("live_sms", "42")).getStringExtra("anchorid"));
		assertEquals("42", deliver(payload("app_newstock", "42")).getStringExtra("newguid"));

		// The url payload's page
		Intent web = deliver(payload("url", "http://notice.example/1"));
		// Built with the delivered intent, so its WebView loads the payload's url.
		PushDefultActivity page = Robolectric.buildActivity(PushDefultActivity.class, web).setup().get();
		assertEquals("http://notice.example/1", shadowOf((WebView) page.findViewById(R.id.push_web)).getLastLoadedUrl());
		assertEquals(true, StandIn.shows(page.getWindow().getDecorView(), "推送消息"));
	}

	@Test
	public void aHostPayloadHandsTheRoomTheUsersToken() throws Exception {
		Intent room = deliver(payload("live_viewpoint", "42"));
		assertEquals(HostPageActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("t1", room.getStringExtra("loantoken"));
	}

	@Test
	public void payloadsThatAskTheServerOpenWhatItAnswers() throws Exception {
		// One push_info body serves app_mall, bbs_pms and bbs_threads; app_info reads
		// news/info/detail instead.
		server.answer("v337/index/push_info", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{\"type\":\"stock\","
				+ "\"title\":\"Notes\",\"link\":\"http://app.example/a/9\",\"tid\":\"5\",\"fid\":\"2\"}}");
		server.answer("news/info/detail", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{\"title\":\"Rates\","
				+ "\"webviewurl\":\"http://news.example/3\",\"typeid\":3,\"type\":\"news\"}}");
		Intent mall = deliver(payload("app_mall", "9"));
		assertEquals(ArticDetailActivity.class.getName(), mall.getComponent().getClassName());
		assertEquals("http://app.example/a/9", mall.getStringExtra("url"));
		// The request carries the token, and the payload's id and type.
		assertEquals("POST /v337/index/push_info loantoken=t1 id=9 type=app_mall -> 200",
				server.requests("v337/index/push_info").get(0));
		assertEquals(DuanxiaoxiDetailActivity_339.class.getName(), deliver(payload("bbs_pms", "5")).getComponent().getClassName());
		Intent thread = deliver(payload("bbs_threads", "5"));
		assertEquals(CommunityTieDetailActivity.class.getName(), thread.getComponent().getClassName());
		// tid 5 comes from the push_info body, not from the payload's id.
		assertEquals("5", thread.getStringExtra("tid"));
		Intent news = deliver(payload("app_info", "3"));
		assertEquals(HostTieDetailActivity.class.getName(), news.getComponent().getClassName());
		// The news screen opens the body's webviewurl as webIntent.
		assertEquals("http://news.example/3", news.getStringExtra("webIntent"));
	}

	@Test
	public void anUnknownItemShowsTheServersMessageAndTheClientIdIsKept() throws Exception {
		// code -1 is an error answer, and its message is what the toast shows.
		server.answer("v337/index/push_info", "{\"code\":-1,\"message\":\"内容已删除\",\"datasize\":0}");
		Intent sent = PushManager.getInstance().deliverPayload(app, "task1", "msg1", payload("bbs_pms", "5").getBytes("UTF-8"));
		DemoIntentService service = Robolectric.buildService(DemoIntentService.class, sent).create().get();
		service.onHandleIntent(sent);
		StandIn.idleUntil(() -> "内容已删除".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(app).getNextStartedActivity();
		// Only one screen starts for the failed item.
		assertNull(shadowOf(app).getNextStartedActivity());

		// A client id reported to the service is cached under "cid", as the receiver does.
		service.onReceiveClientId(app, "cid-1");
		assertEquals("cid-1", CachUtils.getStringCache("cid", app));
		// The push service MainActivity hands to PushManager is declared for the host to start
		assertEquals(PushDemoService.class.getName(),
				app.getPackageManager().getServiceInfo(new ComponentName(app, PushDemoService.class), 0).name);
	}
}
