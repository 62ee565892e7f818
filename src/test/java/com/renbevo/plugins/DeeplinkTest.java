/*
 * Exercises DeeplinkPlugin through real launches of the game activity. View links become JSON
 * actions that are held until consumed. Notification extras and referrers are read from the launch
 * intent. Deferred links are stored or passed to Adjust. The last test checks what FacebookPlugin
 * logs for App Link data at start.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.dalronix.words.android.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkTest {

	private DeeplinkPlugin deeplinks;

	@Before
	public void consumeEarlierActions() {
		deeplinks = DeeplinkPlugin.instance();
		// The plugin is a singleton. Without these two calls, an action left unconsumed by an
		// earlier test would be returned instead of the one a test expects.
		deeplinks.notifyConsumed("native");
		deeplinks.notifyConsumed("facebookDeferred");
	}

	private ActivityController<UnityPlayerActivity> launch(Intent intent) {
		return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
	}

	private static Intent view(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	/** Delivers a new intent to the running game, as Android does: onNewIntent, then onResume. */
	private static void deliver(ActivityController<UnityPlayerActivity> game, Intent intent) {
		game.pause().newIntent(intent).resume();
	}

	@Test
	public void viewIntentGivesItsActionUntilConsumed() {
		ActivityController<UnityPlayerActivity> game = launch(view("words://level?id=3&mode=a"));
		// The host becomes the action and query parameters become string values. The text ends
		// with "processed": false, including the space, and is compared as exact text.
		String level = "{\"identifier\":\"native\",\"action\":\"level\",\"parameters\":{\"id\":\"3\",\"mode\":\"a\"},\"processed\": false}";
		assertEquals(level, deeplinks.getAction());

		// an unconsumed native action is kept; once consumed, a new link replaces it
		deliver(game, view("words://shop?item=9"));
		assertEquals(level, deeplinks.getAction());
		deeplinks.notifyConsumed("native");
		// Once the action is consumed, having no action is reported as an empty string, not null.
		assertEquals("", deeplinks.getAction());
		deliver(game, view("words://shop?item=9"));
		assertTrue(deeplinks.getAction().contains("\"action\":\"shop\",\"parameters\":{\"item\":\"9\"}"));
	}

	@Test
	public void deferredLinkIsGivenToo() {
		launch(new Intent(Intent.ACTION_MAIN));
		deeplinks.setDeferredLink(Uri.parse("words://bonus?code=x1"), "facebookDeferred");
		// A deferred link set after start with the source facebookDeferred takes the same JSON
		// form as a native one.
		assertEquals("{\"identifier\":\"facebookDeferred\",\"action\":\"bonus\",\"parameters\":{\"code\":\"x1\"},\"processed\": false}", deeplinks.getAction());
	}

	@Test
	public void notificationDataIsGivenOnceAndAnIntentReadOnce() {
		ActivityController<UnityPlayerActivity> game = launch(new Intent(Intent.ACTION_MAIN).putExtra("gameData", "{\"gift\":2}").putExtra("notification_type", "4"));
		// Each getter returns its value once and null afterwards.
		assertEquals("{\"gift\":2}", deeplinks.getNotificationData());
		assertEquals("4", deeplinks.getSwipedNotification());
		assertNull(deeplinks.getNotificationData());
		assertNull(deeplinks.getSwipedNotification());

		Activity activity = game.get();
		// The launch intent is marked with a processed extra, so changing its gameData and
		// resuming again yields nothing new.
		assertTrue(activity.getIntent().hasExtra("processed"));
		activity.getIntent().putExtra("gameData", "{\"gift\":3}");
		game.pause().resume();
		assertNull(deeplinks.getNotificationData());
	}

	@Test
	public void referrerComesFromTheIntentElseFromTheInstallBroadcastOnce() {
		launch(new Intent(Intent.ACTION_MAIN).putExtra("referrer", "utm_source=mail"));
		assertEquals("utm_source=mail", deeplinks.getReferal());
		// The extra is read under both spellings, referrer and referal, and each new launch's
		// value replaces the one before.
		launch(new Intent(Intent.ACTION_MAIN).putExtra("referal", "utm_source=friend"));
		assertEquals("utm_source=friend", deeplinks.getReferal());

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("referrer", "utm_source=store"));
		// Idling delivers the install broadcast, addressed to this package, before the next launch
		// reads the referrer.
		shadowOf(Looper.getMainLooper()).idle();
		launch(new Intent(Intent.ACTION_MAIN));
		// A launch with no referrer extra falls back to the broadcast's value.
		assertEquals("utm_source=store", deeplinks.getReferal());

		// the broadcast's referrer was used up: a later link's referrer replaces it for good
		launch(new Intent(Intent.ACTION_MAIN).putExtra("referrer", "utm_source=ad"));
		launch(new Intent(Intent.ACTION_MAIN));
		assertEquals("utm_source=ad", deeplinks.getReferal());
	}

	@Test
	public void deferredLinkGoesToAdjust() {
		launch(new Intent(Intent.ACTION_MAIN));
		DeeplinkPlugin.setUriData(Uri.parse("words://level?id=5"));
		// The stored URI is passed to Adjust, and the test sees it only as the first Adjust log
		// line.
		deeplinks.sendDeferredLinkToAdjust();
		// Adjust is not started with an app token here, so it only logs what it was asked
		assertTrue(ShadowLog.getLogsForTag("Adjust").get(0).msg.contains("appWillOpenUrl"));
	}

	@Test
	public void facebookReadsAppLinksAtStartAndBuildsTheShareLink() {
		Bundle appLink = new Bundle();
		appLink.putString("target_url", "https://example.com/words/level/8");
		// The App Link bundle travels on the launch intent under al_applink_data, where the plugin
		// reads target_url.
		launch(view("words://level?id=8").putExtra("al_applink_data", appLink));

		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GB: FacebookPlugin")) {
			logged.add(item.msg);
		}
		assertTrue(logged.contains("App Link Target URL: https://example.com/words/level/8"));
		assertTrue(logged.contains("Probably we need to wait until Facebook has initialized to fetch deeplink data."));

		FacebookPlugin facebook = FacebookPlugin.instance();
		assertTrue(facebook.shareDialog("Menu", "https://example.com/words", "https://example.com/words.png"));
		// In this sandbox the test expects sharing to report true and the message dialog to report
		// false.
		assertFalse(facebook.messageDialog("Menu", "https://example.com/words", "https://example.com/words.png"));
	}
}
