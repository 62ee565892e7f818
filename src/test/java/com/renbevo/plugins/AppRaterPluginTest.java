/*
 * Checks the rating prompt's thresholds and its two buttons on a freshly started game, reading the
 * counters the plugin keeps in the apprater preferences.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalronix.words.android.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterPluginTest {

	private static final String URL = "https://example.com/rate/words";

	private UnityPlayerActivity activity;
	private AppRaterPlugin rater;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		rater = AppRaterPlugin.instance();
	}

	/** One launch with the given thresholds; gives the dialog it opened, or null. */
	private Dialog launch(int days, int launches) {
		// A new dialog is detected by identity: if the latest dialog is the same object before and
		// after show, no prompt opened.
		Dialog before = ShadowDialog.getLatestDialog();
		rater.show("Words", URL, days, launches, 500, "AppRater");
		Dialog after = ShadowDialog.getLatestDialog();
		return after == before ? null : after;
	}

	/** Clicks the button with that text in the dialog's content. */
	private static void click(Dialog dialog, String text) {
		// The content frame holds one layout. Its direct Button children are searched by text, and
		// every match is clicked.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof Button && text.equals(((Button) content.getChildAt(i)).getText().toString())) {
				content.getChildAt(i).performClick();
			}
		}
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("apprater", 0);
	}

	@Test
	public void promptsOnceLaunchesAndDaysAreReachedUntilDeclined() {
		// With thresholds of one day and two launches, the first two launches only count:
		// launch_count reaches 2, but less than a day has passed.
		assertNull(launch(1, 2));
		assertNull(launch(1, 2));
		assertEquals(2, prefs().getLong("launch_count", 0));

		// the first launch was a day ago
		prefs().edit().putLong("date_firstlaunch", prefs().getLong("date_firstlaunch", 0) - 24L * 60 * 60 * 1000).commit();
		// The backdated first launch plus a third launch meets both thresholds, so the prompt
		// opens with the app name in its title.
		Dialog dialog = launch(1, 2);
		assertEquals("Rate Words", shadowOf(dialog).getTitle().toString());

		click(dialog, "No, thanks");
		assertTrue(prefs().getBoolean("dontshowagain", false));
		// Once No, thanks has set dontshowagain, even zero days and one launch open nothing, and
		// the count is expected to stay at 3.
		assertNull(launch(0, 1));
		assertEquals(3, prefs().getLong("launch_count", 0));
	}

	@Test
	public void rateOpensTheStoreAndStopsThePrompts() {
		// Zero days and one launch let the very first launch prompt.
		Dialog dialog = launch(0, 1);
		click(dialog, "Rate Words");

		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(URL), rate.getData());
		assertTrue(prefs().getBoolean("dontshowagain", false));
		assertNull(launch(0, 1));
	}
}
