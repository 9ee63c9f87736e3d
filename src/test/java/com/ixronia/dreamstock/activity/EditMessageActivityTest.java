/*
 * Tests EditMessageActivity's modes, chosen by the int extra "live_key_code": 2017 sends a letter
 * to a host, 3101 a reference post, 3102 a comment and 3103 a reply. It also covers
 * PLStateSelectActivity returning a rating code. Launching, typing, submitting and toast checks
 * use helpers shared from AskStockActivityTest. Each test logs in, registers the path it expects,
 * and compares the recorded request line field by field.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.AskStockActivityTest.login;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.start;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.submit;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.type;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.tapFor;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The text editor's letter and reference modes (3231: HostAskDetailActivityTest) and the rating pick. */
@RunWith(RobolectricTestRunner.class)
public class EditMessageActivityTest {

	@Rule
	public StandIn server = new StandIn();

	/**
	 * Wraps the shared launcher so each test names only the extras.
	 */
	private static EditMessageActivity editor(Intent extras) {
		return start(EditMessageActivity.class, extras);
	}

	/** Types text, sends it and returns the request it made to path. */
	private String send(EditMessageActivity editor, String text, String path) throws Exception {
		// Every mode uses et_input as the text field and title5_right_complete as the send button.
		return submit(server, editor, R.id.et_input, text, R.id.title5_right_complete, path);
	}

	@Test
	public void letterToTheHostIsSent() throws Exception {
		login(false);
		CachUtils.setCache(ProjectConfig.isPl, false, RuntimeEnvironment.getApplication());
		CachUtils.setCache(ProjectConfig.isPlSx, false, RuntimeEnvironment.getApplication());
		server.serve("live/live/smsinput");
		// as HostPageActivity's "letter" opens it
		EditMessageActivity letter = editor(new Intent().putExtra(ParameterConfig.anchorid, "7")
				.putExtra("live_key_code", 2017).putExtra(ParameterConfig.actorName, "Host Seven"));
		// The title joins "私信" with the actorName extra.
		assertTrue(StandIn.shows(letter.getWindow().getDecorView(), "私信Host Seven"));
		// A tap with no text is refused with a toast before any request is made.
		letter.findViewById(R.id.title5_right_complete).performClick();
		assertEquals("请输入私信内容", ShadowToast.getTextOfLatestToast());

		// A letter posts the token, the anchor id from the extras and the typed text as content.
		assertEquals("POST /live/live/smsinput loantoken=t1 anchorid=7 content=When to sell banks? -> 200",
				send(letter, "When to sell banks?", "live/live/smsinput"));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// Success leaves a dialog showing, in addition to the toast.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void refusedLetterShowsTheServerMessage() throws Exception {
		login(false);
		// Code -1 is a refusal whose message the editor shows.
		server.answer("live/live/smsinput", "{\"code\":-1,\"message\":\"not a member\"}");
		EditMessageActivity letter = editor(new Intent().putExtra(ParameterConfig.anchorid, "7")
				.putExtra("live_key_code", 2017));
		send(letter, "Hi", "live/live/smsinput");
		toasted(letter, "not a member", false);
	}

	@Test
	public void referencePostTagsAPickedStock() throws Exception {
		login(false);
		server.serve("reference/index/dialogueadd");
		// nothing in the code opens the reference modes: the extras they read
		EditMessageActivity post = editor(new Intent().putExtra("live_key_code", 3101));
		// The text is typed before the stock is picked, and the pick appends to it. "Banks look
		// cheap" with stock "Bank" and id "600000" becomes "Banks look cheap#Bank(600000)#".
		type(post, R.id.et_input, "Banks look cheap");
		// iv_jinghao starts SearchStockActivity for a result.
		post.findViewById(R.id.iv_jinghao).performClick();
		ShadowActivity.IntentForResult search = shadowOf(post).getNextStartedActivityForResult();
		assertEquals(SearchStockActivity.class.getName(), search.intent.getComponent().getClassName());
		// Returns stockid and stockname as the search screen would; both feed the tag in the
		// content.
		shadowOf(post).receiveResult(search.intent, Activity.RESULT_OK,
				new Intent().putExtra(ParameterConfig.stockid, "600000").putExtra(ParameterConfig.stockname, "Bank"));

		assertEquals("POST /reference/index/dialogueadd loantoken=t1 content=Banks look cheap#Bank(600000)# -> 200",
				tapFor(server, post, R.id.title5_right_complete, "reference/index/dialogueadd"));
		// After posting, the editor returns RESULT_OK and finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
		assertTrue(post.isFinishing());
	}

	@Test
	public void commentAndReplyGoToTheReferencePost() throws Exception {
		login(false);
		server.serve("reference/index/commentadd");
		// Comment mode 3102 titles itself "评论" plus the username extra. It sends type=comment with
		// an empty cid.
		EditMessageActivity comment = editor(new Intent().putExtra("live_key_code", 3102)
				.putExtra(ParameterConfig.pid, "81").putExtra(ParameterConfig.username, "Lee"));
		assertTrue(StandIn.shows(comment.getWindow().getDecorView(), "评论Lee"));
		comment.findViewById(R.id.title5_right_complete).performClick();
		// An empty comment gets its own prompt text, different from the letter's.
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		assertEquals("POST /reference/index/commentadd loantoken=t1 pid=81 type=comment cid= content=Agreed -> 200",
				send(comment, "Agreed", "reference/index/commentadd"));
		// Reply mode 3103 sends type=reply with cid 82 from the extras, on the same pid.
		EditMessageActivity reply = editor(new Intent().putExtra("live_key_code", 3103)
				.putExtra(ParameterConfig.pid, "81").putExtra(ParameterConfig.cid, "82"));
		assertEquals("POST /reference/index/commentadd loantoken=t1 pid=81 type=reply cid=82 content=Why? -> 200",
				send(reply, "Why?", "reference/index/commentadd"));
		// The comment editor finished on its own success, separately from the reply editor.
		assertTrue(comment.isFinishing());
	}

	@Test
	public void ratingPickGoesBackAsCode() throws Exception {
		// EditMessageActivity's comment mode (2018) asks for it with request 33, no extras
		PLStateSelectActivity pick = start(PLStateSelectActivity.class, new Intent());
		// Choosing ll_bad and confirming with tv_sure returns RESULT_OK with code 3.
		pick.findViewById(R.id.ll_bad).performClick();
		pick.findViewById(R.id.tv_sure).performClick();
		assertTrue(pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals(3, shadowOf(pick).getResultIntent().getIntExtra(ParameterConfig.code, 0));
	}
}
