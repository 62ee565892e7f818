/*
 * Lazily created singleton. Its only added work is to start RegistrationIntentService once the
 * base onCreate has stored the activity and the player.
 */
package com.renbevo.plugins.gcm;

import android.app.Activity;
import android.content.Intent;

import com.renbevo.plugins.UnityPlugin;
import com.unity3d.player.UnityPlayer;

/**
 * Singleton plugin that starts the push registration when the activity is created.
 */
public class RemoteNotificationPlugin extends UnityPlugin {
	
	private static RemoteNotificationPlugin instance;
	
	private RemoteNotificationPlugin(){
	}
	
	public static RemoteNotificationPlugin instance(){
		if(instance == null) instance = new RemoteNotificationPlugin();
		
		return instance;
	}
	
	@Override
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
		super.onCreate(unityActivity, unityPlayer);
		
		// Each call to onCreate starts the service again, and nothing here checks for an earlier
		// registration.
		unityActivity.startService(new Intent(unityActivity, RegistrationIntentService.class));
	}
}
