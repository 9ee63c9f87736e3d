/*
 * Follows one gift from the gift grid to the send screen. The grid loads the gift list and gold
 * from live/live/gift, and a tapped gift starts the send screen with giftid and anchorid. The send
 * screen reads the balance from live/my/gold, updates count, total and message length as the user
 * edits, and on confirmation sends postgift. A -1 postgift answer brings up a recharge dialog
 * whose ok button opens the money screen.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Pick a gift for a host, set count and message, send it; a short balance offers recharge. */
@RunWith(RobolectricTestRunner.class)
public class SendGiftActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Test
	public void aPickedGiftIsSentAndAShortBalanceOffersRecharge() throws Exception {
		// The token is cached before the first screen loads because the postgift request carries
		// it.
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		server.answer("live/live/gift", "{\"code\":\"2\",\"message\":\"ok\",\"data\":{\"gold\":\"3\",\"list\":["
				+ "{\"giftid\":\"g1\",\"title\":\"Rose\",\"price\":\"1\",\"message\":\"Well said\"},"
				+ "{\"giftid\":\"g2\",\"title\":\"Cake\",\"price\":\"2\",\"message\":\"Thanks\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendGiftActivity.class)
				.putExtra(ParameterConfig.anchorid, "7").putExtra(ParameterConfig.actorName, "Host Seven");
		SendGiftActivity shop = Robolectric.buildActivity(SendGiftActivity.class, intent).setup().get();
		View root = shop.getWindow().getDecorView();
		// The grid fills asynchronously, so the test waits for the second gift's title before it
		// checks prices.
		StandIn.idleUntil(() -> StandIn.shows(root, "Cake"));
		assertTrue(StandIn.shows(root, "2颗金钻"));
		((GridView) shop.findViewById(R.id.lv_li_wu)).performItemClick(null, 1, 0);
		Intent picked = shadowOf(shop).getNextStartedActivity();
		assertEquals("g2", picked.getStringExtra(ParameterConfig.giftid));
		assertEquals("7", picked.getStringExtra(ParameterConfig.anchorid));

		server.answer("live/my/gold", "{\"code\":\"2\",\"message\":\"ok\",\"data\":{\"gold\":\"3\"}}");
		// The refusal's message text must reappear in the recharge dialog.
		server.answer("live/live/postgift", "{\"code\":\"-1\",\"message\":\"金钻余额不足\",\"datasize\":\"102\"}");
		SendGiftSureActivity sure = Robolectric.buildActivity(SendGiftSureActivity.class, picked).setup().get();
		View page = sure.getWindow().getDecorView();
		// tv_gold shows the balance 3 once the live/my/gold answer arrives.
		StandIn.idleUntil(() -> StandIn.shows(sure.findViewById(R.id.tv_gold), "3"));
		assertTrue(StandIn.shows(page, "送礼物给Host Seven"));
		// The unit price 2 is shown with two decimals.
		assertTrue(StandIn.shows(page, "2.00颗金钻"));
		sure.findViewById(R.id.iv_jia).performClick();
		// The plus button raises the count to 2, so the total is 2 × 2 = 4.00, more than the
		// balance of 3, and the recharge link becomes visible.
		assertTrue(StandIn.shows(sure.findViewById(R.id.tv_total), "4.00颗金钻"));
		assertEquals(View.VISIBLE, sure.findViewById(R.id.tv_to_chong_zhi).getVisibility());
		((EditText) sure.findViewById(R.id.et_meaasge)).setText("Go on");
		// The counter shows the message length against a limit of 50: Go on has 5 characters.
		assertTrue(StandIn.shows(sure.findViewById(R.id.tv_text_num), "5/50"));
		sure.findViewById(R.id.btn_send).performClick();
		// the button labelled 确定 sits in the negative slot
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StandIn.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_tag) != null);
		Dialog recharge = ShadowDialog.getLatestDialog();
		assertTrue(StandIn.shows(recharge.findViewById(R.id.tv_tag), "金钻余额不足"));
		assertEquals("POST /live/live/postgift loantoken=t1 anchorid=7 paytotal=2 giftid=g2 message=Go on -> 200",
				server.requests("live/live/postgift").get(0));
		// The dialog's ok button opens MyMoneyActivity from the send screen.
		recharge.findViewById(R.id.ok).performClick();
		assertEquals(MyMoneyActivity.class.getName(),
				shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
	}
}
