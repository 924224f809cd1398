/*
 * ramConfigCache is static, so clearing it drops the cached configs of every controller in the
 * process, not just one.
 */
package com.garlevel.androidmangguosdk.util;

import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;

public final class CacheHelper {
	private CacheHelper() {
	}

	/** Empties the memory cache that the config sources fill and read first. */
	public static void clearCache() {
		AndroidmangguosdkConfigCenter.ramConfigCache.clear();
	}
}
