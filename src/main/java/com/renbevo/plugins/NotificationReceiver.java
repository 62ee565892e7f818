/*
 * Handles taps and action buttons from local and push notifications, and opens the Unity activity
 * with the notification's gameData, notification_type and image extras. A local broadcast that
 * carries no localNotificationAction opens the game directly. One that does carry it first clears
 * the notification by id, and then opens the game only for "collect". Broadcasts with any other
 * action are ignored.
 */
package com.renbevo.plugins;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver
{

    /**
     * Set at the start of each onReceive so that startUnityActivity can use them.
     */
    private Context context;
    private String packageName;

    @Override
    public void onReceive(Context context, Intent receivedIntent)
    {
        this.context = context;
        packageName = context.getPackageName();

        String localNotificationAction = packageName + ".intent.localNotification";
        String pushNotificationAction = packageName + ".intent.pushNotification";

        String gData  = null;
        String image = null;
        String actionName = receivedIntent.getAction();

        if (actionName.equals(localNotificationAction) || actionName.equals(pushNotificationAction))
        {
            if (receivedIntent.hasExtra("gameData"))
            {
                gData = receivedIntent.getStringExtra("gameData");
            }

            if (receivedIntent.hasExtra("image"))
            {
                image = receivedIntent.getStringExtra("image");
            }

            if (actionName.equals(localNotificationAction))
            {
                // A missing id defaults to 0, and 0 skips the cancel below.
                int notificationId = receivedIntent.getIntExtra("notificationId", 0);
                String localAction = receivedIntent.getStringExtra("localNotificationAction");
                String notificationType = receivedIntent.getStringExtra("notification_type");

                if (localAction == null)
                {
                    // Reached for non-collect notifications, whose content intent carries no
                    // action extra.
                    startUnityActivity(gData, notificationType, image);
                }
                else
                {
                    if (notificationId != 0)
                    {
                        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

                        // Auto-cancel only fires when the notification body is tapped, so the
                        // button presses are cleared here.
                        manager.cancel(notificationId);
                    }

                    if (localAction.equals("collect"))
                    {
                        startUnityActivity(gData, notificationType, image);
                    }
                }
            }
            else
            {
                // Push broadcasts pass no notification type.
                startUnityActivity(gData, null, image);
            }

        }
    }
    private void startUnityActivity(String gData, String cascaded_notification_type, String image)
    {
        try
        {
            // The activity class is found by name from the package. If it is missing,
            // ClassNotFoundException is caught below, logged, and nothing is launched.
            Intent loadIntent = new Intent(context, Class.forName(packageName + ".UnityPlayerActivity"));
            // A receiver's context is not an Activity, so a new task is needed to start one from
            // it.
            loadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (gData != null)
            {
                loadIntent.putExtra("gameData", gData);
            }
            if (cascaded_notification_type != null) {
                loadIntent.putExtra("notification_type", cascaded_notification_type);
            }
            if (image != null)
            {
                loadIntent.putExtra("image", image);
            }

            context.startActivity(loadIntent);
        }
        catch(Exception ex)
        {
            Log.w("NotificationReceiver", "Exception found " +ex.toString() + " :: " + ex.getStackTrace());
        }
    }
}
