/*
 * Static device queries for the game: a derived device id, SIM and phone type labels, total
 * memory, the cache path, a clipboard write, and OS and model strings. The context comes from
 * ZuoYaoJi.getContext(), which must return a live context before the telephony, cache and
 * clipboard methods run.
 */
package com.rennefen.ysltw.ad9;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MobileUtils {
	public static String getOpenUDID()
	{
		Context context = ZuoYaoJi.getContext();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Prefixing with "" turns a null result into the text "null", so the hashCode calls below
		// never see null.
		final String tmDevice = "" + tm.getDeviceId(); 
		final String tmSerial = "" + tm.getSimSerialNumber(); 
	    final String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID); 
	    // The high 64 bits are the android id hash. The low 64 bits put the device hash in the
	    // upper half and the serial hash in the lower half. The 0xffffffffL mask keeps a negative
	    // serial hash such as -1 as 0xFFFFFFFF instead of letting it sign-extend over the device
	    // half. The same inputs give the same id on every call.
	    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL)); 
	    Log.d("MobileUtils", "Device UDID:" + deviceUuid.toString()); 
	    return deviceUuid.toString();
	}
	/**
	 * Maps the SIM state to a text label. Any state not listed below comes back as "default".
	 */
	public static String SimState(){
		Context context = ZuoYaoJi.getContext();
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = tm.getSimState();
		String curSimState="";
		switch (simState) {
		case TelephonyManager.SIM_STATE_ABSENT:// 没插入SIM卡
			curSimState = "noSIM";
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:// 锁定网络SIM
			curSimState = "lock_by_NETWORK";
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:// 被ＰＩＮ锁住
			curSimState = "lock_by_PIN";
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:// 被PUK锁住
			curSimState = "lock_by_PUK";
			break;
		case TelephonyManager.SIM_STATE_READY:// 卡　准备好
			curSimState = "ready";
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:// 未知状态
			curSimState = "unknown";
			break;
		default:
			curSimState = "default";
			break;
		}
		return curSimState;
	}
	/**
	 * Maps the radio type to a text label. Any other value comes back as "default".
	 */
	public static String PhoneType(){
		
		Context context = ZuoYaoJi.getContext();
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		int phoneType = tm.getPhoneType();
		String curPhoneType="";
		switch (phoneType) {
		case TelephonyManager.PHONE_TYPE_CDMA:// 码分多址标准。
			curPhoneType = "CDMA";
			break;
		case TelephonyManager.PHONE_TYPE_GSM:// 全球移动通信系统标准。
			curPhoneType = "GSM";
			break;
		case TelephonyManager.PHONE_TYPE_NONE:// 无电话功能。
			curPhoneType = "NONE";
			break;
		case TelephonyManager.PHONE_TYPE_SIP:// 会话初始协议标准。
			curPhoneType = "SIP";
			break;
		default:
			curPhoneType = "default";
			break;
		}
		return curPhoneType;
	}
	
	public static String getTotalMemory()
	{
	    String path="/proc/meminfo";
	    long memTotal = 0 ; 
	    String[] fields;
	    try
	    {
	      BufferedReader reader = new BufferedReader(new FileReader(path),8192);
	      // Only the first line is read. For example, "MemTotal: 3817472 kB" splits into
	      // MemTotal:, 3817472 and kB, and fields[1] gives "3817472", a value in kB.
	      String line = reader.readLine();//meminfo
	      
	      fields = line.split("\\s+");
	      for(String num:fields){
	         Log.i(line, num + "\t");
	      }
	      memTotal = Integer.parseInt(fields[1]);
	      reader.close();
	    }
	    catch (IOException e)
	    {
	    }
	    
	    // On an IOException, memTotal keeps its starting value, so the method returns "0".
	    return ""+memTotal;
	}
	
	public static final String getWritablePath(){
		Context context = ZuoYaoJi.getContext();
		Cocos2dxHelper.getDeviceModel();
		return context.getCacheDir().getPath();
	}
	
	public static void setStringToPasteBoard(String luastring){
		Log.d("setStringToPasteBoard","= " + luastring);
		Context context=ZuoYaoJi.getContext();
		// 每个线程只能创建一个Looper
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		ClipboardManager cmb=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
		cmb.setText(luastring);
	}
	
	public static String getSystemVersion(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	public static String getDeviceModel() {
		String tmpBoard=android.os.Build.BOARD;
		String tmpDevice = android.os.Build.DEVICE;
		String tmpModel = android.os.Build.MODEL;
		// For example, board b, device d and model m give "b_d(m)".
		return tmpBoard+ "_" +tmpDevice+ "(" + tmpModel+ ")";
	}
	
	public static String getDeviceAPIVersion(){
		// Returns the API level as decimal text; level 28 gives "28".
		return ""+android.os.Build.VERSION.SDK_INT;
	}
}
