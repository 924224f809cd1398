/*
 * Scheduled by RomConfigSource after a stored config is used; when run, it passes the refresh on
 * to that source's nextSource.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.a;

import com.garlevel.androidmangguosdk.util.L;

final class FallbackRunnable
  implements Runnable
{
  private RomConfigSource configSource;

  /**
   * Only the third argument is kept.
   */
  public FallbackRunnable(RomConfigSource owner, String timestamp, RomConfigSource configSource)
  {
    this.configSource = configSource;
  }

  @Override
  public final void run()
  {
    L.i("AdsMOGO SDK", "Runnable call service");
    if (this.configSource.nextSource != null)
      this.configSource.nextSource.refreshConfig();
  }
}
