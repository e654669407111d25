/*
 * Glue between the game's Lua layer, FanSDK login and a payment library. init stores the activity
 * and main handler, then initialises FanSDK. Login, payment and toast requests are posted to that
 * handler as Runnables, and results go back to Lua through AndroidUtils.excuteLuaCode. Static
 * flags and fields (isInited, isIntoLogin, isloginBack, goodid, serverid, puid) carry state
 * between calls, so init must run before Login, Pay or showToast, which all use mainHandler.
 */
package com.rennefen.ysltw.ad9;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.fan.sdk.util.FanSDK;

public class CommonSDK_Utils {
	public static boolean isLogin = false;
	public static boolean isInited = false;
	public static boolean submited = false;
	private static String TAG = "huanwen---";
	public static Activity ACTIVITY;
	
	public static boolean isIntoLogin = false;
	public static Handler mainHandler;
	
	public static com.piwi.android.paymentlib.ReqPaymentMethods reqPaymentMethods;
	
	/**
	 * isInited becomes true even when FanSDK.init throws, because the exception is only printed.
	 */
	public static void initCPInfo() {
		Log.d(TAG, TAG + "initCPInfo");
		try {
			FanSDK.init(ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		isInited = true;
	}
	/**
	 * Asks the player to retry or quit. Confirm reruns initCPInfo. Exit finishes the activity and
	 * then kills the process.
	 */
	public static void InterNetFaile(){
		AlertDialog.Builder builder = new AlertDialog.Builder(ACTIVITY)
		.setTitle("提示：").setMessage("網絡連接失敗，是否重新連接？");
		builder.setPositiveButton("確定", new OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// 點“確定”重新初始化SDK
				initCPInfo();
			}
		});
		builder.setNegativeButton("退出", new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ACTIVITY.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		builder.create().show();
	}
	
	public static void init(Activity activity,Handler handler,com.piwi.android.paymentlib.ReqPaymentMethods paymentMethods) {
		Log.d(TAG, TAG +"init");
		
		ACTIVITY = activity;
		mainHandler = handler;
		
		// mainHandler is assigned before this line, but reqPaymentMethods only after it. A pay()
		// running before init returns finds it null and does nothing.
		initCPInfo();
		reqPaymentMethods = paymentMethods;
	}

	public static boolean getIsinit() {
		Log.d(TAG, TAG + "isInited = "+isInited);
		return isInited;
	}
	
	
	public static Runnable loginRun = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, TAG +"loginRun");
			Login2();
		}
	};
	public static void Login() {
		Log.d(TAG, TAG +"Login1");
		// Posting makes Login2 run on the handler's thread, whatever thread the caller is on.
		mainHandler.post(loginRun);
	}
	static boolean isloginBack = false;
	public static void BtnChannelLogin(){
		Log.d(TAG, TAG + "BtnChannelLogin");
		// Login is retried only after init has finished and Login2 has run at least once.
		// Otherwise the login hint toast is shown instead.
		if(isInited && isIntoLogin) {
			isloginBack = false;
			Login();
		} else {
			toastid = R.string.sdk_btn_login;
			showToast();
		}
	}
	public static void Login2() {
		
		Log.d(TAG, TAG +"Login2");
		// The flag is set before the isloginBack check, so even a skipped attempt enables
		// BtnChannelLogin.
		isIntoLogin = true;
		if(isloginBack) {
			Log.d(TAG, TAG +"Login2 return");
			return;
		}
		// Throwable is caught so that a failure while building or showing the SDK dialog does not
		// escape the posted Runnable.
		try {
			Dialog dialog = FanSDK.getStartDialog(ACTIVITY);
			dialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e(TAG, "onButtonClicked", e);
		}
	}
	//登陆完成后 更新用户信息
	public static void UserInformation(String roleId, String roleName, String roleLv,int serverId, String serverName) {
		Log.d(TAG, TAG + "UserInformation");
		// Of the role data, only the server id is kept, as a string, for pay() to send.
		serverid  = String.valueOf(serverId);
		isloginBack = false;
	}
	
	public static void LoginCB(String uid, String uuid, String ucid) {
		// ucid is kept as puid, which pay() later sends as the payment user id.
		puid = ucid;
		Log.d(TAG, TAG +"loginCB");
		org.cocos2dx.lib.Cocos2dxActivity.setSystemUI(); 
		// Lua receives six strings: uid, uuid, ucid, the OS release, the channel name and the
		// derived device id.
		AndroidUtils.excuteLuaCode(String.format("local uc=require'AndroidSDK_common';uc:LoginCB(\"%s\",\"%s\",\"%s\",\"%s\",\"%s\",\"%s\");",uid, uuid, ucid,android.os.Build.VERSION.RELEASE,AndroidUtils.channelName,MobileUtils.getOpenUDID()));
	}
	
	/**
	 * 登出
	 */
	public static void Logout(){
		// Lua is told first, and then the login flags are cleared so the next login starts from
		// scratch.
		AndroidUtils.excuteLuaCode(String.format("local uc=require'SDKfunction';uc:Logout();"));
		
		isLogin = false;
		submited = false;
		
		isloginBack = false;
		Log.d(TAG, TAG +"Logout");
	}
	
	
	public static void ChangeUser(){
		Log.d(TAG, TAG +"ChangeUser");
	}
	
	
	public static void openUserCenter(){
		Log.d(TAG, TAG +"openUserCenter");
	}
	
	public static void FBShare(){
		Log.d(TAG, TAG +"FBShare");
		
	}
	
	public static void FBLike(){
		Log.d(TAG, TAG +"FBLike");
		
	}
	
	public static void FBInviteFriend(){
		Log.d(TAG, TAG +"FBInviteFriend");
		
	}
	public static void FBBinding(){
		Log.d(TAG, TAG +"FBBinding");
		
	}
	
	public static void fbSDK_ByType(String types){
	}
	
	public static void fbSDKSuccessByType(String sdkType){
		Log.d(TAG, TAG +"fbSDKSuccessByType types："+sdkType + "  isActivityShare:"+isActivityShare);
		String reportedType = sdkType;
		// Only a "sharesuccess" that comes during an activity share is renamed to "asharesuccess".
		// Every other type is passed to Lua unchanged.
		if(sdkType.equals("sharesuccess")  && isActivityShare) reportedType = "asharesuccess";
		AndroidUtils.excuteLuaCode(String.format("local uc=require'AndroidSDK_common';uc:fbSDKSuccessByType(\"%s\");",reportedType , android.os.Build.VERSION.RELEASE));
	}
	
	public static String goodid = "", goodsname = "";
	
	/**
	 * orderId and payAmount are only logged. goodsId and goodsName are stored for pay(), which
	 * runs later on the handler thread.
	 */
	public static void Pay(String orderId,float payAmount,String goodsName,String goodsDesc,String goodsId){
		Log.d(TAG, TAG + "Pay goodsId:"+goodsId+"   goodsDesc:"+goodsDesc+"  goodsName:"+goodsName+"serverid:"+serverid+"payAmount:"+payAmount+" orderId:"+orderId+" puid:"+puid);
		
		goodid = goodsId;
		goodsname = goodsName;
		mainHandler.post(payRun);
	}
	
	public static Runnable payRun = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, TAG +"payRun");
			pay();
		}
	};
	
	/**
	 * 通知lua取消Loading
	 */
	public static void CancelLoading(){
		Log.d(TAG, TAG +"CancelLoading");
		AndroidUtils.excuteLuaCode(String.format("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=116,cancel = true});"));
	}
	
	public static void PostGift(String giftcode){
		Log.d(TAG, TAG +"PostGift");
	}
	
	public static void SDKdestory(){
		Log.d(TAG, TAG +"SDKdestory");
	}
	public static String serverid = "", puid = "";
	public static boolean isActivityShare = false;
	/**
	 * Reads goodid, serverid, puid and goodsname as set by Pay, UserInformation and LoginCB. Any
	 * exception from the payment library shows the payment error toast.
	 */
	public static void pay() {
		try{
		if (reqPaymentMethods != null) {
			// 设置商品编码
			reqPaymentMethods.setProductId(goodid);
			// 设置商品的服务器编码
			reqPaymentMethods.setServerid(serverid);
			// 设置商品用户ID
			reqPaymentMethods.setUserid(puid);
			// 以商品名作为payload
			reqPaymentMethods.setPayload(goodsname);
			reqPaymentMethods.start();
		}
		}catch(Exception ex) {
			toastid = R.string.pay_error;
			showToast();
		}
	}
	
	/**
	 * Message resource id shared with toastRun. It is read when the Runnable runs, so two
	 * showToast calls before it runs both show the later id.
	 */
	static int toastid = 0;
	public static Runnable toastRun = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, TAG +"toastRun");
			Toast.makeText(ACTIVITY, toastid, Toast.LENGTH_LONG).show();
		}
	};

    public static void showToast(){
    	Log.d(TAG, TAG +"showToast");
    	mainHandler.post(toastRun);
    }

}
