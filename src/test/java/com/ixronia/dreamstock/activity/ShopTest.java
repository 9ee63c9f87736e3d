/*
 * Exercises the shop screens: an item detail page, the pages its web content opens through a
 * JavaScript bridge, the purchase confirmation, the coupon picker and a paid article. Answers come
 * from StandIn, either scripted inline with answer or supplied by serve for the named endpoints.
 * StartDataAnswers.request and opened are used to read a recorded request by index and the intent
 * a screen started toward a given class. JavaScript calls go through the object each screen
 * registered as imagelistner, so they reach the same Java methods a page script would. Token t1 is
 * cached before each test, and every expected request line carries it.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.StartDataAnswers.request;
import static com.ixronia.dreamstock.StartDataAnswers.opened;
import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A shop item, its linked page, the purchase confirmation, coupons and a paid article. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * Waits until any dialog has been shown, then returns the latest one.
	 */
	private static Dialog dialog() throws Exception {
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Calls the page's JS method as its script does, once the method is callable from pages. */
	private static void js(Activity screen, int web, String name, Class<?>[] types, Object... args) throws Exception {
		// Robolectric keeps the object the screen registered under imagelistner; if the screen
		// registered none, the call below fails.
		Object bridge = shadowOf((WebView) screen.findViewById(web)).getJavascriptInterface("imagelistner");
		// Page scripts can only call methods that carry @JavascriptInterface, so the call is made
		// only after the annotation is found.
		assertTrue(bridge.getClass().getMethod(name, types).isAnnotationPresent(android.webkit.JavascriptInterface.class));
		bridge.getClass().getMethod(name, types).invoke(bridge, args);
	}

	private static Activity start(Class<? extends Activity> screen, Intent extras) {
		// setClass aims the given extras at the screen being built, so callers can pass bare
		// extras or reuse an intent another screen started.
		return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	@Before
	public void loggedIn() {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
	}

	@Test
	public void itemNotBoughtOffersSubscribeAndItsPageLinksOpenANewPage() throws Exception {
		// The ispay answer served here leaves the item unbought, as the subscribe button's
		// visibility shows.
		server.serve("v338/shop/ispay");
		Activity item = start(ShangchengDetailActivity.class, new Intent().putExtra("url", "http://shop.stockapp.example/g/31")
				.putExtra("goodid", "31").putExtra("title", "VIP Club"));
		assertTrue(StandIn.shows(item.findViewById(R.id.shangcheng_detial_title), "VIP Club"));
		// Index 0 is the first ispay request, and its goodsid comes from the goodid extra.
		assertEquals("POST /v338/shop/ispay loantoken=t1 goodsid=31 -> 200", request(server, "v338/shop/ispay", 0));
		assertEquals(View.VISIBLE, item.findViewById(R.id.tv_dingyue).getVisibility());
		assertEquals(View.GONE, item.findViewById(R.id.tv_xiangqing).getVisibility());
		item.findViewById(R.id.tv_dingyue).performClick();
		assertEquals("31", opened(item, ShangchengQuerenActivity_340.class).getStringExtra("goodid"));

		// openNewWeb starts NewWebActivity_3408 with the link as its url extra, and that screen
		// loads the link.
		js(item, R.id.shangcheng_webview, "openNewWeb", new Class<?>[] { String.class }, "http://shop.stockapp.example/more");
		Intent page = opened(item, NewWebActivity_3408.class);
		assertEquals("http://shop.stockapp.example/more", page.getStringExtra("url"));
		Activity newWeb = start(NewWebActivity_3408.class, page);
		assertEquals("http://shop.stockapp.example/more",
				shadowOf((WebView) newWeb.findViewById(R.id.newweb3408_webview)).getLastLoadedUrl());
		// openQueren passes the good id and sid to the confirmation as strings.
		js(newWeb, R.id.newweb3408_webview, "openQueren", new Class<?>[] { String.class, String.class }, "32", "2");
		Intent buy = opened(newWeb, ShangchengQuerenActivity_340.class);
		assertEquals("32", buy.getStringExtra("goodid"));
		assertEquals("2", buy.getStringExtra("sid"));
	}

	@Test
	public void campaignItemBargainsAndItsDiamondBuyStopsAtTheRechargeCheck() throws Exception {
		server.serve("v338/shop/ispay", "v340/activity/goodsinfo", "v340/activity/add", "v340/activity/buy");
		// The campaign extra good618_id 61 is what the later buy request sends as id=61.
		Intent campaign = new Intent().putExtra("goodid", "31").putExtra("good618_id", "61")
				.putExtra("url", "http://shop.stockapp.example/g/61").putExtra("tag", "618");
		final Activity item = start(ShangchengDetailActivity.class, campaign);
		waitFor(item.getWindow().getDecorView(), "618 Box");
		assertTrue(StandIn.shows(item.findViewById(R.id.tv_one), "砍价"));
		item.findViewById(R.id.tv_one).performClick();
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The share starts only after an asynchronous step, so the test polls for a
				// started activity.
				return shadowOf(item).peekNextStartedActivity() != null;
			}
		});
		// The started intent is a chooser, and the actual share intent sits in its EXTRA_INTENT.
		Intent share = shadowOf(item).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Bargain http://shop.stockapp.example/kj/61", share.getStringExtra(Intent.EXTRA_TEXT));

		// With isjoin 1 and amount 30, a freshly built detail screen offers a purchase for 30.
		server.answer("v340/activity/goodsinfo", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":{\"title\":\"618 Box\","
				+ "\"isbuy\":0,\"isjoin\":1,\"amount\":30,\"url\":\"http://shop.stockapp.example/kj/61\"}}");
		final Activity again = start(ShangchengDetailActivity.class, campaign);
		waitFor(again.getWindow().getDecorView(), "30金钻购买");
		again.findViewById(R.id.tv_two_one).performClick();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is the one that goes ahead with the buy.
		sure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The served buy answer ends in a dialog with the shortage text.
				return StandIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not enough diamonds");
			}
		});
		// The buy request sends the campaign id 61, not the goodid 31.
		assertEquals("POST /v340/activity/buy loantoken=t1 id=61 -> 200", server.requests("v340/activity/buy").get(0));
	}

	/**
	 * Opens the confirmation for good 31 with payinfo served, and waits until the served package
	 * name shows.
	 */
	private Activity confirm() throws Exception {
		server.serve("v341/shop/payinfo");
		Activity confirm = start(ShangchengQuerenActivity_340.class, new Intent().putExtra("goodid", "31"));
		waitFor(confirm.getWindow().getDecorView(), "Daily picks");
		// Index 1 is read, so opening records more than one payinfo request; that one carries
		// gid=1 and an empty cuid.
		assertEquals("POST /v341/shop/payinfo loantoken=t1 goodsid=31 gid=1 cuid= -> 200", request(server, "v341/shop/payinfo", 1));
		return confirm;
	}

	@Test
	public void confirmationShowsOptionsAndPayingInDiamondsStopsAtTheRechargeCheck() throws Exception {
		Activity confirm = confirm();
		assertTrue(StandIn.shows(confirm.getWindow().getDecorView(), "1张可用"));
		assertTrue(StandIn.shows(confirm.getWindow().getDecorView(), "Month"));
		server.serve("v341/shop/paygoods");
		confirm.findViewById(R.id.btn_zhifu).performClick();
		Dialog recharge = dialog();
		// The dialog shows a balance of 5.0 and a shortfall of 25.00, and that shortfall is the
		// need value passed on below.
		assertTrue(StandIn.shows(recharge.getWindow().getDecorView(), "金钻剩余5.0颗，还差25.00颗"));
		assertEquals("POST /v341/shop/paygoods loantoken=t1 goodsid=31 gid=1 cuid= sid=1 -> 200",
				server.requests("v341/shop/paygoods").get(0));
		recharge.findViewById(R.id.ok).performClick();
		// need carries the shortfall to the money screen as the int 25.
		assertEquals(25, opened(confirm, MyMoneyActivity.class).getIntExtra("need", 0));
		// The confirmation stays open behind the money screen.
		assertTrue(!confirm.isFinishing());
	}

	@Test
	public void pickedCouponComesBackToTheConfirmation() throws Exception {
		Activity confirm = confirm();
		server.serve("live/live/couponlist");
		confirm.findViewById(R.id.ll_cheap).performClick();
		// The coupon picker is started for a result, and its request intent is kept so the result
		// can be delivered against it.
		Intent ask = shadowOf(confirm).getNextStartedActivityForResult().intent;
		Activity coupons = start(YouhuiQuanActivity.class, ask);
		final ListView list = (ListView) coupons.findViewById(R.id.lv_youhuiquan);
		// Waiting for a non-null adapter waits for the coupon list to be filled.
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals("POST /live/live/couponlist loantoken=t1 coupontype=mall goodsid=31 month=1 -> 200",
				server.requests("live/live/couponlist").get(0));
		// Picking the first coupon returns its cuid, 8001, under cuid_340.
		list.performItemClick(null, 0, 0);
		assertEquals("8001", shadowOf(coupons).getResultIntent().getStringExtra(ParameterConfig.cuid_340));
		shadowOf(confirm).receiveResult(ask, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		// Receiving the coupon makes the confirmation request payinfo again, at index 2, now with
		// cuid=8001.
		assertTrue(request(server, "v341/shop/payinfo", 2).contains(" cuid=8001 "));
	}

	@Test
	public void couponListErrorIsShown() throws Exception {
		// The -1 answer's message must appear as a toast.
		server.answer("live/live/couponlist", "{\"code\":\"-1\",\"message\":\"Coupons closed\",\"datasize\":\"0\"}");
		start(YouhuiQuanActivity.class, new Intent().putExtra("goodsid", "31"));
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Coupons closed".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void paidArticleLoadsItsPageAndItsBuyLinkOpensTheConfirmation() throws Exception {
		Activity artic = start(ArticDetailActivity3408.class, new Intent().putExtra("url", "http://shop.stockapp.example/art/41"));
		assertEquals("http://shop.stockapp.example/art/41",
				shadowOf((WebView) artic.findViewById(R.id.articdetail3408_webview)).getLastLoadedUrl());
		// openQueren opens the confirmation for good 31, just as it does from the new-web page.
		js(artic, R.id.articdetail3408_webview, "openQueren", new Class<?>[] { String.class, String.class }, "31", "1");
		assertEquals("31", opened(artic, ShangchengQuerenActivity_340.class).getStringExtra("goodid"));
	}
}
