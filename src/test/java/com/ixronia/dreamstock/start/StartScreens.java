package com.ixronia.dreamstock.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Run by {@link Start}: finds the launcher activity in the manifest, launches it, lets the main
 * Looper run while the server answers, follows the activities it starts and prints each screen
 * with its visible texts. A dialog is printed too; a button with an id named in the system
 * property start.tap (default "ok", comma separated) is tapped, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreens {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		Intent intent = launcher.setClassName(app, found.get(0).activityInfo.name);
		String[] taps = System.getProperty("start.tap", "ok").split(",");
		Dialog seen = null;
		for (int screen = 0; screen < 10 && intent != null; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			settle();
			print(activity);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != seen && dialog.isShowing()) {
				seen = dialog;
				System.out.println("  [dialog]");
				texts(dialog.getWindow().getDecorView(), "    ");
				for (String tap : taps) {
					int id = app.getResources().getIdentifier(tap.trim(), "id", app.getPackageName());
					View button = id == 0 ? null : dialog.findViewById(id);
					if (button != null) {
						System.out.println("  [tap " + tap.trim() + "]");
						button.performClick();
						settle();
						break;
					}
				}
			}
			intent = next(app, activity);
		}
	}

	/** The next activity of this app that was started; others (system screens) are only named. */
	private static Intent next(Application app, Activity activity) {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null
				|| (intent = shadowOf(activity).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null) {
				return intent;
			}
			System.out.println("  [started " + intent.getAction() + "]");
		}
		return null;
	}

	/** Lets the main Looper run while requests are answered, until it has been idle a while. */
	private static void settle() throws InterruptedException {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 8000;
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				quietSince = System.currentTimeMillis();
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finished)" : ""));
		texts(activity.getWindow().getDecorView(), "  ");
	}

	private static void texts(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				System.out.println(indent + text.toString().trim().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), indent);
			}
		}
	}
}
