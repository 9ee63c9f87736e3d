/*
 * Drives the diamond screen MyMoneyActivity and the share-coin screen GxbChongzhiActivity through
 * ordering and payment with a cached login token. Each test picks an amount, either by tapping a
 * preset or by typing, then taps pay. It waits for the resulting toast with awaitToast, because
 * the order request and the payment step finish after the click returns. On the Alipay route, an
 * order reply leads to the payment-failed toast and a refusal shows the server's message. On the
 * WeChat route, the order's price and a tag are cached before the missing-app toast. Recorded
 * request lines prove which amount reached the server.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Buying diamonds and share coins; the payment stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MyMoneyActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Before
	public void loggedIn() {
		// Every order request carries this token, so it is cached before any screen is built.
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
	}

	/**
	 * Polls until the latest toast equals text; calling equals on text means a missing toast
	 * (null) just keeps the wait going. It is static and not private, so other classes in the
	 * package can call it.
	 */
	static void awaitToast(final String text) throws Exception {
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void diamondsByAlipayGetAnOrderAndEndUnpaid() throws Exception {
		server.answer("alipay/orders", "{\"code\":2,\"message\":\"ok\",\"data\":\"order=D1\"}");
		Activity money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
		// Before any tap, the screen shows this price for its default amount.
		assertTrue(StandIn.shows(money.findViewById(R.id.tv_x_num), "100元"));
		// The tv_20 preset selects 100 diamonds, and the order below sends amount=100.
		money.findViewById(R.id.tv_20).performClick();
		assertTrue(StandIn.shows(money.findViewById(R.id.tv_jz_cz_num), "充值100颗金钻"));
		money.findViewById(R.id.btn_pay).performClick();
		awaitToast("支付失败");
		assertEquals("POST /alipay/orders loantoken=t1 amount=100 -> 200", server.requests("alipay/orders").get(0));
		// A failed payment leaves the money screen open.
		assertTrue(!money.isFinishing());
	}

	@Test
	public void typedAmountIsOrderedWithoutTappingTheBoxFirst() throws Exception {
		server.answer("alipay/orders", "{\"code\":-1,\"message\":\"下单失败\"}");
		Activity money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
		((EditText) money.findViewById(R.id.et_other)).setText("30");
		assertTrue(StandIn.shows(money.findViewById(R.id.tv_x_num), "300元"));
		money.findViewById(R.id.btn_pay).performClick();
		awaitToast("下单失败");
		assertEquals("POST /alipay/orders loantoken=t1 amount=30 -> 200", server.requests("alipay/orders").get(0));
	}

	@Test
	public void diamondsByWechatCacheTheOrderAndFindNoWechat() throws Exception {
		// The WeChat order reply; its price field is what gets cached below.
		server.answer("wxpay/wechatshow", "{\"code\":2,\"message\":\"ok\",\"data\":{\"appid\":\"wx1\",\"price\":\"10000\","
				+ "\"amount\":\"10\",\"prepayid\":\"p1\",\"partnerid\":\"m1\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
		Activity money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
		money.findViewById(R.id.ll_wx).performClick();
		money.findViewById(R.id.btn_pay).performClick();
		awaitToast("你还没有安装微信");
		assertEquals("POST /wxpay/wechatshow loantoken=t1 amount=10 -> 200", server.requests("wxpay/wechatshow").get(0));
		// The price and the wxpay_tag are cached from the order before the app finds WeChat is not
		// installed.
		assertEquals("10000", CachUtils.getStringCache(ProjectConfig.price, money));
		assertEquals("1", CachUtils.getStringCache(ProjectConfig.wxpay_tag, money));
	}

	@Test
	public void refusedOrderShowsTheServersMessage() throws Exception {
		server.answer("alipay/orders", "{\"code\":-1,\"message\":\"下单失败\"}");
		Activity money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
		// Pay with nothing chosen still orders the default amount, and the refusal's message is
		// shown as the toast.
		money.findViewById(R.id.btn_pay).performClick();
		awaitToast("下单失败");
	}

	@Test
	public void shareCoinsByAlipayEndUnpaidAndRefuseUnderAHundred() throws Exception {
		server.answer("alipaybbs/orders", "{\"code\":-1,\"message\":\"下单失败\"}");
		Activity coins = Robolectric.buildActivity(GxbChongzhiActivity.class).setup().get();
		// Tapping the box first switches the screen to the typed amount; 50 coins then shows as
		// 5.0元.
		coins.findViewById(R.id.et_other_gxbcz).performClick();
		((EditText) coins.findViewById(R.id.et_other_gxbcz)).setText("50");
		assertTrue(StandIn.shows(coins.findViewById(R.id.tv_num_gxbcz), "5.0元"));
		coins.findViewById(R.id.btn_pay_gxbcz).performClick();
		// An amount under 100 is refused on the screen with this toast and sends no request, so
		// both recorded orders below are for 500.
		assertEquals("单次最低充值共享币100个", ShadowToast.getTextOfLatestToast());

		coins.findViewById(R.id.tv_500_gxbcz).performClick();
		coins.findViewById(R.id.btn_pay_gxbcz).performClick();
		awaitToast("下单失败");
		// Replacing the answer between taps makes the second pay tap get an order back, which then
		// ends in the payment-failed toast.
		server.answer("alipaybbs/orders", "{\"code\":2,\"message\":\"ok\",\"data\":\"order=G1\"}");
		coins.findViewById(R.id.btn_pay_gxbcz).performClick();
		awaitToast("支付失败");
		assertEquals("POST /alipaybbs/orders loantoken=t1 amount=500 -> 200", server.requests("alipaybbs/orders").get(1));
		assertEquals(2, server.requests("alipaybbs/orders").size());
	}
}
