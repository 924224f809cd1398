/*
 * Video callbacks; the close callbacks come from AndroidmangguosdkInterstitialCloseedListener.
 */
package com.garlevel.androidmangguosdk.itl;

/**
 * 视频广告的监听接口, called on the main thread.
 */
public interface AndroidmangguosdkVideoListener extends AndroidmangguosdkInterstitialCloseedListener {
	/** A video ad is loaded: showVideoAD shows it. */
	public void onVideoReadyed();

	/** No ration of the config gave a video ad. */
	public void onVideoFailed();

	/**
	 * Sent by showVideo each time it puts a ready ad on screen, in the app's group or as a dialog.
	 */
	public void onVideoShowed();
}
