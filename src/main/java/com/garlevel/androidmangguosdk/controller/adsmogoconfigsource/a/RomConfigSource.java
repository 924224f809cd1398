/*
 * Loads stored config through ConfigStorage.loadConfig for the app id, ad type and country. On a
 * miss it records hasRomConfig as false and calls nextSource directly. On a hit it adds the config
 * to the list, caches it in ramConfigCache, and schedules a FallbackRunnable so nextSource
 * refreshes on the scheduler. For adType 32, a hit also starts a one-second timer that clears
 * splashTimerRunning. Every null check returns early without trying nextSource.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.a;

import android.app.Activity;

import com.garlevel.androidmangguosdk.adp.ConfigStorage;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigData;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.ConfigSource;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtil;
import com.garlevel.androidmangguosdk.util.L;
import com.garlevel.androidmangguosdk.util.Scheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public final class RomConfigSource extends ConfigSource
{
  /**
   * Made for each reset task, since ResetTimerTask cancels it and a cancelled Timer takes no more
   * tasks.
   */
  Timer timer;
  /**
   * Holds the most recent reset task scheduled on timer.
   */
  private TimerTask resetTask = null;

  public RomConfigSource(AndroidmangguosdkConfigInterface configInterface)
  {
    super(configInterface);
  }

  @Override
  public final void refreshConfig()
  {
    if (this.configInterface == null)
    {
      L.i("AdsMOGO SDK", "AndroidmangguosdkConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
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
      L.i("AdsMOGO SDK", "AndroidmangguosdkConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
      return;
    }
    WeakReference<Activity> activityReference = this.configInterface.getActivityReference();
    if (activityReference == null)
    {
      L.e("AdsMOGO SDK", "weakReference is null");
      return;
    }
    Activity activity = activityReference.get();
    if (activity == null)
    {
      L.i("AdsMOGO SDK", "AndroidmangguosdkConfigRomSourceFast refreshConfig adsMogoLayout is null");
      return;
    }
    String appId = configCenter.getAppid();
    int adType = configCenter.getAdType();
    String countryCode = configCenter.getCountryCode();
    // The ad type is passed as text, e.g. 32 becomes "32".
    AndroidmangguosdkConfigData configData = ConfigStorage.loadConfig(activity, appId, adType + "", countryCode);
    if (configData == null)
    {
      L.i("AdsMOGO SDK", "rom is null");
      AndroidmangguosdkUtil.hasRomConfig = false;
      if (this.nextSource != null)
                  this.nextSource.refreshConfig();
    }
    else
    {
      AndroidmangguosdkUtil.hasRomConfig = true;
      // ServiceConfigSource reads splashTimerRunning for adType 32. Within this one-second window,
      // a service result replaces the list entry; after it, results are appended.
      if (configCenter.getAdType() == 32)
      {
        this.timer = new Timer();
        this.resetTask = new ResetTimerTask(this);
        this.timer.schedule(this.resetTask, 1000L);
      }
      L.i("AdsMOGO SDK", "rom not is null");
      configCenter.adsMogoConfigDataList.addConfigData(configData);
      AndroidmangguosdkConfigCenter.ramConfigCache.put(appId + adType + countryCode, configData);
      Scheduler scheduler = this.configInterface.getScheduler();
      if (scheduler != null)
        scheduler.schedule(new FallbackRunnable(this, configData.getExtra().timestamp, this), 0L, TimeUnit.SECONDS);
    }
  }
}
