/*
 * Drives the example activity through one full ad cycle inside a JUnit test. It starts the ad
 * server and routes HTTP to it through the proxy properties, builds the activity, then repeatedly
 * idles the main looper until the custom ad's page has been played and the interstitial reports
 * its ad on screen. Next it clicks the dialog's close button and idles once more so the close can
 * run. It prints the resulting state and tears the activity down, and the server is stopped in
 * finally whatever happens.
 */
package com.garlevel.androidmangguosdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.garlevel.androidmangguosdk.adp.AndroidmangguosdkAdapter;
import com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter;
import com.garlevel.androidmangguosdk.av.ShowFullScreenDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import adserver.AdServer;

/**
 * Runs the example app under Robolectric, the Android host, against the stand-in ad server and
 * prints what the SDK does. Robolectric's WebView runs no page, so this runner plays the ad
 * page's part: its JS interface's onload and its client's page-finished.
 * Run: mvn -q test -Dtest=ExampleMain
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {

	@Test
	public void run() throws Exception {
		// Sends Android log output to standard output, so the SDK's messages appear beside the
		// example's own prints.
		ShadowLog.stream = System.out;
		AdServer server = startAdServer();
		try {
			// setup() takes the activity through create, start and resume, so onCreate has made
			// the interstitial before either wait below begins.
			final ActivityController<ExampleActivity> app = Robolectric.buildActivity(ExampleActivity.class).setup();
			// This wait must come first, because the ad only goes on screen after its page reports
			// it loaded.
			waitFor("the ad's page", ExampleMain::playAdPage);
			waitFor("the ad on screen", () -> app.get().interstitial.getInterstitialAdStart());
			System.out.println("example: the ad is on screen; pressing its close button");
			closeButton(ShadowDialog.getLatestDialog()).performClick();
			// Idling runs any work the click posted to the main looper, so the state printed next
			// is the one after the close.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("example: ad on screen after the close: " + app.get().interstitial.getInterstitialAdStart());
			app.pause().stop().destroy();
		} finally {
			server.stop();
		}
	}

	/** Starts the stand-in ad server on a free port of this machine and points the SDK's HTTP at it. */
	public static AdServer startAdServer() throws IOException {
		// Port 0 asks for any free port, and server.port() then reports the one actually taken.
		AdServer server = AdServer.start(0, Paths.get("stubs/data"));
		// These proxy properties send plain-HTTP URL connections, such as those
		// AndroidmangguosdkNetWorkHelper opens, to the server whatever host the URL names. HTTPS
		// URLs would need https.proxyHost instead.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Runs the main thread's work until the condition holds; fails after 20 seconds. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// The deadline is 20000 ms from now. The condition is tested before any idling, so one
		// that already holds returns at once.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// Each pass runs whatever is queued on the main looper, then sleeps 10 ms so
			// background work, such as an adapter's handle(), has time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Plays the part of a loading custom ad's page, once it is in its WebView: true when one was. */
	public static boolean playAdPage() {
		// mogoAdapterList is a CopyOnWriteArrayList, so this loop walks a snapshot even if an
		// adapter is added meanwhile.
		for (AndroidmangguosdkAdapter adapter : AndroidmangguosdkAdapter.mogoAdapterList) {
			ShowFullScreenDialog dialog = adapter.fullScreenDialog;
			WebView page = dialog == null ? null : dialog.getWebView();
			// Only a PublicCustomAdapter whose dialog already has a WebView and which has not yet
			// called notifyReady is played. An adapter still fetching has no dialog and is
			// skipped, and once notifyReady has run the adapter is no longer played.
			if (page != null && adapter instanceof PublicCustomAdapter && !((PublicCustomAdapter) adapter).isReadyed()) {
				// The image onload is played only when the loaded HTML contains the
				// adsmogoImageOnload hook, just as a page that calls it would.
				if (shadowOf(page).getLastLoadDataWithBaseURL().data.contains("adsmogoImageOnload")) {
					((ShowFullScreenDialog.JavaScriptInterface) shadowOf(page).getJavascriptInterface("javaScriptInterface")).adsmogoImageOnload();
				}
				// Page-finished is played for every page, but FullAdWebViewClient acts on it only
				// for type 6 ads.
				shadowOf(page).getWebViewClient().onPageFinished(page, null);
				return true;
			}
		}
		return false;
	}

	public static ImageButton closeButton(Dialog dialog) {
		return find(dialog.getWindow().getDecorView(), ImageButton.class);
	}

	/**
	 * Searches depth-first from view, the view itself included, and returns the first instance of
	 * type, or null when there is none.
	 */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		// The loop condition also does the ViewGroup test, so a leaf view runs no iterations and
		// falls through to null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
