/*
 * Exercises the forum thread screen CommunityTieDetailActivity and its reply form
 * CommunityPublishActivity_337, both launched with the extras thread() builds. The @Before step
 * caches a token and answers thread_info with replies allowed and the thread not followed.
 * Individual tests re-answer thread_info or add answers for fav, view, reply_thread and
 * upload.php. The thread test follows through a dialog, opens the author through the page's
 * JavaScript bridge and starts a reply. The form tests feed a gallery picture through a registered
 * content provider, then check the posted fields, the empty-text refusal and a server refusal.
 */
package com.ixronia.dreamstock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.utils.CachUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A forum thread (follow, reply, open the author) and the reply form it opens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTieDetailActivityTest {

	@Rule
	public StandIn server = new StandIn();

	@Before
	public void loggedIn() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		// replyperm 1 lets the reply button open the form, and isfav 0 makes the follow label
		// start as "关注". reply_msg is the text the closed-thread test expects as a toast.
		server.answer("v336/index/thread_info", "{\"code\":1,\"data\":{\"replyperm\":1,\"isfav\":0,\"reply_msg\":\"closed\"}}");
	}

	/** The extras the thread list (CommunityAdapter) passes. */
	static Intent thread(Class<?> screen) {
		// Both screens read the same three extras, so one builder serves both. tid 91 and fid 3
		// reappear in the reply post, and webUrl reappears in the reopened thread.
		return new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("webUrl", "http://f/91").putExtra("fid", "3").putExtra("tid", "91");
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void threadFollowsRepliesAndOpensTheAuthor() throws Exception {
		// The view answer supplies uid "8" for the author page, and fav supplies the message after
		// following.
		server.answer("v336/index/fav", "{\"code\":1,\"message\":\"followed\"}");
		server.answer("v337/index/view", "{\"code\":1,\"message\":\"ok\",\"datasize\":1,\"data\":{\"uid\":\"8\",\"anchorid\":0}}");
		CommunityTieDetailActivity tie = Robolectric.buildActivity(CommunityTieDetailActivity.class,
				thread(CommunityTieDetailActivity.class)).setup().get();
		final TextView follow = (TextView) tie.findViewById(R.id.tv_guanzhu);
		// Waits for thread_info to set the label, so the click below acts on the loaded follow
		// state rather than the initial one.
		StandIn.idleUntil(() -> "关注".equals(follow.getText().toString()));

		follow.performClick();
		// Following goes through a dialog, and clicking its all_huifu view completes the follow,
		// which flips the label to "取消关注".
		StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.all_huifu).performClick();
		StandIn.idleUntil(() -> "取消关注".equals(follow.getText().toString()));
		// The follow request carries act=add and type=thread.
		assertTrue(server.requests("v336/index/fav").get(0).contains("act=add"));
		assertTrue(server.requests("v336/index/fav").get(0).contains("type=thread"));

		WebView web = (WebView) tie.findViewById(R.id.com_tie_web);
		// The page registers a JavaScript interface named "imagelistner". The test calls openImage
		// on it directly, as page script would, with an empty first argument and "8" as the
		// second.
		Object js = shadowOf(web).getJavascriptInterface("imagelistner");
		((CommunityTieDetailActivity.JavascriptInterface) js).openImage("", "8");
		// The start happens after idling, so the test peeks without consuming until an intent is
		// recorded and then takes it.
		StandIn.idleUntil(() -> shadowOf(tie).peekNextStartedActivity() != null);
		Intent author = shadowOf(tie).getNextStartedActivity();
		assertEquals(PersonalActivity_339.class.getName(), author.getComponent().getClassName());
		// uid "8" matches both the openImage argument and the view answer, so this assertion does
		// not tell which of the two it came from.
		assertEquals("8", author.getStringExtra("uid"));

		tie.findViewById(R.id.tv_huifu).performClick();
		StandIn.idleUntil(() -> shadowOf(tie).peekNextStartedActivity() != null);
		Intent reply = shadowOf(tie).getNextStartedActivity();
		assertEquals(CommunityPublishActivity_337.class.getName(), reply.getComponent().getClassName());
		assertEquals("91", reply.getStringExtra("tid"));
		// Starting the reply form also finishes the thread screen.
		assertTrue(tie.isFinishing());
	}

	@Test
	public void closedThreadRefusesAReply() throws Exception {
		// Re-answering thread_info replaces the @Before answer for this test. replyperm 0 forbids
		// replies, and isfav 1 starts the thread as followed.
		server.answer("v336/index/thread_info", "{\"code\":1,\"data\":{\"replyperm\":0,\"isfav\":1,\"reply_msg\":\"closed\"}}");
		CommunityTieDetailActivity tie = Robolectric.buildActivity(CommunityTieDetailActivity.class,
				thread(CommunityTieDetailActivity.class)).setup().get();
		// Lets thread_info land first, so the tap below sees replyperm 0.
		server.settle();
		tie.findViewById(R.id.tv_huifu).performClick();
		StandIn.idleUntil(() -> "closed".equals(ShadowToast.getTextOfLatestToast()));
		// Only the reply_msg toast appears, and no form is started.
		assertEquals(null, shadowOf(tie).getNextStartedActivity());
	}

	@Test
	public void replyPostsItsTextAndPictureAndReopensTheThread() throws Exception {
		server.answer("v336/index/reply_thread", "{\"code\":1,\"message\":\"replied\"}");
		server.answer("upload.php", "{\"code\":1,\"pic\":\"p/1.png\"}");
		Activity form = Robolectric.buildActivity(CommunityPublishActivity_337.class,
				thread(CommunityPublishActivity_337.class)).setup().get();
		// host_tp opens a source dialog. Its dialog_select_host view starts a pick-for-result,
		// which the test answers further down.
		form.findViewById(R.id.host_tp).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_host).performClick();
		// A real 4x4 PNG is written so the form has a decodable file at the path the provider
		// returns.
		File photo = File.createTempFile("photo", ".png");
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(photo));
		ShadowContentResolver.registerProviderInternal("gallery", new ContentProvider() {
			@Override
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				// The row has one value and takes its column names from the requested projection,
				// so it fits a query that asks for one column.
				MatrixCursor cursor = new MatrixCursor(columns);
				cursor.addRow(new Object[] { photo.getPath() });
				return cursor;
			}

			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String where, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String where, String[] args) {
				return 0;
			}
		});
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/1")));
		// The counter reads "1/9" once the picture is in.
		StandIn.idleUntil(() -> StandIn.shows(form.findViewById(R.id.picnum_host), "1/9"));
		// The test expects the upload request to contain "[pic]".
		assertTrue(server.requests("upload.php").get(0).contains("[pic]"));
		((EditText) form.findViewById(R.id.et_input_host)).setText("Agree with banks");
		form.findViewById(R.id.host_publish).performClick();
		StandIn.idleUntil(() -> form.isFinishing());
		assertEquals("replied", ShadowToast.getTextOfLatestToast());
		String post = server.requests("v336/index/reply_thread").get(0);
		assertTrue(post, post.contains("content=Agree with banks") && post.contains("tid=91") && post.contains("fid=3")
				&& post.contains("img=http://img.example/p/1.png|"));
		// After posting, the form reopens the thread screen with the same webUrl.
		Intent back = shadowOf(form).getNextStartedActivity();
		assertEquals(CommunityTieDetailActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("http://f/91", back.getStringExtra("webUrl"));
	}

	@Test
	public void replyRefusesEmptyTextAndShowsTheServerError() throws Exception {
		server.answer("v336/index/reply_thread", "{\"code\":-1,\"message\":\"too fast\"}");
		Activity form = Robolectric.buildActivity(CommunityPublishActivity_337.class,
				thread(CommunityPublishActivity_337.class)).setup().get();
		// Empty text is refused with a toast and sends nothing, so the single request counted
		// below is the second tap's.
		form.findViewById(R.id.host_publish).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_input_host)).setText("Agree");
		form.findViewById(R.id.host_publish).performClick();
		StandIn.idleUntil(() -> "too fast".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.requests("v336/index/reply_thread").size());
		// A code -1 answer only shows its message and leaves the form open.
		assertTrue(!form.isFinishing());
	}
}
