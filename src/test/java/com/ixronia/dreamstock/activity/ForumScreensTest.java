/*
 * Covers three forum screens: CommunityDetailActivity's reply list, PublicTieActivity's new-thread
 * form and NewJoinActivity's board. Each runs with a token cached in @Before and canned answers.
 * The detail test checks row contents, then paging through the XListView footer and a refresh,
 * then a re-sort chosen from a header popup. The form tests check the posted fields with the
 * picked tag, the empty-text refusal, closing after a post and a server refusal. The board test
 * only checks that the answered threads are listed.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.utils.CachUtils;
import com.ixronia.dreamstock.weight.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A thread with paged replies, a new thread and the newcomers' board. */
@RunWith(RobolectricTestRunner.class)
public class ForumScreensTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * Used by the board test. Each thread's message is shown as list text.
	 */
	private static final String POSTS = "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{\"list\":["
			+ "{\"fid\":\"5\",\"tid\":\"71\",\"author\":\"Wu\",\"subject\":\"Hello all\",\"message\":\"First day here\"},"
			+ "{\"fid\":\"5\",\"tid\":\"72\",\"author\":\"Qi\",\"subject\":\"Hi\",\"message\":\"Learning charts\"}]}}";

	@Before
	public void loggedIn() {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
	}

	@Test
	@Config(qualifiers = "h1000dp") // both reply rows on screen
	public void threadDetailShowsRepliesPagesThemAndResortsThem() throws Exception {
		// Qi's reply has an image URL and Wu's has none, so one row shows the image area and the
		// other hides it.
		server.answer("bbs/forum/postdetail", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{\"list\":["
				+ "{\"tid\":\"71\",\"author\":\"Qi\",\"dateline\":\"10:05\",\"message\":\"Agreed\",\"imgs\":[\"file:///nowhere/r1.png\"]},"
				+ "{\"tid\":\"71\",\"author\":\"Wu\",\"dateline\":\"10:09\",\"message\":\"Not so sure\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class)
				.putExtra("webUrl", "http://f/71").putExtra("pid", "1").putExtra("tid", "71");
		CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
		ListView list = (ListView) detail.findViewById(R.id.list_community_detail);
		StandIn.waitFor(detail, "Not so sure");
		// The list has three rows besides the replies, as the 2 + 3 count below shows. Two of them
		// come first, which puts Qi at child 2 and Wu at child 3.
		View qi = list.getChildAt(2), wu = list.getChildAt(3);
		assertTrue(StandIn.shows(qi, "Qi") && StandIn.shows(qi, "10:05") && StandIn.shows(qi, "Agreed") && StandIn.shows(wu, "Wu"));
		// ImageLoader keeps the URI it is loading into each view. startsWith leaves room for
		// anything appended after the path.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) qi.findViewById(R.id.iv_comdetail_pic_one))
				.startsWith("file:///nowhere/r1.png"));
		assertEquals(View.GONE, wu.findViewById(R.id.ll_comdetail_img).getVisibility());
		// The first load uses sort=1.
		assertTrue(server.requests("bbs/forum/postdetail").get(0).contains("sort=1"));

		// the footer loads the next page and appends it, a refresh replaces the list with the first page
		((XListView) list).mFooterView.performClick();
		// The footer fetches page two with the same two-reply answer. Four replies plus the three
		// extra rows gives 7.
		StandIn.idleUntil(() -> list.getAdapter().getCount() == 4 + 3);
		// A refresh replaces the list with the first page: two replies plus the three extra rows
		// gives 5.
		detail.onRefresh();
		StandIn.idleUntil(() -> server.requests("bbs/forum/postdetail").size() == 3);
		server.settle();
		assertEquals(2 + 3, list.getAdapter().getCount());
		// Page two starts at offset 20 and the refresh at 0, so pages step by 20 even though each
		// answer holds two replies.
		assertTrue(server.requests("bbs/forum/postdetail").get(1).contains(" offset=20 "));
		assertTrue(server.requests("bbs/forum/postdetail").get(2).contains(" offset=0 "));

		// The popup's ll_header_right_pop reloads with sort=2 and relabels the order as "最早回复".
		detail.findViewById(R.id.ll_header_right).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.ll_header_right_pop).performClick();
		StandIn.idleUntil(() -> server.requests("bbs/forum/postdetail").size() == 4);
		assertTrue(server.requests("bbs/forum/postdetail").get(3).contains("sort=2"));
		assertTrue(StandIn.shows(detail.findViewById(R.id.tv_community_order), "最早回复"));
		// Lets the last answer land inside the test.
		server.settle();
	}

	@Test
	public void newThreadPostsTitleTextAndPickedTag() throws Exception {
		// Tags 11 "Question" and 12 "Idea" are laid out in lbl_publish in that order.
		server.answer("v336/index/type_list", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":["
				+ "{\"bbstypeid\":\"11\",\"type\":\"Question\"},{\"bbstypeid\":\"12\",\"type\":\"Idea\"}]}");
		server.answer("bbs/forum/newthread", "{\"code\":1,\"message\":\"posted\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicTieActivity.class).putExtra("fid", "3");
		PublicTieActivity form = Robolectric.buildActivity(PublicTieActivity.class, intent).setup().get();
		StandIn.idleUntil(() -> StandIn.shows(form.findViewById(R.id.lbl_publish), "Idea"));
		android.view.ViewGroup tags = (android.view.ViewGroup) form.findViewById(R.id.lbl_publish);
		// Child 1 is "Idea", so the post carries bbstypeid=12.
		tags.getChildAt(1).performClick();
		((EditText) form.findViewById(R.id.et_title)).setText("Bank rally");
		((EditText) form.findViewById(R.id.et_content_tie)).setText("Will it last?");
		form.findViewById(R.id.tv_right).performClick();
		StandIn.idleUntil(() -> "posted".equals(ShadowToast.getTextOfLatestToast()));
		String post = server.requests("bbs/forum/newthread").get(0);
		// The post carries fid from the extra, the tag id, the title as subject and the text as
		// content.
		assertTrue(post, post.contains("fid=3") && post.contains("bbstypeid=12") && post.contains("subject=Bank rally")
				&& post.contains("content=Will it last?"));
	}

	@Test
	public void postedThreadClosesTheForm() throws Exception {
		server.answer("bbs/forum/newthread", "{\"code\":1,\"message\":\"posted\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicTieActivity.class).putExtra("fid", "3");
		PublicTieActivity form = Robolectric.buildActivity(PublicTieActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.et_content_tie)).setText("Will it last?");
		// Only content is filled; with no title and no tag the post is still sent and the form
		// closes after the answer.
		form.findViewById(R.id.tv_right).performClick();
		StandIn.idleUntil(() -> "posted".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(form.isFinishing());
	}

	@Test
	public void newThreadRefusesEmptyTextAndShowsTheServerError() throws Exception {
		server.answer("bbs/forum/newthread", "{\"code\":-1,\"message\":\"banned\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicTieActivity.class).putExtra("fid", "3");
		PublicTieActivity form = Robolectric.buildActivity(PublicTieActivity.class, intent).setup().get();
		// Empty content is refused with a toast and no request, so the count below sees only the
		// second tap.
		form.findViewById(R.id.tv_right).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_content_tie)).setText("Will it last?");
		form.findViewById(R.id.tv_right).performClick();
		StandIn.idleUntil(() -> "banned".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.requests("bbs/forum/newthread").size());
	}

	@Test
	public void newcomersBoardListsItsThreads() throws Exception {
		// The board is built with no extras and lists the threads from bbs/forum/l.
		server.answer("bbs/forum/l", POSTS);
		NewJoinActivity board = Robolectric.buildActivity(NewJoinActivity.class).setup().get();
		StandIn.idleUntil(() -> StandIn.shows(board.getWindow().getDecorView(), "Learning charts"));
		assertTrue(StandIn.shows(board.getWindow().getDecorView(), "First day here"));
	}
}
