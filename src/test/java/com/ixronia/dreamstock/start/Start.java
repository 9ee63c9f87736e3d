package com.ixronia.dreamstock.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;

import server.StandInServer;

/**
 * The start: runs the server stand-in on a free port with the data folder given, points the app
 * at it (system property dreamstock.server) and runs {@link StartScreens} in Robolectric, which
 * launches the launcher activity and prints each screen it reaches.
 */
public class Start {

	public static void main(String[] args) throws Exception {
		StandInServer server = StandInServer.start(0, new File(args.length > 0 ? args[0] : "stubs/server/data"));
		System.setProperty("dreamstock.server", "http://127.0.0.1:" + server.port());
		Result result = JUnitCore.runClasses(StartScreens.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
