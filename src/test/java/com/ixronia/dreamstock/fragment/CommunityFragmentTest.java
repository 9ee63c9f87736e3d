/*
 * Starts the whole MainActivity, switches to the forum tab and checks its boards, thread list,
 * message badge and the screens it opens. Every test starts from the state built in @Before:
 * logged in, two boards, a thread list with one pinned and one listed thread, and two unread
 * messages. The thread list is requested per board by fid. Switching boards and switching tabs
 * away and back must keep the chosen board. Started intents are read from the application, which
 * records the activities the fragment's host starts.
 */
package com.ixronia.dreamstock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixronia.dreamstock.MainActivity;
import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.activity.CommunityTieDetailActivity;
import com.ixronia.dreamstock.activity.MessageActivity_339;
import com.ixronia.dreamstock.activity.PublicTieActivity;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The forum tab and its thread-list page, as MainActivity's bottom bar shows them. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * The main window's decor view, which holds the forum tab's views once it is shown.
	 */
	private View tab;

	/**
	 * MainActivity checks the token at start-up, so that path is answered with a valid token.
	 */
	@Before
	public void forumTab() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		server.answer("index/checktoken", "{\"code\":2,\"token\":true}");
		// The first board, fid 3, is the one loaded at start.
		server.answer("v336/index/forum", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":["
				+ "{\"fid\":\"3\",\"title\":\"Trading\"},{\"fid\":\"5\",\"title\":\"Newcomers\"}]}");
		// One pinned thread, 90, and one listed thread, 91, both in board 3.
		server.answer("v336/index/thread_list", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{"
				+ "\"topthread\":[{\"fid\":\"3\",\"tid\":\"90\",\"subject\":\"Board rules\",\"webviewurl\":\"http://f/90\"}],"
				+ "\"list\":[{\"fid\":\"3\",\"tid\":\"91\",\"author\":\"Lin\",\"subject\":\"Banks\",\"message\":\"Banks lead today\","
				+ "\"dateline\":\"09:40\",\"webviewurl\":\"http://f/91\"}]}}");
		// An sms_num of "2" must light the red point and later reach the messages screen.
		server.answer("v337/message/get_sms_num", "{\"code\":1,\"datasize\":1,\"data\":{\"sms_num\":\"2\"}}");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This bottom-bar button shows the forum tab.
		main.findViewById(R.id.all_optional).performClick();
		tab = main.getWindow().getDecorView();
		// The posts and the unread badge load separately, so both are waited for together.
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StandIn.shows(tab, "Banks lead today")
						&& tab.findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE;
			}
		});
	}

	/**
	 * Pops the next activity start recorded on the application, whichever component started it.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void forumTabShowsBoardsAndPostsInTheShownBoardAndOpensMessages() throws Exception {
		assertTrue(StandIn.shows(tab, "Trading"));
		assertTrue(StandIn.shows(tab, "Newcomers"));
		// Before any switch, the threads of the first board, fid 3, are requested.
		assertTrue(server.requests("v336/index/thread_list").get(0).contains("fid=3"));
		((ViewGroup) tab.findViewById(R.id.ll_community_tab)).getChildAt(1).performClick();
		// Tapping the second board tab requests that board's threads with fid=5.
		StandIn.idleUntil(() -> server.requests("v336/index/thread_list").toString().contains("fid=5"));

		tab.findViewById(R.id.ll_fatie).performClick();
		Intent post = started();
		assertEquals(PublicTieActivity.class.getName(), post.getComponent().getClassName());
		// New posts go to the board on screen, now fid 5.
		assertEquals("5", post.getStringExtra("fid"));

		tab.findViewById(R.id.rl_community_message).performClick();
		Intent messages = started();
		assertEquals(MessageActivity_339.class.getName(), messages.getComponent().getClassName());
		// The unread count is passed on as a string.
		assertEquals("2", messages.getStringExtra("messageNum"));
		// Lets pending requests finish before the test ends.
		server.settle();
	}

	@Test
	public void threadPageShowsPinnedPostsAndOpensAThread() throws Exception {
		// The pinned thread's subject is shown with the rest of the page.
		assertTrue(StandIn.shows(tab, "Board rules"));
		// The first view with this id in the window belongs to the listed thread, 91, not the
		// pinned 90.
		tab.findViewById(R.id.rl_item_content).performClick();
		Intent thread = started();
		assertEquals(CommunityTieDetailActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("91", thread.getStringExtra("tid"));
		assertEquals("3", thread.getStringExtra("fid"));
		// The thread opens with its tid, its board and its web URL from the reply.
		assertEquals("http://f/91", thread.getStringExtra("webUrl"));
		server.settle();
	}

	@Test
	public void aBoardWithoutPinnedPostsKeepsItsPostsWhenTheTabComesBack() throws Exception {
		// From here the thread list reply has no "topthread" entry at all.
		server.answer("v336/index/thread_list", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{"
				+ "\"list\":[{\"fid\":\"5\",\"tid\":\"95\",\"author\":\"Mei\",\"subject\":\"Hello\",\"message\":\"First steps\","
				+ "\"dateline\":\"10:05\",\"webviewurl\":\"http://f/95\"}]}}");
		((ViewGroup) tab.findViewById(R.id.ll_community_tab)).getChildAt(1).performClick();
		// The board switch shows the reply without pinned posts.
		StandIn.waitFor(tab, "First steps");
		// Remembers how many thread loads came before the tab switch.
		int loads = server.requests("v336/index/thread_list").size();
		// Leaving for another tab and coming back makes the forum load its threads again.
		tab.findViewById(R.id.all_live).performClick();
		tab.findViewById(R.id.all_optional).performClick();
		// Waits for the reload that the return to the tab triggers.
		StandIn.idleUntil(() -> server.requests("v336/index/thread_list").size() > loads);
		server.settle();
		// The first reload after the return still asks for board 5, not the first board.
		assertTrue(server.requests("v336/index/thread_list").get(loads).contains("fid=5"));
		assertTrue(StandIn.shows(tab, "First steps"));
	}
}
