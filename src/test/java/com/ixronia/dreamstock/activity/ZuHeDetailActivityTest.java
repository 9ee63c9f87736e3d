/*
 * Opens the portfolio detail screen with all of its loads answered by the rule and switches its
 * tabs: holdings, trade log and record. Holdings load in pages of ten, and "more" must ask for the
 * next offset and append the rows. An empty holdings reply must still leave the other tabs
 * working. With tag "618" and an unjoined event, the bargain button first joins the event and then
 * opens a share chooser with the bargain URL.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.BXDetailActivityTest.next;
import static com.ixronia.dreamstock.activity.BXDetailActivityTest.tall;
import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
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

import java.util.List;

/** A portfolio with its holdings, trades, record and comments; the 618 bargain. */
@RunWith(RobolectricTestRunner.class)
public class ZuHeDetailActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * Every test starts logged in, with the five portfolio paths given their standard replies.
	 */
	@Before
	public void loggedIn() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		server.serve("v333/treasure/treasuremsg", "live/live/t_comment", "v330/anchorpage/stockcount",
				"v330/anchorpage/tradelog", "v330/anchorpage/zhanji");
	}

	@Test
	public void showsHoldingsTradesRecordAndTheFirstComment() throws Exception {
		// anchorid, treasureid and the title are the extras a caller would pass.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZuHeDetailActivity.class)
				.putExtra("anchorid", "1001").putExtra("treasureid", "601")
				.putExtra("treasuretitle", "Steady Growth Portfolio");
		ZuHeDetailActivity zuhe = Robolectric.buildActivity(ZuHeDetailActivity.class, intent).setup().get();
		// The list is shared by the tabs; each tab refills it.
		final ListView list = (ListView) zuhe.findViewById(R.id.xlv_host_detail);
		// The comment text shows the treasure details and comments arrived.
		waitFor(zuhe, "Clear signals, worth it");
		// "12.50%" comes from one of the standard replies and is shown in the header area.
		assertTrue(StandIn.shows(zuhe.getWindow().getDecorView(), "12.50%"));
		// The holdings load on their own request, so it must finish before the list is checked.
		server.settle();
		// tall, from BXDetailActivityTest, is applied before each text check on the list.
		assertTrue(StandIn.shows(tall(list), "Example Bank"));
		// The trade-log tab triggers its own request, so the settle is needed before the "1000"
		// check.
		zuhe.findViewById(R.id.ll_jyjl).performClick();
		server.settle();
		assertTrue(StandIn.shows(tall(list), "1000"));
		// The record tab refills the list with its own reply.
		zuhe.findViewById(R.id.ll_zxzj).performClick();
		server.settle();
		assertTrue(StandIn.shows(tall(list), "Example Steel"));

		// Buying leaves this screen for the purchase activity.
		zuhe.findViewById(R.id.tv_buy).performClick();
		assertEquals(BuyBxActivity.class.getName(), next(zuhe).getComponent().getClassName());
		// Lets the requests the buy tap started finish inside the test.
		server.settle();
	}

	@Test
	public void moreAsksTheNextTenHoldingsAndAddsThem() throws Exception {
		// Builds exactly ten rows, one full page, so the screen treats the list as possibly
		// longer.
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			// Rows after the first get a leading comma so the JSON array stays valid.
			rows.append(i == 0 ? "" : ",").append("{\"stockname\":\"S").append(i).append("\",\"yingli\":\"0.00%\"}");
		}
		// Every holdings request, the "more" one included, gets these same ten rows.
		server.answer("v330/anchorpage/stockcount", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":{\"list\":[" + rows + "]}}");
		ZuHeDetailActivity zuhe = Robolectric.buildActivity(ZuHeDetailActivity.class,
				new Intent().putExtra("treasureid", "601")).setup().get();
		// The first page must be in before "more" is tapped.
		server.settle();
		zuhe.findViewById(R.id.ll_more331).performClick();
		server.settle();
		List<String> asked = server.requests("v330/anchorpage/stockcount");
		// After a first page at offset 0 holding ten rows, the next offset is 0 + 10 = 10; the
		// spaces around the parameter keep "offset=100" from matching.
		assertTrue(asked.get(asked.size() - 1).contains(" offset=10 "));
		ListView list = (ListView) zuhe.findViewById(R.id.xlv_host_detail);
		// The ten repeated rows are appended, not swapped in, so the count is 10 + 10 = 20.
		assertEquals(20, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void aPortfolioWithoutHoldingsShowsAnEmptyListAndItsOtherTabs() throws Exception {
		// An empty holdings page with datasize 0.
		server.answer("v330/anchorpage/stockcount", "{\"code\":2,\"message\":\"ok\",\"datasize\":0,\"data\":{\"list\":[]}}");
		ZuHeDetailActivity zuhe = Robolectric.buildActivity(ZuHeDetailActivity.class,
				new Intent().putExtra("treasureid", "601")).setup().get();
		server.settle();
		// The list is read through tall even though it has no holdings rows.
		ListView list = tall((ListView) zuhe.findViewById(R.id.xlv_host_detail));
		zuhe.findViewById(R.id.ll_jyjl).performClick();
		server.settle();
		// Switching to the trade log still works when holdings were empty.
		assertTrue(StandIn.shows(tall(list), "1000"));
	}

	@Test
	public void bargainJoinsTheEventThenShares() throws Exception {
		// isjoin 0 and a url mark an event the user has not joined yet.
		server.answer("v340/activity/goodsinfo", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":"
				+ "{\"title\":\"618 Portfolio\",\"isbuy\":0,\"isjoin\":0,\"amount\":0,\"url\":\"http://m.stocks.example/kj/702\"}}");
		// The join request gets the rule's standard reply.
		server.serve("v340/activity/add");
		// Tag "618" together with good618_id is what makes the bargain button appear.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZuHeDetailActivity.class)
				.putExtra("treasureid", "601").putExtra("good618_id", "702").putExtra("tag", "618");
		ZuHeDetailActivity zuhe = Robolectric.buildActivity(ZuHeDetailActivity.class, intent).setup().get();
		// The bargain button's label is text set after goodsinfo arrives, so it is waited for.
		waitFor(zuhe, "砍价");
		zuhe.findViewById(R.id.tv_one).performClick();
		server.settle();
		// Joining sends the campaign good id with inajax=-1.
		assertEquals("POST /v340/activity/add loantoken=t1 id=702 inajax=-1 -> 200",
				server.requests("v340/activity/add").get(0));
		// After a successful join the screen starts a share chooser rather than a new screen.
		Intent share = next(zuhe);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the share intent, whose text must include the bargain URL from
		// goodsinfo.
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
				.contains("http://m.stocks.example/kj/702"));
	}
}
