/*
 * Loads the secretary's notice list for a logged-in user and checks where each notice type leads.
 * "anchor" opens the host page with its typeid as "anchorid". "coupon" opens the wallet with no
 * id. "reference" opens the purchase screen with its typeid as "goodid". An error reply must leave
 * the list showing its empty-state adapter instead of rows.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The secretary's notices, each opening what it is about. */
@RunWith(RobolectricTestRunner.class)
public class XiaomishuActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Test
	public void listsTheNoticesAndOpensHostWalletAndPurchase() throws Exception {
		// The notice request must carry this token.
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		// Three notices, one per type; each typeid is what the opened screen must receive.
		server.answer("secretary/secretarylist", "{\"code\":1,\"message\":\"ok\",\"datasize\":3,\"data\":{\"list\":["
				+ "{\"type\":\"anchor\",\"typeid\":\"7\",\"title\":\"服务到期\",\"createtime\":\"12-01\",\"content\":\"Host Seven\"},"
				+ "{\"type\":\"coupon\",\"typeid\":\"3\",\"title\":\"优惠券到期\",\"createtime\":\"12-02\",\"content\":\"5元券\"},"
				+ "{\"type\":\"reference\",\"typeid\":\"4\",\"title\":\"今日推荐\",\"createtime\":\"12-03\",\"content\":\"Morning notes\"}]}}");
		Activity notices = Robolectric.buildActivity(XiaomishuActivity.class).setup().get();
		// The last notice's text shows that all rows are bound.
		StandIn.waitFor(notices, "Morning notes");
		ListView list = (ListView) notices.findViewById(R.id.lv_xiaomishu);
		// Expected targets in row order: host page, wallet, purchase screen.
		Class<?>[] opened = { HostPageActivity.class, MyQianbaoActivity.class, ShangchengQuerenActivity_340.class };
		// The coupon row starts the wallet without a goodid, so the expected extra is null.
		String[] ids = { "7", null, "4" };
		// Rows start at 1 because position 0 of the list holds a header view, as the
		// HeaderViewListAdapter in the second test shows.
		for (int row = 1; row <= 3; row++) {
			list.performItemClick(list.getChildAt(row), row, 0);
			Intent started = shadowOf(notices).getNextStartedActivity();
			assertEquals(opened[row - 1].getName(), started.getComponent().getClassName());
			// Row 1 passes its id as "anchorid"; the other rows use "goodid".
			assertEquals(ids[row - 1], started.getStringExtra(row == 1 ? "anchorid" : "goodid"));
		}
		// The first page is asked for with offset=0.
		assertEquals("POST /secretary/secretarylist loantoken=t1 offset=0 -> 200",
				server.requests("secretary/secretarylist").get(0));
	}

	@Test
	public void anErrorAnswerShowsTheEmptyNotice() throws Exception {
		// Code -1 with datasize 0 is the error case.
		server.answer("secretary/secretarylist", "{\"code\":-1,\"message\":\"请登录\",\"datasize\":0}");
		Activity notices = Robolectric.buildActivity(XiaomishuActivity.class).setup().get();
		server.settle();
		ListView list = (ListView) notices.findViewById(R.id.lv_xiaomishu);
		// The list wraps its adapter for the header; on error the wrapped one is the empty-state
		// adapter.
		assertEquals("NoAdapterMine", ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()
				.getClass().getSimpleName());
	}
}
