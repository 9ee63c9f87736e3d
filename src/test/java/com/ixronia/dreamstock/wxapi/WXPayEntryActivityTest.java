/*
 * Drives the WeChat Pay, WeChat sign-in and Weibo callback screens in Robolectric by calling
 * onResp directly with built answers. Each test then checks the shown texts, the latest toast and
 * whether the screen is finishing. The pay tests advance the main Looper's clock so posted delayed
 * work runs before the finish check.
 */
package com.ixronia.dreamstock.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.WBShareActivity;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The WeChat and Weibo callback screens, as those clients open them. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	/** A WeChat Pay answer, as only a test may make one (the stand-in never pays). */
	private static BaseResp payAnswer(int errCode) {
		// Only the type and errCode are set; every other field keeps the BaseResp defaults.
		BaseResp resp = new BaseResp() {
			@Override
			public int getType() {
				return 5;
			}
		};
		resp.errCode = errCode;
		return resp;
	}

	@Test
	public void paidDiamondsShowTheCachedOrderAndCloseAfterDone() {
		// These cached values must be in place before the screen is built. The asserts below show
		// price 10000 as 100.0元 and amount 10 as 10颗.
		CachUtils.setStringCache(ProjectConfig.price, "10000", RuntimeEnvironment.getApplication());
		CachUtils.setStringCache(ProjectConfig.amount, "10", RuntimeEnvironment.getApplication());
		CachUtils.setStringCache(ProjectConfig.wxpay_tag, "1", RuntimeEnvironment.getApplication());
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		entry.onResp(payAnswer(0));
		assertTrue(StandIn.shows(entry.findViewById(R.id.tv_chognzhi_name), "充值金钻"));
		assertTrue(StandIn.shows(entry.findViewById(R.id.tv_price), "100.0元"));
		assertTrue(StandIn.shows(entry.findViewById(R.id.tv_gold), "10颗"));
		entry.findViewById(R.id.tv_complete).performClick();
		assertEquals("服务器添加金钻中，请耐心等待", ShadowToast.getTextOfLatestToast());
		// Moves the main Looper's clock on 2 s, so work posted with a delay up to then runs before
		// isFinishing is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(entry.isFinishing());
	}

	@Test
	public void failedPayTellsAndCloses() {
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		// errCode -1 takes the failure path, where no order cache is set up.
		entry.onResp(payAnswer(-1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void signInCallbackClosesOnAnAnswerAndWeiboCallbackJustOpens() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		assertFalse(entry.isFinishing());
		SendAuth.Resp auth = new SendAuth.Resp();
		auth.code = "c1";
		// An answer carrying a code is enough to close the sign-in screen.
		entry.onResp(auth);
		assertTrue(entry.isFinishing());

		// The Weibo screen is only checked to stay open after setup.
		Activity weibo = Robolectric.buildActivity(WBShareActivity.class).setup().get();
		assertFalse(weibo.isFinishing());
	}
}
