/*
 * Opens the wallet screen and taps each of its five entries in turn. The wallet shows three
 * balances and one coupon. For each entry the test checks which class was started and, for two
 * entries, the balance handed along. Both replies are registered before the screen is built, since
 * the screen asks for them while it loads.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The wallet with its balances and coupons, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyQianbaoActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Test
	public void showsBalancesAndCouponsAndOpensRechargeExchangeAndBills() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		server.answer("live/my/gold", "{\"code\":1,\"message\":\"ok\",\"datasize\":\"1\","
				+ "\"data\":{\"gold\":\"12\",\"sharecoin\":\"340\",\"lixingcoin\":\"56\"}}");
		server.answer("live/my/mycouponlist", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":[{\"cuid\":\"3\","
				+ "\"price\":\"5\",\"limitprice\":\"满50可用\",\"range\":\"全部商品\",\"datetime\":\"2026-12-31\",\"status\":1}]}");
		Activity wallet = Robolectric.buildActivity(MyQianbaoActivity.class).setup().get();
		// Waiting on the coupon's range text also gives the balance reply time to be bound before
		// the balances are checked.
		StandIn.waitFor(wallet, "使用范围：全部商品");
		View root = wallet.getWindow().getDecorView();
		assertEquals(true, StandIn.shows(root, "12") && StandIn.shows(root, "340") && StandIn.shows(root, "56"));
		// Coupons are fetched as a single page of up to 1000.
		assertEquals("POST /live/my/mycouponlist loantoken=t1 pagesize=1000 -> 200",
				server.requests("live/my/mycouponlist").get(0));

		// The taps and opened arrays are paired by index, so their order must match.
		int[] taps = { R.id.chongzhi, R.id.tv_gxb_chognzhi, R.id.tv_gxb_duihuan, R.id.tv_lxb_duihuan, R.id.zhangdan };
		Class<?>[] opened = { MyMoneyActivity.class, GxbChongzhiActivity.class, GxbExchangeActivity.class,
				LxbExchangeActivity.class, MyZhangdanActivity.class };
		for (int i = 0; i < taps.length; i++) {
			wallet.findViewById(taps[i]).performClick();
			Intent started = shadowOf(wallet).getNextStartedActivity();
			assertEquals(opened[i].getName(), started.getComponent().getClassName());
			// Index 2 is the share-coin exchange, which receives the gold balance "12" as jinzuan;
			// index 3 is the lixing exchange, which receives the share-coin balance "340" as
			// gongxiangbi.
			if (i == 2) {
				assertEquals("12", started.getStringExtra("jinzuan"));
			} else if (i == 3) {
				assertEquals("340", started.getStringExtra("gongxiangbi"));
			}
		}
		server.settle();
	}
}
