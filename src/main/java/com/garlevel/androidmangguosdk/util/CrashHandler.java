/*
 * Installs itself as the default uncaught-exception handler, wrapping whatever handler was set
 * before, so the app's own crash handling still runs after the log line.
 */
package com.garlevel.androidmangguosdk.util;

import android.content.Context;

/**
 * Logs an uncaught exception with the app id, then hands it to the handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler previous;
	private final String appId;

	private CrashHandler(Thread.UncaughtExceptionHandler previous, String appId) {
		this.previous = previous;
		this.appId = appId;
	}

	public static synchronized void init(Context context, String appId) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init finds a CrashHandler already in place and changes nothing, so the first
		// app id is kept.
		if (!(current instanceof CrashHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current, appId));
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		L.e("androidmangguosdk", "crash in " + thread.getName() + ", app " + appId, throwable);
		// With no earlier handler, the exception is only logged here.
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
