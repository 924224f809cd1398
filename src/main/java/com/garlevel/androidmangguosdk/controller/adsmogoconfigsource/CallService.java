/*
 * Fetches a config section from the server for the controller's app id, ad type and country. It
 * passes the timestamp given at construction so the server can answer that nothing newer exists. A
 * fresh section is parsed and, while an activity is still reachable, its raw text is saved through
 * ConfigStorage for loadConfig to read later. The call blocks on the network.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garlevel.androidmangguosdk.adp.ConfigStorage;
import com.garlevel.androidmangguosdk.controller.AndroidmangguosdkNetWorkHelper;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkRequestDomain;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtilTool;
import com.garlevel.androidmangguosdk.util.L;

import java.lang.ref.WeakReference;

/**
 * Asks the ad server for the app's config, sending the timestamp of the config already held.
 */
public final class CallService {
	private final AndroidmangguosdkConfigInterface configInterface;
	private final String timestamp;

	public CallService(AndroidmangguosdkConfigInterface configInterface, String timestamp) {
		this.configInterface = configInterface;
		this.timestamp = timestamp;
	}

	/**
	 * The server's config, saved in storage; null when the server gives no answer, or answers
	 * with "rts" because it has nothing newer than the timestamp.
	 */
	public AndroidmangguosdkConfigData fetchConfig() {
		AndroidmangguosdkConfigCenter configCenter = configInterface.getAndroidmangguosdkConfigCenter();
		String appId = configCenter.getAppid();
		// The ad type becomes its decimal text, so 128 gives "128", and that text goes into both
		// the URL and the storage key.
		String adType = "" + configCenter.getAdType();
		String countryCode = configCenter.getCountryCode();
		String url = AndroidmangguosdkRequestDomain.getServiceUrl("cfg",
				String.format(AndroidmangguosdkRequestDomain.urlConfig, appId, adType, countryCode, timestamp));
		String json = new AndroidmangguosdkNetWorkHelper().getContentByGetType(url);
		// An empty or absent answer and an answer carrying the rts key both give null, so the
		// caller cannot tell them apart.
		if (TextUtils.isEmpty(json) || AndroidmangguosdkUtilTool.hasRtsKey(json)) {
			L.i("androidmangguosdk", "no newer config from the server");
			return null;
		}
		AndroidmangguosdkConfigData configData = ConfigStorage.parseConfig(json, countryCode);
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		Context context = activityReference == null ? null : activityReference.get();
		// Only text that parsed is saved, so storage never holds a section parseConfig rejects.
		// With no activity, the parsed config is still returned but not saved.
		if (configData != null && context != null) {
			ConfigStorage.saveConfig(context, appId, adType, countryCode, json);
		}
		return configData;
	}
}
