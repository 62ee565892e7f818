/*
 * A Unity-facing singleton that reports which packages from a given list are installed, and opens
 * a package or a store page for it. checkInstalledApps scans the PackageManager's installed
 * applications once and returns a string of '1' and '0' characters aligned with the input array.
 * openApp and openAppKindle follow the same pattern. If the package has a launch intent, they
 * start that. Otherwise they build an ACTION_VIEW intent on a store URI. Every method dereferences
 * unityActivity, so it must be set before any of them is called.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class InstalledAppsPlugin extends UnityPlugin
{
    /**
     * Created on the first call to instance() and returned by every later call.
     */
    private static InstalledAppsPlugin instance;

    public static InstalledAppsPlugin instance()
    {
        if (instance == null)
        {
            instance = new InstalledAppsPlugin();
        }

        return instance;
    }

    /**
     * Private so that instances are only made through instance(); sets the inherited TAG used in
     * this class's log lines.
     */
    private InstalledAppsPlugin()
    {
        TAG = "InstalledAppsPlugin";
    }

    @Override
    public void onCreate(Activity unityActivity, UnityPlayer unityPlayer)
    {
        Log.i(TAG, "InstalledAppsPlugin::onCreate");

        super.onCreate(unityActivity, unityPlayer);
    }

    public String checkInstalledApps(String[] listOfGames)
    {
        Log.i(TAG, "InstalledAppsPlugin::getInstalledApps");

        // The list is a view over the array, so indexOf positions match listOfGames positions;
        // each installed package costs one linear search of it.
        List<String> packagesToCheck = Arrays.asList(listOfGames);

        Context context = unityActivity.getApplicationContext();

        final PackageManager pm = context.getPackageManager();

        // Entries start false, and entry i answers for listOfGames[i].
        boolean[] gamesInstalledStatus = new boolean[listOfGames.length];

        // get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            String packageName = packageInfo.packageName;
            if (packagesToCheck.contains(packageName)) {
                // indexOf gives the first match, so a package listed twice only marks its first
                // position; the later copy stays '0'.
                int index = packagesToCheck.indexOf(packageName);
                gamesInstalledStatus[index] = true;
                Log.i(TAG, "-----> Game: " + packageName + " - installed");
            }
        }

        StringBuilder arrayAsString = new StringBuilder();

        // Example: {"a.b", "c.d", "e.f"} with only "c.d" installed gives "010"; an empty input
        // array gives "".
        for (int i = 0; i < gamesInstalledStatus.length; i++) {
            if (gamesInstalledStatus[i]) arrayAsString.append("1");
            else arrayAsString.append("0");
        }

        // return string with the status
        return arrayAsString.toString();
    }


    public void openApp(String appPackage, String referrerMarket_tracking)
    {
        // Trimming keeps stray whitespace in the passed name from making the lookup fail.
        String packageName = appPackage.trim();
        Context context = unityActivity.getApplicationContext();
        final PackageManager pm = context.getPackageManager();
        // This returns null when the package is not installed or has no launcher entry, and that
        // null chooses the store branch.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The referrer goes to the launched app raw, as an extra, not URL-encoded.
            intent.putExtra("referrer", referrerMarket_tracking);
        }else {

            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String uri = "market://details?id="+packageName;
            // The referrer is added only when it is non-empty. It is URL-encoded so '&' or '='
            // inside it can't split the query, e.g. "a=b&c" becomes "a%3Db%26c". UTF-8 is a
            // charset every Java platform must support, so the catch is not reached in practice.
            if (referrerMarket_tracking != null && referrerMarket_tracking.length() > 0){
                try {
                    uri += "&referrer=" + URLEncoder.encode(referrerMarket_tracking, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }

            Log.i(TAG, "OpenApp market uri:"+Uri.parse(uri));
            intent.setData(Uri.parse(uri));
        }
        // If no app handles the intent, startActivity throws ActivityNotFoundException, which
        // propagates to the caller.
        unityActivity.startActivity(intent);
    }

    public void openAppKindle(String appPackage)
    {
        String packageName = appPackage.trim();
        Context context = unityActivity.getApplicationContext();
        final PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        else
        {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // No referrer is carried on this path.
            intent.setData(Uri.parse("amzn://apps/android?p="+packageName));
        }
        unityActivity.startActivity(intent);
    }
}
