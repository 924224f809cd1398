/*
 * Looks up an ad configuration already held in the shared in-memory cache and, on a hit, installs
 * it in the config center's data list. On a miss it hands the request to the next source in the
 * chain. The cache key is the app id, ad type and country code joined with no separators.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.source;

import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigData;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.ConfigSource;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.util.L;

public final class RamConfigSource extends ConfigSource {
	public RamConfigSource(AndroidmangguosdkConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig() {
		AndroidmangguosdkConfigCenter configCenter = null;
		if (configInterface == null) {
			L.i("AdsMOGO SDK",
					"AndroidmangguosdkConfigRamSourceNormal refreshConfig adsMogoLayout is null");
			return;
		}
		configCenter = configInterface.getAndroidmangguosdkConfigCenter();// 获取配置中心实例
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		// 从内存里读取配置数据
		AndroidmangguosdkConfigData ram = null;
		// The lookup is skipped when the cache is empty, which leaves ram null so the miss path
		// runs. The key matches the one the ROM and service sources store under: app id abc, type
		// 2 and country CN give abc2CN.
		if (AndroidmangguosdkConfigCenter.configCache.size() > 0) {
			String appId = configCenter.getAppid();
			int adType = configCenter.getAdType();
			String countryCode = configCenter.getCountryCode();
			ram = AndroidmangguosdkConfigCenter.configCache
					.get(appId + adType + countryCode);
		}
		// 内存中没有配置信息，交给下一级配置源
		if (ram == null) {
			L.i("AdsMOGO SDK", "ram is null");
			if (nextSource != null)
				nextSource.refreshConfig();
		} else {// 如果内存中有配置信息,则直接获取
			L.i("AdsMOGO SDK", "ram is no null");
			if (configCenter.adsMogoConfigDataList != null)
				configCenter.adsMogoConfigDataList.setConfigData(ram);
		}
	}
}
