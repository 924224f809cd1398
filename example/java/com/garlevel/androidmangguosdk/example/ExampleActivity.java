/*
 * Creates the interstitial for APP_KEY in onCreate and registers this activity as its listener, so
 * every SDK callback arrives here. When the ad is reported ready it is shown at once. The other
 * callbacks only log, and onDestroy calls clearThread before the activity goes.
 */
package com.garlevel.androidmangguosdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkInterstitial;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkInterstitialListener;

/**
 * An app's screen with an interstitial ad: the ad is shown as soon as it is ready.
 */
public class ExampleActivity extends Activity implements AndroidmangguosdkInterstitialListener {
	public static final String APP_KEY = "example0001";
	private static final String TAG = "example";
	public AndroidmangguosdkInterstitial interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitial = new AndroidmangguosdkInterstitial(this, APP_KEY);
		interstitial.setAndroidmangguosdkInterstitialListener(this);
	}

	@Override
	public void onInterstitialReadyed() {
		Log.i(TAG, "ad ready: showing it");
		// interstitial is assigned in onCreate before the listener is set, so it is already
		// non-null whenever this callback runs.
		interstitial.showInterstitialAD();
	}

	@Override
	public void onInterstitialFailed() {
		Log.i(TAG, "no ad");
	}

	@Override
	public void onInterstitialClickAd() {
		Log.i(TAG, "ad clicked");
	}

	@Override
	public void onInterstitialCloseed() {
		Log.i(TAG, "ad closed by the user");
	}

	@Override
	public void onInterstitialAutomaticClosingCloseed() {
		Log.i(TAG, "ad closed by its countdown");
	}

	@Override
	protected void onDestroy() {
		interstitial.clearThread();
		super.onDestroy();
	}
}
