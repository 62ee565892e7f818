package com.renbevo.plugins.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalronix.words.android.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A Job handler for push notifications.
 * Shows a notification built from the scheduled message.
 */

public class GcmJobHandler extends JobService {
  /**
   * Extends JobService, whose platform class and transient extras need API 26 (O) or later.
   */
  private static final String MY_TAG = "GCMJobHandler";
  /**
   * A fixed id makes each new schedule replace a job still pending, so close-together messages can
   * collapse into one.
   */
  private static final int JOB_ID = 9002;
  private static final int ONE_SEC = 1000;
  
  // Schedule this job, passing the message
  public static void schedule(Context context, Intent gcmMessage) {
    ComponentName component = new ComponentName(context, GcmJobHandler.class);
    // The job runs between 1 and 20 seconds after scheduling.
    JobInfo.Builder b = new JobInfo.Builder(JOB_ID, component)
      .setMinimumLatency(1 * ONE_SEC)        // wait at least
      .setOverrideDeadline(20 * ONE_SEC)    // maximum delay
      .setTransientExtras(gcmMessage.getExtras());
    JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    scheduler.schedule(b.build());
  }
  
  // Called when the scheduled time arrives
  @Override
  public boolean onStartJob(final JobParameters params) {
    // The notification, with its image download, is built off the main thread, where this runs.
    new Thread(new Runnable() {
      @Override
      public void run() {
        schedulePushNotification(params.getTransientExtras());
        jobFinished(params, false);
      }
    }).start();

    // Returning true tells the system work is still running until jobFinished is called.
    return true;
  }

  // Called if the job must be stopped before jobFinished() has been called
  @Override
  public boolean onStopJob(JobParameters params) {
    return false;   // Don't reschedule the job
  }

  private void schedulePushNotification(Bundle extras) {
    String origin = extras.getString("origin");
    // Messages marked as coming from helpshift are left to that library and produce no
    // notification here.
    if (origin == null || !origin.equals("helpshift")) {
      String title = extras.getString("title", getResources().getString(R.string.game_name));
      String message = extras.getString("message");
      String gameData = extras.getString("gameData");
      String image = extras.getString("image");
      int min = 4000;
      int max = 4450;
      // Random id in [4000, 4449]; it is both the notification id and the PendingIntent request
      // code, so two messages may collide and replace each other.
      int messageId = (int) (Math.random() * (max - min)) + min;
      boolean silent_notification = extras.getBoolean("silent_notification", false);

      // a silent push notification
      if (message == null && silent_notification == true) {
        return;
      }

      try {
        // try to start activity given the package name in the app space
        Intent launchIntent = new Intent(this, Class.forName(getPackageName() + ".UnityPlayerActivity"));
        if (gameData != null) {
          launchIntent.putExtra("gameData", gameData);
        }
        Bitmap img = null;
        if (image != null) {
          // Downloads on the thread that onStartJob starts.
          img = getImageFromUrl(image);
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, messageId, launchIntent, PendingIntent.FLAG_ONE_SHOT);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        int smallColor = getResources().getColor(R.color.notification_icon_background);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "my_channel_01";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // Re-creating an existing channel is harmless; a channel's importance cannot be raised by
        // code after it is first created. Default importance lets the requested sound play.
        NotificationChannel mChannel = new NotificationChannel(channelId, "notif_channel_name", importance);
        notificationManager.createNotificationChannel(mChannel);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
        .setSmallIcon(R.drawable.android_notification_icon)
        .setLargeIcon(largeIcon)
        .setColor(smallColor)
        .setSound(soundUri)
        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
        .setAutoCancel(true)
        .setChannelId(channelId)
        .setContentText(message);

        if (title != null) {
          notificationBuilder.setContentTitle(title);
        }

        if (img != null) {
          notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(img)).setPriority(NotificationCompat.PRIORITY_MAX);
        }

        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(messageId, notificationBuilder.build());
      } catch (Exception e) {
        // Any failure, including a missing UnityPlayerActivity class, just drops the notification.
        Log.w(MY_TAG, "Exception found " + e.toString() + " :: " + e.getStackTrace() );
      }
    }
  }

  private Bitmap getImageFromUrl(String imgUrl) {
    Bitmap bm = null;
    HttpURLConnection connection = null;
    try {
      URL url = new URL(imgUrl);
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoInput(true);
      connection.connect();
      InputStream input = connection.getInputStream();
      bm = BitmapFactory.decodeStream(input);
      input.close();
    } catch (Exception e) {
      Log.w(MY_TAG, "Exception while trying to parse " + imgUrl + " as an image: " + e.toString() + " :: " + e.getStackTrace() );
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    return bm;
  }
}
