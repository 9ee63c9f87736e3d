package com.ixronia.dreamstock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.Callable;

/** Test helpers of the news and shop tests: the start's data files as answers, shown text, opened screens. */
public class StartDataAnswers {

	/** Request n (from 0) to path, once it was made and its answer handled. */
	public static String request(final StandIn server, final String path, final int n) throws Exception {
		StandIn.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.requests(path).size() > n;
			}
		});
		server.settle();
		return server.requests(path).get(n);
	}

	/** The next screen from started, which must be screen. */
	public static Intent opened(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
