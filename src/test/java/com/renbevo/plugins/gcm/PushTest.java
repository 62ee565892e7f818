package com.renbevo.plugins.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalronix.words.android.UnityPlayerActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renbevo.plugins.HelpshiftPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Intent message(String origin, String text) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("origin", origin)
				.putExtra("title", "News").putExtra("message", text).putExtra("gameData", "{\"event\":7}");
	}

	/** The one notification posted opens the game with the message's gameData. */
	private void assertOpensGameWithGameData() {
		assertEquals(1, shadowOf(notifications).size());
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(UnityPlayerActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("{\"event\":7}", open.getStringExtra("gameData"));
	}

	@Test
	public void receiverSchedulesTheJobThatPostsTheNotification() {
		new GcmReceiver().onReceive(app, message(null, "A new event"));

		JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		JobInfo job = scheduler.getAllPendingJobs().get(0);
		assertEquals(GcmJobHandler.class.getName(), job.getService().getClassName());
		JobParameters params = Shadow.newInstanceOf(JobParameters.class);
		ReflectionHelpers.setField(params, "transientExtras", job.getTransientExtras());
		Robolectric.buildService(GcmJobHandler.class).create().get().onStartJob(params);

		assertOpensGameWithGameData();
	}

	@Test
	public void messageHandlerPostsOrdinaryMessagesOnly() {
		GcmMessageHandler handler = Robolectric.buildService(GcmMessageHandler.class).create().get();
		handler.onHandleIntent(message("helpshift", "Support answered"));
		handler.onHandleIntent(message(null, null).putExtra("silent_notification", true));
		assertEquals(0, shadowOf(notifications).size());

		handler.onHandleIntent(message(null, "A new event"));
		assertOpensGameWithGameData();
	}

	@Test
	public void registrationIdReachesHelpshiftPlugin() throws Exception {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		Intent started;
		do {
			started = shadowOf(app).getNextStartedService();
			assertNotNull(started);
		} while (!RegistrationIntentService.class.getName().equals(started.getComponent().getClassName()));

		Robolectric.buildService(RegistrationIntentService.class, started).create().get().onHandleIntent(started);
		shadowOf(Looper.getMainLooper()).idle();

		String token = HelpshiftPlugin.instance().getRegid();
		assertEquals(GoogleCloudMessaging.getInstance(app).register("100000000001"), token);
	}
}
