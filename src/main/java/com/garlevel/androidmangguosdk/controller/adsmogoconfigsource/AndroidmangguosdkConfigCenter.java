/*
 * Holds one controller's request: app id, ad type and country code, all fixed at construction,
 * plus the list of configs found for it and the optional view group for video. The two static
 * caches are shared by every instance and thread, keyed by the same concatenation of app id, ad
 * type and country code. Being ConcurrentHashMaps, they reject null keys and values, so a missing
 * config cannot be cached as null.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource;

import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What one ad controller asks for (app id, ad type, country) and the configs found for it.
 */
public class AndroidmangguosdkConfigCenter {
	/** Configs by appId + adType + countryCode, filled and read by the source/ chain. */
	public static final Map<String, AndroidmangguosdkConfigData> configCache = new ConcurrentHashMap<String, AndroidmangguosdkConfigData>();
	/** Configs by appId + adType + countryCode, filled and read by the a/ chain. */
	public static final Map<String, AndroidmangguosdkConfigData> ramConfigCache = new ConcurrentHashMap<String, AndroidmangguosdkConfigData>();

	/**
	 * Each controller gets its own list, unlike the static caches above.
	 */
	public final AndroidmangguosdkConfigDataList adsMogoConfigDataList = new AndroidmangguosdkConfigDataList();
	/** Where a video ad is shown; null shows it full screen. */
	public final ViewGroup group;
	private final String appid;
	private final int adType;
	private final String countryCode;

	public AndroidmangguosdkConfigCenter(String appid, int adType, String countryCode, ViewGroup group) {
		this.appid = appid;
		this.adType = adType;
		this.countryCode = countryCode;
		this.group = group;
	}

	public String getAppid() {
		return appid;
	}

	/** 128 interstitial, 8 video. */
	public int getAdType() {
		return adType;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
