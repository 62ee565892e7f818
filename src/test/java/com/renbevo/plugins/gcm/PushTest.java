/*
 * Robolectric tests for the push path: a broadcast from GcmReceiver schedules GcmJobHandler, the
 * job posts a notification, and tapping it opens UnityPlayerActivity with the message's gameData.
 * message() builds each test's push as a c2dm RECEIVE intent with title "News" and gameData
 * {"event":7}. assertOpensGameWithGameData checks that exactly one notification was posted and
 * what it opens. Jobs are started by hand from the pending JobInfo's extras, and awaitFinished
 * polls because a job can finish after onStartJob has returned. The last test follows the
 * registration service's token into HelpshiftPlugin.
 */
package com.renbevo.plugins.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalronix.words.android.UnityPlayerActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renbevo.plugins.HelpshiftPlugin;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

	/**
	 * A null origin makes this an ordinary message; the handler test passes "helpshift" to get one
	 * that must not be posted.
	 */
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

	/** Starts GcmJobHandler on the extras as the scheduler would; gives the running job. */
	private GcmJobHandler startJob(Bundle extras) {
		// JobParameters has no public constructor, so a shadow instance is made and its
		// transientExtras field is set by reflection. That is where getTransientExtras reads from.
		JobParameters params = Shadow.newInstanceOf(JobParameters.class);
		ReflectionHelpers.setField(params, "transientExtras", extras);
		GcmJobHandler job = Robolectric.buildService(GcmJobHandler.class).create().get();
		// In Android's JobService contract, returning true means the job is still working and will
		// call jobFinished itself later.
		assertTrue(job.onStartJob(params));
		return job;
	}

	private static void awaitFinished(GcmJobHandler job) throws InterruptedException {
		// Polls every 10 ms for up to 500 rounds, about five seconds, before the final assertion
		// decides.
		for (int i = 0; i < 500 && !shadowOf(job).getIsJobFinished(); i++) {
			Thread.sleep(10);
		}
		assertTrue(shadowOf(job).getIsJobFinished());
	}

	@Test
	public void receiverSchedulesTheJobThatPostsTheNotification() throws Exception {
		new GcmReceiver().onReceive(app, message(null, "A new event"));

		JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		// Only the first pending job is checked; its transient extras are what the receiver handed
		// to the scheduler.
		JobInfo job = scheduler.getAllPendingJobs().get(0);
		assertEquals(GcmJobHandler.class.getName(), job.getService().getClassName());
		awaitFinished(startJob(job.getTransientExtras()));

		assertOpensGameWithGameData();
	}

	@Test
	public void jobFetchesThePictureOffTheMainThreadAndFinishes() throws Exception {
		// A real PNG from the app's resources gives the job a picture it can decode.
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/app_icon.png"));
		// The latch holds the HTTP response back until the test has checked that no notification
		// exists yet.
		final CountDownLatch release = new CountDownLatch(1);
		// Port 0 on the loopback address lets the system pick a free port, which is read back to
		// build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/picture.png", exchange -> {
			try {
				// The wait is capped at five seconds, so a test that fails before releasing the
				// latch does not block the server thread forever.
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			String picture = "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png";
			GcmJobHandler job = startJob(message(null, "A new event").putExtra("image", picture).getExtras());
			// the picture is still on its way, yet the main thread is free again
			assertEquals(0, shadowOf(notifications).size());
			release.countDown();
			awaitFinished(job);
		} finally {
			// Stopping in finally frees the port even when an assertion above fails.
			server.stop(0);
		}
		assertOpensGameWithGameData();
		// A bitmap under EXTRA_PICTURE shows that the downloaded picture reached the notification.
		assertNotNull(shadowOf(notifications).getAllNotifications().get(0).extras.get(Notification.EXTRA_PICTURE));
	}

	@Test
	public void messageHandlerPostsOrdinaryMessagesOnly() {
		GcmMessageHandler handler = Robolectric.buildService(GcmMessageHandler.class).create().get();
		handler.onHandleIntent(message("helpshift", "Support answered"));
		// A silent message with no text must also post nothing, so the count is still zero after
		// both calls.
		handler.onHandleIntent(message(null, null).putExtra("silent_notification", true));
		assertEquals(0, shadowOf(notifications).size());

		handler.onHandleIntent(message(null, "A new event"));
		assertOpensGameWithGameData();
	}

	@Test
	public void registrationIdReachesHelpshiftPlugin() throws Exception {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		Intent started;
		// Launching the activity may start several services; the loop skips them until
		// RegistrationIntentService appears and fails if the queue runs out first.
		do {
			started = shadowOf(app).getNextStartedService();
			assertNotNull(started);
		} while (!RegistrationIntentService.class.getName().equals(started.getComponent().getClassName()));

		Robolectric.buildService(RegistrationIntentService.class, started).create().get().onHandleIntent(started);
		// Runs whatever the service posted to the main looper before the token is read.
		shadowOf(Looper.getMainLooper()).idle();

		String token = HelpshiftPlugin.instance().getRegid();
		// The stub GoogleCloudMessaging derives the id from the package name and sender ids
		// without a server. The same call here therefore gives the token the service should have
		// obtained with sender "100000000001".
		assertEquals(GoogleCloudMessaging.getInstance(app).register("100000000001"), token);
	}
}
