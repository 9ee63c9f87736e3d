/*
 * Tests the ask detail screen from the asker's side and the host's side, along with the follow-up
 * and answer editors it opens. Helpers imported from AskStockActivityTest log in, start screens,
 * tap and submit. tapFor and submit return the logged request, so each test compares it with the
 * exact line it expects. ownAsk opens ask 31 the way MyAskActivity does and waits for its answer
 * text.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.AskStockActivityTest.answerDialog;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.follow;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.login;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.next;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.row;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.start;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.submit;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.tapFor;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.toasted;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.type;
import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One ask with its answer, the host's answer form and the text editor's follow-up mode (3231). */
@RunWith(RobolectricTestRunner.class)
public class HostAskDetailActivityTest {

	@Rule
	public StandIn server = new StandIn();

	private static HostAskDetailActivity ownAsk() throws Exception {
		// as MyAskActivity opens it
		HostAskDetailActivity detail = start(HostAskDetailActivity.class, new Intent().putExtra("askid", "31")
				.putExtra(ParameterConfig.anchorid, "7").putExtra("from", "myask"));
		waitFor(detail.getWindow().getDecorView(), "Hold for now");
		return detail;
	}

	@Test
	public void ownAskShowsTheAnswerIsRatedAndFollowedUp() throws Exception {
		// login(false) is used on the asker's side, and login(true) in the tests where the host
		// acts.
		login(false);
		server.serve("live/live/askinfo", "live/live/support", "live/live/askinputps");
		HostAskDetailActivity detail = ownAsk();
		View root = detail.getWindow().getDecorView();
		assertTrue(StandIn.shows(root, "Hold or sell?"));
		assertTrue(StandIn.shows(root, "Host Seven"));
		assertTrue(StandIn.shows(root, "Target price?"));

		// Rating posts type=support with this ask and its anchor.
		assertEquals("POST /live/live/support loantoken=t1 anchorid=7 askid=31 type=support -> 200",
				tapFor(server, detail, R.id.ll_dian_zhan, "live/live/support"));

		// Row 0 of the related asks opens another detail screen, this one for ask 33.
		row((ListView) detail.findViewById(R.id.xlv_about_other), 0).performClick();
		assertEquals("33", next(detail, HostAskDetailActivity.class).getStringExtra(ParameterConfig.askid));

		// answered, with a follow-up still open: the button opens the follow-up editor
		detail.findViewById(R.id.bt_change_ask).performClick();
		EditMessageActivity followUp = follow(detail, EditMessageActivity.class);
		assertTrue(StandIn.shows(followUp.getWindow().getDecorView(), "追问"));
				assertEquals("POST /live/live/askinputps loantoken=t1 askid=31 content=And the target? -> 200",
				submit(server, followUp, R.id.et_input, "And the target?", R.id.title5_right_complete, "live/live/askinputps"));
		toasted(followUp, "追问成功", true);
	}

	@Test
	public void aHostNameWithAnEmoticonShowsTheOpenFollowUp() throws Exception {
		login(false);
		// The teacher name contains :) and the follow-up question has no reply yet; the screen
		// must print the name as it stands, between 追问@ and the question.
		server.answer("live/live/askinfo", "{\"code\":\"2\",\"message\":\"ok\",\"datasize\":\"1\",\"data\":{\"ask\":"
				+ "{\"askid\":\"31\",\"anchorid\":\"7\",\"teacher\":\"Seven :)\",\"student\":\"Lee\","
				+ "\"content\":\"Hold or sell?\",\"reply\":\"Hold for now\",\"isreply\":1,\"isself\":1,\"result\":0,"
				+ "\"ps_can\":-1,\"ps_ask\":\"And the target?\",\"ps_reply\":\"\"},\"list\":[]}}");
		HostAskDetailActivity detail = ownAsk();
		assertTrue(StandIn.shows(detail.getWindow().getDecorView(), "追问@Seven :) And the target?"));
	}

	@Test
	public void refusedRatingShowsTheServerMessage() throws Exception {
		login(false);
		server.serve("live/live/askinfo");
		// The refusal's message is what the toast shows.
		server.answer("live/live/support", "{\"code\":-1,\"message\":\"rated already\"}");
		HostAskDetailActivity detail = ownAsk();
		tapFor(server, detail, R.id.ll_dian_zhan, "live/live/support");
		assertEquals("rated already", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFollowUpIsRefusedAndAnErrorAnswerToasts() throws Exception {
		login(false);
		server.answer("live/live/askinputps", "{\"code\":-1,\"message\":\"no follow-up left\"}");
		EditMessageActivity followUp = start(EditMessageActivity.class,
				new Intent().putExtra("askid", "31").putExtra("live_key_code", 3231));
		followUp.findViewById(R.id.title5_right_complete).performClick();
		// An empty submit is refused on the device with a prompt, before any request is made.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		submit(server, followUp, R.id.et_input, "And?", R.id.title5_right_complete, "live/live/askinputps");
		toasted(followUp, "no follow-up left", false);
	}

	@Test
	public void hostEditsTheAnswerOfAnAskFromTheInbox() throws Exception {
		login(true);
		server.serve("live/anchor/askdetail", "live/anchor/askreply");
		// as MyAskHostActivity opens it
		HostAskDetailActivity detail = start(HostAskDetailActivity.class, new Intent().putExtra("askid", "41")
				.putExtra("isAsk", "1").putExtra("from", "myaskhost").putExtra("isZhuiwen", "no"));
		// Opened the way the host inbox opens it, with isZhuiwen set to no, so the edit is an
		// ordinary answer posted to askreply.
		waitFor(detail.getWindow().getDecorView(), "Hold for now");
		detail.findViewById(R.id.bt_change_ask).performClick();
		HostAskStockActivity answer = follow(detail, HostAskStockActivity.class);
		// The answer editor opens already filled with the current answer.
		assertEquals("Hold for now", text(answer));
				assertEquals("POST /live/anchor/askreply loantoken=t1 askid=41 content=Sell half -> 200",
				submit(server, answer, R.id.et_input_host_ask, "Sell half", R.id.host_publish_ask, "live/anchor/askreply"));
		toasted(answer, "回复成功", true);
	}

	private static String text(HostAskStockActivity answer) {
		return ((EditText) answer.findViewById(R.id.et_input_host_ask)).getText().toString();
	}

	/**
	 * Opens the host answer editor for follow-up ask 42, so publishing posts to askreplyps.
	 */
	private HostAskStockActivity answerFollowUp() {
		// as MyAskHostAdapter's "answer" opens it for a follow-up ask
		return start(HostAskStockActivity.class,
				new Intent().putExtra("isZhuiwen", "yes").putExtra("from", "ask").putExtra("askid", "42"));
	}

	@Test
	public void answerKeepsADraftRefusesEmptyAndPostsAFollowUpAnswer() throws Exception {
		login(true);
		server.answer("live/anchor/askreplyps", "{\"code\":-1,\"message\":\"already answered\"}");
		HostAskStockActivity answer = answerFollowUp();
		answer.findViewById(R.id.host_publish_ask).performClick();
		assertEquals("输入内容不能超过200字", ShadowToast.getTextOfLatestToast());

		type(answer, R.id.et_input_host_ask, "Wait for");
		answer.findViewById(R.id.host_cancel_ask).performClick();
		// Confirming the cancel dialog with its positive button finishes the editor and keeps the
		// draft.
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(answer.isFinishing());
		// The draft is stored under host followed by the ask id, here host42.
		assertEquals("Wait for", CachUtils.getStringCache("host42", RuntimeEnvironment.getApplication()));

		answer = answerFollowUp();
		// The reopened editor restores the draft from that key.
		assertEquals("Wait for", text(answer));
				assertEquals("POST /live/anchor/askreplyps loantoken=t1 askid=42 content=Wait for the report -> 200",
				submit(server, answer, R.id.et_input_host_ask, "Wait for the report", R.id.host_publish_ask,
						"live/anchor/askreplyps"));
		toasted(answer, "already answered", false);
	}
}
