/*
 * Exercises the user's letter list and letter detail, and the host's letter list and reply editor,
 * under Robolectric. Each endpoint path is primed on the StandIn rule, which records every request
 * as a line such as "POST /path key=value ... -> 200". Each test first calls
 * AskStockActivityTest's login helper, passing true before the host screens and false before the
 * user's. It then builds or starts a screen, waits for expected text, and compares the recorded
 * request strings exactly. Screens opened by a tap are reached through follow, and replies go
 * through submit, which returns the request line it caused.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.AskStockActivityTest.answerDialog;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.follow;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.login;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.row;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.start;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.submit;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.tapFor;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.toasted;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.tapRow;
import static com.ixronia.dreamstock.activity.AskStockActivityTest.type;
import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user's letters, one letter, the host's letters and the host's reply. */
@RunWith(RobolectricTestRunner.class)
public class MySxActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Test
	public void lettersListAndOneOpensWithItsReply() throws Exception {
		login(false);
		// Both paths are primed before the list is built, because the list asks for its first page
		// during setup and the detail screen asks for its letter as soon as it opens.
		server.serve("live/my/smslist", "live/my/smsinfo");
		MySxActivity letters = Robolectric.buildActivity(MySxActivity.class).setup().get();
		waitFor(letters.getWindow().getDecorView(), "When to sell banks?");
		// Only the first request is checked. loantoken=t1 comes from login, and offset 0 with page
		// size 20 is the first page.
		assertEquals("POST /live/my/smslist loantoken=t1 offset=0 pagesize=20 -> 200",
				server.requests("live/my/smslist").get(0));

		// Row 0 is the letter whose detail request below carries smsid=51.
		tapRow((ListView) letters.findViewById(R.id.xlv_my_sx), 0);
		SXDetailActivity letter = follow(letters, SXDetailActivity.class);
		View root = letter.getWindow().getDecorView();
		waitFor(root, "After the report");
		// The detail shows the user's question as well as the host's reply it waited for.
		assertTrue(StandIn.shows(root, "When to sell banks?"));
		assertEquals("POST /live/my/smsinfo loantoken=t1 smsid=51 -> 200", server.requests("live/my/smsinfo").get(0));

		// Tapping the host's picture starts another screen with anchorid "7", taken from the
		// letter.
		letter.findViewById(R.id.iv_teacher).performClick();
		assertEquals("7", shadowOf(letter).getNextStartedActivity().getStringExtra("anchorid"));
	}

	@Test
	public void refusedLetterDetailToastsTheMessage() throws Exception {
		login(false);
		// The refusal uses the string code "-1", and the screen must still toast the server's
		// message.
		server.answer("live/my/smsinfo", "{\"code\":\"-1\",\"message\":\"no such letter\"}");
		start(SXDetailActivity.class, new Intent().putExtra("smsid", "99").putExtra("anchorname", "Host Seven"));
		StandIn.idleUntil(() -> "no such letter".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void hostLettersReplyAndEdit() throws Exception {
		login(true);
		server.serve("live/anchor/letter", "live/anchor/letterreply");
		MySxHostActivity letters = Robolectric.buildActivity(MySxHostActivity.class).setup().get();
		View root = letters.getWindow().getDecorView();
		waitFor(root, "When to sell banks?");
		assertTrue(StandIn.shows(root, "Weak"));
		server.settle();

		ListView list = (ListView) letters.findViewById(R.id.my_sx_host_lv);
		// Row 1 already holds the reply "Weak", so its button opens the editor filled with that
		// text.
		row(list, 1).findViewById(R.id.bt_ask_change).performClick();
		HostSxAskActivity edit = follow(letters, HostSxAskActivity.class);
		assertEquals("Weak", ((EditText) edit.findViewById(R.id.et_input_host_sx)).getText().toString());

		// Row 0 has no reply yet, so the editor opens headed with the asker's name, "回复Lee".
		row(list, 0).findViewById(R.id.bt_ask_change).performClick();
		HostSxAskActivity reply = follow(letters, HostSxAskActivity.class);
		assertTrue(StandIn.shows(reply.getWindow().getDecorView(), "回复Lee"));
				assertEquals("POST /live/anchor/letterreply loantoken=t1 smsid=61 content=After the report -> 200",
				submit(server, reply, R.id.et_input_host_sx, "After the report", R.id.host_publish_sx, "live/anchor/letterreply"));
		toasted(reply, "回复成功", true);
	}

	@Test
	public void replyRefusesEmptyKeepsADraftAndShowsAnError() throws Exception {
		login(true);
		// Here the code is the number -1 rather than a string, so both forms of refusal are
		// covered by this file.
		server.answer("live/anchor/letterreply", "{\"code\":-1,\"message\":\"letter closed\"}");
		Intent fromList = new Intent().putExtra("user", "Lee").putExtra("from", "sxask").putExtra("sxid", "61");
		HostSxAskActivity reply = start(HostSxAskActivity.class, fromList);
		// Publishing with the field empty must toast the prompt to enter a reply. The real reply
		// request is checked later through tapFor.
		reply.findViewById(R.id.host_publish_sx).performClick();
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

		type(reply, R.id.et_input_host_sx, "Soon");
		// Cancelling with text in the field asks through a dialog. Confirming it stores the draft
		// under "hostsx" plus the sxid, here "hostsx61".
		reply.findViewById(R.id.host_cancel_sx).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Soon", CachUtils.getStringCache("hostsx61", RuntimeEnvironment.getApplication()));

		// Starting again with the same sxid must restore the stored draft into the input.
		reply = start(HostSxAskActivity.class, fromList);
		assertEquals("Soon", ((EditText) reply.findViewById(R.id.et_input_host_sx)).getText().toString());
		tapFor(server, reply, R.id.host_publish_sx, "live/anchor/letterreply");
		// The refused reply toasts the server's message, with false passed where the success case
		// passed true.
		toasted(reply, "letter closed", false);
	}
}
