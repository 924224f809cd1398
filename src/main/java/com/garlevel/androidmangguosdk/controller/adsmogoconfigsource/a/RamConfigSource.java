/*
 * Serves config from the static ramConfigCache, keyed by appId + adType + countryCode, into the
 * center's config list. On a miss it passes the call to nextSource, or stops if there is none.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.a;

import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigData;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.ConfigSource;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.util.L;

public final class RamConfigSource extends ConfigSource
{
  public RamConfigSource(AndroidmangguosdkConfigInterface configInterface)
  {
    super(configInterface);
  }

  @Override
  public final void refreshConfig()
  {
    if (this.configInterface == null)
    {
      L.i("AdsMOGO SDK", "AndroidmangguosdkConfigRamSourceFast refreshConfig adsMogoLayout is null");
      return;
    }
    AndroidmangguosdkConfigCenter configCenter = this.configInterface.getAndroidmangguosdkConfigCenter();
    if (configCenter == null)
    {
      L.e("AdsMOGO SDK", "configCenter is null");
      return;
    }
    AndroidmangguosdkConfigData configData = null;
    // With an empty cache the lookup is skipped, and the call goes straight to the miss path.
    if (AndroidmangguosdkConfigCenter.ramConfigCache.size() > 0)
    {
      L.i("AdsMOGO SDK", "ramConfig size > 0");
      String appId = configCenter.getAppid();
      int adType = configCenter.getAdType();
      String countryCode = configCenter.getCountryCode();
      // Example key: appId "abc", adType 32 and country "cn" give "abc32cn", the same format the
      // other sources write.
      configData = AndroidmangguosdkConfigCenter.ramConfigCache.get(appId + adType + countryCode);
    }
    if (configData == null)
    {
      L.i("AdsMOGO SDK", "ram is null");
      if (this.nextSource != null)
                this.nextSource.refreshConfig();
      return;
    }
    L.i("AdsMOGO SDK", "ram is not null");
    if (configCenter.adsMogoConfigDataList != null)
    {
      configCenter.adsMogoConfigDataList.addConfigData(configData);
      // A hit clears nextSource, so later misses on this instance reach no further source. If the
      // config list is null, the hit is dropped and the chain is not followed.
      this.nextSource = null;
    }
  }
}
