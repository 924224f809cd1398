/*
 * Two callbacks for closing: onInterstitialCloseed and onInterstitialAutomaticClosingCloseed.
 */
package com.garlevel.androidmangguosdk.itl;

public interface AndroidmangguosdkInterstitialCloseedListener {
	public void onInterstitialCloseed();

	public void onInterstitialAutomaticClosingCloseed();
}
