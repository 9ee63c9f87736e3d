/*
 * Opens the host detail screen with the extras the host page passes (flag, profile, actor name,
 * id) and answers its comment list request before each test. The tests then post a comment. A
 * success must trigger a second comment/view load and clear the input. An empty input must be
 * refused locally, and a server refusal must only show its message. Request strings recorded by
 * the rule are matched for the id and the type live_anchorinfo.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A host's profile with its comments, and a comment posted under it. */
@RunWith(RobolectricTestRunner.class)
public class TodayGdDetailActivityTest {

	/**
	 * The rule answers the screen's HTTP paths and records every request per path.
	 */
	@Rule
	public StandIn server = new StandIn();

	private TodayGdDetailActivity detail;
	private View root;

	/**
	 * The comment reply carries code "2", which the screen treats as success, and one comment from
	 * "Reader One".
	 */
	@Before
	public void openAsTheHostPageDoes() throws Exception {
		server.answer("comment/view", "{\"code\":\"2\",\"message\":\"ok\",\"data\":{\"pagesize\":20,\"offset\":0,"
				+ "\"total\":1,\"list\":[{\"commentid\":\"c1\",\"username\":\"Reader One\",\"createtime\":\"10:01\","
				+ "\"content\":\"Agreed\",\"canreply\":1}]}}");
		// The id "7" here must reappear in every request as id=7.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayGdDetailActivity.class)
				.putExtra(ParameterConfig.flag, 1).putExtra(ParameterConfig.profile, "Ten years of banks")
				.putExtra(ParameterConfig.actorName, "Host Seven").putExtra(ParameterConfig.id, "7");
		detail = Robolectric.buildActivity(TodayGdDetailActivity.class, intent).setup().get();
		root = detail.getWindow().getDecorView();
		// Comments load asynchronously; waiting for the commenter's name ensures the list is
		// filled before any assertion.
		StandIn.idleUntil(() -> StandIn.shows(root, "Reader One"));
	}

	@Test
	public void showsTheProfileAndItsCommentsAndPostsOne() throws Exception {
		assertTrue(StandIn.shows(root, "Ten years of banks"));
		assertTrue(StandIn.shows(root, "Agreed"));
		// The first list request names the host and the type live_anchorinfo.
		assertTrue(server.requests("comment/view").get(0).contains("id=7"));
		assertTrue(server.requests("comment/view").get(0).contains("type=live_anchorinfo"));

		server.answer("comment/post", "{\"code\":\"2\",\"message\":\"评论成功\"}");
		((EditText) detail.findViewById(R.id.et_hd)).setText("Me too");
		detail.findViewById(R.id.btn_send).performClick();
		// A second comment/view request is the sign that a successful post reloaded the comments.
		StandIn.idleUntil(() -> server.requests("comment/view").size() == 2);
		String post = server.requests("comment/post").get(0);
		assertTrue(post, post.contains("id=7") && post.contains("content=Me too") && post.contains("type=live_anchorinfo"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The input is cleared only after the server accepted the post.
		assertEquals("", ((EditText) detail.findViewById(R.id.et_hd)).getText().toString());
	}

	@Test
	public void refusesAnEmptyCommentAndShowsTheServersRefusal() throws Exception {
		// The input is still empty, so the screen must refuse before sending anything.
		detail.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		// Lets any queued request finish so the count below is final.
		server.settle();
		assertEquals(0, server.requests("comment/post").size());

		// Code "-1" is a refusal; its message must reach the user.
		server.answer("comment/post", "{\"code\":\"-1\",\"message\":\"请先登录\"}");
		((EditText) detail.findViewById(R.id.et_hd)).setText("Me too");
		detail.findViewById(R.id.btn_send).performClick();
		StandIn.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		server.settle();
		// A refused post must not reload the list, so only the initial view request is recorded.
		assertEquals(1, server.requests("comment/view").size());
	}
}
