/*
 * Checks the bill history screen. With the login token cached, the account path answers with two
 * entries, one added and one taken. Each row must show its sign, amount and the 颗金钻 unit, and the
 * first request must be a first page of offset 0 and size 20.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bill history. */
@RunWith(RobolectricTestRunner.class)
public class MyZhangdanActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Test
	public void listsTheBillsWithTheirSign() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		server.answer("live/my/account", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":["
				+ "{\"createtime\":\"12-01 09:30\",\"action\":\"充值\",\"diamond\":\"10\",\"content\":\"支付宝\",\"addorcut\":\"+\",\"yearmonth\":\"2026-12\"},"
				+ "{\"createtime\":\"12-02 10:00\",\"action\":\"送礼\",\"diamond\":\"2\",\"content\":\"Host Seven\",\"addorcut\":\"-\",\"yearmonth\":\"2026-12\"}]}");
		Activity bills = Robolectric.buildActivity(MyZhangdanActivity.class).setup().get();
		// Worked: addorcut "-" with diamond "2" gives "-2颗金钻", and "+" with "10" gives "+10颗金钻".
		// Waiting for the second row means both rows are drawn.
		StandIn.waitFor(bills, "-2颗金钻");
		assertEquals(true, StandIn.shows(bills.getWindow().getDecorView(), "+10颗金钻"));
		assertEquals("POST /live/my/account loantoken=t1 offset=0 pagesize=20 -> 200",
				server.requests("live/my/account").get(0));
	}
}
