/*
 * Hooks the Facebook SDK into the Unity plugin. On create it logs any app link that launched the
 * activity and asks Facebook for deferred app-link data. A deferred link that arrives is handed to
 * DeeplinkPlugin under the source "facebookDeferred". There getAction keeps reporting it until
 * notifyConsumed is called with that key.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import bolts.AppLinks;

import com.facebook.applinks.AppLinkData;
import com.facebook.share.model.ShareLinkContent;
import com.unity3d.player.UnityPlayer;

public class FacebookPlugin extends UnityPlugin {
	
	private static FacebookPlugin instance;
	private static String TAG = "GB: FacebookPlugin";
	Activity _unityActivity;
	private String GAME_OBJECT_NAME;
	private String appId = "YOUR_FACEBOOK_APP_ID";

	public static FacebookPlugin instance(){
		Log.i(TAG, "FacebookPlugin::instance()");
		if(instance == null) instance = new FacebookPlugin();
		
		return instance;		
	}	

	private FacebookPlugin(){
		
	}

	public boolean shareDialog(final String gameObjectName, final String linkUrl, final String picUrl)
	{
		
		GAME_OBJECT_NAME = gameObjectName;
		Log.i(TAG, "FacebookPlugin::shareDialog( " + gameObjectName + ", " + linkUrl + ", " + picUrl + " )");
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setImageUrl(Uri.parse(picUrl))
				.setContentUrl(Uri.parse(linkUrl))
				.build();
		return true;
	}
	
	public boolean messageDialog(final String gameObjectName, final String linkUrl, final String picUrl) {
		// Always reports that no message dialog was shown.
		return false;
	}
	

	public void InitAppLinkCallBack()
	{
		// allowedSDK(O) must pass, otherwise app-link handling is skipped.
		if (!allowedSDK(Build.VERSION_CODES.O)) return;
		Log.i(TAG , "InitAppLinkCallBack");
		Log.i(TAG, "FacebookPlugin::InitAppLinkCallBack");
		// Check if we were launched via an app link and log the target URL
		Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(unityActivity.getApplicationContext(), unityActivity.getIntent());
		if (targetUrl != null)
	    	Log.i(TAG, "App Link Target URL: " + targetUrl.toString());
		// check if we have any deferred app link data
		try
		{
			// The fetch is asynchronous, and the handler below runs when Facebook answers, after
			// this method has returned.
			AppLinkData.fetchDeferredAppLinkData(unityActivity.getApplicationContext(),
					new AppLinkData.CompletionHandler() {
						@Override
						public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
							// No deferred link was found, so nothing is stored.
							if (appLinkData == null) 
								return;
							Log.i(TAG, "Deferred AppLink: " + appLinkData.getTargetUri());
							// setDeferredLink stores the link under its source key, so a later
							// deferred link replaces an earlier one.
							DeeplinkPlugin.instance().setDeferredLink(appLinkData.getTargetUri(), "facebookDeferred");
						}
					});
		}
		catch (java.lang.Exception ex)
		{
			// A failure here is only logged; no retry is made.
			Log.i(TAG, "Probably we need to wait until Facebook has initialized to fetch deeplink data.");
		}
	}
	
	@Override
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
		super.onCreate(unityActivity, unityPlayer);
		
		Log.i(TAG, "FacebookPlugin::onCreate");
		// Runs after super.onCreate because the app-link lookup reads unityActivity.
		InitAppLinkCallBack();
	}
	
	
}
