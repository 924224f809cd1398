/*
 * Drives ads through the ad server that SdkTestCase starts and checks what gets counted. It checks
 * the stat and click requests the server records, the rows left in the count database when the
 * server refuses them, the download an apk link starts, and the click a touch on an HTML ad makes.
 * Each test starts from clickImageAd or video, waits on the listener through waitHeard, then reads
 * server.requests, the intents the activity or service started, or the database.
 */
package com.garlevel.androidmangguosdk;

import static com.garlevel.androidmangguosdk.example.ExampleMain.find;
import static com.garlevel.androidmangguosdk.example.ExampleMain.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garlevel.androidmangguosdk.av.AndroidmangguosdkWebView;
import com.garlevel.androidmangguosdk.controller.count.CountDbHelper;
import com.garlevel.androidmangguosdk.controller.service.UpdateService;
import com.garlevel.androidmangguosdk.example.ExampleMain;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkInterstitial;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CountingTest extends SdkTestCase {

	/** Shows the ad and follows its link as a click on the image does. */
	private void clickImageAd(String appKey) throws InterruptedException {
		readyAd(appKey).showInterstitialAD();
		WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		// The same link is followed twice on purpose: the first test then expects exactly one
		// click request and one heard click, so a second follow must not count again.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.example.com/");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.example.com/");
		waitHeard("click", 1);
	}

	@Test
	public void aRoundAndAClickAreCountedOnceAndTheClickOpensTheLandingPage() throws Exception {
		clickImageAd("example0001");
		// The server records query fields in a TreeMap, so they appear in alphabetical order
		// (adtype, aid, bk, cn, nt) and this one string can match the whole stat request of the
		// round.
		assertTrue(server.requests.toString().contains("stat {adtype=128, aid=example0001, bk=0, cn=us, nt=absent1_1,image1_9"));
		// Polled rather than asserted, since waitHeard in clickImageAd only proves the listener
		// heard the click, not that the click request has reached the server.
		waitFor("the click count", () -> count(server.requests, "click") == 1);
		assertTrue(server.requests.toString().contains("nid=image1"));
		// The click opens AndroidmangguosdkWebView on the ad's landing link, not on the URL that
		// was handed to shouldOverrideUrlLoading.
		Intent landing = shadowOf(activity).getNextStartedActivity();
		assertEquals(AndroidmangguosdkWebView.class.getName(), landing.getComponent().getClassName());
		assertEquals("http://www.example.com/landing", landing.getStringExtra(AndroidmangguosdkWebView.EXTRA_LINK));
		assertEquals(1, count(heard, "click"));
	}

	@Test
	public void countsTheServerRefusesAreKeptInTheDatabase() throws Exception {
		// Every stat and click request is now answered with 500, so the counts are not accepted
		// and must stay in the count database.
		server.countStatus = 500;
		clickImageAd("example0001");
		final File database = RuntimeEnvironment.getApplication().getDatabasePath(CountDbHelper.DATABASE);
		// Rows read as nid rib imp clk bk: absent1 has one round; image1 has one row with a round
		// and an impression and another with the click.
		waitFor("three rows", () -> rows(database).equals("absent1 1 0 0 0,image1 1 1 0 0,image1 0 0 1 0,"));
	}

	/**
	 * Renders each example0001 row as "nid rib imp clk bk," so waitFor can compare one string;
	 * before the database file exists it returns a result that never matches, and polling goes on.
	 */
	private static String rows(File database) {
		if (!database.exists()) {
			return "";
		}
		// Opened read-only, and closed in finally even if the query fails, so the test never
		// writes to the SDK's database.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		StringBuilder rows = new StringBuilder();
		try (Cursor cursor = db.rawQuery("SELECT nid, rib, imp, clk, bk FROM " + CountDbHelper.TABLE + " WHERE aid = ?", new String[] { "example0001" })) {
			while (cursor.moveToNext()) {
				rows.append(cursor.getString(0)).append(' ').append(cursor.getInt(1)).append(' ').append(cursor.getInt(2))
						.append(' ').append(cursor.getInt(3)).append(' ').append(cursor.getInt(4)).append(',');
			}
		} finally {
			db.close();
		}
		return rows.toString();
	}

	@Test
	public void anApkLinkIsDownloadedAndHandedToTheInstaller() throws Exception {
		// The apk0001 ad's link is an apk file, so following it starts a download service rather
		// than the landing web view.
		clickImageAd("apk0001");
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals("http://files.adserver.example.com/files/demo.apk", download.getStringExtra("mogo_link"));
		assertEquals("demo.apk", download.getStringExtra("mogo_title"));
		// Robolectric only records the started service's intent, so the service is built and
		// started here with that same intent.
		UpdateService service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1).get();
		// The download finishes asynchronously, so the test waits until the service has started an
		// activity.
		waitFor("the installer", () -> shadowOf(service).peekNextStartedActivity() != null);
		Intent installer = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer's data URI is the path of the saved file, whose text is what the server
		// returned for files/demo.apk.
		String saved = new String(Files.readAllBytes(new File(installer.getData().getPath()).toPath()), "UTF-8");
		assertTrue(saved.startsWith("stand-in APK file"));
	}

	@Test
	public void aTouchOnAnHtmlAdIsOneClick() throws Exception {
		// The video ad is shown inside this group, so its WebView becomes the group's first child.
		FrameLayout group = new FrameLayout(activity);
		AndroidmangguosdkInterstitial ad = video("example0001", group);
		waitFor("the ad's page", ExampleMain::playAdPage);
		waitHeard("ready", 1);
		ad.showVideoAD();
		WebView page = (WebView) group.getChildAt(0);
		// Two ACTION_UP events at (1, 1) make two touches, yet only one click request is expected
		// below.
		for (int i = 0; i < 2; i++) {
			page.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		}
		waitFor("the click count", () -> count(server.requests, "click") == 1);
		assertEquals("http://www.example.com/video",
				shadowOf(activity).getNextStartedActivity().getStringExtra(AndroidmangguosdkWebView.EXTRA_LINK));
	}
}
