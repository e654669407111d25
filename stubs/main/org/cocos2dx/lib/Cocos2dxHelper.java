/*
 * Stand-in for the Cocos2d-x engine's helper: only the device model that MobileUtils asks for.
 */
package org.cocos2dx.lib;

import android.os.Build;
import android.util.Log;

public class Cocos2dxHelper {
	public static String getDeviceModel() {
		Log.d("Cocos2dxHelper", "getDeviceModel " + Build.MODEL);
		return Build.MODEL;
	}
}
