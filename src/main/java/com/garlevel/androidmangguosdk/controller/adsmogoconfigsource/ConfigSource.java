/*
 * Holds what every config source needs, and links sources into a chain. The constructor copies the
 * config center and the application context from the config interface once. chain sets each
 * nextSource in array order and returns the head, on which a caller runs refreshConfig.
 * applyConfig puts the found config into use in the shared config center.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource;

import android.app.Activity;
import android.content.Context;

import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * One link of a chain of config sources: a source that has no config hands on to nextSource.
 */
public abstract class ConfigSource {
	public AndroidmangguosdkConfigInterface configInterface;
	public ConfigSource nextSource;
	public AndroidmangguosdkConfigCenter configCenter;
	public Context context;
	public Timer configTimer;

	/**
	 * With a null interface, or an activity that has already been collected, configCenter or
	 * context stays null.
	 */
	public ConfigSource(AndroidmangguosdkConfigInterface configInterface) {
		this.configInterface = configInterface;
		if (configInterface != null) {
			configCenter = configInterface.getAndroidmangguosdkConfigCenter();
			WeakReference<Activity> activityReference = configInterface.getActivityReference();
			Activity activity = activityReference == null ? null : activityReference.get();
			if (activity != null) {
				context = activity.getApplicationContext();
			}
		}
	}

	/** Links the sources in the order given and returns the first. */
	public static ConfigSource chain(ConfigSource... sources) {
		// Expects at least one source; a single source gets no nextSource.
		for (int i = 0; i + 1 < sources.length; i++) {
			sources[i].nextSource = sources[i + 1];
		}
		return sources[0];
	}

	public abstract void refreshConfig();

	/** The newest config found becomes the one in use; older ones are dropped. */
	public void applyConfig() {
		// configCenter must be set here, so the source must have been built with a non-null
		// configInterface.
		AndroidmangguosdkConfigDataList list = configCenter.adsMogoConfigDataList;
		list.setConfigData(list.getConfigData(false));
	}
}
