package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalronix.words.android.R;
import com.unity3d.player.UnityPlayer;

public class HelpshiftPlugin  extends UnityPlugin {
	
	protected static String TAG = "GB: HelpshiftPlugin";
	
	private static HelpshiftPlugin instance;
	
	private static boolean initialized;
	
	String regid;
	
	String senderId;
	
	private Context theContext;
	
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
		
		// Uses the static instance, as AppRaterPlugin does.
		instance.setTheContext(getRootContext());
		
		senderId = unityActivity.getResources().getString(R.string.com_helpshift_push_gcm_sender_id);
		Log.i(TAG, "onCreate - senderId > " + senderId);
		// An empty sender id leaves initialized false; a missing string resource would throw
		// instead.
		if (!senderId.equals("")) initialized = true;
	}
	
    private void setTheContext(Context ctx) {
        theContext = ctx;
    }
}
