/*
 * Covers my shop's two ViewPager pages, subscriptions and articles, plus a bought item's web page
 * and a VIP subscription page. Lists load from StandIn replies. Rows are found with the tap
 * helper, which walks the view tree for a view with a given id showing a given text. The started
 * intent is checked with StartDataAnswers.opened. Paging is driven by clicking the XListView's
 * mFooterView, and each later request's offset is checked through StartDataAnswers.request by its
 * index. A login token is cached before each test because the list requests carry it.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.StartDataAnswers.request;
import static com.ixronia.dreamstock.StartDataAnswers.opened;
import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.weight.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** My shop, its subscriptions, its articles, a bought item's page and a VIP subscription. */
@RunWith(RobolectricTestRunner.class)
public class MyShangchengActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/** Taps the view with id under root that shows text, as a user taps a row. */
	private static boolean tap(View root, int id, String text) {
		if (root.getId() == id && StandIn.shows(root, text)) {
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (tap(((ViewGroup) root).getChildAt(i), id, text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Before
	public void loggedIn() {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
	}

	@Test
	public void myShopListsSubscriptionsAndArticlesAndOpensEach() throws Exception {
		// Both list endpoints are served before the screen is built, so whichever page loads first
		// finds its answer.
		server.serve("v338/shop/mygoodslist", "v341/shop/my_art_list");
		Activity shop = Robolectric.buildActivity(MyShangchengActivity.class).setup().get();
		ViewPager pages = (ViewPager) shop.findViewById(R.id.ns_vp_myjuece);
		// Waiting on the pager rather than one page finds the text on whichever page holds it.
		waitFor(pages, "Stock Box");
		assertTrue(tap(pages, R.id.ll_item_myshangcheng, "VIP Club"));
		assertEquals("31", opened(shop, MyVIPDetailActivity_340.class).getStringExtra("goodsid"));
		assertTrue(tap(pages, R.id.ll_item_myshangcheng, "Stock Box"));
		assertEquals("http://shop.stockapp.example/my/32", opened(shop, MyShangchengDetailActivity.class).getStringExtra("url"));

		// tv_my_wz switches the pager to page 1, the articles.
		shop.findViewById(R.id.tv_my_wz).performClick();
		assertEquals(1, pages.getCurrentItem());
		waitFor(pages, "Weekly outlook");
		assertEquals("POST /v341/shop/my_art_list loantoken=t1 offset=0 pagesize=20 -> 200",
				server.requests("v341/shop/my_art_list").get(0));
		assertTrue(tap(pages, R.id.item_artic, "Weekly outlook"));
		assertEquals("http://shop.stockapp.example/art/41", opened(shop, ArticDetailActivity3408.class).getStringExtra("url"));
		((XListView) pages.findViewById(R.id.xlv_my_scwz)).mFooterView.performClick();
		assertEquals("POST /v341/shop/my_art_list loantoken=t1 offset=20 pagesize=20 -> 200",
				request(server, "v341/shop/my_art_list", 1));
	}

	@Test
	public void loadingMoreSubscriptionsAsksForTheNextPageAndAddsIt() throws Exception {
		server.serve("v338/shop/mygoodslist", "v341/shop/my_art_list");
		Activity shop = Robolectric.buildActivity(MyShangchengActivity.class).setup().get();
		ViewPager pages = (ViewPager) shop.findViewById(R.id.ns_vp_myjuece);
		waitFor(pages, "Stock Box");
		// This answer replaces the first page's, so only the footer load receives Bond Box.
		server.answer("v338/shop/mygoodslist", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":[{\"type\":"
				+ "\"stock\",\"title\":\"Bond Box\",\"goodsid\":\"33\",\"img\":\"\",\"summary\":\"Bonds\",\"smsnum\":0,"
				+ "\"webviewurl\":\"http://shop.stockapp.example/my/33\",\"showtime\":\"2026-12-03\"}]}");
		XListView list = (XListView) pages.findViewById(R.id.xlv_my_shangcheng);
		list.mFooterView.performClick();
		waitFor(pages, "Bond Box");
		// Stock Box is still shown, so the new page is appended rather than replacing the list.
		assertTrue(StandIn.shows(pages, "Stock Box"));
		assertEquals("POST /v338/shop/mygoodslist loantoken=t1 offset=20 -> 200",
				request(server, "v338/shop/mygoodslist", 1));
		// past the last item: the list stays
		server.answer("v338/shop/mygoodslist", "{\"code\":2,\"message\":\"ok\",\"datasize\":0,\"data\":[]}");
		// The empty page is still requested (index 2) but leaves the list as it was.
		list.mFooterView.performClick();
		request(server, "v338/shop/mygoodslist", 2);
		assertTrue(StandIn.shows(pages, "Bond Box"));
	}

	@Test
	public void noSubscriptionsShowsTheEmptyNotice() throws Exception {
		// Code 1 with datasize 0 is the empty reply that reveals the notice.
		server.answer("v338/shop/mygoodslist", "{\"code\":1,\"message\":\"none\",\"datasize\":0,\"data\":[]}");
		Activity shop = Robolectric.buildActivity(MyShangchengActivity.class).setup().get();
		// The notice lives inside a pager page, so it is looked up under the pager.
		final View notice = shop.findViewById(R.id.ns_vp_myjuece).findViewById(R.id.mysc_top_340);
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return notice.getVisibility() == View.VISIBLE;
			}
		});
	}

	@Test
	public void boughtItemPageLoadsAndItsRenewLinkOpensTheConfirmation() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShangchengDetailActivity.class)
				.putExtra("url", "http://shop.stockapp.example/my/32").putExtra("title", "Stock Box");
		// The item page is built directly with url and title extras, with no request of its own.
		Activity item = Robolectric.buildActivity(MyShangchengDetailActivity.class, intent).setup().get();
		assertTrue(StandIn.shows(item.findViewById(R.id.tv_title_scdetail), "Stock Box"));
		WebView page = (WebView) item.findViewById(R.id.myshangcheng_webview);
		assertEquals("http://shop.stockapp.example/my/32", shadowOf(page).getLastLoadedUrl());
		Object bridge = shadowOf(page).getJavascriptInterface("imagelistner");
		// The page's openQueren call is made through reflection on the registered bridge; its
		// argument becomes the confirmation's goodid.
		bridge.getClass().getMethod("openQueren", String.class).invoke(bridge, "32");
		assertEquals("32", opened(item, ShangchengQuerenActivity_340.class).getStringExtra("goodid"));
	}

	@Test
	public void vipSubscriptionShowsExpiryAndArticlesAndRenews() throws Exception {
		// The VIP page needs both the goods info and the article list before it shows the expiry
		// and articles.
		server.serve("v338/shop/goodsinfo", "v341/shop/artlist");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVIPDetailActivity_340.class).putExtra("goodsid", "31");
		Activity vip = Robolectric.buildActivity(MyVIPDetailActivity_340.class, intent).setup().get();
		View root = vip.getWindow().getDecorView();
		waitFor(root, "Morning memo");
		// The expiry line comes from a separate reply, so it is awaited apart from the articles.
		waitFor(root, "订阅有效期至2027-01-17");
		assertTrue(StandIn.shows(root, "Pinned note"));
		assertTrue(tap(root, R.id.ll_content_header2, "Pinned note"));
		assertEquals("http://shop.stockapp.example/art/51", opened(vip, ArticDetailActivity.class).getStringExtra("url"));
		// The renew button opens the same confirmation screen, passing the goodsid extra 31 on as
		// goodid.
		vip.findViewById(R.id.ib_xuding).performClick();
		assertEquals("31", opened(vip, ShangchengQuerenActivity_340.class).getStringExtra("goodid"));
	}
}
