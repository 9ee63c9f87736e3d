/*
 * Exercises three exchange screens: share coins to diamonds, coins, and earnings to diamonds. Each
 * screen is started with its balance as one string extra and posts to its endpoint with the cached
 * token. It shows the server's message as a toast and closes after a successful exchange.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** Exchanging share coins, coins and earnings for diamonds. */
@RunWith(RobolectricTestRunner.class)
public class GxbExchangeActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Before
	public void loggedIn() {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
	}

	/**
	 * Starts any of the screens with one string extra holding its balance and runs the full setup
	 * before returning it.
	 */
	private static <T extends Activity> T start(Class<T> screen, String extra, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra(extra, value);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void shareCoinsGoForDiamondsAndTheScreenCloses() throws Exception {
		server.answer("v339/my/credits", "{\"code\":1,\"message\":\"兑换成功\"}");
		final Activity exchange = start(GxbExchangeActivity.class, "jinzuan", "12");
		assertTrue(StandIn.shows(exchange.findViewById(R.id.jinzun), "金钻余额12颗"));
		// The 500 preset converts at 100 share coins per diamond, giving 5.
		exchange.findViewById(R.id.tv_500_gxbdh).performClick();
		assertTrue(StandIn.shows(exchange.findViewById(R.id.tv_num_gxbdh), "5颗"));
		exchange.findViewById(R.id.btn_pay_gxbdh).performClick();
		StandIn.idleUntil(() -> exchange.isFinishing());
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// This screen posts type UFS, and the amount it sends is in share coins, not diamonds.
		assertEquals("POST /v339/my/credits loantoken=t1 type=UFS amount=500 -> 200",
				server.requests("v339/my/credits").get(0));
	}

	@Test
	public void shareCoinsOutsideAHundredToAThousandAreRefused() throws Exception {
		Activity exchange = start(GxbExchangeActivity.class, "jinzuan", "12");
		EditText other = (EditText) exchange.findViewById(R.id.et_other_gxbdh);
		// Tapping the field makes it the amount source while it is still empty, so the first
		// purchase tap sees less than 100.
		other.performClick();
		exchange.findViewById(R.id.btn_pay_gxbdh).performClick();
		assertEquals("单次最低兑换100个共享币", ShadowToast.getTextOfLatestToast());
		other.setText("1500");
		exchange.findViewById(R.id.btn_pay_gxbdh).performClick();
		assertEquals("单次最高兑换1000个共享币", ShadowToast.getTextOfLatestToast());
		server.settle();
		// Neither refused amount reached the server.
		assertTrue(server.requests("v339/my/credits").isEmpty());
	}

	@Test
	public void anAmountTypedWithoutTappingTheFieldIsTheOneExchanged() throws Exception {
		server.answer("v339/my/credits", "{\"code\":1,\"message\":\"兑换成功\"}");
		final Activity exchange = start(GxbExchangeActivity.class, "jinzuan", "12");
		((EditText) exchange.findViewById(R.id.et_other_gxbdh)).setText("300");
		// Setting the text alone, with no tap on the field, is enough for 300 to be the amount
		// posted.
		exchange.findViewById(R.id.btn_pay_gxbdh).performClick();
		StandIn.idleUntil(() -> exchange.isFinishing());
		assertEquals("POST /v339/my/credits loantoken=t1 type=UFS amount=300 -> 200",
				server.requests("v339/my/credits").get(0));
	}

	@Test
	public void coinsShowTheShareCoinBalanceAndARefusalKeepsTheScreen() throws Exception {
		server.answer("v339/my/credits", "{\"code\":-1,\"message\":\"利息币不足\"}");
		// This screen reads its balance from the gongxiangbi extra and posts type EXC.
		final Activity exchange = start(LxbExchangeActivity.class, "gongxiangbi", "340");
		assertTrue(StandIn.shows(exchange.findViewById(R.id.gongxiangbi), "共享币余额340个"));
		exchange.findViewById(R.id.tv_800_lxb).performClick();
		exchange.findViewById(R.id.btn_pay_lxb).performClick();
		StandIn.idleUntil(() -> "利息币不足".equals(ShadowToast.getTextOfLatestToast()));
		// A code -1 answer shows its message and leaves the screen open.
		assertFalse(exchange.isFinishing());
		assertEquals("POST /v339/my/credits loantoken=t1 type=EXC amount=800 -> 200",
				server.requests("v339/my/credits").get(0));
	}

	@Test
	public void earningsGoForDiamondsUpToATenth() throws Exception {
		server.answer("v333/trade/buy", "{\"code\":-1,\"message\":\"可兑换收益不足\"}");
		// Earnings of 100 allow at most a tenth, 10 diamonds, so typing 50 shows the limit toast
		// at once, before any tap.
		final Activity exchange = start(DuihuanActivity.class, "total", "100");
		assertTrue(StandIn.shows(exchange.findViewById(R.id.tv_duihuan_shouyi), "100(元)"));
		EditText count = (EditText) exchange.findViewById(R.id.et_duihuan_shumu);
		count.setText("50");
		assertEquals("您最多能兑换10颗金钻", ShadowToast.getTextOfLatestToast());
		count.setText("5");
		exchange.findViewById(R.id.bt_duihuan_queren).performClick();
		StandIn.idleUntil(() -> "可兑换收益不足".equals(ShadowToast.getTextOfLatestToast()));
		// A refused exchange clears the typed count, which is why it is typed again before the
		// retry.
		assertEquals("", count.getText().toString());
		server.answer("v333/trade/buy", "{\"code\":1,\"message\":\"兑换成功\"}");
		count.setText("5");
		exchange.findViewById(R.id.bt_duihuan_queren).performClick();
		StandIn.idleUntil(() -> exchange.isFinishing());
		// Only the first request is checked, and the amount it posts is the diamond count 5.
		assertEquals("POST /v333/trade/buy loantoken=t1 amount=5 -> 200", server.requests("v333/trade/buy").get(0));
	}
}
