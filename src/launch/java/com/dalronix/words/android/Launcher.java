package com.dalronix.words.android;

import android.content.Intent;
import android.net.Uri;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game's activity under Robolectric, the Android host here, and prints the log.
 * Arguments: an optional URI, opened as a VIEW intent, then optional key=value string extras.
 * It is not a test: Robolectric's runner only provides the Android sandbox it runs in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	private static final String ARGS = "launcher.args";

	public static void main(String[] args) {
		// JUnit builds the test class itself, so the arguments travel in a system property; an
		// argument holding a newline would come back as two.
		System.setProperty(ARGS, String.join("\n", args));
		Result result = new JUnitCore().run(Request.method(Launcher.class, "launch"));
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit status 0 only when the launch method threw nothing.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@org.junit.Test
	public void launch() {
		ShadowLog.stream = System.out;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// With no arguments this yields one empty string, which matches neither branch, so the
		// intent stays MAIN.
		String[] args = System.getProperty(ARGS).split("\n");
		for (int i = 0; i < args.length; i++) {
			int equals = args[i].indexOf('=');
			int colon = args[i].indexOf(':');
			if (i == 0 && colon > 0 && (equals < 0 || colon < equals)) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args[i]));
			} else if (equals > 0) {
				intent.putExtra(args[i].substring(0, equals), args[i].substring(equals + 1));
			}
		}
		Robolectric.buildActivity(UnityPlayerActivity.class, intent).create().start().resume();
		// Runs what was posted to the main looper during start, so that work happens before the
		// launch returns.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
