/*
 * Exercises the logged-in profile screen in three flows: uploading a new avatar through a gallery
 * pick and a crop, changing the bound phone after a password check, and renaming the user. Before
 * each test, LoginActivityTest.loggedIn runs and MineMessageActivity is built, so every test
 * starts from a shown profile. Flows that cross screens are followed by reading the started intent
 * and building the next activity from it. Activity results are fed back with receiveResult in the
 * order the profile expects them, pick before crop. Server effects are checked in two places: the
 * recorded request lines, and the values the screens write into CachUtils.
 */
package com.ixronia.dreamstock.activity;

import static com.ixronia.dreamstock.activity.LoginActivityTest.started;
import static com.ixronia.dreamstock.activity.LoginActivityTest.toast;
import static com.ixronia.dreamstock.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The profile, changing the bound phone from it and renaming from it. */
@RunWith(RobolectricTestRunner.class)
public class MineMessageActivityTest {

	/**
	 * Shared by every test; each test registers its endpoint answers on it before tapping.
	 */
	@Rule
	public StandIn server = new StandIn();

	private Application app;
	private MineMessageActivity profile;

	@Before
	public void openProfile() throws Exception {
		// Login must be in place before the profile is built, since the screen reads its user
		// details when it is created.
		LoginActivityTest.loggedIn();
		app = RuntimeEnvironment.getApplication();
		profile = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
	}

	@Test
	public void showsTheUserAndUploadsANewAvatarFromTheGallery() throws Exception {
		server.answer("uploadavatar.php", "{\"code\":1,\"pic\":\"avatar/42.png\"}");
		// These values are on screen right after setup, before any reply, so they come from state
		// set before creation.
		assertTrue(StandIn.shows(profile.findViewById(R.id.username), "Lin"));
		assertTrue(StandIn.shows(profile.findViewById(R.id.mobile), "13800000000"));
		profile.findViewById(R.id.ll_headImage).performClick();
		// Choosing dialog_select in the avatar dialog is expected to start a gallery pick.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning a content URI as the pick result makes the profile start the crop action on
		// that image.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The upload reads the cropped image from this external-storage file, so the file is
		// written before the crop result is delivered.
		File cropped = new File(Environment.getExternalStorageDirectory(), "mybitmap/paizhao_temp.png");
		FileOutputStream out = new FileOutputStream(cropped);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
		// The avatar cache is filled only after the upload reply is handled, so the test polls
		// until it is non-empty.
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !CachUtils.getStringCache("avatar", app).isEmpty();
			}
		});
		// The reply's relative pic path is prefixed with the image host before it is cached.
		assertEquals("http://img.host.example/avatar/42.png", CachUtils.getStringCache("avatar", app));
		assertTrue(server.requests("uploadavatar.php").get(0).contains("[uid] [pic]"));
	}

	@Test
	public void anUploadedAvatarIsSavedToTheProfile() throws Exception {
		server.answer("uploadavatar.php", "{\"code\":1,\"pic\":\"avatar/42.png\"}");
		// Code 2 is the success answer for saving the avatar to the profile.
		server.answer("index/update_avatar", "{\"code\":2,\"message\":\"操作成功\"}");
		profile.findViewById(R.id.ll_headImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivity();
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(profile).getNextStartedActivity();
		FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "mybitmap/paizhao_temp.png"));
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
		// Saving to the profile is a second request chained after the upload reply, so it is
		// awaited on its own. Its body carries the relative path from the upload reply, not the
		// prefixed one.
		StandIn.idleUntil(() -> !server.requests("index/update_avatar").isEmpty());
		assertEquals("POST /index/update_avatar avatar=avatar/42.png loantoken=tok42 -> 200",
				server.requests("index/update_avatar").get(0));
	}

	@Test
	public void changesThePhoneAfterThePasswordCheck() throws Exception {
		server.answer("index/ispwd", "{\"code\":1,\"message\":\"密码正确\"}");
		server.answer("index/sendcode", "{\"code\":1}");
		server.answer("index/editmobile", "{\"code\":1,\"message\":\"修改成功\"}");
		profile.findViewById(R.id.rl_phone).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ok).performClick();
		// With the password field empty, OK only shows this toast and starts nothing.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et_text)).setText("secret1");
		dialog.findViewById(R.id.ok).performClick();
		Intent change = started(profile);
		assertEquals(ChageMobileActivity.class.getName(), change.getComponent().getClassName());
		// After ispwd accepts the password, the profile caches a pwd value, and editmobile later
		// sends that same value back.
		assertEquals("e52d98c459819a11775936d8dfbb7929", CachUtils.getStringCache("pwd", app));

		// Building the change screen from the captured intent carries over the extras the profile
		// put on it.
		ChageMobileActivity chage = Robolectric.buildActivity(ChageMobileActivity.class, change).setup().get();
		type(chage, R.id.et_new_mobile, "13700000000");
		chage.findViewById(R.id.tv_mobile_getcode).performClick();
		type(chage, R.id.et_mobile_code, "2468");
		chage.findViewById(R.id.btn_change_mobile).performClick();
		// The new mobile reaches the cache only after the editmobile reply is handled, so the test
		// waits on the cache value.
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "13700000000".equals(CachUtils.getStringCache("mobile", app));
			}
		});
		// A successful change closes the change screen.
		assertTrue(chage.isFinishing());
		server.settle();
		// The code request is sent for the new number with type=change before editmobile submits
		// the typed code.
		assertTrue(server.requests("index/sendcode").get(0).contains("mobile=13700000000 type=change"));
		assertEquals("POST /index/editmobile loantoken=tok42 pwd=e52d98c459819a11775936d8dfbb7929 newmobile=13700000000 "
				+ "content=2468 type=change -> 200", server.requests("index/editmobile").get(0));
	}

	@Test
	public void aWrongPasswordKeepsThePhone() throws Exception {
		// A code of -1 is the rejected-password reply.
		server.answer("index/ispwd", "{\"code\":-1,\"message\":\"密码错误\"}");
		profile.findViewById(R.id.rl_phone).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_text)).setText("wrong");
		dialog.findViewById(R.id.ok).performClick();
		toast("密码错误请重新输入");
		// A rejected password leaves the intent queue empty, so getNextStartedActivity returns
		// null.
		assertEquals(null, shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void renamesTheUser() throws Exception {
		// Code 2 is the success answer for the rename.
		server.answer("index/changeusername", "{\"code\":2,\"message\":\"修改成功\"}");
		profile.findViewById(R.id.act_minemsg_tv_username).performClick();
		SetUserNameActivity rename = Robolectric.buildActivity(SetUserNameActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		type(rename, R.id.act_changename, "LinNew");
		rename.findViewById(R.id.act_tv_savename).performClick();
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "LinNew".equals(CachUtils.getStringCache("username", app));
			}
		});
		// After the username is cached, the rename screen finishes itself.
		assertTrue(rename.isFinishing());
		assertEquals("POST /index/changeusername loantoken=tok42 username=LinNew -> 200",
				server.requests("index/changeusername").get(0));
	}
}
