package com.renbevo.plugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.renbevo.plugins.deeplink.DeeplinkAction;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Collects deeplink actions, notification data and referrers from the activity intent and hands
 * them to Unity through getters.
 */
public class DeeplinkPlugin extends UnityPlugin {
	
	private static DeeplinkPlugin instance;
	
	private static String installReferrer = null;

	//Stores all the actions received and of which we didn't notify its processed (consumed) completion. key: unique identifier
	private HashMap<String,DeeplinkAction> actions;
	
	private String notificationData = "";
	private String swipedNotification = "";
	private String referal = "";
	
	private DeeplinkPlugin(){
		
		actions = new HashMap<String,DeeplinkAction>();
		
		// Overwrites the shared TAG field that other plugins also assign.
		super.TAG = "DeeplinkPlugin";
	}
	
	public static DeeplinkPlugin instance(){
		if(instance == null) instance = new DeeplinkPlugin();		
		return instance;
	}
	
	@Override
	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
		super.onCreate(unityActivity, unityPlayer);
		
		//Execute the fetching of the different fields whenever a new instance has been created by Unity.
		executeDeeplinkFetching();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		// Without replacing the intent, the fetch in onResume would keep reading the old, already
		// processed intent.
		unityActivity.setIntent(intent);
	}
	
	@Override
	public void onResume() {
		//Everytime Unity comes resume the game, we should check if there's stuff in the Intent.
		executeDeeplinkFetching();
	}

	private static Uri uriData; 
	
	/**
	 * Keyed by source, so a later deferred link from the same source replaces the earlier one,
	 * even if it was not consumed.
	 */
	public void setDeferredLink(Uri uri, String source) {
		
		DeeplinkAction action = new DeeplinkAction(uri, source);
		
		Log.i(TAG, "Deferred NATIVE ACTION: " + action.toString());
		
		actions.put(source, action);
	}
	
	/**
	 * Each fetch checks isIntentValid, so the intent must be marked only after all of them have
	 * run; marking it earlier would make the later fetches skip it.
	 */
	private void executeDeeplinkFetching(){
		fetchAction();
		fetchNotificationData();
		fetchSwipedNotification();
		fetchReferal();
		
		//ALWAYS execute someFetch* and only then invalid the Intent, since it is shared among the different methods and previous use of this method could affect the result of others.
		invalidCurrentIntent();
	}

	/**
	 * Returns whether the current intent has a flag "processed", which means it was processed at least once. Basically so we can avoid receiving the same thing multiple times. 
	 */
	private boolean isIntentValid(){
		return !unityActivity.getIntent().hasExtra("processed");
	}

	/**
	 * Invalids (by putting a flag "processed") the current intent, so it is not processed (fetched) more than once. 
	 */
	private void invalidCurrentIntent(){
		if(isIntentValid()) unityActivity.getIntent().putExtra("processed", "processed");
	}
	
	private void fetchAction(){
		Log.i(TAG, "DeeplinkPlugin fetchAction");
			
		// A new VIEW intent is dropped while the stored "native" action is still unconsumed;
		// otherwise it replaces the stored one.
		if(unityActivity.getIntent().getAction() != null && unityActivity.getIntent().getAction().equals(Intent.ACTION_VIEW) && isIntentValid()){
			//Used as key value for the editable action
			String key = "native";
			//If we already have a stored action
			if(actions.containsKey(key)){
				DeeplinkAction nativeAction = actions.get(key);
				//If we believe that the native action hasn't been processed (consumed) then we skip it.
				if(nativeAction != null && nativeAction.isProcessed() != true) {
					Log.i(TAG, "DeeplinkPlugin already has a native action haven't been processed");
					return;
				}
			} 
			
			DeeplinkAction action = new DeeplinkAction(unityActivity.getIntent().getData(), key);
			//We store the new action
			actions.put(key, action);
			Log.i(TAG, "DeeplinkPlugin fetchAction result: " + action.toString());
		}
	}
	
	private void fetchNotificationData(){
		if(isIntentValid() && unityActivity.getIntent().hasExtra("gameData")) {
			notificationData = unityActivity.getIntent().getStringExtra("gameData");
			Log.i(TAG,"NOTIFICATION ACTION: " + notificationData);
			// The extra is removed once copied, so a later fetch cannot read it again.
			unityActivity.getIntent().removeExtra("gameData");
		}
	}
	
	private void fetchSwipedNotification(){
		if(isIntentValid() && unityActivity.getIntent().hasExtra("notification_type")) {
			swipedNotification = unityActivity.getIntent().getStringExtra("notification_type");
			unityActivity.getIntent().removeExtra("notification_type");
		}
	}
	
	private void fetchReferal(){
		if(isIntentValid()){
			//Maybe create a RefferalAction and store it in the buffer of actions.
			if(unityActivity.getIntent().hasExtra("referrer")){
				referal = unityActivity.getIntent().getStringExtra("referrer");	
				unityActivity.getIntent().removeExtra("referrer");
			} else if(unityActivity.getIntent().hasExtra("referal")) {
				referal = unityActivity.getIntent().getStringExtra("referal");
				unityActivity.getIntent().removeExtra("referal");
				
			//Fall back to the referrer delivered by the install referrer broadcast, used only once.
			} else if(installReferrer!=null) {
				referal = installReferrer;
				installReferrer = null;
			}
		}
	}
	
	public void sendDeferredLinkToAdjust() {
		Adjust.appWillOpenUrl(uriData);
	}

	public static void setUriData(Uri data) {
		uriData = data;
	}

	//Return the next action 
	public String getAction(){
		//Going through the hash map searching for the next action not processed (consumed) entirely.
		Set<Map.Entry<String,DeeplinkAction>> set = actions.entrySet();
		Iterator<Map.Entry<String, DeeplinkAction>> it = set.iterator();
		Map.Entry<String, DeeplinkAction> entry;
		while(it.hasNext()) {
			entry = it.next();
			if(!entry.getValue().isProcessed()) {
				Log.i(TAG, "DeeplinkPlugin getAction: " + entry.getValue().getAsJson());
				return entry.getValue().getAsJson();
			}
		}
		
		Log.i(TAG, "DeeplinkPlugin getAction: None");
		//No actions to process
		return "";
	}
	
	public String getActionParameters(){
		return "";
	}
	
	/**
	 * Unknown identifiers are ignored. Consumed actions stay in the map and are only skipped by
	 * getAction.
	 */
	public void notifyConsumed(String identifier){
		Log.i(TAG, "DeeplinkPlugin notifyConsumed: " + identifier);
		DeeplinkAction action = actions.get(identifier);
		
		if(action != null) {
			action.setProcessed(true);
			Log.i(TAG, "DeeplinkPlugin notifyConsumed finished");
		}
	}
	
	/**
	 * Gets the notification data collected when it was launched. Calleble only once since after it calls it this value is reseted.
	 */
	public String getNotificationData(){
		String temp = notificationData;
		// After the first read this holds null, not "", until a new intent fills it again.
		notificationData = null;
		return temp;
	}
	
	/**
	 * Gets the swipedNotification collected when it was launched. Calleble only once since after it calls it this value is reseted.
	 */	
	public String getSwipedNotification(){
		String temp = swipedNotification;
		swipedNotification = null;
		return temp;
	}
	
	/**
	 * Gets the referal data collected when it was launched.
	 */	
	public String getReferal(){
		//If referal is not null then it is what we will return since that means there's a new referal.
		String temp = referal;
		//If the referal value was null then we return installReferrer instead.
		if(referal == null) temp = installReferrer;
		return temp;
	}
	
	public static void setInstallReferrer(String installReferrer){
		DeeplinkPlugin.installReferrer = installReferrer;
	}
}
