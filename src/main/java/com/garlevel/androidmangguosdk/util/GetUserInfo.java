/*
 * Each getter asks the platform directly and falls back to a fixed value instead of throwing:
 * device id, version code, package name, MAC address and storage path.
 */
package com.garlevel.androidmangguosdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * What the SDK reports about the device and the host app.
 */
public final class GetUserInfo {
	/** The device id when the device gives none; convertToHex treats it apart. */
	private static final String NO_DEVICE_ID = "000000000000000";

	private GetUserInfo() {
	}

	public static String getDeviceID(Context context) {
		String deviceId = null;
		// A missing phone permission, absent telephony or any other exception is caught and
		// logged, leaving deviceId null.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				deviceId = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
			L.w("androidmangguosdk", "no device id: " + e);
		}
		// Null and empty both map to NO_DEVICE_ID, so callers never get null here.
		return TextUtils.isEmpty(deviceId) ? NO_DEVICE_ID : deviceId;
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Any lookup failure gives 0.
			return 0;
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** The Wi-Fi MAC address, or "" when there is none. */
	public static String getIDByMAC(Context context) {
		try {
			// The Wi-Fi service is taken from the application context, not from the context passed
			// in.
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			L.w("androidmangguosdk", "no mac address: " + e);
		}
		return "";
	}

	/** The external storage root, or "" when none is mounted. */
	public static String getSDcardPath() {
		// Only the mounted read-write state counts; read-only storage also gives "".
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return "";
	}
}
