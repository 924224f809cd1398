/*
 * Static flags shared across threads; volatile makes a write on one thread visible to the others
 * without locking.
 */
package com.garlevel.androidmangguosdk.util;

/**
 * Process-wide flags of the SDK.
 */
public final class AndroidmangguosdkUtil {
	/** "0" when UpdateService and CountService are both declared in the manifest, else "1". */
	public static volatile String cpaConfigFlag = "1";
	public static volatile boolean splashTimerRunning = false;
	/** Whether storage held a config for the last key that was looked up. */
	public static volatile boolean hasRomConfig = false;

	private AndroidmangguosdkUtil() {
	}
}
