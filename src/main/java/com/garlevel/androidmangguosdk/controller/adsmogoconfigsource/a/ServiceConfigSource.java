/*
 * Fetches config through CallService, sending the timestamp of the list's current config so the
 * service can compare versions. A result is cached under appId + adType + countryCode and either
 * updates the list or is added to it. When the fetch yields nothing, the call passes to nextSource
 * only if the list is still empty.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.a;

import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigData;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.CallService;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.ConfigSource;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.model.obj.Extra;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtil;
import com.garlevel.androidmangguosdk.util.L;

public final class ServiceConfigSource extends ConfigSource
{
  public ServiceConfigSource(AndroidmangguosdkConfigInterface configInterface)
  {
    super(configInterface);
  }

  @Override
  public final void refreshConfig()
  {
    if (this.configInterface == null)
    {
      L.i("AdsMOGO SDK", "AndroidmangguosdkConfigServiceSource refreshConfig adsMogoConfigInterface is null");
      return;
    }
    AndroidmangguosdkConfigCenter configCenter = this.configInterface.getAndroidmangguosdkConfigCenter();
    if (configCenter == null)
    {
      L.e("AdsMOGO SDK", "configCenter is null");
      return;
    }
    if (configCenter.adsMogoConfigDataList == null)
    {
      L.i("AdsMOGO SDK", "AndroidmangguosdkConfigServiceSource refreshConfig configList is null");
      return;
    }
    // Stays empty when the list has no entries or the entry has no extra.
    String timestamp = "";
    if (configCenter.adsMogoConfigDataList.size() > 0)
    {
      Extra extra = configCenter.adsMogoConfigDataList.getConfigData(false).getExtra();
      if (extra != null)
        timestamp = extra.timestamp;
    }
    // adType 32 always sends "0", whatever is stored.
    if (configCenter.getAdType() == 32)
      timestamp = "0";
    L.i("AdsMOGO SDK", "Config timeStamp is :" + timestamp);
    AndroidmangguosdkConfigData configData = new CallService(this.configInterface, timestamp).fetchConfig();
    if (configData != null)
    {
      L.i("AdsMOGO SDK", "AndroidmangguosdkConfigCallService configData is not null");
      String appId = configCenter.getAppid();
      int adType = configCenter.getAdType();
      String countryCode = configCenter.getCountryCode();
      AndroidmangguosdkConfigCenter.ramConfigCache.put(appId + adType + countryCode, configData);
      // The entry is replaced only for adType 32 while splashTimerRunning is true, within
      // RomConfigSource's one-second window, and the list is non-empty. Every other case appends
      // the result.
      if ((configCenter.getAdType() == 32) && (AndroidmangguosdkUtil.splashTimerRunning) && (configCenter.adsMogoConfigDataList.size() != 0))
      {
        L.d("AdsMOGO SDK", "splash getinfo the service");
        configCenter.adsMogoConfigDataList.updateConfigData(configData);
      }
      else
      {
        L.d("AdsMOGO SDK", "splash getinfo the rom");
        configCenter.adsMogoConfigDataList.addConfigData(configData);
      }
      return;
    }
    L.i("AdsMOGO SDK", "AndroidmangguosdkConfigCallService configData is null");
    // Fallback happens only when nothing has been loaded yet; an existing entry stays in use.
    if (configCenter.adsMogoConfigDataList.size() <= 0)
            this.nextSource.refreshConfig();
  }
}
