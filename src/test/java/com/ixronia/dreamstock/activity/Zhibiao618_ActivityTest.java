/*
 * Covers the 618 campaign web page and the indicator box it links to. The web activity appends the
 * cached token to its URL and turns an "idealwealth:treasure" link into an intent for the box
 * screen. The box screen loads its details, its comments and its campaign price. Confirming a
 * purchase posts to the buy path, and the reply's shortage message must appear in a dialog.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.BXDetailActivityTest.next;
import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The 618 campaign page and its links, and the 618 indicator box it opens. */
@RunWith(RobolectricTestRunner.class)
public class Zhibiao618_ActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Before
	public void loggedIn() throws Exception {
		// Both the web page URL and the buy request take their token from here.
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
	}

	@Test
	public void campaignPageLinkOpensThe618Box() throws Exception {
		// The URL ends in an empty "loantoken=" parameter that the activity fills.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity618_3406.class)
				.putExtra("url", "http://m.stocks.example/618/goodslist?loantoken=");
		WebActivity618_3406 web = Robolectric.buildActivity(WebActivity618_3406.class, intent).setup().get();
		WebView page = (WebView) web.findViewById(R.id.webview618);
		// The cached token t1 is appended to the empty parameter before loading.
		assertEquals("http://m.stocks.example/618/goodslist?loantoken=t1", shadowOf(page).getLastLoadedUrl());
		// The rules icon is visible on this page.
		assertEquals(View.VISIBLE, web.findViewById(R.id.iv_guize).getVisibility());

		// The link's fields are separated by "|"; the third, 701, becomes good618_id and the
		// fourth, 501, becomes treasureid.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "idealwealth:treasure|1|701|501");
		// next, shared from BXDetailActivityTest, returns the intent the activity just started.
		Intent box = next(web);
		assertEquals(Zhibiao618_Activity.class.getName(), box.getComponent().getClassName());
		assertEquals("701", box.getStringExtra("good618_id"));
		assertEquals("501", box.getStringExtra("treasureid"));
	}

	@Test
	public void boxShowsDetailAndCommentsAndBuyingStopsAtTheBalance() throws Exception {
		// These paths get the rule's standard replies; the buy reply carries the shortage text
		// checked at the end.
		server.serve("live/live/treasure", "live/live/t_comment", "v340/activity/buy");
		// isjoin 1 with amount 18 is what the buy label below is built from.
		server.answer("v340/activity/goodsinfo", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":{"
				+ "\"title\":\"618 Breakout Indicator\",\"isbuy\":0,\"isjoin\":1,\"amount\":18}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zhibiao618_Activity.class)
				.putExtra("treasureid", "501").putExtra("good618_id", "701");
		Zhibiao618_Activity box = Robolectric.buildActivity(Zhibiao618_Activity.class, intent).setup().get();
		// Comments and the campaign price arrive separately, so each is waited for on its own.
		waitFor(box, "Clear signals, worth it");
		// The amount 18 is followed by the purchase label text.
		waitFor(box, "18金钻购买");
		assertTrue(StandIn.shows(box.getWindow().getDecorView(), "Breakout Indicator"));

		// This button only asks for confirmation; nothing is posted yet.
		box.findViewById(R.id.tv_two_one).performClick();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		// In this dialog the negative button is the one that confirms the purchase.
		sure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		server.settle();
		// The buy request sends the campaign good id 701, not the treasure id 501.
		assertEquals("POST /v340/activity/buy loantoken=t1 id=701 -> 200", server.requests("v340/activity/buy").get(0));
		// The shortage message from the buy reply appears in a custom dialog, not a toast.
		assertTrue(StandIn.shows(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tag), "Not enough diamonds"));
	}
}
