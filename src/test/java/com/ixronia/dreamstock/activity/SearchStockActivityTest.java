/*
 * Checks the stock search screen as the post editor opens it. A typed query is sent to
 * stock_search, a tapped result goes back to the editor as a tagged stock, and each pick is stored
 * as JSON history under the CachUtils key saveList. The watchlist from mystock adds a watchlist id
 * to a stored pick that matches it. Searches answer asynchronously, so the tests wait on the
 * request log or the cache instead of using fixed delays. Token t1 is cached before each test and
 * shows up as loantoken in the search requests.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowAlertDialog;

/** Searching a stock for a post, with its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchStockActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * Entry mysid 1 has stockid 600000, the same stock the search returns, and that match is how
	 * the stored pick later gets mysid 1.
	 */
	static final String WATCHLIST = "{\"code\":1,\"message\":\"ok\",\"data\":["
			+ "{\"mysid\":1,\"stockid\":\"600000\",\"stockname\":\"浦发银行\",\"typetid\":0},"
			+ "{\"mysid\":2,\"stockid\":\"000001\",\"stockname\":\"平安银行\",\"typetid\":0}]}";

	@Before
	public void loggedIn() {
		// Each search request carries this token as loantoken, as the expected request line shows.
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
	}

	private static void tapRow(ListView list, int position) {
		// performItemClick needs a row view, so one is built from the adapter at that position and
		// the list's item listener runs without a layout pass.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void aPickedStockGoesBackIntoThePostAndIntoTheHistory() throws Exception {
		server.answer("stock/stock/stock_search", "{\"code\":1,\"message\":\"ok\",\"data\":[{\"stockid\":\"600000\","
				+ "\"stockname\":\"浦发银行\",\"typetid\":\"0\",\"mysid\":\"0\"}]}");
		server.answer("stock/stock/mystock", WATCHLIST);
		Intent post = new Intent(RuntimeEnvironment.getApplication(), EditMessageActivity.class);
		post.putExtra("live_key_code", 3101);
		Activity edit = Robolectric.buildActivity(EditMessageActivity.class, post).setup().get();
		edit.findViewById(R.id.iv_jinghao).performClick();
		// The started intent is kept so the search result can be delivered back to the editor
		// against this same request.
		Intent asked = shadowOf(edit).getNextStartedActivity();

		final Activity search = Robolectric.buildActivity(SearchStockActivity.class, asked).setup().get();
		((EditText) search.findViewById(R.id.et_search)).setText("600");
		final ListView found = (ListView) search.findViewById(R.id.lv_search);
		// every edit searches: wait for the answer to "600"
		String request = "POST /stock/stock/stock_search searchid=600 loantoken=t1 -> 200";
		// Each edit may send its own search, so the test waits for the request that carries the
		// full text 600 before it reads the list.
		StandIn.idleUntil(() -> server.requests("stock/stock/stock_search").contains(request));
		// The list is read only after settle, once the awaited answer has been handled.
		server.settle();
		assertTrue(found.getAdapter().getCount() > 0);
		tapRow(found, 0);
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		// receiveResult gives the search's result intent to the editor the way onActivityResult
		// would, matched to the asked request.
		shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		// The editor inserts the pick as #name(code)#.
		assertEquals("#浦发银行(600000)#", ((EditText) edit.findViewById(R.id.et_input)).getText().toString());

		// the next search lists the pick in its history, marked with its watchlist id, and returns it too
		final Activity again = Robolectric.buildActivity(SearchStockActivity.class, asked).setup().get();
		// Waits until the stored history holds mysid 1, which is taken from WATCHLIST by matching
		// stockid 600000.
		StandIn.idleUntil(() -> CachUtils.getStringCache("saveList", again).contains("\"mysid\":\"1\""));
		tapRow((ListView) again.findViewById(R.id.lv_option_search), 0);
		// A tapped history row is returned the same way as a search result.
		assertEquals("浦发银行", shadowOf(again).getResultIntent().getStringExtra("stockname"));
		server.settle();
	}

	@Test
	public void historyIsDeletedOnlyAfterTheQuestion() throws Exception {
		// The history is seeded with one entry that has no mysid.
		CachUtils.setStringCache("saveList", "[{\"stockid\":\"600000\",\"stockname\":\"浦发银行\",\"typetid\":\"0\"}]",
				RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStockActivity.class);
		intent.putExtra("addOrWg", 1);
		Activity search = Robolectric.buildActivity(SearchStockActivity.class, intent).setup().get();
		ListView history = (ListView) search.findViewById(R.id.lv_option_search);
		// One stored entry gives two rows, and a click on the second row opens a question dialog.
		assertEquals(2, history.getAdapter().getCount());
		history.getAdapter().getView(1, null, history).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button closes the question without deleting, so the count is still two.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		server.settle();
		assertTrue(!ask.isShowing());
		assertEquals(2, history.getAdapter().getCount());
		history.getAdapter().getView(1, null, history).performClick();
		// Deleting happens on the negative button: the cache value becomes empty and the
		// no-history text is shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		server.settle();
		assertEquals("", CachUtils.getStringCache("saveList", search));
		assertTrue(StandIn.shows(search.findViewById(R.id.tv_yxia), "你还没有搜索记录"));
	}
}
