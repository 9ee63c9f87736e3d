/*
 * Walks from the buy button of BXDetailActivity to BuyBxActivity, which asks buytreasuredetail for
 * price, balance and coupons and posts buytreasure on confirm. fromTheBox returns the intent the
 * buy tap started: the purchase screen when a token is cached, the login screen otherwise. The
 * tests check the recharge dialog after a short balance, a coupon picked elsewhere being sent in
 * the next detail request, and the toast after a refused detail.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.BXDetailActivityTest.next;
import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Confirming a box subscription; the purchase stays behind the balance check. */
@RunWith(RobolectricTestRunner.class)
public class BuyBxActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * Settling after the tap lets any request it started be answered and handled before the
	 * started intent is read.
	 */
	private Intent fromTheBox() throws Exception {
		server.serve("live/live/treasure", "live/live/t_comment");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BXDetailActivity.class)
				.putExtra("treasureid", "501");
		BXDetailActivity box = Robolectric.buildActivity(BXDetailActivity.class, intent).setup().get();
		waitFor(box, "Breakout Indicator");
		box.findViewById(R.id.tv_buy).performClick();
		server.settle();
		return next(box);
	}

	@Test
	public void buyingWithTooFewDiamondsOffersARecharge() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		Intent buy = fromTheBox();
		// The anchorid passed to the purchase screen comes from the treasure data file.
		assertEquals("1001", buy.getStringExtra("anchorid"));
		server.serve("live/live/buytreasuredetail", "live/live/buytreasure");
		BuyBxActivity confirm = Robolectric.buildActivity(BuyBxActivity.class, buy).setup().get();
		// The price text comes from the buytreasuredetail data file; its arrival shows the detail
		// answer was drawn.
		waitFor(confirm, "30颗金钻");
		// The recharge link is expected to be visible on the confirm screen.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_to_cz).getVisibility());

		confirm.findViewById(R.id.btn).performClick();
		server.settle();
		// The cuid field is empty because no coupon was picked.
		assertEquals("POST /live/live/buytreasure loantoken=t1 treasureid=501 cuid= -> 200",
				server.requests("live/live/buytreasure").get(0));
		Dialog recharge = ShadowDialog.getLatestDialog();
		// The dialog reports 12.0 left and 18.00 short, since 30 - 12 = 18, shown with two
		// decimals.
		assertTrue(StandIn.shows(recharge.findViewById(R.id.tv_tag), "金钻剩余12.0颗，还差18.00颗"));
		assertTrue(!confirm.isFinishing());
	}

	@Test
	public void pickedCouponComesBackAndThePriceIsAskedWithIt() throws Exception {
		// Two usable coupons, with c1 as the current choice.
		server.answer("live/live/buytreasuredetail", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":"
				+ "{\"price\":\"30\",\"realprice\":\"30\",\"gold\":\"40\",\"couponcount\":\"2\",\"cuid\":\"c1\"}}");
		BuyBxActivity confirm = Robolectric.buildActivity(BuyBxActivity.class,
				new Intent().putExtra("treasureid", "501")).setup().get();
		waitFor(confirm, "2张可用");
		confirm.findViewById(R.id.ll_cheap).performClick();
		Intent coupons = next(confirm);
		assertEquals("c1", coupons.getStringExtra("cuid"));
		// receiveResult delivers c9 as the result the coupon screen would return.
		shadowOf(confirm).receiveResult(coupons, Activity.RESULT_OK, new Intent().putExtra("cuid", "c9"));
		server.settle();
		// Request index 1 is the second detail request, asked again with the newly picked coupon.
		assertTrue(server.requests("live/live/buytreasuredetail").get(1).contains("cuid=c9"));
	}

	@Test
	public void loggedOutBuyOpensLogin() throws Exception {
		// the cache keeps one SharedPreferences for the process: clear the token another test set
		CachUtils.setStringCache("loantoken", "", RuntimeEnvironment.getApplication());
		assertEquals(LoginActivity.class.getName(), fromTheBox().getComponent().getClassName());
	}

	@Test
	public void refusedDetailShowsTheServersMessage() throws Exception {
		// Code -1 refuses the detail, and its message is what the toast should show.
		server.answer("live/live/buytreasuredetail", "{\"code\":-1,\"message\":\"box closed\",\"datasize\":0}");
		Robolectric.buildActivity(BuyBxActivity.class, new Intent().putExtra("treasureid", "501")).setup();
		// Settling lets the refused answer be handled before the latest toast is read.
		server.settle();
		assertEquals("box closed", ShadowToast.getTextOfLatestToast());
	}
}
