/*
 * Follows local notifications end to end. postNotification schedules an alarm whose PendingIntent
 * starts NotificationPoster. The test fires that alarm and runs the poster by hand.
 * NotificationReceiver then handles taps and action buttons. Intents are read back from
 * PendingIntents, which is why the shadow below copies each intent as it is wrapped.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalronix.words.android.UnityPlayerActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalNotificationsTest.CopyingPendingIntent.class)
public class LocalNotificationsTest {

	/** Android keeps a copy of a PendingIntent's intent as it was when made; Robolectric keeps the intent itself. */
	@Implements(PendingIntent.class)
	public static class CopyingPendingIntent extends ShadowPendingIntent {
		/**
		 * Wrapping a copy means later edits to the caller's intent cannot reach a PendingIntent
		 * already made. Each saved intent therefore shows the extras it had when wrapped.
		 */
		@Implementation
		protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
			return ShadowPendingIntent.getBroadcast(context, requestCode, new Intent(intent), flags);
		}
	}

	private Application app;
	private LocalNotificationsPlugin plugin;
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void startGame() {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		app = RuntimeEnvironment.getApplication();
		plugin = LocalNotificationsPlugin.instance();
		// the singleton outlives the test's application; the program's one process keeps a single one
		ReflectionHelpers.setField(plugin, "alarmManager", null);
		// Cleared so that fire() picks up the poster started by its alarm, not a service started
		// during start-up.
		shadowOf(app).clearStartedServices();
		// Button texts are given first. The collect tests expect Ignore and Collect on the
		// buttons.
		plugin.initLocText("Collect", "Ignore");
		plugin.enableNotifications();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private ScheduledAlarm newestAlarm() {
		// The last scheduled entry is taken as the alarm from the most recent post.
		return alarms.getScheduledAlarms().get(alarms.getScheduledAlarms().size() - 1);
	}

	/** Fires the newest alarm and runs the NotificationPoster that it starts; gives the posted notification or null. */
	private Notification fire() {
		alarms.fireAlarm(newestAlarm());
		Intent started = shadowOf(app).getNextStartedService();
		// The alarm only starts the service. Building NotificationPoster and calling
		// onHandleIntent with that same intent is what posts the notification.
		Robolectric.buildService(NotificationPoster.class, started).create().get().onHandleIntent(started);
		Notification[] all = shadowOf(notifications).getAllNotifications().toArray(new Notification[0]);
		// The last notification in the manager is taken as the newest. If there are none, the
		// result is null.
		return all.length == 0 ? null : all[all.length - 1];
	}

	private Intent saved(PendingIntent pendingIntent) {
		return shadowOf(pendingIntent).getSavedIntent();
	}

	@Test
	public void postSchedulesThePosterAtTheDelayAndRepeatsWhenAsked() {
		long before = Calendar.getInstance().getTimeInMillis();
		// The delay argument is in seconds: "60" is expected to put the trigger 60,000 ms ahead.
		// The "false" and "0" that follow mean no repeat.
		plugin.postNotification("5", "Title", "Message", "60", "false", "0", "{\"level\":2}", null);
		ScheduledAlarm once = alarms.getNextScheduledAlarm();
		// Bounded on both sides by the clock read before and after the call, since the exact
		// trigger moment is not known.
		assertTrue(once.getTriggerAtMs() >= before + 60000 && once.getTriggerAtMs() <= Calendar.getInstance().getTimeInMillis() + 60000);
		assertEquals(0, once.getIntervalMs());
		Intent intent = saved(once.operation);
		assertEquals(NotificationPoster.class.getName(), intent.getComponent().getClassName());
		assertEquals("Title", intent.getStringExtra("title"));
		assertEquals("Message", intent.getStringExtra("message"));
		assertEquals("5", intent.getStringExtra("notification_type"));
		assertEquals("{\"level\":2}", intent.getStringExtra("gameData"));
		// The type extra carries the notification id drawn for type 5, expected in the range 5000
		// to 5019.
		int id = Integer.parseInt(intent.getStringExtra("type"));
		assertTrue(id >= 5000 && id < 5020);

		plugin.postNotification("6", "Again", "Daily", "10", "true", "3600", null, null);
		// Repeat "true" with "3600" seconds gives an interval of 3600 x 1000 = 3,600,000 ms.
		assertEquals(3600000, alarms.getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void posterShowsTheNotificationUnlessDisabled() {
		plugin.postNotification("5", "Title", "Message", "1", "false", "0", null, null);
		// Disabling after posting still suppresses the notification, so the check is made when the
		// alarm fires, not when it is set.
		plugin.disableNotifications();
		assertNull(fire());

		plugin.enableNotifications();
		plugin.postNotification("5", "Title", "Message", "1", "false", "0", null, null);
		Notification shown = fire();
		assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Message", shown.extras.getString(Notification.EXTRA_TEXT));
		assertNull(shown.actions);
	}

	@Test
	public void installRecaptureOpensTheUrlOfItsGameData() {
		// Type 14 takes its target from the url in gameData, and its content intent is a VIEW of
		// that address.
		plugin.postNotification("14", "Back", "Install", "1", "false", "0", "{\"url\":\"https://example.com/get\"}", null);
		Intent open = saved(fire().contentIntent);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("https://example.com/get"), open.getData());
	}

	@Test
	public void tapOpensTheGameWithItsDataForDeeplinkPlugin() {
		plugin.postNotification("5", "Title", "Message", "1", "false", "0", "{\"gift\":1}", null);
		Notification shown = fire();
		// The content intent is handed to the receiver as a tap would hand it. The game it starts
		// is then built with that intent, so DeeplinkPlugin can read the data.
		new NotificationReceiver().onReceive(app, saved(shown.contentIntent));

		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
		Robolectric.buildActivity(UnityPlayerActivity.class, opened).setup();
		assertEquals("{\"gift\":1}", DeeplinkPlugin.instance().getNotificationData());
		assertEquals("5", DeeplinkPlugin.instance().getSwipedNotification());
	}

	/** Posts type 9 until the drawn id is a collect one (9001-9149; 9000 is not) and fires it. */
	private Notification postCollectable() {
		Intent posted;
		do {
			plugin.postNotification("9", "Gift", "Collect it", "1", "false", "0", "{\"coins\":5}", null);
			posted = saved(newestAlarm().operation);
		} while ("9000".equals(posted.getStringExtra("type")));
		return fire();
	}

	@Test
	public void collectNotificationHasDismissAndCollectButtons() {
		Notification shown = postCollectable();
		// Ignore comes first and Collect second, with the texts given to initLocText.
		assertEquals(2, shown.actions.length);
		assertEquals("Ignore", shown.actions[0].title);
		assertEquals("Collect", shown.actions[1].title);

		// dismiss: the notification goes, the game stays closed
		new NotificationReceiver().onReceive(app, saved(shown.actions[0].actionIntent));
		assertEquals(0, shadowOf(notifications).size());
		assertNull(shadowOf(app).getNextStartedActivity());

		// collect: the notification goes and the game opens with its data
		shown = postCollectable();
		Intent collect = saved(shown.actions[1].actionIntent);
		assertEquals("collect", collect.getStringExtra("localNotificationAction"));
		new NotificationReceiver().onReceive(app, collect);
		assertEquals(0, shadowOf(notifications).size());
		assertEquals("{\"coins\":5}", shadowOf(app).getNextStartedActivity().getStringExtra("gameData"));
	}

	/** Shows collect notification id as its alarm's NotificationPoster would. */
	private Notification showCollectable(int id) {
		// Builds the intent an alarm would carry, so chosen ids can be shown without drawing them
		// at random.
		Intent alarm = new Intent(app, NotificationPoster.class).putExtra("type", "" + id).putExtra("notification_type", "9")
				.putExtra("title", "Gift").putExtra("locCollectText", "Collect").putExtra("locIgnoreText", "Ignore");
		Robolectric.buildService(NotificationPoster.class, alarm).create().get().onHandleIntent(alarm);
		return shadowOf(notifications).getNotification(id);
	}

	@Test
	public void neighbouringCollectNotificationsKeepTheirOwnIntents() {
		Notification first = showCollectable(9003);
		// Ids one apart are shown back to back, and each notification's intents must still carry
		// their own id.
		Notification second = showCollectable(9004);

		Intent dismissFirst = saved(first.actions[0].actionIntent);
		// dissmis is the action text the dismiss button carries, compared exactly as it stands.
		assertEquals("dissmis", dismissFirst.getStringExtra("localNotificationAction"));
		assertEquals(9003, dismissFirst.getIntExtra("notificationId", 0));
		Intent openSecond = saved(second.contentIntent);
		assertEquals("collect", openSecond.getStringExtra("localNotificationAction"));
		assertEquals(9004, openSecond.getIntExtra("notificationId", 0));
	}

	@Test
	public void cancelLeavesNoAlarmOfTheType() {
		plugin.postNotification("7", "Once", "Single", "30", "false", "0", null, null);
		plugin.postNotification("8", "Often", "Repeating", "30", "true", "60", null, null);
		plugin.postNotification("3", "Other", "Stays", "30", "false", "0", null, null);

		// The fourth argument is 0 for the one-off alarm and 1 for the repeating one. Both cancels
		// must leave no alarm of their type.
		plugin.cancelNotification("7", "Once", "Single", "0");
		plugin.cancelNotification("8", "Often", "Repeating", "1");

		assertEquals(1, alarms.getScheduledAlarms().size());
		// Only type 3's alarm survives, and its action begins with actionName3.
		assertTrue(saved(alarms.getNextScheduledAlarm().operation).getAction().startsWith("actionName3"));
	}
}
