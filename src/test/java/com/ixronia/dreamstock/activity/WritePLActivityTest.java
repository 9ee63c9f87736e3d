/*
 * Walks the box comment flow across three activities: the comment list opens the editor, the
 * editor opens the grade picker, and the picker's result triggers the post. Each step is driven by
 * taking the next started intent and building that activity from it. A cached "loantoken" makes
 * the screens act as logged in. The posted request is matched as a whole string of method, path,
 * parameters and status, and refusals must leave the screen open with the server's message.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

/** Box comments and "write comment", and rating a box. */
@RunWith(RobolectricTestRunner.class)
public class WritePLActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * Every posted request carries loantoken=t1 taken from this cache entry.
	 */
	@Before
	public void loggedIn() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
	}

	@Test
	public void writtenCommentIsSentWithThePickedGrade() throws Exception {
		// serve gives the comment list its standard reply from the rule, whose text the wait below
		// looks for.
		server.serve("live/live/t_comment");
		WritePLActivity comments = Robolectric.buildActivity(WritePLActivity.class,
				new Intent().putExtra("treasureid", "501")).setup().get();
		// Waits for the first comment before touching the write button.
		waitFor(comments, "Clear signals, worth it");
		comments.findViewById(R.id.ll_write).performClick();
		// The write button does not post; it starts the editor.
		Intent write = shadowOf(comments).getNextStartedActivity();
		// Request code 2018 tells the editor which flow started it.
		assertEquals(2018, write.getIntExtra("live_key_code", 0));

		EditMessageActivity edit = Robolectric.buildActivity(EditMessageActivity.class, write).setup().get();
		edit.findViewById(R.id.title5_right_complete).performClick();
		// With no text the editor refuses and starts nothing.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_input)).setText("Worth every diamond");
		edit.findViewById(R.id.title5_right_complete).performClick();
		// With text present, "complete" opens the grade picker instead of posting.
		Intent pick = shadowOf(edit).getNextStartedActivity();
		PLStateSelectActivity grade = Robolectric.buildActivity(PLStateSelectActivity.class, pick).setup().get();
		// The middle choice is the one that must arrive as evaluate=2.
		grade.findViewById(R.id.ll_midle).performClick();
		grade.findViewById(R.id.tv_sure).performClick();
		// The first post is refused so that the editor's failure path is checked before success.
		server.answer("live/live/t_commentinput", "{\"code\":-1,\"message\":\"please log in\"}");
		// Delivers the picker's result to the editor as Android would, which is what triggers the
		// post.
		shadowOf(edit).receiveResult(pick, shadowOf(grade).getResultCode(), shadowOf(grade).getResultIntent());
		server.settle();
		assertEquals("please log in", ShadowToast.getTextOfLatestToast());
		// A refusal keeps the editor open so the user can retry.
		assertFalse(edit.isFinishing());

		// From here the same path gets the rule's standard success reply.
		server.serve("live/live/t_commentinput");
		// The same picker result is delivered again to retry the post.
		shadowOf(edit).receiveResult(pick, shadowOf(grade).getResultCode(), shadowOf(grade).getResultIntent());
		server.settle();
		// Index 1 because the refused attempt is request 0; the line shows grade 2, box 501, the
		// text and the token in that order.
		assertEquals("POST /live/live/t_commentinput evaluate=2 treasureid=501 comment=Worth every diamond loantoken=t1 -> 200",
				server.requests("live/live/t_commentinput").get(1));
		assertEquals("评论发送成功", ShadowToast.getTextOfLatestToast());
		// The editor reports RESULT_OK to its caller and finishes only after a successful post.
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void ratingRefusesEmptyTextThenPostsAndShowsARefusal() throws Exception {
		// The rating screen is answered with a refusal from the start.
		server.answer("live/live/t_commentinput", "{\"code\":-1,\"message\":\"already rated\"}");
		PingjiaActivity rate = Robolectric.buildActivity(PingjiaActivity.class,
				new Intent().putExtra("title", "Breakout Indicator").putExtra("boxid", "501")).setup().get();
		assertTrue(StandIn.shows(rate.findViewById(R.id.pingjia_box_name), "Breakout Indicator"));
		// Submit with no text must be refused locally.
		rate.findViewById(R.id.tv_title4_right_update).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		// This choice must be sent as evaluate=3.
		rate.findViewById(R.id.chaping_rl).performClick();
		((EditText) rate.findViewById(R.id.pingjia_box_content)).append("Too late");
		rate.findViewById(R.id.tv_title4_right_update).performClick();
		server.settle();
		// The rating screen posts to the same path as the comment editor, with the same parameter
		// order.
		assertEquals("POST /live/live/t_commentinput evaluate=3 treasureid=501 comment=Too late loantoken=t1 -> 200",
				server.requests("live/live/t_commentinput").get(0));
		assertEquals("already rated", ShadowToast.getTextOfLatestToast());
		// After the refusal the rating screen stays open.
		assertFalse(rate.isFinishing());
	}
}
