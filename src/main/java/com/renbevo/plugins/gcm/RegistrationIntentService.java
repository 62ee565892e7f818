/*
 * Registers the device for cloud messaging with the sender id stored in resources. It then reports
 * the outcome through a local, in-process broadcast whose action is REGISTRATION_COMPLETE,
 * carrying a success flag and the token.
 */
package com.renbevo.plugins.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalronix.words.android.R;

// Gather registration details
public class RegistrationIntentService extends IntentService {
  protected static String TAG = "RegistrationIntentService: ";
  private GoogleCloudMessaging gcm;
  public static final String REGISTRATION_SUCCESS = "registration_success";
  public static final String TOKEN = "token";
  public static final String REGISTRATION_COMPLETE = "Registration.registrationComplete";

  public RegistrationIntentService() {
    super(TAG);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    String msg = null;
    boolean success = false;

    try {
      String senderId = getResources().getString(R.string.gcm_defaultSenderId);
      gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
      // On any exception, msg stays null and success stays false, so listeners receive a null
      // token whenever the success flag is false.
      msg = gcm.register(senderId);
      success = true;
    } catch (Exception e) {
      // registration failed; success stays false
    }

    // Broadcast the registration result
    Intent registrationComplete = new Intent(REGISTRATION_COMPLETE);
    registrationComplete.putExtra(REGISTRATION_SUCCESS, success);
    registrationComplete.putExtra(TOKEN, msg);
    LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
  }
}
