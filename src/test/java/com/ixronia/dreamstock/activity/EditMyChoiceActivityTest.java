/*
 * Checks EditMyChoiceActivity, which edits a watchlist passed as the "json" extra. The extra is
 * the same WATCHLIST text SearchStockActivityTest uses. When logged in, ticking rows and
 * confirming posts their ids to mystock_del. The finish button posts the shown order to
 * mystock_order as a comma-terminated id list, and a second tap is refused. With an empty token,
 * deletions change the phone's DAO table, and no delete request is sent.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.bean.LocalStock;
import com.ixronia.dreamstock.db.DAO;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the watchlist, started with the json its caller would pass. */
@RunWith(RobolectricTestRunner.class)
public class EditMyChoiceActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * Holds two entries with mysid 1 and 2 in that order, as the untouched order "1,2," shows.
	 */
	private static final String WATCHLIST = SearchStockActivityTest.WATCHLIST;

	@Test
	public void watchlistEditorMovesToTopDeletesTheTickedAndSendsTheOrderShown() throws Exception {
		final Activity editor = openLoggedIn();
		final ListView rows = (ListView) editor.findViewById(R.id.edit_my_choice_list);
		StandIn.waitFor(editor, "平安银行");
		// Moving the second row to the top puts 平安银行 first, so the shown ids run 2,1.
		rows.getChildAt(1).findViewById(R.id.edit_choice_top).performClick();
		StandIn.idleUntil(() -> StandIn.shows(rows.getChildAt(0), "平安银行"));
		// After the move, row 1 is the mysid-1 entry. Ticking it makes the delete button read
		// "删除(1)".
		rows.getChildAt(1).findViewById(R.id.imageView1).performClick();
		StandIn.waitFor(editor, "删除(1)");
		editor.findViewById(R.id.tv_delete).performClick();
		// In this dialog the negative button is the one that goes on with the deletion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StandIn.idleUntil(() -> !server.requests("stock/stock/mystock_del").isEmpty());
		// Only the ticked id 1 is sent, along with the token.
		assertEquals("POST /stock/stock/mystock_del mysid=1 loantoken=t1 -> 200", server.requests("stock/stock/mystock_del").get(0));
		// The row leaves the list only after the answer arrives, so the test waits for a count of
		// 1.
		StandIn.idleUntil(() -> rows.getAdapter().getCount() == 1);

		editor.findViewById(R.id.tv_complete).performClick();
		// A second tap before the screen closes is refused with "请不要重复点击".
		editor.findViewById(R.id.tv_complete).performClick();
		assertEquals("请不要重复点击", ShadowToast.getTextOfLatestToast());
		StandIn.idleUntil(() -> editor.isFinishing());
		// Only id 2 remains, sent with a trailing comma as "2,".
		assertEquals("POST /stock/stock/mystock_order loantoken=t1 mysids=2, -> 200", server.requests("stock/stock/mystock_order").get(0));
	}

	@Test
	public void anUntouchedWatchlistSendsItsOwnOrder() throws Exception {
		final Activity editor = openLoggedIn();
		editor.findViewById(R.id.tv_complete).performClick();
		StandIn.idleUntil(() -> editor.isFinishing());
		// With nothing changed, the order is the json's own: "1,2,".
		assertEquals("POST /stock/stock/mystock_order loantoken=t1 mysids=1,2, -> 200", server.requests("stock/stock/mystock_order").get(0));
	}

	private Activity openLoggedIn() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		// Both endpoints answer code 1 before the build, so the edits succeed.
		server.answer("stock/stock/mystock_order", "{\"code\":1,\"message\":\"ok\"}");
		server.answer("stock/stock/mystock_del", "{\"code\":1,\"message\":\"ok\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyChoiceActivity.class);
		intent.putExtra("json", WATCHLIST);
		return Robolectric.buildActivity(EditMyChoiceActivity.class, intent).setup().get();
	}

	@Test
	public void loggedOutTheEditorKeepsTheWatchlistOnThePhone() throws Exception {
		// An empty token is the logged-out case.
		CachUtils.setStringCache("loantoken", "", RuntimeEnvironment.getApplication());
		DAO local = new DAO(RuntimeEnvironment.getApplication());
		// Seeds the table with two type "0" rows, matching the names in the list.
		for (String[] stock : new String[][] { { "600000", "浦发银行" }, { "000001", "平安银行" } }) {
			LocalStock row = new LocalStock();
			row.stockid = stock[0];
			row.stockname = stock[1];
			row.type = "0";
			local.insertStock(row);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyChoiceActivity.class);
		intent.putExtra("json", WATCHLIST);
		final Activity editor = Robolectric.buildActivity(EditMyChoiceActivity.class, intent).setup().get();
		ListView rows = (ListView) editor.findViewById(R.id.edit_my_choice_list);
		StandIn.waitFor(editor, "平安银行");
		// Row 0 here is 600000, as the table check after the deletion shows.
		rows.getChildAt(0).findViewById(R.id.imageView1).performClick();
		StandIn.waitFor(editor, "删除(1)");
		editor.findViewById(R.id.tv_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		server.settle();
		// searchStock returns false once 600000 is gone from the type "0" rows.
		assertEquals(false, local.searchStock("600000", "0"));

		// Logged out, finishing closes at once, and the table keeps only 平安银行.
		editor.findViewById(R.id.tv_complete).performClick();
		assertTrue(editor.isFinishing());
		assertEquals("平安银行", local.allStock(null).get(0).stockname);
		assertEquals(1, local.allStock(null).size());
		assertTrue(server.requests("stock/stock/mystock_del").isEmpty());
	}
}
