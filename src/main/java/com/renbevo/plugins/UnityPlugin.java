package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.unity3d.player.UnityPlayer;

/**
 * Base of every plugin: keeps the activity and the UnityPlayer that ActivityHelper hands over, and
 * receives the activity callbacks that ActivityHelper fans out. The callbacks do nothing here.
 */
public class UnityPlugin {
	
	// Shared by the plugins; each one sets its own name.
	public static String TAG = "UnityPlugin";
	
	protected Activity unityActivity;
	protected UnityPlayer unityPlayer;
	
	/**
	 * Subclasses that override this call it first, so both fields are set before their own work.
	 */
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
		this.unityActivity = unityActivity;
		this.unityPlayer = unityPlayer;
	}
	
	/**
	 * Null until onCreate has stored the activity.
	 */
	public Context getRootContext() {
		return unityActivity;
	}
	
	/**
	 * True when the device runs at or above that API level: allowedSDK(26) on API 26 is true.
	 */
	public boolean allowedSDK(int sdk) {
		return Build.VERSION.SDK_INT >= sdk;
	}
	
	/**
	 * Empty defaults, so a plugin overrides only the callbacks it needs.
	 */
	public void onClick(View v) {}
	
	public void onDestroy() {}
	
	public void onPause() {}
	
	public void onResume() {}
	
	public void onStart() {}
	
	public void onStop() {}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	public void onNewIntent(Intent intent) {}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
