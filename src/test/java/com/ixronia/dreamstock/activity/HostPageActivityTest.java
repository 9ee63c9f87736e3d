/*
 * Drives the live-room screens under Robolectric against the StandIn rule, which gives an answer
 * for each listed endpoint and records each request as a line such as "POST /path key=value ->
 * 200" that the tests compare. Each test sets the login state in CachUtils and may override one
 * endpoint's answer with server.answer. It then builds HostPageActivity, LiveSearchActivity or
 * HostPublishActivity, clicks views and settles the server before it checks requests, toasts,
 * dialogs or the next started Intent. The helpers room, row and tabOpens share one path: open host
 * 1001's room, render a tab's rows through its adapter and tap one. Every test overrides answers
 * before it builds the screen that reads them.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.page.HostHdPager;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

/** Room search, a host's room with its tab pages, and the host's publishing. */
@RunWith(RobolectricTestRunner.class)
public class HostPageActivityTest {

	/**
	 * JUnit makes a new test object for each test method, so each test gets its own instance of
	 * this rule.
	 */
	@Rule
	public StandIn server = new StandIn();

	/**
	 * Set before each test; the cache writes and the started-activity checks both go through it.
	 */
	private Application app;

	@Before
	public void standInData() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the cache keeps its preferences in a static field: start each test logged out
		ReflectionHelpers.setStaticField(CachUtils.class, "sp", null);
		// Every endpoint these tests call is listed here; a test changes a single answer later
		// with server.answer, before it builds its screen.
		server.serve("v330/anchorpage/liveintro", "live/live/viewpoint", "live/live/livechat",
				"live/live/asklist", "v333/treasure/treasurelist", "bbs/index/anchorthread", "live/live/gift",
				"live/index/getremind", "live/index/giftremind", "live/live/follow", "live/live/comment",
				"live/anchor/open", "live/anchor/talk", "live/live/postgift", "live/index/anchorlist", "upload.php");
	}

	/** The dialog shown says text, and its ok button opens screen. */
	private void dialogLeadsTo(String text, Class<?> screen) {
		// Takes the most recently shown dialog, so call this right after the click that opens it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(StandIn.shows(dialog.getWindow().getDecorView(), text));
		dialog.findViewById(R.id.ok).performClick();
		// started() pops the next started Intent, so an earlier start that was never read would be
		// compared here instead.
		assertEquals(screen.getName(), started().getComponent().getClassName());
	}

	/**
	 * Writes the three cache keys these tests use as login state: null gives a logged-in reader
	 * with ishost and anchorid empty, while "1001" gives that host, with ishost "yes".
	 */
	private void login(String anchorid) {
		CachUtils.setStringCache("loantoken", "t1", app);
		CachUtils.setStringCache("ishost", anchorid == null ? "" : "yes", app);
		CachUtils.setStringCache("anchorid", anchorid == null ? "" : anchorid, app);
	}

	private HostPageActivity room() throws Exception {
		Intent intent = new Intent(app, HostPageActivity.class).putExtra("anchorid", "1001");
		// setup() runs create, start and resume, so the room is visible before the wait begins.
		final HostPageActivity room = Robolectric.buildActivity(HostPageActivity.class, intent).setup().get();
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A non-null lpTopMode is the sign used here that the room has finished building
				// its layout.
				return room.lpTopMode != null;
			}
		});
		// Settling after the wait lets the tabs' first requests finish before a test reads their
		// lists.
		server.settle();
		return room;
	}

	/** The row of tab's list that shows text, as its adapter makes it. */
	private static View row(HostPageActivity room, int tab, String text) {
		ListView list = room.listViews.get(tab);
		// Rows are built fresh through getView rather than read from the list's children, so rows
		// that are not laid out are checked too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A null row is skipped, not failed.
			if (row != null && StandIn.shows(row, text)) {
				return row;
			}
		}
		// Naming the tab and the text makes a missing row plain in the failure message.
		throw new AssertionError("tab " + tab + " shows no " + text);
	}

	/** Tab of a room lists text; a tap on its row (or on view in it) opens screen with extra = value. */
	private void tabOpens(int tab, String text, int view, Class<?> screen, String extra, String value) throws Exception {
		View row = row(room(), tab, text);
		(view == 0 ? row : row.findViewById(view)).performClick();
		Intent opened = started();
		assertEquals(screen.getName(), opened.getComponent().getClassName());
		assertEquals(value, opened.getStringExtra(extra));
	}

	private Intent started() {
		// Returns null once no started Intent is left, which the empty topic test relies on.
		return shadowOf(app).getNextStartedActivity();
	}

	private static void tapEmoji(ViewPager pager) {
		// Child 0 of the pager must exist, which is why both callers idle the main Looper before
		// calling this.
		GridView grid = (GridView) ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.gv);
		// The first emoji is inserted as a bracketed tag after the text already in the input, as
		// both emoji tests assert.
		grid.getAdapter().getView(0, null, grid).performClick();
	}

	private LiveSearchActivity search(int from) throws Exception {
		// A from of 0 opens the tapped room; a from of 1 asks for online rooms only and hands the
		// pick back as the result.
		Intent intent = new Intent(app, LiveSearchActivity.class).putExtra("from", from);
		LiveSearchActivity search = Robolectric.buildActivity(LiveSearchActivity.class, intent).setup().get();
		server.settle();
		return search;
	}

	private static void tapRoom(Activity search, String title) {
		ListView list = (ListView) search.findViewById(R.id.live_search_lv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (StandIn.shows(row, title)) {
				// Passing the row with its position as both position and id fires the list's item
				// listener as a real tap would.
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no room " + title);
	}

	@Test
	public void searchFiltersTheRoomsAndOpensOne() throws Exception {
		LiveSearchActivity search = search(0);
		ListView list = (ListView) search.findViewById(R.id.live_search_lv);
		assertEquals(2, list.getAdapter().getCount());
		((EditText) search.findViewById(R.id.live_search_et)).setText("host b");
		assertEquals(1, list.getAdapter().getCount());
		tapRoom(search, "Example Host B");
		Intent opened = started();
		assertEquals(HostPageActivity.class.getName(), opened.getComponent().getClassName());
		// The room is opened by its anchorid extra, 1002 for host B.
		assertEquals("1002", opened.getStringExtra("anchorid"));
	}

	@Test
	public void searchForAnAskReturnsOnlyAnOpenRoom() throws Exception {
		LiveSearchActivity search = search(1);
		// From 1, the list request carries online=1.
		assertEquals("POST /live/index/anchorlist online=1 -> 200", server.requests("live/index/anchorlist").get(0));
		tapRoom(search, "Example Host B");
		// The closed room is refused with a toast and the search stays open.
		assertEquals("直播间已关闭", ShadowToast.getTextOfLatestToast());
		assertFalse(search.isFinishing());
		tapRoom(search, "Example Host A");
		// The open room is handed back with RESULT_OK and its anchorid, and the search finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertEquals("1001", shadowOf(search).getResultIntent().getStringExtra("anchorid"));
		assertTrue(search.isFinishing());
	}

	@Test
	public void roomShowsTheHostAndFollowingCountsAFan() throws Exception {
		login(null);
		HostPageActivity room = room();
		View root = room.getWindow().getDecorView();
		// The fan count starts at 34 from the served intro.
		assertTrue(StandIn.shows(root, "粉丝  34"));
		assertTrue(StandIn.shows(root, "简介：Ten years of bank stocks"));
		room.findViewById(R.id.ll_host_guanzhu).performClick();
		server.settle();
		assertEquals("POST /live/live/follow loantoken=t1 anchorid=1001 type=add -> 200",
				server.requests("live/live/follow").get(0));
		// After the answer the count shown goes from 34 to 35 and the button shows it is followed.
		assertTrue(StandIn.shows(root, "粉丝  35"));
		assertTrue(StandIn.shows(root, "已关注"));
	}

	@Test
	public void roomEntriesOpenTheirScreensForThisHost() throws Exception {
		login(null);
		HostPageActivity room = room();
		int[] entries = { R.id.tv_host_jian_jie, R.id.ll_host_baishi, R.id.iv_history_336, R.id.ib_tochicang };
		Class<?>[] screens = { TodayGdDetailActivity.class, GetTeacherActivity.class, HistoryDetailActivity.class,
				ChicangZhanjiActivity.class };
		for (int i = 0; i < entries.length; i++) {
			room.findViewById(entries[i]).performClick();
			Intent opened = started();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			// The extras are checked in their string form, so no key name is assumed for the host
			// id.
			assertTrue(opened.getExtras().toString(), opened.getExtras().toString().contains("1001"));
		}
		// The chat tab comes first: on it iv_sl329 starts AskStockActivity with the host's name,
		// while the gift test clicks the same button without switching and gets the gift dialog.
		room.findViewById(R.id.rl_host_third).performClick();
		room.findViewById(R.id.iv_sl329).performClick();
		Intent ask = started();
		assertEquals(AskStockActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals("Example Host A", ask.getStringExtra("actorName"));
		// a letter needs the host's VIP first
		room.findViewById(R.id.ll_host_sixin).performClick();
		dialogLeadsTo("拜师后才能给老师发私信", GetTeacherActivity.class);
	}

	@Test
	public void chatTabAnnouncesTheGiftsSentToTheHost() throws Exception {
		// One gift record is served: the user "Reader One" sent 2 of "Rose".
		server.answer("live/index/giftremind", "{\"code\":\"2\",\"version\":\"t2\",\"data\":"
				+ "[{\"username\":\"Reader One\",\"gifttitle\":\"Rose\",\"giftnum\":2,\"type\":1}]}");
		HostPageActivity room = room();
		room.findViewById(R.id.rl_host_second).performClick();
		server.settle();
		assertTrue(StandIn.shows(room.findViewById(R.id.rl_sl_dh), "Reader One"));
		assertTrue(StandIn.shows(room.findViewById(R.id.rl_sl_dh), "送Rose"));
		// The count 2 is shown as "X2".
		assertTrue(StandIn.shows(room.findViewById(R.id.rl_sl_dh), "X2"));
	}

	@Test
	public void followingWithoutLoginOpensLogin() throws Exception {
		HostPageActivity room = room();
		// With nobody logged in, the tap starts LoginActivity and no follow request goes out.
		room.findViewById(R.id.ll_host_guanzhu).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(server.requests("live/live/follow").isEmpty());
	}

	@Test
	public void aGiftRunsUpToPaymentAndOffersRecharge() throws Exception {
		login(null);
		HostPageActivity room = room();
		room.findViewById(R.id.iv_sl329).performClick();
		Dialog gifts = ShadowDialog.getLatestDialog();
		// Idling lets the gift pager lay out its pages before child 0 is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) gifts.findViewById(R.id.vp);
		// rl11 is the first gift on the first page.
		pager.getChildAt(0).findViewById(R.id.rl11).performClick();
		gifts.findViewById(R.id.tv_zs).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// On this alert the negative button is the one that goes on to post the gift.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		server.settle();
		// One unit of gift 9001 is posted with an empty message.
		assertEquals("POST /live/live/postgift loantoken=t1 anchorid=1001 paytotal=1 giftid=9001 message= -> 200",
				server.requests("live/live/postgift").get(0));
		// The served answer ends in the dialog whose ok button opens MyMoneyActivity.
		dialogLeadsTo("金钻余额不足", MyMoneyActivity.class);
	}

	@Test
	public void viewpointTabListsTheViewpointsAndOpensOne() throws Exception {
		// Tab 0 lists viewpoints; this row opens GdDetailActivity with talk id 501.
		tabOpens(0, "Banks look strong into the close", 0, GdDetailActivity.class, ParameterConfig.talkid, "501");
	}

	@Test
	public void vipTabOffersSubscriptionToAUserWhoIsNotVip() throws Exception {
		login(null);
		// The intro says the room is open and viewpoint refuses with code -1, the answer a reader
		// without VIP gets.
		server.answer("v330/anchorpage/liveintro", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":{\"online\":1}}");
		server.answer("live/live/viewpoint", "{\"code\":-1,\"message\":\"not vip\",\"datasize\":0}");
		HostPageActivity room = room();
		// The viewpoint tab falls back to its empty-text row.
		row(room, 0, "播主暂未发布观点");
		ListView vip = room.listViews.get(1);
		View row = vip.getAdapter().getView(0, null, vip);
		// Tab 1's first row offers the subscription.
		assertTrue(StandIn.shows(row, "您还不是直播间的VIP用户"));
		row.findViewById(R.id.iv_mine).performClick();
		Intent opened = started();
		assertEquals(GetTeacherActivity.class.getName(), opened.getComponent().getClassName());
		// Its iv_mine button starts GetTeacherActivity for the room's host.
		assertEquals("1001", opened.getStringExtra("anchorid"));
	}

	@Test
	public void theHostOpensHisClosedRoomFromTheViewpointAndChatTabs() throws Exception {
		// Logged in as the room's own host, with the room closed (online 0) and the viewpoint and
		// chat answers refused.
		login("1001");
		server.answer("v330/anchorpage/liveintro", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":{\"title\":\"Example Host A\",\"online\":0}}");
		server.answer("live/live/viewpoint", "{\"code\":-1,\"message\":\"closed\",\"datasize\":0}");
		server.answer("live/live/livechat", "{\"code\":-1,\"message\":\"closed\",\"datasize\":0}");
		HostPageActivity room = room();
		ListView chat = room.listViews.get(2);
		// The chat tab's placeholder row also shows bt_host to the host.
		assertEquals(View.VISIBLE, chat.getAdapter().getView(0, null, chat).findViewById(R.id.bt_host).getVisibility());
		ListView viewpoints = room.listViews.get(0);
		View row = viewpoints.getAdapter().getView(0, null, viewpoints);
		assertTrue(StandIn.shows(row, "直播间关闭中"));
		row.findViewById(R.id.bt_host).performClick();
		server.settle();
		// bt_host posts anchor/open for the host with his token, and the toast reports the room as
		// open.
		assertEquals("POST /live/anchor/open loantoken=t1 anchorid=1001 -> 200", server.requests("live/anchor/open").get(0));
		assertEquals("直播间已开启", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chatTabListsMessagesAndSendsOneWithAnEmoji() throws Exception {
		login(null);
		HostPageActivity room = room();
		row(room, 2, "Will banks hold the gains?");
		room.findViewById(R.id.rl_host_second).performClick();
		// The chat tab shows its own input bar ll_bottom_2.
		assertEquals(View.VISIBLE, room.findViewById(R.id.ll_bottom_2).getVisibility());
		room.findViewById(R.id.iv_bq).performClick();
		assertEquals(View.VISIBLE, room.findViewById(R.id.rl_bq).getVisibility());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		EditText input = (EditText) room.findViewById(R.id.et_hd);
		input.setText("Buy?");
		tapEmoji((ViewPager) room.findViewById(R.id.vp_bq));
		// The text is captured before sending because the input is cleared afterwards.
		String said = input.getText().toString();
		assertEquals("Buy?[#吃饭行情]", said);
		room.findViewById(R.id.btn_send).performClick();
		server.settle();
		assertEquals("POST /live/live/comment loantoken=t1 anchorid=1001 content=" + said + " fathercommentid= -> 200",
				server.requests("live/live/comment").get(0));
		assertEquals("", input.getText().toString());
	}

	@Test
	public void aReplyToAChatMessageIsSentWithThatMessagesId() throws Exception {
		login(null);
		HostPageActivity room = room();
		// hd_hiv is the reply entry of a message row.
		row(room, 2, "Will banks hold the gains?").findViewById(R.id.hd_hiv).performClick();
		EditText input = (EditText) room.findViewById(R.id.et_hd);
		// A reply prefills the input with the author's name after "@", followed by a space.
		assertEquals("@Reader One ", input.getText().toString());
		input.append("yes");
		room.findViewById(R.id.btn_send).performClick();
		server.settle();
		// The spaces on both sides make this an exact field match, so a value such as 6010 would
		// not pass.
		assertTrue(server.requests("live/live/comment").get(0).contains(" fathercommentid=601 "));
	}

	@Test
	public void portfolioTabColoursAWholeNumberTotalRate() throws Exception {
		// The path is relative to the directory the tests run in; the stub's rate 8.5% is changed
		// to 8% to give a whole number.
		server.answer("v333/treasure/treasurelist", new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/server/data/v333/treasure/treasurelist.json")), "UTF-8").replace("8.5%", "8%"));
		View row = row(room(), 4, "Steady Banks Box");
		// A whole-number total rate is still drawn in the red colour.
		assertEquals(app.getResources().getColor(R.color.live_state_red),
				((TextView) row.findViewById(R.id.hostzh_zongshouyi)).getCurrentTextColor());
	}

	@Test
	public void chatPagesEmojiPanelClosesForTheKeyboardOrTheInputAlone() throws Exception {
		HostPageActivity room = room();
		HostHdPager chat = ReflectionHelpers.getField(room, "hostHdPager");
		View page = chat.mView;
		View panel = page.findViewById(R.id.rl_bq);
		page.findViewById(R.id.iv_bq).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		int screen = room.getWindowManager().getDefaultDisplay().getHeight();
		// a list growing by a row is no keyboard
		chat.onLayoutChange(page, 0, 0, 0, screen - 100, 0, 0, 0, screen);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// A drop to half the screen height counts as the keyboard opening, so the panel hides; the
		// 100 pixel drop above did not.
		chat.onLayoutChange(page, 0, 0, 0, screen / 2, 0, 0, 0, screen);
		assertEquals(View.GONE, panel.getVisibility());
		page.findViewById(R.id.iv_bq).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Tapping the input et_hd_339 also hides the panel.
		page.findViewById(R.id.et_hd_339).performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void askTabListsTheAnsweredAsksAndOpensOne() throws Exception {
		// Tab 3 lists asks; this row opens HostAskDetailActivity with ask id 701.
		tabOpens(3, "Hold or sell?", 0, HostAskDetailActivity.class, ParameterConfig.askid, "701");
	}

	@Test
	public void portfolioTabListsTheHostsPortfoliosAndOpensOne() throws Exception {
		tabOpens(4, "Steady Banks Box", R.id.ll_host_zuhe, ZuHeDetailActivity.class, ParameterConfig.treasureid, "801");
		// The portfolio tab asks the treasure list with type=g.
		assertTrue(server.requests("v333/treasure/treasurelist").toString().contains("type=g"));
	}

	@Test
	public void indicatorTabListsTheHostsIndicatorBoxesAndOpensOne() throws Exception {
		tabOpens(5, "Steady Banks Box", R.id.ll_zhibiao_content, BXDetailActivity.class, ParameterConfig.treasureid, "801");
		// The indicator tab asks the same endpoint with type=k; both get the same stub, hence the
		// same title and id 801.
		assertTrue(server.requests("v333/treasure/treasurelist").toString().contains("type=k"));
	}

	@Test
	public void topicTabListsTopicsAndOpensOne() throws Exception {
		HostPageActivity room = room();
		row(room, 6, "How I read bank charts");
		// A null view still runs the list's item listener, which only needs the position.
		room.listViews.get(6).performItemClick(null, 0, 0);
		Intent opened = started();
		assertEquals(HostTieDetailActivity.class.getName(), opened.getComponent().getClassName());
		// Topics are opened by an int extra, 901 here.
		assertEquals(901, opened.getIntExtra("id", 0));
	}

	@Test
	public void topicTabWithNoTopicsTakesATapOnItsPlaceholder() throws Exception {
		// An empty topic list is served.
		server.answer("bbs/index/anchorthread", "{\"code\":2,\"message\":\"ok\",\"datasize\":1,\"data\":{\"list\":[]}}");
		HostPageActivity room = room();
		ListView topics = room.listViews.get(6);
		// The list still holds one row, its placeholder.
		assertEquals(1, topics.getAdapter().getCount());
		topics.performItemClick(null, 0, 0);
		// Tapping the placeholder starts nothing.
		assertNull(started());
	}

	private HostPublishActivity editor(int isvip) {
		// isvip 1 and 2 are kept apart: the draft test restores text only into the same value, and
		// the gallery test's isvip 2 posts vip=2.
		Intent intent = new Intent(app, HostPublishActivity.class).putExtra("isvip", isvip);
		return Robolectric.buildActivity(HostPublishActivity.class, intent).setup().get();
	}

	@Test
	public void theHostPublishesAViewpointWithAnEmojiFromHisRoom() throws Exception {
		login("1001");
		HostPageActivity room = room();
		// A logged-in host sees the publishing bar ll_select_323buttom.
		assertEquals(View.VISIBLE, room.findViewById(R.id.ll_select_323buttom).getVisibility());
		room.findViewById(R.id.iv_329gd).performClick();
		Intent opened = started();
		assertEquals(HostPublishActivity.class.getName(), opened.getComponent().getClassName());
		// The editor is built from the Intent the room started, so it gets the room's extras.
		HostPublishActivity editor = Robolectric.buildActivity(HostPublishActivity.class, opened).setup().get();
		assertTrue(StandIn.shows(editor.findViewById(R.id.host_title), "发表观点"));
		((EditText) editor.findViewById(R.id.et_input_host)).setText("Banks up");
		editor.findViewById(R.id.host_bq).performClick();
		// the panel opens when the layout grows back as the keyboard leaves
		editor.onLayoutChange(null, 0, 0, 0, 1900, 0, 0, 0, 1100);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_bq_host).getVisibility());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		tapEmoji((ViewPager) editor.findViewById(R.id.vp_bq_host));
		// Publishing needs the emoji already in the text; the post then carries it after "Banks
		// up".
		editor.findViewById(R.id.host_publish).performClick();
		server.settle();
		assertEquals("POST /live/anchor/talk img= loantoken=t1 vip=2 content=Banks up[#吃饭行情] -> 200",
				server.requests("live/anchor/talk").get(0));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void publishingRefusesAnEmptyTextAndStaysOnAnError() throws Exception {
		login("1001");
		server.answer("live/anchor/talk", "{\"code\":-1,\"message\":\"发布失败\"}");
		HostPublishActivity editor = editor(1);
		// An empty text is refused with a toast before any request is made.
		editor.findViewById(R.id.host_publish).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("live/anchor/talk").isEmpty());
		((EditText) editor.findViewById(R.id.et_input_host)).setText("VIP note");
		editor.findViewById(R.id.host_publish).performClick();
		server.settle();
		// A -1 answer's message is shown as the toast and the editor stays open.
		assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void aSavedVipDraftOpensTheNextVipEditor() throws Exception {
		login("1001");
		HostPublishActivity editor = editor(1);
		((EditText) editor.findViewById(R.id.et_input_host)).setText("Draft on banks");
		// Cancelling with text asks whether to keep it; the positive button saves it as a draft
		// and finishes.
		editor.findViewById(R.id.host_cancel).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
		// A new isvip 1 editor starts with the saved draft.
		assertEquals("Draft on banks", ((EditText) editor(1).findViewById(R.id.et_input_host)).getText().toString());
		// An isvip 2 editor starts empty, so drafts are kept per isvip value.
		assertEquals("", ((EditText) editor(2).findViewById(R.id.et_input_host)).getText().toString());
	}

	/** The media store's one picture, as the gallery hands it back. */
	public static class Gallery extends android.content.ContentProvider {
		/**
		 * Set by the test before the provider is created; each query returns one row holding it,
		 * under the caller's projection.
		 */
		static String path;

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] columns, String s, String[] a, String o) {
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(android.net.Uri uri) { return null; }
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
		public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
		public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void aPictureFromTheGalleryIsUploadedAndPublishedWithTheViewpoint() throws Exception {
		login("1001");
		File photo = new File(app.getCacheDir(), "photo.png");
		// A 40 by 40 PNG is written to the cache dir so the picked file exists.
		android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
		Gallery.path = photo.getPath();
		Robolectric.buildContentProvider(Gallery.class).create("media");
		HostPublishActivity editor = editor(2);
		editor.findViewById(R.id.host_tp).performClick();
		// In the picture dialog, dialog_select_host is the entry that starts the gallery pick.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_host).performClick();
		Intent pick = started();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick is answered with RESULT_OK and a media URI, as the gallery would hand it back.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
		server.settle();
		// The picture is uploaded as soon as it is picked; the request line shows the fields in
		// brackets.
		assertEquals("POST /upload.php [app] [key] [pic] -> 200", server.requests("upload.php").get(0));
		((EditText) editor.findViewById(R.id.et_input_host)).setText("Chart");
		editor.findViewById(R.id.host_publish).performClick();
		server.settle();
		// The post's img carries the uploaded image's address from the upload answer, followed by
		// a bar.
		assertEquals("POST /live/anchor/talk img=http://img.stockforum.example/live/2024/p1.png| loantoken=t1 vip=2 content=Chart -> 200",
				server.requests("live/anchor/talk").get(0));
	}
}
