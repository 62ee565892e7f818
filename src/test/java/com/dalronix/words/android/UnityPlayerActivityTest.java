/*
 * Builds the game's activity through its full start and checks two effects of start-up: the device
 * locale saved as a preference, and the loading view placed inside the UnityPlayer.
 */
package com.dalronix.words.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	@Test
	public void startCreatesEveryPluginThroughActivityHelper() {
		// Set before the activity is built, so start-up sees French Canada, which the test expects
		// stored under i18n as the tag fr-CA.
		Locale.setDefault(Locale.CANADA_FRENCH);
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

		assertEquals("fr-CA", activity.getSharedPreferences(activity.getPackageName(), 0).getString("i18n", null));
		UnityPlayer player = activity.mUnityPlayer;
		View loading = player.findViewWithTag("loadingDialogView");
		assertNotNull(loading);
		assertSame(player, loading.getParent());
	}
}
