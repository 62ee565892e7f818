/*
 * Gathers a fixed set of Unity plugins into one lazily created shared object and fans the host
 * activity's lifecycle and system callbacks out to them. The constructor registers the plugins
 * once; init records the device locale in shared preferences, then gives each plugin its onCreate
 * call; every later callback is forwarded to each plugin in registration order. Plugins added
 * through addPlugin after init still get later callbacks but never onCreate.
 */
package com.renbevo.helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.renbevo.plugins.AdIdPlugin;
import com.renbevo.plugins.AmplitudeExtensionPlugin;
import com.renbevo.plugins.AppRaterPlugin;
import com.renbevo.plugins.DeeplinkPlugin;
import com.renbevo.plugins.DeviceIdPlugin;
import com.renbevo.plugins.DeviceProperties;
import com.renbevo.plugins.FacebookPlugin;
import com.renbevo.plugins.HelpshiftPlugin;
import com.renbevo.plugins.InstalledAppsPlugin;
import com.renbevo.plugins.IntentPlugin;
import com.renbevo.plugins.LoadingDialogPlugin;
import com.renbevo.plugins.LocalNotificationsPlugin;
import com.renbevo.plugins.SharePlugin;
import com.renbevo.plugins.UnityPlugin;
import com.renbevo.plugins.gcm.RemoteNotificationPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ActivityHelper
{
  public static String TAG = "ActivityHelper";
	/**
	 * Created on the first call to instance() and reused by every later call.
	 */
	private static ActivityHelper instance;
  private String gameObjectName = "GAME_OBJECT_NAME";
	/**
	 * Registration order is the order in which each callback reaches the plugins.
	 */
	private ArrayList<UnityPlugin> plugins = new ArrayList<UnityPlugin>();
	private Activity unityActivity;
	private UnityPlayer unityPlayer;
  /**
   * Fixed text with no effect on behaviour here; getGitHubLog returns it as is.
   */
  private String githubLog = "9bdb943d7 Thu Apr 25 15:32:22 2019 AB - [WTY-44] / [WAD-3302] / [WAD-3306] Fix for Alphabet-related client error when using hacks to skip levels. Alphabet2Manager was not clearing the \"currentCollectionLetter\" in that case, so it would try to add it to a bad index the next level which may have fewer line indexes.\nc9dcdaf13 Wed Apr 24 18:00:42 2019 AB - [WTY-42] [WTY-43] Fix for watch video buttons on WGLevelClearPopup not getting their onclick functions if game was not WAD\n2eb0fdc0b Wed Apr 24 14:08:43 2019 AB - [WTY-45] [WFR-85] Updated WGLevelClearPopup with latest from WAD\n48c9c2056 Wed Apr 24 11:31:00 2019 AB - [WAD-3299] Fixes for WGLevelClearPopup, cleanup of tap to continue and removed weird unused buttons and event triggers, added bg blockers to sub sections.\n8fdbbeee1 Wed Apr 24 12:34:21 2019 CD - [WFR-77]\n41b2c9871 Tue Apr 23 14:26:49 2019 [WFR-67] EF - Standardizing API version across all games\n8325a7e6c Tue Apr 23 12:50:19 2019 Merge branch 'qa' of github.com:example-org/example-repo into qa\na1508a29e Tue Apr 23 12:50:11 2019 CD - fixing [WAD-3292]\n29278c562 Tue Apr 23 11:58:46 2019 AB - [WAD-3288] Fix for Internet Required popup flow in WGSettingsMiniPopup: reset Action_OnClose of window.\n85e69b0d1 Tue Apr 23 11:34:42 2019 CD - adding some helpful comments to level gen\n293f03500 Tue Apr 23 11:09:32 2019 AB - Misc. Fixes: MonoSingleton Awake to private, fixed all cases where it was called by subclasses\ncc7df7321 Tue Apr 23 10:50:05 2019 AB - Misc. Fixes: fix for no null check on AdsUIController Instance on WGSubscriptionWindowProxy\n65b568bd5 Tue Apr 23 09:36:08 2019 CD - [WAD-3291]\nf7dde4a20 Tue Apr 23 04:01:34 2019 CD - wty and wfr new words\n369662cf9 Tue Apr 23 03:58:15 2019 Merge branch 'experimental-levels' into qa\n5df7142c1 Tue Apr 23 03:56:14 2019 Merge branch 'qa' of github.com:example-org/example-repo into qa\n83cca8cd4 Tue Apr 23 03:49:23 2019 CD - more work on common/uncommon/rare lists\n9e00332f4 Mon Apr 22 23:15:04 2019 [localization-bot] Auto Updating Localization Files\n8818d24a9 Mon Apr 22 18:20:18 2019 [localization-bot] Auto Updating Localization Files\n6030b8cad Mon Apr 22 17:00:57 2019 [localization-bot] Auto Updating Localization Files\n";
	
	/**
	 * Private so that instances come only from instance(); the fourteen plugins are registered
	 * here, before init can be called on the object, so init's onCreate loop reaches all of them.
	 */
	private ActivityHelper()
	{
		// InitPlugins here
    addPlugin(LocalNotificationsPlugin.instance());
    addPlugin(LoadingDialogPlugin.instance());
    addPlugin(SharePlugin.instance());
		addPlugin(IntentPlugin.instance());
		addPlugin(InstalledAppsPlugin.instance());
		addPlugin(HelpshiftPlugin.instance());
		addPlugin(RemoteNotificationPlugin.instance());
		addPlugin(DeviceProperties.instance());
		addPlugin(AdIdPlugin.instance());
    addPlugin(DeviceIdPlugin.instance());
		addPlugin(DeeplinkPlugin.instance());
		addPlugin(AppRaterPlugin.instance());
		addPlugin(AmplitudeExtensionPlugin.instance());
		addPlugin(FacebookPlugin.instance());
	}

	public static ActivityHelper instance ()
	{
		// Only the first call builds the helper and registers its plugins; later calls return that
		// same object.
		if (instance == null)
    {
    	instance = new ActivityHelper();
    }

    return instance;
	}
	
	/**
	 * Stores the activity, saves the current locale tag, then calls onCreate on each registered
	 * plugin with the activity and the given player.
	 */
	public void init(Activity activity, UnityPlayer unityPlayer)
	{
		this.unityActivity = activity;
		
		// Set Application language for android
	    String locale = Locale.getDefault().getLanguage();
	    final String country = Locale.getDefault().getCountry();
	    // For language "en" and country "US" the tag becomes "en-US"; with no country it stays
	    // "en".
	    if (!country.equals(""))
	      locale = locale + "-" + country;

	    // The preferences file is named after the package; mode 0 keeps it private to the app.
	    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), 0);
	    // The single-space default matches no tag built above, so a missing entry leads to a
	    // write.
	    String currentLanguage = sharedPreferences.getString("i18n", " ");
	    // Writes only when the tag changed, for example after the user switches the device
	    // language.
	    if (!locale.equals(currentLanguage)) 
	    {
	    	SharedPreferences.Editor editor = sharedPreferences.edit();
	    	editor.putString("i18n", locale);

	    	// commit writes synchronously, so the value is stored before the plugins' onCreate
	    	// calls below.
	    	editor.commit();
	    }

		// Each plugin gets the same activity and player, in registration order.
		for (UnityPlugin plugin : plugins) 
		{
			plugin.onCreate(this.unityActivity, unityPlayer);
		}
	}
	
	/**
	 * Each click is passed to every registered plugin, with no filtering by view here.
	 */
	public void onClick(View v)
	{
		for (UnityPlugin plugin : plugins) 
		{
			plugin.onClick(v);
		}
	}
	
	/**
	 * Forwarded to each plugin in registration order; the plugin list is left unchanged.
	 */
	public void onDestroy()
	{
		for (UnityPlugin plugin : plugins) 
		{
			plugin.onDestroy();
		}
	}
	
	public void onPause()
	{
		for (UnityPlugin plugin : plugins) 
		{
			plugin.onPause();
		}
	}
	
	public void onResume()
	{
		for (UnityPlugin plugin : plugins) 
		{
			plugin.onResume();
		}
	}
	
	public void onStart()
	{
		for (UnityPlugin plugin : plugins) 
		{
			plugin.onStart();
		}
	}
	
	public void onStop()
	{
		for (UnityPlugin plugin : plugins) 
		{
			plugin.onStop();
		}
	}
	
	/**
	 * The request and result codes reach every plugin unfiltered, so any plugin sees results of
	 * requests started by others.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (UnityPlugin plugin : plugins) 
		{
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onNewIntent(Intent intent)
	{
		for (UnityPlugin plugin : plugins) 
		{
			plugin.onNewIntent(intent);
		}
	}

	/**
	 * Logged once per call, then passed unfiltered to every plugin, as in onActivityResult.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		Log.i(TAG, "onRequestPermissionsResult");
		for (UnityPlugin plugin : plugins)
		{
			plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	/**
	 * Appends without a duplicate check, so a plugin added twice gets each callback twice; one
	 * added after init misses onCreate.
	 */
	public void addPlugin(UnityPlugin plugin)
	{
		plugins.add (plugin);
	}
	
	/**
	 * Returns the fixed text stored in githubLog.
	 */
	public String getGitHubLog()
	{
		return githubLog;
	}
}
