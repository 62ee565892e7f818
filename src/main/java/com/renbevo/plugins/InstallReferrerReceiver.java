/*
 * Receives the install-referrer broadcast and forwards the same intent to the Adjust and Google
 * Analytics receivers. It then keeps the referrer for DeeplinkPlugin, whose fetchReferal uses it
 * once as a fallback.
 */
package com.renbevo.plugins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( Context context, Intent intent) {
        System.out.println("this is a message to see that the install referrer is working");
        // Any exception is swallowed, and a failure in either forwarded receiver also skips
        // storing the referrer.
        try {
            String referrer = intent.getStringExtra("referrer");

            new AdjustReferrerReceiver().onReceive(context, intent);
            new CampaignTrackingReceiver().onReceive(context, intent);

            // Skipping null keeps any referrer that is already stored.
            if(referrer != null){
                DeeplinkPlugin.setInstallReferrer(referrer);
            }
        }
        catch (Exception e) {
        }

    }
}
