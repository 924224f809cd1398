/*
 * Runs once per fetch on a worker. It builds a new config center from the app key, the ad type
 * chosen by sdkType, the device's country and the app's view group. It then refreshes the chain of
 * sources and starts the report. The new center replaces any earlier one on the interstitial, so
 * configs listed before are no longer current there.
 */
package com.garlevel.androidmangguosdk.itl;

import android.app.Activity;
import android.view.ViewGroup;

import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.ConfigSource;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.OfflineConfigSource;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.SplashAdHolder;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.a.RamConfigSource;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.a.RomConfigSource;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.a.ServiceConfigSource;
import com.garlevel.androidmangguosdk.util.L;

import java.util.Locale;

/**
 * Fetches an ad controller's config: builds its config center, runs the sources memory, storage,
 * ad server and offline asset in turn, and reports the result (isReadyLoadAd) on the timer.
 */
final class AndroidmangguosdkInterstitialTJTask implements Runnable {
	private final AndroidmangguosdkInterstitial interstitial;
	private final AndroidmangguosdkConfigInterface configInterface;
	private final Activity activity;
	private final String appKey;
	private final boolean isRotate;
	private final int sdkType;
	private final ViewGroup group;

	AndroidmangguosdkInterstitialTJTask(AndroidmangguosdkInterstitial interstitial, AndroidmangguosdkConfigInterface configInterface,
			Activity activity, String appKey, boolean isRotate, int sdkType, ViewGroup group) {
		this.interstitial = interstitial;
		this.configInterface = configInterface;
		this.activity = activity;
		this.appKey = appKey;
		this.isRotate = isRotate;
		this.sdkType = sdkType;
		this.group = group;
	}

	@Override
	public void run() {
		// Gives the country in lower case under the root locale: a US locale gives "us", the form
		// used in config keys. A locale with no country gives an empty string.
		String countryCode = activity.getResources().getConfiguration().locale.getCountry().toLowerCase(Locale.ROOT);
		// sdkType 3 is video (ad type 8), any other interstitial (ad type 128)
		int adType = sdkType == 3 ? 8 : 128;
		L.d("androidmangguosdk", "config for " + appKey + ", ad type " + adType + ", country " + countryCode + ", rotate " + isRotate);
		// Set before the chain is built, because each ConfigSource copies configInterface's config
		// center in its constructor and keeps that copy.
		interstitial.configCenter = new AndroidmangguosdkConfigCenter(appKey, adType, countryCode, group);
		ConfigSource source = ConfigSource.chain(new RamConfigSource(configInterface), new RomConfigSource(configInterface),
				new ServiceConfigSource(configInterface), new OfflineConfigSource(configInterface));
		// refreshConfig is called on this task's thread; SplashAdHolder then reports on its own
		// timer thread.
		source.refreshConfig();
		new SplashAdHolder(source).reportConfig();
	}
}
