/*
 * Runs the interstitial through its life against the ad server set up in SdkTestCase. It covers
 * readiness, display in a dialog, and closing by the close button, the back key, the close call or
 * the countdown. It also covers layout in landscape, requests with and without rotation or auto
 * request, and failure when no ration gives an ad. Loading is asynchronous, so each test waits on
 * the events in heard, or on the ad's scheduler through drain, before it asserts.
 */
package com.garlevel.androidmangguosdk;

import static com.garlevel.androidmangguosdk.example.ExampleMain.closeButton;
import static com.garlevel.androidmangguosdk.example.ExampleMain.find;
import static com.garlevel.androidmangguosdk.example.ExampleMain.playAdPage;
import static com.garlevel.androidmangguosdk.example.ExampleMain.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garlevel.androidmangguosdk.adp.AndroidmangguosdkAdapter;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.example.ExampleMain;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkInterstitial;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class InterstitialTest extends SdkTestCase {

	@Test
	public void anAdIsReadyShownAndClosedByItsCloseButton() throws Exception {
		AndroidmangguosdkInterstitial ad = readyAd("example0001");
		// getInterstitialAdStart is false while the ad is only loaded, true while it is shown, and
		// false again once it is closed.
		assertFalse(ad.getInterstitialAdStart());
		ad.showInterstitialAD();
		assertTrue(ad.getInterstitialAdStart());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(find(dialog.getWindow().getDecorView(), WebView.class));
		closeButton(dialog).performClick();
		// Runs whatever is queued on the main looper, so any work the close button posts has run
		// before the flag is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ad.getInterstitialAdStart());
		waitHeard("closed", 1);

		// clear empties both the config cache and the adapter list, the static state that startSdk
		// also clears before each test.
		AndroidmangguosdkInterstitial.clear();
		assertTrue(AndroidmangguosdkConfigCenter.ramConfigCache.isEmpty());
		assertTrue(AndroidmangguosdkAdapter.mogoAdapterList.isEmpty());
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeTheFullScreenPageLiesAcrossTheScreen() throws Exception {
		readyAd("html0001").showInterstitialAD();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup.LayoutParams html = find(dialog.getWindow().getDecorView(), WebView.class).getLayoutParams();
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		assertTrue(screen.widthPixels > screen.heightPixels);
		// The html0001 page fills the whole screen in both directions.
		assertEquals(screen.widthPixels, html.width);
		assertEquals(screen.heightPixels, html.height);
		closeButton(dialog).performClick();
		waitHeard("closed", 1);

		readyAd("example0001");
		// readyAd waits for only one ready, and that one was already heard from the first ad, so
		// waiting for two is what makes the second load finish.
		waitHeard("ready", 2);
		ViewGroup.LayoutParams image = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).getLayoutParams();
		assertTrue(image.width > image.height);
	}

	@Test
	public void theCountdownClosesTheAdByItself() throws Exception {
		AndroidmangguosdkInterstitial ad = readyAd("timed0001");
		ad.showInterstitialAD();
		final TextView countdown = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class);
		// timed0001's countdown text names 2 seconds, then 1 second a second later.
		assertEquals("广告将在2秒以后关闭", countdown.getText().toString());
		waitFor("a second down", () -> countdown.getText().toString().equals("广告将在1秒以后关闭"));
		waitHeard("automatic close", 1);
		assertFalse(ad.getInterstitialAdStart());
		// The countdown closes the ad with the automatic-close event only, never the plain closed
		// event.
		assertFalse(heard.contains("closed"));
	}

	@Test
	public void withoutRotationARequestStartsARoundUnlessOneRunsAndTheBackKeyAndTheCloseCallClose() throws Exception {
		// isRotate false and autoRequest true: loading starts at once, and each request may start
		// a new round.
		AndroidmangguosdkInterstitial ad = interstitial("example0001", false, true);
		waitFor("the ad's page", ExampleMain::playAdPage);
		waitHeard("ready", 1);
		ad.showInterstitialAD();
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitHeard("closed", 1);

		// Two requests in a row add only one adapter, because while a round runs a second request
		// starts none.
		int adapters = AndroidmangguosdkAdapter.mogoAdapterList.size();
		ad.requestAndroidmangguosdkInterstitial();
		ad.requestAndroidmangguosdkInterstitial();
		waitFor("the new ad's page", ExampleMain::playAdPage);
		waitHeard("ready", 2);
		assertEquals(adapters + 1, AndroidmangguosdkAdapter.mogoAdapterList.size());
		ad.showInterstitialAD();
		assertTrue(ad.getInterstitialAdStart());
		ad.closeAndroidmangguosdkInterstitial();
		waitHeard("closed", 2);
		assertFalse(ad.getInterstitialAdStart());
	}

	@Test
	public void withRotationARequestOnlyLogs() throws Exception {
		AndroidmangguosdkInterstitial ad = readyAd("example0001");
		// With rotation a request starts no round: once drain has let scheduled work run, the
		// number of custom requests is unchanged.
		int custom = count(server.requests, "custom");
		ad.requestAndroidmangguosdkInterstitial();
		drain(ad);
		assertEquals(custom, count(server.requests, "custom"));
	}

	@Test
	public void withoutAutoRequestNothingLoadsUntilPolling() throws Exception {
		// With autoRequest false, isReadyLoadAd is still heard, but no custom request goes out
		// until pollingInterstitialAd is called.
		AndroidmangguosdkInterstitial ad = interstitial("example0001", true, false);
		waitHeard("isReadyLoadAd", 1);
		drain(ad);
		assertEquals(0, count(server.requests, "custom"));
		ad.pollingInterstitialAd();
		waitFor("the ad's page", ExampleMain::playAdPage);
		waitHeard("ready", 1);
	}

	@Test
	public void whenNoRationGivesAnAdTheListenerHearsAFailure() throws Exception {
		interstitial("absent0001", true, true);
		waitHeard("failed", 1);
		// No ration of absent0001 gives an ad, so no ad page was ever loaded.
		assertFalse(playAdPage());
	}
}
