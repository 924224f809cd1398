/*
 * Reads screen size, density and orientation from the activity's resources at the moment of the
 * call.
 */
package com.garlevel.androidmangguosdk.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class AndroidmangguosdkScreenCalc {
	private AndroidmangguosdkScreenCalc() {
	}

	/** The screen's short side, then its long side, in pixels, whatever the orientation. */
	public static int[] getWidthAndHeight(Activity activity) {
		// Example: 1920 by 1080 in landscape gives {1080, 1920}, the same as in portrait.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return new int[] { Math.min(metrics.widthPixels, metrics.heightPixels),
				Math.max(metrics.widthPixels, metrics.heightPixels) };
	}

	public static float getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static boolean getScreenIsHorizontal(Activity activity) {
		// Only landscape counts; portrait, square or undefined give false.
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
