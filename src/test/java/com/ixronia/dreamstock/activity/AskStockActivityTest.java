/*
 * Covers asking a host about a stock: the form and submit outcomes of AskStockActivity, the list
 * of one host's asks in HostAskActivity, and the expert list of LiveQuestionActivity. login writes
 * the token and host flags into CachUtils, and start builds a screen from an intent as the system
 * would. next and follow read the intent a screen started and open it. tapFor and submit click a
 * button, then wait until the StandIn server has recorded one more request to the path and it has
 * been handled. Search screens are never started: their results are fed back with receiveResult.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.StartDataAnswers;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Asking a host about a stock, one host's asks and the "ask an expert" list. */
@RunWith(RobolectricTestRunner.class)
public class AskStockActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * Logged in as LoginActivity caches it; a host also has ishost and anchorid. (CachUtils keeps
	 * its preferences in a static field, so they outlive a test.)
	 */
	static void login(String token, boolean host) {
		// Passing an empty token is how a test runs logged out, as withoutLoginTheAskOpensLogin
		// does.
		CachUtils.setStringCache("loantoken", token, RuntimeEnvironment.getApplication());
		// A non-host login writes empty strings rather than skipping the keys, so host values left
		// by an earlier test are overwritten.
		CachUtils.setStringCache("ishost", host ? "yes" : "", RuntimeEnvironment.getApplication());
		CachUtils.setStringCache("anchorid", host ? "7" : "", RuntimeEnvironment.getApplication());
	}

	static void login(boolean host) {
		login("t1", host);
	}

	/**
	 * setClass points the intent at the screen, which intents built with no target need; intents
	 * taken from next() already name it.
	 */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup()
				.get();
	}

	/** The intent from (or the app context) started next, for the screen named. */
	static Intent next(Activity from, Class<?> screen) {
		// A screen may be started from the application context instead of the activity, so the
		// application's shadow is asked when the activity's has nothing. If neither started one,
		// next is null and getComponent throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The screen that from started next, started as the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return start(screen, next(from, screen));
	}

	/** Taps button and returns the request it made to path, once answered and handled. */
	static String tapFor(StandIn server, Activity screen, int button, String path) throws Exception {
		// The current count is the index of the request the tap will make: with two earlier
		// requests to path, the tap's request is index 2, and request waits until a third exists.
		int before = server.requests(path).size();
		screen.findViewById(button).performClick();
		return StartDataAnswers.request(server, path, before);
	}

	/** Types text into field, taps button and returns the request made to path. */
	static String submit(StandIn server, Activity screen, int field, String text, int button, String path)
			throws Exception {
		type(screen, field, text);
		return tapFor(server, screen, button, path);
	}

	/** The toast shown last, and whether the screen closed. */
	static void toasted(Activity screen, String toast, boolean closed) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(closed, screen.isFinishing());
	}

	/** Taps a button of the alert dialog showing. */
	static void answerDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Row n (0 = first data row) of a list below its header rows. */
	static View row(ListView list, int n) {
		// A null convertView makes the adapter build a fresh row. With headers, the position is
		// shifted by the header count: one header and n = 0 give position 1.
		return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
	}

	/** Taps row n of a list whose item click listener opens it. */
	static void tapRow(ListView list, int n) {
		// performItemClick calls the list's item click listener directly with the shifted position
		// and id 0, so no layout pass is needed.
		list.performItemClick(row(list, n), list.getHeaderViewsCount() + n, 0);
	}

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	private AskStockActivity askSeven() {
		// as HostAskActivity, HostPageActivity and LiveQuestionActivity's rows open it
		return start(AskStockActivity.class, new Intent().putExtra(ParameterConfig.code, 1)
				.putExtra(ParameterConfig.anchorid, "7").putExtra(ParameterConfig.actorName, "Host Seven"));
	}

	/** A host's asks, one answered and one not. */
	private static final String ASKS = "{\"code\":2,\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"total\":2,\"list\":["
			+ "{\"askid\":\"31\",\"anchorid\":7,\"anchortitle\":\"Host Seven\",\"username\":\"Lee\",\"stocktitle\":\"Bank 600000\","
			+ "\"stockid\":\"600000\",\"content\":\"Hold or sell?\",\"reply\":\"Hold for now\",\"isreply\":\"1\","
			+ "\"createtime\":\"09:10\",\"replytime\":\"09:40\",\"dotime\":\"09:40\"},"
			+ "{\"askid\":\"32\",\"anchorid\":7,\"anchortitle\":\"Host Seven\",\"username\":\"Wu\",\"stocktitle\":\"Steel 600001\","
			+ "\"stockid\":\"600001\",\"content\":\"Buy on the dip?\",\"isreply\":\"0\",\"createtime\":\"10:05\"}]}}";

	@Test
	public void asksTheHostAboutTheStockPickedInTheSearch() throws Exception {
		login(false);
		// Both flags are written false so the run doesn't depend on what the cache held.
		CachUtils.setCache(ProjectConfig.isPl, false, RuntimeEnvironment.getApplication());
		CachUtils.setCache(ProjectConfig.isPlWg, false, RuntimeEnvironment.getApplication());
		// Answers askinput with its data file under stubs/server/data.
		server.serve("live/live/askinput");
		AskStockActivity ask = askSeven();
		View root = ask.getWindow().getDecorView();
		assertTrue(StandIn.shows(root, "Host Seven"));
		// no stock and no text yet: the submit button takes no tap
		assertFalse(ask.findViewById(R.id.tv_complete_commit).isClickable());

		ask.findViewById(R.id.ll_search).performClick();
		// The stock search is started for a result with request code 12; receiveResult hands back
		// the stock as that screen would, without running it.
		ShadowActivity.IntentForResult search = shadowOf(ask).getNextStartedActivityForResult();
		assertEquals(SearchStockActivity.class.getName(), search.intent.getComponent().getClassName());
		assertEquals(12, search.requestCode);
		shadowOf(ask).receiveResult(search.intent, Activity.RESULT_OK,
				new Intent().putExtra(ParameterConfig.stockid, "600000").putExtra(ParameterConfig.stockname, "Bank"));
		// The picked stock is shown as name, four spaces, then code.
		assertTrue(StandIn.shows(root, "Bank    600000"));

		type(ask, R.id.et_message, "Hold or sell?");
		// "Hold or sell?" is 13 characters, so the counter reads 13 of the 200 allowed.
		assertTrue(StandIn.shows(root, "13/200"));
		assertTrue(ask.findViewById(R.id.tv_complete_commit).isClickable());
		// The stocktitle field joins the code and the name ("600000 Bank"), while anchorid comes
		// from the intent extra.
		assertEquals("POST /live/live/askinput loantoken=t1 anchorid=7 stocktitle=600000 Bank content=Hold or sell? -> 200",
				tapFor(server, ask, R.id.tv_complete_commit, "live/live/askinput"));
		assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
		// the first ask ever asks for a store rating instead of closing
		assertTrue(StandIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "给个好评"));
	}

	@Test
	public void withoutAHostTheFirstRowPicksOne() throws Exception {
		login(false);
		// With no anchorid extra, the host has to be picked through LiveSearchActivity before the
		// form can be sent.
		AskStockActivity ask = start(AskStockActivity.class, new Intent().putExtra(ParameterConfig.code, 1));
		View root = ask.getWindow().getDecorView();
		ask.findViewById(R.id.ll_search_actor).performClick();
		ShadowActivity.IntentForResult search = shadowOf(ask).getNextStartedActivityForResult();
		assertEquals(LiveSearchActivity.class.getName(), search.intent.getComponent().getClassName());
		shadowOf(ask).receiveResult(search.intent, Activity.RESULT_OK,
				new Intent().putExtra(ParameterConfig.anchorid, "7").putExtra(ParameterConfig.actorName, "Host Seven"));
		assertTrue(StandIn.shows(root, "Host Seven"));

		ask.findViewById(R.id.ll_search).performClick();
		search = shadowOf(ask).getNextStartedActivityForResult();
		shadowOf(ask).receiveResult(search.intent, Activity.RESULT_OK,
				new Intent().putExtra(ParameterConfig.stockid, "600000").putExtra(ParameterConfig.stockname, "Bank"));
		type(ask, R.id.et_message, "Hold or sell?");
		// The submit button takes taps once a host, a stock and some text are all set.
		assertTrue(ask.findViewById(R.id.tv_complete_commit).isClickable());
	}

	@Test
	public void unboundPhoneAnswerOffersBindingAndOtherErrorsToast() throws Exception {
		login(false);
		// Code -1 with message "404" brings up the bind dialog; the second half shows any other
		// message as a toast instead.
		server.answer("live/live/askinput", "{\"code\":-1,\"message\":\"404\"}");
		AskStockActivity ask = askSeven();
		submit(server, ask, R.id.et_message, "Hold?", R.id.tv_complete_commit, "live/live/askinput");
		Dialog bind = ShadowDialog.getLatestDialog();
		assertTrue(bind.isShowing());
		bind.findViewById(R.id.ok).performClick();
		// The ok button of the bind dialog starts BangdingActivity_340.
		next(ask, BangdingActivity_340.class);

		server.answer("live/live/askinput", "{\"code\":-1,\"message\":\"too many asks\"}");
		// A new screen is built so the second answer is met by a fresh form.
		ask = askSeven();
		submit(server, ask, R.id.et_message, "Hold?", R.id.tv_complete_commit, "live/live/askinput");
		toasted(ask, "too many asks", false);
	}

	@Test
	public void withoutLoginTheAskOpensLogin() throws Exception {
		// An empty token is treated as logged out, so the tap is expected to open LoginActivity.
		login("", false);
		AskStockActivity ask = askSeven();
		type(ask, R.id.et_message, "Hold?");
		ask.findViewById(R.id.tv_complete_commit).performClick();
		next(ask, LoginActivity.class);
		// Settling first means a late askinput request would already be recorded when the empty
		// list is checked.
		server.settle();
		assertTrue(server.requests("live/live/askinput").isEmpty());
	}

	@Test
	public void hostAsksListAnswersAndOpensTheAskAndTheAskForm() throws Exception {
		// askinfo answers with its data file; the list of asks comes from ASKS.
		server.serve("live/live/askinfo");
		server.answer("live/live/asklist", ASKS);
		// nothing in the code opens it: the extras it reads
		HostAskActivity asks = start(HostAskActivity.class, new Intent().putExtra(ParameterConfig.anchorid, "7")
				.putExtra(ParameterConfig.actorName, "Host Seven").putExtra(ParameterConfig.isonline, 1));
		View root = asks.getWindow().getDecorView();
		waitFor(root, "Hold for now");
		// The header joins the host's name with a fixed suffix.
		assertTrue(StandIn.shows(root, "Host Seven的问股"));
		assertTrue(StandIn.shows(root, "Buy on the dip?"));
		// The second ask has isreply 0, so its row shows the unanswered label instead of a reply.
		assertTrue(StandIn.shows(root, "未回答"));

		// The click goes to the row view itself, not to the list, so the row's own listener opens
		// the detail.
		row((ListView) asks.findViewById(R.id.xlv_wg), 0).performClick();
		HostAskDetailActivity detail = follow(asks, HostAskDetailActivity.class);
		assertEquals("31", detail.getIntent().getStringExtra(ParameterConfig.askid));
		// The detail gets the askid of the first row and "room" as its from extra.
		assertEquals("room", detail.getIntent().getStringExtra("from"));

		asks.findViewById(R.id.ll_ask).performClick();
		AskStockActivity ask = follow(asks, AskStockActivity.class);
		assertTrue(StandIn.shows(ask.getWindow().getDecorView(), "Host Seven"));
		server.settle();
	}

	@Test
	public void closedRoomOffersOtherHosts() throws Exception {
		server.serve("live/index/askexpert");
		server.answer("live/live/asklist", ASKS);
		HostAskActivity asks = start(HostAskActivity.class, new Intent().putExtra(ParameterConfig.anchorid, "7")
				.putExtra(ParameterConfig.actorName, "Host Seven").putExtra(ParameterConfig.isonline, 0));
		asks.findViewById(R.id.ll_ask).performClick();
		// With isonline 0 the ask tap shows an alert, and its negative button leads on to the
		// expert list.
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		LiveQuestionActivity experts = follow(asks, LiveQuestionActivity.class);
		View root = experts.getWindow().getDecorView();
		waitFor(root, "Host Seven");
		// The ask count text comes from the askexpert data file.
		assertTrue(StandIn.shows(root, "12人问股"));

		ListView list = (ListView) experts.findViewById(R.id.live_question_lv);
		// The question_right view inside a row opens the ask form for that row's host, while a
		// click on the row as a whole opens HostPageActivity.
		row(list, 0).findViewById(R.id.question_right).performClick();
		AskStockActivity ask = follow(experts, AskStockActivity.class);
		assertEquals("7", ask.getIntent().getStringExtra(ParameterConfig.anchorid));
		tapRow(list, 0);
		assertEquals("7", next(experts, HostPageActivity.class).getStringExtra("anchorid"));
		server.settle();
	}
}
