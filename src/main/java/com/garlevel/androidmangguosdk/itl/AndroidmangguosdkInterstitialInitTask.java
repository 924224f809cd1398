/*
 * Runs checkMark for the app id against the controller's activity and logs the mark it returns;
 * nothing else uses the mark.
 */
package com.garlevel.androidmangguosdk.itl;

import android.app.Activity;

import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtilTool;
import com.garlevel.androidmangguosdk.util.L;

/**
 * The SDK's once-per-process start: it marks this hour's use of the app for its app id.
 */
final class AndroidmangguosdkInterstitialInitTask implements Runnable {
	private final AndroidmangguosdkConfigInterface configInterface;

	AndroidmangguosdkInterstitialInitTask(AndroidmangguosdkConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	@Override
	public void run() {
		Activity activity = configInterface.getActivityReference().get();
		// When the activity has been collected, the task does nothing.
		if (activity != null) {
			int mark = AndroidmangguosdkUtilTool.checkMark(activity, configInterface.getAndroidmangguosdkConfigCenter().getAppid());
			L.d("androidmangguosdk", "use mark " + mark);
		}
	}
}
