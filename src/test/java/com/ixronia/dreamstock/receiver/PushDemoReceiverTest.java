/*
 * Hands PushDemoReceiver intents carrying an "action" number and a single extra, calling onReceive
 * directly. It checks that a client id is cached and that payload JSON opens screens. A url
 * payload starts PushDefultActivity and then MainActivity. A live_viewpoint payload first posts
 * live/live/liveintro with the token and anchor, and only then starts HostPageActivity, with the
 * room's uv as num.
 */
package com.ixronia.dreamstock.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.activity.HostPageActivity;
import com.ixronia.dreamstock.activity.PushDefultActivity;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older push receiver, handed the push service's broadcasts as the host would. */
@RunWith(RobolectricTestRunner.class)
public class PushDemoReceiverTest {

	@Rule
	public StandIn server = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The value's type picks the putExtra overload: a String goes in as text, and anything else is
	 * cast to byte[] for payloads.
	 */
	private void receive(int action, String key, Object value) {
		Intent intent = new Intent(app, PushDemoReceiver.class);
		intent.putExtra("action", action);
		if (value instanceof String) {
			intent.putExtra(key, (String) value);
		} else {
			intent.putExtra(key, (byte[]) value);
		}
		new PushDemoReceiver().onReceive(app, intent);
	}

	@Test
	public void keepsTheClientIdAndRoutesPayloadsBehindTheMainScreen() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", app);
		// Action 10002 with a clientid extra; the id is stored in the cache under "cid".
		receive(10002, "clientid", "cid-9");
		assertEquals("cid-9", CachUtils.getStringCache("cid", app));

		receive(10001, "payload", "{\"type\":\"url\",\"id\":\"http://notice.example/2\"}".getBytes("UTF-8"));
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(PushDefultActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://notice.example/2", page.getStringExtra("url"));
		// MainActivity is the next start after the page.
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// a host's view point first asks for the room's name and listeners
		server.answer("live/live/liveintro", "{\"code\":1,\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"title\":\"Host Seven\","
				+ "\"uv\":\"88\",\"followtotal\":3}}");
		receive(10001, "payload", "{\"type\":\"live_viewpoint\",\"id\":\"7\"}".getBytes("UTF-8"));
		// Drops the screen started straight away; HostPageActivity follows only once liveintro is
		// answered, so the test idles until another start is queued.
		shadowOf(app).getNextStartedActivity();
		StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent room = shadowOf(app).getNextStartedActivity();
		assertEquals(HostPageActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("7", room.getStringExtra("anchorid"));
		// num takes the uv value "88" from the liveintro answer.
		assertEquals("88", room.getStringExtra("num"));
		assertEquals("POST /live/live/liveintro loantoken=t1 anchorid=7 -> 200", server.requests("live/live/liveintro").get(0));
	}
}
