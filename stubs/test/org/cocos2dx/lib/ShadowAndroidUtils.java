/*
 * Stand-in for the engine's native Lua function AndroidUtils.excuteLuaCode (no native library runs
 * under Robolectric): a shadow, registered in robolectric.properties, that logs each Lua chunk.
 */
package org.cocos2dx.lib;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.rennefen.ysltw.ad9.AndroidUtils;

@Implements(AndroidUtils.class)
public class ShadowAndroidUtils {
	@Implementation
	protected static void excuteLuaCode(String pLuaCode) {
		Log.d("Lua", pLuaCode);
	}
}
