/*
 * Stand-in for the push service's client (not served). It reads a message's type from its intent
 * and registers with no server: the registration id is derived from the app and the sender id.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/** The intent's "message_type" extra; a message that names none is an ordinary message. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0 || senderIds[0].isEmpty()) {
			throw new IOException("INVALID_SENDER");
		}
		String key = context.getPackageName() + ":" + String.join(",", senderIds);
		// Always the same id here; the real service may reissue it.
		return UUID.nameUUIDFromBytes(key.getBytes("UTF-8")).toString();
	}
}
