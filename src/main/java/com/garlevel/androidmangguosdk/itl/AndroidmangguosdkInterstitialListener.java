/*
 * Interstitial callbacks, plus the close callbacks inherited from
 * AndroidmangguosdkInterstitialCloseedListener.
 */
package com.garlevel.androidmangguosdk.itl;

/**
 * 插屏广告的监听接口, called on the main thread.
 */
public interface AndroidmangguosdkInterstitialListener extends AndroidmangguosdkInterstitialCloseedListener {
	/** An ad is loaded: showInterstitialAD shows it. */
	public void onInterstitialReadyed();

	/** No ration of the config gave an ad. */
	public void onInterstitialFailed();

	/**
	 * Sent when the shown ad reports a click through adClicked.
	 */
	public void onInterstitialClickAd();
}
