/*
 * Loads the custom ad of one ration in two stages. handle(), running off the main thread, fetches
 * the ad's JSON for the app id and ration nid and parses it. On failure it reports at once;
 * otherwise it posts the building and showing of a ShowFullScreenDialog to the config interface's
 * handler. The dialog's page later calls notifyReady, which sets readyed and reports success, so
 * success is only reported once the page has loaded.
 */
package com.garlevel.androidmangguosdk.adp.a2;

import android.app.Activity;

import com.garlevel.androidmangguosdk.adp.AndroidmangguosdkAdapter;
import com.garlevel.androidmangguosdk.av.ShowFullScreenDialog;
import com.garlevel.androidmangguosdk.controller.AndroidmangguosdkNetWorkHelper;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkInterstitialCore;
import com.garlevel.androidmangguosdk.model.obj.PublicCustom;
import com.garlevel.androidmangguosdk.model.obj.Ration;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkRequestDomain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The custom ad of a ration, fetched from the ad server and loaded into a ShowFullScreenDialog;
 * it is ready when the page reports it loaded.
 */
public class PublicCustomAdapter extends AndroidmangguosdkAdapter {
	/**
	 * volatile so that a read from another thread sees the write made in notifyReady.
	 */
	private volatile boolean readyed = false;

	public PublicCustomAdapter(AndroidmangguosdkConfigInterface configInterface, Ration ration, AndroidmangguosdkInterstitialCore core) {
		super(configInterface, ration, core);
	}

	@Override
	public void handle() {
		AndroidmangguosdkConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		// Either reference may already be cleared; both cases fail the ration instead of throwing.
		final Activity activity = configInterface == null ? null : configInterface.getActivityReference().get();
		if (activity == null) {
			sendResult(false, "no activity");
			return;
		}
		String url = AndroidmangguosdkRequestDomain.getServiceUrl("cus", String.format(AndroidmangguosdkRequestDomain.urlCustom,
				configInterface.getAndroidmangguosdkConfigCenter().getAppid(), ration.nid));
		// This GET blocks, which is why handle() runs off the main thread. A non-200 answer or no
		// answer gives null and fails the ration.
		final PublicCustom customAd = parseCustom(new AndroidmangguosdkNetWorkHelper().getContentByGetType(url));
		if (customAd == null) {
			sendResult(false, "no custom ad");
			return;
		}
		// sendResult is not called here on success; it waits for the page's load to call
		// notifyReady.
		configInterface.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// fullScreenDialog is assigned only here, so it stays null until the fetch has
				// succeeded and this post has run.
				fullScreenDialog = new ShowFullScreenDialog(activity, PublicCustomAdapter.this, customAd, true, customAd.countdown, customAd.type);
				fullScreenDialog.showMogoFullAdDialog();
			}
		});
	}

	private static PublicCustom parseCustom(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			PublicCustom customAd = new PublicCustom();
			// type is the only required field; a missing or non-numeric value makes the whole ad
			// null.
			customAd.type = root.getInt("type");
			customAd.imageLink = root.optString("imageLink", null);
			// imageLink1 falls back to imageLink when absent, so a one-image ad fills both fields.
			customAd.imageLink1 = root.optString("imageLink1", customAd.imageLink);
			customAd.adText = root.optString("adText", null);
			customAd.link = root.optString("link", null);
			// A missing countdown becomes 0.
			customAd.countdown = root.optInt("countdown");
			return customAd;
		} catch (JSONException e) {
			return null;
		}
	}

	public boolean isReadyed() {
		return readyed;
	}

	/** The ad is loaded and its dialog built: the listener hears that it is ready. */
	public void notifyReady() {
		readyed = true;
		sendResult(true, null);
	}
}
