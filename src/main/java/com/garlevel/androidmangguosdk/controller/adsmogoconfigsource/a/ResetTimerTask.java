/*
 * One-shot task that clears the global splashTimerRunning flag, then cancels the RomConfigSource
 * timer it ran on.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.a;

import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtil;

import java.util.TimerTask;

final class ResetTimerTask extends TimerTask
{
  private RomConfigSource configSource;

  ResetTimerTask(RomConfigSource configSource)
  {
    this.configSource = configSource;
  }

  @Override
  public final void run()
  {
    AndroidmangguosdkUtil.splashTimerRunning = false;
    this.configSource.timer.cancel();
  }
}
