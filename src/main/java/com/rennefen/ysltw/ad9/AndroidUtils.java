/*
 * Static bridge for the game's native side, covering channel identifiers, MiPush alias and topic
 * registration, network-type polling, process exit and relaunch. Every method that touches
 * gActivity needs it assigned first. The native excuteLuaCode runs Lua text in the engine and is
 * how other classes report back to Lua.
 */
package com.rennefen.ysltw.ad9;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;

public class AndroidUtils {
	public static String channelName = "huanwengp10";
	
	public static int channelID = 0;
	
	public static String ChannelName() {
		return channelName;
	}

	public static int ChannelID() {
		return channelID;
	}

	/**
	 * Kills the current process at once, without finishing any activity first.
	 */
	public static void SystemExit() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}


	/**
	 * Shared context for MiPush, NetworkSt and RestartGame. It stays null until assigned, so those
	 * calls fail before then.
	 */
	public static Activity gActivity = null;

	public static void MiPush_setAlias(String alias) {


		Log.d("mipush","MiPushClient.setAlias " + alias);
		MiPushClient.setAlias(gActivity, alias, null);
	}


	public static void MiPush_subscribe(String topic) {
		Log.d("mipush","MiPushClient.subscribe " + topic);
		MiPushClient.subscribe(gActivity, topic, null);
	}
	
	public static int networkSt = 0;
	/**
	 * Maps the active network to a code: Wi-Fi is 2, mobile is 1, and no network or any other type
	 * (such as Ethernet) is 0. The result is also cached in networkSt.
	 */
	public static int NetworkSt(){
		ConnectivityManager connectivityManager= (ConnectivityManager)gActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		if(activeNetwork!=null&&activeNetwork.getType()==ConnectivityManager.TYPE_WIFI){
			networkSt = 2;
		}
		else if(activeNetwork!=null&&activeNetwork.getType()==ConnectivityManager.TYPE_MOBILE){
			networkSt = 1;
		}
		else{
			networkSt = 0;
		}
		return networkSt;
	}
	
	
	/**
	 * 重开游戏
	 */
	public static void RestartGame(){
		// The launch intent is started before the process is killed, so the relaunch request
		// already sits with the system when this process dies. Killing first would end the game
		// without restarting it.
		Intent i = gActivity.getPackageManager().getLaunchIntentForPackage( gActivity.getPackageName());  
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        gActivity.startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid()); 
	}
	
	/**
	 * SDK调用lua代码方法
	 * @param pLuaCode lua代码
	 */
	public static native void excuteLuaCode(String pLuaCode);

}
