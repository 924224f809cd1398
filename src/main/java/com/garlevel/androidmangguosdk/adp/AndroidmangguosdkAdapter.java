/*
 * Holds what every ad adapter shares: a weak reference to the config interface, its ration, and
 * the core it reports to. A subclass's handle() loads the ad and ends in sendResult, which passes
 * success or failure on to the core. The shown ad's closes and clicks come back through closed and
 * clicked. Every constructed adapter registers itself in the static mogoAdapterList.
 */
package com.garlevel.androidmangguosdk.adp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garlevel.androidmangguosdk.av.AndroidmangguosdkWebView;
import com.garlevel.androidmangguosdk.av.ShowFullScreenDialog;
import com.garlevel.androidmangguosdk.controller.count.AdsCountReporter;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkInterstitialCore;
import com.garlevel.androidmangguosdk.model.obj.Ration;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtil;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtilTool;
import com.garlevel.androidmangguosdk.util.L;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The base of the adapters: one adapter loads and shows the ad of one ration. The core makes
 * it by its class name with (config interface, ration, core).
 */
public abstract class AndroidmangguosdkAdapter {
	/** Every adapter made since the last clear(). */
	public static final List<AndroidmangguosdkAdapter> mogoAdapterList = new CopyOnWriteArrayList<AndroidmangguosdkAdapter>();

	/**
	 * The reference is weak so the adapter does not keep the config interface, and through it the
	 * activity, alive. Every use must therefore cope with get() returning null.
	 */
	public final WeakReference<AndroidmangguosdkConfigInterface> adsMogoConfigInterfaceReference;
	protected final Ration ration;
	private final AndroidmangguosdkInterstitialCore core;
	/** Shows the ad once it is loaded. */
	public ShowFullScreenDialog fullScreenDialog;

	public AndroidmangguosdkAdapter(AndroidmangguosdkConfigInterface configInterface, Ration ration, AndroidmangguosdkInterstitialCore core) {
		this.adsMogoConfigInterfaceReference = new WeakReference<AndroidmangguosdkConfigInterface>(configInterface);
		this.ration = ration;
		this.core = core;
		// This runs in the base constructor, so the adapter is listed before any subclass fields
		// are set.
		mogoAdapterList.add(this);
	}

	/** Starts loading the ad, off the main thread; it ends in sendResult. */
	public abstract void handle();

	/** Whether the ad loaded; after a failure the core tries the next ration. */
	public void sendResult(boolean success, String message) {
		// message is optional; a null one is simply left out of the log line.
		L.d("androidmangguosdk", "ration " + ration.nid + (success ? " loaded" : " failed") + (message == null ? "" : ": " + message));
		core.adapterResult(this, success);
	}

	/** The shown ad was closed: by its countdown when automatic is true, else by the user. */
	public void closed(boolean automatic) {
		// automatic comes from the dialog's countdown check, so the core can tell a countdown
		// close from a user's close.
		core.adClosed(automatic);
	}

	/** A click: counted, told to the listener, then the link is followed. */
	public void clicked(String link) {
		// A click that arrives after the config interface is gone is dropped entirely: it is not
		// counted and the core is not told.
		final AndroidmangguosdkConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		// The count is scheduled with zero delay, so the reporting work runs on the scheduler
		// rather than on the calling thread.
		configInterface.getScheduler().schedule(new Runnable() {
			@Override
			public void run() {
				AdsCountReporter.countClick(configInterface, ration);
			}
		}, 0L, TimeUnit.SECONDS);
		// The core hears of the click even when there is no activity or no link to follow.
		core.adClicked();
		Activity activity = configInterface.getActivityReference().get();
		if (activity == null || TextUtils.isEmpty(link)) {
			return;
		}
		// The check is case-insensitive, so a link ending in .APK is downloaded too, using the
		// URL's last path segment as the file name.
		if (link.toLowerCase(Locale.ROOT).endsWith(".apk")) {
			AndroidmangguosdkUtilTool.downloadAPK(Integer.parseInt(AndroidmangguosdkUtil.cpaConfigFlag), null, link,
					Uri.parse(link).getLastPathSegment(), activity);
		} else {
			// Any other link opens in AndroidmangguosdkWebView, passed under EXTRA_LINK.
			activity.startActivity(new Intent(activity, AndroidmangguosdkWebView.class).putExtra(AndroidmangguosdkWebView.EXTRA_LINK, link));
		}
	}
}
