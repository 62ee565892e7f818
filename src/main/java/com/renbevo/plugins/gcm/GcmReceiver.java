package com.renbevo.plugins.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands each one on: to GcmJobHandler from API 26 (O), where background
 * services may not be started, and to GcmMessageHandler, holding a wake lock, below it.
 */
public class GcmReceiver extends WakefulBroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      GcmJobHandler.schedule(context, intent);
    } else {
      // The received intent is readdressed to GcmMessageHandler; the wake lock stays held until
      // that service releases it.
      startWakefulService(context, intent.setComponent(new ComponentName(context, GcmMessageHandler.class)));
    }
  }
}
