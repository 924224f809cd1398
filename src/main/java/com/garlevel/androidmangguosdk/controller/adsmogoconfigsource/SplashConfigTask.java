/*
 * Runs once from the config source's configTimer to end the splash config wait. If the config list
 * has entries, it applies the config, signals readiness and may start crash handling; otherwise it
 * reports that no info arrived.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource;

import com.garlevel.androidmangguosdk.util.CrashHandler;
import com.garlevel.androidmangguosdk.util.L;

import java.util.TimerTask;

final class SplashConfigTask extends TimerTask {
	private SplashAdHolder holder;

	SplashConfigTask(SplashAdHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		L.d("AdsMOGO SDK", "get splash config ok");
		L.d("AdsMOGO SDK", "configList size:" + this.holder.configSource.configCenter.adsMogoConfigDataList.size());
		if (this.holder.configSource.configCenter.adsMogoConfigDataList.size() > 0) {
			this.holder.configSource.applyConfig();
			this.holder.configSource.configInterface.isReadyLoadAd();
			L.d("AdsMOGO SDK", "crash cl:" + this.holder.configSource.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
			// The cl flag in the current config's extra decides whether CrashHandler starts with
			// the application context and app id.
			if (this.holder.configSource.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl) {
				CrashHandler.init(this.holder.configSource.context.getApplicationContext(), this.holder.configSource.configCenter.getAppid());
			}
		} else {
			this.holder.configSource.configInterface.isSplashNotGetInfo();
		}
		// The timer is cancelled after either branch and accepts no further tasks.
		this.holder.configSource.configTimer.cancel();
	}
}
