/*
 * Covers an article with comments, web and message pages, a content detail layout, the IPO detail
 * with its reminder, and the hot-sector switch. article() caches the token, primes comment/view,
 * opens HostTieDetailActivity with a headline's extras and waits for the first comment. send()
 * opens the comment popup, types and taps send, and the two comment tests build on both helpers.
 * The IPO tests prime info and alert and compare the reminder label before and after a tap. The
 * hot-sector test flips fragment visibility with a button.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixronia.dreamstock.R;
import com.ixronia.dreamstock.StandIn;
import com.ixronia.dreamstock.config.ParameterConfig;
import com.ixronia.dreamstock.config.ProjectConfig;
import com.ixronia.dreamstock.utils.CachUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** An article with comments, web articles, the IPO detail and the hot sectors. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

	@Rule
	public StandIn server = new StandIn();

	/** The headline page's extras for its first item. */
	private Activity article() throws Exception {
		// The comment requests carry loantoken=t1 from this cache.
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		server.serve("comment/view");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostTieDetailActivity.class)
				.putExtra("flag", 2).putExtra(ParameterConfig.iscollect, -1).putExtra("id", 501)
				.putExtra("webIntent", "http://news.stockapp.example/a/501").putExtra("title", "Banks lead the morning")
				.putExtra(ParameterConfig.type, "data_info_index").putExtra("isClose", "-1");
		Activity detail = Robolectric.buildActivity(HostTieDetailActivity.class, intent).setup().get();
		// Seeing a comment's text means the first comment/view answer has been shown.
		waitFor(detail.getWindow().getDecorView(), "Agreed on the banks");
		return detail;
	}

	private static PopupWindow send(Activity detail, String text) {
		detail.findViewById(R.id.et_hd_tie).performClick();
		// The popup is read from the application's shadow as the latest popup window shown, not
		// from the activity.
		PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) input.getContentView().findViewById(R.id.pl_content_pop)).setText(text);
		input.getContentView().findViewById(R.id.button_send_pop).performClick();
		return input;
	}

	@Test
	public void articleListsCommentsPostsOneAndOpensAnImageFromThePage() throws Exception {
		Activity detail = article();
		assertEquals("POST /comment/view loantoken=t1 id=501 offset=0 pagesize=20 type=data_info_index -> 200",
				server.requests("comment/view").get(0));
		assertTrue(StandIn.shows(detail.getWindow().getDecorView(), "What about chips?"));
		// With "Agreed on the banks" and "What about chips?" on screen, the count label must read
		// "2".
		assertEquals("2", ((TextView) detail.findViewById(R.id.tv_gen_tie_num)).getText().toString());

		server.serve("comment/post");
		// A successful post closes the popup.
		assertFalse(send(detail, "Nice").isShowing());
		// The post is followed by a second comment/view request that reloads the comments. The
		// wait ends when that request is recorded.
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.requests("comment/view").size() == 2;
			}
		});
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// fathercommentid is sent empty for a comment made from the bottom input.
		assertEquals("POST /comment/post loantoken=t1 type=data_info_index id=501 fathercommentid= content=Nice -> 200",
				server.requests("comment/post").get(0));
		assertEquals(2, server.requests("comment/view").size());

		WebView page = (WebView) detail.findViewById(R.id.host_tie_web);
		assertEquals("http://news.stockapp.example/a/501", shadowOf(page).getLastLoadedUrl());
		// The page exposes an object named imagelistner. Its openImage must carry
		// @JavascriptInterface, or page script could not call it.
		Object js = shadowOf(page).getJavascriptInterface("imagelistner");
		assertTrue(js.getClass().getMethod("openImage", String.class, String.class)
				.isAnnotationPresent(android.webkit.JavascriptInterface.class));
		// Calling openImage as the page would starts the zoom screen with that image address.
		js.getClass().getMethod("openImage", String.class, String.class).invoke(js, "http://img.example/1.png", "");
		Intent zoom = shadowOf(detail).getNextStartedActivity();
		assertEquals(ZoomViewActivity.class.getName(), zoom.getComponent().getClassName());
		assertEquals("http://img.example/1.png", zoom.getStringExtra("imageUrl"));
	}

	@Test
	public void commentRefusedForAnUnboundPhoneAsksToBindIt() throws Exception {
		Activity detail = article();
		// Code "-1" with the message "404" is the case that brings up the bind dialog.
		server.answer("comment/post", "{\"code\":\"-1\",\"message\":\"404\"}");
		send(detail, "Nice");
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		Dialog bind = ShadowDialog.getLatestDialog();
		// Confirming the dialog opens the phone binding screen.
		bind.findViewById(R.id.ok).performClick();
		assertEquals(BangdingActivity_340.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void webArticleShowsItsTitleAndPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticDetailActivity.class)
				.putExtra("url", "http://shop.stockapp.example/art/51").putExtra("title", "Pinned note");
		Activity artic = Robolectric.buildActivity(ArticDetailActivity.class, intent).setup().get();
		assertTrue(StandIn.shows(artic.findViewById(R.id.tv_srtic_title), "Pinned note"));
		assertEquals("http://shop.stockapp.example/art/51",
				shadowOf((WebView) artic.findViewById(R.id.artic_webview)).getLastLoadedUrl());
		// The back arrow finishes the screen.
		artic.findViewById(R.id.iv_back_artic).performClick();
		assertTrue(artic.isFinishing());
	}

	@Test
	public void contentDetailOpensWithItsLayout() {
		Activity screen = Robolectric.buildActivity(JueceContentDetailActivity.class).setup().get();
		// Checks only that a layout is set: the content frame holds one child.
		assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void messagePageLoadsWithTheForumCookie() {
		// The forum token is cached before the screen is built, because the cookie checked below
		// is made from it.
		CachUtils.setStringCache(ProjectConfig.bbstoken, "b9", RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageWebActivity.class)
				.putExtra("messageUrl", "http://app.forum.example/msg/3");
		Activity screen = Robolectric.buildActivity(MessageWebActivity.class, intent).setup().get();
		assertEquals("http://app.forum.example/msg/3",
				shadowOf((WebView) screen.findViewById(R.id.com_message_web)).getLastLoadedUrl());
		// The cookie value is "cdb2_auth=" followed by the cached token "b9".
		assertEquals("cdb2_auth=b9", CookieManager.getInstance().getCookie(".forum.example"));
	}

	@Test
	public void ipoDetailShowsTheStockAndSetsAReminder() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		server.serve("stock/newstock/info", "stock/newstock/alert");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XgrlDetailActivity.class)
				.putExtra("loantoken", "t1").putExtra("newguid", "g9");
		Activity ipo = Robolectric.buildActivity(XgrlDetailActivity.class, intent).setup().get();
		waitFor(ipo.getWindow().getDecorView(), "Example Tech");
		TextView remind = (TextView) ipo.findViewById(R.id.title_tj);
		assertEquals("Remind me", remind.getText().toString());
		remind.performClick();
		waitFor(ipo.getWindow().getDecorView(), "取消提醒");
		// status=1 turns the reminder on, and the label then reads "取消提醒".
		assertEquals("POST /stock/newstock/alert loantoken=t1 newguid=g9 status=1 -> 200",
				server.requests("stock/newstock/alert").get(0));
		ipo.findViewById(R.id.ll_xq).performClick();
		// With no detail file in the answer, tapping ll_xq toasts that there is none.
		assertEquals("暂无详情文件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ipoDetailRefusedKeepsTheScreenAndTheReminderUnset() throws Exception {
		CachUtils.setStringCache("loantoken", "t1", RuntimeEnvironment.getApplication());
		// A refused info answer must toast its message and leave the screen open.
		server.answer("stock/newstock/info", "{\"code\":\"-1\",\"message\":\"No such IPO\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XgrlDetailActivity.class).putExtra("newguid", "g9");
		Activity ipo = Robolectric.buildActivity(XgrlDetailActivity.class, intent).setup().get();
		StandIn.idleUntil(() -> "No such IPO".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!ipo.isFinishing());

		// serve and answer chain, so info is answered normally here while alert is refused.
		server.serve("stock/newstock/info").answer("stock/newstock/alert", "{\"code\":\"-1\",\"message\":\"Sign in again\"}");
		ipo = Robolectric.buildActivity(XgrlDetailActivity.class, intent).setup().get();
		waitFor(ipo.getWindow().getDecorView(), "Example Tech");
		ipo.findViewById(R.id.title_tj).performClick();
		StandIn.idleUntil(() -> "Sign in again".equals(ShadowToast.getTextOfLatestToast()));
		// A refused reminder leaves the label at "Remind me".
		assertEquals("Remind me", ((TextView) ipo.findViewById(R.id.title_tj)).getText().toString());
	}

	@Test
	public void hotSectorsSwitchBetweenTheirTwoFragments() {
		FragmentActivity hot = Robolectric.buildActivity(MarketHotActivity.class).setup().get();
		View left = hot.getSupportFragmentManager().findFragmentById(R.id.market_left_fragment).getView();
		View right = hot.getSupportFragmentManager().findFragmentById(R.id.market_right_fragment).getView();
		// At start the left fragment shows and the right one is gone.
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.GONE, right.getVisibility());
		hot.findViewById(R.id.bt2).performClick();
		// executePendingTransactions runs the switch started by the click before visibility is
		// checked.
		hot.getSupportFragmentManager().executePendingTransactions();
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
	}
}
