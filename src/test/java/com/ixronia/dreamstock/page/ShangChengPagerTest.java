package com.ixronia.dreamstock.page;

import static com.ixronia.dreamstock.StartDataAnswers.request;
import static com.ixronia.dreamstock.StartDataAnswers.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.activity.ArticDetailActivity3408;
import com.ixronia.dreamstock.activity.LoginActivity;
import com.ixronia.dreamstock.activity.ShangchengDetailActivity;
import com.ixronia.dreamstock.activity.ShangchengQuerenActivity_340;
import com.ixronia.dreamstock.factory.ShowFragmentFactory;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * J82: the shop page. Nothing in the code constructs it; it is built here with an activity and a
 * fragment as JueceFragment builds its pages, inside the news tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ShangChengPagerTest {

	@Rule
	public StandIn server = new StandIn();

	@Test
	public void shopPageShowsBannerGoodsAndFeedAndOpensEach() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.all_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CachUtils.setStringCache("loantoken", "", main);
		server.serve("v341/shop/goods_list", "v341/shop/feed");
		ShangChengPager shop = new ShangChengPager(main, ShowFragmentFactory.fragment4);
		main.addContentView(shop.mView, new ViewGroup.LayoutParams(-1, -1));
		final View page = shop.mView;
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StandIn.shows(page, "VIP Club") && StandIn.shows(page, "Research Pack");
			}
		});
		assertTrue(StandIn.shows(page, "Stock Box"));
		page.findViewById(R.id.vp_imageView).performClick();
		assertEquals("VIP Club", opened(main, ShangchengDetailActivity.class).getStringExtra("title"));
		page.findViewById(R.id.ll_griditem).performClick();
		assertEquals("32", opened(main, ShangchengDetailActivity.class).getStringExtra("goodid"));

		request(server, "v341/shop/feed", 0);
		ListView list = (ListView) page.findViewById(R.id.xlv_shangcheng);
		list.setSelection(list.getHeaderViewsCount());
		server.settle();
		assertTrue(StandIn.shows(page, "Weekly outlook"));
		assertEquals("POST /v341/shop/feed loantoken= offset=0 pagesize=20 -> 200", server.requests("v341/shop/feed").get(0));
		page.findViewById(R.id.publish_isbuy).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		CachUtils.setStringCache("loantoken", "t1", main);
		page.findViewById(R.id.publish_isbuy).performClick();
		Intent buy = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ShangchengQuerenActivity_340.class.getName(), buy.getComponent().getClassName());
		assertEquals("31", buy.getStringExtra("goodid"));
		assertEquals("41", buy.getStringExtra("id"));
		assertEquals("1", buy.getStringExtra("sid"));
		page.findViewById(R.id.item_layout).performClick();
		assertEquals("http://shop.stockapp.example/art/41", opened(main, ArticDetailActivity3408.class).getStringExtra("url"));
	}
}
