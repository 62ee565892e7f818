/*
 * Turns incoming push messages into notifications that reopen the game. onHandleIntent runs on the
 * IntentService worker thread, handles only regular data messages, and then calls
 * GcmReceiver.completeWakefulIntent. onMessageReceived ignores messages from helpshift and drops
 * silent ones. For the rest it builds a notification whose tap launches UnityPlayerActivity with
 * any gameData, and it adds a big picture when the image URL downloads and decodes.
 */
package com.renbevo.plugins.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalronix.words.android.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// A push notification handler
public class GcmMessageHandler extends IntentService {

  protected static String TAG = "EV: GcmMessageHandler";

  public GcmMessageHandler() {
    super(TAG);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    Bundle extras = intent.getExtras();
    Log.i(TAG, "Message received GcmMessageHandler");

    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
    // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
    String messageType = gcm.getMessageType(intent);

    // Other message types, such as deleted or send-error events, show nothing but still reach the
    // wake-lock release below.
    if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
      onMessageReceived(extras);
    }
    // Release the wake lock provided by the WakefulBroadcastReceiver.
    GcmReceiver.completeWakefulIntent(intent);
  }

  /**
   * Called when message is received.
   *
   * @param message GCM message received.
   */
  private void onMessageReceived(Bundle message) {
    String origin = message.getString("origin");
    // A missing origin counts as a game message, and only the exact value "helpshift" is skipped.
    if (origin == null || !origin.equals("helpshift")) {
      String title = message.getString("title", getResources().getString(R.string.game_name));
      String body = message.getString("message");
      String gameData = message.getString("gameData");
      String image = message.getString("image");
      int min = 4000;
      int max = 4450;
      // Math.random() is in [0,1), so this picks 4000 + 0..449, giving an id from 4000 to 4449.
      // The id serves as both the notification id and the PendingIntent request code, so separate
      // messages usually stack instead of replacing each other.
      int messageId = (int) (Math.random() * (max - min)) + min;
      boolean silent_notification = message.getBoolean("silent_notification", false);

      // a silent push notification
      if (body == null && silent_notification == true) {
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
          img = getImageFromUrl(image);
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap intent fire once, and FLAG_ACTIVITY_CLEAR_TOP reuses a
        // running game activity instead of stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, messageId, launchIntent, PendingIntent.FLAG_ONE_SHOT);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        int smallColor = getResources().getColor(R.color.notification_icon_background);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
        .setSmallIcon(R.drawable.android_notification_icon)
        .setLargeIcon(largeIcon)
        .setColor(smallColor)
        .setSound(soundUri)
        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
        .setAutoCancel(true)
        .setContentText(body);

        // The title falls back to the game_name resource only when the key is absent, so the null
        // check matters only when the bundle holds an explicit null.
        if (title != null) {
          notificationBuilder.setContentTitle(title);
        }

        // Maximum priority is raised only together with a decoded picture, and a failed download
        // leaves a normal-priority text notification.
        if (img != null) {
          notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(img)).setPriority(NotificationCompat.PRIORITY_MAX);
        }

        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(messageId, notificationBuilder.build());
      } catch (Exception e) {
        Log.w(TAG, "Exception found " + e.toString() + " :: " + e.getStackTrace() );
      }
    }
  }

  private Bitmap getImageFromUrl(String imgUrl) {
    Bitmap bm = null;
    HttpURLConnection connection = null;
    try {
      URL url = new URL(imgUrl);
      // Any error yields null and no big picture; the connection is released either way.
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoInput(true);
      connection.connect();
      InputStream input = connection.getInputStream();
      // decodeStream returns null when the bytes are not a decodable image, which leads to the
      // same result as a network error.
      bm = BitmapFactory.decodeStream(input);
      input.close();
    } catch (Exception e) {
      Log.w(TAG, "Exception while trying to parse " + imgUrl + " as an image: " + e.toString() + " :: " + e.getStackTrace() );
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    return bm;
  }
}
