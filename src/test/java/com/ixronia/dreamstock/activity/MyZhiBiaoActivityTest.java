/*
 * Covers the bought-box screens: the indicator and portfolio lists, the box contents screen and
 * the rating screen. Both lists post to the same mytreasure path, told apart by type k or g. The
 * @Before step caches the login token and primes mytreasure and t_content, so every test starts
 * from the same answers. Tests walk forward by reading the intent each screen started, through
 * BXDetailActivityTest's next, and building the next screen from it. Extras and exact request
 * strings are checked on the way.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.BXDetailActivityTest.next;
import static com.ixronia.dreamstock.activity.BXDetailActivityTest.tall;
import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/** My indicators, my portfolios, a bought box's contents and rating a bought box. */
@RunWith(RobolectricTestRunner.class)
public class MyZhiBiaoActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Before
	public void loggedIn() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		// Primed here for every test; one test overrides t_content with answer before building its
		// screen.
		server.serve("v333/treasure/mytreasure", "live/live/t_content");
	}

	/**
	 * Takes the child at index 1 of the view that tall returns. The item click below uses the same
	 * position 1.
	 */
	private static View row(ListView list) {
		return tall(list).getChildAt(1);
	}

	@Test
	public void myIndicatorsListTheBoughtBoxAndOpenItsContents() throws Exception {
		MyZhiBiaoActivity mine = Robolectric.buildActivity(MyZhiBiaoActivity.class).setup().get();
		waitFor(mine, "Breakout Indicator");
		// type=k marks the indicator list, and offset 0 with page size 20 is the first page.
		assertEquals("POST /v333/treasure/mytreasure type=k loantoken=t1 offset=0 pagesize=20 -> 200",
				server.requests("v333/treasure/mytreasure").get(0));
		ListView list = (ListView) mine.findViewById(R.id.myzhibiao_lv);
		list.performItemClick(row(list), 1, 1);
		Intent open = next(mine);
		assertEquals(BXYMDetailActivity.class.getName(), open.getComponent().getClassName());
		// The contents screen is opened with flag 1 from this list, the same value the empty-page
		// test uses.
		assertEquals(1, open.getIntExtra("flag", 0));

		BXYMDetailActivity contents = Robolectric.buildActivity(BXYMDetailActivity.class, open).setup().get();
		waitFor(contents, "Watch banks above the 20-day line");
		// Tapping the first image of the item opens a viewer whose "info" list starts with that
		// image's address.
		row((ListView) contents.findViewById(R.id.plv)).findViewById(R.id.iv_1_1).performClick();
		assertEquals("http://img.stockapp.example/box/501-1.png",
				next(contents).getStringArrayListExtra("info").get(0));
		contents.findViewById(R.id.tv_close).performClick();
		Intent detail = next(contents);
		assertEquals(BXDetailActivity.class.getName(), detail.getComponent().getClassName());
		// tv_close opens the box detail keyed by treasureid "501".
		assertEquals("501", detail.getStringExtra("treasureid"));
		server.settle();
	}

	@Test
	public void aBoughtBoxWithoutUpdatesShowsItsEmptyPage() throws Exception {
		// Code 2 with data holding only a title and no items must bring up the empty-week text
		// while the title still shows.
		server.answer("live/live/t_content", "{\"code\":2,\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"title\":\"Breakout Indicator\"}}");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BXYMDetailActivity.class)
				.putExtra("flag", 1).putExtra("treasureid", "501");
		BXYMDetailActivity contents = Robolectric.buildActivity(BXYMDetailActivity.class, open).setup().get();
		waitFor(contents, "暂无本周推荐信息");
		assertTrue(StandIn.shows(contents.getWindow().getDecorView(), "Breakout Indicator"));
	}

	@Test
	public void loadingMoreAsksForTheRowsRightAfterTheFirstPage() throws Exception {
		MyZhiBiaoActivity mine = Robolectric.buildActivity(MyZhiBiaoActivity.class).setup().get();
		// Settling before onLoadMore keeps the first page's request at index 0, so the load-more
		// request is at index 1.
		server.settle();
		mine.onLoadMore();
		server.settle();
		// Worked: the first page asked offset 0 with page size 20, so the next asks 0 + 20 = 20.
		assertTrue(server.requests("v333/treasure/mytreasure").get(1).contains(" offset=20 pagesize=20 "));
	}

	@Test
	public void myPortfoliosRateOneAndPostTheRating() throws Exception {
		MyZuHeActivity mine = Robolectric.buildActivity(MyZuHeActivity.class).setup().get();
		waitFor(mine, "Breakout Indicator");
		// The portfolio list uses the indicators' path, told apart by type=g.
		assertTrue(server.requests("v333/treasure/mytreasure").get(0).contains("type=g"));
		ListView list = (ListView) mine.findViewById(R.id.myzuhe_lv);
		row(list).findViewById(R.id.zuhe_pingjia_btn).performClick();
		Intent rate = next(mine);
		// The rating screen is opened with tag "zuhe", the same tag the colour test below builds
		// it with.
		assertEquals("zuhe", rate.getStringExtra("tag"));

		server.serve("live/live/t_commentinput");
		ZuhePingjiaActivity pingjia = Robolectric.buildActivity(ZuhePingjiaActivity.class, rate).setup().get();
		// The return "12.50%" reaches the rating screen through the intent built from the list
		// row.
		assertTrue(StandIn.shows(pingjia.findViewById(R.id.host_zuhe_zongshouyi), "12.50%"));
		// The middle choice, ll_zhongping, is sent as evaluate=2.
		pingjia.findViewById(R.id.ll_zhongping).performClick();
		((android.widget.EditText) pingjia.findViewById(R.id.pingjia_zuhe_content)).append("Solid picks");
		pingjia.findViewById(R.id.tv_title4_right_update).performClick();
		server.settle();
		assertEquals("POST /live/live/t_commentinput evaluate=2 treasureid=501 comment=Solid picks loantoken=t1 -> 200",
				server.requests("live/live/t_commentinput").get(0));
		// After a successful rating post the screen finishes.
		assertTrue(pingjia.isFinishing());
	}

	@Test
	public void aPortfoliosWholeNumberReturnsAreColouredOnItsRating() throws Exception {
		Intent rate = new Intent(RuntimeEnvironment.getApplication(), ZuhePingjiaActivity.class)
				.putExtra("tag", "zuhe").putExtra("treasureid", "501").putExtra("zongshouyi", "5%").putExtra("zhoushouyi", "-2%");
		ZuhePingjiaActivity pingjia = Robolectric.buildActivity(ZuhePingjiaActivity.class, rate).setup().get();
		assertEquals(pingjia.getResources().getColor(R.color.live_state_red),
				((TextView) pingjia.findViewById(R.id.host_zuhe_zongshouyi)).getCurrentTextColor());
		assertEquals(pingjia.getResources().getColor(R.color.font_green),
				((TextView) pingjia.findViewById(R.id.host_zuhe_zhoushouyi)).getCurrentTextColor());
	}
}
