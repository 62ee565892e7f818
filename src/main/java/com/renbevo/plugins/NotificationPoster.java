/*
 * An IntentService that the scheduled alarms start. It turns the alarm's extras into a posted
 * notification, working on the service's worker thread. The stored enabled flag is checked first,
 * so notifications disabled after scheduling are dropped. Ids in the collect range get maximum
 * priority and two action buttons, whose broadcasts go to NotificationReceiver. A
 * notification_type of "14" instead opens the "url" field of the gameData JSON. An optional image
 * is downloaded synchronously and shown in the big-picture style. The notification id is the
 * request code chosen by LocalNotificationsPlugin.
 */
package com.renbevo.plugins;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalronix.words.android.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NotificationPoster extends IntentService
{
    protected static String TAG = "EV: NotificationPoster";

    /**
     * The system creates the service through this public no-argument constructor; TAG names the
     * worker thread.
     */
    public NotificationPoster()
    {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // If the flag was never written, notifications count as enabled.
        SharedPreferences mPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        boolean showNotifIntent = mPrefs.getBoolean(LocalNotificationsPlugin.NOTIFICATIONS_ENABLED_PREF, true);

        if (showNotifIntent)
        {
            onMessageReceived(intent);
        }
    }

    /**
     * Both bounds are exclusive, so the range is 9001 to 9149. Type 9 gives codes 9000 to 9019,
     * and all of them except 9000 fall in it.
     */
    private boolean isCollectAction(int notificationId) {
        return notificationId > 9000
                && notificationId < 9150;
    }

    private boolean isInstallRecaptureAction(String notificationType) {
        // This compares the raw notification_type string, so "014" does not match "14".
        return notificationType.equals("14");
    }

    private void onMessageReceived(Intent receivedIntent)
    {
        Log.w(TAG, "Started posting the notification");

        // The type extra must be present and numeric, or this throws before anything is posted.
        int notificationId = Integer.parseInt(receivedIntent.getExtras().getString("type"));
        String notificationTitle = receivedIntent.getExtras().getString("title");
        String notificationMessage = receivedIntent.getExtras().getString("message");
        String notificationType = receivedIntent.getExtras().getString("notification_type");
        String locCollectText = receivedIntent.getExtras().getString("locCollectText");
        String locIgnoreText = receivedIntent.getExtras().getString("locIgnoreText");

        String gData = null;
        String imgUrl = null;

        if (receivedIntent.hasExtra("gameData"))
        {
            gData = receivedIntent.getStringExtra("gameData");
        }

        if (receivedIntent.hasExtra("image"))
        {
            imgUrl = receivedIntent.getStringExtra("image");
        }

        Bitmap image = null;

        // Downloading here is allowed because onHandleIntent runs off the main thread; a failed
        // download just leaves image null.
        if (imgUrl != null)
        {
            image = getImageFromUrl(imgUrl);
        }

        // NotificationReceiver handles only this action for local notifications.
        String actionName = this.getPackageName() + ".intent.localNotification";
        boolean collectAction = isCollectAction(notificationId);
        boolean isInstallRecapture= isInstallRecaptureAction(notificationType);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.android_notification_icon)
                .setContentTitle(notificationTitle)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_icon))
                .setColor(this.getResources().getColor(R.color.notification_icon_background))
                .setContentText(notificationMessage)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);

        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels are required from API 26. Re-creating an existing channel id keeps the
        // channel's current importance.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            String channelId = "lpns_channel_01";

            // Default importance lets the requested sound play.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, "lpn_notif_channel_name", importance);

            mNotificationManager.createNotificationChannel(mChannel);

            mBuilder.setChannelId(channelId);
        }

        try
        {
            // A null gData or a missing "url" throws inside this try; the catch then skips
            // posting.
            if (isInstallRecapture) {
                JSONObject gDataJ = new JSONObject(gData);

                Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                notificationIntent.setData(Uri.parse(gDataJ.getString("url")));
                // These intents share request code 0, but their data URI takes part in matching,
                // so different URLs give separate PendingIntents.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

                mBuilder.setContentIntent(contentIntent);
            } else {
                // Setup an Intent for the notification being opened
                Intent intent = new Intent(this, NotificationReceiver.class);
                // Any exception in this block is caught below, and nothing is posted.
                intent.setAction(actionName);

                intent.putExtra("notificationId", notificationId);
                intent.putExtra("notification_type", notificationType);


                if (gData != null)
                {
                    intent.putExtra("gameData", gData);
                }

                // The collect button shares this intent, and a PendingIntent keeps its intent as
                // it was when made, so "collect" is put on first.
                if (collectAction)
                {
                    intent.putExtra("localNotificationAction", "collect");
                }

                //PendingIntent acts as a Wrapper for the Intent
                PendingIntent pIntent = PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

                mBuilder.setContentIntent(pIntent); // The content intent of the notification is a broadcast


                if (collectAction)
                {
                    // Create the intent and pending intent for the dismiss action
                    Intent dismissIntent = new Intent(this, NotificationReceiver.class);
                    dismissIntent.setAction(actionName);
                    // And copy the params
                    dismissIntent.putExtra("notificationId", notificationId);
                    // NotificationReceiver opens the game only for "collect"; any other non-null
                    // value just clears the notification.
                    dismissIntent.putExtra("localNotificationAction", "dissmis");
                    dismissIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // We need diferent IDs on this: a negative one, as no content intent uses it
                    PendingIntent pdismissIntent = PendingIntent.getBroadcast(this, -notificationId, dismissIntent, PendingIntent.FLAG_ONE_SHOT);

                    // Use PRIORITY_MAX so the user is notified of this
                    mBuilder.setPriority(Notification.PRIORITY_MAX);
                    // Adds the actions to the user
                    mBuilder.addAction(R.drawable.android_dismiss_icon, locIgnoreText, pdismissIntent);
                    // The collect button reuses the content intent, so tapping either sends the
                    // same one-shot broadcast.
                    mBuilder.addAction(R.drawable.android_collect_icon, locCollectText, pIntent);
                }
                else
                {
                    mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                }
            }
        }
        catch(Exception ex)
        {
            // Any exception abandons the post entirely.
            Log.w(TAG, "Exception when trying to post notification", ex);
            return;
        }


        if (image != null)
        {
            // An image raises priority to PRIORITY_MAX even outside the collect range.
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image)).setPriority(Notification.PRIORITY_MAX);
        }

        // Posting again with the same id replaces the shown notification.
        mNotificationManager.notify(notificationId, mBuilder.build());

        Log.w(TAG, "Finished posting the notification with id " + notificationId);
    }
    /**
     * Returns null when the URL is invalid, the connection fails, or the stream does not decode as
     * an image.
     */
    private Bitmap getImageFromUrl(String urlStr)
    {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;

        try
        {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection)url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        }
        catch(Exception ex)
        {
            Log.w(TAG, "Exception while trying to parse " + urlStr + " as an image: " + ex.toString() + " :: " + ex.getStackTrace());
        }
        finally
        {
            if (connection != null)
            {
                // The finally block disconnects whether or not the download succeeded.
                connection.disconnect();
            }
        }

        return bitmap;
    }
}
