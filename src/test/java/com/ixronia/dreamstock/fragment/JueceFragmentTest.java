/*
 * Drives MainActivity into the tab that the all_mine button opens, and checks the three pages of
 * its ns_vp_juece pager against answers lined up on the StandIn rule. Setup empties the token,
 * builds the activity, switches tab and blocks until the first headline is drawn, so every test
 * starts from a loaded list. Tests then tap rows, pages and buttons, and read the intents that
 * MainActivity starts through Robolectric's shadows. They also compare the request lines the rule
 * recorded. The favourite test hands HostTieDetailActivity's result back to MainActivity, so that
 * a second tap on the same row shows the updated flag.
 */
package com.ixronia.dreamstock.fragment;

import static com.ixronia.dreamstock.StartDataAnswers.opened;
import static com.ixronia.dreamstock.StartDataAnswers.request;
import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.activity.ArticDetailActivity3408;
import com.ixronia.dreamstock.activity.BigImageActivity;
import com.ixronia.dreamstock.activity.HostTieDetailActivity;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.activity.ShangchengDetailActivity;
import com.ixronia.dreamstock.activity.ShangchengQuerenActivity_340;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.weight.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/** The news tab, its headline page, its 7x24 page and its shop page, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class JueceFragmentTest {

	/**
	 * JUnit makes a fresh instance, and so a fresh rule, for each test, so recorded requests and
	 * custom answers never carry over between tests.
	 */
	@Rule
	public StandIn server = new StandIn();

	private MainActivity main;

	@Before
	public void openNewsTab() throws Exception {
		// Emptied before the activity is built, so every test starts logged out; tests that need a
		// login store t1 only after the first loads have gone out.
		CachUtils.setStringCache("loantoken", "", RuntimeEnvironment.getApplication());
		// Answers must be in place before the activity exists, because building it and opening the
		// tab fire the token check and the page loads at once.
		server.serve("index/checktoken", "v333/info/stock", "v333/info/live", "v341/shop/goods_list", "v341/shop/feed");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.all_mine).performClick();
		// Runs the queued fragment transaction and posted work, so the pager exists before waitFor
		// searches it.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns only once the headline text is inside the pager, which means the first load was
		// answered and bound to the list.
		waitFor(main.findViewById(R.id.ns_vp_juece), "Banks lead the morning");
	}

	/**
	 * A null view makes row an adapter position, with any header rows counted.
	 * getNextStartedActivityForResult removes what it returns, so two calls read two separate
	 * starts.
	 */
	private Intent openHeadline(int row) {
		ListView list = (ListView) main.findViewById(R.id.juece_pager_lv);
		list.performItemClick(null, row, 0);
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	@Test
	public void headlineOpensTheArticleAndItsFavouriteComesBackToTheList() throws Exception {
		assertTrue(StandIn.shows(main.findViewById(R.id.ns_vp_juece), "Chip makers slip"));
		// The first page asks from offset 0 in pages of 20, and it asks with no token because
		// setup emptied it.
		assertEquals("POST /v333/info/stock ilid= offset=0 pagesize=20 type=view -> 200",
				server.requests("v333/info/stock").get(0));
		// Logged in only now, so the article intent is built for a logged-in user even though the
		// list itself was loaded logged out.
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		Intent article = openHeadline(2);
		assertEquals(HostTieDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(501, article.getIntExtra("id", 0));
		// Before any favourite, the row's flag travels as -1; after the result comes back it
		// travels as 1.
		assertEquals(-1, article.getIntExtra(ParameterConfig.iscollect, 0));
		assertEquals("http://news.stockapp.example/a/501", article.getStringExtra("webIntent"));

		server.serve("comment/view", "news/info/fav");
		Activity detail = Robolectric.buildActivity(HostTieDetailActivity.class, article).setup().get();
		detail.findViewById(R.id.iv_store_tie).performClick();
		// Waits for the first favourite request, so the click has really been sent before the
		// activity's result code is read.
		request(server, "news/info/fav", 0);
		ShadowActivity shadow = shadowOf(detail);
		assertEquals(2, shadow.getResultCode());
		// Passing the same intent back matches the request MainActivity started, so its result
		// handler updates row 2.
		shadowOf(main).receiveResult(article, shadow.getResultCode(), shadow.getResultIntent());
		assertEquals(1, openHeadline(2).getIntExtra(ParameterConfig.iscollect, 0));
		// Lets outstanding calls finish before the rule is torn down.
		server.settle();
	}

	@Test
	public void headlinesAreNotRepeatedAfterLoadingMoreFindsNoMore() throws Exception {
		XListView list = (XListView) main.findViewById(R.id.juece_pager_lv);
		// The row count and the request count are taken before loading more, so the reload can
		// later be compared with them.
		int rows = list.getAdapter().getCount();
		int sent = server.requests("v333/info/stock").size();
		// An empty list with datasize 0 is the "no more" answer for the footer's load.
		server.answer("v333/info/stock", "{\"code\":2,\"message\":\"ok\",\"datasize\":0,\"data\":{\"list\":[]}}");
		// Clicking the XListView's footer asks for the next page.
		list.mFooterView.performClick();
		// With 20 rows per page, the request after the first page asks from offset=20.
		assertTrue(request(server, "v333/info/stock", sent).contains("offset=20"));
		// back on the tab, the headlines are reloaded, not added a second time
		server.serve("v333/info/stock");
		// Leaving the tab and coming back makes it reload its headlines; index sent + 1 is the
		// request that comes after the load-more one.
		main.findViewById(R.id.all_live).performClick();
		main.findViewById(R.id.all_mine).performClick();
		request(server, "v333/info/stock", sent + 1);
		// An unchanged count shows that the reload replaced the rows rather than appending them.
		assertEquals(rows, list.getAdapter().getCount());
	}

	@Test
	public void flashNewsPageListsItemsAndOpensTheBigImage() throws Exception {
		ViewPager pages = (ViewPager) main.findViewById(R.id.ns_vp_juece);
		// The ll_tab_xiaoshi tab moves the pager to index 1.
		main.findViewById(R.id.ll_tab_xiaoshi).performClick();
		assertEquals(1, pages.getCurrentItem());
		waitFor(pages, "Oil edges higher");
		assertTrue(StandIn.shows(pages, "Index opens flat"));
		// ll_img1 is the first image view laid out on that page, and it opens with a plain start
		// rather than a start for result.
		pages.findViewById(R.id.ll_img1).performClick();
		Intent big = shadowOf(main).getNextStartedActivity();
		assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
		assertEquals("http://img.stockapp.example/flash/1.png", big.getStringExtra(ParameterConfig.imageUrl));
	}

	@Test
	public void shopTabShowsBannerGoodsAndFeedAndOpensEach() throws Exception {
		ViewPager pages = (ViewPager) main.findViewById(R.id.ns_vp_juece);
		// The ll_tab_neican tab moves the pager to index 2.
		main.findViewById(R.id.ll_tab_neican).performClick();
		assertEquals(2, pages.getCurrentItem());
		ListView list = (ListView) main.findViewById(R.id.xlv_shangcheng);
		waitFor(list, "Research Pack");
		assertTrue(StandIn.shows(list, "VIP Club") && StandIn.shows(list, "Stock Box"));
		// The banner cell and the grid cell each open ShangchengDetailActivity, but with different
		// extras: title for the banner, goodid for the grid.
		list.findViewById(R.id.vp_imageView).performClick();
		assertEquals("VIP Club", opened(main, ShangchengDetailActivity.class).getStringExtra("title"));
		list.findViewById(R.id.ll_griditem).performClick();
		assertEquals("32", opened(main, ShangchengDetailActivity.class).getStringExtra("goodid"));

		// Waits for the feed's first request before scrolling, so the feed rows have data to lay
		// out.
		request(server, "v341/shop/feed", 0);
		// Selecting the first row after the headers brings the feed rows into the laid-out
		// children, where findViewById can reach them.
		list.setSelection(list.getHeaderViewsCount());
		server.settle();
		assertTrue(StandIn.shows(list, "Weekly outlook"));
		assertEquals("POST /v341/shop/feed loantoken= offset=0 pagesize=20 -> 200", server.requests("v341/shop/feed").get(0));
		list.findViewById(R.id.publish_isbuy).performClick();
		// Logged out, the buy button starts LoginActivity through the application context, so the
		// application's shadow is read here and not main's.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		CachUtils.setStringCache("loantoken", "t1", main);
		// With a token it starts ShangchengQuerenActivity_340 for result; goodid 31, id 41 and sid
		// 1 come from that feed row.
		list.findViewById(R.id.publish_isbuy).performClick();
		Intent buy = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ShangchengQuerenActivity_340.class.getName(), buy.getComponent().getClassName());
		assertEquals("31", buy.getStringExtra("goodid"));
		assertEquals("41", buy.getStringExtra("id"));
		assertEquals("1", buy.getStringExtra("sid"));
		list.findViewById(R.id.item_layout).performClick();
		assertEquals("http://shop.stockapp.example/art/41", opened(main, ArticDetailActivity3408.class).getStringExtra("url"));
	}
}
