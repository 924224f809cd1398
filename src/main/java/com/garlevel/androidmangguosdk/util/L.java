/*
 * Thin static wrappers, one per log level, with no filtering of their own; whatever the platform's
 * log settings allow is printed.
 */
package com.garlevel.androidmangguosdk.util;

import android.util.Log;

/**
 * The SDK's log: every message goes to android.util.Log under the caller's tag.
 */
public final class L {
	private L() {
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	/**
	 * Messages meant for the app's developer, such as the welcome line and the app id.
	 */
	public static void d_developer(String tag, String msg) {
		// Goes out at info level, not debug, despite the d in its name.
		Log.i(tag, msg);
	}
}
