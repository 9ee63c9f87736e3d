/*
 * Checks the ask lists for an ordinary user and for a host. Helpers from AskStockActivityTest
 * handle logging in, tapping a list row and taking the next started intent of an expected class.
 * Each test logs in first, has StandIn serve or answer the list endpoint, builds the screen and
 * waits for a known row text. It then checks the request line and the extras handed to the detail
 * or answer screen.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.AskStockActivityTest.login;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.next;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.row;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.tapRow;
import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's own asks and the host's inbox of asks. */
@RunWith(RobolectricTestRunner.class)
public class MyAskActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Test
	public void ownAsksListAndOpenTheirDetail() throws Exception {
		// login(false) logs in as an ordinary user; the host inbox test passes true.
		login(false);
		server.serve("live/my/myask");
		MyAskActivity asks = Robolectric.buildActivity(MyAskActivity.class).setup().get();
		View root = asks.getWindow().getDecorView();
		waitFor(root, "Hold or sell?");
		assertTrue(StandIn.shows(root, "Steel 600001"));
		// The first page is asked for at offset 0 with 20 rows.
		assertEquals("POST /live/my/myask loantoken=t1 offset=0 pagesize=20 -> 200",
				server.requests("live/my/myask").get(0));

		// Position 1 in this list is the ask with id 34; its detail must say it came from the
		// user's own list via the "from" extra.
		tapRow((ListView) asks.findViewById(R.id.mine_myask_lv), 1);
		Intent detail = next(asks, HostAskDetailActivity.class);
		assertEquals("34", detail.getStringExtra("askid"));
		assertEquals("7", detail.getStringExtra("anchorid"));
		assertEquals("myask", detail.getStringExtra("from"));
	}

	@Test
	public void hostInboxListsAsksAndOpensOrAnswersThem() throws Exception {
		login(true);
		server.serve("live/anchor/ask");
		MyAskHostActivity inbox = Robolectric.buildActivity(MyAskHostActivity.class).setup().get();
		View root = inbox.getWindow().getDecorView();
		waitFor(root, "Buy on the dip?");
		assertTrue(StandIn.shows(root, "Lee"));
		// The remaining requests are settled before tapping, so the taps act on the fully bound
		// list.
		server.settle();

		ListView list = (ListView) inbox.findViewById(R.id.mine_myaskhost_lv);
		// Tapping the first row opens the detail, not yet answered (isZhuiwen "no").
		tapRow(list, 0);
		Intent detail = next(inbox, HostAskDetailActivity.class);
		assertEquals("41", detail.getStringExtra("askid"));
		assertEquals("myaskhost", detail.getStringExtra("from"));
		assertEquals("no", detail.getStringExtra("isZhuiwen"));

		// The state view inside a row opens the answer screen instead of the detail; the second
		// row is a follow-up, so isZhuiwen is "yes".
		row(list, 1).findViewById(R.id.my_ask_state_host).performClick();
		Intent answer = next(inbox, HostAskStockActivity.class);
		assertEquals("42", answer.getStringExtra("askid"));
		assertEquals("ask", answer.getStringExtra("from"));
		assertEquals("yes", answer.getStringExtra("isZhuiwen"));
	}

	@Test
	public void noAsksShowsThePlaceholder() throws Exception {
		login(false);
		// Code 2 with datasize given as the string "0" is the empty reply that brings up the
		// placeholder text.
		server.answer("live/my/myask", "{\"code\":2,\"message\":\"ok\",\"datasize\":\"0\"}");
		MyAskActivity asks = Robolectric.buildActivity(MyAskActivity.class).setup().get();
		waitFor(asks.getWindow().getDecorView(), "暂无问股信息");
	}
}
