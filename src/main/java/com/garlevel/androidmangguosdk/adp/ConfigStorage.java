/*
 * Converts a config section between JSON text and AndroidmangguosdkConfigData, and keeps the raw
 * text in private shared preferences. saveConfig stores the text unchanged under appId + adType +
 * countryCode. loadConfig reparses it on every call, so a stored section goes through the same
 * parseConfig as one fresh from the server. The file also turns a CDMA cell location into a map of
 * strings.
 */
package com.garlevel.androidmangguosdk.adp;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;

import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigData;
import com.garlevel.androidmangguosdk.model.obj.Extra;
import com.garlevel.androidmangguosdk.model.obj.Ration;
import com.garlevel.androidmangguosdk.util.L;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads config sections and keeps them in app storage, keyed by app id, ad type and country. A
 * section is {"extra":{"timestamp":…,"cl":…},"rations":[{"nid":…,"type":…,"isCc":…,"cc":…,"tag":…}]}.
 */
public final class ConfigStorage {
	private static final String PREFERENCES = "androidmangguosdk_config";

	private ConfigStorage() {
	}

	/** The section's config, or null when it is not a config section. */
	public static AndroidmangguosdkConfigData parseConfig(String json, String countryCode) {
		try {
			// Only rations, and each ration's nid and type, are required. A missing one throws
			// JSONException, which makes the whole section null. Extra and the other fields fall
			// back to the opt defaults: false and empty strings.
			JSONObject root = new JSONObject(json);
			Extra extra = new Extra();
			JSONObject extraJson = root.optJSONObject("extra");
			if (extraJson != null) {
				extra.timestamp = extraJson.optString("timestamp");
				extra.cl = extraJson.optBoolean("cl");
			}
			// The country code comes from the caller, never from the JSON.
			AndroidmangguosdkConfigData configData = new AndroidmangguosdkConfigData(extra, countryCode);
			JSONArray rations = root.getJSONArray("rations");
			// Rations keep their JSON order, which is the order in which they are tried.
			for (int i = 0; i < rations.length(); i++) {
				JSONObject rationJson = rations.getJSONObject(i);
				Ration ration = new Ration();
				ration.nid = rationJson.getString("nid");
				// getInt also accepts a numeric string, so "3" in the JSON becomes 3.
				ration.type = rationJson.getInt("type");
				ration.isCc = rationJson.optBoolean("isCc");
				ration.cc = rationJson.optString("cc");
				ration.tag = rationJson.optString("tag");
				configData.getRationList().add(ration);
			}
			return configData;
		} catch (JSONException e) {
			L.e("androidmangguosdk", "not a config section", e);
			return null;
		}
	}

	public static void saveConfig(Context context, String appId, String adType, String countryCode, String json) {
		// commit writes synchronously, and a second save under the same key replaces the first.
		// The key is a plain concatenation with no separator: appId "ab", adType "128" and country
		// "CN" give "ab128CN".
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(appId + adType + countryCode, json).commit();
	}

	/** The saved config for the key, or null. */
	public static AndroidmangguosdkConfigData loadConfig(Context context, String appId, String adType, String countryCode) {
		String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
				.getString(appId + adType + countryCode, null);
		// Stored text that no longer parses gives null, exactly as no stored text would.
		return json == null ? null : parseConfig(json, countryCode);
	}

	/** A CDMA cell's base station id, latitude, longitude, network id and system id. */
	public static Map<String, String> getCdmaCellInfo(CellLocation cellLocation) {
		// The cast throws ClassCastException for any non-CDMA location, so only CDMA locations may
		// be passed.
		CdmaCellLocation cdma = (CdmaCellLocation) cellLocation;
		Map<String, String> cellInfo = new HashMap<String, String>();
		// Each value is the raw int field rendered as a decimal string, with no unit conversion.
		cellInfo.put("baseStationId", String.valueOf(cdma.getBaseStationId()));
		cellInfo.put("baseStationLatitude", String.valueOf(cdma.getBaseStationLatitude()));
		cellInfo.put("baseStationLongitude", String.valueOf(cdma.getBaseStationLongitude()));
		cellInfo.put("networkId", String.valueOf(cdma.getNetworkId()));
		cellInfo.put("systemId", String.valueOf(cdma.getSystemId()));
		return cellInfo;
	}
}
