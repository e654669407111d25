/*
 * Stand-in for the FanSDK login SDK (a sign-in service, not rebuilt here): init only logs, and the
 * start dialog is a plain dialog; nobody is signed in through it.
 */
package com.fan.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

public class FanSDK {
	private static final String TAG = "FanSDK";

	public static void init(Activity activity) {
		Log.d(TAG, "init " + activity);
	}

	public static Dialog getStartDialog(Activity activity) {
		Log.d(TAG, "getStartDialog " + activity);
		Dialog dialog = new Dialog(activity);
		dialog.setTitle("FanSDK login");
		return dialog;
	}
}
