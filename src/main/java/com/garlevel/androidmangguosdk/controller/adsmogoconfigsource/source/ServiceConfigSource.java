/*
 * Fetches the configuration from the server through CallService. On success it caches the result
 * in memory under the appId+adType+countryCode key and merges it into the data list with
 * updateConfigData. It sends the timestamp of the config already in the list, so data installed
 * earlier by another source shapes the request. When the server returns nothing, it falls back to
 * the next source only if the list is still empty; otherwise the existing data stays in use.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.source;

import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigData;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.CallService;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.ConfigSource;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.model.obj.Extra;
import com.garlevel.androidmangguosdk.util.L;

public final class ServiceConfigSource extends ConfigSource {
	public ServiceConfigSource(AndroidmangguosdkConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig() {
		AndroidmangguosdkConfigCenter configCenter = null;
		if (configInterface == null) {
			L.i("AdsMOGO SDK","AndroidmangguosdkConfigServiceSource refreshConfig adsMogoConfigInterface is null");
			return;
		}
		configCenter = configInterface.getAndroidmangguosdkConfigCenter();// 获取配置中心实例
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("AdsMOGO SDK","AndroidmangguosdkConfigServiceSource refreshConfig configList is null");
			return;
		}
		// Stays empty when the list has no entries or the current entry has no Extra, as on a
		// first run with nothing cached or stored.
		String timestamp = "";
		// 链表中有数据时，取其中的时间戳
		if (configCenter.adsMogoConfigDataList.size() > 0) {
			AndroidmangguosdkConfigData configData = configCenter.adsMogoConfigDataList.getConfigData(false);
			Extra extra = configData.getExtra();
			if (extra != null) {
				timestamp = extra.timestamp;
			}
		}
		L.i("AdsMOGO SDK", "Config timeStamp is :" + timestamp);
		AndroidmangguosdkConfigData callData = new CallService(configInterface, timestamp).fetchConfig();
		if (callData != null) {
			L.i("AdsMOGO SDK", "AndroidmangguosdkConfigCallService configData is not null");
			String appId = configCenter.getAppid();
			int adType = configCenter.getAdType();
			String countryCode = configCenter.getCountryCode();
			//将服务器发来的数据缓存到内存中
			AndroidmangguosdkConfigCenter.configCache.put(appId + adType + countryCode, callData);
			configCenter.adsMogoConfigDataList.updateConfigData(callData);
		} else {
			L.i("AdsMOGO SDK", "AndroidmangguosdkConfigCallService configData is null");
			// 服务端获取不到数据且链表中没有数据时，交给下一级配置源
			if (configCenter.adsMogoConfigDataList.size() <= 0) {
				nextSource.refreshConfig();
			}
		}
	}
}
