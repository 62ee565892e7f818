/*
 * Robolectric tests that call SharePlugin's share methods while a UnityPlayerActivity is running,
 * then read back the intents that were started or the clipboard that was filled. Each test makes
 * one or two SharePlugin calls and takes the resulting intents from the game activity's shadow, in
 * the order they were started. It then checks each intent's action, MIME type and extras. The
 * share-sheet test first registers fake target apps in the package manager, so the chooser has
 * candidates to filter. startGame builds a fresh activity before every test, but the plugin comes
 * from SharePlugin.instance() rather than a new object.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.dalronix.words.android.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SharePluginTest {

	private Application app;
	private ShadowActivity game;
	private SharePlugin share;

	@Before
	public void startGame() {
		app = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start and resume, so every share begins from
		// a resumed game screen.
		game = shadowOf(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
		share = SharePlugin.instance();
	}

	@Test
	public void sendEmailOffersAMailWithTheUrlOrAnImage() {
		share.sendEmail("Play Words", "Join me", "https://example.com/w", null);
		// getNextStartedActivity removes the intent it returns, so the call after the second share
		// gets that share's chooser and not this one.
		Intent chooser = game.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Play Words", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Join me\nhttps://example.com/w", mail.getStringExtra(Intent.EXTRA_TEXT));

		share.sendEmail("Play Words", "Join me", "https://example.com/w", "/sdcard/board.png");
		mail = game.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", mail.getType());
		assertEquals(Uri.parse("file:///sdcard/board.png"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void sendSmsOpensTheMessagingApp() {
		share.sendSMS("Join me", "https://example.com/w");
		Intent sms = game.getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// An smsto: URI with no number leaves the recipient to the user; the text goes in the
		// "sms_body" extra.
		assertEquals(Uri.parse("smsto:"), sms.getData());
		assertEquals("Join me\nhttps://example.com/w", sms.getStringExtra("sms_body"));
	}

	private void installSharer(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".ShareActivity";
		info.nonLocalizedLabel = packageName;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
	}

	@Test
	public void shareContentOffersTheAdmittedAppsEachWithItsText() {
		// Five apps are installed: com.android.email becomes the chooser's main intent, and three
		// go into the initial intents. com.example.notes is not offered at all, which the size
		// check of 3 confirms.
		for (String app : new String[] {"com.facebook.katana", "com.google.android.gm", "com.whatsapp", "com.example.notes", "com.android.email"}) {
			installSharer(app);
		}
		share.shareContent("Beat my score", "https://example.com/w", "Words", "Dear friend", null);

		Intent chooser = game.getNextStartedActivity();
		assertEquals("Words", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		assertEquals("com.android.email", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		Map<String, Intent> offered = new HashMap<String, Intent>();
		// Initial intents are keyed by LabeledIntent.getSourcePackage, so each app's intent can be
		// checked on its own.
		for (Parcelable extra : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
			offered.put(((LabeledIntent) extra).getSourcePackage(), (Intent) extra);
		}
		assertEquals(3, offered.size());
		Intent facebook = offered.get("com.facebook.katana");
		// Facebook gets plain text holding only the URL and no subject, while the other apps also
		// get a message line.
		assertEquals("text/plain", facebook.getType());
		assertEquals("https://example.com/w", facebook.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(null, facebook.getStringExtra(Intent.EXTRA_SUBJECT));
		// Gmail's text starts with the fourth argument ("Dear friend"); WhatsApp's starts with the
		// first ("Beat my score") and carries the chooser title "Words" as its subject.
		assertEquals("Dear friend\nhttps://example.com/w", offered.get("com.google.android.gm").getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Beat my score\nhttps://example.com/w", offered.get("com.whatsapp").getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Words", offered.get("com.whatsapp").getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void copyToClipboardKeepsTheTextUnderItsLabel() {
		share.copyToClipboard("Invite code", "WORDS-42");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Invite code", clipboard.getPrimaryClip().getDescription().getLabel().toString());
		assertEquals("WORDS-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
