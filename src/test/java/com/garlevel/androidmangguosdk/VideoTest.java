/*
 * Checks the video form of the interstitial, shown in a FrameLayout the app supplies. It covers
 * loading with ad type 8, showing the page as the group's first child, pausing and resuming its
 * WebView, removing it from the group on close, and the failure heard by an app with no video
 * ration.
 */
package com.garlevel.androidmangguosdk;

import static com.garlevel.androidmangguosdk.example.ExampleMain.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garlevel.androidmangguosdk.example.ExampleMain;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkInterstitial;

import org.junit.Test;

public class VideoTest extends SdkTestCase {

	@Test
	public void aVideoAdIsShownInTheAppsGroupPausedResumedAndClosed() throws Exception {
		FrameLayout group = new FrameLayout(activity);
		activity.setContentView(group);
		AndroidmangguosdkInterstitial ad = video("example0001", group);
		waitFor("the ad's page", ExampleMain::playAdPage);
		waitHeard("ready", 1);
		assertTrue(server.requests.toString().contains("adtype=8"));
		ad.showVideoAD();
		WebView page = (WebView) group.getChildAt(0);
		waitHeard("shown", 1);
		// Pausing calls only the page's onPause; onResume is called only by resumeVideoAD.
		ad.pauseVideoAD();
		assertTrue(shadowOf(page).wasOnPauseCalled());
		assertFalse(shadowOf(page).wasOnResumeCalled());
		ad.resumeVideoAD();
		assertTrue(shadowOf(page).wasOnResumeCalled());
		ad.closeAndroidmangguosdkInterstitial();
		// The close call removes the page from the group at once; the closed event may come later,
		// so it is waited for.
		assertEquals(0, group.getChildCount());
		waitHeard("closed", 1);
	}

	@Test
	public void anAppWithNoVideoRationHearsAFailure() throws Exception {
		video("absent0001", new FrameLayout(activity));
		waitHeard("failed", 1);
	}
}
