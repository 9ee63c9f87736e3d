package com.ixronia.dreamstock.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Run by {@link Start}: finds the launcher activity in the manifest, launches it, lets the main
 * Looper run while the server answers, and then takes the steps of the system property start.tap
 * (default "ok", comma separated) in order, as a user would, on the current screen or its dialog:
 * ID taps the shown view with that id (not one that is disabled or unclickable), ID=TEXT types
 * TEXT into it, ID#N taps item N of that list or grid (the item's own listener, else the list's
 * item click); a view below the fold is scrolled to first, and one in a popup is found too. It
 * follows the activities that are started, returns from a finished one to the one below with its
 * result, and prints each screen it reaches with its visible texts. The screen is a phone's,
 * 720 x 1280 px (360 x 640 dp at xhdpi).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreens {

	/** A screen on the stack, with the request code it was started for (-1: none). */
	private static class Screen {
		final ActivityController<? extends Activity> controller;
		final int requestCode;

		Screen(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}

		Activity activity() {
			return controller.get();
		}
	}

	private final List<Screen> stack = new ArrayList<Screen>();
	private Application app;
	private Toast shownToast;

	@Test
	public void start() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		open(launcher.setClassName(app, found.get(0).activityInfo.name), -1);
		follow();
		for (String step : System.getProperty("start.tap", "ok").split(",")) {
			if (step.trim().length() > 0 && !stack.isEmpty()) {
				boolean tapped = take(step.trim());
				settle();
				if (!follow() && tapped) {
					print("== ");
				}
			}
		}
	}

	/** Starts the activity of intent on top of the stack and prints it. */
	private void open(Intent intent, int requestCode) throws Exception {
		if (!stack.isEmpty()) {
			top().controller.pause().stop();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		stack.add(new Screen(controller.setup(), requestCode));
		settle();
		print("== ");
	}

	/**
	 * Opens the activities of this app that were started (others, system screens, are only
	 * named), drops the finished ones and hands a finished top's result to the screen below.
	 * True when it printed a screen.
	 */
	private boolean follow() throws Exception {
		boolean printed = false;
		for (int round = 0; round < 20 && !stack.isEmpty(); round++) {
			List<IntentForResult> started = new ArrayList<IntentForResult>();
			IntentForResult next;
			while ((next = shadowOf(top().activity()).getNextStartedActivityForResult()) != null) {
				started.add(next);
			}
			Collections.reverse(started);
			for (IntentForResult start : started) {
				if (start.intent.getComponent() != null
						&& start.intent.getComponent().getPackageName().equals(app.getPackageName())) {
					open(start.intent, start.requestCode);
				} else {
					System.out.println("  [started " + start.intent.getAction() + "]");
				}
			}
			boolean changed = !started.isEmpty();
			printed |= changed;
			for (int i = stack.size() - 2; i >= 0; i--) {
				if (stack.get(i).activity().isFinishing()) {
					stack.remove(i).controller.destroy();
				}
			}
			if (top().activity().isFinishing()) {
				Screen done = stack.remove(stack.size() - 1);
				Activity finished = done.activity();
				done.controller.destroy();
				if (stack.isEmpty()) {
					System.out.println("== " + finished.getClass().getSimpleName() + " closed the app");
					return true;
				}
				top().controller.restart();
				if (done.requestCode >= 0) {
					shadowOf(top().activity()).callOnActivityResult(done.requestCode,
							shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
				}
				top().controller.resume();
				settle();
				print("== back to ");
				printed = changed = true;
			}
			if (!changed) {
				break;
			}
		}
		return printed;
	}

	/** Takes one step on the top screen, or on its dialog while one is shown; true for a tap. */
	private boolean take(String step) {
		String name = step.split("[=#]")[0];
		View view = find(name);
		// below the fold: the screen's lists are scrolled down, as a finger would, until it shows
		for (int i = 0; view == null && i < 20 && scroll(top().activity().getWindow().getDecorView()); i++) {
			view = find(name);
		}
		if (view == null) {
			System.out.println("  [" + step + ": no such view shown here]");
			return false;
		}
		boolean typed = step.startsWith(name + "="), listed = step.startsWith(name + "#");
		if (!typed && (!view.isEnabled() || !listed && !view.isClickable())) {
			System.out.println("  [" + step + ": not enabled or not clickable here, not taken]");
			return false;
		}
		System.out.println("  [" + step + "]");
		if (typed) {
			// typed into the field's own text, which screens keep and read later
			Editable text = ((TextView) view).getEditableText();
			if (text != null) {
				text.replace(0, text.length(), step.substring(name.length() + 1));
			} else {
				((TextView) view).setText(step.substring(name.length() + 1));
			}
			return false;
		} else if (listed) {
			AdapterView<?> list = (AdapterView<?>) view;
			int position = Integer.parseInt(step.substring(name.length() + 1));
			// the item as shown, else as its adapter makes it; its own listener takes a finger's tap
			View item = list.getChildAt(position - list.getFirstVisiblePosition());
			if (item == null) {
				item = list.getAdapter().getView(position, null, list);
			}
			if (item.hasOnClickListeners()) {
				item.performClick();
			} else {
				list.performItemClick(item, position, list.getAdapter().getItemId(position));
			}
		} else {
			view.performClick();
		}
		return true;
	}

	/** The shown view named name (an id of the app, else of android), in the dialog and popup first. */
	private View find(String name) {
		Dialog dialog = dialog();
		for (View root : new View[] { dialog == null ? null : dialog.getWindow().getDecorView(), popup(),
				top().activity().getWindow().getDecorView() }) {
			for (String idPackage : new String[] { app.getPackageName(), "android" }) {
				int id = app.getResources().getIdentifier(name, "id", idPackage);
				View view = id == 0 || root == null ? null : shown(root, id);
				if (view != null) {
					return view;
				}
			}
		}
		return null;
	}

	/** The first view with id under root that is shown. */
	private static View shown(View root, int id) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root.getId() == id) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = shown(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Scrolls the first shown list under root that can go further down by half its height. */
	private static boolean scroll(View root) {
		if (root.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (root instanceof AbsListView && root.canScrollVertically(1)) {
			((AbsListView) root).scrollListBy(root.getHeight() / 2);
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (scroll(((ViewGroup) root).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/** The dialog shown over the top screen, if any. */
	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && ofTop(dialog.getContext()) ? dialog : null;
	}

	/** The content of the popup window shown over the top screen (a calendar, say), if any. */
	private View popup() {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		return popup != null && popup.isShowing() && ofTop(popup.getContentView().getContext())
				? popup.getContentView() : null;
	}

	private boolean ofTop(Context context) {
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context == top().activity();
	}

	private Screen top() {
		return stack.get(stack.size() - 1);
	}

	/**
	 * Lets the main Looper run while requests are answered, until it has been idle a while; its
	 * clock goes on with the real one, so delayed work runs as it would on a device.
	 */
	private static void settle() throws InterruptedException {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 8000;
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				quietSince = System.currentTimeMillis();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** Prints the top screen, the dialog and popup it shows and the latest toast. */
	private void print(String heading) {
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != shownToast) {
			shownToast = toast;
			System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
		}
		Activity activity = top().activity();
		System.out.println(heading + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finished)" : ""));
		texts(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("  [dialog]");
			texts(dialog.getWindow().getDecorView(), "    ");
		}
		if (popup() != null) {
			System.out.println("  [popup]");
			texts(popup(), "    ");
		}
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
