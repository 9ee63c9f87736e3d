/*
 * Checks CompletePayActivity, opened through paid(), which caches a token and passes the amount,
 * the product tag and order "D1". For tag "jinzuan" the screen shows the count and price. Its
 * complete button looks the order up at v338/shop/orderinfo, then finishes, opening the bought
 * item's page only when the lookup succeeds. For "gxb" it shows its own label and price and
 * finishes on the click.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page after a paid Alipay order, started with the extras MyMoneyActivity passes. */
@RunWith(RobolectricTestRunner.class)
public class CompletePayActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * num is passed as a string and tag picks the product kind. Each call builds a separate screen
	 * on the same order id.
	 */
	private Activity paid(String num, String tag) {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletePayActivity.class);
		intent.putExtra("num", num);
		intent.putExtra("tag", tag);
		intent.putExtra("order", "D1");
		return Robolectric.buildActivity(CompletePayActivity.class, intent).setup().get();
	}

	@Test
	public void diamondsShowWhatWasBoughtAndOpenTheItem() throws Exception {
		server.answer("v338/shop/orderinfo", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":{\"type\":\"stock\","
				+ "\"title\":\"Morning notes\",\"goodsid\":\"4\",\"webviewurl\":\"http://shop.example/4\"}}");
		// Ten diamonds show as "10颗" and are priced "100元", so a num of 10 reads as 100.
		final Activity done = paid("10", "jinzuan");
		assertTrue(StandIn.shows(done.getWindow().getDecorView(), "充值金钻"));
		assertTrue(StandIn.shows(done.findViewById(R.id.tv_gold), "10颗"));
		assertTrue(StandIn.shows(done.findViewById(R.id.tv_price), "100元"));
		done.findViewById(R.id.tv_complete).performClick();
		// The lookup answer arrives asynchronously, so the test waits for the finish before
		// reading the started intent.
		StandIn.idleUntil(() -> done.isFinishing());
		Intent item = shadowOf(done).getNextStartedActivity();
		assertEquals(MyShangchengDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("http://shop.example/4", item.getStringExtra("url"));
		// The lookup sends the cached token and the order from the extras. The page opened for the
		// item gets the webviewurl as "url".
		assertEquals("POST /v338/shop/orderinfo loantoken=t1 order=D1 -> 200", server.requests("v338/shop/orderinfo").get(0));
	}

	@Test
	public void unknownOrderClosesWithoutAnItem() throws Exception {
		// Code -1 marks a failed lookup.
		server.answer("v338/shop/orderinfo", "{\"code\":-1,\"message\":\"订单未支付\"}");
		final Activity done = paid("10", "jinzuan");
		done.findViewById(R.id.tv_complete).performClick();
		StandIn.idleUntil(() -> done.isFinishing());
		// A failed lookup still finishes the screen, but nothing is started.
		assertNull(shadowOf(done).getNextStartedActivity());
	}

	@Test
	public void shareCoinsShowTheirPriceAndClose() {
		Activity done = paid("500", "gxb");
		assertTrue(StandIn.shows(done.getWindow().getDecorView(), "充值共享币"));
		// 500 share coins read "50.0元", a decimal value, unlike the whole "100元" shown for
		// diamonds.
		assertTrue(StandIn.shows(done.findViewById(R.id.tv_price), "50.0元"));
		done.findViewById(R.id.tv_complete).performClick();
		// No waiting is needed here: the click finishes the screen at once.
		assertTrue(done.isFinishing());
	}
}
