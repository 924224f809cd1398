/*
 * Reads the configuration stored on the device for the current app id, ad type and country code.
 * When one exists, it installs it in the data list and copies it into the shared in-memory cache
 * under the key the RAM source reads. Either way it then passes control to the next source, so a
 * stored config serves at once while a later source can still refresh it. It needs a live Activity
 * from the interface's weak reference, because storage is read through it.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.source;

import android.app.Activity;

import com.garlevel.androidmangguosdk.adp.ConfigStorage;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigData;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.ConfigSource;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.util.L;

import java.lang.ref.WeakReference;

public final class RomConfigSource extends ConfigSource {
	public RomConfigSource(AndroidmangguosdkConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	@Override
	public final void refreshConfig() {
		AndroidmangguosdkConfigCenter configCenter = null;
		if (configInterface == null) {
			L.i("AdsMOGO SDK","AndroidmangguosdkConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
			
			return;
		}
		configCenter = configInterface.getAndroidmangguosdkConfigCenter();// 获取配置中心实例
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		if(configCenter.adsMogoConfigDataList == null){
			L.i("AdsMOGO SDK","AndroidmangguosdkConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
			return;
		}

		WeakReference<Activity> weakReference = configInterface.getActivityReference();
		if (weakReference == null) {
			L.e("AdsMOGO SDK", "weakReference is null");
			return;
		}
		Activity activity = weakReference.get();
		if(activity == null){
			L.i("AdsMOGO SDK","AndroidmangguosdkConfigRomSourceFast refreshConfig adsMogoLayout is null");
			
			return;
		}
		
		String appId = configCenter.getAppid();
		int adType = configCenter.getAdType();
		String countryCode = configCenter.getCountryCode();
		// The ad type is passed as text, so 2 becomes "2". A null result means nothing is stored
		// for this key.
		AndroidmangguosdkConfigData rom = ConfigStorage.loadConfig(activity, appId,
				"" + adType, countryCode);// 从Rom里读取配置信息

		// Everything below runs only when a next source is set. Without one, even a config that
		// was found is neither applied nor cached.
		if (nextSource != null) {
			// 说明Rom中的配置信息列表中没有所需的配置信息
			if (rom == null) {
				L.i("AdsMOGO SDK", "rom is null");
				nextSource.refreshConfig();
			} else {// 取到配置信息
				L.i("AdsMOGO SDK", "rom is no null");
				configCenter.adsMogoConfigDataList.setConfigData(rom);// 拿数据
				AndroidmangguosdkConfigCenter.configCache.put(appId + adType + countryCode, rom);
				nextSource.refreshConfig();
			}
		}
	}
}
