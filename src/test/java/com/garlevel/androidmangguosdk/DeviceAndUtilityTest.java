/*
 * Checks the SDK's utility code outside any ad round, each test on its own Robolectric
 * application. It covers the telephony JSON for a GSM or CDMA cell, checkMark over a first use,
 * the same hour, a later hour and a later day, and the Platform chosen for custom and network
 * types. It also covers the hashes, the top-level rts check, asset and apk lookups, external
 * storage, downloadAPK and the WebView zoom controls. The time-zone test sets the default zone
 * itself and restores it in a finally block, since that default is shared by the whole process.
 */
package com.garlevel.androidmangguosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.webkit.WebView;

import com.garlevel.androidmangguosdk.controller.service.UpdateService;
import com.garlevel.androidmangguosdk.controller.telephony.TelephonyInfoCollector;
import com.garlevel.androidmangguosdk.model.Platform;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtilTool;
import com.garlevel.androidmangguosdk.util.GetUserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndUtilityTest {
	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void theTelephonyInfoHasTheGsmOrTheCdmaCell() throws Exception {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		GsmCellLocation gsm = new GsmCellLocation();
		// setLacAndCid takes lac then cid, so lac is 12 and cid is 34; the expected string also
		// fixes the key order, cid before lac.
		gsm.setLacAndCid(12, 34);
		shadowOf(telephony).setCellLocation(gsm);
		JSONObject json = new TelephonyInfoCollector(context).getTelephonyInfo().toJson();
		assertEquals("gsm", json.getString("cell_type"));
		assertEquals("{\"cid\":\"34\",\"lac\":\"12\"}", json.getJSONObject("cell_location").toString());

		CdmaCellLocation cdma = new CdmaCellLocation();
		// The arguments are base station id 1, latitude 2, longitude 3, system id 4 and network id
		// 5, so reading id, latitude, longitude, network and system gives "1 2 3 5 4".
		cdma.setCellLocationData(1, 2, 3, 4, 5);
		shadowOf(telephony).setCellLocation(cdma);
		JSONObject cell = new TelephonyInfoCollector(context).getTelephonyInfo().toJson().getJSONObject("cell_location");
		assertEquals("1 2 3 5 4", cell.getString("base_station_id") + " " + cell.getString("base_station_latitude") + " "
				+ cell.getString("base_station_longitude") + " " + cell.getString("network_id") + " " + cell.getString("system_id"));
	}

	@Test
	public void checkMarkTellsAFirstUseTheSameHourALaterHourAndALaterDay() {
		// a zone where it is noon now, so that the hour before is on the same day
		int utcHour = Integer.parseInt(new SimpleDateFormat("H") {{ setTimeZone(TimeZone.getTimeZone("UTC")); }}.format(new Date()));
		TimeZone zone = TimeZone.getDefault();
		// The zone offset makes local time about noon: at 15:00 UTC it becomes GMT-3, and at 04:00
		// UTC GMT+8, so hour 11 today is an earlier hour of the same day.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (utcHour <= 12 ? "+" : "-") + Math.abs(12 - utcHour)));
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// The first call for "app" answers 1 and stores a mark; a second call within the same
			// hour answers 0.
			assertEquals(1, AndroidmangguosdkUtilTool.checkMark(context, "app"));
			assertEquals(0, AndroidmangguosdkUtilTool.checkMark(context, "app"));
			// The preference file and the mark are both named from the package name, the key and
			// the MAC-based id with its colons removed. The stored value is that name,
			// "Delimiter", yyMMdd and the hour, which lets the test plant marks of its own.
			String markName = GetUserInfo.getPackageName(context) + "app" + GetUserInfo.getIDByMAC(context).replaceAll(":", "");
			// Formatted after setDefault, so this is the date in the noon zone.
			String today = new SimpleDateFormat("yyMMdd").format(new Date());
			context.getSharedPreferences(markName, Context.MODE_PRIVATE).edit().putString("mark", markName + "Delimiter" + today + "11").commit();
			// A mark from hour 11 today, an hour before local noon, answers 3 for a later hour.
			assertEquals(3, AndroidmangguosdkUtilTool.checkMark(context, "app"));
			String yesterday = new SimpleDateFormat("yyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
			context.getSharedPreferences(markName, Context.MODE_PRIVATE).edit().putString("mark", markName + "Delimiter" + yesterday + "12").commit();
			// A mark from yesterday answers 2 for a later day, even though its hour 12 matches the
			// current hour.
			assertEquals(2, AndroidmangguosdkUtilTool.checkMark(context, "app"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void theCustomTypesNameTheCustomAdapterForEveryKindAndOtherNetworksOnlyTheirOwn() {
		// Every one of these custom types answers it 1 and the same public custom adapter class.
		for (int type : new int[] { 9, 27, 45, 48, 54 }) {
			Platform platform = AndroidmangguosdkUtilTool.getPlatformInfo(type);
			assertEquals(1, platform.it);
			assertEquals("com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter", platform.ia);
		}
		// A network type such as 1 answers its own values instead: tt 0, it 3 and an empty is.
		Platform network = AndroidmangguosdkUtilTool.getPlatformInfo(1);
		assertEquals(0, network.tt);
		assertEquals(3, network.it);
		assertEquals("", network.is);
	}

	@Test
	public void theHashesAndTheMissingDeviceId() {
		// md5 and convertToHex give the same 32-digit lowercase hex for "abc", so convertToHex
		// hashes its input rather than only hex-encoding it; encrypt gives a different digest.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", AndroidmangguosdkUtilTool.md5("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", AndroidmangguosdkUtilTool.convertToHex("abc"));
		assertEquals("8990c983ea56d4295181e4b563f0b4b6", AndroidmangguosdkUtilTool.encrypt("abc"));
		assertEquals("000000000000000", GetUserInfo.getDeviceID(context));
		assertEquals("00000000000000000000000000000000", AndroidmangguosdkUtilTool.convertToHex(GetUserInfo.getDeviceID(context)));
		assertEquals("", AndroidmangguosdkUtilTool.convertToHex(""));
	}

	@Test
	public void onlyATopLevelRtsKeyCounts() {
		// Only an rts key at the top level counts; a nested one answers false, and text that is
		// not JSON answers false rather than throwing.
		assertTrue(AndroidmangguosdkUtilTool.hasRtsKey("{\"rts\":\"1\"}"));
		assertFalse(AndroidmangguosdkUtilTool.hasRtsKey("{\"a\":{\"rts\":\"1\"}}"));
		assertFalse(AndroidmangguosdkUtilTool.hasRtsKey("not json"));
	}

	@Test
	public void assetsFilesAndStorage() throws Exception {
		assertNotNull(AndroidmangguosdkUtilTool.openAsset(context, "example0001.config"));
		// A missing asset gives null rather than an exception, and a file that is not an apk gives
		// a null package name.
		assertNull(AndroidmangguosdkUtilTool.openAsset(context, "missing.png"));
		File notAnApk = File.createTempFile("not", ".apk");
		assertNull(AndroidmangguosdkUtilTool.getApkPackageName(context, notAnApk.getPath()));
		// getSDcardPath follows the storage state: with storage removed it is an empty path, and
		// with storage mounted it is the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("", GetUserInfo.getSDcardPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), GetUserInfo.getSDcardPath());
	}

	@Test
	public void downloadApkStartsTheDownloadOnlyForALink() {
		// An empty link starts no service; a link starts UpdateService with the link in the
		// mogo_link extra.
		AndroidmangguosdkUtilTool.downloadAPK(0, null, "", "app", context);
		assertNull(shadowOf(context).getNextStartedService());
		AndroidmangguosdkUtilTool.downloadAPK(0, null, "http://files.example.com/app.apk", "app", context);
		Intent download = shadowOf(context).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://files.example.com/app.apk", download.getStringExtra("mogo_link"));
	}

	@Test
	public void zoomControlsAreHidden() {
		WebView webView = new WebView(context);
		AndroidmangguosdkUtilTool.disableZoomControls(webView.getSettings(), webView);
		assertFalse(webView.getSettings().getDisplayZoomControls());
	}
}
