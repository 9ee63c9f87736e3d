package com.ixronia.dreamstock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import com.ixronia.dreamstock.factory.ShowFragmentFactory;
import com.ixronia.dreamstock.utils.CachUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * Test rule: an empty cache and no tab fragments left from an earlier test; the server stand-in
 * on a free port, answering from the files a test writes with
 * {@link #answer}, with the app pointed at it; and the helpers to let the main Looper run until
 * the answers arrived.
 */
public class StandIn extends ExternalResource {

	private final TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;

	@Override
	protected void before() throws Throwable {
		// CachUtils keeps the preferences of the first test's application in a static field:
		// each test starts from its own, empty cache
		Field cache = CachUtils.class.getDeclaredField("sp");
		cache.setAccessible(true);
		cache.set(null, null);
		// and the tab fragments, which ShowFragmentFactory keeps in static fields
		ShowFragmentFactory.messaFragment = null;
		ShowFragmentFactory.liveFragment = null;
		ShowFragmentFactory.jueceFragment = null;
		ShowFragmentFactory.mineFragment = null;
		ShowFragmentFactory.communityFragment = null;
		folder.create();
		server = StandInServer.start(0, folder.getRoot());
		System.setProperty("dreamstock.server", "http://127.0.0.1:" + server.port());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("dreamstock.server");
		folder.delete();
	}

	/** The server answers path (as "index/checktoken") with json. */
	public StandIn answer(String path, String json) throws IOException {
		File file = new File(folder.getRoot(), path + ".json");
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		out.write(json.getBytes("UTF-8"));
		out.close();
		return this;
	}

	/** The server answers each path with the start's data file of that path (stubs/server/data). */
	public StandIn serve(String... paths) throws IOException {
		for (String path : paths) {
			answer(path, new String(Files.readAllBytes(Paths.get("stubs/server/data", path + ".json")), "UTF-8"));
		}
		return this;
	}

	/** The requests made so far that went to path, as "POST /path a=1 b=2 -> 200". */
	public List<String> requests(String path) {
		List<String> found = new ArrayList<String>();
		synchronized (server.requests()) {
			for (String line : server.requests()) {
				if (line.split(" ")[1].equals("/" + path)) {
					found.add(line);
				}
			}
		}
		return found;
	}

	/** Runs the main Looper until the condition holds (fails after 10 s). */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Runs the main Looper until every request so far was answered and handled. */
	public void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main Looper until root shows text (fails after 10 s). */
	public static void waitFor(final View root, final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(root, text);
			}
		});
	}

	/** Runs the main Looper until the activity's screen shows text (fails after 10 s). */
	public static void waitFor(Activity activity, String text) throws Exception {
		waitFor(activity.getWindow().getDecorView(), text);
	}

	/** True when a shown TextView under root holds text. */
	public static boolean shows(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return true;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
