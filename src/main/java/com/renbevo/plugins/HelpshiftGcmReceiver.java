/*
 * Broadcast receiver that accepts any intent sent to it and does nothing with it.
 */
package com.renbevo.plugins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HelpshiftGcmReceiver extends BroadcastReceiver {
	public HelpshiftGcmReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
