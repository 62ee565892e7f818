/*
 * Registers one other app, com.example.crossword, with a launcher activity in the sandbox package
 * manager. It then checks how InstalledAppsPlugin reports installed names and opens apps: an
 * installed app is launched, and any other app is sent to its store page.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.dalronix.words.android.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppsPluginTest {

	private ShadowActivity game;
	private InstalledAppsPlugin apps;

	@Before
	public void startGameWithOneOtherGame() {
		game = shadowOf(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
		apps = InstalledAppsPlugin.instance();

		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.crossword";
		packages.installPackage(other);
		ComponentName main = new ComponentName(other.packageName, other.packageName + ".Main");
		// The activity and its MAIN/LAUNCHER filter give the package a launch target, which
		// openApp is expected to start.
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	@Test
	public void checkInstalledAppsGivesOneFlagPerName() {
		// The result has one character per name, in order: 1 if installed, else 0. So sudoku,
		// crossword, chess gives 010, and no names give an empty string.
		assertEquals("010", apps.checkInstalledApps(new String[] {"com.example.sudoku", "com.example.crossword", "com.example.chess"}));
		assertEquals("", apps.checkInstalledApps(new String[0]));
	}

	@Test
	public void openAppLaunchesAnInstalledAppElseItsStorePage() {
		// The padded name still finds the app, so names are expected to be trimmed. The referrer
		// travels as an extra on the launch intent.
		apps.openApp(" com.example.crossword ", "utm_source=words");
		Intent launch = game.getNextStartedActivity();
		assertEquals("com.example.crossword.Main", launch.getComponent().getClassName());
		assertEquals("utm_source=words", launch.getStringExtra("referrer"));

		apps.openApp("com.example.chess", "utm_source=words&utm_medium=menu");
		// For a missing app the referrer is URL-encoded into the market link: = becomes %3D and &
		// becomes %26.
		assertEquals(Uri.parse("market://details?id=com.example.chess&referrer=utm_source%3Dwords%26utm_medium%3Dmenu"), game.getNextStartedActivity().getData());
	}

	@Test
	public void openAppKindleUsesTheAmazonStore() {
		apps.openAppKindle("com.example.crossword");
		assertEquals("com.example.crossword.Main", game.getNextStartedActivity().getComponent().getClassName());
		apps.openAppKindle("com.example.chess");
		// For a missing app, openAppKindle uses the amzn apps link, with the package as the p
		// parameter.
		assertEquals(Uri.parse("amzn://apps/android?p=com.example.chess"), game.getNextStartedActivity().getData());
	}
}
