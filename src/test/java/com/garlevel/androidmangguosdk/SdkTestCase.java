/*
 * Base for the SDK tests. Before each test it starts the ad server from ExampleMain, clears the
 * SDK's static state and builds a fresh activity; after each test it stops every ad's threads and
 * then the server. Subclasses create ads only through interstitial, video or readyAd, which attach
 * the one shared Listener and record each ad so stopSdk can reach it. Listener callbacks append
 * short event names to heard, and waitHeard, count and drain let a test wait for asynchronous
 * events before it asserts.
 */
package com.garlevel.androidmangguosdk;

import static com.garlevel.androidmangguosdk.example.ExampleMain.waitFor;

import android.app.Activity;
import android.widget.FrameLayout;

import com.garlevel.androidmangguosdk.example.ExampleMain;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkInterstitial;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkInterstitialListener;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkVideoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;

/** The SDK in an activity, against the stand-in ad server; what the listeners hear is kept in heard. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
	protected AdServer server;
	protected Activity activity;
	/**
	 * A thread-safe list, so callbacks on other threads can add to it while the test thread polls
	 * it.
	 */
	protected final List<String> heard = new CopyOnWriteArrayList<String>();
	/**
	 * Every ad created, so that stopSdk can stop its threads.
	 */
	private final List<AndroidmangguosdkInterstitial> ads = new ArrayList<AndroidmangguosdkInterstitial>();

	@Before
	public void startSdk() throws Exception {
		server = ExampleMain.startAdServer();
		// Runs before any ad exists, so no config or adapter left in the static caches by an
		// earlier test reaches this one.
		AndroidmangguosdkInterstitial.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopSdk() {
		for (AndroidmangguosdkInterstitial ad : ads) {
			// Each ad's threads are stopped before the server, so no ad keeps working against a
			// stopped server.
			ad.clearThread();
		}
		server.stop();
	}

	/** An interstitial that reports isReadyLoadAd and isSplashNotGetInfo in heard too. */
	protected AndroidmangguosdkInterstitial interstitial(String appKey, boolean isRotate, boolean autoRequest) {
		AndroidmangguosdkInterstitial ad = new AndroidmangguosdkInterstitial(activity, appKey, isRotate, autoRequest) {
			@Override
			public void isReadyLoadAd() {
				// super runs first so the SDK's own handling stays; the isSplashNotGetInfo
				// override below does not call super and only records the event.
				super.isReadyLoadAd();
				heard.add("isReadyLoadAd");
			}

			@Override
			public void isSplashNotGetInfo() {
				heard.add("isSplashNotGetInfo");
			}
		};
		ad.setAndroidmangguosdkInterstitialListener(listener);
		ads.add(ad);
		return ad;
	}

	protected AndroidmangguosdkInterstitial video(String appKey, FrameLayout group) {
		AndroidmangguosdkInterstitial ad = new AndroidmangguosdkInterstitial(activity, appKey, false, group);
		ad.setAndroidmangguosdkVideoListener(listener);
		ads.add(ad);
		return ad;
	}

	/** An interstitial of the two-argument constructor, loaded until the listener hears it ready. */
	protected AndroidmangguosdkInterstitial readyAd(String appKey) throws InterruptedException {
		AndroidmangguosdkInterstitial ad = new AndroidmangguosdkInterstitial(activity, appKey);
		ad.setAndroidmangguosdkInterstitialListener(listener);
		ads.add(ad);
		waitFor("the ad's page", ExampleMain::playAdPage);
		waitHeard("ready", 1);
		return ad;
	}

	protected void waitHeard(final String event, final int times) throws InterruptedException {
		// Waits for at least times events, so more events never fail the wait; tests assert exact
		// counts separately.
		waitFor(event, () -> count(heard, event) >= times);
	}

	/**
	 * Counts entries that start with prefix. In server.requests each entry is the path, a space
	 * and the fields, so "click {…}" counts for "click".
	 */
	protected static int count(List<String> list, String prefix) {
		int n = 0;
		for (String item : list) {
			n += item.startsWith(prefix) ? 1 : 0;
		}
		return n;
	}

	/** Waits until the tasks scheduled so far on the ad's scheduler have run. */
	protected static void drain(AndroidmangguosdkInterstitial ad) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		ad.getScheduler().schedule(done::countDown, 0L, TimeUnit.SECONDS);
		// The result of await is ignored, so after 20 seconds the test goes on rather than hangs
		// or fails here.
		done.await(20, TimeUnit.SECONDS);
	}

	private final Listener listener = new Listener();

	/**
	 * One listener serves both interfaces, and video and interstitial share the names "ready" and
	 * "failed", so a test tells them apart only by which ad it made.
	 */
	private final class Listener implements AndroidmangguosdkInterstitialListener, AndroidmangguosdkVideoListener {
		public void onInterstitialReadyed() { heard.add("ready"); }
		public void onInterstitialFailed() { heard.add("failed"); }
		public void onInterstitialClickAd() { heard.add("click"); }
		public void onInterstitialCloseed() { heard.add("closed"); }
		public void onInterstitialAutomaticClosingCloseed() { heard.add("automatic close"); }
		public void onVideoReadyed() { heard.add("ready"); }
		public void onVideoFailed() { heard.add("failed"); }
		public void onVideoShowed() { heard.add("shown"); }
	}
}
