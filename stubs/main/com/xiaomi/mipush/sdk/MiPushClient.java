/*
 * Stand-in for the MiPush client (the push service is not rebuilt here): it logs what it is handed.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
	private static final String TAG = "MiPushClient";

	public static void setAlias(Context context, String alias, String category) {
		Log.d(TAG, "setAlias " + alias + " " + category + " " + context);
	}

	public static void subscribe(Context context, String topic, String category) {
		Log.d(TAG, "subscribe " + topic + " " + category + " " + context);
	}
}
