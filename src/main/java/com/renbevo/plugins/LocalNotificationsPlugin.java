/*
 * Schedules local notifications with AlarmManager, cancels them, and turns them on or off. Each
 * alarm fires the NotificationPoster service. A notificationType n is turned into a request code
 * n*1000 plus a random offset from 0 to 19. That code is used both as the PendingIntent request
 * code and in the action "actionName"+code, so cancelling must try all 20 codes. Enabling and
 * disabling write a flag to the package-named SharedPreferences, which NotificationPoster reads
 * when an alarm fires, and also set a static flag that gates scheduling in this process. onCreate
 * must run first, because every other method uses theContext.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class LocalNotificationsPlugin extends UnityPlugin
{
    private static LocalNotificationsPlugin instance;

    /**
     * Fetched lazily on the first post; the cancel paths get their own AlarmManager each time.
     */
    private AlarmManager alarmManager;

    /**
     * Holds getRootContext() from onCreate; it is null until then.
     */
    private Context theContext;
    /**
     * Button labels copied into every scheduled alarm. initLocText has to run before
     * postNotification, or these extras are null.
     */
    private String locCollectText;
    private String locIgnoreText;

    protected static String TAG = "GB: LocalNotifications";

    /**
     * The same key NotificationPoster reads in its service, so both sides must agree on it.
     */
    public static String NOTIFICATIONS_ENABLED_PREF = "NOTIFICATIONS_ENABLED_PREF";
    /**
     * Starts true in each process and is not loaded from the stored preference in this class, so
     * it only reflects calls made since start.
     */
    private static boolean notificationsEnabled = true;
    /**
     * The range of offsets processType draws from. Cancelling covers offsets 0 to 19 after type*1000.
     */
    private static final int notificationsToCancel = 20;
    public static int singleInstancedMax = 9003;

    public static LocalNotificationsPlugin instance()
    {
        if (instance == null)
        {
            instance = new LocalNotificationsPlugin();
        }

        return instance;
    }

    private LocalNotificationsPlugin() {
        super();
    }


    @Override
    public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
        super.onCreate(unityActivity, unityPlayer);
        // Every later call depends on this context being set.
        instance.setTheContext(getRootContext());
    }

    public void initLocText(String collectText, String ignoreText)
    {
        this.locCollectText = collectText;
        this.locIgnoreText = ignoreText;
    }

    /**
     *
     * @param notificationType Use always different numbers on order to keep them different on other groups
     * @param title
     * @param message
     * @param secs Seconds to wait until notification is triggered
     * @param repeats "true" = infinite repetitions of interval, otherwise only one trigger
     * @param interval seconds between repeated triggers
     */
    public void postNotification(String notificationType, String title, String message, String secs, String repeats, String interval, String gaData, String imgUrl)
    {
        // When disabled, the request is dropped without scheduling anything.
        if (notificationsEnabled)
        {
            Log.i(TAG, "postNotification: " + message);

            if (alarmManager == null)
            {
                alarmManager = (AlarmManager)theContext.getSystemService(Context.ALARM_SERVICE);

            }
            Calendar cal = Calendar.getInstance();

            // A non-numeric secs, notificationType or interval throws NumberFormatException to the
            // caller. interval is turned from seconds into milliseconds as an int, so "3600" gives
            // 3,600,000, and values above 2,147,483 seconds overflow.
            int secsInt = Integer.parseInt(secs);
            int baseNotification = Integer.parseInt(notificationType);
            // Example: notificationType "5" gives a code from 5000 to 5019, such as 5007.
            int type = processType(baseNotification);
            // Only "true", in any case, gives true; anything else schedules a single alarm.
            boolean repeatBool = Boolean.parseBoolean(repeats);
            int intervalInt = Integer.parseInt(interval) * 1000;


            cal.add(Calendar.SECOND, secsInt); // seconds until notification is triggered

            Intent intent = new Intent(theContext, NotificationPoster.class);
            // Stored as a string; NotificationPoster parses it back and uses it as the
            // notification id.
            intent.putExtra("type", ""+type);
            intent.putExtra("notification_type", notificationType);
            intent.putExtra("title", title);
            intent.putExtra("message", message);
            intent.putExtra("activity", unityActivity.getClass().getName());
            intent.putExtra("image", imgUrl);
            intent.putExtra("locCollectText", locCollectText);
            intent.putExtra("locIgnoreText", locIgnoreText);

            if (gaData != null)
            {
                intent.putExtra("gameData", gaData);
            }

            // The per-code action keeps intents with different codes from matching each other, and
            // cancelling has to rebuild this same action to find the alarm.
            intent.setAction("actionName" + type);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // code. Two posts of one type usually draw different offsets, though, so both alarms
            // stay scheduled.
            PendingIntent pIntent = PendingIntent.getService(unityActivity.getApplicationContext(), type, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (repeatBool)
            {
                // On API 19 and later, repeating alarms are delivered inexactly.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), intervalInt, pIntent);
            }
            else
            {
                // From API 19, set() may be delayed for batching, so setExact is used there to
                // keep the trigger time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent);
                }
                else
                {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pIntent);
                }
            }
        }
    }

    private int processType(int type)
    {
        type = 1000 * type;
        return type + (int) (Math.random() * notificationsToCancel);
    }

    /**
     * Extras such as title and message take no part in PendingIntent matching; only the component,
     * the action and the request code decide which alarm is found. A repeats value above 0 takes
     * the range path.
     */
    public void cancelNotification(String notificationType,String title, String message, String repeats)
    {
        int type = Integer.parseInt(notificationType);
        int repeatsInt = Integer.parseInt(repeats);

        if (repeatsInt > 0)
        {
            cancelMultiple(type);
        }
        else
        {
            // The post drew a random offset, so every offset processType can give is tried.
            for (int processedType = type * 1000; processedType < type * 1000 + notificationsToCancel; processedType++)
            {
                Intent intent = new Intent(theContext, NotificationPoster.class);
                intent.putExtra("type", ""+processedType);
                intent.putExtra("title", title);
                intent.putExtra("message", message);
                intent.putExtra("activity", unityActivity.getClass().getName());
                intent.setAction("actionName" + processedType);

                // FLAG_NO_CREATE returns null when no such PendingIntent exists, so only codes
                // that are scheduled get cancelled, both in AlarmManager and as a PendingIntent.
                PendingIntent sender = PendingIntent.getService(theContext, processedType, intent, PendingIntent.FLAG_NO_CREATE);

                if (sender !=  null)
                {
                    AlarmManager alarmManager = (AlarmManager)theContext.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(sender);
                    sender.cancel();
                }
            }
        }


    }

    /**
     * Example: type 5 cancels codes 5000 to 5019.
     */
    public void cancelMultiple(int notificationType)
    {
        // processType spreads each type over [type * 1000, type * 1000 + notificationsToCancel)
        cancelIntervalNotifications(notificationType * 1000, (notificationType * 1000) + notificationsToCancel);
    }


    public void disableNotifications()
    {
        notificationsEnabled = false;
        Log.i(TAG, "Disabling all notifications");

        SharedPreferences mPrefs;
        // Same preference file and key that NotificationPoster checks. commit writes
        // synchronously. Alarms already scheduled still fire, but the service then drops them.
        mPrefs = this.theContext.getSharedPreferences(this.theContext.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(NOTIFICATIONS_ENABLED_PREF, false);
        ed.commit();

        Log.i(TAG, "Finished disabling all notifications");
    }

    private void cancelIntervalNotifications(int rangeMin, int rangeMax)
    {
        AlarmManager alarmManagerstop = (AlarmManager)theContext.getSystemService(Context.ALARM_SERVICE);

        for (int i = rangeMin; i < rangeMax; i++)
        {
            Intent intentstop = new Intent(theContext, NotificationPoster.class);
            intentstop.setAction("actionName" + i);
            // FLAG_UPDATE_CURRENT creates a PendingIntent when none exists, so each of the codes
            // yields one to pass to cancel. The PendingIntent itself is left alive on this path.
            PendingIntent senderstop = PendingIntent.getService(unityActivity.getApplicationContext(), i, intentstop, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManagerstop.cancel(senderstop);
        }
    }
    public void enableNotifications()
    {
        notificationsEnabled = true;


        SharedPreferences mPrefs;
        // Writes true to the preference that NotificationPoster reads.
        mPrefs = theContext.getSharedPreferences(theContext.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(NOTIFICATIONS_ENABLED_PREF, true);
        ed.commit();

        Log.i(TAG, "Enabling all notifications");
    }

    private void setTheContext(Context ctx)
    {
        theContext = ctx;
    }

    /**
     * These empty overrides do nothing on lifecycle events and do not call the superclass
     * versions.
     */
    @Override
    public void onDestroy()
    {

    }
    @Override
    public void onPause()
    {

    }
    @Override
    public void onResume()
    {

    }

}
