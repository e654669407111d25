/*
 * Robolectric tests that launch ZuoYaoJi and check the static glue classes CommonSDK_Utils,
 * AndroidUtils and MobileUtils that its onCreate wires up. Each test makes a static call and reads
 * back the effect through logs, toasts, dialogs, started intents, killed processes or shadowed
 * system services. Lua chunks are read from the "Lua" log tag, payment requests from
 * "ReqPaymentMethods" and push calls from "MiPushClient". Work posted to the main looper is
 * checked only after idle() drains it.
 */
package com.rennefen.ysltw.ad9;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import com.piwi.android.paymentlib.ReqPaymentMethods;

@RunWith(RobolectricTestRunner.class)
public class ZuoYaoJiTest {
	private ZuoYaoJi activity;
	private ShadowTelephonyManager tm;

	@Before
	public void start() {
		// setup() drives the activity through creation and resume, so onCreate has already set
		// AndroidUtils.gActivity and called CommonSDK_Utils.init before any test runs.
		activity = Robolectric.buildActivity(ZuoYaoJi.class).setup().get();
		// As on a device where the player granted it; getOpenUDID needs it.
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		// The shadow lets tests set the device id, SIM serial, SIM state and phone type that
		// MobileUtils reads.
		tm = shadowOf(activity.getSystemService(TelephonyManager.class));
	}

	/**
	 * Returns the newest message for the tag. It throws if nothing was logged under that tag, so a
	 * missing log fails the test there.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	/**
	 * Runs every task queued on the main looper, such as those posted through the main-looper
	 * Handler given to init. Toasts and dialogs posted that way appear only after this.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsTheEngineViewAndTheSdk() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
		assertSame(activity, AndroidUtils.gActivity);
		assertSame(activity, ZuoYaoJi.getContext());
		assertSame(activity, CommonSDK_Utils.ACTIVITY);
		assertTrue(CommonSDK_Utils.getIsinit());
	}

	@Test
	public void loginShowsTheStartDialogAndTheButtonNeedsAFirstLogin() {
		// With no login yet, the button press must toast sdk_btn_login and open no dialog. Once
		// Login() has shown the start dialog, the same press must show a fresh one.
		CommonSDK_Utils.isIntoLogin = false;
		CommonSDK_Utils.BtnChannelLogin();
		idle();
		assertEquals(activity.getString(R.string.sdk_btn_login), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		CommonSDK_Utils.Login();
		idle();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		first.dismiss();
		CommonSDK_Utils.BtnChannelLogin();
		idle();
		// A new dialog instance is expected, not the dismissed one shown again.
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loginCallbackHandsLuaTheUserAndTheDevice() {
		// No idle() is needed, so the Lua call is made synchronously. The expected chunk is the
		// three user fields, then the OS release, the channel name and the open UDID.
		CommonSDK_Utils.LoginCB("u1", "uu1", "uc1");
		assertEquals("local uc=require'AndroidSDK_common';uc:LoginCB(\"u1\",\"uu1\",\"uc1\",\""
				+ Build.VERSION.RELEASE + "\",\"huanwengp10\",\"" + MobileUtils.getOpenUDID() + "\");", lastLog("Lua"));
	}

	@Test
	public void payHandsTheLibraryTheGoodsTheServerAndTheLoggedInUser() {
		CommonSDK_Utils.LoginCB("u2", "uu2", "uc2");
		// The request takes serverid from UserInformation's fourth argument (7) and userid from
		// LoginCB's third ("uc2"). From Pay it takes payload from the third argument ("gems") and
		// productId from the fifth ("g60").
		CommonSDK_Utils.UserInformation("r2", "role", "3", 7, "s7");
		CommonSDK_Utils.Pay("o1", 6f, "gems", "60 gems", "g60");
		idle();
		assertEquals("start productId=g60 serverid=7 userid=uc2 payload=gems: unpaid", lastLog("ReqPaymentMethods"));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aFailingPaymentLibraryGivesTheErrorToast() {
		// The static field is replaced so start() throws. Pay must catch this and post the
		// pay_error toast.
		CommonSDK_Utils.reqPaymentMethods = new ReqPaymentMethods() {
			@Override
			public void start() {
				throw new IllegalStateException("store down");
			}
		};
		CommonSDK_Utils.Pay("o2", 1f, "gold", "gold", "g1");
		idle();
		assertEquals(activity.getString(R.string.pay_error), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds the Lua chunk expected from fbSDKSuccessByType for a given type.
	 */
	private static String shared(String type) {
		return "local uc=require'AndroidSDK_common';uc:fbSDKSuccessByType(\"" + type + "\");";
	}

	@Test
	public void noticesReachLua() {
		CommonSDK_Utils.Logout();
		assertEquals("local uc=require'SDKfunction';uc:Logout();", lastLog("Lua"));
		CommonSDK_Utils.CancelLoading();
		assertEquals("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=116,cancel = true});", lastLog("Lua"));

		// While isActivityShare is true, "sharesuccess" gets an "a" prefix but "likesuccess"
		// passes unchanged. Once it is false, "sharesuccess" passes unchanged too.
		CommonSDK_Utils.isActivityShare = true;
		CommonSDK_Utils.fbSDKSuccessByType("sharesuccess");
		assertEquals(shared("asharesuccess"), lastLog("Lua"));
		CommonSDK_Utils.fbSDKSuccessByType("likesuccess");
		assertEquals(shared("likesuccess"), lastLog("Lua"));
		CommonSDK_Utils.isActivityShare = false;
		CommonSDK_Utils.fbSDKSuccessByType("sharesuccess");
		assertEquals(shared("sharesuccess"), lastLog("Lua"));
	}

	/**
	 * Assumes InterNetFaile leaves an AlertDialog as the latest dialog, then presses the given
	 * button on it.
	 */
	private static void click(int button) {
		CommonSDK_Utils.InterNetFaile();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void networkFailureDialogRetriesOrQuits() {
		// The positive button must set isInited again without finishing or killing anything. The
		// negative button must finish the activity and kill its own process.
		CommonSDK_Utils.isInited = false;
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(CommonSDK_Utils.isInited);
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * Builds a connected NetworkInfo of the given type for the shadow ConnectivityManager to
	 * report.
	 */
	private static NetworkInfo network(int type) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
	}

	@Test
	public void networkStateByType() {
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
		// Expected mapping: Wi-Fi gives 2, mobile gives 1, and any other type or no active network
		// gives 0.
		assertEquals(2, AndroidUtils.NetworkSt());
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
		assertEquals(1, AndroidUtils.NetworkSt());
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET));
		assertEquals(0, AndroidUtils.NetworkSt());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, AndroidUtils.NetworkSt());
	}

	@Test
	public void channel() {
		assertEquals("huanwengp10", AndroidUtils.ChannelName());
		assertEquals(0, AndroidUtils.ChannelID());
	}

	@Test
	public void pushReachesTheClientWithTheActivity() {
		AndroidUtils.MiPush_setAlias("alias1");
		// The category goes through as null, and the context handed over is the activity.
		assertEquals("setAlias alias1 null " + activity, lastLog("MiPushClient"));
		AndroidUtils.MiPush_subscribe("topic1");
		assertEquals("subscribe topic1 null " + activity, lastLog("MiPushClient"));
	}

	@Test
	public void restartLaunchesTheGameAgainAndExitKills() {
		// The restart intent must target ZuoYaoJi with FLAG_ACTIVITY_CLEAR_TOP and kill the
		// current process. Clearing the kill record afterwards means the later check sees only
		// SystemExit's kill.
		AndroidUtils.RestartGame();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZuoYaoJi.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ShadowProcess.clearKilledProcesses();
		AndroidUtils.SystemExit();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void openUdidFollowsTheAndroidIdTheDeviceIdAndTheSimSerial() {
		// The same inputs must give the same UDID. Changing the device id, the SIM serial and the
		// Android id one at a time must each give a new value, so the set ends with 4 entries.
		Set<String> udids = new HashSet<>();
		tm.setDeviceId("dev1");
		tm.setSimSerialNumber("sim1");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid1");
		udids.add(MobileUtils.getOpenUDID());
		assertEquals(udids.iterator().next(), MobileUtils.getOpenUDID());
		tm.setDeviceId("dev2");
		udids.add(MobileUtils.getOpenUDID());
		tm.setSimSerialNumber("sim2");
		udids.add(MobileUtils.getOpenUDID());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid2");
		udids.add(MobileUtils.getOpenUDID());
		assertEquals(4, udids.size());
		tm.setSimSerialNumber("89860012"); // its hash is negative
		// With this serial, changing the device id must still change the result.
		String udid = MobileUtils.getOpenUDID();
		tm.setDeviceId("dev1");
		assertNotEquals(udid, MobileUtils.getOpenUDID());
	}

	@Test
	public void simStateTags() {
		// States map to tags in array order. SIM_STATE_NOT_READY has no tag of its own and falls
		// to "default".
		int[] states = { TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_NETWORK_LOCKED,
				TelephonyManager.SIM_STATE_PIN_REQUIRED, TelephonyManager.SIM_STATE_PUK_REQUIRED,
				TelephonyManager.SIM_STATE_READY, TelephonyManager.SIM_STATE_UNKNOWN, TelephonyManager.SIM_STATE_NOT_READY };
		String[] tags = { "noSIM", "lock_by_NETWORK", "lock_by_PIN", "lock_by_PUK", "ready", "unknown", "default" };
		for (int i = 0; i < states.length; i++) {
			tm.setSimState(states[i]);
			assertEquals(tags[i], MobileUtils.SimState());
		}
	}

	@Test
	public void phoneTypeNames() {
		// 9 is none of the four listed phone types, so "default" is expected.
		int[] types = { TelephonyManager.PHONE_TYPE_CDMA, TelephonyManager.PHONE_TYPE_GSM,
				TelephonyManager.PHONE_TYPE_NONE, TelephonyManager.PHONE_TYPE_SIP, 9 };
		String[] names = { "CDMA", "GSM", "NONE", "SIP", "default" };
		for (int i = 0; i < types.length; i++) {
			tm.setPhoneType(types[i]);
			assertEquals(names[i], MobileUtils.PhoneType());
		}
	}

	@Test
	public void deviceFacts() throws Exception {
		// Takes the second whitespace-separated field of the first /proc/meminfo line (the
		// MemTotal figure). This reads the host's file, so the test needs a host that has one.
		String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1];
		assertEquals(memTotal, MobileUtils.getTotalMemory());
		assertEquals(activity.getCacheDir().getPath(), MobileUtils.getWritablePath());
		assertEquals(Build.VERSION.RELEASE, MobileUtils.getSystemVersion());
		ShadowBuild.setBoard("board1");
		ShadowBuild.setDevice("device1");
		ShadowBuild.setModel("model1");
		// The model string is built as board_device(model): "board1_device1(model1)".
		assertEquals("board1_device1(model1)", MobileUtils.getDeviceModel());
		// "35" must match the API level this Robolectric run simulates.
		assertEquals("35", MobileUtils.getDeviceAPIVersion());
	}

	@Test
	public void pasteBoardTakesTheText() {
		MobileUtils.setStringToPasteBoard("gift-123");
		// The text is read back from the system ClipboardManager, so setStringToPasteBoard must
		// write there.
		assertEquals("gift-123", activity.getSystemService(ClipboardManager.class).getText().toString());
	}
}
