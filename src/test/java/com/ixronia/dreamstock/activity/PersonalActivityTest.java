/*
 * Covers a forum user's home, profile details and digest list for user 8, viewed while logged in
 * as user 2. The @Before step caches the token and uid and primes the view and own_thread paths.
 * Those answers give one profile and THREADS, which holds one pinned thread and one list thread.
 * Each test builds a screen with the uid extra from user() and waits for profile or thread text.
 * It then checks following, paging and the screens opened by taps.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

/** A user's forum home, the profile details and the digest threads it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * topthread carries "Best of Lin", shown in the home's digest section, and list carries the
	 * thread whose message is "Banks again".
	 */
	private static final String THREADS = "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{"
			+ "\"topthread\":[{\"fid\":\"3\",\"tid\":\"60\",\"subject\":\"Best of Lin\",\"author\":\"Lin\",\"message\":\"Digest\"}],"
			+ "\"list\":[{\"fid\":\"3\",\"tid\":\"61\",\"author\":\"Lin\",\"subject\":\"Banks\",\"message\":\"Banks again\"}]}}";

	@Before
	public void loggedIn() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		// The cached uid 2 differs from the viewed uid 8, so the home is another user's.
		CachUtils.setStringCache("uid", "2", RuntimeEnvironment.getApplication());
		// is_attention 0 means user 8 is not followed yet, and the follow tap sends type=add.
		server.answer("v337/index/view", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{\"uid\":\"8\",\"username\":\"Lin\","
				+ "\"fans\":\"12\",\"attention\":3,\"views\":\"450\",\"group\":\"Member\",\"regdate\":\"2016-03-01\","
				+ "\"oltime\":\"30\",\"thismonth\":\"4\",\"uptime\":\"6\",\"credits\":\"88\",\"is_attention\":0}}");
		server.answer("v337/index/own_thread", THREADS);
	}

	private static Intent user(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uid", "8");
	}

	@Test
	public void homeShowsTheUserAndThreadsFollowsAndOpensDetailsAndDigest() throws Exception {
		server.answer("v337/index/attention", "{\"code\":1,\"message\":\"followed\"}");
		PersonalActivity_339 home = Robolectric.buildActivity(PersonalActivity_339.class, user(PersonalActivity_339.class)).setup().get();
		View root = home.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "Best of Lin") && StandIn.shows(root, "粉丝  12"));
		ListView list = (ListView) home.findViewById(R.id.xlv_host_tie);
		// Selecting the second-to-last position brings the list thread's row into view, where its
		// message can be found.
		list.setSelection(list.getCount() - 2);
		StandIn.idleUntil(() -> StandIn.shows(root, "Banks again"));

		home.findViewById(R.id.ib_title_dingyue).performClick();
		StandIn.idleUntil(() -> "followed".equals(ShadowToast.getTextOfLatestToast()));
		String follow = server.requests("v337/index/attention").get(0);
		// The request line doubles as the failure message.
		assertTrue(follow, follow.contains("uid=8") && follow.contains("type=add"));

		home.findViewById(R.id.tv_more_339).performClick();
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(PersonalMeesageActivity_339.class.getName(), details.getComponent().getClassName());
		assertEquals("8", details.getStringExtra("uid"));
		home.findViewById(R.id.ll_jinghua_more).performClick();
		Intent digest = shadowOf(home).getNextStartedActivity();
		assertEquals(JinghuatieActivity_339.class.getName(), digest.getComponent().getClassName());
		assertEquals("8", digest.getStringExtra("uid"));
	}

	@Test
	public void loadingMoreAsksForTheNextPagesInTurn() throws Exception {
		PersonalActivity_339 home = Robolectric.buildActivity(PersonalActivity_339.class, user(PersonalActivity_339.class)).setup().get();
		server.settle();
		home.onLoadMore();
		server.settle();
		home.onLoadMore();
		// Worked: pages of 20 give offsets 0, 20 and 40 for the first three own_thread requests.
		StandIn.idleUntil(() -> server.requests("v337/index/own_thread").size() == 3);
		assertTrue(server.requests("v337/index/own_thread").get(1).contains("offset=20"));
		assertTrue(server.requests("v337/index/own_thread").get(2).contains("offset=40"));
	}

	@Test
	public void detailsShowTheProfile() throws Exception {
		PersonalMeesageActivity_339 details = Robolectric.buildActivity(PersonalMeesageActivity_339.class,
				user(PersonalMeesageActivity_339.class)).setup().get();
		View root = details.getWindow().getDecorView();
		StandIn.idleUntil(() -> StandIn.shows(root, "2016-03-01"));
		// oltime "30" is shown as "总在线时长30小时".
		assertTrue(StandIn.shows(details.findViewById(R.id.tv_oltime), "总在线时长30小时"));
		assertTrue(StandIn.shows(details.findViewById(R.id.tv_credits), "88"));
	}

	@Test
	public void unknownUserShowsTheServerMessage() throws Exception {
		// Code -1 must make the details screen toast the server's message.
		server.answer("v337/index/view", "{\"code\":-1,\"message\":\"no such user\",\"datasize\":0}");
		Robolectric.buildActivity(PersonalMeesageActivity_339.class, user(PersonalMeesageActivity_339.class)).setup();
		StandIn.idleUntil(() -> "no such user".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void digestListsTheUsersDigestThreads() throws Exception {
		JinghuatieActivity_339 digest = Robolectric.buildActivity(JinghuatieActivity_339.class,
				user(JinghuatieActivity_339.class)).setup().get();
		StandIn.idleUntil(() -> StandIn.shows(digest.getWindow().getDecorView(), "Banks again"));
		String asked = server.requests("v337/index/own_thread").get(0);
		// The digest screen asks own_thread with type=digest for the viewed uid.
		assertTrue(asked, asked.contains("type=digest") && asked.contains("uid=8"));
	}
}
