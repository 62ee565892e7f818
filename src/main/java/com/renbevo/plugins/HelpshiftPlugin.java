/*
 * Prepares push registration for Helpshift. onCreate reads the sender id from resources and
 * listens for the completion broadcast of RegistrationIntentService. When that broadcast reports
 * success, its token is kept in regid, which getRegid returns. Callers therefore get null until a
 * registration has succeeded.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dalronix.words.android.R;
import com.renbevo.plugins.gcm.RegistrationIntentService;
import com.unity3d.player.UnityPlayer;

public class HelpshiftPlugin  extends UnityPlugin {
	
	protected static String TAG = "GB: HelpshiftPlugin";
	
	private static HelpshiftPlugin instance;
	
	private static boolean initialized;
	
	String regid;
	
	String senderId;
	
	private Context theContext;
	
	// Keeps the token that RegistrationIntentService broadcasts on a successful registration.
	private final BroadcastReceiver registrationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without the success flag leave regid unchanged.
			if (intent.getBooleanExtra(RegistrationIntentService.REGISTRATION_SUCCESS, false)) regid = intent.getStringExtra(RegistrationIntentService.TOKEN);
		}
	};
	
	public static HelpshiftPlugin instance(){
		if(instance == null) instance = new HelpshiftPlugin();
		
		return instance;		
	}
	
	public String getRegid(){
		return regid;
	}

	private HelpshiftPlugin(){
		
	}
	
	@Override
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
		
		Log.i(TAG, "onCreate!");
		
		super.onCreate(unityActivity, unityPlayer);
		
		instance.setTheContext(getRootContext());
		
		senderId = unityActivity.getResources().getString(R.string.com_helpshift_push_gcm_sender_id);
		Log.i(TAG, "onCreate - senderId > " + senderId);
		// An empty sender id resource leaves initialized false.
		if (!senderId.equals("")) initialized = true;
		
		// Registered once, however often the activity is created.
		LocalBroadcastManager.getInstance(unityActivity).unregisterReceiver(registrationReceiver);
		// LocalBroadcastManager delivers only broadcasts sent within this app's process.
		LocalBroadcastManager.getInstance(unityActivity).registerReceiver(registrationReceiver, new IntentFilter(RegistrationIntentService.REGISTRATION_COMPLETE));
	}
	
    private void setTheContext(Context ctx) {
        theContext = ctx;
    }
}
